/*
 * Media message carrying a plugin privacy value, which toString prints ahead of the base class's
 * own text.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLShowAgreementMsg : AIDLBaseMediaMsg() {
    var pluginPrivacy: String? = null
    override fun toString(): String {
        return "AIDLShowAgreementMsg(pluginPrivacy=$pluginPrivacy) ${super.toString()}"
    }



    companion object {
        private const val serialVersionUID: Long = -58
        @JvmField
        val PLUGIN_PRIVACY_SHOW = "show"

        @JvmField
        val PLUGIN_PRIVACY_SIGN = "sign"

        @JvmField
        val PLUGIN_PRIVACY_UNSIGN = "unsign"
    }
}
