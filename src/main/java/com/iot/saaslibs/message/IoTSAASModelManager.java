/*
 * Process-wide singleton that hands out the penetrate, read, action, write and user model APIs.
 * Each getter passes its flag unchanged to the current factory and returns what the factory
 * builds. The factory starts as IoTModelFactoryImpl and can be swapped with setIoTModelFactory.
 * The null checks only matter after a null factory has been set.
 */
package com.iot.saaslibs.message;

import com.iot.saaslibs.message.listener.IIoTModelFactory;
import com.iot.saaslibs.message.listener.IIoTPenetrateModelApi;
import com.iot.saaslibs.message.listener.IIotActionModelApi;
import com.iot.saaslibs.message.listener.IIotReadModelApi;
import com.iot.saaslibs.message.listener.IIotUserModelApi;
import com.iot.saaslibs.message.listener.IIotWriteModelApi;
import com.iot.saaslibs.message.modelimpl.IoTModelFactoryImpl;

/**
 * IoTSAASModel Manager
 *
 */
public class IoTSAASModelManager {
    private IIoTModelFactory modelFactory;

    /**
     * Holder idiom: the JVM creates the instance lazily, and thread-safely, the first time
     * getInstance loads Holder.
     */
    private static final class Holder {
        private static final IoTSAASModelManager INSTANCE = new IoTSAASModelManager();
    }

    public static IoTSAASModelManager getInstance() {
        return Holder.INSTANCE;
    }

    private IoTSAASModelManager() {
        modelFactory = new IoTModelFactoryImpl();
    }

    /**
     * 透传接口服务
     */
    public IIoTPenetrateModelApi getIoTPenetrateService(int flag) {
        return modelFactory == null ? null : modelFactory.createIotPenetrateService(flag);
    }

    /**
     * 设备数据读取接口服务
     */
    public IIotReadModelApi getIotReadService(int flag) {
        return modelFactory == null ? null : modelFactory.createIotReadService(flag);
    }

    /**
     * action类 服务
     */
    public IIotActionModelApi getIotActionService(int flag) {
        return modelFactory == null ? null : modelFactory.createIotActionService(flag);
    }

    /**
     * 设备数据写入接口服务
     */
    public IIotWriteModelApi getIotWriteService(int flag) {
        return modelFactory == null ? null : modelFactory.createIotWriteService(flag);
    }

    /**
     * 用户信息类服务
     */
    public IIotUserModelApi getIotUserService(int flag) {
        return modelFactory == null ? null : modelFactory.createIotUserService(flag);
    }

    /**
     * Affects only later getter calls, since objects already returned are not rebuilt. Passing
     * null makes every getter return null.
     */
    public void setIoTModelFactory(IIoTModelFactory modelFactory) {
        this.modelFactory = modelFactory;
    }

}
