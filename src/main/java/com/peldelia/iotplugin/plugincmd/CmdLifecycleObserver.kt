/*
 * Lifecycle observer contract that also exposes whether the observed command is active.
 */
package com.peldelia.iotplugin.plugincmd

import androidx.lifecycle.LifecycleObserver

interface CmdLifecycleObserver : LifecycleObserver {
    val isActive: Boolean
}
