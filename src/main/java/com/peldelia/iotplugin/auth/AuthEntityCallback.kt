package com.peldelia.iotplugin.auth

import com.peldelia.iotplugin.entity.GwAuthEntity

interface AuthEntityCallback {
    /**
     * authEntity may be null here; success and errCode give the outcome.
     */
    fun onAuthResult(authEntity: GwAuthEntity?, success: Boolean, errCode: Int)
    fun onAuthEntity(authEntity: GwAuthEntity)
}
