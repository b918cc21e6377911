/*
 * Device control command for the media page: controlType picks the action and ControlValue holds
 * integer settings whose meanings the companion constants give. It inherits every device field of
 * AIDLBaseMediaMsg, including the legality check.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLDeviceControlMsg : AIDLBaseMediaMsg() {
    var controlType: String? = null
    var controlValue: ControlValue? = null

    /**
     * Each field defaults to 0, so an unset intercom means stop, an unset ptzControl means up and
     * an unset orientation means up.
     */
    class ControlValue {
        // 对讲
        var intercom = 0
        // 云台
        var ptzControl = 0
        // 调整朝向
        var orientation = 0

        override fun toString(): String {
            return "ControlValue{" + "intercom=" + intercom + ", ptzControl=" + ptzControl + ", orientation=" + orientation + '}'
        }
    }

    /**
     * Appends the parent's masked output after the control fields.
     */
    override fun toString(): String {
        return "AIDLDeviceControlMsg(controlType=$controlType, controlValue=$controlValue) ${super.toString()}"
    }

    companion object {
        private const val serialVersionUID = -52L
        const val CONTROL_TYPE_MUTE = "mute"
        const val CONTROL_TYPE_INTERCOM = "intercom"
        const val CONTROL_TYPE_PTZ_CONTROL = "ptzControl"

        // 控制值=0,静音, 控制值=1,取消静音
        const val CONTROL_VALUE_NOT_MUTE = 1
        const val CONTROL_VALUE_MUTE = 0

        // 控制值=0,关闭对讲, 控制值=1,开启对讲
        const val CONTROL_VALUE_INTERCOM_START = 1
        const val CONTROL_VALUE_INTERCOM_STOP = 0


        // 控制值=0,向上控制云台, 控制值=1, 向下控制云台
        const val CONTROL_VALUE_PTZ_UP = 0
        /**
         * PTZ up and down reuse 0 and 1, the same numbers as the mute and intercom values, so a
         * value only has meaning together with controlType.
         */
        const val CONTROL_VALUE_PTZ_DOWN = 1


        // 控制值=0,向上调整云台朝向, 控制值=1,向右调整云台朝向, 控制值=2,向下调整云台朝向, 控制值=3,向左调整云台朝向
        const val CONTROL_VALUE_PTZ_ORIENTATION_UP = 0
        const val CONTROL_VALUE_PTZ_ORIENTATION_RIGHT = 1
        const val CONTROL_VALUE_PTZ_ORIENTATION_DOWN = 2
        /**
         * The orientation values run clockwise from up, 0 through 3.
         */
        const val CONTROL_VALUE_PTZ_ORIENTATION_LEFT = 3

        // 控制值=2,AI点选
        const val CONTROL_VALUE_PTZ_CLICK = 2
    }

}
