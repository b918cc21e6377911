/*
 * Binds face entries into circular avatar cells with a caption. An entry with isAll set or faceId
 * 0 is drawn with ItemCircleAvatarOtherBinding; every other entry uses ItemCircleAvatarBinding
 * plus its icon. A tap opens AiRoleEventActivity, or, when isClickSelect is set, reports the face
 * through OnFaceClickListener and then marks it selected across the list. Selection lives in each
 * entry's isSelect and shows as the circle background on the next bind.
 */
package com.peldelia.iotplugin.ui.aialbum

import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.ItemCircleAvatarBinding
import com.peldelia.iotplugin.databinding.ItemCircleAvatarOtherBinding
import com.peldelia.iotplugin.entity.FaceInfoEntity
import com.peldelia.iotplugin.ui.aialbum.roleevent.AiRoleEventActivity
import com.peldelia.iotplugin.ui.widget.newwidget.FrameImageLayout

class AiFaceAdapter: BaseQuickAdapter<FaceInfoEntity, BaseViewHolder>(R.layout.item_ai_face_layout) {
    private var faceClickListener: OnFaceClickListener? = null

    override fun convert(holder: BaseViewHolder, item: FaceInfoEntity) {
        if (item.isAll || item.faceId == 0L){
            val frameLayout = holder.getView<FrameImageLayout<ItemCircleAvatarOtherBinding>>(R.id.id_frame_layout)
            // A fresh binding is inflated on every bind and handed to the frame layout, so the
            // click listener is attached to that new view each time.
            val binding = ItemCircleAvatarOtherBinding.inflate(LayoutInflater.from(context))
            frameLayout.setBinding(binding)
                .setBackgroundRes(if (!item.isSelect) R.drawable.shape_circle_color else R.drawable.shape_circle_empty_select)
                .rebuild()
            binding.idLayout.setOnClickListener {
                if (item.isClickSelect){
                    // The listener is called before the isSelect flags change.
                    faceClickListener?.onFaceClick(item)
                    setSelectedFace(item)
                }else {
                    AiRoleEventActivity.start(context)
                }
            }
        }else {
            val frameLayout = holder.getView<FrameImageLayout<ItemCircleAvatarBinding>>(R.id.id_frame_layout)
            val binding = ItemCircleAvatarBinding.inflate(LayoutInflater.from(context))
            binding.idGlideIv.setCircleImageUrl(item.iconUrl)
            frameLayout.setBinding(binding)
                .setBackgroundRes(if (!item.isSelect) -1 else R.drawable.shape_circle_empty_select)
                .rebuild()
            binding.idGlideIv.setOnClickListener {
                if (item.isClickSelect){
                    faceClickListener?.onFaceClick(item)
                    setSelectedFace(item)
                }else {
                    AiRoleEventActivity.start(context)
                }
            }

        }
        holder.setText(R.id.id_title_tv, item.markName)
    }

    /**
     * Matches by faceId, not by object, so selecting face 7 sets isSelect on every entry with
     * faceId 7 and clears it on the rest. A null item clears all entries. notifyDataSetChanged
     * then rebinds every cell to redraw the backgrounds.
     */
    private fun setSelectedFace(item: FaceInfoEntity?){
        val listIterator = data.listIterator()
        while (listIterator.hasNext()){
            val next = listIterator.next()
            next.isSelect = item != null && item.faceId == next.faceId

        }
        notifyDataSetChanged()
    }

    fun setFaceClickListener(faceClickListener: OnFaceClickListener) {
        this.faceClickListener = faceClickListener
    }

    interface OnFaceClickListener {
        fun onFaceClick(entity: FaceInfoEntity?)
    }
}
