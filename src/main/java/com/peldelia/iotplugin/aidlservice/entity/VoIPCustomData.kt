/*
 * Carries a VoIP notify id and the today-no-hint flag, and turns them into and back from a flat
 * text form. getObjFormatStr reflects over declared fields to build name=value pairs joined by #.
 * parseObjFormatData splits such text and hands each pair to setFieldValue, which knows only the
 * two state fields. parseDataFromVoIPMsg fills the same fields from a call message.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.liblog.LibLog
import java.io.Serializable
import java.lang.reflect.Field

/**
  * Description: 传递给程序中的 VoIP信息 数据
  */

class VoIPCustomData : Serializable {

    // 通知 ID
    private var mNotifyId: Int = 0
    var notifyId: Int
        get() = mNotifyId
        set(value) {
            mNotifyId = value
        }
    // 点击今日勿扰
    var isClickTodayNoHint: Boolean = false


    /**
     * 类的字段,转格式化字符串
     *
     * 字段 = 值 # 字段 = 值#...
     */
    fun getObjFormatStr(): String {
        val buffer = StringBuilder()
        try {
            // Besides instance state this includes the companion's static fields, and reflection
            // fixes no order, so field order in the output may vary.
            val declaredFields: Array<Field> = VoIPCustomData::class.java.declaredFields
            for (f in declaredFields) {
                if ("TAG" == f.name) {
                    // 跳过 TAG
                    continue
                }
                // 设置访问权限
                f.isAccessible = true
                buffer.append(f.getName())
                buffer.append("=")
                buffer.append(f.get(this))
                buffer.append("#")
            }
            // 去除最后的 "#"
            val fInd = buffer.lastIndexOf("#")
            if (fInd >= 0) {
                // Removes only the trailing separator, e.g. a=1#b=2# becomes a=1#b=2.
                buffer.replace(fInd, fInd + 1, "")
            }
        } catch (e: IllegalAccessException) {
            // The partly built text is still returned, possibly ending in #.
            e.printStackTrace()
            LibLog.e(TAG, "getObjJsonStr exception:${e.message}")
        }
        return buffer.toString()
    }

    /**
     * 从 VoIP消息体 中解析出对应字段(非所有字段)
     *
     * @param callMsg
     */
    fun parseDataFromVoIPMsg(callMsg: AIDLVOIPCallMsg?) {
        if (null == callMsg) {
            LibLog.e(TAG, "parseDataFromVoIPMsg failure:null == callMsg")
            // Both fields keep their current values when the message is null.
            return
        }
        // 是否点击今日勿扰
        isClickTodayNoHint = callMsg.isClickTodayNoHint

        // 通知 ID
        notifyId = callMsg.notifyId

    }

    companion object {
        private const val TAG = "VoIPCustomData"
        private const val serialVersionUID = -112L

        /**
         * 反序列化对象格式的数据内容,设置相应的字段
         *
         * @param field
         * @param value
         */
        private fun setFieldValue(data: VoIPCustomData, field: String, value: String) {
            if ("isClickTodayNoHint" == field) {
                // Boolean.valueOf gives true only for "true" in any letter case; every other value
                // sets false.
                data.isClickTodayNoHint = java.lang.Boolean.valueOf(value)
            } else if ("mNotifyId".startsWith(field) && TextUtils.isDigitsOnly(value)) {
                // The prefix test also accepts shorter keys such as mNotify, and digits beyond Int
                // range make Integer.valueOf throw, uncaught here.
                data.notifyId = Integer.valueOf(value)
            }
        }

        /**
         * 解析 格式化数据
         *
         * @param srcFormatStr
         */
        fun parseObjFormatData(srcFormatStr: String): VoIPCustomData? {
            if (TextUtils.isEmpty(srcFormatStr)) {
                RaltaraLogUtils.e(TAG, "parseObjFormatData src data is null")
                return null
            }

            // 多个字段的分隔符
            val multiSplit = "#"
            // 字段内的分隔符
            val inSplit = "="
            // 全部字段数据
            val results: Array<String> =
                if (!srcFormatStr.contains(multiSplit)) {
                    arrayOf(srcFormatStr)
                } else {
                    // Trailing empty pieces are dropped by split, and any empty piece left is
                    // skipped below.
                    srcFormatStr.split(multiSplit.toRegex()).toTypedArray()
                }

            val data = VoIPCustomData()
            for (result in results) {
                if (TextUtils.isEmpty(result)) {
                    continue
                }

                // 字段内
                if (result.contains(inSplit)) {
                    val itemVal = result.split(inSplit.toRegex()).toTypedArray()
                    // Only pairs with exactly one = are applied: isClickTodayNoHint=true sets the
                    // flag, while a=b=c or a= is ignored.
                    if (2 == itemVal.size) {
                        setFieldValue(data, itemVal[0], itemVal[1])
                    }
                }
            }

            // A new object is returned even if nothing matched, keeping defaults 0 and false.
            return data
        }
    }
}
