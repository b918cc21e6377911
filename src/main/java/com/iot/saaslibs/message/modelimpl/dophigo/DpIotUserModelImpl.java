/*
 * Holds the single lazily created DpIotUserModelImpl that IoTModelFactoryImpl returns for the
 * DOPHIGO product id.
 */
package com.iot.saaslibs.message.modelimpl.dophigo;

import com.iot.saaslibs.message.base.AIotUserModelService;

public class DpIotUserModelImpl extends AIotUserModelService {

    private static DpIotUserModelImpl INSTANCE;

    private DpIotUserModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public synchronized static DpIotUserModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DpIotUserModelImpl();
        }
        return INSTANCE;
    }
}
