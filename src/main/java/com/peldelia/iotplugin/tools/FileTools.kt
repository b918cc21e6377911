/*
 * Provides file helpers for a plugin: copying one path to another, recursively deleting a file or
 * directory, resolving a Uri back to a filesystem path, and building a shareable Uri for a File.
 * Path resolution inspects the Uri's authority and scheme. It decodes document ids for the three
 * recognised document providers, and when a MediaStore or other content Uri is involved it reads
 * the `_data` column through getDataColumn. Provider queries go through PluginProviderClient with
 * the plugin context from RePluginEnv. The object holds no state besides its log tag, so the
 * methods can be called in any order.
 */
package com.peldelia.iotplugin.tools

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.qihoo360.replugin.RePluginEnv
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileTools {

    private const val TAG = "FileTools"

    /**
     * 通过反射关闭 StrictMode 的 FileUriExposure 检查后，直接生成 file:// 类型的Uri。
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun forceGetFileUri(file: File): Uri {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val disableMethod = StrictMode::class.java.getDeclaredMethod("disableDeathOnFileUriExposure")
                disableMethod.invoke(null)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
        }
        return Uri.parse("file://" + file.absolutePath)
    }

    /**
     * 从音频路径生成Uri
     */
    private fun getAudioContentUri(context: Context, file: File): Uri? {
        var uri: Uri? = null
        val filePath: String = file.absolutePath
        val cursor = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(),
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media._ID),
            "_data=? ",
            arrayOf(filePath), null
        )
        cursor?.run {
            if (moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = "content://media/external/audio/media"
                uri = Uri.withAppendedPath(Uri.parse(baseUri), "" + id)
            }
            cursor.close()
        }

        if (null == uri) {
            val values = ContentValues()
            values.put(MediaStore.Audio.Media.DATA, filePath)
            uri = com.qihoo360.replugin.h.b.PluginProviderClient.insert(RePluginEnv.getPluginContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        }

        return uri
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     * @param context 上下文.
     * @param uri 当前本地文件Uri.
     * @param selection where语句的条件.
     * @param selectionArgs where语句的条件值.
     * @return path. 文件路径.
     */
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        // Reads only the first row's `_data` value; the selection and args narrow the query, and
        // passing null for both asks the Uri itself for its row.
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(), uri, projection, selection, selectionArgs, null)
            // A null cursor or zero rows falls through to return null. Returning from inside the
            // try still runs the finally block, so the cursor is closed on every path.
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * 从文件路径生成Uri
     */
    private fun getFileContentUri(context: Context, file: File): Uri? {
        var uri: Uri? = null
        val filePath: String = file.absolutePath
        val cursor: Cursor? = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(),
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID),
            MediaStore.MediaColumns.DATA + "=? ",
            arrayOf(filePath), null
        )
        cursor?.run {
            if (cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                uri = MediaStore.Files.getContentUri("external", id.toLong())
            }
            cursor.close()
        }
        return uri
    }

    /**
     * 从图片路径生成Uri 。
     */
    private fun getImageContentUri(context: Context, file: File): Uri? {
        var uri: Uri? = null
        val filePath: String = file.absolutePath
        val cursor = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(),
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            "_data=? ",
            arrayOf(filePath), null
        )
        cursor?.run {
            if (moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = "content://media/external/images/media"
                uri = Uri.withAppendedPath(Uri.parse(baseUri), "" + id)
            }
            cursor.close()
        }
        if (null == uri) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, filePath)
            uri = com.qihoo360.replugin.h.b.PluginProviderClient.insert(RePluginEnv.getPluginContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri
    }

    /**
     * 从视频路径生成Uri。
     */
    private fun getVideoContentUri(context: Context, file: File): Uri? {
        var uri: Uri? = null
        val filePath: String = file.absolutePath
        val cursor = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(),
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID),
            "_data=? ",
            arrayOf(filePath), null
        )
        cursor?.run {
            if (moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                val baseUri = "content://media/external/video/media"
                uri = Uri.withAppendedPath(Uri.parse(baseUri), "" + id)
            }
            cursor.close()
        }
        if (null == uri) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, filePath)
            uri = com.qihoo360.replugin.h.b.PluginProviderClient.insert(RePluginEnv.getPluginContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }
        return uri
    }

    /**
     * 判断Uri的Authority是否来自DownloadsProvider。
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        // The authority comparison is exact and case-sensitive, and a null authority never
        // matches; getFileRealPath uses these three checks to choose how to decode a document id.
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * 判断Uri的Authority是否来自ExternalStorageProvider。
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * 判断Uri的Authority是否来自MediaProvider。
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * 复制文件 : 注意 '/' 与 ‘\’
     * @param oldPathName 原文件路径及名称 如：c:/test.txt
     * @param newPathName 复制后路径及名称 如：f:/test.txt
     * @return 是否复制成功
     */
    fun copyFile(oldPathName: String, newPathName: String): Boolean {
        // Any exception from opening, reading or writing is caught below and reported as false
        // rather than thrown, for example when the destination directory is missing.
        try {
            val oldFile = File(oldPathName)
            if (oldFile.exists()) { // 文件存在时
                // Directories and unreadable sources are rejected before any stream is opened, so
                // no destination file is created for them.
                if (!oldFile.isFile) {
                    Log.e("--Method--", "copyFile:  oldFile not file.")
                    return false
                } else if (!oldFile.canRead()) {
                    Log.e("--Method--", "copyFile:  oldFile cannot read.")
                    return false
                }

                val inStream = FileInputStream(oldPathName) // 读入原文件
                // The use blocks close each stream even if the copy throws. The output stream is
                // nested inside, so it closes before the input stream.
                inStream.use {
                    // FileOutputStream truncates an existing file at newPathName, so the
                    // destination is overwritten, not appended to.
                    val fs = FileOutputStream(newPathName)
                    fs.use {
                        val buffer = ByteArray(1024)
                        var length: Int
                        // read returns how many bytes it filled, at most 1024, or -1 at end of
                        // file. Only that count is written, so the last chunk is not padded: a
                        // 2500-byte file is copied as 1024, 1024 and 452 bytes.
                        while (inStream.read(buffer).also { length = it } != -1) {
                            fs.write(buffer, 0, length)
                        }
                        fs.flush()
                    }
                }

                return true
            } else {
                Log.e("--Method--", "copyFile:  oldFile not exist.")
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 删除文件及文件夹
     */
    fun delete(file: File) : Unit{
        // Directories are emptied depth-first because File.delete fails on a directory that still
        // has entries.
        if (file.isDirectory) {
            // listFiles returns null when the directory cannot be listed; that case is treated as
            // empty and a direct delete is attempted.
            val files = file.listFiles() ?: emptyArray()
            if (files.isEmpty()) {
                val status = file.delete()
                RaltaraLogUtils.i(TAG, "delete : name ${file.name} status ${status}")
            } else {
                // Children are removed recursively before the parent. If any child survives, the
                // parent's delete simply fails without an error or log line.
                for (f in files) delete(f)
                file.delete()
            }
        } else {
            // Plain files and nonexistent paths both land here; a missing file just logs status
            // false.
            val status = file.delete()
            RaltaraLogUtils.i(TAG, "delete : name ${file.name} status ${status}")

        }
    }

    /**
     * 根据Uri 获取文件路径
     * @param context 上下文
     * @param uri 当前本地文件Uri
     * @return 文件路径
     */
    fun getFileRealPath(context: Context?, uri: Uri?): String? {
        // A null context or uri returns null instead of throwing, so callers must null-check the
        // result.
        if (null == context) {
            Log.e(TAG, "getFileRealPath current activity is null.")
            return null
        }
        if (null == uri) {
            Log.e(TAG, "getFileRealPath uri is null.")
            return null
        }

        // Document Uris are decoded by provider authority, other content Uris query `_data`
        // directly, and file Uris use their own path. Anything else, including a document Uri from
        // an unrecognised provider, leaves filePath null.
        var filePath: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //如果是document类型的 uri, 则通过document id来进行处理
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // 使用':'分割
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // Document ids from this provider take the form volume:relative path. For
                    // example, primary:DCIM/a.jpg becomes the external storage directory plus
                    // /DCIM/a.jpg, and any volume other than primary leaves the path null.
                    val split: Array<String> = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id: String = DocumentsContract.getDocumentId(uri)
                    val numericId: Long? = id.toLongOrNull()
                    if (numericId != null) {
                        val contentUri: Uri =
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), numericId)
                        filePath = getDataColumn(context, contentUri, null, null)
                    }
                } else if (isMediaDocument(uri)) {
                    val docId: String = DocumentsContract.getDocumentId(uri)
                    // Media document ids look like image:17. The prefix picks the MediaStore
                    // table, the suffix is matched against `_id`, and an unknown prefix searches
                    // the generic external files table.
                    val split: Array<String> = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri?
                    contentUri = when (type) {
                        "image" -> {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        "video" -> {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        "audio" -> {
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        else -> {
                            MediaStore.Files.getContentUri("external")
                        }
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    filePath = getDataColumn(context, contentUri, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // A content Uri that is not a document Uri is asked for its own `_data` column
                // with no selection.
                filePath = getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // 如果是file类型的Uri，直接获取file自带的信息path
                filePath = uri.path
            }
        } else {
            // 如果是content类型的Uri
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                // Before KitKat there are no document Uris, so content Uris are queried inline for
                // MediaStore.Images.Media.DATA, which is the same `_data` column that
                // getDataColumn reads.
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                val cursor: Cursor? = com.qihoo360.replugin.h.b.PluginProviderClient.query(RePluginEnv.getPluginContext(), uri, projection, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val columnIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        filePath = cursor.getString(columnIndex)
                    }
                    // 切记释放
                    cursor.close()
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // 如果是file类型的Uri，直接获取file自带的信息path
                filePath = uri.path
            }
        }
        return filePath
    }

    /**
     * 获取文件Uri
     * @param context 上下文
     * @param shareType 类型
     * @param file 当前本地文件
     * @return fileUri
     */
    fun getFileUri(context: Context?, shareType: String?, file: File?): Uri? {
        // A missing context, a null file or a file that does not exist yields null before any Uri
        // is built.
        if (null == context) {
            RaltaraLogUtils.e(TAG, "getFileUri current activity is null.")
            return null
        }
        if (null == file || !file.exists()) {
            RaltaraLogUtils.e(TAG, "getFileUri file is null or not exists.")
            return null
        }
        var uri: Uri? = null
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // path 转化为uri
                uri = Uri.fromFile(file)
                return uri
            } else {
                var shareTypeTemp: String? = "*/*"
                if (!TextUtils.isEmpty(shareType)) {
                    shareTypeTemp = shareType
                }
                uri = FileProvider.getUriForFile(context, "com.huawei.smarthome.fileProvider", file)
                if (uri == null) {
                    RaltaraLogUtils.i(TAG, "uri is null")
                    uri = Uri.fromFile(file)
                } else {
                    RaltaraLogUtils.i(TAG, "shareType $shareTypeTemp")
                }
                return uri
            }
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "getFileUri fail")
            uri = Uri.fromFile(file)
        }
        return uri
    }

}
