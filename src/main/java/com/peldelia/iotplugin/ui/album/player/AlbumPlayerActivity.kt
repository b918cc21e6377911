/*
 * Pages through media files in a ViewPager, opening on one file and optionally in a choose mode
 * where each page can be ticked. onCreate reads the extras written by startWithArrays. loadAlbum
 * then streams files from AlbumModel into groups keyed by time, and when that stream completes
 * setupAdapter asks the model for the list the pager shows, builds the adapter and jumps to the
 * requested path. Only from then on does albumPlayerAdapter exist, and the page, checkbox, share
 * and delete handlers all index into it by the pager's current item. Orientation decides the
 * status bar styling, the operation layout's visibility and whether back leaves the screen or
 * rotates to portrait.
 */
package com.peldelia.iotplugin.ui.album.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityAlbumPlayerBinding
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.ShareTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.AlbumModel
import com.peldelia.iotplugin.ui.album.browse.BrowseAdapter
import com.peldelia.iotplugin.ui.album.choose.AlbumChooseCmd
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import java.io.File

class AlbumPlayerActivity : BasicActivity<ActivityAlbumPlayerBinding>() {
    /**
     * Path of the file the pager opens on; setupAdapter falls back to index 0 when no entry
     * matches it.
     */
    private var filePath: String? = null
    /**
     * Initial checkbox state, applied in loadAlbum only in choose mode.
     */
    private var selected = false
    /**
     * Timestamp from the TIME extra; updateTitle shows it in normal mode until a page change
     * replaces the title with that page's file time.
     */
    private var time: Long = 0
    private var titleHidden = false
    /**
     * Absolute paths whose entries start out selected; in choose mode its size is also the first
     * count shown in the title.
     */
    private var select_arrays: List<String> = ArrayList()
    private var choose_model = false
    /**
     * Kept so setupAdapter and onDestroy can stop the animation that showLoading started.
     */
    private var loadingAnim: AnimationDrawable? = null
    /**
     * Assigned only in setupAdapter's onNext, so every handler that reads entities relies on the
     * load having delivered a list first.
     */
    private lateinit var albumPlayerAdapter: AlbumPlayerAdapter

    private val albumModel: AlbumModel by lazy {
        ViewModelProvider(this)[AlbumModel::class.java]
    }
    override fun isTransparentStatusBar(): Boolean {
        // Landscape gets a transparent status bar, matching the colour chosen in
        // getStatusBarColor.
        return !BasicTools.isScreenPortrait()
    }

    // Shows or hides the title bar; returns true when it is now hidden
    fun toggleTitleVisibility(): Boolean {
        titleHidden = !titleHidden
        if (titleHidden) {
            viewBinding.idTitleLayout.visibility = View.GONE
        } else {
            viewBinding.idTitleLayout.visibility = View.VISIBLE
        }
        return titleHidden
    }

    override fun onBackPressed() {
        // In landscape, back only rotates to portrait; a second back in portrait closes the
        // screen.
        if (BasicTools.isScreenPortrait()) {
            super.onBackPressed()
            finish()
        } else {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Status bar styling depends on orientation, so it is applied again on every change.
        setupStatusBar()
        // In choose mode the operation layout keeps its current visibility; otherwise it is shown
        // only in landscape.
        if (choose_model) return
        if (BasicTools.isScreenPortrait()) {
            viewBinding.idOpLayout.visibility = View.GONE
        } else {
            viewBinding.idOpLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filePath = intent.getStringExtra("PATH")
        selected = intent.getBooleanExtra("SELECT", false)
        time = intent.getLongExtra("TIME", 0L)
        select_arrays = intent.getStringArrayListExtra("SELECT_ARRAYS") as ArrayList<String>
        choose_model = intent.getBooleanExtra("IS_CHOOSE_MODEL", false)

        viewBinding.idCloseIv.setImageResource(R.drawable.common_title_back)
        viewBinding.idTitleTv.setTextColor(Color.WHITE)

        // Keep the title bar below the status bar
        val top: Int = DimensTools.getStatusBarHeight(this)
        val layoutParams = viewBinding.idTitleLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = top

        // loadAlbum runs before bindListeners, so the isChecked set in loadAlbum's choose-mode
        // branch happens while no checked listener is attached.
        loadAlbum()

        bindListeners()

        viewBinding.idCloseIv.setOnClickListener { v: View? -> onBackPressed() }
    }

    private fun bindListeners() {
        // Ticking marks the current page's entity and reports its path to AlbumChooseCmd; the
        // count it returns goes into the title, or 0 when the factory yields no command.
        viewBinding.idCb.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            val currentItem = viewBinding.idVp.currentItem
            val entityInfo = albumPlayerAdapter.entities[currentItem]
            entityInfo.isSelect =  isChecked
            val cmd: AlbumChooseCmd? =
                PluginCmdFactory.getAssignCmd(AlbumChooseCmd::class.java)
            val selectCount: Int = cmd?.changeChoose(entityInfo.file?.absolutePath, isChecked) ?: 0
            val title = getString(R.string.gw_mircophone_choose_title_split, selectCount.toString())
            viewBinding.idTitleTv.text = title
        }
        viewBinding.idVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val entityInfo = albumPlayerAdapter.entities[position]
                // Assigning isChecked fires the checked listener above only when the value
                // changes; it then writes the same state back to this entity and calls
                // changeChoose for its path.
                viewBinding.idCb.isChecked = entityInfo.isSelect
                // The title switches from the TIME extra to this file's lastModified, or 0 when
                // the entity has no file.
                val time: Long = albumPlayerAdapter.entities[position].file?.lastModified() ?: 0L
                viewBinding.idTitleTv.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(time)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        viewBinding.idShareIv.setOnClickListener { v: View? -> shareCurrent() }
        viewBinding.idDelIv.setOnClickListener { v: View? -> showDeleteConfirm() }
    }

    private fun showDeleteConfirm() {
        val builder = ConfirmOrCancelDialog.Builder(this)
        builder.setMessage(getResources().getString(R.string.gw_album_del_tips))
        builder.setCancelText(getResources().getString(R.string.string_cancel))
        builder.setConfirmText(getResources().getString(R.string.string_delete))
        builder.setCancelTextColor(ContextCompat.getColor(this, R.color.normal_black))
        builder.setGravity(Gravity.CENTER)
        val dialog = ConfirmOrCancelDialog(builder)
        dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onCancelClick(view: View?, dialogBubble: Bundle?) {
                deleteCurrentFile()
            }

            override fun onConfirmClick(view: View?, dialogBubble: Bundle?) {
            }
        })
        dialog.showDialog()
    }

    private fun deleteCurrentFile() {
        showLoadingDialog(10, getString(R.string.gw_album_file_deleteing))
        // Both steps go through the shared handler. The 200 ms step moves the pager and the 500 ms
        // step removes an entry, so the removal acts on the entry that was current when the delete
        // began.
        val target = albumPlayerAdapter.entities[viewBinding.idVp.currentItem]
        AppBasics.getHandler().postDelayed({
            val currentItem = viewBinding.idVp.currentItem
            // The pager does not move when only one entry is left. Example: with three entries,
            // index 0 moves to 1 and index 2 moves to 1, so a neighbour is showing before target
            // is removed.
            if (albumPlayerAdapter.entities.size > 1) {
                if (currentItem == 0) {
                    viewBinding.idVp.setCurrentItem(1, true)
                } else {
                    viewBinding.idVp.setCurrentItem(currentItem - 1, true)
                }
            }
        }, 200)
        AppBasics.getHandler().postDelayed({
            val entityInfo = target
            // The file is deleted from storage before its entry is removed from the adapter.
            entityInfo.file?.delete()
            albumPlayerAdapter.removeEntity(entityInfo, object :
                BrowseAdapter.DeleteListener {
                override fun onDeleteFinished() {
                    // Runs once the adapter reports that the removal is finished, passing this
                    // activity to ActivityManager2.removeActivity.
                    ActivityManager2.getInstance().removeActivity(this@AlbumPlayerActivity)
                }
            })
            // Called right after removeEntity returns, whether or not onDeleteFinished has fired
            // yet.
            dismissLoadingDialog()
        }, 500)
    }

    private fun loadAlbum() {
        viewBinding.idTitleTv.text = ""
        showLoading()
        albumModel.loadMediaFiles(object : BaseObserver<File>() {
            // The map belongs to this observer instance, so each loadAlbum call starts from an
            // empty map.
            private var groups: HashMap<String, MutableList<AlbumEntityInfo>> = hashMapOf()
            override fun onNext(file: File) {
                super.onNext(file)
                // Files whose lastModified gives the same getTimeLength10ToZero value share one
                // list, keyed by that value as a string.
                val groupTime = TimeTools.getTimeLength10ToZero(file.lastModified())
                var group = groups[groupTime.toString()]
                if (group == null) {
                    group = ArrayList()
                    groups[groupTime.toString()] = group
                }
                val entityInfo = AlbumEntityInfo(
                    1,
                    file
                )
                entityInfo.isVideo = !albumModel.isImageFile(entityInfo.file)
                // An entity starts selected when its absolute path equals one in select_arrays and
                // its itemType is not 0.
                for (path in select_arrays) {
                    if (entityInfo.file?.absolutePath?.equals(path) == true && entityInfo.itemType != 0) {
                        entityInfo.isSelect = true
                    }
                }
                entityInfo.time =  TimeTools.getTimeLength10(entityInfo.file?.lastModified() ?: 0L)
                group.add(entityInfo)
            }

            override fun onComplete() {
                super.onComplete()
                // The groups are handed on only once the stream completes, so the pager stays
                // empty and the loading overlay stays visible until then.
                setupAdapter(groups)
            }
        })
        if (choose_model) {
            // The checkbox is shown only in choose mode; in normal mode it keeps its layout
            // visibility.
            viewBinding.idCb.visibility = View.VISIBLE
            viewBinding.idCb.isChecked = selected
        }
    }

    private fun showLoading() {
        viewBinding.idPageLoadLayout.idLoadingTv.setTextColor(
            getResources().getColor(
                R.color.alarm_warning
            )
        )
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        viewBinding.idPageLoadLayout.idLoadingIv.setImageResource(R.drawable.anim_loading)
        // AnimTools returns the drawable it started; storing it lets the animation be stopped
        // later.
        loadingAnim = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    private fun setupAdapter(groups: HashMap<String, MutableList<AlbumEntityInfo>> ) {
        albumModel.loadGroupedMedia(object : BaseObserver<MutableList<AlbumEntityInfo>>() {
            override fun onNext(t: MutableList<AlbumEntityInfo>) {
                super.onNext(t)
                albumPlayerAdapter =
                    AlbumPlayerAdapter(t, supportFragmentManager)
                viewBinding.idVp.adapter = albumPlayerAdapter
                var target = 0
                var index = 0
                // Linear search for filePath. Example: if it is the third entry, target becomes 2;
                // with no match, target stays 0.
                for (entityInfo in t) {
                    if (entityInfo.file?.absolutePath?.equals(filePath) == true) {
                        target = index
                        break
                    }
                    index++
                }
                viewBinding.idVp.setCurrentItem(target, true)
                updateTitle()

                // The loading overlay is hidden only here, after the adapter and the title are in
                // place.
                loadingAnim?.stop()
                viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
            }
        }, groups)
    }

    private fun updateTitle() {
        if (!choose_model) {
            // In normal mode the title shows the TIME extra, not the opened file's own time.
            viewBinding.idTitleTv.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(time)
        } else {
            // The count comes from the paths passed in, not from the entities actually marked as
            // selected.
            val title = getString(R.string.gw_mircophone_choose_title_split, select_arrays.size.toString())
            viewBinding.idTitleTv.text = title
        }
    }

    override fun onDestroy() {
        // Stops the loading animation if the screen closes before loading has finished.
        loadingAnim?.stop()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The status bar is applied again 50 ms after resume through the shared handler, not at
        // once.
        AppBasics.getHandler().postDelayed({ setupStatusBar() }, 50)
    }

    override fun getStatusBarColor(): Int {
        return if (BasicTools.isScreenPortrait()) {
            Color.BLACK
        } else {
            Color.TRANSPARENT
        }
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    private fun shareCurrent() {
        val currentItem = viewBinding.idVp.currentItem
        val entityInfo = albumPlayerAdapter.entities[currentItem]
        // The MIME type follows isVideo, which loadAlbum sets to true for anything AlbumModel does
        // not treat as an image; an entity without a file passes an empty path.
        if (entityInfo.isVideo) {
            ShareTools.toShare(this, "video/*", entityInfo.file?.absolutePath ?: "")
        } else {
            ShareTools.toShare(this, "image/*", entityInfo.file?.absolutePath ?: "")
        }
    }

    companion object {
        /**
         * Always opens in normal mode with no preselected paths.
         */
        fun start(context: Context?, path: String?, select: Boolean?, time: Long?) {
            if (context == null) {
                RaltaraLogUtils.i("BrowseActivity", "startActivity : context is null")
                return
            }
            startWithArrays(context, path, select, time, false, ArrayList())
        }

        fun startWithArrays(
            context: Context?,
            path: String?,
            select: Boolean?,
            time: Long?,
            isChooseModel: Boolean,
            arrays: ArrayList<String> )
        {
            if (context == null) {
                RaltaraLogUtils.i("BrowseActivity", "startActivity : context is null")
                return
            }
            // These extra keys must match the names read in onCreate.
            val intent = Intent()
            intent.putExtra("PATH", path)
            intent.putExtra("SELECT", select)
            intent.putExtra("TIME", time)
            intent.putStringArrayListExtra("SELECT_ARRAYS", arrays)
            intent.putExtra("IS_CHOOSE_MODEL", isChooseModel)
            intent.setClass(context, AlbumPlayerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
