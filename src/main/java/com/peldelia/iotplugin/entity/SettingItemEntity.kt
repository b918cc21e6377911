/*
 * Describes one row of a settings list for a multi-type adapter: viewType, exposed as itemType,
 * selects the row layout, while the optional SettingType marks which setting the row represents.
 * Each secondary constructor delegates to the empty one and then overwrites a subset of fields, so
 * every other field keeps its declared default. Open hooks for corners and visibility let
 * subclasses change how a row is drawn. The object is mutable and Serializable, and childList
 * holds nested rows.
 */
package com.peldelia.iotplugin.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.peldelia.iotplugin.ui.widget.SwitchView
import java.io.Serializable

open class SettingItemEntity : MultiItemEntity, Serializable {

    /**
     * The constants carry no data; settingType holds one only when a constructor taking a
     * SettingType is used, otherwise it stays null.
     */
    enum class SettingType {
        TYPE_TITLE,
        TYPE_BASIC_DEVICE_NAME,
        TYPE_BASIC_DEVICE_LOCATION,
        TYPE_BASIC_DEVICE_ON_OFF,
        TYPE_CLOUD_SERVICE,
        TYPE_OPTION_HOUSEKEEPING,
        TYPE_OPTION_FRAME,
        TYPE_OPTION_SOUND,
        TYPE_OPTION_SOUND_REMIND,
        TYPE_OPTION_DEVICE_SOUND,
        TYPE_OPTION_STORAGE,
        TYPE_OPTION_TURN_ON,
        TYPE_OPTION_SHARE_USER_MANAGER,
        TYPE_OPTION_LED,
        TYPE_OPTION_WARNING_LED,
        TYPE_OPTION_DEVKIT,
        TYPE_OPTION_MORE,
        TYPE_OPTION_TIME_ZONE,
        TYPE_OPTION_DEVICE_SELF_TEST,
        TYPE_OTHER_AUTO_PLAY_USING_DATA,
        TYPE_OTHER_INSTRUCTIONS,
        TYPE_OTHER_DEVICE_INFO,
        TYPE_OTHER_DEVICE_NET_INFORMATION,
        TYPE_OTHER_CACHE_MANAGEMENT,
        TYPE_OTHER_AUDIO_CONTROL,
        TYPE_OTHER_TERMS_SERVICE,
        TYPE_OTHER_JOIN_USER_PLAN,
        TYPE_OTHER_APP_VERSION_INFO,
        TYPE_OTHER_REFUSE_TERMS_SERVICE,
        TYPE_OTHER_PRIVACY_POLICY,
        TYPE_OTHER_REBOOT_DEV,
        TYPE_OTHER_HELP_FEEDBACK,
        TYPE_OTHER_ABOUT,
        TYPE_DELETE_DEV,
        TYPE_REBOOT_DEV,
        TYPE_SHARED_FUNCTION,
        TYPE_HOUSEKEEPING_TIME,
        TYPE_RECORD_TIME,
        TYPE_RECORD_EVENT_TYPE,
        TYPE_OBJECT_MOVE,
        TYPE_PEOPLE_MOVE,
        TYPE_MOBILE_TRACKING,
        TYPE_FACE_RECOGNITION,
        TYPE_CAR_CHECK,
        TYPE_FIRE_CHECK,
        TYPE_CARE_AREA,
        TYPE_AUTO_TRACKING,
        TYPE_MESSAGE_PUSH,
        TYPE_SCENE_LINKAGE,
        TYPE_STAY_ALARM,
        TYPE_NO_PERSON_ALARM,
        TYPE_NIGHT_VISION_AUTOMATIC_SWITCH,
        TYPE_ALWAYS_TURN_ON_NIGHT_VISION,
        TYPE_ALWAYS_TURN_ON_DAY,
        TYPE_SCREEN_FLIP,
        TYPE_SHARE_BASE_PERMISSIONS,
        TYPE_SHARE_ADVANCED_PERMISSIONS,
        TYPE_FRAME_STYLE,
        TYPE_FRAME_STYLE_INDOOR,
        TYPE_FRAME_STYLE_OUTDOOR,
        TYPE_NIGHT_MODE,
        TYPE_HDR,
        TYPE_INSTALLATION_DIRECTION,
        TYPE_DISTORTION_CORRECT,
        TYPE_MAN_CHECK,
        TYPE_INSTALLATION_DIRECTION_FORMAL,
        TYPE_INSTALLATION_DIRECTION_INVERSION,
        TYPE_SOUND_CHANGE_TEST,
        TYPE_IPC_TEST,
        TYPE_TALK_TEST,
        TYPE_WATER_MARK
    }

    /**
     * Defaults for a plain row are no rounded top or bottom corner and visible; these are open so
     * subclasses can return other values.
     */
    open fun getTopIsCorner() = false
    open fun getBottomIsCorner() = false
    open fun getItemVisibleStatus() = true

    var settingType: SettingType? = null

    /**
     * Returned unchanged as itemType, which the multi-type adapter uses to choose the layout; it
     * stays 0 unless a constructor or caller sets it.
     */
    var viewType: Int = 0

    var title: String? = null
    var content: String? = null
    var tip: String? = null
    /**
     * Holds an Android resource id; the default 0 is never assigned as a real resource id.
     */
    var titleTipDrawRes: Int = 0

    var hasNewMsg: Boolean = false
    /**
     * Starts as SWITCH_LOADING rather than a settled on or off state, and toString prints its
     * switchStatus property.
     */
    var switchStatus: SwitchView.SwitchViewStatus = SwitchView.SwitchViewStatus.SWITCH_LOADING
    var checked: Boolean = false
    var enabled: Boolean = true
    var dividerVisible: Boolean = true
    var arrowVisible: Boolean = true

    /**
     * Created empty for each instance and never reassigned because it is a val, so callers add or
     * remove nested rows in place.
     */
    val childList: MutableList<SettingItemEntity> = mutableListOf()

    companion object {
        private const val serialVersionUID = -62L
    }

    /**
     * Every other constructor calls this one first, so the field initializers run before the
     * arguments overwrite them.
     */
    constructor()

    /**
     * Rows built this way keep settingType null; for example, (1, "About", true) gives viewType 1,
     * title About, and tip and content null.
     */
    constructor(viewType: Int, title: String?, dividerVisible: Boolean): this() {
        this.viewType = viewType
        this.title = title
        this.dividerVisible = dividerVisible
    }

    constructor(settingType: SettingType, viewType: Int, title: String?, dividerVisible: Boolean): this() {
        this.settingType = settingType
        this.viewType = viewType
        this.title = title
        this.dividerVisible = dividerVisible
    }

    /**
     * The four-argument overloads differ only in whether the first argument is a SettingType or an
     * Int.
     */
    constructor(viewType: Int, title: String?, tip: String?, dividerVisible: Boolean): this() {
        this.viewType = viewType
        this.title = title
        this.tip = tip
        this.dividerVisible = dividerVisible
    }

    constructor(settingType: SettingType, viewType: Int, title: String?, tip: String?, dividerVisible: Boolean): this() {
        this.settingType = settingType
        this.viewType = viewType
        this.title = title
        this.tip = tip
        this.dividerVisible = dividerVisible
    }

    /**
     * Content is set only by this constructor; every other one leaves it null.
     */
    constructor(settingType: SettingType, viewType: Int, title: String?, tip: String?, content: String?, dividerVisible: Boolean): this() {
        this.settingType = settingType
        this.viewType = viewType
        this.title = title
        this.tip = tip
        this.content = content
        this.dividerVisible = dividerVisible
    }

    /**
     * Read on every query, so changing viewType later changes the type the adapter sees next.
     */
    override val itemType: Int
        get() = viewType

    /**
     * Separates fields with full-width commas and leaves out settingType, tip and every flag
     * except checked.
     */
    override fun toString(): String {
        return "SettingItemEntity( title:$title，content:$content，viewType:$viewType，switchStatus:${switchStatus.switchStatus}，checked:$checked )"
    }

}
