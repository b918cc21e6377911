/*
 * Turns playback error codes into user-facing text and pushes that text to a PlayStatusLayout.
 * getErrorStr is one if-chain checked top to bottom. A few codes map to a bare localized string,
 * most append the code in parentheses, and any unmatched code falls back to a generic string plus
 * the code. The two errorToTv overloads differ in the status value passed on: the text overload
 * always sends 0, while the code overload sends the original code with its resolved text.
 */
package com.peldelia.iotplugin.tools

import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout

/**
 * Has only companion members, so callers use IotErrorTools.errorToTv or getErrorStr without an
 * instance.
 */
class IotErrorTools {
    companion object {

        fun errorToTv(message: String, statusLayout: PlayStatusLayout) {
            // The status argument is fixed at 0 because no code accompanies caller-supplied text.
            statusLayout.changePlayStatus(message, 0)
        }

        fun errorToTv(errorCode: Int, statusLayout: PlayStatusLayout) {
            // The resolved text and the raw code reach the layout together.
            statusLayout.changePlayStatus(getErrorStr(errorCode), errorCode)
        }

        /**
         * 获取错误码描述字符串
         */
        fun getErrorStr(errorCode: Int): String {
            // The first matching branch wins, and each branch calls getString on the application
            // at call time. ResultCodes constants are compared by value, so if two constants
            // shared a value, only the earlier branch would ever apply.
            return if (errorCode == ResultCodes.code7997 || errorCode == ResultCodes.code20152) { // camera_close
                AppBasics.getApplication().getString(2131755109)
            } else if (errorCode == ResultCodes.code7998) { // net_break
                AppBasics.getApplication().getString(2131755504)
            } else if (errorCode == ResultCodes.code7999) { // mobile_net_play_tips
                AppBasics.getApplication().getString(2131755447)
            } else if (errorCode == ResultCodes.code8000) {
                AppBasics.getApplication().getString(2131755634) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code8002) {
                AppBasics.getApplication().getString(2131755385) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code8003) {
                AppBasics.getApplication().getString(2131755386) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code8022) {
                AppBasics.getApplication().getString(2131755387) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code8023) {
                AppBasics.getApplication().getString(2131755388) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20001) {
                AppBasics.getApplication().getString(2131755367) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20002) {
                AppBasics.getApplication().getString(2131755368) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20003) {
                AppBasics.getApplication().getString(2131755369) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20004) {
                AppBasics.getApplication().getString(2131755370) + "(" + errorCode + ")"
            }  else if (errorCode == ResultCodes.code20005) {
                AppBasics.getApplication().getString(2131755371) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20006) {
                AppBasics.getApplication().getString(2131755372) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20007) { // iot_error_20007
                AppBasics.getApplication().getString(2131755373)
            } else if (errorCode == ResultCodes.code20008) {
                AppBasics.getApplication().getString(2131755374) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20009) {
                AppBasics.getApplication().getString(2131755375) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20100) {
                AppBasics.getApplication().getString(2131755376) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20101) {
                AppBasics.getApplication().getString(2131755377) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20102) {
                AppBasics.getApplication().getString(2131755378) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20103) {
                AppBasics.getApplication().getString(2131755379) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code20104) {
                AppBasics.getApplication().getString(2131755380) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code22000) {
                AppBasics.getApplication().getString(2131755381) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code22001) {
                AppBasics.getApplication().getString(2131755382) + "(" + errorCode + ")"
            } else if (errorCode == ResultCodes.code22002) {
                AppBasics.getApplication().getString(2131755383) + "(" + errorCode + ")"
            } else if (errorCode == 30001 || errorCode == 30002 || errorCode == 30003) { // remote_service_unrunning
                AppBasics.getApplication().getString(2131755761)
            } else if (errorCode == 30010) { // tip_disagree_privacy
                AppBasics.getApplication().getString(2131755751)
            } else if (errorCode == ResultCodes.code7996) {
                AppBasics.getApplication().getString(2131755207) + "(" + errorCode + ")"
            } else if (errorCode == 800001001 || errorCode == 800001004) { // device_nonactivated
                AppBasics.getApplication().getString(2131755218)
            } else if (errorCode == 800001002) { // device_other_owner_bind
                AppBasics.getApplication().getString(2131755222)
            } else if (errorCode == 800001003){ // device_other_bind
                AppBasics.getApplication().getString(2131755221)
            }else {
                // Fallback for every unmatched code: an unknown code such as 12345 returns the
                // generic text followed by "(12345)".
                AppBasics.getApplication().getString(2131755636) + "(" + errorCode + ")"
            }
        }
    }
}
