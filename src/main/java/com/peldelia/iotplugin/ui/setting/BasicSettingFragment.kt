/*
 * Base for setting screens bound through a data-binding type: onViewCreated calls the abstract
 * setupViews after the superclass has set up the view. The helpers below hand navigation to the
 * hosting SettingActivity.
 */
package com.peldelia.iotplugin.ui.setting

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ViewDataBinding
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment

abstract class BasicSettingFragment<V : ViewDataBinding> : BasicFragment<V>(){

    private var settingEnabled: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    abstract fun setupViews()

    open fun onLayoutReady() {
    }

    @DrawableRes
    private var backButtonIconRes: Int = R.drawable.summer_icon_back

    @DrawableRes
    private var titleBarIconRes: Int = R.drawable.app_setting_text_icon

    /**
     * These getters return fixed defaults, and isSettingEnabled returns false, unless a subclass
     * overrides them.
     */
    open fun getBackButtonIcon() : Int {
        return backButtonIconRes
    }

    open fun getTitleBarIcon() : Int {
        return titleBarIconRes
    }

    open fun isSettingEnabled(): Boolean {
        return settingEnabled;
    }

    /**
     * Both helpers fetch the title string before checking the host; outside SettingActivity they
     * only log and do not navigate.
     */
    fun skipToFragment(fragment: BasicSettingFragment<*>, titleId: Int) {
        RaltaraLogUtils.i("SettingFragment", "skipFragment $fragment ${getString(titleId)}")
        if (activity is SettingActivity) {
            (activity as SettingActivity).skipFragment(fragment, getString(titleId))
        }
    }

    fun startFragmentForResult(fragment: BasicSettingFragment<*>, titleId: Int) {
        RaltaraLogUtils.i("SettingFragment", "startFragmentForResult $fragment ${getString(titleId)}")
        if (activity is SettingActivity) {
            (activity as SettingActivity).skipFragmentForResult(fragment, getString(titleId))
        }

    }
}
