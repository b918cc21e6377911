/*
 * Plays back face events: a horizontal strip of flagged faces above a vertical, date-headed list
 * of events loaded page by page through AiEventPlayerModel. start() packs the alarm id, time and
 * face id into the Intent, and onCreate reads the time for the title and the face id for loading
 * before wiring both lists. loadFaceEvents hands the model a listener whose callbacks switch
 * between the loading, content and no-record layouts and drive the adapter's load-more state.
 * Sticky header text comes from the model's dateLabels, keyed by adapter position.
 */
package com.peldelia.iotplugin.ui.aialbum.eventplayer

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.databinding.ActivityAiAlbumEventPlayerBinding
import com.peldelia.iotplugin.entity.FaceEventEntity
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.aialbum.AiFaceAdapter
import com.peldelia.iotplugin.ui.aialbum.AiFaceAndEventModel
import com.peldelia.iotplugin.ui.aialbum.AiFaceEventAdapter
import com.peldelia.iotplugin.ui.widget.decoration.SpaceDecoration
import com.peldelia.iotplugin.ui.widget.decoration.StickyDecoration

class AiEventPlayerActivity : AppBarActivity<ActivityAiAlbumEventPlayerBinding>() {

    private val faceAdapter by lazy { AiFaceAdapter() }
    private val faceEventAdapter by lazy { AiFaceEventAdapter() }
    private var loadingAnim: AnimationDrawable? = null
    private val eventPlayerModel by lazy { ViewModelProvider(this)[AiEventPlayerModel::class.java] }


    companion object{
        fun start(context: Context?, alarmId:String, time:Long, faceId:Long?){
            // With no context the call only logs and returns, so nothing is started.
            if(null == context){
                RaltaraLogUtils.i("EventPlayerActivity", "startActivity : context is null")
                return
            }
            val intent = Intent()
            intent.setClass(context, AiEventPlayerActivity::class.java)
            intent.putExtra("alarm_id",alarmId)
            intent.putExtra("time",time)
            // A null faceId is stored as a null extra, which getLongExtra in onCreate reads back
            // as the -1 default.
            intent.putExtra("face_Id",faceId)
            context.startActivity(intent)
        }
    }

    /**
     * -1 stands for no face id, both when the extra is absent and when it was null, and is passed
     * as is to loadFaceInfoData.
     */
    private var faceId : Long = -1L

    /**
     * Sets up the face list and the face event list.
     */
    private fun initRecyclerViews() {
        viewBinding.idFaceRv.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Spacing is given as dimension resource ids together with this context.
        viewBinding.idFaceRv.addItemDecoration(
            SpaceDecoration()
                .setLeftSpace(com.raltara.diplibrary.R.dimen.dp_9)
                .setRightSpace(com.raltara.diplibrary.R.dimen.dp_9)
                .setContext(this)
        )
        viewBinding.idFaceRv.adapter = faceAdapter

        viewBinding.idFaceEventRv.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val stickyDecoration = StickyDecoration(this)
            .setHeaderTextProvider(object : StickyDecoration.HeaderTextProvider{
                override fun getHeaderText(position: Int): String {
                    // Positions without a label produce empty header text.
                    return eventPlayerModel.dateLabels[position] ?: ""
                }

            })
        viewBinding.idFaceEventRv.addItemDecoration(stickyDecoration)
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
        // Each load-more request asks the model for the next page with isLoadMore set to true.
        faceEventAdapter.loadMoreModule.setOnLoadMoreListener {
            loadFaceEvents(true)
        }
        eventPlayerModel.fillAdapter(faceEventAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val alarmId : String? = intent.getStringExtra("alarm_id")
        // A missing time falls back to the current moment.
        val time = intent.getLongExtra("time", System.currentTimeMillis())
        faceId = intent.getLongExtra("face_Id", -1L)
        val yearStr = getString(R.string.calendar_year)
        val monthStr = getString(R.string.calendar_month)
        val dayStr = getString(R.string.sun)
        // The localized unit strings follow the year, month and day digits, with the day suffix
        // taken from R.string.sun, then the time of day to the second.
        val pattern = "yyyy${yearStr}MM${monthStr}dd$dayStr HH:mm:ss"
        setTitle(TimeTools.getTimeFormat(time, pattern))
        initRecyclerViews()
    }

    /**
     * Hides every page state so the caller can then show exactly one.
     */
    private fun hideAllStatus() {
        viewBinding.idContentLayout.visibility = View.GONE
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
    }

    private fun showLoading() {
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE
        // The returned animation is kept so later state changes can stop it.
        loadingAnim = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    /**
     * Returns at once when the list already has items, so loaded events are never replaced by the
     * no-record message; otherwise it stops the loader and shows only the no-record layout.
     */
    fun buildContentView() {
        val faceEventDataSize = faceEventAdapter.data.size
        if(faceEventDataSize > 0){
            RaltaraLogUtils.i(logTag, "disposePagerHintStatus : faceEventDataSize $faceEventDataSize")
            return
        }
        loadingAnim?.stop()
        viewBinding.idPageLoadLayout.idLoadingIv.clearAnimation()
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE

        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE

        val text = getString(R.string.lib_res_tips_no_face_record_time)
        val notTimeSpan: Spannable = SpannableString(text)
        viewBinding.idPageNoRecordLayout.idNoRecordTv.text = notTimeSpan
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.VISIBLE
        viewBinding.idContentLayout.visibility = View.GONE
    }

    private fun showContent() {
        loadingAnim?.stop()
        viewBinding.idPageLoadLayout.idLoadingIv.clearAnimation()
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idContentLayout.visibility = View.VISIBLE
    }

    private fun updateFaceList() {
        val faceInfoList : MutableList<FaceInfoEntity> = mutableListOf()
        // Every abnormal face from the cache is marked selected before it is shown.
        val abnormalFaces : List<FaceInfoEntity> = FaceInfoCache.getAbnormalFaces()
        for (faceInfoEntity in abnormalFaces) {
            faceInfoEntity.isClickSelect = true
        }
        faceInfoList.addAll(abnormalFaces)
        // With no faces the strip and its container are hidden and the adapter keeps its old data.
        if(faceInfoList.size <= 0) {
            viewBinding.idFaceRv.visibility = View.GONE
            viewBinding.idFaceListLayout.visibility = View.GONE
        }else{
            viewBinding.idFaceRv.visibility = View.VISIBLE
            viewBinding.idFaceListLayout.visibility = View.VISIBLE
            faceAdapter.setNewInstance(faceInfoList)
        }
    }

    private fun loadFaceEvents(isLoadMore:Boolean) {
        RaltaraLogUtils.e(logTag,"------------------get face event start--------------------------")
        eventPlayerModel.loadFaceInfoData(
            faceId,
            isLoadMore,
            this,
            object : AiFaceAndEventModel.FaceLoadListener{
            override fun onStart() {
                // Full-page loading is shown only for the first page; a load-more keeps the list
                // visible and relies on the adapter footer.
                if(!isLoadMore){
                    hideAllStatus()
                    showLoading()
                }
            }

            override fun onFilterResult(isLoadMore: Boolean, list: MutableList<FaceEventEntity>) {
                // This isLoadMore is the callback's own parameter and shadows the outer one.
                val dataSize: Int = faceEventAdapter.data.size
                val recordSize: Int = list.size
                // Once the adapter holds items, the model does the appending. For example, a first
                // load of 20 events into an empty adapter takes the else branch: faces and content
                // are shown, the 20 events are set, and loadMoreComplete lets scrolling fetch the
                // next page.
                if (dataSize > 0) {
                    eventPlayerModel
                        .fillAdapterPaged(faceEventAdapter, isLoadMore)
                } else {
                    // Only an empty load-more page on an empty list shows the no-record state; an
                    // empty first page still goes to the content branch.
                    if (recordSize <= 0 && isLoadMore) {
                        RaltaraLogUtils.i(logTag, "initData data is null")
                        buildContentView()
                    }
                    else{
                        updateFaceList()
                        showContent()
                        faceEventAdapter.setNewInstance(list)
                    }
                    // An empty-list load-more marks paging finished, while a first page leaves
                    // paging open.
                    if (isLoadMore) {
                        faceEventAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        faceEventAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }

            override fun onFailed(msg: String?, code: Int) {
                // With items on screen a failure only flips the footer to its retry state; with
                // none, the no-record layout is shown.
                if( faceEventAdapter.data.size > 0){
                    faceEventAdapter.loadMoreModule.loadMoreFail()
                }
                else{
                    buildContentView()
                }
            }

        })
    }
}
