/*
 * Hour-and-minute picker dialog. The five-argument constructor inflates the layout, wires two
 * PickViews, copies in the caller's hour and minute lists and preselects the initial values. Each
 * wheel's select callback parses the chosen item text into selectedHour or selectedMinute. The
 * confirm button reports that pair through TimeSelectListener, while cancel dismisses and reports
 * cancellation.
 */
package com.peldelia.iotplugin.ui.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.raltara.loglibs.RaltaraLogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseDialog
import com.peldelia.iotplugin.ui.widget.PickView

/**
 * Only the five-argument constructor inflates the layout and sets the lateinit views. An instance
 * built with just a context has none of them, so setTitle, selectHour and selectMinute require the
 * full constructor.
 */
class SelectTimeDialog(context: Context) : BaseDialog(context) {

    private lateinit var hourPickView: PickView
    private lateinit var minutePickView: PickView
    private val TAG = "SelectTimeDialog"
    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()
    private var listener: TimeSelectListener? = null
    /**
     * Both start at 0 and change only through selectHour, selectMinute or the wheel callbacks.
     * These are the values confirm reports.
     */
    private var selectedHour = 0
    private var selectedMinute = 0
    private lateinit var tvTitle: TextView

    override fun isCancelable(): Boolean {
        return true
    }


    constructor(
        context: Context,
        hours: List<String>,
        minutes: List<String>,
        selectedHour: Int,
        selectedMinute: Int,
    ) : this(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null)
        setContentView(view)
        hourPickView = findViewById<PickView>(R.id.pickview_start)!!
        minutePickView = findViewById<PickView>(R.id.pickview_end)!!
        hourPickView.startSmoothScroll()
        minutePickView.startSmoothScroll()

        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        // Confirm reports the stored pair but leaves the dialog open, so closing it is up to the
        // listener.
        findViewById<TextView>(R.id.tv_confirm_pick_hour_minute)!!
            .setOnClickListener { view ->
                listener?.onSelected(
                    this@SelectTimeDialog.selectedHour,
                    this@SelectTimeDialog.selectedMinute
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        findViewById<TextView>(R.id.tv_cancel_pick_hour_minute)!!
            .setOnClickListener { view ->
                dismiss()
                listener?.onCancel()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        hourPickView.setOnSelectListener(object : PickView.OnItemSelectListener {
            override fun onSelect(position: Int, text: String) {
                RaltaraLogUtils.i(TAG, "hourPickView selected : ${Integer.valueOf(text)}")
                // Parses the item text as a decimal number, so a zero-padded item such as "07" is
                // stored as 7.
                this@SelectTimeDialog.selectedHour = Integer.valueOf(text)
            }
        })
        minutePickView.setOnSelectListener(object : PickView.OnItemSelectListener {
            override fun onSelect(position: Int, text: String) {
                RaltaraLogUtils.i(TAG, "minutePickView selected : ${Integer.valueOf(text)}")
                this@SelectTimeDialog.selectedMinute = Integer.valueOf(text)
            }
        })
        // Each list is copied into this dialog's own list before setData, and selection runs after
        // setData so that the wheel already holds the items it is asked to select.
        this.hours.addAll(hours)
        hourPickView.setData(this@SelectTimeDialog.hours)
        selectHour(selectedHour)
        this.minutes.addAll(minutes)
        minutePickView.setData(this@SelectTimeDialog.minutes)
        selectMinute(selectedMinute)
    }

    fun selectMinute(minute: Int) {
        RaltaraLogUtils.i(TAG, "set selected minute : $minute")
        val size = minutes.size
        // The minute is checked against the list size: with 60 items, 59 passes and 60 returns
        // without changing anything.
        if (minute < 0 || size <= minute) {
            return
        }
        selectedMinute = minute
        // Values below 10 are zero-padded to match the item text, for example 5 selects "05" and
        // 30 selects "30".
        if (minute < 10) {
            minutePickView.setSelected("0$minute")
        } else {
            minutePickView.setSelected(minute.toString())
        }
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun selectHour(hour: Int) {
        RaltaraLogUtils.i(TAG, "set selected hour : $hour")
        val size = hours.size
        // With 24 hour items, 23 is accepted and 24 leaves the current selection unchanged.
        if (hour < 0 || size <= hour) {
            return
        }
        selectedHour = hour
        hourPickView.setSelected(hour.toString())

        // Hour 7 selects "07" and hour 15 selects "15".
        if (hour < 10) {
            hourPickView.setSelected("0$hour")
        } else {
            hourPickView.setSelected(hour.toString())
        }

    }

    fun setListener(listener: TimeSelectListener) {
        this.listener = listener
    }

    /**
     * Callback for the two buttons. onSelected receives the stored hour and minute as integers.
     */
    interface TimeSelectListener {
        fun onCancel()
        fun onSelected(hour: Int, minute: Int)
    }

}
