/*
 * Packs and unpacks a fixed 24-byte user-data command and sends it through the video player from
 * MacroPluginCmd. Byte 0 holds the command type and byte 1 the option, bytes 2 and 3 are zero, and
 * bytes 4 to 23 carry twenty parameter bytes, which are read back as five 4-byte ints.
 */
package com.peldelia.iotplugin.tools

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd

/**
 * Description: 封装 UserData
 */
class IotUserDataTools {
    companion object {

        const val TAG = "IotUserDataTools"

        /**
         * 生成userdata
         */
        fun getUserData(bCommandType: Byte, bCommandOption: Byte, dwCmdData: ByteArray): ByteArray {
            // A new array is all zeros, so copying the zeroed cTmp leaves bytes 2 and 3 at zero.
            // dwCmdData longer than 20 bytes makes arraycopy throw IndexOutOfBoundsException; a
            // shorter array leaves the remaining bytes zero.
            val userData = ByteArray(24) //存放UserData的字节数组

            userData[0] = bCommandType //指令类型
            userData[1] = bCommandOption //指令代码

            val cTmp = ByteArray(2)
            System.arraycopy(cTmp, 0, userData, 2, cTmp.size) //填充2字节预留字节

            System.arraycopy(dwCmdData, 0, userData, 4, dwCmdData.size) //填充20字节附加参数

            return userData
        }

        /**
         * 读取userdata
         */
        fun getUserDataDwCmdData(data: ByteArray): IntArray? {
            // Returns null for arrays shorter than 24 bytes; in longer arrays, bytes past index 23
            // are ignored.
            if (data.size < 24) {
                return null
            }

            val dwCmdData = IntArray(5)

            // Each int is built by ByteTools.bytesAndInt from a half-open byte range, 4 to 8 for
            // the first, stepping by 4 up to 20 to 24.
            dwCmdData[0] = ByteTools.bytesAndInt(4, 8, data)
            dwCmdData[1] = ByteTools.bytesAndInt(8, 12, data)
            dwCmdData[2] = ByteTools.bytesAndInt(12, 16, data)
            dwCmdData[3] = ByteTools.bytesAndInt(16, 20, data)
            dwCmdData[4] = ByteTools.bytesAndInt(20, 24, data)

            return dwCmdData
        }

        /**
         * 发送userdata
         */
        fun sendUserData(bCommandType: Byte, bCommandOption: Byte) {
            // An all-zero parameter block, so the 24-byte message carries only the type and the
            // option.
            val dwCmdData = ByteArray(20)
            sendUserData(bCommandType, bCommandOption, dwCmdData)
        }

        fun sendUserData(bCommandType: Byte, bCommandOption: Byte, dwCmdData: ByteArray) {
            RaltaraLogUtils.i(TAG, "bCommandType $bCommandType  bCommandOption $bCommandOption")
            val userData = getUserData(bCommandType, bCommandOption, dwCmdData)
            MacroPluginCmd.getIIoTVideoPlayer().sendUserData(userData)
        }

    }
}
