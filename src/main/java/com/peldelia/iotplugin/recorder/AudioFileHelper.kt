/*
 * Writes raw audio bytes into one file and reports the outcome through an optional callback. The
 * caller sets the path, then calls start to replace or create the file and open it, feeds chunks
 * through write, and ends with finish to keep the file or cancel to delete it. All of these share
 * the open RandomAccessFile field; while it is null, write does nothing and cancel returns at
 * once.
 */
package com.peldelia.iotplugin.recorder

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Description: 将音频数据写入文件中
 */
class AudioFileHelper(private val callback: AudioFileCallback?) {
    private var path: String? = null
    private var targetFile: File? = null
    private var randomAccessFile: RandomAccessFile? = null

    /**
     * Reports success with the stored path first and closes the file last, in finally. An
     * exception from the callback is only logged, while an IOException from close leaves the field
     * set and reaches the catch in finish.
     */
    private fun closeAndNotify() {
        try {
            RaltaraLogUtils.d(TAG, "targetFile length : ${targetFile?.length()}")
            callback?.onSuccess(path)
        } catch (e: Exception) {
            RaltaraLogUtils.e(TAG, "close exception : ${e.message}")
        } finally {
            randomAccessFile?.let {
                it.close()
                randomAccessFile = null
            }
        }
    }

    fun setPath(path: String?) {
        this.path = path
    }

    fun finish() {
        RaltaraLogUtils.i(TAG, "finish")
        try {
            closeAndNotify()
        } catch (e: IOException) {
            RaltaraLogUtils.e(TAG, "finish failed errMsg : $e")
            callback?.onFailure(e.toString())
        }
    }

    /**
     * An empty or unset path fails at once without opening anything, so later writes are dropped;
     * an IOException here can leave the field null with the same effect.
     */
    fun start() {
        RaltaraLogUtils.i(TAG, "start path : $path")
        if (TextUtils.isEmpty(path)) {
            RaltaraLogUtils.e(TAG, "path not set , data will not save")
            callback?.onFailure("path not set , data will not save")
            return
        }
        try {
            targetFile = File(path)
            // 文件存在则删除
            when {
                // An existing file is deleted so each recording starts empty; otherwise any
                // missing parent directories are created before createNewFile.
                targetFile?.exists() == true -> targetFile?.delete()
                // 文件的目录不存在则创建
                else -> targetFile?.parentFile?.let { parent ->
                    if (!parent.exists()) {
                        parent.mkdirs()
                    }
                }
            }
            targetFile?.createNewFile()
            randomAccessFile = RandomAccessFile(targetFile, "rw")
        } catch (e: IOException) {
            RaltaraLogUtils.e(TAG, "start failed errMsg : $e")
            callback?.onFailure(e.toString())
        }
    }

    /**
     * Each failing write reports its own onFailure, so one broken stream can trigger several
     * callbacks.
     */
    fun write(buffer: ByteArray, offset: Int, length: Int) {
        randomAccessFile?.let {
            try {
                it.write(buffer, offset, length)
            } catch (e: IOException) {
                RaltaraLogUtils.e(TAG, "save failed errMsg : $e")
                callback?.onFailure(e.toString())
            }
        }
    }

    /**
     * Discards the partial recording without notifying the callback, and does nothing unless start
     * opened the file.
     */
    fun cancel() {
        RaltaraLogUtils.i(TAG, "cancel save audio file")
        val raf = randomAccessFile ?: return
        try {
            raf.close()
        } catch (e: IOException) {
            RaltaraLogUtils.e(TAG, "cancel close failed errMsg : $e")
        }
        targetFile?.let {
            if (it.exists()) {
                it.delete()
            }
        }
        randomAccessFile = null
        targetFile = null
    }

    companion object {
        private const val TAG = "AudioFileHelper"
    }
}
