/*
 * Shows a full-screen pager of recorded playback pictures taken from the cloud playback cache,
 * where a single checkbox ticks or unticks the current page. start() passes the opened entity and
 * the already chosen alarm ids as extras. onCreate reads them, registers the checkbox and page
 * listeners, then builds the page list and the adapter. The checkbox writes isSelect on the
 * current page's entity and reports the change to AlarmChooseCmd. Page changes copy isSelect back
 * into the checkbox, so the entities held by the adapter carry this screen's selection state.
 */
package com.peldelia.iotplugin.ui.playback.browse

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.databinding.ActivityPlaybackPlayerBinding
import com.peldelia.iotplugin.entity.CloudPlaybackEntity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.ui.playback.AlarmChooseCmd
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackCache

/**
 * 录影回放图片浏览界面
 *
 */

class PlaybackBrowseActivity:BasicActivity<ActivityPlaybackPlayerBinding>() {
    private var entity:PlaybackInfoEntity? = null//图片数据
    private var titleHidden = false//是否隐藏标题
    private lateinit var browseAdapter: PlaybackBrowseAdapter
    /**
     * Alarm ids already chosen when the screen opened; they are used only to mark entities and for
     * the first title count.
     */
    private var selectArrays: List<String> = mutableListOf()

    /**
     * Listeners are registered before the list is loaded, so the final checkbox update in
     * loadPlaybackList also passes through the checked-change listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取数据
        entity = intent!!.getSerializableExtra("ENTITY") as PlaybackInfoEntity?//图片数据
        selectArrays = intent!!.getStringArrayListExtra("SELECT_ARRAYS") as ArrayList<String>
        viewBinding.idCloseIv.setImageResource(R.drawable.xt_alarmpic_video_browse_src)
        viewBinding.idTitleTv.setTextColor(Color.WHITE)

        //绑定事件监听器
        bindListeners()
        //加载图片列表
        loadPlaybackList()
        //返回
        viewBinding.idCloseIv.setOnClickListener{
            // Goes through onBackPressed, so in landscape the close button first rotates to
            // portrait instead of leaving.
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 切换标题显示，返回是否隐藏标题
     */
    fun initViewBinding(): Boolean {
        // Toggles on every call and returns the new hidden state: the first call hides the title
        // bar and returns true.
        titleHidden = !titleHidden
        if (titleHidden) {
            viewBinding.idTitleLayout.visibility = View.GONE
        } else {
            viewBinding.idTitleLayout.visibility = View.VISIBLE
        }
        return titleHidden
    }

    fun isTitleHidden() = titleHidden

    /**
     * 更新标题中的选中数量
     */
    private fun updateTitleCount() {
        // The count comes from the ids passed in at start, not from AlarmChooseCmd; later changes
        // set the title in the checked-change listener instead.
        val getString = getString(R.string.xt_ui_arming_alarmFragment_chooseTitle, selectArrays.size.toString())
        viewBinding.idTitleTv.text = getString
    }

    /**
     * 加载图片列表
     */
    private fun loadPlaybackList() {
        val pageData: MutableList<PlaybackInfoEntity> = ArrayList()
        // Every cached JSON value is parsed into a CloudPlaybackEntity and its list is appended,
        // so pages follow the map's key order; a value that parses to null or has no list adds
        // nothing.
        CloudPlaybackCache.cloudTimeDataMap.keys.forEach { itemTime ->
            val value = CloudPlaybackCache.cloudTimeDataMap[itemTime] ?: return@forEach
            val type = object : TypeToken<CloudPlaybackEntity>() {}.type
            val cloudPlaybackEntity = JsonTools.jsonToEntityWithType(value, type) as CloudPlaybackEntity?
            val list = cloudPlaybackEntity?.list?: ArrayList()
            pageData.addAll(list)
        }
        // Marks each entity whose alarmId appears among the chosen ids, so the checkbox state
        // survives page changes.
        pageData.forEach{ itemData->
            selectArrays.forEach { itemChoose ->
                if (itemData.alarmId == itemChoose)
                    itemData.isSelect = true
            }

        }
        //适配器
        browseAdapter = PlaybackBrowseAdapter(entities = pageData, fm = supportFragmentManager)
        viewBinding.idVp.adapter = browseAdapter
        viewBinding.idCb.visibility = View.VISIBLE
        //页面初始化
        var nextIndex = 0
        // Picks the last page whose alarmId equals the opened entity's; null ids never match, and
        // with no match the pager starts at page 0. For example, ids [a, b, c] with entity b give
        // index 1.
        for ((index,item) in pageData.withIndex()){
            if (item.alarmId != null && item.alarmId == entity?.alarmId)
                nextIndex = index
        }
        viewBinding.idVp.currentItem = nextIndex
        updateTitleCount()

        // Only ever sets the box to checked; the flag comes from the passed entity, not from the
        // page it matched.
        if (entity!=null&&entity!!.isSelect)
            viewBinding.idCb.isChecked = true
    }

    /**
     * 绑定事件监听器
     */
    private fun bindListeners(){
        // Reads the current page's entity, so it depends on browseAdapter being set by
        // loadPlaybackList; the title then shows the count returned by changeChoose.
        viewBinding.idCb.setOnCheckedChangeListener { v, isChecked ->
            val position = viewBinding.idVp.currentItem
            val adapter = browseAdapter
            val entity = adapter.entities[position]
            entity.isSelect = isChecked

            val alarmChooseCmd = PluginCmdFactory.getAssignCmd(AlarmChooseCmd::class.java)
            val changeCounts = alarmChooseCmd?.changeChoose(entity.alarmId,isChecked)

            val getString = getString(R.string.xt_ui_arming_alarmFragment_chooseTitle, changeCounts.toString())
            viewBinding.idTitleTv.text = getString
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        viewBinding.idVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // CompoundButton calls its listener only when the checked state really changes, so
            // copying an equal value here does not reach changeChoose.
            override fun onPageSelected(position: Int) {
                val adapter = browseAdapter
                val entity = adapter.entities[position]
                viewBinding.idCb.isChecked = entity.isSelect
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.colorAccent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * In portrait the screen closes; in landscape the first press only forces portrait, so a
     * second press is needed to leave.
     */
    override fun onBackPressed() {
        if (BasicTools.isScreenPortrait()) {
            super.onBackPressed()
            finish()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    }

    /**
     * Returns false so the status bar is treated as dark behind the white title.
     */
    override fun isLightStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * 跳转录影回放图片浏览界面
         */
        fun start(context: Context?, entity: PlaybackInfoEntity?, arrays:ArrayList<String> ) {
            // A null context is only logged and no screen opens; the extra keys must match those
            // read in onCreate.
            if (context == null){
                RaltaraLogUtils.i("BrowseActivity","startActivity : context is null")
                return
            }
            val i = Intent()
            i.putExtra("ENTITY", entity)
            i.putStringArrayListExtra("SELECT_ARRAYS", arrays)
            i.setClass(context, PlaybackBrowseActivity::class.java)
            context.startActivity(i)
        }
    }

}
