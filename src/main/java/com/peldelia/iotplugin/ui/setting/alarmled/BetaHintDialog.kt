/*
 * Shows a one-button notice for the fire check option using the dialog_action_ok layout. Its title
 * joins two fragment strings with a hyphen. OK dismisses whatever dialog the fragment holds in
 * betaHintDialog, which showBetaHintDialog sets to this instance before showing it.
 */
package com.peldelia.iotplugin.ui.setting.alarmled

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.ui.widget.dialog.LayoutDialog

class BetaHintDialog(context: Context, dialogContext: Context, private val fragment: AlarmLedFragment) :LayoutDialog(dialogContext)  {

    override fun setupView(contentView: View) {
        contentView.findViewById<AppCompatTextView>(R.id.title_tv)?.text =
            fragment.getString(R.string.plugin_self_check_result_desc) + "-" + fragment.getString(
                R.string.plugin_status_testing
            )
        contentView.findViewById<AppCompatTextView>(R.id.ok_tv)
            ?.setOnClickListener { fragment.betaHintDialog?.dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_action_ok
    }

}
