/*
 * Holds the single lazily created DpIoTPenetrateModelImpl that IoTModelFactoryImpl returns for the
 * DOPHIGO product id.
 */
package com.iot.saaslibs.message.modelimpl.dophigo;

import com.iot.saaslibs.message.base.AIoTPenetrateModelService;

public class DpIoTPenetrateModelImpl extends AIoTPenetrateModelService {

    private static DpIoTPenetrateModelImpl INSTANCE;

    private DpIoTPenetrateModelImpl(){
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public synchronized static DpIoTPenetrateModelImpl getInstance(){
        if(INSTANCE == null){
            INSTANCE = new DpIoTPenetrateModelImpl();
        }
        return INSTANCE;
    }
}
