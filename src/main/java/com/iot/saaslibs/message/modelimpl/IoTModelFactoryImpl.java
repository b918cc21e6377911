/*
 * Maps an integer product id to the service object for one of five service kinds: action,
 * penetrate, read, user and write. Each method compares the id with Product.DOPHIGO first and then
 * with Product.RALTARA. It returns the matching Dp or Gw class's getInstance() result. Despite the
 * create names, repeated calls return the same shared singleton, so any state those services hold
 * is shared by every caller. An id that matches neither product gives null, so callers must check
 * the result before using it.
 */
package com.iot.saaslibs.message.modelimpl;

import com.iot.saaslibs.message.base.AIoTActionModelService;
import com.iot.saaslibs.message.base.AIoTPenetrateModelService;
import com.iot.saaslibs.message.base.AIotReadModelService;
import com.iot.saaslibs.message.base.AIotUserModelService;
import com.iot.saaslibs.message.base.AIotWriteModelService;
import com.iot.saaslibs.message.constants.Product;
import com.iot.saaslibs.message.listener.IIoTModelFactory;
import com.iot.saaslibs.message.modelimpl.dophigo.DpIoTPenetrateModelImpl;
import com.iot.saaslibs.message.modelimpl.dophigo.DpIotActionModelImpl;
import com.iot.saaslibs.message.modelimpl.dophigo.DpIotReadModelImpl;
import com.iot.saaslibs.message.modelimpl.dophigo.DpIotUserModelImpl;
import com.iot.saaslibs.message.modelimpl.dophigo.DpIotWriteModelImpl;
import com.iot.saaslibs.message.modelimpl.raltara.GwIoTPenetrateModelImpl;
import com.iot.saaslibs.message.modelimpl.raltara.GwIotActionModelImpl;
import com.iot.saaslibs.message.modelimpl.raltara.GwIotReadModelImpl;
import com.iot.saaslibs.message.modelimpl.raltara.GwIotUserModelImpl;
import com.iot.saaslibs.message.modelimpl.raltara.GwIotWriteModelImpl;

/**
 * 提供产品相关的Model创建
 */
public final class IoTModelFactoryImpl implements IIoTModelFactory {

    /**
     * Every create method in this class follows the same two-product dispatch, so supporting a new
     * product means adding a branch to each of the five methods.
     */
    @Override
    public AIoTActionModelService createIotActionService(int productId) {
        if(productId == Product.DOPHIGO.getProductId()){
            return DpIotActionModelImpl.getInstance();
        }
        else if(productId == Product.RALTARA.getProductId()){
            return GwIotActionModelImpl.getInstance();
        }
        // Reached for any id other than the two known products; null is returned rather than an
        // exception being thrown.
        return null;
    }

    @Override
    public AIoTPenetrateModelService createIotPenetrateService(int productId) {
        if(productId == Product.DOPHIGO.getProductId()){
            return DpIoTPenetrateModelImpl.getInstance();
        }
        else if(productId == Product.RALTARA.getProductId()){
            return GwIoTPenetrateModelImpl.getInstance();
        }
        return null;
    }

    @Override
    public AIotReadModelService createIotReadService(int productId) {
        if(productId == Product.DOPHIGO.getProductId()){
            return DpIotReadModelImpl.getInstance();
        }
        else if(productId == Product.RALTARA.getProductId()){
            return GwIotReadModelImpl.getInstance();
        }
        return null;
    }

    @Override
    public AIotUserModelService createIotUserService(int productId) {
        if(productId == Product.DOPHIGO.getProductId()){
            return DpIotUserModelImpl.getInstance();
        }
        else if(productId == Product.RALTARA.getProductId()){
            return GwIotUserModelImpl.getInstance();
        }
        return null;
    }

    @Override
    public AIotWriteModelService createIotWriteService(int productId) {
        if(productId == Product.DOPHIGO.getProductId()){
            return DpIotWriteModelImpl.getInstance();
        }
        else if(productId == Product.RALTARA.getProductId()){
            return GwIotWriteModelImpl.getInstance();
        }
        return null;
    }
}
