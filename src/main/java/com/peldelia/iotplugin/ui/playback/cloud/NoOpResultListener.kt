/*
 * Implements IResultListener<Boolean> with empty callbacks, for callers that must pass a listener
 * but ignore start, success and error.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.fenrevo.iotvideo.utils.rxjava.IResultListener

internal class NoOpResultListener : IResultListener<Boolean> {
    override fun onSuccess(data: Boolean?) {
        // No-op.
    }

    override fun onError(errorCode: Int, message: String?) {
        // No-op.
    }

    override fun onStart() {
        // No-op.
    }
}
