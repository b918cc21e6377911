/*
 * Shows the album's media files full screen in a ViewPager, starting at the file whose path
 * arrives in the PATH extra. onCreate calls loadFiles, which streams files from AlbumModel and
 * buckets them into a map keyed by a day value of their modification time. It then hands the map
 * to loadGroupedMedia, and the list that call emits builds a BrowseAdapter and picks the starting
 * page. Share and delete act on the pager's current item, and delete removes both the file on disk
 * and the adapter entry. Tapping the root toggles isBarsHidden, which setupStatusBar reads to keep
 * the status bar in step with the page background.
 */
package com.peldelia.iotplugin.ui.album.browse

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityAlbumBrowsePlayerBinding
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.ShareTools
import com.peldelia.iotplugin.tools.StatusBarTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.AlbumModel
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import java.io.File

class BrowseActivity : BasicActivity<ActivityAlbumBrowsePlayerBinding>() {

    /**
     * Animation started by showLoading; kept here so setupPagerWithGroups and onDestroy can stop
     * it.
     */
    private var loadingDrawable: AnimationDrawable? = null
    private val albumModel by lazy { ViewModelProvider(this).get(AlbumModel::class.java) }
    /**
     * Assigned only when loadGroupedMedia emits, so the page listener and the share and delete
     * handlers rely on the media list having arrived first.
     */
    private lateinit var browseAdapter: BrowseAdapter

    /**
     * Path from the launching intent; the pager entry with this path becomes the starting page.
     */
    private var currentPath: String? = null
    /**
     * True while the title and operation bars are hidden; flipped by initViewBinding and read by
     * setupStatusBar.
     */
    private var isBarsHidden: Boolean = false

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.view_default_bg)
    }

    override fun isLightStatusBar(): Boolean {
        return !AppBasics.isDarkMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递过来的地址
        currentPath = intent.getStringExtra("PATH")

        // false so the first setCurrentItem jumps straight to the page instead of smooth
        // scrolling.
        loadFiles(false)

        // 初始化交互相关的
        initListeners()
    }

    override fun onDestroy() {
        loadingDrawable?.stop()

        super.onDestroy()
    }

    /*
    * 亮色模式下，状态栏颜色与图标颜色随标题栏是否隐藏而变化
    * */
    override fun setupStatusBar() {
        if (AppBasics.isDarkMode()) {
            super.setupStatusBar()
        } else {
            // Hidden bars use main_bg, the same color initViewBinding gives the root in light
            // mode, so the status bar matches the page behind it.
            if (isBarsHidden) {
                StatusBarTools.setStatusBarColor(this, resources.getColor(R.color.main_bg))
            } else {
                StatusBarTools.setStatusBarColor(this, getStatusBarColor())
            }
            RaltaraLogUtils.i(logTag, "is window cancel status bar : false")
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons are requested only while the title bar shows; hiding the
                // bars resets the flags to the default visible state.
                if (!isBarsHidden) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
            }
        }
    }

    /**
     * Each call flips isBarsHidden, shows or hides both bars, recolors the root and then reruns
     * setupStatusBar so the status bar follows the new state.
     */
    fun initViewBinding() {
        isBarsHidden = !isBarsHidden

        if (isBarsHidden) {
            viewBinding.idTitleLayout.visibility = View.GONE
            viewBinding.idOperationLayout.visibility = View.GONE

            viewBinding.idRootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this, if (AppBasics.isDarkMode()) R.color.album_view_title_bg else R.color.main_bg
                )
            )
        } else {
            viewBinding.idTitleLayout.visibility = View.VISIBLE
            viewBinding.idOperationLayout.visibility = View.VISIBLE

            viewBinding.idRootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.view_default_bg
                )
            )
        }
        setupStatusBar()
    }

    private fun initListeners() {
        viewBinding.idVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val entity = browseAdapter.entities[position]
                // A missing file falls back to 0L, so the title is still set.
                val lastModify = entity.file?.lastModified() ?: 0L
                viewBinding.idTitleTv.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(lastModify)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        viewBinding.idCloseIv.setOnClickListener {
            ActivityManager2.getInstance().removeActivity(this)
        }

        viewBinding.idRootLayout.setOnClickListener {
            initViewBinding()
        }

        viewBinding.idShareIv.setOnClickListener {
            shareCurrent()
        }

        viewBinding.idShareTv.setOnClickListener {
            shareCurrent()
        }

        viewBinding.idDelIv.setOnClickListener {
            showDeleteDialog()
        }

        viewBinding.idDelTv.setOnClickListener {
            showDeleteDialog()
        }
    }

    /**
     * Works through two delayed handler posts; the 200 ms one runs before the 500 ms one even
     * though it is posted second.
     */
    private fun deleteCurrent() {
        showLoadingDialog(10, getString(R.string.all_delete_ing))

        // Runs after the deletion below, so it reads the pager position after the adapter has
        // dropped the entry and shows the time of the item now displayed; with one entry or fewer
        // left it leaves the title alone.
        AppBasics.getHandler().postDelayed(kotlinx.coroutines.Runnable {
            val index = viewBinding.idVp.currentItem
            if (browseAdapter.entities.size > 1) {
                if (index == 0) {
                    viewBinding.idVp.setCurrentItem(0, true)
                }

                viewBinding.idTitleTv.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(
                    browseAdapter.entities[viewBinding.idVp.currentItem].file?.lastModified()
                        ?: 0
                )
            }
        }, 500)

        // Deletes the file behind the current page, then removes its entry; when it was the last
        // entry, removeEntity reports finished and the activity is closed.
        AppBasics.getHandler().postDelayed(kotlinx.coroutines.Runnable {
            val current = viewBinding.idVp.currentItem
            val entity = browseAdapter.entities[current]

            kotlin.run {
                // 进行文件删除
                entity.file?.delete()
            }

            browseAdapter.removeEntity(entity, object : BrowseAdapter.DeleteListener {
                override fun onDeleteFinished() {
                    // 所有都被删除了，关闭当前页面
                    ActivityManager2.getInstance().removeActivity(this@BrowseActivity)
                }
            })

            // Dismissed on the same post that does the deletion, 300 ms before the title refresh
            // runs.
            dismissLoadingDialog()
        }, 200)
    }

    private fun shareCurrent() {
        val index = viewBinding.idVp.currentItem
        val entity = browseAdapter.entities[index]

        // isVideo, set in loadFiles, picks the MIME type; a null file passes an empty path.
        if (entity.isVideo) {
            ShareTools.toShare(this, "video/*", entity.file?.absolutePath ?: "")
        } else {
            ShareTools.toShare(this, "image/*", entity.file?.absolutePath ?: "")
        }
    }

    private fun showDeleteDialog() {
        val r = resources
        val builder = ConfirmOrCancelDialog.Builder(this).setMessage(r.getString(R.string.rcl_delete_tips))
            .setCancelText(r.getString(R.string.all_cancel))
            .setConfirmText(r.getString(R.string.all_delete))
            .setCancelTextColor(ContextCompat.getColor(this, R.color.main_default_color))
            .setGravity(Gravity.CENTER)

        val dialog = ConfirmOrCancelDialog(builder)
        dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onConfirmClick(selfView: View, tag: Bundle?) {
            }

            override fun onCancelClick(selfView: View, tag: Bundle?) {
                deleteCurrent()
            }
        })

        dialog.showDialog()
    }

    private fun showLoading() {
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        loadingDrawable = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    /**
     * Clears the title and shows the loading overlay, then fills groupedFile from each file
     * AlbumModel emits; the map is passed on only in onComplete, so the pager is built once, after
     * every file has been seen.
     */
    private fun loadFiles(isNeedScroll: Boolean) {
        viewBinding.idTitleTv.text = ""
        showLoading()

        val groupedFile = hashMapOf<String, MutableList<AlbumEntityInfo>>()
        albumModel.loadMediaFiles(object : BaseObserver<File>() {
            override fun onNext(t: File) {
                super.onNext(t)

                // Files with equal getTimeLength10ToZero results share one list, keyed by that
                // number as a string.
                val dayTime: Long = TimeTools.getTimeLength10ToZero(t.lastModified())
                var list = groupedFile[dayTime.toString()]
                if (list == null) {
                    list = mutableListOf()
                    groupedFile[dayTime.toString()] = list
                }

                val entity = AlbumEntityInfo(1, t)
                // Any file that isImageFile rejects is marked as a video.
                entity.isVideo = !albumModel.isImageFile(entity.file)
                entity.time = TimeTools.getTimeLength10((entity.file?.lastModified() ?: 0))

                list.add(entity)
            }

            override fun onComplete() {
                super.onComplete()
                setupPagerWithGroups(groupedFile, isNeedScroll)
            }
        })

        // Only dark mode recolors the root here; light mode keeps the layout's own background.
        if (AppBasics.isDarkMode()) {
            viewBinding.idRootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.album_view_title_bg))
        }
    }

    /**
     * Builds the pager from the list that loadGroupedMedia emits for the grouped map, then selects
     * the page for currentPath and hides the loading overlay.
     */
    private fun setupPagerWithGroups(
        groupedFile: HashMap<String, MutableList<AlbumEntityInfo>>, _isNeedScroll: Boolean
    ) {
        albumModel.loadGroupedMedia(object : BaseObserver<MutableList<AlbumEntityInfo>>() {
            override fun onNext(t: MutableList<AlbumEntityInfo>) {
                super.onNext(t)
                browseAdapter = BrowseAdapter(t, supportFragmentManager)
                viewBinding.idVp.adapter = browseAdapter


                // Stays 0 when no entry matches; if several match, the last index wins, e.g.
                // currentPath matching entries 2 and 5 selects 5.
                var scrollIndex = 0
                for ((index, entity) in t.withIndex()) {
                    if (entity.file?.absolutePath.equals(currentPath)) {
                        scrollIndex = index
                    }
                }

                viewBinding.idVp.setCurrentItem(scrollIndex, _isNeedScroll)

                // Guards t[scrollIndex] on an empty list; the loading overlay below is hidden in
                // either case.
                if (t.size > 0) {
                    viewBinding.idTitleTv.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(
                        t[scrollIndex].file?.lastModified() ?: 0
                    )
                }
                loadingDrawable?.stop()
                viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
            }
        }, groupedFile)
    }

    companion object {
        /**
         * Logs and returns when context is null; otherwise _path travels as the PATH extra that
         * onCreate reads into currentPath.
         */
        fun startActivity(context: Context?, _path: String?) {
            if (context == null) {
                RaltaraLogUtils.i("BrowseActivity", "startActivity : context is null")
                return
            }

            val intent = Intent()
            intent.putExtra("PATH", _path)
            intent.setClass(context, BrowseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
