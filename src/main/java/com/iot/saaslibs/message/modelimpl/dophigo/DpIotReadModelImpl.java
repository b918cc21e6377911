/*
 * Holds the single lazily created DpIotReadModelImpl that IoTModelFactoryImpl returns for the
 * DOPHIGO product id.
 */
package com.iot.saaslibs.message.modelimpl.dophigo;

import com.iot.saaslibs.message.base.AIotReadModelService;

public class DpIotReadModelImpl extends AIotReadModelService {

    private static DpIotReadModelImpl INSTANCE;

    private DpIotReadModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public synchronized static DpIotReadModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DpIotReadModelImpl();
        }
        return INSTANCE;
    }
}
