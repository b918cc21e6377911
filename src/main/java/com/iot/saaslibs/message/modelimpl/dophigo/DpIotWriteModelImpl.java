/*
 * Holds the single lazily created DpIotWriteModelImpl that IoTModelFactoryImpl returns for the
 * DOPHIGO product id.
 */
package com.iot.saaslibs.message.modelimpl.dophigo;

import com.iot.saaslibs.message.base.AIotWriteModelService;

public class DpIotWriteModelImpl extends AIotWriteModelService {

    private static DpIotWriteModelImpl INSTANCE;
    private final static String TAG = "GwIotWriteModelImpl";

    private DpIotWriteModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the private constructor
     * prevents any other creation.
     */
    public synchronized static DpIotWriteModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DpIotWriteModelImpl();
        }
        return INSTANCE;
    }
}
