/*
 * Turns a key/value map into a JavaScript snippet with one window.sessionStorage.setItem call per
 * entry, each key and value escaped for a single-quoted JS string; for example {a=1} becomes
 * window.sessionStorage.setItem('a','1');.
 */
package com.peldelia.iotplugin.ui.webview

import java.util.HashMap

class SessionScriptBuilder {

    companion object {

        fun buildScript(items: HashMap<String, Any>): String {
            val sb = StringBuilder()
            for (name in items.keys) {
                // A null value is written as an empty string. Statements follow HashMap iteration
                // order, which is unspecified.
                val value = items[name] ?: ""
                appendSetItem(sb, name, value)
            }
            return sb.toString()
        }

        private fun appendSetItem(sb: StringBuilder, key: String, value: Any) {
            sb.append("window.sessionStorage.setItem('")
                .append(escapeJs(key))
                .append("','")
                .append(escapeJs(value.toString()))
                .append("');")
        }

        /**
         * Escapes backslash, quote, CR, LF, U+2028 and U+2029, which would otherwise end the
         * literal or the line; it's becomes it\'s.
         */
        private fun escapeJs(s: String): String {
            val out = StringBuilder()
            for (c in s) {
                when (c) {
                    '\\' -> out.append("\\\\")
                    '\'' -> out.append("\\'")
                    '\n' -> out.append("\\n")
                    '\r' -> out.append("\\r")
                    '\u2028' -> out.append("\\u2028")
                    '\u2029' -> out.append("\\u2029")
                    else -> out.append(c)
                }
            }
            return out.toString()
        }
    }
}
