/*
 * Shows the devkit setup guide as three swipeable step pages, together with a switch that reads
 * and writes the device's devkit-enable value. setupViews() first builds the pager. It then
 * observes switchStateLiveData before asking DeviceReadModel to load the current value into it, so
 * the switch reflects the device once the read succeeds. Tapping the switch flips its displayed
 * state right away, converts that state to an int with DeviceModelTools, and sends it through
 * DeviceWriteModel. A DevkitWriteCallback reports the outcome to analytics.
 */
package com.peldelia.iotplugin.ui.setting

import androidx.viewpager.widget.ViewPager
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentDevkitInfoBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.entity.DevkitStepInfoEntity
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.ui.widget.SettingSwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView

class DevkitInfoFragment : BasicSettingFragment<FragmentDevkitInfoBinding>() {

    /**
     * Receives the device's current devkit value from DeviceReadModel; only successful results
     * update the switch.
     */
    private val switchStateLiveData = StateLiveData<ProWritable.WriteIntValue>()
    private lateinit var pagerAdapter: DevkitViewPagerAdapter
    /**
     * Runs its body only while an activity is attached, because the adapter is built from that
     * activity.
     */
    private fun setupViewPager() {
        activity?.let {
            pagerAdapter = DevkitViewPagerAdapter(it)
            viewBinding.vpDevkit.adapter = pagerAdapter
            // With three pages, a limit of 2 keeps every page alive whichever one is selected, so
            // swiping does not re-inflate a step.
            viewBinding.vpDevkit.offscreenPageLimit = 2
            viewBinding.vpDevkit.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the indicator in step with the visible page.
                    viewBinding.indicator.setSelected(position)
                }

            })

            val list = arrayListOf<DevkitStepInfoEntity>()
            list.add(
                DevkitStepInfoEntity(
                    R.string.devkit_first_step_title,
                    R.drawable.ic_devkit_step_1,
                    R.string.devkit_first_step_desc
                )
            )
            val secondStep = DevkitStepInfoEntity(
                R.string.devkit_second_step_title,
                R.drawable.ic_devkit_step_2,
                R.string.devkit_second_step_desc
            )
            secondStep.descImgRes = R.drawable.ic_devkit_tag
            // Places the inline tag image on the character just after the first “ in the
            // description. If the quote is at index 5, startIndex is 6. If the string has no “,
            // indexOf gives -1 and the image lands at index 0.
            secondStep.startIndex = getString(R.string.devkit_second_step_desc).indexOf("“") + 1
            list.add(secondStep)
            list.add(
                DevkitStepInfoEntity(
                    R.string.devkit_third_step_title,
                    R.drawable.ic_devkit_step_3,
                    R.string.devkit_third_step_desc
                )
            )
            pagerAdapter.setSteps(list)

        }
    }

    override fun setupViews() {
        setupViewPager()

        // The observer is attached first and the load is requested afterwards, so the loaded value
        // drives the switch.
        switchStateLiveData.observe(this, object : StateObserver<ProWritable.WriteIntValue>() {
            override fun onSuccess(data: ProWritable.WriteIntValue) {
                // Only a successful read updates the switch; until then it keeps its layout
                // default.
                viewBinding.ssvDevkit.switchState = DeviceModelTools.getSwitchStatus(data.setVal)
            }
        })
        DeviceReadModel.INSTANCE.loadDvkitEnable(switchStateLiveData)
        viewBinding.ssvDevkit.setOnSwitchViewClickListener(object :
            SettingSwitchView.SwitchClickListener {
            override fun onSwitchClick() {
                // Toggles only between ON and OFF. Any other status is left as it is, and its
                // mapped value is still written.
                viewBinding.ssvDevkit.switchState.apply {
                    when (this) {
                        SwitchView.SwitchViewStatus.SWITCH_OFF -> {
                            viewBinding.ssvDevkit.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                        }
                        SwitchView.SwitchViewStatus.SWITCH_ON -> {
                            viewBinding.ssvDevkit.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                        }
                        else -> {

                        }
                    }
                }
                // The switch already shows the new state before the write finishes.
                // DevkitWriteCallback reports the result but does not change the switch back.
                DeviceModelTools.getEnableValue(viewBinding.ssvDevkit.switchState).apply {
                    DeviceWriteModel.getInstance()
                        .setDvkitEnable(this, DevkitWriteCallback(this))
                }
            }
        })
    }
}
