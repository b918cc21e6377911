/*
 * Finds media files in three storage folders, merges cached album entries into one list sorted
 * newest first, and deletes selected entries. loadMediaFiles lists each folder on an io thread and
 * passes each entry through resolveMediaFile, which uses isMediaPath, before handing hits to the
 * caller's observer. loadGroupedMedia flattens the cache through the mapper classes and delivers
 * on the main thread, while deleteSelected runs synchronously on the caller's thread.
 */
package com.peldelia.iotplugin.ui.album

import androidx.lifecycle.ViewModel
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.tools.InsideFileTools
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * 相册列表数据加载与管理ViewModel
 *
 */
class AlbumModel : ViewModel() {

    /**
     * Used by isMediaPath; it also holds the image extensions, so pictures count as media.
     */
    private val mVideoExtensions: ArrayList<String> = arrayListOf(".ts", ".mp4", ".jpg", ".png", ".jpeg")
    private val mImageExtensions: ArrayList<String> = arrayListOf(".jpg", ".png", ".jpeg")

    /**
     * 监听相册媒体文件
     */
    fun loadMediaFiles(observer: BaseObserver<File>) {
      // Each path is listed for its direct children only; with no observeOn, the caller's onNext
      // and onComplete run on the io thread.
      Observable.merge(
            Observable.just(InsideFileTools.getRecordVideosPath()),
            Observable.just(InsideFileTools.getScreenShotsPath()),
            Observable.just(InsideFileTools.getCloudDownloadCloudEventPath())
        )
          .subscribeOn(Schedulers.io())
          .flatMap(ListFilesMapper.instance)
          .flatMap(PassThroughMapper.instance)
          .subscribe(object : BaseObserver<List<File>>() {
                        // Called once per folder; a missing or empty folder forwards nothing.
                        override fun onNext(fileList: List<File>) {
                            super.onNext(fileList)
                            // 解析文件目录数据
                            for (file in fileList) {
                                // 解析文件目录
                                val file = resolveMediaFile(file)
                                if (file != null) {
                                    observer.onNext(file)
                                }
                            }

                        }

                        override fun onComplete() {
                            super.onComplete()
                            observer.onComplete()
                        }
                    })
    }

    /**
     * 解析媒体文件数据
     * @param file 文件
     * @return 媒体文件，没有则为null
     */
    private fun resolveMediaFile(file: File): File? {
        var mediaFile: File? = null
        // For a directory, the result is a media file found in a subfolder before the first plain
        // file, or else that first plain file if it is media.
        if (file.isDirectory) {
            // 是 则递归解析该路径
            val files = file.listFiles() ?: arrayOf()
            // Order follows listFiles(), which is not guaranteed to be sorted. Example: [sub with
            // no media, a.txt, b.mp4] yields null, because a.txt ends the loop before b.mp4 is
            // reached.
            for (temp in files) {
                if (temp.isDirectory) {
                    val nested = resolveMediaFile(temp)
                    if (nested != null) {
                        mediaFile = nested
                        break
                    }
                } else {
                    if (isMediaPath(temp.absolutePath)) {
                        mediaFile = temp
                    }
                    break
                }
            }
        } else {
            if (!isMediaPath(file.absolutePath)) {
                return null
            }
            mediaFile = file
        }
        return mediaFile
    }

    /**
     * 判断是否为媒体文件
     * @param absolutePath 绝对路径
     */
    private fun isMediaPath(absolutePath: String?): Boolean {
        for (postfix in mVideoExtensions) {
            // Case-insensitive substring test on the whole path: "/dir/Clip.MP4" matches ".mp4",
            // and so does any path with ".png" only in a parent folder name; null gives false.
            if (absolutePath?.uppercase(Locale.ROOT)
                    ?.contains(postfix.uppercase(Locale.ROOT)) == true
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 加载相册分组数据
     * @param observer           数据监听器
     * @param cloudEventInfoCache 源数据缓存
     */
    fun loadGroupedMedia(observer: BaseObserver<MutableList<AlbumEntityInfo>>,
        cloudEventInfoCache: Map<String, List<AlbumEntityInfo>>
    ) {
        // Key order does not affect the result, since FlattenSortMapper sorts everything by time
        // after toList gathers one list per key; the observer gets one list, empty for an empty
        // map, on the main thread.
        Observable.fromIterable(cloudEventInfoCache.keys)
            .subscribeOn(Schedulers.io())
            .flatMap(MapLookupMapper(cloudEventInfoCache))
            // 收集为列表
            .toList()
            // 展平并排序
            .flatMapObservable(FlattenSortMapper.instance)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * 删除选中的文件
     * @param cloudEventInfoList 源数据
     */
    fun deleteSelected(cloudEventInfoList: MutableList<AlbumEntityInfo>, subscriber: BaseObserver2<List<AlbumEntityInfo>>) {
        val deleteList: MutableList<AlbumEntityInfo> = ArrayList()
        val remainList: MutableList<AlbumEntityInfo> = ArrayList()
        for (info in cloudEventInfoList) {
            if (info.isSelect) {
                val file = info.file
                // The entry counts as deleted whether delete() succeeds, fails or file is null.
                file?.delete()
                deleteList.add(info)
            } else {
                remainList.add(info)
            }
        }

        // Mutates the caller's list in place, keeping unselected entries in their old order.
        cloudEventInfoList.clear()
        cloudEventInfoList.addAll(remainList)
        subscriber.onNext(deleteList)
        subscriber.onComplete()
    }


    /**
     * 判断是否为图片文件
     * @param file 文件
     */
    fun isImageFile(file: File?): Boolean {
        return isImagePath(file?.absolutePath)
    }

    /**
     * 判断是否为图片文件
     * @param absolutePath 绝对路径
     */
    fun isImagePath(absolutePath: String?): Boolean {
        // Same test as isMediaPath, but ".ts" and ".mp4" paths return false here.
        for (postfix in mImageExtensions) {
            if (absolutePath?.uppercase(Locale.ROOT)
                    ?.contains(postfix.uppercase(Locale.ROOT)) == true
            ) {
                return true
            }
        }
        return false
    }

}
