/*
 * Builds paths under the external storage root and stores or loads single objects there with Java
 * serialization. writeObj2File creates missing parent folders and the file, and readObjFromFile
 * returns whatever object was stored at a path. Both report failure, as false or null, when
 * external storage is not mounted. getPathByUserAndDeviceId ties a folder to the current device id
 * from the device cache.
 */
package com.peldelia.iotplugin.tools

import android.os.Environment
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.data.DeviceInfoCache
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ExternalFileTools {

    companion object {
        private const val TAG = "FileTools"

        /**
         * This path is computed once when the companion object is initialised, while the getters
         * below read the storage directory on every call.
         */
        private val SD_FILE_ROOT_PATH :String
            = Environment.getExternalStorageDirectory().absolutePath + File.separator + "XTIotPlugin"

        fun getAuthInfoSavePath() : String {
            return Environment.getExternalStorageDirectory().path + File.separator + "test_code" + File.separator + "iot_gw_auth_code" + ".codetxt"
        }

        fun getHiLinkCodeSavePath() : String {
            return Environment.getExternalStorageDirectory().path + File.separator + "test_code" + File.separator + "iot_hw_hi_link_code" + ".codetxt"
        }

        fun getPathByUserAndDeviceId(folderName : String) : String {
            // The device id is read on each call, so the same folder name maps to a different path
            // after the current device changes.
            return SD_FILE_ROOT_PATH + File.separator + "mainDirect_raltara" + File.separator + "subDirect_" + DeviceInfoCache.getCurrentDecimalDeviceId() + File.separator + folderName
        }

        fun deleteFile(path : String) : Boolean {
            val file = File(path)
            if (file.exists()) {
                // The result is false both when nothing exists at the path and when delete fails.
                // A directory is removed only if it is empty.
                return file.delete()
            }
            return false
        }

        fun writeObj2File(obj : Any?,filePath : String): Boolean {
            if(TextUtils.isEmpty(filePath)){
                return false;
            }

            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                var fos: FileOutputStream? = null
                var oos: ObjectOutputStream? = null
                val file = File(filePath)

                try {
                    // A path naming an existing directory is rejected. The result of mkdirs is not
                    // checked, so if the folders are still missing, opening the stream throws and
                    // the method returns false.
                    if (file.isDirectory) {
                        RaltaraLogUtils.e(TAG,"current filePath is directory!")
                        return false
                    }
                    val iFile: File? = file.parentFile
                    if (iFile != null && !iFile.exists()) {
                        RaltaraLogUtils.e(TAG, "created directory!")
                        iFile.mkdirs()
                    }

                    if (!file.exists()) {
                        file.createNewFile()
                    }

                    fos = FileOutputStream(file)
                    oos = ObjectOutputStream(fos)
                    // A non-serializable obj makes writeObject throw NotSerializableException,
                    // which is caught below and gives false. A null obj is written as a null
                    // reference.
                    oos.writeObject(obj)
                    // Flushing before the return sends the buffered bytes to the file before
                    // finally closes the streams.
                    oos.flush()
                    return true
                }catch (e : Exception) {
                    RaltaraLogUtils.d(TAG, "e ------------${e.message}")
                    e.printStackTrace()
                    return false
                }finally {
                    try {
                        fos?.close()
                        oos?.close()
                    }catch (e : IOException) {
                        e.printStackTrace()
                    }
                }
            }

            return false
        }

        fun readObjFromFile(filePath : String) : Any? {
            var obj : Any? = null
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                var fis : FileInputStream? = null
                var ois : ObjectInputStream? = null
                val file = File(filePath)
                try {
                    fis = FileInputStream(file)
                    ois = ObjectInputStream(fis)
                    // A missing file, a corrupt stream or a class that is not on the classpath all
                    // give null, while other exception types propagate. Callers cast the result
                    // themselves.
                    obj = ois.readObject()
                }catch (e : IOException) {
                    e.printStackTrace()
                    RaltaraLogUtils.d("FileTools_read_file", "e ------------${e.message}")
                    obj = null
                }catch (e : ClassNotFoundException) {
                    e.printStackTrace()
                    RaltaraLogUtils.d("FileTools_read_file", "e ------------${e.message}")
                    obj = null
                }finally {
                    try {
                        fis?.close()
                        ois?.close()
                    }catch (e : IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return obj
        }
    }
}
