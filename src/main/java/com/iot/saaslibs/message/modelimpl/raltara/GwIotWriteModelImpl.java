/*
 * Holds the single lazily created GwIotWriteModelImpl that IoTModelFactoryImpl returns for the
 * RALTARA product id.
 */
package com.iot.saaslibs.message.modelimpl.raltara;

import com.iot.saaslibs.message.base.AIotWriteModelService;

public class GwIotWriteModelImpl extends AIotWriteModelService {

    private static GwIotWriteModelImpl INSTANCE;
    private final static String TAG = "GwIotWriteModelImpl";

    private GwIotWriteModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the private constructor
     * prevents any other creation.
     */
    public synchronized static GwIotWriteModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new GwIotWriteModelImpl();
        }
        return INSTANCE;
    }

}
