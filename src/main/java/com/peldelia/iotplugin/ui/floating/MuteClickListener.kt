/*
 * Toggles the shared player's mute state on click and sets AppBasics' large-screen flag to true
 * when muting and false when unmuting. The icon is then chosen from the mute state read back from
 * the player after the change.
 */
package com.peldelia.iotplugin.ui.floating

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd

internal class MuteClickListener(private val imageView: AppCompatImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (MacroPluginCmd.getIIoTVideoPlayer().isMute()) {
            AppBasics.setLargeScreen(false)
            MacroPluginCmd.getIIoTVideoPlayer().mute(false)
        } else {
            AppBasics.setLargeScreen(true)
            MacroPluginCmd.getIIoTVideoPlayer().mute(true)
        }
        if (MacroPluginCmd.getIIoTVideoPlayer().isMute()) {
            imageView.setImageResource(R.drawable.iot_ic_mute_off_dahua)
        } else {
            imageView.setImageResource(R.drawable.iot_ic_mute_on_dahua)
        }
    }
}
