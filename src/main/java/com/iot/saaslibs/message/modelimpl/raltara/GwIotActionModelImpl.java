/*
 * Holds the single lazily created GwIotActionModelImpl that IoTModelFactoryImpl returns for the
 * RALTARA product id.
 */
package com.iot.saaslibs.message.modelimpl.raltara;

import com.iot.saaslibs.message.base.AIoTActionModelService;

public class GwIotActionModelImpl extends AIoTActionModelService {

    private static GwIotActionModelImpl INSTANCE;

    private GwIotActionModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls build exactly one instance.
     */
    public synchronized static GwIotActionModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GwIotActionModelImpl();
        }
        return INSTANCE;
    }

}
