/*
 * Binds cloud playback events, as PlaybackInfoEntity items, into list rows with load-more support.
 * Each row shows the start time, a thumbnail, alarm-type icons and a label, a duration for some
 * items, and a download icon. Taps on registered child views go to the PlaybackActionListener
 * given to setListener, except when a download tap finds too little storage, which shows a dialog
 * instead. The download icon follows DownloadEventMgr: it is set on each bind, refreshed after a
 * successful download request, and changed by a per-row DownloadStatusListener whenever the row's
 * EventProgressView reports a status. A long press opens AlarmChooseActivity, but only for the
 * owner and only while the adapter is not editable.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.download.DownloadStatus
import com.peldelia.iotplugin.download.event.DownloadEventMgr
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.playback.AlarmChooseActivity
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.itemtouch.ItemTouchHelperExtension
import com.peldelia.iotplugin.ui.widget.newwidget.EventProgressView
import com.peldelia.iotplugin.ui.widget.newwidget.GlideImageView
import com.peldelia.iotplugin.ui.widget.window.NullThrower

/**
 * Each row uses item_cloud_video. While editable is true, long presses are consumed and do
 * nothing.
 */
class CloudPlaybackInfoAdapter(var editable: Boolean) :
    BaseQuickAdapter<PlaybackInfoEntity, BaseViewHolder>(R.layout.item_cloud_video),
    LoadMoreModule {

    private var popupWindow: NullThrower? = null
    /**
     * Holds the last storage dialog, so that showDeleteDialog can dismiss it before it builds a
     * new one.
     */
    private var loadingDialog: ConfirmOrCancelDialog? = null

    /**
     * Receives all row actions. While it is null, taps are consumed and nothing happens.
     */
    private var listener: PlaybackActionListener? = null

    // Alarm type bit flags tested against each item's alarm type
    private val alarmTypeFlags = arrayOf<Long>(
        2L,
        2097152L,
        32L,
        4L,
        16L,
        1L,
        16777216L,
    )

    init {
        // Only these child ids reach the click listener below. A click on any other view in the
        // row is not dispatched.
        addChildClickViewIds(
            R.id.iv_url,
            R.id.cl_container,
            R.id.iv_delete,
            R.id.ivDownload,
            R.id.choose_btn
        )
        // Position indexes adapter.data. If that entry is not a PlaybackInfoEntity, the tap is
        // dropped.
        setOnItemChildClickListener { adapter, view, position ->
            val playbackInfoEntity = adapter.data[position] as? PlaybackInfoEntity ?: return@setOnItemChildClickListener
            when (view.id) {
                // A tap on the thumbnail or on the row body goes to onPlaybackDownload, not to the
                // download button path.
                R.id.iv_url, R.id.cl_container -> {
                    listener?.onPlaybackDownload(playbackInfoEntity)
                }

                R.id.ivDownload -> {
                    // The 100 is compared in whatever unit StorageTools reports. Below it, no
                    // request is sent and the user sees a dialog with only a cancel button.
                    if (StorageTools.getSDCardAvailSize() < 100) {
                        showDeleteDialog(context.getString(R.string.download_storage_space_no_enough))
                        return@setOnItemChildClickListener
                    }
                    // When the request succeeds, the row that shows this entry now, if any, gets
                    // its icon refreshed from DownloadEventMgr. A null alarmId is checked as an
                    // empty string.
                    listener?.onPlaybackRequest(playbackInfoEntity,  object: IResultListener<Boolean> {
                        override fun onStart() {
                        }

                        override fun onSuccess(data: Boolean?) {
                            // The position is looked up again from the item, because the list can
                            // change while the request runs. headerLayoutCount is added because
                            // view positions count header rows. If the row is not currently on
                            // screen, no view is found and nothing is updated.
                            val icon = getViewByPosition(getItemPosition(playbackInfoEntity) + headerLayoutCount, R.id.ivDownload) ?: return
                            updateDownloadIcon(icon, playbackInfoEntity.alarmId.orEmpty())
                        }

                        // Errors are ignored, so the icon keeps its current state.
                        override fun onError(errorCode: Int, message: String?) {}

                    })
                }

                R.id.choose_btn -> {
                    listener?.onPlaybackSelected(playbackInfoEntity)
                }

                R.id.iv_delete -> {
                    listener?.onPlaybackDelete(playbackInfoEntity)
                }
            }
        }

        addChildLongClickViewIds(R.id.cl_container)
        // The listener returns true in every branch, so every long press on the container is
        // consumed.
        setOnItemChildLongClickListener { adapter, view, position ->
            if (editable) {
                return@setOnItemChildLongClickListener true
            }
            if (!DeviceInfoCache.isOwner()) {
                return@setOnItemChildLongClickListener true
            }
            val item = adapter.data[position] as PlaybackInfoEntity

            AlarmChooseActivity.start(context)

            return@setOnItemChildLongClickListener true
        }
    }

    /**
     * Shows ic_download_completed when DownloadEventMgr has a task for the id, and
     * ic_download_starting otherwise. This is the same rule convert uses. Views that are not an
     * AppCompatImageView are logged and left alone.
     */
    fun updateDownloadIcon(view: View, id: String) {
        if (view !is AppCompatImageView) {
            RaltaraLogUtils.i(
                "CloudPlaybackInfoAdapter",
                "changeItemDownloadIv view is not imageView"
            )
            return
        }
        if (DownloadEventMgr.hasDownloadTask(id)) {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_download_completed
                )
            )
        } else {
            view.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_download_starting
                )
            )
        }
    }

    /**
     * Closes any earlier dialog first, so that at most one stays open. The confirm button is
     * hidden, which leaves cancel as the only action, and a touch outside does not close the
     * dialog.
     */
    private fun showDeleteDialog(msg: String) {
        loadingDialog?.dismiss()
        loadingDialog = ConfirmOrCancelDialog(
            context,
            context.resources.getString(R.string.cancel),
            context.resources.getString(R.string.sure_delete),
            null,
            context.resources.getString(R.string.default_tip)
        ).apply {
            setCanceledOnTouchOutside(false)
            hideConfirmButton()
            setBackgroundRes(R.color.white)
            setMessageGravity(Gravity.START)
            setMessage(msg)
            showDialog()
            adjustWidth()
        }
    }

    fun setListener(listener: PlaybackActionListener?) {
        this.listener = listener
    }

    /**
     * Sets every view of the row on each call, because rows are reused. Any view left unset would
     * keep the previous item's state.
     */
    override fun convert(helper: BaseViewHolder, item: PlaybackInfoEntity) {
        helper.setText(R.id.tv_time, TimeTools.getTimeHHMM(item.startTime))
        helper.getView<GlideImageView>(R.id.iv_url).setEventMsgImageUrl(item.imgUrlSuffix ?: "")

        bindAlarmTypeIcons(item.alarmType, helper)

        // Items with bit 0x8000 set show their duration
        val isVideo = (item.alarmType and 0x8000L) == 32768L
        helper.setGone(R.id.tvDuration, !isVideo)
        if (isVideo) {
            helper.setText(R.id.tvDuration, TimeTools.formatSecondToSSMM(item.duration.toLong()))
        } else {
            RaltaraLogUtils.d(
                "CloudPlaybackInfoAdapter",
                "time " + TimeTools.getTimeHHMM(item.startTime)
                        + " alarmId " + item.alarmId + " alarmType " + item.alarmType
            )
        }
        // Non-owners get no choose button, so onPlaybackSelected can only come from owners.
        helper.setGone(R.id.choose_btn, !DeviceInfoCache.isOwner())

        // Because holders are reused, each bind installs a fresh listener tied to this holder. The
        // progress view is then rebound to the current alarm id, with null treated as an empty
        // string.
        val eventProgressView = helper.getView<EventProgressView>(R.id.epvProgress)
            .setStatusListener(DownloadStatusListener(helper))
        eventProgressView.rebindAlarm(item.alarmId.orEmpty())

        // Sets the initial icon before any status callback arrives. The status listener can change
        // it later.
        if (DownloadEventMgr.hasDownloadTask(item.alarmId.orEmpty())) {
            helper.setImageResource(R.id.ivDownload, R.drawable.ic_download_completed)
        } else {
            helper.setImageResource(R.id.ivDownload, R.drawable.ic_download_starting)
        }
        val viewGroup = helper.getView<ConstraintLayout>(R.id.cl_container)
        // Top-grade items get explosive_bg and all others get playback_video_bg. If the drawable
        // cannot be loaded, the existing background stays.
        if (item.isTopGrade) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.explosive_bg)
            if (drawable != null)
                viewGroup.background = drawable
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.playback_video_bg)
            if (drawable != null)
                viewGroup.background = drawable
        }
    }

    /**
     * Builds an ordered list of the recognised alarm bits, then shows one icon with a specific
     * label, or up to four icons with the multi_mb label.
     */
    private fun bindAlarmTypeIcons(alarmType: Long, helper: BaseViewHolder) {
        val tvType = helper.getView<AppCompatTextView>(R.id.tvType)
        val alarmTypes = alarmType
        val v3List = ArrayList<Long>()
        for (flag in alarmTypeFlags) {
            // Only bits 2, 2097152, 32, 1 and 16777216 add an entry, in the order of
            // alarmTypeFlags. Example: alarmType 35 (32+2+1) gives [2, 32, 1].
            if ((alarmTypes and flag) == 2L) {
                v3List.add(2L)
            } else if ((alarmTypes and flag) == 2097152L) {
                v3List.add(2097152L)
            } else if ((alarmTypes and flag) == 32L) {
                v3List.add(32L)
            } else if ((alarmTypes and flag) == 1L) {
                v3List.add(1L)
            } else if ((alarmTypes and flag) == 16777216L) {
                v3List.add(16777216L)
            }
        }
        // An alarmType with none of these bits set is logged and then shown as motion (1), so the
        // row never has an empty label.
        if (v3List.size == 0) {
            RaltaraLogUtils.i("CloudPlaybackInfoAdapter", "data error alarmType $alarmType")
            v3List.add(1L)
        }
        // All four icons are hidden first, so a reused row does not keep icons from a previous
        // item.
        helper.setGone(R.id.ivType0, true)
        helper.setGone(R.id.ivType1, true)
        helper.setGone(R.id.ivType2, true)
        helper.setGone(R.id.ivType3, true)
        // A single entry shows ivType0 with a type-specific label. Type 32 shows scene_linkage on
        // its own, while the others are wrapped in see_stranger.
        if (v3List.size == 1) {
            helper.setGone(R.id.ivType0, false)
            val s = v3List[0]
            if (s == 1L) {
                val detectStr = context.getString(R.string.frames_change)
                val displayStr = context.getString(R.string.see_stranger, detectStr)
                tvType.text = displayStr
                helper.setImageResource(R.id.ivType0, R.drawable.event_motion);
            } else if (s == 32L) {
                val detectStr = context.getString(R.string.scene_linkage)
                tvType.text = detectStr
                helper.setImageResource(R.id.ivType0, R.drawable.event_pet);
            } else if (s == 2097152L) {
                val detectStr = context.getString(R.string.car_move)
                val displayStr = context.getString(R.string.see_stranger, detectStr)
                tvType.text = displayStr
                helper.setImageResource(R.id.ivType0, R.drawable.event_car);
            } else if (s == 2L) {
                val detectStr = context.getString(R.string.people_move)
                val displayStr = context.getString(R.string.see_stranger, detectStr)
                tvType.text = displayStr
                helper.setImageResource(R.id.ivType0, R.drawable.baby_cry);
            } else if (s == 16777216L) {
                val detectStr = context.getString(R.string.suspected_flame)
                val displayStr = context.getString(R.string.see_stranger, detectStr)
                tvType.text = displayStr
                helper.setImageResource(R.id.ivType0, R.drawable.video_human);
            }
        } else {
            // i selects the slot ivType0 to ivType3. A fifth entry, possible when all five bits
            // are set, gets no slot. Example: [2, 32, 1] shows baby_cry, event_pet and
            // event_motion in the first three slots.
            var i = 0
            for (s in v3List) {
                if (i == 0) {
                    helper.setGone(R.id.ivType0, false)
                    if (s == 1L) {
                        helper.setImageResource(R.id.ivType0, R.drawable.event_motion);
                    } else if (s == 32L) {
                        helper.setImageResource(R.id.ivType0, R.drawable.event_pet);
                    } else if (s == 2097152L) {
                        helper.setImageResource(R.id.ivType0, R.drawable.event_car);
                    } else if (s == 2L) {
                        helper.setImageResource(R.id.ivType0, R.drawable.baby_cry);
                    } else if (s == 16777216L) {
                        helper.setImageResource(R.id.ivType0, R.drawable.video_human);
                    }
                } else if (i == 1) {
                    helper.setGone(R.id.ivType1, false)
                    if (s == 1L) {
                        helper.setImageResource(R.id.ivType1, R.drawable.event_motion);
                    } else if (s == 32L) {
                        helper.setImageResource(R.id.ivType1, R.drawable.event_pet);
                    } else if (s == 2097152L) {
                        helper.setImageResource(R.id.ivType1, R.drawable.event_car);
                    } else if (s == 2L) {
                        helper.setImageResource(R.id.ivType1, R.drawable.baby_cry);
                    } else if (s == 16777216L) {
                        helper.setImageResource(R.id.ivType1, R.drawable.video_human);
                    }
                } else if (i == 2) {
                    helper.setGone(R.id.ivType2, false)
                    if (s == 1L) {
                        helper.setImageResource(R.id.ivType2, R.drawable.event_motion);
                    } else if (s == 32L) {
                        helper.setImageResource(R.id.ivType2, R.drawable.event_pet);
                    } else if (s == 2097152L) {
                        helper.setImageResource(R.id.ivType2, R.drawable.event_car);
                    } else if (s == 2L) {
                        helper.setImageResource(R.id.ivType2, R.drawable.baby_cry);
                    } else if (s == 16777216L) {
                        helper.setImageResource(R.id.ivType2, R.drawable.video_human);
                    }
                } else if (i == 3) {
                    helper.setGone(R.id.ivType3, false)
                    if (s == 1L) {
                        helper.setImageResource(R.id.ivType3, R.drawable.event_motion);
                    } else if (s == 32L) {
                        helper.setImageResource(R.id.ivType3, R.drawable.event_pet);
                    } else if (s == 2097152L) {
                        helper.setImageResource(R.id.ivType3, R.drawable.event_car);
                    } else if (s == 2L) {
                        helper.setImageResource(R.id.ivType3, R.drawable.baby_cry);
                    } else if (s == 16777216L) {
                        helper.setImageResource(R.id.ivType3, R.drawable.video_human);
                    }
                }
                i++
            }
            // With several types, the label is generic and the icons show which types occurred.
            val detectStr = context.getString(R.string.multi_mb)
            val displayStr = context.getString(R.string.see_stranger, detectStr)
            tvType.text = displayStr
        }
    }

    /**
     * Calls throwNull on popupWindow only when it is set.
     */
    fun dismissPopup() {
        popupWindow?.throwNull()
    }

    fun attachItemTouchHelper(itemTouchHelperExtension: ItemTouchHelperExtension?) {
    }

    /**
     * Keeps the holder from the bind that created it, so updates go to that row's ivDownload.
     */
    class DownloadStatusListener(private val baseViewHolder: BaseViewHolder) :
        EventProgressView.StatusListener {
        override fun onStatusChanged(status: DownloadStatus) {
            when (status) {
                // While a task exists (waiting, running or stopped), the row shows
                // ic_download_completed, matching the rule in updateDownloadIcon.
                DownloadStatus.WAIT,
                DownloadStatus.DOWNLOADING,
                DownloadStatus.STOP -> {
                    baseViewHolder.setImageResource(
                        R.id.ivDownload,
                        R.drawable.ic_download_completed
                    )
                }
                // Once the task has failed, been deleted or finished, the icon goes back to
                // ic_download_starting. Any other status leaves the icon unchanged.
                DownloadStatus.ERROR,
                DownloadStatus.DEL,
                DownloadStatus.FINISH -> {
                    baseViewHolder.setImageResource(
                        R.id.ivDownload,
                        R.drawable.ic_download_starting
                    )
                }
                else -> {}
            }
        }

    }

}
