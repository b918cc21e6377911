/*
 * Shows one row per day of face events, each with a grid of thumbnails. Taps and long presses on a
 * thumbnail go to an optional listener. convert sets the date text, tags the grid with the day's
 * time and starts bindPictures. bindPictures inflates one binding per event and adds them to the
 * grid only if the tag still matches once all are built.
 */
package com.peldelia.iotplugin.ui.aialbum

import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.basic.SchedulerTransformers
import com.peldelia.iotplugin.databinding.ItemFaceEventItemLayoutBinding
import com.peldelia.iotplugin.entity.FaceEventEntity
import com.peldelia.iotplugin.entity.FaceEventInfoEntity
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.widget.newwidget.GridPicContainerLayout
import io.reactivex.Flowable

/***
Detail:人脸事件的适配器
 */
class AiFaceEventAdapter : BaseQuickAdapter<FaceEventEntity, BaseViewHolder>(R.layout.item_face_event_parent_layout), LoadMoreModule {

    /**
     * A tap passes the event's data; a long press passes the pressed image view.
     */
    interface OnImageActionListener {
        fun onImageLongClick(view: View)
        fun onImageClick(bean: FaceEventInfoEntity)
    }

    fun reset() {

    }

    /**
     * When null, taps and long presses do nothing, though the long press is still consumed.
     */
    var listener: OnImageActionListener? = null

    /**
     * item.time serves both as the date label and as the grid's tag that marks which day the grid
     * holds.
     */
    override fun convert(holder: BaseViewHolder, item: FaceEventEntity) {
        val cardChildren = holder.getView<GridPicContainerLayout<ItemFaceEventItemLayoutBinding>>(R.id.id_pic_container)
        holder.setText(R.id.id_date_view, TimeTools.getTimeYYYYMMDD(item.time))
        // A row reused for another date drops the pictures of the date it showed before.
        if (cardChildren.tag != item.time) {
            cardChildren.removeAllViews()
            cardChildren.tag = item.time
        }
        bindPictures(item, cardChildren)
    }

    private fun bindPictures(faceEvents: FaceEventEntity, cardChildren: GridPicContainerLayout<ItemFaceEventItemLayoutBinding>) {
        Flowable.fromIterable(faceEvents.list)
            .compose(SchedulerTransformers.flowableComputationToMain())
            .subscribe(object : BaseObserver2<FaceEventInfoEntity>() {
                // Bindings built in this pass only; none reaches the grid until every event has
                // been processed.
                private val faceBindings = ArrayList<ItemFaceEventItemLayoutBinding>()

                override fun onNext(t: FaceEventInfoEntity) {
                    super.onNext(t)
                    val create = ItemFaceEventItemLayoutBinding.inflate(LayoutInflater.from(context))
                    create.idImgIv.setSimpleImageUrl(t.url, R.mipmap.ic_default_bg)
                    create.idImgIv.setOnClickListener {
                        listener?.onImageClick(t)
                    }
                    create.idImgIv.setOnLongClickListener {
                        listener?.onImageLongClick(create.idImgIv)
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return@setOnLongClickListener true
                    }
                    // Caption text is derived from the event's start and end times.
                    val timeTips = TimeTools.timeComparisonDiffTime(t.startTime, t.endTime, false)
                    create.idTimeTv.text = timeTips
                    create.idFrameView.visibility = View.GONE
                    faceBindings.add(create)
                }

                override fun onComplete() {
                    super.onComplete()
                    // A row rebound to another date before this finished is left to that date.
                    if (cardChildren.tag == faceEvents.time) {
                        cardChildren.setBindings(faceBindings).addPendingViews()
                    }
                }
            })
    }
}
