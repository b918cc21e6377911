/*
 * Landscape about screen for a panel device that shows the plugin version and opens
 * terms-of-service and privacy pages through WebPageActivity, choosing release or test addresses
 * at click time. createIntent packs a serializable DeviceInfoEntity and a flag for the
 * refuse-terms row. onCreate closes straight away if the entity is absent. Closing clears the
 * window and root backgrounds before the base finish runs.
 */
package com.peldelia.iotplugin.ui.host

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.databinding.ActivityPanelAboutBinding
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.tools.PtHttpTools

class PanelAboutActivity: AppBarActivity<ActivityPanelAboutBinding>() {
    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.color_0C)
    }

    override fun finish() {
        // A colour of 0 is fully transparent, so both layers stop drawing a background before
        // resetContainer and the base finish.
        getWindowView()?.setBackgroundColor(0)
        viewBinding.idRootLayout.setBackgroundColor(0)
        resetContainer()
        super.finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are set before super.onCreate because a theme applied after the
        // base class creates its views would not affect them.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setTheme(R.style.Plugin_ConfigureThemeStyle)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out)
        idTitleTv.setText(R.string.base_about_panel)
        titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0C))
        // The version shown is a fixed literal formatted into plugin_version_info.
        viewBinding.tvPluginVersion.text = String.format(getString(R.string.plugin_version_info), "10.0.0.54")
        val extras = intent.extras
        // A missing or null "device_info" extra logs and finishes; the return keeps the rest of
        // setup from running on a closing screen.
        if(extras?.getSerializable("device_info") == null){
            RaltaraLogUtils.e(PanelAboutActivity::class.java.simpleName, "deviceInfo is null")
            finish()
            return
        }
        val deviceInfo = extras.getSerializable("device_info") as DeviceInfoEntity
        // The refuse row stays hidden unless the caller passed true.
        val showRefuseService = extras.getBoolean("show_refuse_service", false)

        viewBinding.groupRefuseTermsService.visibility = if (showRefuseService) View.VISIBLE else View.GONE
        viewBinding.rlTermsOfService.setOnClickListener {
            RaltaraLogUtils.i(PanelAboutActivity::class.java.simpleName, "rlTermsOfService click")
            // PtHttpTools.isReleaseServer is checked on each click, not once at creation.
            val url = if (PtHttpTools.isReleaseServer()) {
                "https://service.example/pages/protocol/user.html"
            } else {
                "https://service-test.example:8443/pages/protocol/user.html"
            }
            val title = getString(R.string.terms_of_service)
            openWebPage(url, title)
        }

        viewBinding.rlPrivacyPolicy.setOnClickListener {
            RaltaraLogUtils.i(PanelAboutActivity::class.java.simpleName, "rlPrivacyPolicy click")
            val url = if (PtHttpTools.isReleaseServer()) {
                "https://service.example/pages/protocol/privacy.html"
            } else {
                "https://service-test.example:8443/pages/protocol/privacy.html"
            }
            val title = getString(R.string.privacy_policy)
            openWebPage(url, title)
        }

        // The refuse row's listener consumes the click and does nothing else.
        viewBinding.rlRefuseTermsService.setOnClickListener(PanelAboutRefuseClickListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        RaltaraLogUtils.i(PanelAboutActivity::class.java.simpleName, "onConfigurationChanged newConfig:$newConfig")
    }

    private fun openWebPage(url: String, title: String){
        WebPageActivity.Factory.start(this, title, url)
    }

    companion object {
        /**
         * The keys written here must match those read in onCreate; a missing entity there leads
         * straight to finish.
         */
        fun createIntent(context: Context, deviceInfo: DeviceInfoEntity, showRefuseService: Boolean): Intent {
            val intent = Intent(context, PanelAboutActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("device_info", deviceInfo)
            bundle.putBoolean("show_refuse_service", showRefuseService)
            intent.putExtras(bundle)
            return intent
        }
    }
}
