/*
 * Turns device-setting requests into property writes through IoTVideoSdk.getMessageMgr(), each
 * aimed at a dotted path under ProWritable, or under ProUser for the push mask. Each method picks
 * its path in one of three ways: a fixed literal, a boolean that chooses between a whole parent
 * object and one of its setVal fields, or an old-device flag that chooses between a bare path and
 * its ".setVal" child from getRealSetValPath. The value goes on as a string, and the caller's
 * OnDeviceWriteListener is wrapped in a new CommonResultListener per write. The class keeps no
 * state beyond a constant log tag, so calls are independent and may come in any order.
 */
package com.iot.saaslibs.message.base;

import android.text.TextUtils;

import com.raltara.loglibs.RaltaraLogUtils;
import com.iot.saaslibs.message.listener.CommonResultListener;
import com.iot.saaslibs.message.listener.IIotWriteModelApi;
import com.iot.saaslibs.message.listener.OnDeviceWriteListener;
import com.fenrevo.iotvideo.IoTVideoSdk;

public abstract class AIotWriteModelService implements IIotWriteModelApi {
    /**
     * Shared tag for every debug log line written by the methods below.
     */
    private static final String TAG = "AIotWriteModelService";

    /**
     * 非空路径后追加 ".setVal"，空路径原样返回
     */
    private String getRealSetValPath(String path, OnDeviceWriteListener l) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null path comes back as null
        // rather than "null.setVal". Example: "ProWritable.antiFlick" becomes
        // "ProWritable.antiFlick.setVal", which names the whole setVal node rather than one field
        // inside it.
        if (!TextUtils.isEmpty(path)) {
            return path + ".setVal";
        }
        return path;
    }

    /**
     * With isRecord true the value is written to the entire "ProWritable.recordParm" object, so it
     * must carry that whole object's content; with false only the dur field under setVal is
     * replaced. writeLoopRecord, writeRecordMode and writeScheduleRecord use the same either-or
     * split on the same parent.
     */
    @Override
    public void writeAlarmRecordDur(String deviceId, String value, boolean isRecord, OnDeviceWriteListener l) {
        String key;
        if (isRecord){
            key = "ProWritable.recordParm";
        }else{
            key = "ProWritable.recordParm.setVal.dur";
        }
        // A new CommonResultListener is built for every call, so no wrapper is shared between
        // writes; the outcome reaches l through that wrapper.
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, value, new CommonResultListener(l));
    }


    /**
     * Old devices take the bare "ProWritable.antiFlick" path. Newer ones take
     * "ProWritable.antiFlick.setVal", which addresses the whole setVal node, so the value must be
     * shaped for that node rather than for a single field.
     */
    @Override
    public void writeAntiFlick(String deviceId, String value, boolean isOldDevice, OnDeviceWriteListener l){
        String key = isOldDevice ? "ProWritable.antiFlick" : getRealSetValPath("ProWritable.antiFlick",l);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, value, new CommonResultListener(l));
    }


    /**
     * Single field of the guard parameters; other guardParm setters below follow the same
     * "ProWritable.guardParm.setVal.<field>" form and touch only their own field.
     */
    @Override
    public void writeCarMoveEnable(String deviceId, String value, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeCarMoveEnable: deviceId:" + deviceId + " data:" + value);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.carDetEn", value, new CommonResultListener(l));
    }

    @Override
    public void writeCryDetEn(String deviceId, String value, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeCryDetEn deviceId:" + deviceId + " data:" + value);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.cryDetEn", value, new CommonResultListener(l));
    }

    /**
     * Always the field-level path under recordParm; unlike the record methods that take isRecord,
     * there is no whole-object variant here.
     */
    @Override
    public void writeDataEncryptEn(String deviceId, String value, OnDeviceWriteListener l) {
        String key = "ProWritable.recordParm.setVal.encryptEn";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, value, new CommonResultListener(l));
    }


    /**
     * Top-level writable with no setVal segment, so the value is written straight to the property
     * itself.
     */
    @Override
    public void writeDeviceCameraOnEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceCameraOnEn: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.cameraOnEn", data, new CommonResultListener(l));
    }

    /**
     * Audio settings live under "ProWritable.audio.setVal"; this and the next few audio setters
     * each replace one field there.
     */
    @Override
    public void writeDeviceDirectionalSoundEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceDirectionalSoundEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.dirMicEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeDeviceEventType(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceEventType: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.eventType", data, new CommonResultListener(l));
    }

    /**
     * Another top-level property path without a setVal level.
     */
    @Override
    public void writeDevicePermission(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDevicePermission: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.permission", data, new CommonResultListener(l));
    }


    /**
     * The value goes unchanged to presetPos; any encoding of a preset is left to the caller.
     */
    @Override
    public void writeDevicePreset(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDevicePreset: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.presetPos", data, new CommonResultListener(l));
    }

    /**
     * This is the only method that uses operateProUser instead of writeProperty. It applies a
     * "MODIFY" operation to a user-side property under ProUser, whose path uses a val segment
     * rather than setVal.
     */
    @Override
    public void writeDevicePushStatus(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDevicePushStatus: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().operateProUser(deviceId, "ProUser._buildIn.val.pushmask", "MODIFY", data, new CommonResultListener(l));
    }

    /**
     * The region data, its detection switch and its display switch are three separate fields of
     * guardParm.setVal, so changing all three takes three calls and three listener callbacks.
     */
    @Override
    public void writeDeviceRegionData(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceRegionData: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.regionData", data, new CommonResultListener(l));
    }

    @Override
    public void writeDeviceRegionDetEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceRegionDetEn: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.regionDetEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeDeviceRegionShowEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceRegionShowEn: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.regionShowEn", data, new CommonResultListener(l));
    }

    /**
     * Writes the DevResFile field of the audio node; the path segment keeps its mixed case as
     * written.
     */
    @Override
    public void writeDeviceVoiceRes(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceVoiceRes: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.DevResFile", data, new CommonResultListener(l));
    }

    @Override
    public void writeDeviceVoiceTipEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceVoiceTipEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.soundTipEn", data, new CommonResultListener(l));
    }

    /**
     * This is the audio-node volume; writeIntercomVolume writes a different path,
     * "ProWritable.volume" or its setVal node.
     */
    @Override
    public void writeDeviceVolume(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDeviceVolume: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.volume", data, new CommonResultListener(l));
    }

    /**
     * Video-processing options sit under "ProWritable.videoParm.setVal"; this setter and flip,
     * picStyle, hdr, ldc_en and nightMode each write one field of it.
     */
    @Override
    public void writeDrawBoxCtl(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDrawBoxCtl: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.drawbox_ctl", data, new CommonResultListener(l));
    }

    @Override
    public void writeDvkitEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeDvkitEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.dvkitEn", data, new CommonResultListener(l));
    }

    /**
     * Targets only the enable field of the _almEvtSetting setVal node; writePassAlert writes that
     * whole node and writeUploadImage another field of it.
     */
    @Override
    public void writeEvtEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeEvtEnable deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable._almEvtSetting.setVal.enable", data, new CommonResultListener(l));
    }

    @Override
    public void writeFaceRecognitionEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeFaceRecognitionEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.faceDetEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeFireCheckEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeFireCheckEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.flameDetEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeFlip(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeFlip: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.flip", data, new CommonResultListener(l));
    }

    /**
     * The log label differs from the method name, so search the log for that label when tracing
     * this write.
     */
    @Override
    public void writeFramesStyle(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeVideoParam: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.picStyle", data, new CommonResultListener(l));
    }

    @Override
    public void writeGuardEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeGuardEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.watchHomeEn", data, new CommonResultListener(l));
    }

    /**
     * Two independent writes are issued, each with its own CommonResultListener wrapping the same
     * l, so l can be reached once per write. No ordering or all-or-nothing link between them is
     * enforced here. Example: motionTrack 1 and humanTrack 0 send "1" to mtEn and "0" to
     * humanTrackEn.
     */
    @Override
    public void writeGuardParamAutoTrace(String deviceId, int motionTrack, int humanTrack, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeGuardParam: deviceId:" + deviceId + " mtEn:" + motionTrack + " humanTrackEn:" + humanTrack);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.mtEn", String.valueOf(motionTrack), new CommonResultListener(l));
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.humanTrackEn", String.valueOf(humanTrack), new CommonResultListener(l));
    }

    /**
     * The schedule value is passed as given to watchHomeTime, the time field that sits beside
     * watchHomeEn in guardParm.
     */
    @Override
    public void writeGuardTimeParam(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeGuardTimeParam: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.watchHomeTime", data, new CommonResultListener(l));
    }

    @Override
    public void writeHDREnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeHDREnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.hdr", data, new CommonResultListener(l));
    }

    /**
     * Same old/new split as writeAntiFlick: old devices take "ProWritable.volume" and newer ones
     * take "ProWritable.volume.setVal".
     */
    @Override
    public void writeIntercomVolume(String deviceId, String data, boolean isOldDevice, OnDeviceWriteListener l) {
        String key = isOldDevice ? "ProWritable.volume" : getRealSetValPath("ProWritable.volume",l);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    /**
     * keyMode is a top-level writable, so the value replaces the property directly.
     */
    @Override
    public void writeKeyMode(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeKeyMode deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.keyMode", data, new CommonResultListener(l));
    }


    @Override
    public void writeLEDEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeLEDEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.ledEn", data, new CommonResultListener(l));
    }


    @Override
    public void writeLdcEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeLdcEn: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.ldc_en", data, new CommonResultListener(l));
    }

    /**
     * This write and writeMDSensitity, writeMotionTrack, writeSoundEn, writeSassAlert and
     * writeScheduleAlert log nothing before writing.
     */
    @Override
    public void writeLightEn(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.lightEn", data, new CommonResultListener(l));
    }

    /**
     * isRecord true sends the value to the whole recordParm object; false changes only its loop
     * field.
     */
    @Override
    public void writeLoopRecord(String deviceId, String data,boolean isRecord,OnDeviceWriteListener l) {
        String key;
        if (isRecord){
            key = "ProWritable.recordParm";
        }else{
            key = "ProWritable.recordParm.setVal.loop";
        }

        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    @Override
    public void writeMDSensitity(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.mdSen", data, new CommonResultListener(l));
    }


    /**
     * msgPushCtl is a guardParm field written through writeProperty, separate from the ProUser
     * push mask that writeDevicePushStatus changes.
     */
    @Override
    public void writeMessagePushControlInfo(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeMessagePushControlInfo: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.msgPushCtl", data, new CommonResultListener(l));
    }


    /**
     * Same path as the first write in writeGuardParamAutoTrace, so motion tracking can be set
     * alone without touching humanTrackEn.
     */
    @Override
    public void writeMotionTrack(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.mtEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeNetworkPrior(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeNetworkPrior deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.networkPrior", data, new CommonResultListener(l));
    }

    @Override
    public void writeNightMode(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeNightMode: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.videoParm.setVal.nightMode", data, new CommonResultListener(l));
    }

    /**
     * There is no old-device branch, so this always writes "ProWritable._almEvtSetting.setVal" as
     * a whole node, and the value must hold every field of that node.
     */
    @Override
    public void writePassAlert(String deviceId, String data, OnDeviceWriteListener l) {
        String path = getRealSetValPath("ProWritable._almEvtSetting", l);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, new CommonResultListener(l));
    }

    @Override
    public void writePeopleMoveEnable(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writePeopleMoveEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.humanDetEn", data, new CommonResultListener(l));
    }


    @Override
    public void writePetDetEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writePetDetEn deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.petDetEn", data, new CommonResultListener(l));
    }


    /**
     * The path is built as "ProWritable.onvifEn.setVal" in every case.
     */
    @Override
    public void writeRTSPEnable(String deviceId, String data, OnDeviceWriteListener l) {
        String key = getRealSetValPath("ProWritable.onvifEn", l);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }


    /**
     * All-day recording is one field of recordParm.setVal and has no whole-object variant.
     */
    @Override
    public void writeRecordAllDayEn(String deviceId, String data, OnDeviceWriteListener l) {
        String key = "ProWritable.recordParm.setVal.alldayEn";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }



    /**
     * Writes recordRes inside recordParm; writeRecordRes uses a different property, csVideoRes.
     */
    @Override
    public void writeRecordDefinition(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeRecordDefinition deviceId:" + deviceId + " data:" + data);
        String key = "ProWritable.recordParm.setVal.recordRes";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    /**
     * The four-argument form; with isRecord false it writes the same path as the three-argument
     * writeRecordMode at the end of the class.
     */
    @Override
    public void writeRecordMode(String deviceId, String data, boolean isRecord, OnDeviceWriteListener l) {
        String key;
        if (isRecord){
            key = "ProWritable.recordParm";
        }else{
            key = "ProWritable.recordParm.setVal.mode";
        }
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    /**
     * The helper always yields "ProWritable.csVideoRes.setVal" here, and no old-device option is
     * offered.
     */
    @Override
    public void writeRecordRes(String deviceId, String data, OnDeviceWriteListener l) {
        String key = getRealSetValPath("ProWritable.csVideoRes", l);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }



    @Override
    public void writeRecordTime(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeRecordTime deviceId:" + deviceId + " data:" + data);
        String key = "ProWritable.recordParm.setVal.recordTime";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    /**
     * This enable flag belongs to guardParm, not to the _almEvtSetting enable that writeEvtEnable
     * writes.
     */
    @Override
    public void writeSassAlert(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId,"ProWritable.guardParm.setVal.enable",data,new CommonResultListener(l));
    }

    /**
     * The plan field of guardParm, separate from the recordParm plan written by
     * writeScheduleRecord.
     */
    @Override
    public void writeScheduleAlert(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId,"ProWritable.guardParm.setVal.plan",data,new CommonResultListener(l));
    }


    /**
     * isRecord picks between the whole recordParm object and its plan field, in the same way as
     * the other record setters.
     */
    @Override
    public void writeScheduleRecord(String deviceId, String data, boolean isRecord,OnDeviceWriteListener l) {
        String key;
        if (isRecord){
            key = "ProWritable.recordParm";
        }else{
            key = "ProWritable.recordParm.setVal.plan";
        }
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
        // Logged after writeProperty returns and includes the chosen key, so the log shows which
        // of the two paths was used.
        RaltaraLogUtils.d(TAG,"writeScheduleAlert: --path:"  + key +"---deviceId:" + deviceId + "---data:" + data);
    }

    /**
     * With isRecord false the path is the same one writeFlip uses; with true the whole videoParm
     * object is replaced by the value.
     */
    @Override
    public void writeScreenFlip(String deviceId, String data,boolean isRecord, OnDeviceWriteListener l) {
        String key ;
        if (isRecord){
            key = "ProWritable.videoParm";
        }else{
            key = "ProWritable.videoParm.setVal.flip";
        }
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    @Override
    public void writeSoundEn(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.guardParm.setVal.soundEn", data, new CommonResultListener(l));
    }

    /**
     * soundTipTime is the timing field next to soundTipEn under the audio node.
     */
    @Override
    public void writeSoundRemindTimeParam(String deviceId, String value, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeSoundRemindTimeParam: deviceId:" + deviceId + " data:" + value);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.audio.setVal.soundTipTime", value, new CommonResultListener(l));
    }


    /**
     * The boolean comes before the value here, unlike the other setters. Its test is negated:
     * isOld false gives "ProWritable.timeZone.setVal" and isOld true gives the bare path.
     */
    @Override
    public void writeTimeZone(String deviceId,boolean isOld, String data, OnDeviceWriteListener l) {
        String key = !isOld ?  getRealSetValPath("ProWritable.timeZone", l) :  "ProWritable.timeZone" ;
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId,key, data,new CommonResultListener(l));
    }

    /**
     * The timer switch flag and its time (next method) are both fields of
     * "ProWritable.timeSwitchParm.setVal" and are written one at a time.
     */
    @Override
    public void writeTimerShutdownEn(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeTimerShutdownEn deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.timeSwitchParm.setVal.timeSwitchEn", data, new CommonResultListener(l));
    }

    @Override
    public void writeTimerShutdownTime(String deviceId, String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeTimerShutdownTime deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.timeSwitchParm.setVal.switchTime", data, new CommonResultListener(l));
    }

    /**
     * Changes only the uploadImgEna field of the _almEvtSetting setVal node, leaving the enable
     * field that writeEvtEnable writes as it is.
     */
    @Override
    public void writeUploadImage(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable._almEvtSetting.setVal.uploadImgEna", data, new CommonResultListener(l));
    }

    /**
     * The value goes to the pause field of the _cloudStoage setVal node, with the path used
     * exactly as spelled.
     */
    @Override
    public void writeUploadVideo(String deviceId, String data, OnDeviceWriteListener l) {
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable._cloudStoage.setVal.pause", data, new CommonResultListener(l));
    }


    /**
     * isRecord true replaces the whole videoParm object; false changes only its videoLevel field.
     */
    @Override
    public void writeVisionQuality(String deviceId, String data,boolean isRecord, OnDeviceWriteListener l) {
        String key;
        if (isRecord){
            key = "ProWritable.videoParm";
        }else{
            key = "ProWritable.videoParm.setVal.videoLevel";
        }
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, key, data, new CommonResultListener(l));
    }

    /**
     * The alarm LED settings, its enable flag, eventCtl and time, are three fields of
     * "ProWritable.alarmLed.setVal" and are written by separate calls.
     */
    @Override
    public void writeWarningLEDEnable(String deviceId,String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeWarningLEDEnable: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.alarmLed.setVal.enable", data, new CommonResultListener(l));
    }

    @Override
    public void writeWarningLEDEventType(String deviceId, String value, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeWarningLEDEventType: deviceId:" + deviceId + " data:" + value);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.alarmLed.setVal.eventCtl", value, new CommonResultListener(l));
    }


    /**
     * The time value is written as given; no unit or range check is made here.
     */
    @Override
    public void writeWarningLEDTime(String deviceId,String data, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeWarningLEDTime: deviceId:" + deviceId + " data:" + data);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, "ProWritable.alarmLed.setVal.time", data, new CommonResultListener(l));
    }


    /**
     * This three-argument overload takes its id as iotId and always writes the mode field,
     * matching the four-argument writeRecordMode when isRecord is false.
     */
    @Override
    public void writeRecordMode(String iotId, String value, OnDeviceWriteListener l) {
        RaltaraLogUtils.d(TAG,"writeRecordMode deviceId:" + iotId + " data:" + value);
        IoTVideoSdk.getMessageMgr().writeProperty(iotId, "ProWritable.recordParm.setVal.mode", value, new CommonResultListener(l));
    }
}
