/*
 * Resolves and caches per-app storage paths and reports external storage state and size. init must
 * run first: until it finds an existing music directory under the app's external files dir,
 * getAudioPath, getAudioRecordPath and getRealRecordPath return null. The record path is the music
 * path plus a record folder, and the real record path also appends the current device id from
 * DeviceInfoCache and a trailing separator. Sizes are read with StatFs on the app's external files
 * directory and reported in whole megabytes.
 */
package com.peldelia.iotplugin.tools

import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class StorageTools  {

    companion object{

        private var  appAudioRecordPath : String? = null

        private var appAudioPath : String? = null

        private const val BLOCK_SIZE = 1024

        private var record = "record"

        fun getAudioRecordPath(): String?{
            return appAudioRecordPath
        }

        fun getRealRecordPath():String?{
            // Example: a record path of <music>/record gives <music>/record/<device id>/, and a
            // null record path stays null.
            return appAudioRecordPath?.let { it + File.separator + DeviceInfoCache.getCurrentDecimalDeviceId()+ File.separator }
        }

        /**
         * 查看设备的存储路径
         */
        fun getAudioPath(): String?{
            return appAudioPath
        }

        fun init(app: Application) {
        // 音视频文件，存储在外部存储器上的应用目录
            val externalFilesDir = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            // The paths are set only when the directory exists; otherwise they keep their previous
            // values, which are null on a first call.
            if (externalFilesDir != null && externalFilesDir.exists()) {
                appAudioPath = externalFilesDir.path
                appAudioRecordPath = "$appAudioPath${File.separator}$record"
            }
        }

        fun isFileExists(path: String?): Boolean {
            try {
                // A null path makes the File constructor throw, and the catch turns that into
                // false.
                val f = File(path)
                if (!f.exists()) {
                    return false
                }
            } catch (e: Exception) {
                return false
            }
            return true
        }

        fun isSDCardViolable() : Boolean{
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        private fun externalMemoryAvailable(): Boolean {
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }

        @Throws(IOException::class)
        fun copyToSDCard(
            context: Context,
            assetsFileName: String?,
            destFile: String?,
        ) {
            // The destination is opened before the asset, so it is created or truncated even if
            // the asset cannot be opened; a null asset name throws a NullPointerException.
            FileOutputStream(destFile).use { fos ->
                context.assets.open(assetsFileName!!).use { inputStream ->
                    val buffer = ByteArray(1024)
                    var size = inputStream.read(buffer)
                    // read returns -1 at end of stream, which ends the loop.
                    while (size > 0) {
                        fos.write(buffer, 0, size)
                        size = inputStream.read(buffer)
                    }
                    fos.flush()
                }
            }
        }

        fun getSDCardAvailSize(): Long {
            var size: Long = 0
            if (externalMemoryAvailable()) {
                val externalFilesDir = AppBasics.getApplication().getExternalFilesDir(null)
                val sf = StatFs(externalFilesDir?.absolutePath)
                val blockSize =sf.blockSizeLong
                val availCount = sf.availableBlocksLong
                // Bytes are divided twice by 1024 with integer division, giving whole megabytes:
                // 1,000,000 free blocks of 4096 bytes give 3906.
                size = availCount * blockSize / 1024 / 1024
            }
            RaltaraLogUtils.i("SDCardTools", "getSDCardAvailSize value $size")
            return size
        }

        fun getTotalSize() : Long {
            val externalFilesDir = AppBasics.getApplication().getExternalFilesDir(null)
            val sf = StatFs(externalFilesDir?.absolutePath)
            val blockSize =sf.blockSizeLong
            val availCount = sf.blockCountLong
            return  availCount * blockSize / 1024 / 1024
        }
    }
}
