/*
 * Hosts the settings screens in one content container and picks the starting screen from the
 * SKIP_TAG_KEY extra that start puts on the intent. Later screens are pushed by skipFragment onto
 * the back stack. The title bar's confirm and back icons and the window title follow whichever
 * BasicSettingFragment is visible, found by scanning the fragments from the top. Back presses pop
 * a screen only when the visible fragment reports isPluginEnabled, and then the title bar is
 * refreshed from the fragment now visible. Confirm taps go to the visible fragment's
 * onLayoutReady.
 */
package com.peldelia.iotplugin.ui.setting

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.basic.BasicUtils
import com.peldelia.iotplugin.databinding.ActivitySettingBinding
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingFragment

class SettingActivity : AppBarActivity<ActivitySettingBinding>() {

    /**
     * Assigned only by showFragmentByTag, which onCreate calls just when there is no saved state.
     */
    private lateinit var currentFragment: Fragment

    companion object Launcher {

        fun start(activity: Activity?) {
            // The default tag matches no branch in showFragmentByTag, so it opens SettingFragment.
            start(activity, "SETTING_FRAGMENT_TAG")
        }

        fun start(activity: Activity?, skipTag: String) {
            val intent = Intent(activity, SettingActivity::class.java)
            intent.putExtra("SKIP_TAG_KEY", skipTag)
            activity?.startActivity(intent)
        }
    }


    private fun showFragmentByTag(tag: String) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Any unknown tag, including the default "SETTING_FRAGMENT_TAG", falls through to
        // SettingFragment.
        currentFragment = when (tag) {
            "WATCH_HOME_FRAGMENT_TAG" -> {
                HousekeepingFragment()
            }
            "WATCH_TF_TAG" -> {
                StorageFragment()
            }

            else -> {
                SettingFragment()
            }
        }
        // The root screen is added without addToBackStack, so back never pops it. Its tag is the
        // localized setting string, which onAttachFragment uses as the title if the fragment is a
        // BasicSettingFragment.
        transaction.add(R.id.id_content_layout, currentFragment, this.getString(R.string.setting))
        transaction.commit()
    }


    private fun findVisibleFragment(): Fragment? {
        supportFragmentManager.fragments.let {
            // Walks from the end of the list so the most recently added visible
            // BasicSettingFragment wins. Returns null when none is visible.
            for (i in it.size - 1 downTo 0) {
                if (it[i] is BasicSettingFragment<*> && it[i].isVisible) {
                    return it[i]
                }
            }
        }
        return null
    }

    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        // Unchecked cast: every caller gets SettingActivityCmd, whatever T it asks for.
        return SettingActivityCmd::class.java as Class<T>
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.item_background)
    }

    override fun isLightStatusBar(): Boolean {
        return !AppBasics.isDarkMode()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        RaltaraLogUtils.i(
            "SettingActivity",
            "onAttachFragment : $fragment  tag : ${fragment.tag}"
        )
        // Fragment tags double as screen titles: the root gets the setting string, and pushed
        // screens get the tag passed to skipFragment.
        if (fragment is BasicSettingFragment<*>) {
            fragment.tag?.let {
                setTitle(it)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        findVisibleFragment()?.let {
            // With no visible setting fragment, or with isPluginEnabled false, back does nothing,
            // so the activity is not finished either.
            if (it is BasicFragment<*> && it.isPluginEnabled()) {
                super.onBackPressed()
                // Looked up again after super has handled back, so the title bar and title follow
                // the screen now on top.
                val visibleFragment = findVisibleFragment()
                RaltaraLogUtils.i(
                    "SettingActivity",
                    "onBackPressed visibleFragment : $visibleFragment"
                )
                if (visibleFragment is BasicSettingFragment<*>) {
                    updateTitleBar(visibleFragment)
                    visibleFragment.tag?.let {
                        setTitle(it)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs before the content width is set again from the screen width, as in onCreate.
        BasicUtils.refreshAll()
        // 内容宽度与屏幕宽度保持一致
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindowView()?.setBackgroundColor(ContextCompat.getColor(this, R.color.item_background))
        titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.item_background))
        // A missing extra falls back to the default tag, which gives SettingFragment.
        val skipTag: String = intent.extras?.getString("SKIP_TAG_KEY") ?: "SETTING_FRAGMENT_TAG"

        // The left icon and its layout both go through onBackPressed, so on-screen back is also
        // subject to the isPluginEnabled check.
        idLeftIv.setOnClickListener {
            onBackPressed()
        }
        idLeftLayout.setOnClickListener {
            onBackPressed()
        }

        // Confirm is forwarded to the visible setting fragment's onLayoutReady. Nothing happens
        // when no setting fragment is visible.
        idConfirmIv.setOnClickListener {
            findVisibleFragment()?.let {
                RaltaraLogUtils.d("SettingActivity", "confirm click : $it")
                if (it is BasicSettingFragment<*>) {
                    it.onLayoutReady()
                }
            }
        }
        // After recreation the FragmentManager restores the existing fragments, so adding the root
        // again would stack a second copy.
        if (savedInstanceState == null) {
            showFragmentByTag(skipTag)
        }
        // Reported on every onCreate, including recreation.
        BiEventManager.reportEventWithErrorCode("set_up", 0)
        viewBinding.idContentLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    fun skipFragment(fragment: BasicSettingFragment<*>, tag: String) {
        RaltaraLogUtils.i("SettingActivity", "skipFragment tag : $tag  $fragment")
        // The icons are taken from the incoming fragment before it is committed.
        updateTitleBar(fragment)
        // Each pushed screen goes on the back stack, so back removes it and shows the one below.
        // The tag becomes the title through onAttachFragment.
        supportFragmentManager.beginTransaction().add(R.id.id_content_layout, fragment, tag)
            .addToBackStack(null).commit()

    }

    private fun updateTitleBar(fragment: BasicSettingFragment<*>) {
        // The confirm icon is set only when the fragment enables settings. Otherwise the button is
        // hidden entirely.
        idConfirmIv.visibility = if (fragment.isSettingEnabled()) {
            setConfirmIcon(fragment.getTitleBarIcon())
            View.VISIBLE
        } else {
            View.GONE
        }
        fragment.getBackButtonIcon().let {
            setLeftIcon(it)
        }
    }

    fun skipFragmentWithRequestCode(
        fragment: BasicSettingFragment<*>,
        tag: String,
        requestCode: Int
    ) {
        // The target is the fragment visible before the new one is added, or null if none is
        // visible.
        fragment.setTargetFragment(findVisibleFragment(), requestCode)
        skipFragment(fragment, tag)
    }

    fun skipFragmentForResult(fragment: BasicSettingFragment<*>, tag: String) {
        // The request code is fixed at 1.
        skipFragmentWithRequestCode(fragment, tag, 1)
    }
}
