/*
 * Derives feature abilities from the funcSupport bit field of the model's deviceConst block. Each
 * feature constant takes the result for one bit index, so unlike the other groups every key it
 * handles is written on each refresh, true or false. For one product id, a fixed table then
 * overrides most of those results. DeviceAbilityManager refreshes this group last and merges its
 * map into the shared result.
 */
package com.peldelia.iotplugin.devicemanager.ability

import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.tools.BitValueParser

class FunctionAbility : DeviceAbility() {
    override fun refresh() {
        // Without a deviceConst block nothing is written, and the map keeps whatever it held
        // before.
        modelInfo?.deviceConst?.run {
            val type = modelInfo?.readOnly?.devInfo?.stVal?.devType
            // funcSupport is read as a 32-bit field; each lookup below passes one bit index to
            // this parser.
            val bitValueParser = BitValueParser(funcSupport, 32)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_DYNAMIC_RECORD] =
                bitValueParser.isSupportByBitIndex(0)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_LDC] = bitValueParser.isSupportByBitIndex(1)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_DRAW_BOX] = bitValueParser.isSupportByBitIndex(2)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_SELF_TEST] = bitValueParser.isSupportByBitIndex(3)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_HUMANOID_TRACKING] =
                bitValueParser.isSupportByBitIndex(4)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_MOTION_TRACKING] =
                bitValueParser.isSupportByBitIndex(5)

            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_INFRARED_NIGHT_VISION] =
                bitValueParser.isSupportByBitIndex(7)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FULL_COLOR_DAY_AND_NIGHT] =
                bitValueParser.isSupportByBitIndex(8)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_INTELLIGENT_FULL_COLOR] =
                bitValueParser.isSupportByBitIndex(9)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_VOICE_REMINDER] = bitValueParser.isSupportByBitIndex(10)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_ENCRYPT] = bitValueParser.isSupportByBitIndex(11)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_DV_KIT] = bitValueParser.isSupportByBitIndex(12)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_CHANGE] =
                bitValueParser.isSupportByBitIndex(13)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_SWITCH] =
                bitValueParser.isSupportByBitIndex(14)
            // Index 15 maps to record definition and 16 to record time, the reverse of the order
            // these constants are declared in.
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_RECORD_DEFINITION] =
                bitValueParser.isSupportByBitIndex(15)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_RECORD_TIME] =
                bitValueParser.isSupportByBitIndex(16)
            // Indexes 20 to 23 cover the detection features: frame change, human activity, car
            // move and fire check.
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FRAME_CHANGE] =
                bitValueParser.isSupportByBitIndex(20)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY] =
                bitValueParser.isSupportByBitIndex(21)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_CAR_MOVE] =
                bitValueParser.isSupportByBitIndex(22)
            mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FIRE_CHECK] =
                bitValueParser.isSupportByBitIndex(23)
            // For the product id matched here, fixed values replace the bit results for fifteen
            // constants, in both directions. Dynamic record, LDC, draw box, self test and record
            // time are not listed, so they keep their bit results. For example, bit 14 set still
            // yields white light switch false, and bit 23 clear still yields car move true from
            // bit 22's override.
            if (AppBasics.getCurrentProductId("FunctionAbility") == "25R1") {
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_HUMANOID_TRACKING] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_MOTION_TRACKING] = true
                // A false here switches the feature off even when its bit is set.
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_RECORD_DEFINITION] = false
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_INFRARED_NIGHT_VISION] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FULL_COLOR_DAY_AND_NIGHT] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_INTELLIGENT_FULL_COLOR] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_VOICE_REMINDER] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_ENCRYPT] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_DV_KIT] = false
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_CHANGE] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_WHITE_LIGHT_SWITCH] = false
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FRAME_CHANGE] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_CAR_MOVE] = true
                mutableAbilityMap[DeviceAbilityConstant.FUNCTION_FIRE_CHECK] = false
            }
        }
    }

    companion object
}
