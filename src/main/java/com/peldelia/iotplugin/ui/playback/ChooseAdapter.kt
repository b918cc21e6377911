/*
 * Binds each PlaybackInfoEntity to an adapter_choose row: the start time as HH:MM, an event image
 * from the entry's URL suffix, a selected or normal play icon, and a duration shown only for one
 * flag bit. bindAlarmTypes turns the alarmType bit field into a list of matched masks. It then
 * shows either one icon with an event-specific label, or up to four icons with a shared
 * multi-event label. BaseQuickAdapter calls convert for each visible row with a recycled holder,
 * so each call sets every view it may change.
 */
package com.peldelia.iotplugin.ui.playback

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView

class ChooseAdapter : BaseQuickAdapter<PlaybackInfoEntity, BaseViewHolder>(R.layout.adapter_choose) {

    companion object {
        private const val TAG = "ChooseAdapter"
    }

    /**
     * Single-bit masks tested in this order, so matched types enter alarmTypeList in the same
     * order. The masks 4 and 16 are tested too but have no branch in bindAlarmTypes, so a match on
     * them adds nothing.
     */
    private val alarmTypeMasks = arrayOf(
        2L,
        2097152L,
        32L,
        4L,
        16L,
        1L,
        16777216L
    )

    override fun convert(holder: BaseViewHolder, item: PlaybackInfoEntity) {
        holder.setText(R.id.id_recode_time_tv, TimeTools.getTimeHHMM(item.startTime))
        // A null suffix becomes an empty string, so setEventMsgImageUrl always receives a non-null
        // value.
        val url = item.imgUrlSuffix ?: ""
        val giv = holder.getView<GlideImageView>(R.id.id_start_bg_iv)

        giv.setEventMsgImageUrl(url)
        bindAlarmTypes(item.alarmType, holder)
        // only entries with bit 0x8000 set show their duration
        val isFaceRecognition: Boolean = (item.alarmType and 0x8000L) == 0x8000L
        // Visibility is set on every bind, not only when shown, so a recycled row from a flagged
        // entry does not keep its duration for an unflagged one; for example alarmType 0x8002
        // shows it and 0x0002 hides it.
        holder.setGone(R.id.id_duration_tv, !isFaceRecognition)
        if (isFaceRecognition) {
            holder.setText(R.id.id_duration_tv, TimeTools.formatSecondToSSMM(item.duration.toLong()))
        }
        // Both branches set the image so a recycled row never keeps the previous item's selection
        // state.
        if (item.isSelect) {
            holder.setImageResource(R.id.id_play_iv, R.drawable.record_play_selected)
        } else {
            holder.setImageResource(R.id.id_play_iv, R.drawable.record_play_nor)
        }
    }

    /**
     * Collects the matched masks from alarmType, falls back to 1 when none match, then fills the
     * event label and up to four type icons.
     */
    private fun bindAlarmTypes(alarmType: Long, holder: BaseViewHolder) {
        val tvName = holder.getView<AppCompatTextView>(R.id.id_event_name_tv)
        val alarmTypeList = ArrayList<Long>()
        for (type in alarmTypeMasks) {
            // alarmType and type is either the mask itself or 0, and 0 matches no branch, so only
            // set bits are collected. Example: alarmType 34 (2 + 32) gives 2 for the first mask
            // and 32 for the third, so the list becomes [2, 32].
            when (alarmType and type) {
                2L -> alarmTypeList.add(2L)
                2097152L -> alarmTypeList.add(2097152L)
                32L -> alarmTypeList.add(32L)
                1L -> alarmTypeList.add(1L)
                16777216L -> alarmTypeList.add(16777216L)
            }
        }

        // With no matched bit, for example alarmType 0x8000 alone, the entry is logged and shown
        // as if bit 1 were set, so the single-type branch below always has an entry.
        if (alarmTypeList.size == 0) {
            RaltaraLogUtils.i(TAG, "data error alarmType $alarmType")
            alarmTypeList.add(1L)
        }
        // All four icon slots are hidden first because the holder is recycled; only the slots this
        // item needs are shown again below.
        holder.setGone(R.id.id_iv_type_img, true)
        holder.setGone(R.id.id_iv_type_img1, true)
        holder.setGone(R.id.id_iv_type_img2, true)
        holder.setGone(R.id.id_iv_type_img3, true)
        // 根据传入的 alarmType 处理逻辑
        if (alarmTypeList.size == 1) {
            holder.setGone(R.id.id_iv_type_img, false)
            // Every value the list can hold has a branch here, so the label and the first icon are
            // always set; each label except the scene-linkage one is the event string formatted
            // into see_stranger.
            when (alarmTypeList[0]) {
                1L -> {
                    val eventString = context.getString(R.string.frames_change)
                    val text = context.getString(R.string.see_stranger, eventString)
                    tvName.text = text
                    holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_motion_nor)
                }
                32L -> {
                    tvName.text = context.getString(R.string.scene_linkage)
                    holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_scene_linkage_nor)
                }
                2097152L -> {
                    val eventStr = context.getString(R.string.car_move)
                    val text = context.getString(R.string.see_stranger, eventStr)
                    tvName.text = text
                    holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_car_nor)
                }
                2L -> {
                    val eventStr = context.getString(R.string.people_move)
                    val text = context.getString(R.string.see_stranger, eventStr)
                    tvName.text = text
                    holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_humanoid_nor)
                }
                16777216L -> {
                    val eventStr = context.getString(R.string.suspected_flame)
                    val text = context.getString(R.string.see_stranger, eventStr)
                    tvName.text = text
                    holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_flame_nor)
                }
            }
        } else {
            // 多个类型的处理
            var index = 0
            // Each matched type goes to the slot given by its position, index 0 to id_iv_type_img
            // through index 3 to id_iv_type_img3. With all five handled bits set, the fifth type
            // (16777216) gets index 4, which has no branch, so it is not shown. For [2, 32], slot
            // 0 gets the humanoid icon and slot 1 the scene-linkage icon.
            for (type in alarmTypeList) {
                when (index) {
                    0 -> {
                        holder.setGone(R.id.id_iv_type_img, false)
                        when (type) {
                            1L -> holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_motion_nor)
                            32L -> holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_scene_linkage_nor)
                            2097152L -> holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_car_nor)
                            2L -> holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_humanoid_nor)
                            16777216L -> holder.setImageResource(R.id.id_iv_type_img, R.drawable.icon_flame_nor)
                        }
                    }
                    1 -> {
                        holder.setGone(R.id.id_iv_type_img1, false)
                        when (type) {
                            1L -> holder.setImageResource(R.id.id_iv_type_img1, R.drawable.icon_motion_nor)
                            32L -> holder.setImageResource(R.id.id_iv_type_img1, R.drawable.icon_scene_linkage_nor)
                            2097152L -> holder.setImageResource(R.id.id_iv_type_img1, R.drawable.icon_car_nor)
                            2L -> holder.setImageResource(R.id.id_iv_type_img1, R.drawable.icon_humanoid_nor)
                            16777216L -> holder.setImageResource(R.id.id_iv_type_img1, R.drawable.icon_flame_nor)
                        }
                    }
                    2 -> {
                        holder.setGone(R.id.id_iv_type_img2, false)
                        when (type) {
                            1L -> holder.setImageResource(R.id.id_iv_type_img2, R.drawable.icon_motion_nor)
                            32L -> holder.setImageResource(R.id.id_iv_type_img2, R.drawable.icon_scene_linkage_nor)
                            2097152L -> holder.setImageResource(R.id.id_iv_type_img2, R.drawable.icon_car_nor)
                            2L -> holder.setImageResource(R.id.id_iv_type_img2, R.drawable.icon_humanoid_nor)
                            16777216L -> holder.setImageResource(R.id.id_iv_type_img2, R.drawable.icon_flame_nor)
                        }
                    }
                    3 -> {
                        holder.setGone(R.id.id_iv_type_img3, false)
                        when (type) {
                            1L -> holder.setImageResource(R.id.id_iv_type_img3, R.drawable.icon_motion_nor)
                            32L -> holder.setImageResource(R.id.id_iv_type_img3, R.drawable.icon_scene_linkage_nor)
                            2097152L -> holder.setImageResource(R.id.id_iv_type_img3, R.drawable.icon_car_nor)
                            2L -> holder.setImageResource(R.id.id_iv_type_img3, R.drawable.icon_humanoid_nor)
                            16777216L -> holder.setImageResource(R.id.id_iv_type_img3, R.drawable.icon_flame_nor)
                        }
                    }
                }
                index++
            }
            // With two or more types the label names no single event; multi_mb is formatted into
            // see_stranger instead.
            val multiText = context.getString(R.string.multi_mb)
            val text = context.getString(R.string.see_stranger, multiText)
            tvName.text = text
        }
    }

}
