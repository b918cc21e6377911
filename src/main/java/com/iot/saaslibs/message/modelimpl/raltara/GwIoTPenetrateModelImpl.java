/*
 * Holds the single lazily created GwIoTPenetrateModelImpl that IoTModelFactoryImpl returns for the
 * RALTARA product id.
 */
package com.iot.saaslibs.message.modelimpl.raltara;

import com.iot.saaslibs.message.base.AIoTPenetrateModelService;

public class GwIoTPenetrateModelImpl extends AIoTPenetrateModelService {

    private static GwIoTPenetrateModelImpl INSTANCE;

    private GwIoTPenetrateModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public synchronized static GwIoTPenetrateModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GwIoTPenetrateModelImpl();
        }
        return INSTANCE;
    }
}
