/*
 * Logs whether the cleanup delete issued by compositeLoadData succeeded or failed, and takes no
 * other action in either case.
 */
package com.peldelia.iotplugin.ui.main.operation

import com.raltara.loglibs.RaltaraLogUtils

class CompositeDeleteCallback internal constructor() : OperationModel.DeletePositionListener {
    override fun onSuccess() {
        RaltaraLogUtils.i("OperationFragmentCmd", "compositeLoadData delPreset success")
    }

    override fun onFailure() {
        RaltaraLogUtils.i("OperationFragmentCmd", "compositeLoadData delPreset fail")
    }

}
