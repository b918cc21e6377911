/*
 * Chooses server endpoints from a cloud setting type and sets up the account layer.
 * initEnvironment stores the type, then points UrlHelper at the release or test server type and at
 * the matching account API base URL. The account init step there runs at most once per process,
 * guarded by a flag. The endpoint getters read the stored type, so they return production hosts
 * until initEnvironment has run. setAccessInfo hands credentials to AccountMgr and VasMgr after
 * re-running account init with the product id held by AppBasics.
 */
package com.peldelia.iotplugin

import android.content.Context
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.UrlHelper
import com.fenrevo.iotvideo.vas.VasMgr
import com.peldelia.iotplugin.config.EndpointConfig.ProdEndpoints
import com.peldelia.iotplugin.config.EndpointConfig.ProdEndpointsAlt
import com.peldelia.iotplugin.config.EndpointConfig.TestEndpoints
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.PtHttpTools
import java.util.Locale

object IotContextManager {
    private var environmentInitialized = false

    private var cloudSettingType = ""

    fun initEnvironment(context: Context, productId: String, cloudSettingType: String) {
        RaltaraLogUtils.i("IOTContextMgr", "initEnvironment cloudSettingType $cloudSettingType")
        // An empty type is only logged; it is still stored and later resolves to the production
        // endpoints.
        if (TextUtils.isEmpty(cloudSettingType)) {
            RaltaraLogUtils.e("IOTContextMgr", "cloudSettingType is null")
        }
        // Must be assigned before the getAccountHttpUrl call below, which reads it.
        this.cloudSettingType = cloudSettingType
        val serverType = if (PtHttpTools.isReleaseServer()) 1 else 0
        UrlHelper.getInstance().serverType = serverType
        UrlHelper.getInstance().apiUrl = getAccountHttpUrl()

        //环境初始化
        if (environmentInitialized) {
            RaltaraLogUtils.e("IOTContextMgr", "Environment is init")
            return
        }
        // The UrlHelper settings above are applied on every call. Only the account init is skipped
        // on repeats, even when a different productId is passed.
        environmentInitialized = true
        initAccount(productId)
    }


    fun getCloudSettingType(): String = cloudSettingType

    fun getP2pListUrl(): String {
        RaltaraLogUtils.i("IOTContextMgr","getCurrentProcessP2PListUrl cloudSettingType:$cloudSettingType")
        // Matching ignores case through uppercase(Locale.ROOT), so "debug" picks the test host; an
        // empty or unknown type falls back to production.
        return when (cloudSettingType.uppercase(Locale.ROOT)) {
            "COMMERCIAL" -> ProdEndpoints.iotVideoHost
            "DEBUG" -> TestEndpoints.testIotVideoHost
            "VENDOR" -> ProdEndpointsAlt.iotVideoHostAlt
            else -> ProdEndpoints.iotVideoHost
        }
    }

    /**
     * 获取账号服务器地址端口
     */
    fun getAccountHttpUrl(): String {
        RaltaraLogUtils.i("IOTContextMgr", "getAccountHttpUrl cloudSettingType:$cloudSettingType")
        // Uses the same mapping as getP2pListUrl but returns the account API base URL instead.
        return when (cloudSettingType.uppercase(Locale.ROOT)) {
            "COMMERCIAL" -> ProdEndpoints.openApiBaseUrl
            "DEBUG" -> TestEndpoints.testOpenApiBaseUrl
            "VENDOR" -> ProdEndpointsAlt.openApiBaseUrlAlt
            else -> ProdEndpoints.openApiBaseUrl
        }
    }

    fun initAccount(productId: String) {
        RaltaraLogUtils.i("IOTContextMgr", "initAccount")
        AccountMgr.init(
            productId,
            "com.peldelia.iotplugin",
            BasicTools.getAppVersionName(), 2, false,
            BasicTools.getLanguage()
        )
    }

    fun setAccessInfo(accessId: Long, accessToken: String) {
        if (TextUtils.isEmpty(accessToken)) {
            RaltaraLogUtils.i("SDKMgr", "accessToken is null")
            return
        }
        // Account init runs again on each call with whatever product id AppBasics holds now, so a
        // changed product id is applied before the credentials.
        initAccount(AppBasics.getCurrentProductId("IOTContextMgr"))


        RaltaraLogUtils.i(
            "IOTContextMgr",
            "setAccessInfo ${BasicTools.getPrivateMsg(accessId.toString())} " +
                    "token ${BasicTools.getPrivateMsg(accessToken)}"
        )
        AccountMgr.setAccessInfo(accessId.toString(), accessToken)
        val params = HashMap<String, Any>()
        // The id is sent as a string to AccountMgr and also in the VAS public parameters.
        params["accessId"] = accessId.toString()
        VasMgr.updatePublicParams(params)
    }
}
