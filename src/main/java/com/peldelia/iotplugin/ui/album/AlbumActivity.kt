/*
 * Shows album files in a grid, grouped under headers, and opens the browse or selection screens
 * from it. On each resume, loadFileList shows the loading layout and asks AlbumModel for files.
 * Each file is bucketed by the key TimeTools.getTimeLength10ToZero derives from its modified time,
 * so each bucket gets a header item (type 0) followed by media items (type 1). When the file
 * stream completes, the buckets go back to AlbumModel through loadGroupInfo, and the list it emits
 * reaches showMediaItems, which switches between the content and empty layouts. AlbumAdapter owns
 * the column math, so setupGrid runs again on configuration changes.
 */
package com.peldelia.iotplugin.ui.album

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.databinding.ActivityAlbumBinding
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.browse.BrowseActivity
import com.peldelia.iotplugin.ui.album.choose.AlbumChooseActivity
import java.io.File

class AlbumActivity : AppBarActivity<ActivityAlbumBinding>() {

    /**
     * Null until the first load starts; it is stopped when items are shown or the activity is
     * destroyed.
     */
    private var loadingAnim: AnimationDrawable? = null

    private val albumAdapter by lazy {
        // false turns off edit mode, so the adapter hides every check box and delete icon.
        AlbumAdapter(false)
    }

    private val albumModel by lazy { ViewModelProvider(this).get(AlbumModel::class.java) }

    private fun initView() {
        //更新adapter的nuberColumn
        albumAdapter.setupGrid(viewBinding.idRecycleView, this)

        viewBinding.idPageNoResultLayout.idNoResultTv.text = getString(R.string.str_not_contain_files)
        viewBinding.idPageNoResultLayout.idNoResultIv.setImageResource(R.mipmap.ic_no_album)

        // The right-hand button starts visible; showMediaItems hides it again when the list turns
        // out empty.
        idRightTv.visibility = View.VISIBLE

        //设置adapter
        viewBinding.idRecycleView.adapter = albumAdapter
    }

    private fun setupClick() {
        //设置图片/视频点击
        albumAdapter.addChildClickViewIds(R.id.id_media_image)
        albumAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast yields null for a missing entry, and then the tap is ignored; an item
                // without a file opens BrowseActivity with an empty path.
                val item = adapter.data[position] as AlbumEntityInfo? ?: return
                BrowseActivity.startActivity(this@AlbumActivity, item.file?.absolutePath ?: "")
            }
        })
        //设置图片/视频长按点击
        albumAdapter.addChildLongClickViewIds(R.id.id_media_image)
        albumAdapter.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            override fun onItemChildLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                // A long press on any cell opens the selection screen whatever its position;
                // returning true consumes the event, so the click listener does not also fire.
                AlbumChooseActivity.start(this@AlbumActivity)
                return true
            }

        })
        // 设置右上角按钮点击事件
        idRightTv.setOnClickListener {
            AlbumChooseActivity.start(this)
        }
    }

    private fun loadFileList() {
        // 显示加载状态
        showLoadingState()

        albumModel.loadMediaFiles(object : BaseObserver<File>(){
            // The map is declared inside the observer, so each loadFileList call starts empty and
            // a second resume never duplicates earlier groups.
            private val groupMap = HashMap<String, MutableList<AlbumEntityInfo>>()
            override fun onNext(t: File) {
                super.onNext(t)
                // Files whose modified times give the same value here share one group, and the
                // value's string form is the map key.
                val time = TimeTools.getTimeLength10ToZero(t.lastModified())
                var cloudEntity = groupMap[time.toString()]
                // The first file of a group also creates the group's header: type 0, no file, and
                // a time from getTimeLength10ToOver. Because it is added before any media item,
                // the header always comes first in its list.
                if (cloudEntity == null){
                    cloudEntity = ArrayList()
                    groupMap[time.toString()] = cloudEntity
                    //没有新建一个
                    val phoneGroupUIInfo = AlbumEntityInfo(0, null)
                    phoneGroupUIInfo.time = TimeTools.getTimeLength10ToOver(time)
                    cloudEntity.add(phoneGroupUIInfo)
                }
                val phoneItemUIInfo = AlbumEntityInfo(1, t)
                // Anything AlbumModel does not classify as an image is marked as a video, which
                // picks the frame loader and the video badge in the adapter.
                phoneItemUIInfo.isVideo = !albumModel.isImageFile(phoneItemUIInfo.file)
                phoneItemUIInfo.time = TimeTools.getTimeLength10(phoneItemUIInfo.file?.lastModified() ?: 0L)
                cloudEntity.add(phoneItemUIInfo)
            }

            override fun onComplete() {
                // Groups are handed on only after the whole stream completes, because a later file
                // could still add to any group.
                super.onComplete()
                //获取到全部分组后开始加载分组里面的图片视频
                loadGroupInfo(groupMap)
            }
        })
    }

    /**
     * 显示加载状态
     */
    private fun showLoadingState() {
        // The empty and error layouts are cleared first, so only the loading layout shows.
        hideAllStates()
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        loadingAnim = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    /**
     * 隐藏所有状态布局
     */
    private fun hideAllStates() {
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoResultLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE
    }

    override fun getStatusBarColor() = resources.getColor(R.color.color_subtitle_color)

    override fun isLightStatusBar(): Boolean = !AppBasics.isDarkMode()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        RaltaraLogUtils.i(TAG, "onConfigurationChanged newConfig ${newConfig.orientation}")

        // The root width and the grid columns both come from the current screen width, so both are
        // recomputed after a rotation or resize.
        viewBinding.idRootLayout.layoutParams.width = AppBasics.getScreenWidth()

        albumAdapter.setupGrid(viewBinding.idRecycleView,this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.album))
        //初始化视图
        initView()
        // 设置点击事件
        setupClick()
        viewBinding.idRootLayout.layoutParams.width = AppBasics.getScreenWidth()
    }

    override fun onDestroy() {
        // Stops a loading animation that may still be running if no result arrived.
        loadingAnim?.stop()
        super.onDestroy()
    }

    /**
     * Loading runs on every resume, not only on create, so returning from the browse or selection
     * screens rebuilds the list from scratch.
     */
    override fun onResume() {
        super.onResume()
        //加载相册数据
        loadFileList()
    }

    private fun loadGroupInfo(mediaMap: HashMap<String, MutableList<AlbumEntityInfo>>){
        // AlbumModel receives the grouped map and emits the list to display; each emitted list
        // replaces what the adapter shows.
        albumModel.loadGroupedMedia(object : BaseObserver<MutableList<AlbumEntityInfo>>() {
            override fun onNext(t: MutableList<AlbumEntityInfo>) {
                super.onNext(t)
                showMediaItems(t)
            }
        }, mediaMap)
    }

    private fun showMediaItems(items: MutableList<AlbumEntityInfo>) {
        loadingAnim?.stop()

        hideAllStates()
        // An empty list hides the content and the right-hand button and shows the no-result layout
        // prepared in initView. The adapter data is also cleared, so stale items are not kept.
        if (items.isEmpty()) {
            // 显示空状态
            idRightTv.visibility = View.GONE
            viewBinding.idPageNoResultLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idContentLayout.visibility = View.GONE
            albumAdapter.data.clear()
            albumAdapter.notifyDataSetChanged()
        } else {
            // 显示内容
            viewBinding.idContentLayout.visibility = View.VISIBLE
            idRightTv.visibility = View.VISIBLE
            albumAdapter.setNewInstance(items)
        }
    }

    companion object{
        /**
         * 启动相册
         */
        fun start(context: Context?){
            // A null context is only logged, so no event is reported and nothing starts.
            if (context == null) {
                RaltaraLogUtils.i(TAG, "startActivity : context is null")
                return
            }
            // The analytics event is sent before the launch, with 0 as its error code.
            BiEventManager.reportEventWithErrorCode("more_albums", 0)
            val toIntent = Intent()
            toIntent.setClass(context, AlbumActivity::class.java)
            context.startActivity(toIntent)
        }

        private const val TAG = "AlbumActivity"
    }
}
