/*
 * Role-event ViewModel holding one lazily created AiAlbumManger.
 */
package com.peldelia.iotplugin.ui.aialbum.roleevent

import androidx.lifecycle.ViewModel
import com.peldelia.iotplugin.ui.aialbum.AiAlbumManger

class AiRoleEventModel : ViewModel() {

    private val albumManger by lazy { AiAlbumManger() }

}
