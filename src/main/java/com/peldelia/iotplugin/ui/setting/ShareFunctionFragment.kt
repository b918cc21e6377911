/*
 * Fills the llRightRaw linear layout with one plain text row per entry of itemTextIds, in array
 * order, when setupViews runs. Rows are full width and 40dp tall with a 16dp left inset, and every
 * even index gets a white background.
 */
package com.peldelia.iotplugin.ui.setting

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentShareFunctionBinding
import com.peldelia.iotplugin.tools.DimensTools

/**
 * 分享相关功能
 */
class ShareFunctionFragment : BasicSettingFragment<FragmentShareFunctionBinding>() {

    private val itemTextIds = intArrayOf(
        R.string.ipc_music_replay,
        R.string.ipc_adjust_time_zone,
        R.string.ipc_set_password,
        R.string.ipc_item_tips,
        R.string.ipc_earn_recording,
        R.string.ipc_battery_information,
        R.string.ipc_battery_temperature,
        R.string.ipc_sd_capacity,
        R.string.ipc_location_information,
        R.string.ipc_basic_information
    )

    /**
     * addView comes before reading layoutParams because LinearLayout gives the child default
     * LinearLayout.LayoutParams on add, and the cast relies on that. With no context, no row is
     * added.
     */
    private fun addRow(index: Int) {
        context?.let {
            val textView = TextView(it)
            viewBinding.llRightRaw.addView(textView)
            val params = textView.layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = DimensTools.dip2px(it, 40F)
            textView.run {
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(this@ShareFunctionFragment.resources.getColor(R.color.color323232))
                // The float setter takes scaled pixels, so this is 17sp.
                textSize = 17F
                setPadding(DimensTools.dip2px(it, 16F), 0, 0, 0)
                setText(itemTextIds[index])
                // Rows 0, 2, 4 and so on turn white, while odd rows keep no background of their
                // own, which gives alternating stripes.
                if (index % 2 == 0) {
                    setBackgroundResource(R.color.colorWhite)
                }
            }
        }
    }

    override fun setupViews() {
        for (i in itemTextIds.indices) {
            addRow(i)
        }
    }
}
