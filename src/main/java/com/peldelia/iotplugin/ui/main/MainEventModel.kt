/*
 * Fetches a day-window schedule for NPS surveys, picks the batch whose window contains the
 * device's age since activation, and delivers that batch's question set to a QuestionCallback.
 * Control runs from fetchNpsIntervalQuestions to checkNpsIntervalBatches to loadNpsForBatch.
 * loadNpsForBatch either reuses the question set stored through SPManager or calls
 * fetchNpsQuestionnaire to request and store a fresh one. Each skip or failure path the code
 * handles ends with onResult(null). Answers go back through submitNpsAnswers, and
 * NpsSubmitCallback reports the outcome.
 */
package com.peldelia.iotplugin.ui.main

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.QuestionEntity
import com.peldelia.iotplugin.entity.QuestionNpsIntervalEntity
import com.peldelia.iotplugin.entity.SubQuestionAnswers
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.nps.NpsResultListener
import com.peldelia.liblog.LibLog

class MainEventModel : ViewModel() {
    /**
     * A submission counts as successful only when the server answers with code 200. Any other
     * code, or an onFailure call, reaches the listener as false, together with the message and the
     * type that was submitted.
     */
    class NpsSubmitCallback(val listener: NpsResultListener, val type: String?): HttpCallback  {
        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i("MainEventModel", "errcode-->$errcode--->errMsg-->$errMsg--->response-->$response")
            listener.onResult(false, errMsg, type)
        }

        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i("MainEventModel", "code-->$code--->msg-->$msg--->response-->$response")
            listener.onResult(code == 200, msg, type)
        }
    }
    companion object {
        private const val TAG = "MainEventModel"
    }

    /**
     * Receives the chosen question set. It gets null when no window matches, the batch is missing
     * or was already submitted, or a request or parse fails.
     */
    interface QuestionCallback {
        fun onResult(questionEntity: QuestionEntity?)
    }


    /**
     * 获取当前时间段的nps信息
     */
    fun fetchNpsIntervalQuestions(listener: QuestionCallback){
        // Device identity comes from DeviceInfoCache, and requireDeviceInfo is called before any
        // request is made. The schedule is requested through the strategy returned by
        // StrategyContext.getMode, via its deleteDevice method with the access id and the decimal
        // device id.
        val decimalDeviceId = DeviceInfoCache.getCurrentDecimalDeviceId()
        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
        val strategy = StrategyContext.getMode()
        strategy.deleteDevice(accessId, decimalDeviceId, object : HttpCallback{
            override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
                RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions fail errcode $errcode errMsg $errMsg response $response")
                listener.onResult(null)
            }

            /**
             * 返回的数据外面会有个双引号
             *
             */
            override fun onSuccess(code: Int, msg: String?, response: String?) {
                RaltaraLogUtils.d(TAG, "getNpsIntervalQuestions success code $code msg $msg response $response")
                if (code != 200) {
                    LibLog.log(TAG, "getNpsIntervalQuestions code is not equal to 200")
                    listener.onResult(null)
                    return
                }
                RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions success and data substring $response")
                //去除双引号
                var newResponse = response?.replace("\\", "") ?: ""
                if (TextUtils.isEmpty(newResponse) || newResponse.length < 2){
                    RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions newResponse is null")
                    listener.onResult(null)
                    return
                }
                // Drops the first and last characters, the surrounding quotes. For example,
                // "{\"responseData\":{}}" becomes {"responseData":{}} after the backslashes are
                // removed.
                newResponse = newResponse.substring(1, newResponse.length - 1)
                RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions success and data analysis $newResponse")
                // Any parse exception is swallowed and handled the same way as a missing entity.
                val responseEntity: QuestionNpsIntervalEntity? = try {
                    JSON.parseObject(
                        newResponse,
                        QuestionNpsIntervalEntity::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                if (responseEntity == null) {
                    RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions analysis fail $response")
                    listener.onResult(null)
                    return
                }
                RaltaraLogUtils.i(TAG, "getNpsIntervalQuestions success analysis success$response")
                checkNpsIntervalBatches(responseEntity, listener)
            }
        })
    }

    /**
     * 检查nps天时间段
     */
    private fun checkNpsIntervalBatches(
        responseEntity: QuestionNpsIntervalEntity,
        callback: QuestionCallback
    ) {
        RaltaraLogUtils.d(TAG, "getNpsIntervalQuestionsSuccess analysis success")
        // diffDay is computed from the current time and the stored activation time, and each batch
        // window below is compared against it.
        val deviceActivateTime = SPManager.getDeviceActivateTime()
        val currentTime = System.currentTimeMillis()
        val diffDay = TimeTools.timeToTimeDiffDayExact(currentTime, deviceActivateTime)
        RaltaraLogUtils.i(TAG, " currentTime $currentTime deviceActivateTime $deviceActivateTime")
        RaltaraLogUtils.i(TAG, " diffDay $diffDay")
        // batch holds entries of the form index:start-end, separated by semicolons.
        val batch = responseEntity.responseData?.batch
        RaltaraLogUtils.i(TAG, "batch value $batch")
        if (TextUtils.isEmpty(batch)) {
            RaltaraLogUtils.d(TAG, "batch is null")
            callback.onResult(null)
            return
        }
        RaltaraLogUtils.i(TAG, "analysis batch value $batch")
        val batchArray = batch?.split(";")
        if (batchArray == null){
            callback.onResult(null)
            return
        }
        // Malformed entries are skipped instead of failing the whole schedule. These are entries
        // without exactly one colon, with an empty range, or without exactly one dash. The first
        // entry whose window matches decides the result.
        for (batchItem in batchArray) {
            val batchItems = batchItem.split(":")
            if (batchItems.size != 2) {
                continue
            }
            val batchIndex = batchItems[0]
            val indexBatch = batchItems[1]
            if (TextUtils.isEmpty(indexBatch)) {
                continue
            }
            val day = indexBatch.split("-")
            if (day.size != 2) {
                continue
            }
            // A non-numeric bound falls back to 0.
            val startDay = if (BasicTools.isNumeric(day[0]))day[0].toInt() else 0
            val endDay = if (BasicTools.isNumeric(day[1])) day[1].toInt() else 0
            RaltaraLogUtils.i(
                TAG,
                "diffDay $diffDay startDay $startDay endDay $endDay"
            )
            RaltaraLogUtils.i(
                TAG,
                "time diff " + ((startDay + 1) <= diffDay && (endDay) > diffDay),
            )
            // The window runs from start+1 inclusive to end exclusive. With batch "1:0-7;2:7-30"
            // and diffDay 10, entry 1 fails because 7 > 10 is false. Entry 2 passes because 8 <=
            // 10 and 30 > 10, so batch 2 is loaded. A matching entry with a non-numeric index
            // yields null and stops the search.
            if ((startDay + 1) <= diffDay && (endDay) > diffDay) {
                //获取当前nps信息
                if (BasicTools.isNumeric(batchIndex)) {
                    loadNpsForBatch(BasicTools.toNumeric(batchIndex).toInt(), callback)
                }else{
                    callback.onResult(null)
                }
                return
            }
        }
        // No entry's window contained diffDay.
        callback.onResult(null)
    }

    /**
     * 加载nps信息
     */
    private fun loadNpsForBatch(batch: Int, callback: QuestionCallback) {
        //查看当前batch是否已经提交过了,是的话就不获取nps问题了
        if (SPManager.getNpsSubmitStatus(batch.toString()) == 1) {
            callback.onResult(null)
            return
        }
        // A stored question set is used only if it parses. On a parse failure, null is reported
        // and the stored JSON is then cleared, so the next call falls through to a network fetch.
        val userInfo = SPManager.getNpsInfo()
        RaltaraLogUtils.i(TAG, "localNpsInfo $userInfo")
        if (!TextUtils.isEmpty(userInfo)) {
            //如果本地有nps数据，就直接使用本地的nps数据
            val localNpsEntity =
                parseEntityJson(userInfo)
            if (localNpsEntity == null) {
                RaltaraLogUtils.i(TAG, "analysis local nps info fail")
                callback.onResult(null)
                SPManager.saveNpsInfo("")
                return
            }
            // Compares the saved batch with the batch inside the cached entity and with the
            // requested batch. The cache is reused only when they all agree.
            val currentBatch = SPManager.getNpsInfoBatch()
            RaltaraLogUtils.i(TAG, "currentBatch $currentBatch batch $batch")
            //如果当前batch和本地的batch不一样，就请求新的nps问题
            if (currentBatch != localNpsEntity.batch || currentBatch != batch.toString()) {
                RaltaraLogUtils.i(TAG, "update nps info")
                fetchNpsQuestionnaire(batch, callback)
            } else {
                callback.onResult(localNpsEntity)
            }
        } else {
            //如果本地没有nps数据，就请求新的nps问题
            fetchNpsQuestionnaire(batch, callback)
        }
    }

    /**
     * 获取nps问题
     */
    fun fetchNpsQuestionnaire(batch: Int, callback: QuestionCallback) {
        // Requests the question set for one batch and, on success, stores it so loadNpsForBatch
        // can reuse it while the saved batch still matches.
        val decimalDeviceId = DeviceInfoCache.getCurrentDecimalDeviceId()
        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
        val strategy = StrategyContext.getMode()
        strategy.getDeviceStatus(
            accessId,
            decimalDeviceId,
            batch.toString(),
            object : HttpCallback {
                override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
                    RaltaraLogUtils.d(
                        TAG,
                        "getNpsQuestionnaireQuestions fail errcode $errcode errMsg $errMsg response $response"
                    )
                    callback.onResult(null)
                }

                override fun onSuccess(code: Int, msg: String?, response: String?) {
                    RaltaraLogUtils.i(
                        TAG,
                        "getNpsQuestionnaireQuestions success code $code msg $msg response $response"
                    )
                    if (code != 200) {
                        RaltaraLogUtils.i(
                            TAG,
                            "getNpsQuestionnaireQuestions code is not equal to 200"
                        )
                        callback.onResult(null)
                        return
                    }
                    if (TextUtils.isEmpty(response)) {
                        RaltaraLogUtils.i(
                            TAG,
                            "getNpsQuestionnaireQuestions response is null"
                        )
                        callback.onResult(null)
                        return
                    }
                    //去除双引号
                    var newResponse = response!!.replace("\\", "")
                    newResponse = newResponse.substring(1, newResponse.length - 1)
                    val responseEntity = parseQuestionEntity(newResponse)
                    if (responseEntity == null) {
                        RaltaraLogUtils.i(
                            TAG,
                            "analysis nps info fail$response"
                        )
                        callback.onResult(null)
                        return
                    }
                    // The requested batch is written onto the entity, so the result carries the
                    // batch that was asked for, whatever the server sent.
                    responseEntity.batch = batch.toString()
                    val responseData = responseEntity.responseData
                    if (responseData == null) {
                        RaltaraLogUtils.i(
                            TAG,
                            "getNpsQuestionnaireQuestions responseEntity is null "
                        )
                        callback.onResult(null)
                        return
                    }
                    if (responseData.npsContent == null) {
                        RaltaraLogUtils.i(
                            TAG,
                            "getNpsQuestionnaireQuestions npsContent is null "
                        )
                        callback.onResult(null)
                        return
                    }
                    //如果成功的情况下保存当前batch
                    SPManager.saveNpsInfoBatch(batch.toString())
                    SPManager
                        .saveNpsInfo(com.alibaba.fastjson.JSON.toJSONString(responseData))
                    callback.onResult(responseEntity)
                }
            })
    }

    /**
     * 解析实体类
     */
    private fun parseEntityJson(response: String?): QuestionEntity? {
        // Parses the locally stored JSON the same way parseQuestionEntity parses a network reply.
        return JSON.parseObject(response, QuestionEntity::class.java)
    }

    /**
     * 解析对象
     */
    private fun parseQuestionEntity(response: String?): QuestionEntity? {
        // Used for the unescaped network reply in fetchNpsQuestionnaire.
        return JSON.parseObject(response, QuestionEntity::class.java)
    }

    /**
     * 提交答案
     */
    fun submitNpsAnswers(
        iccId: String?, type: String?, answers: MutableList<SubQuestionAnswers>,
        listener: NpsResultListener
    ) {
        // The serial number and access id come from the cached device info. Answers are sent as a
        // JSON array and a null type is sent as an empty string, while NpsSubmitCallback keeps the
        // original, possibly null, type for the listener.
        val sn = DeviceInfoCache.requireDeviceInfo().sn
        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
        val strategy = StrategyContext.getMode()
        strategy.reportEvent(
            accessId,
            sn,
            iccId,
            com.alibaba.fastjson.JSON.toJSONString(answers),
            type ?: "",
            NpsSubmitCallback(listener, type)
        )
    }
}
