/*
 * Manages a private storage tree under the app's external files directory and copies media from it
 * into shared storage. init must run first: it stores the Application, resolves the root under
 * getExternalFilesDir, and creates one folder per category, each nested by the current decimal
 * device id. The path getters rebuild the same root/category/deviceId strings through
 * createFilePath on every call, so they match the folders made by init only while the device id is
 * unchanged. The alarm-specific temp getters also create their folder when asked. copyFile is the
 * byte copier behind saveVideo and saveImage, while saveImgToGallery inserts a MediaStore entry
 * through PluginProviderClient.
 */
package com.peldelia.iotplugin.tools

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A Kotlin object, so the root, the application and the flags below are shared process-wide by
 * every caller.
 */
object InsideFileTools {
    private const val TAG = "InsideFileTools"
    private const val INSIDE_PATH = "iotplugin"
    private const val RECORD_VIDEOS_PATH = "RecordVideo"
    private const val SCREEN_SHOTS_PATH = "ScreenShots"
    private const val PRESET_POINT_THUMBNAIL_PATH = "SrcPresetPoint"
    private const val PRESET_POINT_SOURCE_PICTURE_PATH = "PresetPoint"
    private const val MONITOR_FINISH_SNAPSHOT = "MonitorFinishSnapshot"
    private const val WATER_MARK = "WaterMark"
    private const val CLOUD_EVENT_DOWNLOAD_SNAPSHOT = "CloudDownloadSnapshot"
    private const val CLOUD_DOWNLOAD_CLOUD_EVENT_PATH = "CloudEvent"
    private const val QR_CODE_PICTURE_SAVE_PATH = "HiLinkQrCode"
    private const val M3U8_TEMP = "M3U8Temp"
    private const val TEMP_TS = "TempTs"
    private const val TEMP_MASK_TS = "TempMaskTs"
    private const val DECODE_TS = "decodeTs"

    // 内部sd卡路径
    private var rootFile: File? = null

    private var rootFilePath: String? = null
    private var isRootSuccess = false
    /**
     * Assigned only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application;

    /**
     * Builds rootAbsolutePath/name/deviceId with no trailing separator. For example, root
     * /x/iotplugin, name RecordVideo and device id 123 give /x/iotplugin/RecordVideo/123. Before
     * init, or when the root could not be resolved, the root part is empty and the result starts
     * at /name. It returns the builder so that callers can append more segments.
     */
    private fun createFilePath(name: String?): StringBuilder {
        return StringBuilder(rootFile?.absolutePath ?: "").append("/").append(name).append("/")
            .append(DeviceInfoCache.getCurrentDecimalDeviceId())
    }

    fun init(application: Application) {
        InsideFileTools.application = application
        // getExternalFilesDir returns null when shared storage is unavailable, and every later
        // path then falls back to an empty root.
        rootFile = InsideFileTools.application.getExternalFilesDir(INSIDE_PATH);
        // Holds the mkdir result when the root had to be created, and true otherwise, including
        // when rootFile is null.
        isRootSuccess = if (rootFile != null && !rootFile!!.exists()) {
            rootFile!!.mkdir()
        } else {
            true
        }

        // The device id is read once here, so folders are created only for the device that is
        // current at init time.
        val deviceId = DeviceInfoCache.getCurrentDecimalDeviceId()

        // mkdirs creates the category folder and its device-id child in one call. The same
        // variable is reused for each category below, and every category created here has a
        // matching getter.
        var videos = File(rootFile, "$RECORD_VIDEOS_PATH/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$SCREEN_SHOTS_PATH/$deviceId")

        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$PRESET_POINT_THUMBNAIL_PATH/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$PRESET_POINT_SOURCE_PICTURE_PATH/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$MONITOR_FINISH_SNAPSHOT/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$WATER_MARK/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$CLOUD_DOWNLOAD_CLOUD_EVENT_PATH/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$QR_CODE_PICTURE_SAVE_PATH/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$CLOUD_EVENT_DOWNLOAD_SNAPSHOT/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$M3U8_TEMP/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$TEMP_TS/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$TEMP_MASK_TS/$deviceId")
        if (!videos.exists()) videos.mkdirs()

        videos = File(rootFile, "$DECODE_TS/$deviceId")
        if (!videos.exists()) videos.mkdirs()
    }

    /**
     * Returns an empty string before init or when no root directory was resolved.
     */
    fun getRootFilePath(): String {
        return  rootFile?.absolutePath ?: ""
    }

    /**
     * Picks the dark or light error page by the current theme. It only builds the path and does
     * not check that the file exists. With an empty root, java.io.File resolves the child against
     * the default parent, giving /net_error.html.
     */
    fun getNetErrorPagePath(): String? {
        var url = ""
        if (AppBasics.isDarkMode()) {
            url = File(getRootFilePath(), "dark_net_error.html").absolutePath
        } else {
            url = File(getRootFilePath(), "net_error.html").absolutePath
        }
        return url
    }

    /**
     * Like the other plain getters, this neither creates nor checks the folder. It exists only if
     * init made it for the same device id.
     */
    fun getRecordVideosPath(): String {
        return createFilePath(RECORD_VIDEOS_PATH).toString()
    }

    fun getScreenShotsPath(): String {
        return createFilePath(SCREEN_SHOTS_PATH).toString()
    }

    fun getPresetPointThumbnailPath(): String {
        return createFilePath(PRESET_POINT_THUMBNAIL_PATH).toString()
    }

    fun getPresetPointSourcePicturePath(): String {
        return createFilePath(PRESET_POINT_SOURCE_PICTURE_PATH).toString()
    }

    fun getMonitorFinishSnapshot(): String {
        return createFilePath(MONITOR_FINISH_SNAPSHOT).toString()
    }

    fun getWaterMark(): String {
        return createFilePath(WATER_MARK).toString()
    }

    /**
     * Appends an alarm-specific folder, root/TempMaskTs/deviceId/alarmId, and creates it with any
     * missing parents. So, unlike the plain getters, the directory exists once mkdirs succeeds.
     * The declared type is nullable, but the value returned is always the built string.
     */
    fun getMaskTSTempPath(alarmId: String): String? {
        var path: String? = null
        path = createFilePath(TEMP_MASK_TS).append("/").append(alarmId).toString()
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    /**
     * Same pattern as getMaskTSTempPath, under the decodeTs category.
     */
    fun getDecodeTSTempPath(alarmId: String): String? {
        var path: String? = null
        path = createFilePath(DECODE_TS).append("/").append(alarmId).toString()
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    /**
     * Same pattern as getMaskTSTempPath, under the M3U8Temp category.
     */
    fun getM3U8TempPath(alarmId: String): String? {
        var path: String? = null
        path = createFilePath(M3U8_TEMP).append("/").append(alarmId).toString()
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    /**
     * Same pattern as getMaskTSTempPath, under the TempTs category.
     */
    fun getTSTempPath(alarmId: String): String? {
        var path: String? = null
        path = createFilePath(TEMP_TS).append("/").append(alarmId).toString()
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    fun getQrCodePictureSavePath(): String {
        return createFilePath(QR_CODE_PICTURE_SAVE_PATH).toString()
    }

    fun getCloudEventDownloadSnapshot(): String {
        return createFilePath(CLOUD_EVENT_DOWNLOAD_SNAPSHOT).toString()
    }

    fun getCloudDownloadCloudEventPath(): String {
        return createFilePath(CLOUD_DOWNLOAD_CLOUD_EVENT_PATH).toString()
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    fun copyFile(oldPath: String, newPath: String): Boolean {
        // Returns false without opening any stream when the source is missing, is not a regular
        // file, or cannot be read, logging which check failed.
        try {
            val oldFile = File(oldPath)
            if (!oldFile.exists()) {
                RaltaraLogUtils.e(TAG, "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                RaltaraLogUtils.e(TAG, "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                RaltaraLogUtils.e(TAG, "copyFile:  oldFile cannot read.")
                return false
            }
            val fileInputStream = FileInputStream(oldPath)
            fileInputStream.use {
                // Opened inside the input's use block, so both streams close even if a write
                // throws. FileOutputStream creates or truncates newPath but does not create
                // missing parent folders; that case ends in the catch below and returns false.
                val fileOutputStream = FileOutputStream(newPath)
                fileOutputStream.use {
                    val buffer = ByteArray(1024)
                    var byteRead: Int
                    // read returns the number of bytes placed in the buffer, or -1 at end of file.
                    // Writing only byteRead bytes keeps stale bytes from a short final chunk out
                    // of the copy: a 2500-byte file is written as 1024, 1024 and 452.
                    while (-1 != fileInputStream.read(buffer).also { byteRead = it }) {
                        fileOutputStream.write(buffer, 0, byteRead)
                    }
                    fileOutputStream.flush()
                    // Returning from inside use still closes both streams before the method exits.
                    return true
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception, including a failure to open the destination, is printed and leads to
            // false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * Builds the pre-API-29 MediaStore row for a JPEG. DATE_TAKEN stays in milliseconds, while
     * DATE_MODIFIED and DATE_ADDED are in seconds, so a timestamp of 12345 stores 12 for the
     * latter two. DATA points at the existing file, and SIZE is read from disk at call time.
     */
    private fun getImageContentValues(context: Context?, imageFile: File, timestamp: Long): ContentValues? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, imageFile.name)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp / 1000)
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp / 1000)
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        values.put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
        values.put(MediaStore.MediaColumns.SIZE, imageFile.length())
        return values
    }

    /**
     * Same scheme as getImageContentValues for an MP4 video, without an orientation column.
     */
    private fun getVideoContentValues(context: Context?, videoFile: File, timestamp: Long): ContentValues? {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, videoFile.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp)
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, timestamp / 1000)
        values.put(MediaStore.Video.VideoColumns.DATE_ADDED, timestamp / 1000)
        values.put(MediaStore.MediaColumns.DATA, videoFile.absolutePath)
        values.put(MediaStore.MediaColumns.SIZE, videoFile.length())
        return values
    }

    /**
     * @param imgPath            想要保存的文件路径
     * @param imgType            图片或者视频类型
     * @return true表示保存成功，false表示保存失败
     */
    fun saveImgToGallery(imgPath: String?, imgType: Int): Boolean {
        // Needs mounted shared storage and a non-empty path; otherwise it returns false without
        // touching MediaStore.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return false
        }
        if (imgPath == null || imgPath.isEmpty()) {
            return false
        }

        // imgType 1 selects the video MIME type; any other value selects JPEG.
        val mime = if (imgType == 1)  "video/mp4" else  "image/jpeg"
        // From API 29, a new entry is created under DCIM through RELATIVE_PATH and the bytes are
        // streamed into its content Uri. Below that, a row whose DATA points at the existing file
        // is inserted and a media-scan broadcast is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val contentValues = ContentValues()
                //指定媒体文件名
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, File(imgPath).name)
                //指定媒体文件MimeType
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mime)
                //在DCIM（System目录）创建相册目录
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                val resolver = AppBasics.getApplication().contentResolver
                // imgType 0 targets the image collection; any other value targets the video
                // collection.
                val collection = if (imgType == 0) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                // The insert goes through PluginProviderClient with the plugin context. A null Uri
                // means no row was created, and the method reports failure.
                val insertUri = com.qihoo360.replugin.h.b.PluginProviderClient.insert(com.qihoo360.replugin.RePluginEnv.getPluginContext(), collection, contentValues)
                insertUri ?: return false
                try {
                    val outputStream: OutputStream?
                    val inputStream: InputStream?
                    val sourceFile = File(imgPath)
                    // The output stream comes from the same client, for the Uri just inserted.
                    outputStream = com.qihoo360.replugin.h.b.PluginProviderClient.openOutputStream(com.qihoo360.replugin.RePluginEnv.getPluginContext(), insertUri)
                    if (outputStream == null) {
                        return false
                    }
                    // The finally block closes the output stream whether or not the copy succeeds,
                    // and use closes the input.
                    try {
                        inputStream = FileInputStream(sourceFile)
                        inputStream.use {
                            android.os.FileUtils.copy(inputStream, outputStream)
                        }
                    } finally {
                        outputStream.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    resolver.delete(insertUri, null, null)
                    return false
                }
                RaltaraLogUtils.i(TAG, "more than android 10 add success")
            } catch (e: Exception) {
                RaltaraLogUtils.e(TAG, "more than android 10 add failed:" + e.message)
                e.printStackTrace()
                return false
            }
        } else {
            try {
                val resolver = AppBasics.getApplication().contentResolver
                // Both branches stamp the row with the current time in milliseconds.
                val contentValues : ContentValues?= if (imgType == 0) getImageContentValues(AppBasics.getApplication(), File(imgPath), System.currentTimeMillis()) else getVideoContentValues(AppBasics.getApplication(), File(imgPath), System.currentTimeMillis())
                val insertUri = if (imgType == 0) com.qihoo360.replugin.h.b.PluginProviderClient.insert(com.qihoo360.replugin.RePluginEnv.getPluginContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)  else com.qihoo360.replugin.h.b.PluginProviderClient.insert(com.qihoo360.replugin.RePluginEnv.getPluginContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                insertUri?: return false
                // After the row is inserted, ACTION_MEDIA_SCANNER_SCAN_FILE with the file Uri asks
                // the media scanner to index the file.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                var fileUri: Uri? = null
                var file = File(imgPath)
                fileUri = Uri.fromFile(file)
                intent.data = fileUri
                AppBasics.getApplication().sendBroadcast(intent)
            } catch (e: Exception) {
                // Failures here log only a fixed message and return false.
                RaltaraLogUtils.i(TAG, "uri error")
                return false
            }
        }
        // Reached only after the selected branch completes without returning early.
        return true
    }


    /**
     * Copies the file under its own name into a Pictures folder at the root of external storage.
     * createNewFile first makes an empty destination, which copyFile then overwrites. An
     * IOException from createNewFile, for example when that folder is missing, propagates as
     * declared.
     */
    @Throws(IOException::class)
    fun saveVideo(context: Context, file: File) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }
        val appFile = File(Environment.getExternalStorageDirectory(), "Pictures")
        val destFile = File(appFile, file.name)
        destFile.createNewFile()
        val srcPath = file.absolutePath
        val destPath = destFile.absolutePath
        copyFile(srcPath, destPath)
    }

    /**
     * Identical in behaviour to saveVideo: the same Pictures destination and the same copy steps.
     */
    @Throws(IOException::class)
    fun saveImage(context: Context, file: File) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }
        val appFile = File(Environment.getExternalStorageDirectory(), "Pictures")
        val destFile = File(appFile, file.name)
        destFile.createNewFile()
        val srcPath = file.absolutePath
        val destPath = destFile.absolutePath
        copyFile(srcPath, destPath)
    }
}
