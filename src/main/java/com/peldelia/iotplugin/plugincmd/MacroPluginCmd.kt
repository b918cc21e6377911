/*
 * Fans each incoming plugin command out to every registered BasePluginCmd whose lifecycle is
 * currently active, so callers talk to one BasePluginCmd that stands in front of many. Targets
 * join and leave through registerCmd, unregisterCmd and clear, which all edit one shared
 * copy-on-write list. Most command overrides log, and some also update shared state or call the
 * base implementation. Each then passes startCmdDispense an EmptyCmdObserver whose onNext repeats
 * the same call on one target. That dispatch walks the list on RxJava's single scheduler and
 * delivers on the Android main thread, so targets run asynchronously, after the sending method has
 * returned.
 */
package com.peldelia.iotplugin.plugincmd

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.basic.SchedulerTransformers
import com.peldelia.iotplugin.data.DeviceInfoCache
import io.reactivex.Flowable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 功能：插件命令中心
 */
object MacroPluginCmd : BasePluginCmd(), PluginCmdTag {
    private val TAG = "MacroPluginCmd"

    /**
     * Registry of dispatch targets, kept in registration order. Its iterators work on a snapshot,
     * so register or unregister calls never disturb a dispatch that is already iterating on the
     * single scheduler, and they never throw ConcurrentModificationException.
     */
    private val mMonitorPluginCmdArrays = CopyOnWriteArrayList<BasePluginCmd>()

    /**
     * Activity is looked up by the target's runtime class, so all registered instances of one
     * class share one flag. A null cmd, or a class for which PluginCmdFactory returns no observer,
     * counts as inactive and is skipped.
     */
    private fun getCurrentCmdLifeActive(cmd: BasePluginCmd?): Boolean {
        var result = false
        cmd?.let {
            result = PluginCmdFactory.getLifecycleObserver(it::class.java)?.isActive ?: false
        }
        return result
    }

    /**
     * 命令分发
     * @param name 发送命令的名称,目前仅做日志用
     * @param observer 设计的观察者
     */
    private fun startCmdDispense(name: String, observer: EmptyCmdObserver) {
        // subscribeOn puts the iteration on the shared single-thread scheduler, and observeOn
        // moves each element to the main thread, so target calls run on the main thread in list
        // order. The active check runs per element at delivery time, not when the command was
        // sent, so a target that becomes inactive in between is skipped.
        Flowable.fromIterable(mMonitorPluginCmdArrays)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver2<BasePluginCmd>() {
                override fun onNext(t: BasePluginCmd) {
                    super.onNext(t)
                    // super.onNext runs before the filter, so the base observer also sees inactive
                    // targets; only forwarding to the command's observer is filtered.
                    if (getCurrentCmdLifeActive(t)) {
                        observer.onNext(t)
                    }
                }

                // An error terminates the Flowable, so targets not yet reached get nothing for
                // this command; name only labels this log line.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    RaltaraLogUtils.e(TAG, "$name dispense error ${e?.message}")
                }
            })
    }

    override fun cancelDeviceShare(deviceId: String, deleteType: String) {
        RaltaraLogUtils.i(TAG, "send cmd cancelDeviceShare")
        startCmdDispense("cancelDeviceShare", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                // deviceId and deleteType are captured by the closure and reach each target later
                // on the main thread with the values from this call.
                t.cancelDeviceShare(deviceId, deleteType)
            }
        })
    }

    override fun changeAIDLClientBaseMsg(msg: AIDLClientBaseMsg) {
        super.changeAIDLClientBaseMsg(msg)
        RaltaraLogUtils.i(TAG, "send cmd changeAIDLClientBaseMsg")
        startCmdDispense("changeAIDLClientBaseMsg", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changeAIDLClientBaseMsg(msg)
            }
        })
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        RaltaraLogUtils.i(TAG, "send cmd changeDeviceStorageInfo")
        startCmdDispense("changeDeviceStorageInfo", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changeDeviceStorageInfo()
            }
        })
    }

    override fun changeMonitorViewSize(width: Int, height: Int) {
        RaltaraLogUtils.i(TAG, "send cmd changeMonitorViewSize w = $width h = $height")
        startCmdDispense("changeMonitorViewSize", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changeMonitorViewSize(width, height)
            }
        })
    }

    override fun changeNetworkStatus(status: Int) {
        super.changeNetworkStatus(status)
        // Duplicate check: with stored state 1, a second changeNetworkStatus(1) returns here and
        // no target hears it, while changeNetworkStatus(2) stores 2 and fans out. The base
        // implementation above has already run in both cases.
        if (status == AppBasics.getNetworkState()) return
        // Stored before dispatch, so a target reading AppBasics.getNetworkState() in its handler
        // sees the new value.
        AppBasics.setNetworkState(status)
        RaltaraLogUtils.i(TAG, "send cmd changeNetworkStatus status $status")
        startCmdDispense("changeNetworkStatus", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changeNetworkStatus(status)
            }
        })
    }

    override fun changeOrientation(orientation: Int) {
        RaltaraLogUtils.i(TAG, "send cmd changeOrientation = $orientation")
        startCmdDispense("changeOrientation", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changeOrientation(orientation)
            }
        })
    }

    override fun changePermissionStatus(permitted: Boolean) {
        super.changePermissionStatus(permitted)
        RaltaraLogUtils.i(TAG, "send cmd changePermissionStatus")
        startCmdDispense("changePermissionStatus", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.changePermissionStatus(permitted)
            }
        })
    }

    /**
     * 清除命令中心内的各个命令
     */
    fun clear() {
        RaltaraLogUtils.e(TAG, "clear cmd center")
        // This only affects dispatches whose iteration has not started yet; a dispatch already
        // walking its snapshot still delivers to the removed targets.
        mMonitorPluginCmdArrays.clear()
    }

    override fun deviceAbilityChange() {
        super.deviceAbilityChange()
        RaltaraLogUtils.i(TAG, "send cmd deviceAbilityChange")
        startCmdDispense("deviceAbilityChange", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.deviceAbilityChange()
            }
        })
    }

    /**
     * A null info is forwarded unchanged to every active target.
     */
    override fun deviceModelChange(info: ModelInfo?, path: String) {
        super.deviceModelChange(info, path)
        RaltaraLogUtils.i(TAG, "send cmd deviceModelChange")
        startCmdDispense("deviceModelChange", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.deviceModelChange(info, path)
            }
        })
    }

    override fun memoryLackBreakOffRecord() {
        super.memoryLackBreakOffRecord()
        RaltaraLogUtils.i(TAG, "send cmd memoryLackBreakOffRecord")
        startCmdDispense("memoryLackBreakOffRecord", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.memoryLackBreakOffRecord()
            }
        })
    }

    override fun onAppLinkStateChanged(state: Int) {
        super.onAppLinkStateChanged(state)
        // The source type is cached synchronously, before any target is called, because targets
        // only run later on the main thread.
        DeviceInfoCache.setSourceType(state)
        RaltaraLogUtils.i(TAG, "send cmd onAppLinkStateChanged result $state")
        startCmdDispense("onAppLinkStateChanged", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onAppLinkStateChanged(state)
            }
        })
    }

    override fun onAvBytesPerSec(bytesPerSec: Int) {
        super.onAvBytesPerSec(bytesPerSec)
        startCmdDispense("onAvBytesPerSec", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onAvBytesPerSec(bytesPerSec)
            }
        })
    }

    override fun onError(error: Int) {
        super.onError(error)
        RaltaraLogUtils.e(TAG, "send cmd onError error = $error")
        startCmdDispense("onError", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onError(error)
            }
        })
    }

    /**
     * Each call starts its own Flowable, so frequent updates each run a separate pass over the
     * list on the single scheduler.
     */
    override fun onPositionUpdated(videoDuration: Long, audioDuration: Long) {
        super.onPositionUpdated(videoDuration, audioDuration)
        RaltaraLogUtils.i(TAG, "send cmd onPositionUpdated videoDuration $videoDuration audioDuration $audioDuration")
        startCmdDispense("onPositionUpdated", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onPositionUpdated(videoDuration, audioDuration)
            }
        })
    }

    override fun onPrepared() {
        super.onPrepared()
        RaltaraLogUtils.i(TAG, "send cmd onPrepared")
        startCmdDispense("onPrepared", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onPrepared()
            }
        })
    }

    /**
     * The same array reference goes to every active target and nothing here copies it, so a target
     * that mutates it changes what later targets see.
     */
    override fun onReceive(bytes: ByteArray?) {
        super.onReceive(bytes)
        RaltaraLogUtils.i(TAG, "send cmd onReceive")
        startCmdDispense("onReceive", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onReceive(bytes)
            }
        })
    }

    override fun onResult(code: Int, path: String?) {
        super.onResult(code, path)
        RaltaraLogUtils.i(TAG, "send cmd onResult code $code path $path")
        startCmdDispense("onResult", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onResult(code, path)
            }
        })
    }

    override fun onStartRecord() {
        super.onStartRecord()
        RaltaraLogUtils.i(TAG, "send cmd onStartRecord")
        startCmdDispense("onStartRecord", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onStartRecord()
            }
        })
    }

    override fun onStatus(status: Int) {
        super.onStatus(status)
        RaltaraLogUtils.i(TAG, "send cmd onStatus status = $status")
        startCmdDispense("onStatus", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onStatus(status)
            }
        })
    }

    override fun onViewerNumberChanged(viewerNumber: Byte) {
        RaltaraLogUtils.i(TAG, "send cmd onViewerNumberChanged viewerNumber = $viewerNumber")
        startCmdDispense("onViewerNumberChanged", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.onViewerNumberChanged(viewerNumber)
            }
        })
    }

    /**
     * 注册插件命令
     */
    fun registerCmd(cmd: BasePluginCmd?) {
        // Null is logged and ignored, so the list never holds null.
        if (null == cmd) {
            RaltaraLogUtils.e(TAG, "register cmd is null")
            return
        }
        RaltaraLogUtils.i(TAG, "register cmd ${cmd::class.java.simpleName}")
        // There is no duplicate check: adding the same instance twice makes it receive every
        // command twice, and unregisterCmd then removes only one of the entries.
        mMonitorPluginCmdArrays.add(cmd)
    }

    override fun startRecord(type: Int) {
        super.startRecord(type)
        RaltaraLogUtils.i(TAG, "send cmd startRecord")
        startCmdDispense("startRecord", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.startRecord(type)
            }
        })
    }

    override fun startTalking(type: Int) {
        super.startTalking(type)
        RaltaraLogUtils.i(TAG, "send cmd startTalking")
        startCmdDispense("startTalking", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.startTalking(type)
            }
        })
    }

    override fun stopRecord(type: Int) {
        super.stopRecord(type)
        RaltaraLogUtils.i(TAG, "send cmd stopRecord")
        startCmdDispense("stopRecord", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.stopRecord(type)
            }
        })
    }

    override fun stopTalking(type: Int) {
        super.stopTalking(type)
        RaltaraLogUtils.i(TAG, "send cmd stopTalking")
        startCmdDispense("stopTalking", object : EmptyCmdObserver() {
            override fun onNext(t: BasePluginCmd) {
                super.onNext(t)
                t.stopTalking(type)
            }
        })
    }

    /**
     * @param cmd 插件命令
     *             注销插件命令
     */
    fun unregisterCmd(cmd: BasePluginCmd?) {
        // Null is logged and ignored.
        if (null == cmd) {
            RaltaraLogUtils.e(TAG, "unregister cmd is null")
            return
        }
        RaltaraLogUtils.i(TAG, "unregister cmd ${cmd::class.java.simpleName}")
        // Matching uses equals. Only the first matching entry is removed, and the success line is
        // logged only when a match was present.
        if (mMonitorPluginCmdArrays.contains(cmd)) {
            RaltaraLogUtils.i(TAG, "unregister cmd ${cmd::class.java.simpleName} success")
            mMonitorPluginCmdArrays.remove(cmd)
        }
    }

    /**
     * 空的观察者,具体的插件命令如果需要对命象的回调感兴趣,只需要接收感兴趣的方法即可.
     */
    open class EmptyCmdObserver(
    ) : Observer<BasePluginCmd> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        /**
         * startCmdDispense calls only this method, directly and once per active target per
         * command. It never calls onSubscribe, onComplete or onError on this object, so subclasses
         * need to override only onNext.
         */
        override fun onNext(t: BasePluginCmd) {

        }

        override fun onError(e: Throwable) {

        }
    }
}
