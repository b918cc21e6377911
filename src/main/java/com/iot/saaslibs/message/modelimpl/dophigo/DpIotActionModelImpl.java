/*
 * Holds the single lazily created DpIotActionModelImpl that IoTModelFactoryImpl returns for the
 * DOPHIGO product id.
 */
package com.iot.saaslibs.message.modelimpl.dophigo;

import com.iot.saaslibs.message.base.AIoTActionModelService;

public class DpIotActionModelImpl extends AIoTActionModelService {

    private static DpIotActionModelImpl INSTANCE;

    private DpIotActionModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls build exactly one instance.
     */
    public synchronized static DpIotActionModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DpIotActionModelImpl();
        }
        return INSTANCE;
    }

}
