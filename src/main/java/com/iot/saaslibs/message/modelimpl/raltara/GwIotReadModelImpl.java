/*
 * Holds the single lazily created GwIotReadModelImpl that IoTModelFactoryImpl returns for the
 * RALTARA product id.
 */
package com.iot.saaslibs.message.modelimpl.raltara;

import com.iot.saaslibs.message.base.AIotReadModelService;

public class GwIotReadModelImpl extends AIotReadModelService {

    private static GwIotReadModelImpl INSTANCE;

    private GwIotReadModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public synchronized static GwIotReadModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GwIotReadModelImpl();
        }
        return INSTANCE;
    }
}
