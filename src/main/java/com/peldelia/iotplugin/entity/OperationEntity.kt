/*
 * Serializable description of one operation item, with a drawable resource, a title, an id, a time
 * value and a forbidden status; operationId starts at -1 and forbiddenStatus at
 * ResultCodes.codeOneLast.
 */
package com.peldelia.iotplugin.entity

import androidx.annotation.DrawableRes
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.devicestate.ResultCodes
import java.io.Serializable

class OperationEntity : Serializable {

    companion object {
        private const val serialVersionUID = -43L
    }

    var time: Int = 0

    @DrawableRes
    var operationRes: Int = R.drawable.video_ptz_shade
    var operationTitle: String = ""
    var operationId: Int = -1
    var forbiddenStatus: Int = ResultCodes.codeOneLast

}
