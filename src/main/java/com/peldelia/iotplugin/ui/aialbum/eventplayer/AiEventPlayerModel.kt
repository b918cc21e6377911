/*
 * Inherits AiFaceAndEventModel's loading and paging unchanged, adding no members.
 */
package com.peldelia.iotplugin.ui.aialbum.eventplayer

import com.peldelia.iotplugin.ui.aialbum.AiFaceAndEventModel

class AiEventPlayerModel : AiFaceAndEventModel() {
    companion object{

    }
}
