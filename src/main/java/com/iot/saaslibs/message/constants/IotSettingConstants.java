/*
 * Collects the string paths that name device model properties and actions, grouped into nested
 * interfaces by top-level section: ProUser, ProWritable, ProReadonly, Action and ProConst. Each
 * key joins a section header ending in a dot to a dotted path. For example,
 * ProWritable.VISION_QUALITY is "ProWritable." + "videoParm.setVal.videoLevel". The headers are
 * compile-time constant strings, so every key is also folded to a constant, and the nested
 * interfaces can read the private headers because they are nested in this class. Parent keys such
 * as GUARD_PARAM name a whole group whose setVal children appear as separate keys.
 */
package com.iot.saaslibs.message.constants;

public class IotSettingConstants {

    public static final String DEVICE_INFO_ALL = "";

    private static final String POINT = ".";

    public static final String MODE_0 = "0";
    public static final String MODE_1 = "1";
    public static final String MODE_2 = "2";

    /**
     * 用户配置属性
     */
    private static final String PRO_USER_HEADER = "ProUser.";
    /**
     * Bare section name without the trailing dot that PRO_USER_HEADER adds, so it names the
     * ProUser section itself rather than serving as a key prefix.
     */
    public static final String PRO_USER = "ProUser";

    /**
     * User-level keys sit under a _buildIn.val branch, with a val segment where the writable keys
     * use setVal.
     */
    public interface ProUser{
        /**
         * ALARM_ALERT_PUSH is deprecated; ALARM_PUSH_MASK is a separate key under the same
         * _buildIn.val branch.
         */
        @Deprecated
        String ALARM_ALERT_PUSH = PRO_USER_HEADER + "_buildIn.val.almEvtPushEna";// 推送开关
        String ALARM_ALERT_NO_DISTURB = PRO_USER_HEADER + "_buildIn.val.almEvtNoDisturb";// 免打扰

        String ALARM_PUSH_MASK = PRO_USER_HEADER + "_buildIn.val.pushmask";
    }

    /**
     * 普通用户读写属性
     */
    private static final String READ_WRITE_HEADER = "ProWritable.";
    public static final String READ_WRITE = "ProWritable";
    /**
     * Writable keys mostly follow ProWritable.<group>.setVal.<field>; a few, such as LED or
     * ANTI_FLICK, are single top-level names with no setVal segment.
     */
    public interface ProWritable{
        //PRO_WRITEABLE
        String LED = READ_WRITE_HEADER + "ledEn";
        String WARNING_LED_TYPE = READ_WRITE_HEADER + "alarmLed.setVal.eventCtl";// 报警灯类型
        String WARNING_LED_TIME = READ_WRITE_HEADER + "alarmLed.setVal.time";// 报警灯时间
        String WARNING_LED_TIP_EN = READ_WRITE_HEADER + "alarmLed.setVal.enable";//警示音开关
        /**
         * Parent path of the three alarmLed.setVal keys above it.
         */
        String WARNING_LED = READ_WRITE_HEADER + "alarmLed";//警示灯参数
        String AUDIO = READ_WRITE_HEADER + "audio";//播放音频文件设置
        String AUDIO_EVENT_TYPE = READ_WRITE_HEADER + "audio.setVal.eventType";//警示音类型
        /**
         * Parent path of the six plan keys and the planEn switch that follow.
         */
        String WHITE_LIGHT_PLAN = READ_WRITE_HEADER + "whiteLightPlan"; //全时白光控制计划
        String WHITE_LIGHT_PLAN1 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan1"; //控制计划1
        String WHITE_LIGHT_PLAN2 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan2"; //控制计划2
        String WHITE_LIGHT_PLAN3 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan3"; //控制计划3
        String WHITE_LIGHT_PLAN4 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan4"; //控制计划4
        String WHITE_LIGHT_PLAN5 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan5"; //控制计划5
        String WHITE_LIGHT_PLAN6 = READ_WRITE_HEADER + "whiteLightPlan.setVal.plan6"; //控制计划6
        String ALL_WHITE_LIGHT_ENABLE = READ_WRITE_HEADER + "whiteLightPlan.setVal.planEn"; //全天控制开关

        //PRO_READWRITE
        String LIGHT_ALARM = READ_WRITE_HEADER + "guardParm.setVal.lightEn";
        String GUARD_ENABLE = READ_WRITE_HEADER + "guardParm.setVal.watchHomeEn";
        String WATCH_HOME_TIME = READ_WRITE_HEADER + "guardParm.setVal.watchHomeTime";
        String MD_SENSITITY = READ_WRITE_HEADER + "guardParm.setVal.mdSen";
        String PEOPLE_MOVE = READ_WRITE_HEADER + "guardParm.setVal.humanDetEn";//人形检测
        String SOUND_ALARM = READ_WRITE_HEADER + "guardParm.setVal.soundEn";
        String SCHEDULE_ALERT = READ_WRITE_HEADER + "guardParm.setVal.plan";//安全防护安防计划ProWritable.guardParm.setVal.plan
        String SASS_ALERT = READ_WRITE_HEADER + "guardParm.setVal.enable";
        /**
         * The group segment is spelled _cloudStoage here and in CLOUD_STORAGE, so both keys share
         * one prefix.
         */
        String CLOUD_UPLOAD_VIDEO = READ_WRITE_HEADER + "_cloudStoage.setVal.pause";//云存上传视频
        /**
         * Parent path of ALERT_UPLOAD_IMG, ALERT_EVT_ENABLE and ALERT_CLOUD_AI.
         */
        String ALARM_EVT_SETTING = READ_WRITE_HEADER + "_almEvtSetting";
        String ALERT_UPLOAD_IMG = READ_WRITE_HEADER + "_almEvtSetting.setVal.uploadImgEna";//上传告警图像
        String ALERT_EVT_ENABLE = READ_WRITE_HEADER + "_almEvtSetting.setVal.enable";//告警上报切换
        String KEY_MODE = READ_WRITE_HEADER + "keyMode";//拉黑
        String ALERT_CLOUD_AI = READ_WRITE_HEADER + "_almEvtSetting.setVal.cloudAI";

        //PRO_READWRITE
        String VIDEO_PARAM = READ_WRITE_HEADER + "videoParm";
        String VISION_QUALITY = READ_WRITE_HEADER + "videoParm.setVal.videoLevel";//画面质量
        String SCREEN_FLIP = READ_WRITE_HEADER + "videoParm.setVal.flip";// 翻转
        /**
         * Parent path of every guardParm.setVal key in this interface, including LIGHT_ALARM
         * through SASS_ALERT above.
         */
        String GUARD_PARAM = READ_WRITE_HEADER + "guardParm";
        String MOTION_TRACKING = READ_WRITE_HEADER + "guardParm.setVal.mtEn";
        /**
         * Parent path of TIMER_SHUTDOWN_EN and TIMER_SHUTDOWN_SWITCH_TIME.
         */
        String TIMER_SHUTDOWN = READ_WRITE_HEADER + "timeSwitchParm";
        String TIMER_SHUTDOWN_EN = READ_WRITE_HEADER + "timeSwitchParm.setVal.timeSwitchEn";
        String TIMER_SHUTDOWN_SWITCH_TIME = READ_WRITE_HEADER + "timeSwitchParm.setVal.switchTime";
        // permission: 设备权限
        String DEVICE_PERMISSION = READ_WRITE_HEADER + "permission";
        String RTSP_ENABLE = READ_WRITE_HEADER + "onvifEn";
        String DRAW_BOX_CTL = READ_WRITE_HEADER + "videoParm.setVal.drawbox_ctl";
        String ENCRYPT_EN = READ_WRITE_HEADER + "recordParm.setVal.encryptEn";
        String DVKIT = READ_WRITE_HEADER +  "dvkitEn"; //智能检测总开关
        String FLAME_DET_EN = READ_WRITE_HEADER + "guardParm.setVal.flameDetEn";//明火检测
        String CRY_DET_EN = READ_WRITE_HEADER + "guardParm.setVal.cryDetEn";//哭声检测
        String CAR_DET_EN = READ_WRITE_HEADER + "guardParm.setVal.carDetEn";//车辆检测
        String CAMERA_ON_EN = READ_WRITE_HEADER +  "cameraOnEn";//画面开关
        String SET_TIME_ZONE = READ_WRITE_HEADER + "timeZone";//时区
        String ALL_DAY_EN = READ_WRITE_HEADER + "recordParm.setVal.alldayEn";
        String LOOP_RECORD_ENABLE = READ_WRITE_HEADER + "recordParm.setVal.loop";//循环录像
        String RECORD_RECORD_RES = READ_WRITE_HEADER + "recordParm.setVal.recordRes";//录像分辨率
        String RECORD_TIME = READ_WRITE_HEADER + "recordParm.setVal.recordTime";//摄像机录像时间
        String SCHEDULE_RECORD = READ_WRITE_HEADER + "recordParm.setVal.plan";//录像计划
        String FACE_RECOGNITION = READ_WRITE_HEADER + "guardParm.setVal.faceDetEn";//人脸识别
        String RECORD_MODE = READ_WRITE_HEADER + "recordParm.setVal.mode";//录像模式
        /**
         * Parent path of the recordParm.setVal keys, including ENCRYPT_EN, the loop, plan and mode
         * keys, and ALARM_RECORD_DUR.
         */
        String RECORD_PARAM = READ_WRITE_HEADER + "recordParm";
        String CLOUD_STORAGE = READ_WRITE_HEADER + "_cloudStoage";
        /**
         * Top-level csVideoRes key, a different path from RECORD_RECORD_RES, which lives under
         * recordParm.setVal.
         */
        String RECORD_RESOLUTION = READ_WRITE_HEADER + "csVideoRes";
        String ANTI_FLICK = READ_WRITE_HEADER + "antiFlick";
        String NET_WORK_PRIOR = READ_WRITE_HEADER + "networkPrior";
        String PRESET_POS = READ_WRITE_HEADER + "presetPos";
        String VIDEO_HDR = READ_WRITE_HEADER + "videoParm.setVal.hdr";//高动态范围
        String VIDEO_NIGHT_MODE = READ_WRITE_HEADER + "videoParm.setVal.nightMode";//夜间模式
        String VIDEO_FRAMES_STYLE = READ_WRITE_HEADER + "videoParm.setVal.picStyle";//画面风格
        String LDC_EN = READ_WRITE_HEADER + "videoParm.setVal.ldc_en";
        String LOOK_HOUSE_REGION_DET_EN = READ_WRITE_HEADER + "guardParm.setVal.regionDetEn";//看家区域
        String PET_DET_EN = READ_WRITE_HEADER + "guardParm.setVal.petDetEn";//宠物检测
        String HUMAN_TRACK_EN = READ_WRITE_HEADER + "guardParm.setVal.humanTrackEn";//人形跟踪
        String LOOK_HOUSE_REGION_SHOW_EN = READ_WRITE_HEADER + "guardParm.setVal.regionShowEn";// 显示看家区域
        String LOOK_HOUSE_REGION_DATA = READ_WRITE_HEADER + "guardParm.setVal.regionData";// 看家区域数据
        /**
         * Lives under audio.setVal, unlike INTERCOM_VOLUME, which is the top-level volume key.
         */
        String AUDIO_VOLUME = READ_WRITE_HEADER + "audio.setVal.volume";//音量
        String AUDIO_SOUND_TIP_EN = READ_WRITE_HEADER + "audio.setVal.soundTipEn";//提示音
        String AUDIO_DIR_MIC_EN = READ_WRITE_HEADER + "audio.setVal.dirMicEn";//定向拾音
        String INTERCOM_VOLUME = READ_WRITE_HEADER + "volume";
        //提示音时长
        String SOUND_REMIND_TIME = READ_WRITE_HEADER + "audio.setVal.soundTipTime";
        String MESSAGE_PUSH_CONTROL = READ_WRITE_HEADER + "guardParm.setVal.msgPushCtl";
        String AUDIO_RESOURCE_FILE = READ_WRITE_HEADER + "audio.setVal.DevResFile";
        //录像时长
        String ALARM_RECORD_DUR = READ_WRITE_HEADER + "recordParm.setVal.dur";
    }

    /**
     * 普通用户只读属性
     */
    private static final String READ_ONLY_HEADER = "ProReadonly.";
    public static final String READ_ONLY = "ProReadonly";
    /**
     * Read-only keys are direct children of ProReadonly, with no setVal segment.
     */
    public interface ReadOnly{
        //PRO_READONLY
        String DEVICE_ONLINE = READ_ONLY_HEADER + "_online";//检查设备的在线状态
        String TF_CARD_INFO = READ_ONLY_HEADER + "tfInfo";//读取SD卡信息 获取TF卡状态
        String DEVICE_INFO =  READ_ONLY_HEADER + "deviceInfo";
        String CONNECT_INFO = READ_ONLY_HEADER + "connectInfo";
    }

    public static final String ACTION = "Action";
    private static final String ACTION_HEADER = "Action.";

    /**
     * Keys under the Action section; each one is ACTION_HEADER plus a single name, with no setVal
     * segment.
     */
    public interface Action {
        String PTZ_CONTROL = ACTION_HEADER + "PtzCtl";
        String PTZ_CRUISE = ACTION_HEADER + "ptzCruise";
        String PTZ_CHECK = ACTION_HEADER + "ptzCheck";
        String PTZ_CHECK_2 = ACTION_HEADER + "ptzCheck2";
        String PRESET_POS_CONTROL = ACTION_HEADER + "presetPosCtl";
        String FORMAT_TF_CARD = ACTION_HEADER + "formatTF";
        String OTA_VERSION = ACTION_HEADER + "_otaVersion";//返回版本信息
        String OTA_UPGRADE = ACTION_HEADER + "_otaUpgrade";//进行OTA升级
        String DEVICE_REBOOT = ACTION_HEADER + "rebootDev";//设备重启
        String EXPEL_CTL = ACTION_HEADER + "expelCtl";
        /**
         * These two write the Action. prefix literally instead of using ACTION_HEADER; the
         * resulting strings follow the same pattern.
         */
        String WHITE_LIGHT_CONTROL = "Action.WhiteLightCtrl";// 白光
        String RED_LIGHT_CONTROL = "Action.IRControl";// 红外控制
    }

    /**
     * Both suffixes start with a dot, so they append directly to a path: AUDIO + SET_VAL gives
     * ProWritable.audio.setVal, and AUDIO + ST_VAL gives ProWritable.audio.stVal.
     */
    public static final String ST_VAL = ".stVal";
    public static final String SET_VAL = ".setVal";

    public static final String PRO_CONST = "ProConst";
    private static final String PRO_CONST_HEADER = "ProConst.";

    /**
     * Keys under the ProConst section, built from PRO_CONST_HEADER like the other groups.
     */
    public interface ProConst{
        String VERSION_INFO = PRO_CONST_HEADER + "_versionInfo";//读取版本信息
        String PRODUCT_INFO = PRO_CONST_HEADER + "_productInfo";//读设备固件信息
    }

}
