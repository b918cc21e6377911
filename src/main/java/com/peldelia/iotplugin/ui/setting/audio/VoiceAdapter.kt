/*
 * Lists voice entries in a RecyclerView with two row types: title rows (type 0) and selectable
 * voice rows (type 1). The checked row and the playing row are tracked as indices into data, and
 * they are refreshed through notifyItemChanged when they move. Playback goes through the shared
 * AudioPlayer, which receives a local .amr path built from the record directory and the entry's
 * file name, together with the entry URL. The enabled flag gates every click and is applied to
 * every row. The listener receives long presses on custom voices and taps on the check control.
 */
package com.peldelia.iotplugin.ui.setting.audio

import com.peldelia.iotplugin.R
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.entity.VoiceInfoEntity
import com.peldelia.iotplugin.recorder.AudioPlayer
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.ui.widget.DoorbellTextView
import com.peldelia.iotplugin.ui.widget.PlayProgressButton
import com.peldelia.iotplugin.ui.widget.VoiceItemView
import java.io.File

/**
 * data, context and notify* come from the BaseMultiItemQuickAdapter base class.
 */
class VoiceAdapter : BaseMultiItemQuickAdapter<VoiceInfoEntity, BaseViewHolder>() {

    companion object {
        private const val TAG = "VoiceAdapter"
    }

    /**
     * Stays null until setOnVoiceItemListener is called, and the ?. calls below make clicks silent
     * until then.
     */
    private var listener: OnVoiceItemListener? = null

    // 是否启用条目
    private var enabled = true

    // 选中条目
    private var checkedPosition = -1

    // 播放条目
    private var playingPosition = -1

    init {
        // 0: 描述文字, 1: 语音条目
        addItemType(0, R.layout.item_voice_title)
        addItemType(1, R.layout.item_voice_choose)
    }

    /**
     * 系统语音数量
     */
    fun getSystemVoiceCount(): Int {
        // Counts every entry with isSys == 1 regardless of its row type.
        var count = 0
        for (entity in data) {
            if (1 == entity.isSys) {
                count++
            }
        }
        return count
    }

    /**
     * 重置所有条目的播放状态
     */
    fun resetPlayStatus(item: VoiceInfoEntity) {
        // Entries whose extendData is null are skipped by the safe call.
        for (entity in data) {
            entity.extendData?.playStatus = PlayProgressButton.PlayStatus.INITIALIZE
        }
        // If item is in the list, only the previously playing row is redrawn and playingPosition
        // moves to item's index. Otherwise everything is redrawn and playingPosition is left
        // unchanged.
        if (data.contains(item)) {
            if (playingPosition >= 0) {
                notifyItemChanged(playingPosition)
            }
            playingPosition = data.indexOf(item)
        } else {
            notifyDataSetChanged()
        }
    }

    fun currentPlayingPosition(): Int {
        return playingPosition
    }

    override fun convert(holder: BaseViewHolder, item: VoiceInfoEntity) {
        when (holder.itemViewType) {
            0 -> {
                val view = holder.getView<DoorbellTextView>(R.id.tv_voice_title)
                view.setText(item.desc)
                view.isEnabled = enabled
            }
            1 -> {
                val voiceItemView = holder.getView<VoiceItemView>(R.id.view_voice_item)
                voiceItemView.isEnabled = enabled
                // Hides the divider on the last entry; setItemBackground below sets the divider
                // again afterwards. indexOf uses equality, so equal entries resolve to the first
                // match.
                voiceItemView.setDividerVisible(data.indexOf(item) != data.size - 1)
                voiceItemView.setData(item)
                // checkedPosition is also set as a side effect of binding, which keeps it in step
                // with the data after a full refresh.
                if (item.extendData?.checked == true) {
                    checkedPosition = data.indexOf(item)
                }
                voiceItemView.setOnViewClickListener(object : VoiceItemView.OnViewClickListener {
                    override fun onLongClick2() {
                        // 仅自定义语音响应
                        if (enabled && 1 != item.isSys) {
                            listener?.onActionClick(voiceItemView, item)
                        }
                    }

                    override fun onCheckClick() {
                        if (!enabled) {
                            return
                        }
                        listener?.onItemClick(item)
                    }

                    override fun onPlayClick(status: PlayProgressButton.PlayStatus) {
                        // 切换播放条目时先停止之前的播放
                        if (playingPosition != data.indexOf(item)) {
                            AudioPlayer.INSTANCE.stop()
                            notifyItemChanged(playingPosition)
                        }
                        // Set before the branch below, so tapping a row that is currently playing
                        // keeps it as the playing row while stopping it.
                        playingPosition = data.indexOf(item)
                        when (status) {
                            // A tap during playback stops it; the INITIALIZE and PAUSE states
                            // start playback from the file path, and any other state does nothing.
                            PlayProgressButton.PlayStatus.PLAYING -> AudioPlayer.INSTANCE.stop()
                            PlayProgressButton.PlayStatus.INITIALIZE, PlayProgressButton.PlayStatus.PAUSE -> {
                                // saveFileName wins when non-empty, otherwise name is used. For
                                // name "bell" with an empty saveFileName the path becomes "<record
                                // path>/bell.amr".
                                val fileName = if (TextUtils.isEmpty(item.extendData?.saveFileName)) {
                                    item.extendData?.name
                                } else {
                                    item.extendData?.saveFileName
                                }
                                val path = "${StorageTools.getRealRecordPath()}${File.separator}${fileName}.amr"
                                // A missing url is passed as an empty string; each progress
                                // callback updates this row's view.
                                AudioPlayer.INSTANCE.play(path, item.url ?: "", object : AudioPlayer.PlayProgressListener {
                                    override fun onProgress(currentPosition: Int, duration: Int) {
                                        RaltaraLogUtils.d(TAG, "onPositionChange currentPosition:$currentPosition duration:$duration")
                                        voiceItemView.setCurrentPlayPosition(currentPosition, duration)
                                    }
                                })
                            }
                            else -> {
                            }
                        }
                    }
                })
                // Runs last, so its divider choice overrides the one set earlier in convert.
                setItemBackground(data.indexOf(item), voiceItemView)
            }
        }
    }

    fun isItemsEnabled(): Boolean {
        return enabled
    }

    /**
     * 根据条目在分组中的位置设置背景和分隔线
     */
    private fun setItemBackground(position: Int, view: VoiceItemView) {
        // A single row is drawn as one fully rounded card with no divider.
        if (data.size == 1) {
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_white_16_rounded_corners)
            view.setDividerVisible(false)
            return
        }
        // Neighbours that are not title rows belong to the same group. For [title, A, B, C], A
        // gets top corners and a divider, B a flat background and a divider, and C bottom corners
        // with no divider. A row with titles or list ends on both sides is fully rounded.
        if (position != 0 && data[position - 1].viewType != 0) {
            if (position != data.size - 1 && data[position + 1].viewType != 0) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_bg))
                view.setDividerVisible(true)
            } else {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_white_16_bottom_rounded_corners)
                view.setDividerVisible(false)
            }
        } else if (position != data.size - 1 && data[position + 1].viewType != 0) {
            view.setDividerVisible(true)
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_white_16_top_rounded_corners)
        } else {
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_white_16_rounded_corners)
            view.setDividerVisible(false)
        }
    }

    /**
     * 设置选中条目
     */
    fun setCheckedItem(item: VoiceInfoEntity) {
        for (entity in data) {
            // Marks exactly the entries equal to item as checked and clears all others.
            entity.extendData?.checked = entity == item
        }
        // Redraws the old checked row before the new one, so both rows reflect the change; a
        // position of -1 means nothing was checked before.
        if (checkedPosition >= 0) {
            notifyItemChanged(checkedPosition)
        }
        checkedPosition = data.indexOf(item)
        notifyItemChanged(checkedPosition)
    }

    fun setItemsEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Triggers a full rebind so that convert applies the new flag to every row.
        notifyDataSetChanged()
    }

    /**
     * 自定义语音数量
     */
    fun getCustomVoiceCount(): Int {
        var count = 0
        for (entity in data) {
            // Unlike getSystemVoiceCount, this skips title rows and counts only type-1 rows that
            // are not system voices.
            if (entity.isSys != 1 && 1 == entity.viewType) {
                count++
            }
        }
        return count
    }

    fun setOnVoiceItemListener(listener: OnVoiceItemListener) {
        this.listener = listener
    }

    /**
     * onActionClick fires on a long press of a custom voice only; onItemClick fires on the check
     * control. Both fire only while the rows are enabled.
     */
    interface OnVoiceItemListener {
        fun onActionClick(view: View, item: VoiceInfoEntity)

        fun onItemClick(item: VoiceInfoEntity)
    }
}
