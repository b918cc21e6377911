/*
 * Reports a GwAuthEntity, either with its success flag and error code or on its own.
 */
package com.peldelia.iotplugin.auth;

import com.peldelia.iotplugin.entity.GwAuthEntity;

public interface AuthEntityCallback {
    void onAuthResult(GwAuthEntity authEntity, boolean success, int errCode);

    void onAuthEntity(GwAuthEntity authEntity);
}
