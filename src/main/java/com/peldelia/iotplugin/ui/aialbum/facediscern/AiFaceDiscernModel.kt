/*
 * Face-discern model: a plain AiFaceAndEventModel subclass adding no members.
 */
package com.peldelia.iotplugin.ui.aialbum.facediscern

import com.peldelia.iotplugin.ui.aialbum.AiFaceAndEventModel

class AiFaceDiscernModel : AiFaceAndEventModel() {

    companion object

}
