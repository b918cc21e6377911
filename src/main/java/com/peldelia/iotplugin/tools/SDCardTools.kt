/*
 * Reports free space on external storage in bytes, or -1 when it is not mounted.
 */
package com.peldelia.iotplugin.tools

import android.os.Environment
import android.os.StatFs
import com.raltara.loglibs.RaltaraLogUtils

object SDCardTools {
    const val TAG = "SDCardTools"
    const val MIN_MEMORY_SIZE_FOR_SHOT = 100

    private val isSDCardEnable: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    /**
     * 获取SD卡剩余空间大小
     * @return SD卡剩余空间大小    单位Byte
     */
    fun getAvailableExternalMemorySize(): Long {
        val size: Long
        // Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4,096,000. The -1
        // path returns early, so it is not logged.
        size = if (isSDCardEnable) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            blockSize * availableBlocks
        } else {
            return -1
        }
        RaltaraLogUtils.i(TAG, "getAvailableExternalMemorySize $size")
        return size
    }
}
