/*
 * Declares a single yes-or-no check of whether a mode is supported.
 */
package com.peldelia.iotplugin.auth.mode

interface SupportChecker {
    fun isSupported(): Boolean
}
