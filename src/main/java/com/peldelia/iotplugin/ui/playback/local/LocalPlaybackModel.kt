/*
 * Loads playback records, and the dates that have recordings, through a lazily created
 * PlaybackManager. Each result is delivered through a new HttpVMSubscriber whose LiveData the
 * caller's observer watches for the given lifecycle owner. Only the latest list subscriber is
 * kept, so removeObserver detaches from that one alone; date subscribers are never stored.
 */
package com.peldelia.iotplugin.ui.playback.local

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.ui.playback.PlaybackManager
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import com.peldelia.iotplugin.viewmodel.HttpVMSubscriber

open class LocalPlaybackModel : ViewModel() {

    private val playbackManager by lazy { PlaybackManager() }

    private var subscriber: HttpVMSubscriber<PlaybackMessage>? = null

    fun loadData(owner: LifecycleOwner, observer: HttpResultObserver<PlaybackMessage>, startTime: Long, endTime: Long, pageNum: Int) {
        RaltaraLogUtils.i(TAG, "loadData")
        // The request runs as a message posted to the handler from AppBasics, so it starts after
        // the current call returns rather than inside it.
        AppBasics.getHandler().post {
            loadPlaybackInfo(owner, observer, startTime, endTime, pageNum)
        }
    }

    private fun loadPlaybackInfo(owner: LifecycleOwner, observer: HttpResultObserver<PlaybackMessage>, startTime: Long, endTime: Long, pageNum: Int) {
        RaltaraLogUtils.i(TAG, "loadPlaybackInfo")
        // Each load replaces the stored subscriber; an earlier one keeps its observer until the
        // owner's lifecycle is destroyed.
        subscriber = HttpVMSubscriber(PlaybackMessage::class.java)
        subscriber?.mutableLiveData?.observe(owner,observer.observer)
        subscriber?.let { playbackManager.loadPlaybackInfo(startTime, endTime, pageNum, it) }
    }

    fun removeObserver(owner: LifecycleOwner) {
        RaltaraLogUtils.i(TAG, "removeObserver")
        subscriber?.mutableLiveData?.removeObservers(owner)
    }

    fun observeExistDates(owner: LifecycleOwner, observer: HttpResultObserver<PlaybackExistDateMessage>, startTime: Long, endTime: Long) {
        HttpVMSubscriber(PlaybackExistDateMessage::class.java).apply {
            mutableLiveData.observe(owner,observer.observer)
            playbackManager.loadExistRecordDates(startTime, endTime, this)
        }
    }

    companion object {
        private const val TAG = "LocalPlaybackModel"
    }

}
