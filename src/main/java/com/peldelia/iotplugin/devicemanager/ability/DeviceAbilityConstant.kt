package com.peldelia.iotplugin.devicemanager.ability

/**
 * These constants are keys of the ability maps. ACTION_ entries come from ActionAbility and are
 * set when the action has t > 0. PRO_CONST_ entries come from ProConstAbility and are set when the
 * field is non-null. PRO_READONLY_ entries come from ReadOnlyAbility. PRO_USER_ entries come from
 * UserProAbility. FUNCTION_ entries come from bits of funcSupport in FunctionAbility. The manager
 * answers false for any constant that no ability has stored.
 */
enum class DeviceAbilityConstant {
    /**
     * action 查询固件信息
     */
    ACTION_OTA_VERSION,

    /**
     * action 执行OTA升级
     */
    ACTION_OTA_UPGRADE,

    /**
     * action 格式化TF卡
     */
    ACTION_FORMAT_TF_CARD,

    /**
     * action 白灯控制，点亮或熄灭
     */
    ACTION_WHITE_LIGHT_CONTROL,

    /**
     * action 控制云台转动
     */
    ACTION_PTZ_CONTROL,

    /**
     * action 控制云台巡航
     */
    ACTION_PTZ_CRUISE,

    /**
     * action 设备重启
     */
    ACTION_DEVICE_REBOOT,

    /**
     * action 恢复出厂设置通知
     */
    ACTION_APP_NOTIFY_RESET,

    /**
     * 驱逐端处驱逐指令
     */
    ACTION_EXPEL_CTL,

    /**
     * 属性 版本号信息
     */
    PRO_CONST_VERSION_INFO,

    /**
     * 属性 产品型号
     */
    PRO_CONST_PRODUCT_INFO,

    /**
     * 属性 通道
     */
    PRO_CONST_VIDEO_CHANNEL,

    /**
     * 属性 在线状态
     */
    PRO_READONLY_ONLINE,

    /**
     * 系统固件信息
     */
    PRO_READONLY_SYS_VER,

    /**
     * TF卡录像信息
     */
    PRO_READONLY_TF_CARD_INFO,

    /**
     * 连接信息
     */
    PRO_READONLY_CONNECT_INFO,

    /**
     * 设备基础信息
     */
    PRO_READONLY_DEV_INFO,
    /**
     * 告警推送开关
     */
    PRO_USER_ALARM_PUSH_ENABLE,
    /**
     * 消息通知免扰开关
     */
    PRO_USER_ALM_EVT_NO_DISTURB,
    /**
     *推送消息屏蔽列表
     */
    PRO_USER_PUSH_MASK,


    /**
     * 设置云存状态
     */
    PRO_WRITABLE_CLOUD_STORAGE,

    /**
     * 设置OTA方式
     */
    PRO_WRITABLE_OTA_MODE,

    /**
     * 设置日志等级
     */
    PRO_WRITABLE_LOG_LEVEL,

    /**
     * 设置时区
     */
    PRO_WRITABLE_TIME_ZONE,

    /**
     * 设置声音
     */
    PRO_WRITABLE_VOLUME,

    /**
     * 开关rtsp
     */
    PRO_WRITABLE_RTSP_ENABLE,

    /**
     * 录像参数
     */
    PRO_WRITABLE_RECORD_PARAM,

    /**
     * 录像分辨率
     */
    PRO_WRITABLE_RECORD_RES,

    /**
     * 移动侦测灵敏度
     */
    PRO_WRITABLE_GUARD_PARAM,

    /**
     * 告警指示灯
     */
    PRO_WRITABLE_ALARM_LED,

    /**
     * 防闪烁
     */
    PRO_WRITABLE_ANTI_FLICK,

    /**
     * 视频参数
     */
    PRO_WRITABLE_VIDEO_PARAM,

    /**
     * 异常告警设置
     */
    PRO_WRITABLE_ALM_EVT_SETTING,

    /**
     * 灯光使能
     */
    PRO_WRITABLE_LED_EN,

    /**
     * DV看护状态
     */
    PRO_WRITABLE_DV_KIT_EN,

    /**
     * 开机摄像头移动至中间位点
     */
    PRO_WRITABLE_CAMERA_ON_EN,

    /**
     * 预置点设置
     */
    PRO_WRITABLE_PRESET_POS,

    /**
     * 声音参数
     */
    PRO_WRITABLE_AUDIO_PARAM,

    /**
     * 设置权限
     */
    PRO_WRITABLE_PERMISSION,

    /**
     * 设置按键模式
     */
    PRO_WRITABLE_KEY_MODE,

    /**
     * 设置开关机
     */
    PRO_WRITABLE_ON_OFF,
    /**
     * 动态录像
     */
    FUNCTION_DYNAMIC_RECORD,

    /**
     * 镜头畸变校正
     */
    FUNCTION_LDC,

    /**
     * 运动目标检测加框
     */
    FUNCTION_DRAW_BOX,

    /**
     *自检
     */
    FUNCTION_SELF_TEST,

    /**
     * 人形跟踪
     */
    FUNCTION_HUMANOID_TRACKING,

    /**
     * 运动跟踪
     */
    FUNCTION_MOTION_TRACKING,

    /**
     * 红外夜视
     */
    FUNCTION_INFRARED_NIGHT_VISION,

    /**
     * 全彩日夜
     */
    FUNCTION_FULL_COLOR_DAY_AND_NIGHT,

    /**
     * 智能全彩
     */
    FUNCTION_INTELLIGENT_FULL_COLOR,

    /**
     * 语音提醒
     */
    FUNCTION_VOICE_REMINDER,

    /**
     * 加密
     */
    FUNCTION_ENCRYPT,

    /**
     * DV看护
     */
    FUNCTION_DV_KIT,

    /**
     * 白灯亮度
     */
    FUNCTION_WHITE_LIGHT_CHANGE,

    /**
     * 白灯开关
     */
    FUNCTION_WHITE_LIGHT_SWITCH,

    /**
     * 录像时长
     */
    FUNCTION_RECORD_TIME,

    /**
     * 录像清晰度
     */
    FUNCTION_RECORD_DEFINITION,

    /**
     * 视频画面变化
     */
    FUNCTION_FRAME_CHANGE,

    /**
     * 人体活动
     */
    FUNCTION_HUMAN_ACTIVITY,

    /**
     * 车辆移动
     */
    FUNCTION_CAR_MOVE,

    /**
     * 气体烟火、烟雾、火焰
     */
    FUNCTION_FIRE_CHECK
}
