/*
 * Keeps an in-memory map of download records keyed by string and fills it from JSON saved in
 * preferences. restoreDownloads is the public entry point. It parses the stored string and merges
 * the entries into the lazily created map, which is reached through getDownloadTaskUrlMap.
 */
package com.peldelia.iotplugin.download

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.DownloadInfoEntity
import com.peldelia.iotplugin.tools.JsonTools
import io.reactivex.disposables.Disposable

object DownLoadMgr {
    private val map by lazy {
        HashMap<String, Disposable>()
    }
    private val downloadTaskUrlMapLazy = lazy {
        HashMap<String, DownloadInfoEntity>()
    }
    private val downloadTaskListenerUrlMap by lazy {
        HashMap<String, DownloadListener>()
    }

    fun restoreDownloads() {
        restoreDownloadInfo()
    }

    private fun restoreDownloadInfo() {
        val infoStr = SPManager.getCommonDownloadInfo()
        if (TextUtils.isEmpty(infoStr)) {
            RaltaraLogUtils.i("DownLoadManger", "readEventDownloadInfo is null")
            return
        }
        RaltaraLogUtils.i("DownLoadManger", "readEventDownloadInfo downloadInfoStr ${infoStr}")
        // The TypeToken gives the parser the full generic map type, which erasure would otherwise
        // lose, so values come back as DownloadInfoEntity objects.
        val type = object : TypeToken<HashMap<String, DownloadInfoEntity>>() {}.type
        val savedInfo =
            JsonTools.jsonToEntityWithType(infoStr, type) as HashMap<String, DownloadInfoEntity>?
        savedInfo?.apply {
            // putAll overwrites any record already held under the same key, so restoring twice
            // still leaves one entry per key. A null parse result leaves the map unchanged.
            getDownloadTaskUrlMap().putAll(this)
        }
    }

    private fun getDownloadTaskUrlMap(): HashMap<String, DownloadInfoEntity> {
        return downloadTaskUrlMapLazy.value
    }


}
