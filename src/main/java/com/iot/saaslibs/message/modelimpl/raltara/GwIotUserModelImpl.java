/*
 * Holds the single lazily created GwIotUserModelImpl that IoTModelFactoryImpl returns for the
 * RALTARA product id.
 */
package com.iot.saaslibs.message.modelimpl.raltara;

import com.iot.saaslibs.message.base.AIotUserModelService;

public class GwIotUserModelImpl extends AIotUserModelService {

    private static GwIotUserModelImpl INSTANCE;

    private GwIotUserModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public synchronized static GwIotUserModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GwIotUserModelImpl();
        }
        return INSTANCE;
    }
}
