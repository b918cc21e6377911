/*
 * Shows a horizontal strip of recognised faces and, under it, a vertical paged list of face events
 * for the face that is selected. When the view is created, initView sets up both lists and checks
 * that face detection is on and that faces are cached. If both checks pass, it fills the face
 * strip and loads the first page of events. addListener wires face taps to change selectedFaceId
 * and reload. Loading goes through AiFaceDiscernModel, and its callback picks the panel to show:
 * loading, event list, no result or error. The panel helpers share loadingAnimation and switch
 * those panels' visibility.
 */
package com.peldelia.iotplugin.ui.aialbum.facediscern

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.FaceInfoCache
import com.peldelia.iotplugin.databinding.FragmentAiFaceDiscernBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.FaceEventEntity
import com.peldelia.iotplugin.entity.FaceEventInfoEntity
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.AnimTools
import com.peldelia.iotplugin.ui.aialbum.AiFaceAdapter
import com.peldelia.iotplugin.ui.aialbum.AiFaceAndEventModel
import com.peldelia.iotplugin.ui.aialbum.AiFaceEventAdapter
import com.peldelia.iotplugin.ui.aialbum.eventplayer.AiEventPlayerActivity
import com.peldelia.iotplugin.ui.aialbum.facemanager.AiFaceManagerActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.widget.ColoredClickableSpan
import com.peldelia.iotplugin.ui.widget.decoration.SpaceDecoration
import com.peldelia.iotplugin.ui.widget.decoration.StickyDecoration
import com.peldelia.iotplugin.ui.widget.window.ListPopupWindow

/**
 * AI人脸识别Fragment
 */
class AiFaceDiscernFragment : BasicFragment<FragmentAiFaceDiscernBinding>() {
    /**
     * Face whose events are listed. -1 means all faces and 0 is the stranger entry built in
     * checkAndFillFaceList. The value is passed to the model on every load and to the event player
     * on each click.
     */
    private var selectedFaceId: Long = -1
    private var popupWindow: ListPopupWindow? = null
    /**
     * Set by showLoading and stopped by showFaceList and applyHostLocale, so the spinner only runs
     * while the loading panel is up.
     */
    private var loadingAnimation: AnimationDrawable? = null

    private val faceDiscernModel: AiFaceDiscernModel by lazy {
        ViewModelProvider(this)[AiFaceDiscernModel::class.java]
    }
    private val faceAdapter: AiFaceAdapter by lazy { AiFaceAdapter() }
    private val faceEventAdapter: AiFaceEventAdapter by lazy { AiFaceEventAdapter() }

    /**
     * With isLoadMore false it loads the first page and shows the loading panel. With true it is
     * called by the list's load-more listener and adds rows under the existing ones.
     */
    private fun loadFaceEvents(isLoadMore: Boolean) {
        RaltaraLogUtils.e(logTag, "------------------get face event start--------------------------")
        faceDiscernModel.loadFaceInfoData(selectedFaceId, isLoadMore, this, object :
            AiFaceAndEventModel.FaceLoadListener {
            override fun onStart() {
                if (!isLoadMore) {
                    showLoading()
                }
            }

            // When the adapter already has rows, the model appends the page itself through
            // fillAdapterPaged and data is not used here. Only an empty result from a load-more
            // call switches to the no-result panel. A first page, even an empty one, shows the
            // list with data.
            override fun onFilterResult(isLoadMore: Boolean, data: MutableList<FaceEventEntity>) {
                val oldSize = faceEventAdapter.data.size
                val currentSize = data.size
                if (oldSize > 0) {
                    faceDiscernModel.fillAdapterPaged(faceEventAdapter, isLoadMore)
                } else {
                    if (currentSize <= 0 && isLoadMore) {
                        RaltaraLogUtils.i(logTag, "initData data is null")
                        applyErrorState(false)
                    } else {
                        showFaceList()
                        faceEventAdapter.setNewInstance(data)
                    }

                    // A load-more reply that reaches this branch marks the end of paging. A first
                    // page marks loading complete so that scrolling can ask for the next page.
                    if (isLoadMore) {
                        faceEventAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        faceEventAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }

            // With rows on screen, only the load-more footer shows the failure. With nothing
            // loaded, the full-page error panel replaces the list.
            override fun onFailed(s: String?, request: Int) {
                if (faceEventAdapter.data.size > 0) {
                    faceEventAdapter.loadMoreModule.loadMoreFail()
                } else {
                    applyErrorState(true)
                }
            }
        })

    }

    /**
     * true shows the error panel and false shows the no-result panel. Both hide the loading and
     * no-record panels.
     */
    private fun applyErrorState(isErrorState: Boolean) {
        if (isErrorState) {
            // 错误页面
            viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
            viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
            viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            // 没数据
            viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
            viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
            viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE
            viewBinding.idPageNoResultLayout.idRootLayout.visibility = View.VISIBLE
        }
    }


    private fun initView() {
        viewBinding.idPageNoResultLayout.idNoResultTv.text = getString(R.string.no_event_data)

        viewBinding.idFaceRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Item decorations need a Context, so they are only added while the fragment is attached.
        context?.let {
            viewBinding.idFaceRv.addItemDecoration(
                SpaceDecoration().setRightSpace(com.raltara.diplibrary.R.dimen.dp_16)
                    .setContext(it)
            )
        }
        viewBinding.idFaceRv.adapter = faceAdapter

        viewBinding.idFaceEventRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        context?.let {
            val decoration: StickyDecoration = StickyDecoration(it).setHeaderTextProvider(object : StickyDecoration.HeaderTextProvider {
                override fun getHeaderText(position: Int): String {
                    // Sticky headers look up labels by adapter position, so dateLabels must
                    // hold one entry per event row, or the row gets an empty header.
                    return faceDiscernModel.dateLabels[position] ?: ""
                }
            })
            viewBinding.idFaceEventRv.addItemDecoration(decoration)
        }
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
        faceEventAdapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        // Each scroll to the end of the event list asks for the next page with the current
        // selectedFaceId.
        faceEventAdapter.loadMoreModule.setOnLoadMoreListener {
            loadFaceEvents(true)
        }

        // When the check fails, applyHostLocale has already shown the no-record panel, and neither
        // the face strip nor the events are loaded.
        if (!checkFaceDiscern()) {
            return
        }
        checkAndFillFaceList()
        loadFaceEvents(false)
    }

    private fun addListener() {
        viewBinding.idFaceManagerTv.setOnClickListener {
            AiFaceManagerActivity.start(
                context
            )
        }

        // A long press on an event image opens the options popup. A tap opens the player for that
        // alarm, starting at its start time and passing the face filter that is current.
        faceEventAdapter.listener = object : AiFaceEventAdapter.OnImageActionListener {
            override fun onImageLongClick(view: View) {
                showOption(view)
            }

            override fun onImageClick(item: FaceEventInfoEntity) {
                AiEventPlayerActivity.start(
                    context,
                    item.alarmId,
                    item.startTime,
                    selectedFaceId
                )
            }
        }

        faceAdapter.setFaceClickListener(object : AiFaceAdapter.OnFaceClickListener {
            override fun onFaceClick(item: FaceInfoEntity?) {
                // Tapping the face that is already selected does nothing, so the list is not
                // reloaded.
                if (item != null && item.faceId == selectedFaceId) {
                    return
                }

                // Tapping the all entry gives -1, the stranger entry (faceId 0) gives 0, and a
                // null item gives -1.
                selectedFaceId = if (item != null && item.isAll) -1L else (item?.faceId
                    ?: -1L)

                // Besides the checks, checkFaceDiscern empties the event list, so the new face's
                // events never mix with old rows.
                if (!checkFaceDiscern()) {
                    return
                }

                loadFaceEvents(false)
            }
        })

    }

    /**
     * 检测人脸识别
     **/
    private fun checkFaceDiscern(): Boolean {
        // A missing model chain or a faceDet of 0 counts as detection off. Either that or an empty
        // face cache leads to applyHostLocale and a false return.
        if ((DeviceManager.getModelInfo()?.writable?.guardParm?.param?.faceDet ?: 0) == 0) {
            applyHostLocale()
            return false
        }

        if (FaceInfoCache.getCachedFaces().size <= 0) {
            applyHostLocale()
            return false
        }
        faceEventAdapter.reset()
        // Setting the adapter to null and back makes the RecyclerView drop its current item views
        // before the data is cleared.
        viewBinding.idFaceEventRv.adapter = null
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
        faceEventAdapter.data.clear()
        faceEventAdapter.notifyDataSetChanged()
        return true
    }

    /**
     * Stops the spinner and hides the loading, no-record and error panels, then shows the face
     * strip and the event list.
     */
    private fun showFaceList() {
        loadingAnimation?.stop()
        viewBinding.idPageLoadLayout.idLoadingIv.clearAnimation()
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE

        viewBinding.idFaceListLayout.visibility = View.VISIBLE
        viewBinding.idFaceEventRv.visibility = View.VISIBLE
    }

    /**
     * Clears the event rows so that a new first page starts from an empty list. The drawable
     * returned by starDrawableAnim is kept so that other panels can stop it.
     */
    private fun showLoading() {
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoResultLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE

        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.VISIBLE

        viewBinding.idFaceEventRv.adapter = null
        viewBinding.idFaceEventRv.adapter = faceEventAdapter
        faceEventAdapter.data.clear()
        faceEventAdapter.notifyDataSetChanged()

        loadingAnimation = AnimTools.starDrawableAnim(viewBinding.idPageLoadLayout.idLoadingIv)
    }

    /**
     * 检测并填人脸信息列表
     **/
    private fun checkAndFillFaceList(): Boolean {
        // fill rv:
        val items: MutableList<FaceInfoEntity> =
            ArrayList()
        // The all entry comes first and starts selected, followed by the stranger entry with
        // faceId 0. Faces from getAbnormalFaces follow, each made tappable. The return value
        // reports only whether the face cache has entries.
        val allItem = FaceInfoEntity()
        allItem.isAll = true
        allItem.isClickSelect = true
        allItem.isSelect = true
        allItem.markName = getString(R.string.all)
        items.add(allItem)

        val unknownItem = FaceInfoEntity()
        unknownItem.isClickSelect = true
        unknownItem.faceId = 0L
        unknownItem.markName = getString(R.string.strange)
        items.add(unknownItem)

        val abnormalFaces =
            FaceInfoCache.getAbnormalFaces()
        for (face in abnormalFaces) {
            face.isClickSelect = true
        }
        items.addAll(abnormalFaces)
        faceAdapter.setNewInstance(items)
        return FaceInfoCache.getCachedFaces().size > 0
    }

    /**
     * Hides every panel and both lists, then shows the no-record panel. When face detection is
     * off, the tips text gets a tappable span that opens settings.
     */
    fun applyHostLocale() {
        loadingAnimation?.stop()
        viewBinding.idPageLoadLayout.idLoadingIv.clearAnimation()
        viewBinding.idPageLoadLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPagePageErrorLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPageNoResultLayout.idRootLayout.visibility = View.GONE
        viewBinding.idFaceListLayout.visibility = View.GONE
        viewBinding.idFaceEventRv.visibility = View.GONE

        if ((DeviceManager.getModelInfo()?.writable?.guardParm?.param?.faceDet ?: 0) == 0) {
            val string = context?.getString(R.string.no_face_tips)
            val spanString = SpannableString(string)
            viewBinding.idPageNoRecordLayout.idNoRecordTv.text = spanString
            // Falls back to gray when the fragment has no context.
            val color = context?.resources?.getColor(R.color.color_5EB2FF) ?: Color.GRAY
            // The span covers the fixed range 14 (inclusive) to 21 (exclusive), so no_face_tips
            // must be at least 21 characters long or setSpan throws.
            spanString.setSpan(ColoredClickableSpan(color, View.OnClickListener {
                SettingActivity.start(activity, "WATCH_HOME_FRAGMENT_TAG")
            }), 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the press tint.
            viewBinding.idPageNoRecordLayout.idNoRecordTv.movementMethod =
                LinkMovementMethod.getInstance()
            viewBinding.idPageNoRecordLayout.idNoRecordTv.text = spanString
            viewBinding.idPageNoRecordLayout.idNoRecordTv.highlightColor = Color.TRANSPARENT
            viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            viewBinding.idPageNoRecordLayout.idRootLayout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refills the event list from the model's data each time the fragment returns to the
        // foreground, for example after leaving the player or face manager.
        faceDiscernModel.fillAdapter(faceEventAdapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        addListener()
    }

    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // Unchecked cast: the class returned is always AiFaceDiscernCmd, whatever T the caller
        // asks for.
        return AiFaceDiscernCmd::class.java as Class<T>
    }

    /**
     * 更多操作
     **/
    private fun showOption(anchor: View) {
        // Dismisses a popup that is still open before building a new one, so at most one options
        // popup is shown.
        if (null != popupWindow) {
            popupWindow!!.dismiss()
        }
        context?.let {
            popupWindow = ListPopupWindow(it)
            // Option taps are ignored, so the popup only displays the entries of
            // faceItemOperationArrays.
            popupWindow?.setItemClickListener(NoOpItemSelectedListener())
            val options =
                it.resources.getStringArray(R.array.faceItemOperationArrays)
            popupWindow?.showAtPosition(anchor, anchor, options.toList())
                ?.setOnDismissListener(NoOpDismissListener.DISMISS_LISTENER)
        }
    }

    /**
     * 空实现 ItemSelectedListener
     */
    class NoOpItemSelectedListener : ListPopupWindow.OnItemSelectListener {
        override fun onItemSelected(index: Int) {
            // No operation
        }
    }

    /**
     * 空实现 DismissListener
     */
    class NoOpDismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            // No operation
        }

        companion object {
            /**
             * One shared instance serves every popup, since the listener has no state.
             */
            val DISMISS_LISTENER = NoOpDismissListener()
        }
    }
}
