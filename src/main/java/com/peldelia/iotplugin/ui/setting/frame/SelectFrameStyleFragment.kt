/*
 * Builds one settings screen for a camera's video parameters, picking one of four sections (frame
 * style, night mode, HDR switch or installation direction) from the integer "type" argument.
 * setupViews fills settingItems and inflates a header image. setupContent then observes
 * FrameFragmentModel.videoParamLiveData and calls loadVideoParam, and the loaded VideoParam
 * decides which option is selected and which image the header shows. User taps arrive through
 * onSwitchClick and onChooseClick, which map the chosen entity to the integer the device expects
 * and write it through DeviceWriteModel. Each write has its own callback that, on success, patches
 * the cached VideoParam in place, moves the adapter selection and notifies any registered
 * FrameCmd; on failure it logs and shows a toast.
 */
package com.peldelia.iotplugin.ui.setting.frame

import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable.VideoParam
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.LoadResult
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingListFragment
import com.peldelia.iotplugin.ui.widget.SwitchView

/**
 * 画面样式，安装方向和日夜模式页面
 */
class SelectFrameStyleFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {

    /**
     * Inflated in setupViews only when the fragment has arguments; while it is null, setStyleImage
     * does nothing and the screen shows no style image.
     */
    private var headerView: View? = null
    /**
     * Created on first use and scoped to this fragment by ViewModelProvider(this); the write
     * callbacks reach its videoParamLiveData through their fragment reference to patch the loaded
     * values.
     */
    private val modelDelegate: FrameFragmentModel by lazy {
        ViewModelProvider(this).get(FrameFragmentModel::class.java)
    }
    /**
     * Stays -1 until setupViews reads the "type" argument. Values 1 to 4 pick both the section
     * built there and the VideoParam field read in setupContent; any other value builds no section
     * and ignores loaded data.
     */
    private var fragmentType = -1

    /**
     * type：画面样式
     */
    private fun addFrameStyleSection() {
        // A group entity whose childList holds mutually selectable options; later the adapter's
        // selectChild addresses a child by this group's settingType plus the child's own
        // settingType.
        val styleSection = SettingItemEntity().apply {
            settingType = SettingItemEntity.SettingType.TYPE_FRAME_STYLE
            viewType = 4
            // The indoor option is built with true as its last argument and the outdoor one with
            // false, before any device data arrives; the loaded picStyle then calls selectChild
            // for the matching one.
            childList.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE_INDOOR,
                    4,
                    getString(R.string.indoor_scene),
                    getString(R.string.indoor_scene_hint),
                    true
                )
            )
            childList.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE_OUTDOOR,
                    4,
                    getString(R.string.outdoor_scene),
                    getString(R.string.outdoor_scene_hint),
                    false
                )
            )
        }
        settingItems.add(styleSection)
    }

    /**
     * type：安装方向
     */
    private fun addInstallationDirectionSection() {
        // Same group shape as the frame style section: formal is built with true and inversion
        // with false, and the loaded flip value 0 or 1 later selects one of them.
        val directionSection = SettingItemEntity().apply {
            viewType = 4
            settingType = SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION
            childList.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_FORMAL,
                    4,
                    getString(R.string.installation_direction_formal),
                    true
                )
            )
            childList.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_INVERSION,
                    4,
                    getString(R.string.installation_direction_inversion),
                    false
                )
            )
        }
        settingItems.add(directionSection)
    }

    /**
     * type：夜间模式
     */
    private fun addNightModeSection() {
        // Each night-mode option is added only if the device reports the matching ability, so the
        // group can hold zero to three children; with none supported it is still added to
        // settingItems, empty.
        val infraredSupport = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_INFRARED_NIGHT_VISION)
        val fullColorSupport = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FULL_COLOR_DAY_AND_NIGHT)
        val intelligentFullColor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_INTELLIGENT_FULL_COLOR)
        val nightModeSection = SettingItemEntity().apply {
            viewType = 4
            settingType = SettingItemEntity.SettingType.TYPE_NIGHT_MODE
            if (infraredSupport) {
                // The last argument passed to each option is the support flag of the option added
                // after it, and the final option gets false.
                childList.add(
                    SettingItemEntity(
                        SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH,
                        4,
                        getString(R.string.night_vision_automatic_switch),
                        getString(R.string.night_vision_automatic_switch_hint),
                        fullColorSupport
                    )
                )
            }
            if (fullColorSupport) {
                childList.add(
                    SettingItemEntity(
                        SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY,
                        4,
                        getString(R.string.always_turn_on_day),
                        getString(R.string.always_turn_on_day_hint),
                        intelligentFullColor
                    )
                )
            }
            if (intelligentFullColor) {
                childList.add(
                    SettingItemEntity(
                        SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION,
                        4,
                        getString(R.string.always_turn_on_night_vision),
                        getString(R.string.always_turn_on_night_vision_hint),
                        false
                    )
                )
            }
        }
        settingItems.add(nightModeSection)
    }

    override fun setupViews() {
        // With no arguments nothing is built or inflated and fragmentType stays -1, but
        // super.setupViews below still runs.
        arguments?.let { bundle ->
            headerView = layoutInflater.inflate(
                R.layout.include_video_frame_style,
                viewBinding.lltHeader,
                false
            )
            // Bundle.getInt returns 0 when the key is missing, which matches no branch below and
            // leaves the list empty apart from the header.
            fragmentType = bundle.getInt("type")
            when (fragmentType) {
                1 -> {
                    addFrameStyleSection()
                }
                2 -> {
                    addNightModeSection()
                }
                3 -> {
                    // HDR is a single switch entity added directly, not a group with children,
                    // which is why setupContent reads it back with findEntity rather than
                    // selectChild.
                    val hdrSection = SettingItemEntity(
                        SettingItemEntity.SettingType.TYPE_HDR,
                        3,
                        getString(R.string.hdr),
                        getString(R.string.hdr_hint),
                        false
                    )
                    settingItems.add(hdrSection)
                }
                4 -> {
                    addInstallationDirectionSection()
                }
            }
            // The header is shown for every type, including an unmatched one; the image inside it
            // is set later by setStyleImage, once data loads or the user chooses an option.
            viewBinding.lltHeader.visibility = View.VISIBLE
            viewBinding.lltHeader.addView(headerView)
        }
        // Runs only after the section for this type has been appended to settingItems.
        super.setupViews()
    }

    override fun setupContent() {
        // The observer is registered before loadVideoParam is called at the end of this method, so
        // both the loading state and the result reach it; it is bound to the fragment's lifecycle
        // through this.
        modelDelegate.videoParamLiveData.observe(this, object : StateObserver<VideoParam>() {
            override fun onLoading() {
                super.onLoading()
                showLoadingDialog()
            }

            override fun onSuccess(data: VideoParam) {
                RaltaraLogUtils.i(
                    TAG,
                    "loadVideoParam data : $data type $fragmentType"
                )
                dismissLoadingDialog()
                // Only the field belonging to the current fragmentType is read. Example: with type
                // 1 and picStyle 1, the outdoor option is selected and the header shows
                // ic_bright_style; with picStyle 5 only an error is logged and the initial
                // selection stays.
                when (fragmentType) {
                    1 -> {
                        when (data.param.picStyle) {
                            // 室内场景
                            0 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE,
                                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE_INDOOR
                                )
                                setStyleImage(R.drawable.ic_default_style)
                            }
                            // 室外场景
                            1 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE,
                                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE_OUTDOOR
                                )
                                setStyleImage(R.drawable.ic_bright_style)
                            }
                            else -> {
                                RaltaraLogUtils.e(TAG, "loadVideoParam frame style unknown")
                            }
                        }
                    }
                    // Night mode codes are 0 for automatic switch, 1 for always night vision and 2
                    // for always day; setNightMode uses the same mapping when writing and
                    // NightModeCallback when reporting.
                    2 -> {
                        when (data.param.nightMode) {
                            0 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_NIGHT_MODE,
                                    SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH
                                )
                                setStyleImage(R.drawable.ic_night_vision_automatic_switch)
                            }
                            1 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_NIGHT_MODE,
                                    SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION
                                )
                                setStyleImage(R.drawable.ic_night_vision_always_on)
                            }
                            2 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_NIGHT_MODE,
                                    SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY
                                )
                                setStyleImage(R.drawable.ic_always_on_day)
                            }
                            else -> {
                                RaltaraLogUtils.e(TAG, "loadVideoParam night mode unknown")
                            }
                        }
                    }
                    3 -> {
                        // May be null if the adapter has no HDR entry; the adapter's
                        // setSwitchStatus is still called by type either way.
                        val hdrEntity =
                            settingAdapter.findEntity(SettingItemEntity.SettingType.TYPE_HDR)
                        // 1 means on and 0 means off. Any other value marks the entity as failed
                        // to load without updating the adapter, and the HDR image is set after the
                        // when in all three cases.
                        when (data.param.hdr) {
                            1 -> {
                                hdrEntity?.switchStatus = SwitchView.SwitchViewStatus.SWITCH_ON
                                settingAdapter.setSwitchStatus(
                                    SettingItemEntity.SettingType.TYPE_HDR,
                                    SwitchView.SwitchViewStatus.SWITCH_ON
                                )
                            }
                            0 -> {
                                hdrEntity?.switchStatus = SwitchView.SwitchViewStatus.SWITCH_OFF
                                settingAdapter.setSwitchStatus(
                                    SettingItemEntity.SettingType.TYPE_HDR,
                                    SwitchView.SwitchViewStatus.SWITCH_OFF
                                )
                            }
                            else -> {
                                RaltaraLogUtils.e(TAG, "loadVideoParam HDR status unknown")
                                hdrEntity?.switchStatus = SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE
                            }
                        }
                        setStyleImage(R.drawable.ic_hdr_style)
                    }
                    4 -> {
                        // flip 0 is formal and 1 is inversion, the same codes
                        // setInstallationDirection writes; this type never changes the header
                        // image.
                        when (data.param.flip) {
                            // 正装
                            0 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION,
                                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_FORMAL
                                )
                            }
                            // 倒装
                            1 -> {
                                settingAdapter.selectChild(
                                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION,
                                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_INVERSION
                                )
                            }
                            else -> {
                                RaltaraLogUtils.e(TAG, "loadVideoParam night mode unknown")
                            }
                        }
                    }
                }
            }

            // Failure and empty results only close the loading dialog, so the options keep the
            // selection they were built with and the header shows no image.
            override fun onFailed(errorCode: Int, errorMsg: String) {
                dismissLoadingDialog()
                RaltaraLogUtils.e(
                    TAG,
                    "loadVideoParam failed errorCode : $errorCode errorMsg : $errorMsg"
                )
            }

            override fun onEmpty() {
                dismissLoadingDialog()
            }
        })
        modelDelegate.loadVideoParam()
    }

    /**
     * 设置样式图片
     */
    private fun setStyleImage(@DrawableRes resId: Int) {
        RaltaraLogUtils.i(TAG, "setStyleImage headerView $headerView")
        // Both the header and the image view lookup tolerate null, so a call before the header is
        // inflated, or with no ivStyleImage in the layout, does nothing beyond the log above.
        headerView?.run {
            val styleImage = findViewById<AppCompatImageView>(R.id.ivStyleImage)
            styleImage?.setImageResource(resId)
        }
    }

    /**
     * Only the HDR switch is handled; taps on any other switch type are ignored.
     */
    override fun onSwitchClick(item: SettingItemEntity) {
        when (item.settingType) {
            SettingItemEntity.SettingType.TYPE_HDR -> {
                // The toggle happens before the write, and enable is then derived from
                // item.switchStatus, so the value sent is whatever status the item holds after
                // toggling.
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_HDR)
                val enable = DeviceModelTools.getSettingEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setHdrEnable(
                    enable,
                    HdrCallback(item)
                )
            }
            else -> {

            }
        }
    }

    /**
     * Routes a tapped option to the writer for its group: the group's settingType picks the
     * handler and the tapped child's settingType picks the value.
     */
    override fun onChooseClick(group: SettingItemEntity, item: SettingItemEntity) {
        when (group.settingType) {
            SettingItemEntity.SettingType.TYPE_NIGHT_MODE -> {
                setNightMode(item)
            }
            SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION -> {
                setInstallationDirection(item)
            }
            SettingItemEntity.SettingType.TYPE_FRAME_STYLE -> {
                setFrameStyle(item)
            }
            else -> {

            }
        }
    }

    /**
     * 设置夜间模式
     */
    private fun setNightMode(entity: SettingItemEntity) {
        RaltaraLogUtils.i(TAG, "setNightMode type:${entity.settingType}")
        // A null settingType stops here after the log above, and an unmapped one is caught by the
        // value == -1 check and logged as an error; no write is sent in either case.
        entity.settingType ?: return
        // Example: tapping the always-day option gives 2, so setNightMode(2, ...) is sent; on
        // success VideoParam.nightMode becomes 2, the day option is selected and the header shows
        // ic_always_on_day.
        val value: Int = when (entity.settingType) {
            SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH -> 0
            SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION -> 1
            SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY -> 2
            else -> -1
        }
        if (value == -1) {
            RaltaraLogUtils.e(TAG, "setNightMode settingType unknown settingType : ${entity.settingType}")
            return
        }
        // The selection is not changed here; NightModeCallback selects the option only after the
        // device confirms the write.
        DeviceWriteModel.getInstance().setNightMode(
            value,
            NightModeCallback(
                value,
                entity.settingType!!,
                this,
                entity
            )
        )
    }

    /**
     * 设置安装方向
     */
    private fun setInstallationDirection(entity: SettingItemEntity) {
        RaltaraLogUtils.i(TAG, "setInstallationDirection type:${entity.settingType}")
        entity.settingType ?: return
        // 0 and 1 match the flip codes read in setupContent, so a successful write and a later
        // reload select the same option.
        val value = when (entity.settingType) {
            // 正装
            SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_FORMAL -> 0
            // 倒装
            SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION_INVERSION -> 1
            else -> -1
        }
        if (value == -1) {
            RaltaraLogUtils.e(TAG, "setInstallationDirection settingType unknown settingType : ${entity.settingType}")
            return
        }
        // As with night mode, the adapter selection moves only in the callback's onSuccess.
        DeviceWriteModel.getInstance().setInstallationDirection(
            value,
            InstallationDirectionCallback(
                value,
                entity.settingType!!,
                this,
                entity
            )
        )
    }

    /**
     * 设置样式
     */
    private fun setFrameStyle(entity: SettingItemEntity) {
        RaltaraLogUtils.i(TAG, "setFrameStyle type:${entity.settingType}")
        entity.settingType ?: return
        val value: Int = when (entity.settingType) {
            // The header image switches here, before the device replies;
            // FrameStyleCallback.onError leaves the image as it is, and onSuccess only moves the
            // selection.
            SettingItemEntity.SettingType.TYPE_FRAME_STYLE_INDOOR -> {
                setStyleImage(R.drawable.ic_default_style)
                0
            }
            SettingItemEntity.SettingType.TYPE_FRAME_STYLE_OUTDOOR -> {
                setStyleImage(R.drawable.ic_bright_style)
                1
            }
            else -> -1
        }
        if (value == -1) {
            RaltaraLogUtils.e(TAG, "setFrameStyle settingType unknown settingType : ${entity.settingType}")
            return
        }
        // The value 0 or 1 is the picStyle code that setupContent reads back.
        DeviceWriteModel.getInstance().setFramesStyle(
            value,
            FrameStyleCallback(
                value,
                entity.settingType!!,
                this,
                entity
            )
        )
    }

    /**
     * HDR
     */
    private inner class HdrCallback(
        private val entity: SettingItemEntity
    ) : DeviceWriteModel.WriteListener {

        /**
         * Nothing is done on start, because onSwitchClick already toggled the switch before the
         * write.
         */
        override fun onStart() = Unit

        /**
         * Reports the new switch state to analytics, then forwards it to the FrameCmd if
         * PluginCmdFactory returns one; a null result skips the notice.
         */
        override fun onSuccess() {
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "HDR",
                DeviceModelTools.getEnableValue(entity.switchStatus)
            )
            val cmd = PluginCmdFactory.getAssignCmd(FrameCmd::class.java)
            cmd?.onHDRChange(entity.switchStatus)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                TAG,
                "setHDREnable error errorCode : $errorCode errorMsg : $errorMsg"
            )
            // Sends the same analytics event as onSuccess, with the error code added.
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "HDR",
                DeviceModelTools.getEnableValue(entity.switchStatus),
                errorCode
            )
            // Toggling a second time undoes the toggle made in onSwitchClick, so the switch
            // returns to its state before the tap.
            settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_HDR)
            ToastTools.showToastLong(getString(R.string.control_error))
        }

    }

    /**
     * 夜间模式
     */
    private class NightModeCallback(
        private val ref: Int,
        private val type: SettingItemEntity.SettingType,
        private val fragment: SelectFrameStyleFragment,
        private val entity: SettingItemEntity
    ) : DeviceWriteModel.WriteListener {

        override fun onStart() = Unit

        /**
         * 将夜间模式事件埋点
         */
        private fun showNightModeStatus(value: Int) {
            // Turns the written code back into the label string used in the analytics event; a
            // code outside 0 to 2 gives an empty label. The value is 0 after success and the error
            // code after failure.
            val nightMode = when (ref) {
                0 -> fragment.getString(R.string.night_vision_automatic_switch)
                1 -> fragment.getString(R.string.always_turn_on_night_vision)
                2 -> fragment.getString(R.string.always_turn_on_day)
                else -> ""
            }
            SaBiEventManager.sendNightVisionEvent(nightMode, value)
        }

        override fun onSuccess() {
            RaltaraLogUtils.i(TAG, "setNightMode success")
            // The cast yields null before any load has finished; otherwise the cached VideoParam
            // is changed in place. Because the LiveData value is mutated rather than set,
            // observers are not called again, but later reads of the value see the written mode.
            val result =
                fragment.modelDelegate.videoParamLiveData.value as LoadResult<VideoParam>?
            result?.value?.param?.let {
                it.nightMode = ref
            }
            fragment.settingAdapter.selectChild(
                SettingItemEntity.SettingType.TYPE_NIGHT_MODE,
                type
            )
            // Picks the header image from the tapped entity, whose settingType is the same value
            // passed as type, since setNightMode builds both from one entity.
            when (entity.settingType) {
                SettingItemEntity.SettingType.TYPE_NIGHT_VISION_AUTOMATIC_SWITCH -> {
                    fragment.setStyleImage(R.drawable.ic_night_vision_automatic_switch)
                }
                SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_NIGHT_VISION -> {
                    fragment.setStyleImage(R.drawable.ic_night_vision_always_on)
                }
                SettingItemEntity.SettingType.TYPE_ALWAYS_TURN_ON_DAY -> {
                    fragment.setStyleImage(R.drawable.ic_always_on_day)
                }
                else -> {

                }
            }
            val cmd = PluginCmdFactory.getAssignCmd(FrameCmd::class.java)
            cmd?.onNightModeChange(ref)
            // 0 is passed as the result code for success, where onError passes the error code.
            showNightModeStatus(0)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                TAG,
                "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
            )
            // No selection or image change happens on error, so the previously selected option
            // stays marked.
            ToastTools.showToastLong(fragment.getString(R.string.control_error))
            showNightModeStatus(errorCode)
        }

    }

    /**
     * 安装方向
     */
    private class InstallationDirectionCallback(
        private val ref: Int,
        private val type: SettingItemEntity.SettingType,
        private val fragment: SelectFrameStyleFragment,
        entity: SettingItemEntity
    ) : DeviceWriteModel.WriteListener {

        override fun onStart() = Unit

        /**
         * Mirrors NightModeCallback.onSuccess for flip: it patches the cached VideoParam, moves
         * the selection and notifies FrameCmd, but changes no image and sends no analytics event.
         */
        override fun onSuccess() {
            RaltaraLogUtils.i(TAG, "setInstallationDirection success")
            val result =
                fragment.modelDelegate.videoParamLiveData.value as LoadResult<VideoParam>?
            result?.value?.param?.let {
                it.flip = ref
            }
            fragment.settingAdapter.selectChild(
                SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION,
                type
            )
            val cmd = PluginCmdFactory.getAssignCmd(FrameCmd::class.java)
            cmd?.onInstallationDirectionChange(ref)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                TAG,
                "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
            )
            // Only a toast is shown; the previous direction stays selected because the selection
            // changes only in onSuccess.
            ToastTools.showToastLong(fragment.getString(R.string.control_error))
        }

    }

    /**
     * 画面样式
     */
    private class FrameStyleCallback(
        private val ref: Int,
        private val type: SettingItemEntity.SettingType,
        private val fragment: SelectFrameStyleFragment,
        entity: SettingItemEntity
    ) : DeviceWriteModel.WriteListener {

        override fun onStart() = Unit

        override fun onSuccess() {
            RaltaraLogUtils.i(TAG, "setFrameStyle success")
            val result =
                fragment.modelDelegate.videoParamLiveData.value as LoadResult<VideoParam>?
            result?.value?.param?.let {
                // picStyle is patched so the cached VideoParam agrees with the device; the header
                // image was already set in setFrameStyle.
                it.picStyle = ref
            }
            fragment.settingAdapter.selectChild(
                SettingItemEntity.SettingType.TYPE_FRAME_STYLE,
                type
            )
            val cmd = PluginCmdFactory.getAssignCmd(FrameCmd::class.java)
            cmd?.onFrameStyleChange(ref)
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                TAG,
                "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
            )
            // The adapter selection stays on the previous style here.
            ToastTools.showToastLong(fragment.getString(R.string.control_error))
        }

    }

    companion object {
        /**
         * Shared by the fragment and its nested callbacks for logging; the string is 23 characters
         * long.
         */
        private const val TAG = "SelectFrameStyleFragmen"
    }

}
