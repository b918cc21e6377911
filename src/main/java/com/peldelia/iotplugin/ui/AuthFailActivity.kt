/*
 * Screen opened with a numeric code in the "code" intent extra. It clears the title, paints the
 * window and title bar with the plugin window colour, and picks a cause message for the code.
 * start builds that intent, and onCreate reads it back with -1 as the default.
 */
package com.peldelia.iotplugin.ui

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityAuthFailBinding

/**
 * @ClassName: AuthFailActivity
 */
class AuthFailActivity : AppBarActivity<ActivityAuthFailBinding>() {

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.plugin_window_bg)
    }

    /**
     * Dark status-bar icons are requested only when the app is not in dark mode.
     */
    override fun isLightStatusBar(): Boolean {
        return !AppBasics.isDarkMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        getWindowView()?.setBackgroundColor(ContextCompat.getColor(this, R.color.plugin_window_bg))
        titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.plugin_window_bg))
        // 800001004 and 800001001 share one message; -1 or any unlisted code leaves
        // tvDisconnectCause as the layout defines it.
        when (intent.getIntExtra("code", -1)) {
            800001004, 800001001 -> {
                viewBinding.tvDisconnectCause.text =
                    getString(R.string.plugin_iot_someone_unbound)
            }
            800001002 -> {
                viewBinding.tvDisconnectCause.text =
                    getString(R.string.plugin_iot_token_expire)
            }
            800001003 -> {
                viewBinding.tvDisconnectCause.text =
                    getString(R.string.plugin_iot_appid_mismatch)
            }
        }
    }

    companion object {
        fun start(context: Context, code: Int) {
            val intent = Intent()
            intent.putExtra("code", code)
            intent.setClass(context, AuthFailActivity::class.java)
            // A Service context has no task to join, so it needs FLAG_ACTIVITY_NEW_TASK; an
            // activity context starts the screen in its own task.
            if (context is Service) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
