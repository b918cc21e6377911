/*
 * Reports whether an audio file was saved, with its path, or why it was not.
 */
package com.peldelia.iotplugin.recorder

interface AudioFileCallback {
    fun onSuccess(path: String?)
    fun onFailure(errorMessage: String)
}
