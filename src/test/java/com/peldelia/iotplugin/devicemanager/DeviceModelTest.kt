/*
 * Robolectric tests that bring up the SDK and read, write and act on the seeded camera's model
 * through DeviceReadModel, DeviceWriteModel and DeviceActionModel. Expected values are taken from
 * StandInCamera's own JSON through camera(), then compared with the cached model in DeviceManager
 * and with a fresh load. registered() puts the current device and SDK registration in place
 * without the UI, and loadModel() polls a StateLiveData until loading leaves STATE_START. Every
 * listener turns into a value polled with HostSession.waitFor and asserted afterwards.
 */
package com.peldelia.iotplugin.devicemanager

import android.content.Intent
import android.view.View
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.fenrevo.iotvideo.standin.StandInCamera
import com.google.gson.JsonParser
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.host.HostService
import com.peldelia.host.HostSession
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.CloudStandIn
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.config.EndpointConfig.TestEndpoints
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.ui.IoTMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The SDK comes up and registers, and the camera's model is read, written and acted on. */
@RunWith(RobolectricTestRunner::class)
class DeviceModelTest {

    /** What a WriteListener heard. */
    private class Heard : DeviceWriteModel.WriteListener {
        /**
         * Null until a callback arrives; then "success" or "error <code>", so a failure shows its
         * code in the assertion message.
         */
        var result: String? = null
        override fun onStart() {}
        override fun onSuccess() { result = "success" }
        override fun onError(errorCode: Int, errorMsg: String) { result = "error $errorCode" }
    }

    /**
     * The seeded camera's whole JSON as StandInCamera holds it, read with an empty path.
     */
    private fun camera() = JsonParser.parseString(StandInCamera.of(CloudStandIn.DEV_ID).read("")).asJsonObject

    /** The seeded camera is the current device and the SDK is registered, as after the start. */
    private fun registered() {
        DeviceInfoCache.setDeviceInfo(DeviceInfoEntity().apply { uuid = "c006n01" })
        IotSdkManager.initIot()
        // Clears the registered flag, so registerIot registers as on a fresh start.
        IotSdkManager.setInitialized(false)
        IotSdkManager.registerIot(1L, "token")
        HostSession.settle(1)
    }

    /**
     * Waits up to 5 for a state other than STATE_START; on timeout it returns the value as it is,
     * possibly still at STATE_START or null.
     */
    private fun loadModel(): LoadResult<ModelInfo>? {
        val liveData = StateLiveData<ModelInfo>()
        liveData.observeForever {}
        DeviceReadModel.INSTANCE.loadAllDeviceInfo(liveData)
        HostSession.waitFor(5) { liveData.value.let { it != null && it.state != LoadState.STATE_START } }
        return liveData.value
    }

    @Test
    fun openingThePluginRegistersAndLoadsTheCameraModel() {
        CloudStandIn.reset()
        // A new process: the SDK has not registered yet.
        IotSdkManager.setInitialized(false)
        val app = RuntimeEnvironment.getApplication()
        val host = HostService.install(app)
        // The other host functions are answered -1, so the start goes on without push, survey or
        // firmware update.
        host.answers["getHmsCode"] = "0,user-1,"
        host.answers["setNotification"] = "-1,no push here,"
        host.answers["getNpsIntervalQuestions"] = "-1,no survey here,"
        host.answers["getDeviceFirmwareUpdateInfo"] = "-1,no update here,"
        val extras = HostSession.extras(listOf("accessId=acc1", "uuid=c006n01", "deviceId=hw-cam-1", "productId=25R1",
            "role=owner", "sn=PT25R1000001", "deviceName=Camera", "verifyId=a1b2c3d4", "cloudSettingType=debug"))
        val main = Robolectric.buildActivity(IoTMainActivity::class.java, Intent(app, IoTMainActivity::class.java).putExtras(extras)).setup()
        // The agreement dialog is recognized by its save button; both check boxes are ticked
        // before save is clicked.
        assertTrue(HostSession.waitFor(10) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.save_btn_wall_information_dialog) != null })
        val agreement = ShadowDialog.getLatestDialog()
        for (id in intArrayOf(R.id.custom_title_cb, R.id.privacy_title_cb, R.id.save_btn_wall_information_dialog)) {
            agreement.findViewById<View>(id).performClick()
        }

        // With cloudSettingType=debug in the extras, the P2P list URL is expected to be the test
        // host.
        assertEquals(TestEndpoints.testIotVideoHost, IotContextManager.getP2pListUrl())
        assertTrue(HostSession.waitFor(10) { MessageMgr.getSdkStatus() == StandInCamera.LINK_ONLINE })
        // IoTMainCmd heard the link online through MacroPluginCmd and loaded the camera's model.
        val ledEn = camera()["ProWritable"].asJsonObject["ledEn"].asJsonObject["setVal"].asInt
        // The model counts as loaded once its ledEn matches the value the camera itself holds.
        assertTrue(HostSession.waitFor(10) { DeviceManager.getModelInfo()?.writable?.ledEn?.setVal == ledEn })
        assertTrue(DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_LED_EN))
        // Takes the activity down so it does not outlive the test.
        main.pause().stop().destroy()
    }

    @Test
    fun aWrittenStatusLightIsReadBack() {
        registered()
        // Flips the current value, for example 0 in the camera gives 1, so the write must really
        // change something.
        val ledEn = 1 - camera()["ProWritable"].asJsonObject["ledEn"].asJsonObject["setVal"].asInt
        val heard = Heard()
        DeviceWriteModel.getInstance().setLedEnable(ledEn, heard)
        HostSession.waitFor(5) { heard.result != null }

        assertEquals("success", heard.result)
        // The value is checked in the camera, in DeviceManager's cached model and in a fresh load.
        assertEquals(ledEn, camera()["ProWritable"].asJsonObject["ledEn"].asJsonObject["setVal"].asInt)
        assertEquals(ledEn, DeviceManager.getModelInfo()!!.writable.ledEn.setVal)
        assertEquals(ledEn, loadModel()!!.value!!.writable.ledEn.setVal)
    }

    @Test
    fun writesTheCameraRefusesFailThroughTheirListener() {
        registered()
        val unsupported = Heard()
        DeviceWriteModel.getInstance().setFireCheckEnable(1, unsupported)
        HostSession.waitFor(5) { unsupported.result != null }
        // The camera refuses this write, and the refusal reaches the listener with the camera's
        // code; the check below expects no flameDetEn left in guardParm.
        assertEquals("error ${StandInCamera.ERROR_NOT_SUPPORTED}", unsupported.result)
        assertFalse(camera()["ProWritable"].asJsonObject["guardParm"].asJsonObject["setVal"].asJsonObject.has("flameDetEn"))

        // Once the SDK unregisters, the camera no longer answers.
        com.fenrevo.iotvideo.IoTVideoSdk.unregister()
        val unanswered = Heard()
        DeviceWriteModel.getInstance().setDeviceVolume(30, unanswered)
        HostSession.waitFor(5) { unanswered.result != null }
        assertEquals("error ${StandInCamera.ERROR_TIMEOUT}", unanswered.result)
        assertEquals(LoadState.STATE_FAILED, loadModel()!!.state)
    }

    @Test
    fun formattingTheCardReachesTheModelThroughTheModelListener() {
        registered()
        // Loads the model first so DeviceManager.getModelInfo is non-null when the card info is
        // read below.
        loadModel()
        var result: String? = null
        DeviceActionModel.INSTANCE.formatTfCard(object : DeviceActionModel.ActionListener {
            override fun onSuccess() { result = "success" }
            override fun onError(errorCode: Int, errorMsg: String?) { result = "error $errorCode" }
        })
        HostSession.waitFor(5) { result != null }

        assertEquals("success", result)
        val card = DeviceManager.getModelInfo()!!.readOnly.tfCardInfo.info
        // After formatting, the remaining space must equal the total exactly, with a delta of 0f.
        assertEquals(card.totalSpace, card.remainSpace, 0f)
    }

    @Test
    fun abilitiesFollowTheModelAndTheProduct() {
        registered()
        // Abilities depend on the product id as well as the model, so each change of product is
        // followed by a fresh load.
        AppBasics.changeProductId("25R2", "DeviceModelTest")
        loadModel()
        assertTrue(DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_DV_KIT))
        assertFalse(DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK))

        // The 25R1 camera has no DV kit whatever its model says.
        AppBasics.changeProductId("25R1", "DeviceModelTest")
        loadModel()
        assertFalse(DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_DV_KIT))
        assertTrue(DeviceAbilityManager.isSupported(DeviceAbilityConstant.ACTION_FORMAT_TF_CARD))

        // clearAll drops every ability, including ones the model supports.
        DeviceAbilityManager.clearAll()
        assertFalse(DeviceAbilityManager.isSupported(DeviceAbilityConstant.ACTION_FORMAT_TF_CARD))
    }
}
