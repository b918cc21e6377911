/*
 * Shows media files in a selectable grid grouped under header rows, and supports selecting,
 * deleting and opening a file in the player. loadAlbumFiles receives files one by one from
 * AlbumModel and buckets them by a key derived from each file's lastModified. When the stream
 * completes, it hands the buckets back to the model, and the model's result becomes the adapter
 * data. Header entries have itemType 0 and a null file, while media entries have itemType 1. The
 * per-entry isSelect flags in the adapter data are the selection state that the title count, the
 * delete prompt and the player launch all read. selectByPath lets AlbumChooseCmd change the
 * selection from outside and returns the new count.
 */
package com.peldelia.iotplugin.ui.album.choose

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.databinding.ActivityAlbumChooseBinding
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.AlbumAdapter
import com.peldelia.iotplugin.ui.album.AlbumModel
import com.peldelia.iotplugin.ui.album.player.AlbumPlayerActivity
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import java.io.File

/**
 * 从相册界面点击选择跳转到选择相册界面
 * 可以使用删除、点击后跳转到播放界面
 */
class AlbumChooseActivity : AppBarActivity<ActivityAlbumChooseBinding>() {

    /**
     * The adapter's data list holds both the header entries and the media entries, in display
     * order.
     */
    private val albumAdapter: AlbumAdapter by lazy {
        AlbumAdapter(true)
    }
    /**
     * ViewModelProvider keeps one AlbumModel per activity scope, so every load and delete call
     * goes through the same instance.
     */
    private val albumModel: AlbumModel by lazy {
        ViewModelProvider(this)[AlbumModel::class.java]
    }
    /**
     * Activity-wide toggle used only by chooseAll; inside the item click handler, isSelect
     * resolves to the tapped entry instead.
     */
    private var isSelect: Boolean = false
    /**
     * Null until showLoading runs; kept so that onDestroy and loadGroupedAlbums can stop the
     * spinner animation.
     */
    private var loadingDrawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title starts at a count of 0, and refreshSelectCount later rewrites it with the same
        // string resource.
        val initTitle = getString(R.string.choose_count, 0.toString())
        setTitle(initTitle)
        initRecycler()
        initListeners()
        viewBinding.idContentLayout.apply {
            // Pins the content width to the screen width; onConfigurationChanged repeats this
            // because the width changes on rotation.
            layoutParams.width = AppBasics.getScreenWidth()
        }
    }

    override fun onDestroy() {
        loadingDrawable?.stop()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.idContentLayout.apply {
            layoutParams.width = AppBasics.getScreenWidth()
        }
        // Re-running setupGrid lets the grid layout adapt to the new screen width.
        albumAdapter.setupGrid(viewBinding.idRv, this)
    }

    override fun <T : BasePluginCmd> getPluginClass(): Class<T> {
        // The generic cast is unchecked; the command class for this screen is AlbumChooseCmd,
        // which forwards to selectByPath.
        return AlbumChooseCmd::class.java as Class<T>
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.bg_default)
    }

    override fun isLightStatusBar(): Boolean {
        // The status bar uses light mode unless the system is in dark mode.
        return !AppBasics.isDarkMode()
    }

    private fun initRecycler() {
        albumAdapter.setupGrid(viewBinding.idRv, this)
        albumAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        albumAdapter.loadMoreModule.isAutoLoadMore = true
        //所有加载完毕
        albumAdapter.loadMoreModule.loadMoreEnd(true)
        // Loading starts before the adapter is attached, and results arrive later through the
        // observers.
        loadAlbumFiles()
        viewBinding.idRv.adapter = albumAdapter
        idLeftIv.setImageResource(R.drawable.icon_directory)
    }

    private fun initListeners() {
        // Only taps on these three child views reach the listener below.
        albumAdapter.addChildClickViewIds(
            R.id.id_select_cb,
            R.id.id_media_image,
            R.id.id_group_select_cb
        )
        albumAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                (adapter.data[position] as AlbumEntityInfo?)?.apply info@{
                    when (view.id) {
                        R.id.id_media_image -> {
                            // Collects the paths of all selected media entries for the player;
                            // header entries are skipped because their file is null.
                            val albumPaths = ArrayList<String>()
                            albumAdapter.data.forEach {
                                val path = it.file?.absolutePath
                                if (path != null && it.isSelect) {
                                    albumPaths.add(path)
                                }
                            }
                            AlbumPlayerActivity.startWithArrays(
                                this@AlbumChooseActivity,
                                file?.absolutePath,
                                this.isSelect,
                                this.time,
                                true,
                                albumPaths
                            )
                        }
                        R.id.id_select_cb -> {
                            // Inside apply, isSelect resolves to the tapped entry rather than the
                            // activity field, so this flips the entry's own flag.
                            isSelect = !isSelect
                            this.isSelect = isSelect
                            refreshSelectCount()
                            //需要刷新头部选择状态
                            //这一组有多少个
                            var count = 0
                            //选中的有多少个
                            var checkCount = 0
                            //头部的位置
                            var headerAdapterPosition = 0
                            //选中之后，显示了头部的选中按钮
                            var headerInfo: AlbumEntityInfo? = null
                            // Scans the whole list for entries in the tapped entry's time group,
                            // e.g. a header plus 3 items with 3 checked gives count 3 and
                            // checkCount 3, so the header box becomes checked.
                            run {
                                adapter.data.forEachIndexed { index, item ->
                                    (item as AlbumEntityInfo).apply {
                                        if (TimeTools.timeToTimeEqual(time, this@info.time)) {
                                            if (this.isSelect && this.itemType != 0) {
                                                checkCount += 1
                                            }
                                            if (this.itemType == 0) {
                                                headerInfo = this
                                                headerAdapterPosition = index
                                            } else {
                                                count += 1
                                            }
                                        }
                                    }
                                }
                            }
                            // If no header matched, headerInfo stays null and position 0 is still
                            // refreshed.
                            headerInfo?.isSelect = count == checkCount
                            adapter.notifyItemChanged(headerAdapterPosition)
                            adapter.notifyItemChanged(position)
                        }
                        R.id.id_group_select_cb -> {
                            // The box has already toggled by the time the click arrives, so its
                            // new state is applied to the whole group.
                            val check = (view as CheckBox).isChecked
                            //这一组有多少个
                            var count = 0
                            // Every entry whose time matches, header included, takes the new state
                            // and is counted for the range refresh.
                            adapter.data.forEach {
                                (it as AlbumEntityInfo).apply {
                                    if (TimeTools.timeToTimeEqual(time, this@info.time)) {
                                        this.isSelect = check
                                        count += 1
                                    }
                                }
                            }
                            refreshSelectCount()
                            //改变刷新状态已经勾选
                            albumAdapter.notifyItemRangeChanged(position, count)
                        }
                    }
                }
            }
        })
        viewBinding.idDelIv.setOnClickListener {
            deleteAlbum()
        }
        viewBinding.idDelTv.setOnClickListener {
            deleteAlbum()
        }
        viewBinding.idChooseIv.setOnClickListener {
            chooseAll()
        }
        viewBinding.idChooseTv.setOnClickListener {
            chooseAll()
        }

    }

    private fun showLoading() {
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        loadingDrawable = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    /**
     * Applies the activity-wide toggle to every entry, headers included, so both the item and
     * group boxes redraw after the full refresh.
     */
    private fun chooseAll() {
        isSelect = !isSelect
        albumAdapter.data.forEach { album ->
            album.isSelect = !album.isSelect
            album.isSelect = isSelect
        }
        albumAdapter.notifyDataSetChanged()
        refreshSelectCount()
    }

    /**
     * Header entries are excluded, so the title shows only media entries; the count is also
     * returned to selectByPath callers.
     */
    private fun refreshSelectCount(): Int {
        var selectCount = 0
        albumAdapter.data.forEach {
            if (it.isSelect && it.itemType != 0) {
                selectCount += 1
            }
        }
        setTitle(getString(R.string.choose_count, selectCount.toString()))
        return selectCount
    }

    private fun deleteAlbum() {
        RaltaraLogUtils.i("ChooseAlbumActivity", "deleteAlbum")
        var selectCount = 0
        albumAdapter.data.forEach {
            // Headers have a null file, so only selected media entries are counted.
            if (it.isSelect && it.file != null) {
                selectCount += 1
            }
        }
        // With nothing selected, no dialog is shown.
        if (selectCount == 0) {
            return
        }
        RaltaraLogUtils.i("ChooseAlbumActivity", "deleteAlbum selectCount $selectCount")

        // A single item uses a fixed message; otherwise the count is formatted into the multi-item
        // message.
        val text =
            if (selectCount == 1)
                resources.getString(R.string.delete_selected_album_text02) else
                resources.getString(
                    R.string.delete_selected_album_text,
                    selectCount.toString()
                )
        val dataConfig = ConfirmOrCancelDialog.Builder(this).apply {
            setMessage(text)
            setCancelText(getString(R.string.cancel))
            setConfirmText(getString(R.string.delete))
            setCancelTextColor(ContextCompat.getColor(this@AlbumChooseActivity, R.color.alert))
            setGravity(Gravity.CENTER)
        }
        ConfirmOrCancelDialog(dataConfig).apply {
            setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onConfirmClick(view: View, data: Bundle?) {
                }

                override fun onCancelClick(view: View, data: Bundle?) {
                    reloadAlbums()
                }

            })
        }.showDialog()
    }

    /**
     * Hands the full adapter list to AlbumModel.deleteSelected while a loading dialog is shown.
     */
    private fun reloadAlbums() {
        showLoadingDialog(10, getString(R.string.deleting))
        albumModel.deleteSelected(
            albumAdapter.data,
            object : BaseObserver2<List<AlbumEntityInfo>>() {
                override fun onNext(t: List<AlbumEntityInfo>) {
                    super.onNext(t)
                    // Runs 500 ms later on the app handler and redraws the adapter's existing
                    // list; the emitted list t is not used here.
                    AppBasics.getHandler().postDelayed({
                        albumAdapter.notifyDataSetChanged()
                        dismissLoadingDialog()
                        refreshSelectCount()
                        // When no entries remain, the activity is passed to
                        // ActivityManager2.removeActivity.
                        if (albumAdapter.data.size <= 0) {
                            ActivityManager2.getInstance().removeActivity(this@AlbumChooseActivity)
                        }
                    }, 500)
                }
            }
        )
    }

    private fun loadAlbumFiles() {
        showLoading()
        albumModel.loadMediaFiles(object : BaseObserver<File>() {
            // The map belongs to this observer, so each call starts with empty buckets; keys are
            // the string form of the group time.
            private val groups = HashMap<String, ArrayList<AlbumEntityInfo>>()

            override fun onNext(t: File) {
                super.onNext(t)
                // Files whose lastModified maps to the same value share a bucket.
                val tInt = TimeTools.getTimeLength10ToZero(t.lastModified())
                var group = groups[tInt.toString()]
                if (group == null) {
                    group = ArrayList()
                    groups[tInt.toString()] = group
                    // The first file in a bucket creates the header entry (itemType 0, no file)
                    // ahead of its media entries.
                    group.add(AlbumEntityInfo(0, null).apply {
                        this.time = TimeTools.getTimeLength10ToOver(tInt)
                    })
                }
                group.add(AlbumEntityInfo(1, t).apply {
                    // Any file that the model does not treat as an image is shown as a video.
                    this.isVideo = !albumModel.isImageFile(this.file)
                    this.time = TimeTools.getTimeLength10(this.file?.lastModified() ?: 0L)
                })
            }

            override fun onComplete() {
                super.onComplete()
                // The buckets are passed on only here, after the file stream has completed.
                loadGroupedAlbums(groups)
            }
        })
    }

    private fun loadGroupedAlbums(groupedMedia: HashMap<String, ArrayList<AlbumEntityInfo>>) {
        albumModel.loadGroupedMedia(
            object : BaseObserver<MutableList<AlbumEntityInfo>>() {
                override fun onNext(t: MutableList<AlbumEntityInfo>) {
                    super.onNext(t)
                    // Replaces the adapter's list with the model's result, then stops the spinner
                    // and hides the loading layer.
                    albumAdapter.setNewInstance(t)
                    loadingDrawable?.stop()
                    viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
                    // An empty result removes the activity through ActivityManager2.
                    if (t.size == 0) {
                        ActivityManager2.getInstance().removeActivity(this@AlbumChooseActivity)
                    }
                }
            },
            groupedMedia
        )
    }

    /**
     * Sets the flag on each entry whose absolute path equals path; a null path matches nothing,
     * because filePath must be non-null. Returns the updated media count.
     */
    public fun selectByPath(path: String?, select: Boolean): Int {
        albumAdapter.data.forEach {
            val filePath = it.file?.absolutePath
            if (filePath != null && filePath == path) {
                it.isSelect = select
            }
        }
        albumAdapter.notifyDataSetChanged()
        return refreshSelectCount()
    }

    companion object {
        /**
         * A null context is logged, and nothing is started.
         */
        fun start(context: Context?) {
            if (context == null) {
                RaltaraLogUtils.i("ChooseAlbumActivity", "startActivity : context is null")
                return
            }
            val intent = Intent()
            intent.setClass(context, AlbumChooseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
