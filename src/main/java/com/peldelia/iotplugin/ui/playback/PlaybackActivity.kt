/*
 * Hosts cloud and local playback in a two-page ViewPager with a tab header, and adapts the layout
 * and status bar to screen orientation. Tab switches and leaving the screen go through the
 * fragments. Clicks and back presses register OnStateChangedListener callbacks on
 * CloudPlaybackFragment or LocalPlaybackFragment. The page changes, or the activity closes, only
 * when a fragment invokes them. onCreate creates the pager adapter before initFragments fills it,
 * and sizes the pager to the space left below the header. Orientation changes are forwarded to the
 * plugin command and switch the header between portrait and full-screen landscape.
 */
package com.peldelia.iotplugin.ui.playback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.raltara.diplibrary.R as DipR
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.ViewPagerAdapter
import com.peldelia.iotplugin.databinding.ActivityPlaybackBinding
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackFragment
import com.peldelia.iotplugin.ui.playback.local.LocalPlaybackFragment

class PlaybackActivity : AppBarActivity<ActivityPlaybackBinding>() {

    companion object {
        /**
         * Starts the activity with the given extras; a null context only logs. A context that is
         * not an Activity has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK for it.
         * The analytics event is reported with code 0 before the start call.
         */
        fun start(context: Context?, bundle: Bundle?) {
            if (context == null) {
                RaltaraLogUtils.i("PlaybackActivity", "startActivity : context is null")
                return
            }
            val intent = Intent()
            intent.setClass(context, PlaybackActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            BiEventManager.reportEventWithErrorCode("playback", 0)
            context.startActivity(intent)
        }
    }

    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Kept so tab clicks and back presses reach the same instances handed to the pager; both stay
     * null until initFragments runs.
     */
    private var cloudFragment: CloudPlaybackFragment? = null
    private var localFragment: LocalPlaybackFragment? = null

    /**
     * The cast is unchecked: PlaybackCmd is returned whatever T the caller asks for.
     */
    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        return PlaybackCmd::class.java as Class<T>
    }


    var currentPosition = 0

    /**
     * Both fragments share the launching intent's extras as arguments. List order fixes page
     * indexes: cloud is page 0 and local is page 1, which selectCloudTab, selectLocalTab and
     * onConfigurationChanged rely on.
     */
    private fun initFragments() {
        val fragmentList = ArrayList<Fragment>()
        val extras = intent.extras
        cloudFragment = CloudPlaybackFragment()
        cloudFragment?.also {
            it.arguments = extras
            fragmentList.add(it)
        }
        localFragment = LocalPlaybackFragment()
        localFragment?.also {
            it.arguments = extras
            fragmentList.add(it)
        }
        viewPagerAdapter.setFragments(fragmentList)
    }

    /**
     * Inside an anonymous listener object, super refers to the listener's own supertype, so this
     * helper is what lets a callback reach the activity's super.onBackPressed.
     */
    private fun callSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * Moves the pager to page 0 with animation and highlights the cloud tab text and underline;
     * selectLocalTab mirrors this for page 1.
     */
    private fun selectCloudTab() {
        viewBinding.idViewPager.setCurrentItem(0, true)
        viewBinding.idCloudPlaybackTv.setTextColor(ContextCompat.getColor(this,R.color.green_48))
        viewBinding.idLocalPlaybackTv.setTextColor(ContextCompat.getColor(this, R.color.gray_c0))
        viewBinding.idViewCloudRecordLine.visibility = View.VISIBLE
        viewBinding.idViewLocalRecordLine.visibility = View.INVISIBLE
    }

    private fun selectLocalTab() {
        viewBinding.idViewPager.setCurrentItem(1, true)
        viewBinding.idCloudPlaybackTv.setTextColor(ContextCompat.getColor(this, R.color.gray_c0))
        viewBinding.idLocalPlaybackTv.setTextColor(ContextCompat.getColor(this, R.color.green_48))
        viewBinding.idViewCloudRecordLine.visibility = View.INVISIBLE
        viewBinding.idViewLocalRecordLine.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        // A click does not switch pages itself. It hands the local fragment a callback, and
        // selectCloudTab runs only when that fragment invokes it, ignoring the hidden argument. If
        // localFragment is null the click does nothing.
        viewBinding.idCloudPlaybackTv.setOnClickListener {
            localFragment?.setPlaybackLayoutListener(object : OnStateChangedListener {
                override fun onStateChanged(hidden: Boolean) = selectCloudTab()
            })
        }

        viewBinding.idViewCloudRecordLine.setOnClickListener {
            localFragment?.setPlaybackLayoutListener(object : OnStateChangedListener {
                override fun onStateChanged(hidden: Boolean) = selectCloudTab()
            })
        }

        // The same pattern in reverse: the cloud fragment receives the callback that selects the
        // local tab.
        viewBinding.idLocalPlaybackTv.setOnClickListener {
            cloudFragment?.addPlayerListener(object : OnStateChangedListener {
                override fun onStateChanged(hidden: Boolean) = selectLocalTab()
            })
        }

        viewBinding.idViewLocalRecordLine.setOnClickListener {
            cloudFragment?.addPlayerListener(object : OnStateChangedListener {
                override fun onStateChanged(hidden: Boolean) = selectLocalTab()
            })
        }

        idLeftLayout.setOnClickListener { onBackPressed() }

        idLeftIv.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * In portrait the bar is colored Black2; in landscape the color is 0 and
     * isTransparentStatusBar returns true, matching the full-screen layout set in
     * onConfigurationChanged.
     */
    override fun getStatusBarColor(): Int {
        return if (BasicTools.isScreenPortrait()) {
            resources.getColor(R.color.Black2)
        } else {
            0
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return !BasicTools.isScreenPortrait()
    }

    override fun isLightStatusBar(): Boolean {
        return BasicTools.isScreenPortrait() && !AppBasics.isLargeScreenLayout()
    }

    /**
     * In landscape, back only forces portrait and the activity stays. In portrait, exit takes two
     * steps: the cloud fragment's callback registers one on the local fragment, and only that
     * second callback calls super.onBackPressed. If either fragment is null the chain stops and
     * the activity stays open.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        val orientation = resources.configuration.orientation
        RaltaraLogUtils.i(logTag, "orientation $orientation")
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            cloudFragment?.addPlayerListener(object : OnStateChangedListener {
                override fun onStateChanged(hidden: Boolean) {
                    localFragment?.setPlaybackLayoutListener(object : OnStateChangedListener{
                        override fun onStateChanged(hidden: Boolean) = callSuperBackPressed()
                    })
                }
            } )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        RaltaraLogUtils.i(logTag, "PlaybackActivity orientation $orientation")
        // The orientation passed on is read from the activity's resources, not from newConfig,
        // which is only logged.
        val screenOrientation = resources.configuration.orientation
        initPluginCmd()?.changeOrientation(screenOrientation)
        when (screenOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait restores the screen-width content and shows only the underline of the
                // current page, 0 for cloud and 1 for local, so the highlight matches the page
                // kept across the rotation.
                viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
                when (viewBinding.idViewPager.currentItem) {
                    0 -> {
                        viewBinding.idViewLocalRecordLine.visibility = View.INVISIBLE
                        viewBinding.idViewCloudRecordLine.visibility = View.VISIBLE
                    }
                    1 -> {
                        viewBinding.idViewLocalRecordLine.visibility = View.VISIBLE
                        viewBinding.idViewCloudRecordLine.visibility = View.INVISIBLE
                    }
                }
                viewBinding.idCloudPlaybackTv.visibility = View.VISIBLE
                viewBinding.idLocalPlaybackTv.visibility = View.VISIBLE
                viewBinding.idTitleLayout.visibility = View.VISIBLE

                titleBarView.visibility = View.VISIBLE
                // Called after the visibility changes because the status bar color, transparency
                // and light flag all depend on the current orientation.
                setupStatusBar()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                viewBinding.idCloudPlaybackTv.visibility = View.GONE
                viewBinding.idViewCloudRecordLine.visibility = View.GONE
                viewBinding.idLocalPlaybackTv.visibility = View.GONE
                viewBinding.idViewLocalRecordLine.visibility = View.GONE
                viewBinding.idTitleLayout.visibility = View.GONE
                viewBinding.idContentLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                titleBarView.visibility = View.GONE
                setupStatusBar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If isActivityInStack reports false, the activity finishes before any view setup, so none
        // of the fields below are initialized.
        if (!isActivityInStack()) {
            RaltaraLogUtils.i("PlaybackActivity", "remove all activity")
            finish()
            return
        }
        setTitle(getString(R.string.playback))
        viewPagerAdapter = ViewPagerAdapter(this)
        viewBinding.idViewPager.adapter = viewPagerAdapter
        val bundle = intent.extras
        bundle?.getString("ALARM_ID")
        setupClickListeners()
        initFragments()

        val width = AppBasics.getScreenWidth()
        viewBinding.idContentLayout.layoutParams.width = width
        // Header height is two dp_56 dimensions plus the title bar height; the pager gets the real
        // window height minus that and the status bar height. Example: if dp_56 resolves to 168
        // px, the title bar is 150 px, the status bar is 90 px and the window is 2400 px tall,
        // then 2400 - 486 - 90 = 1824 px.
        val titleLayoutH = resources.getDimensionPixelOffset(DipR.dimen.dp_56) + AppBasics.getTitleBarHeight()+resources.getDimensionPixelOffset(DipR.dimen.dp_56)
        val navigationH = AppBasics.getStatusBarHeight()
        var spareD = DimensTools.getRealWindowSize(this).y - titleLayoutH - navigationH
        // isInMultiWindowMode exists only from API 24 (N); in multi-window mode a further dp_22 is
        // subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) spareD -= this.resources.getDimensionPixelSize(DipR.dimen.dp_22)
        }
        AuthManager.checkAccessTokenExpireStatus()
        viewBinding.idViewPager.layoutParams.height = spareD
    }

    override fun onResume() {
        super.onResume()
        // Status bar styling is applied again 500 ms after every resume, through the shared
        // handler.
        AppBasics.getHandler().postDelayed({
            setupStatusBar()
        }, 500)
    }
}
