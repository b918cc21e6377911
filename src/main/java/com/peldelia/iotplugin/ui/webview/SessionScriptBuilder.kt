package com.peldelia.iotplugin.ui.webview

import java.util.HashMap

class SessionScriptBuilder {

    companion object {

        fun buildScript(items: HashMap<String, Any>): String {
            val sb = StringBuilder()
            for (name in items.keys) {
                val value = items[name] ?: ""
                appendSetItem(sb, name, value)
            }
            return sb.toString()
        }

        private fun appendSetItem(sb: StringBuilder, key: String, value: Any) {
            sb.append("window.sessionStorage.setItem('")
                .append(key)
                .append("','")
                .append(value)
                .append("');")
        }
    }
}
