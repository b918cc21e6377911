/*
 * Shared callback passed where cookie removal needs a ValueCallback; it ignores the reported
 * Boolean result.
 */
package com.peldelia.iotplugin.ui.host

import android.webkit.ValueCallback

internal class CookieClearCallback<T> : ValueCallback<Boolean> {

    companion object {
        val CLEAR_COOKIE_CALLBACK: CookieClearCallback<Any> = CookieClearCallback()
    }

    override fun onReceiveValue(b: Boolean?) {}
}
