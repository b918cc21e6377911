/*
 * Declares one factory method for each service kind: read, write, user, action and penetrate. Each
 * method takes an integer product id and returns the abstract service type for that kind.
 */
package com.iot.saaslibs.message.listener;

import com.iot.saaslibs.message.base.AIoTActionModelService;
import com.iot.saaslibs.message.base.AIoTPenetrateModelService;
import com.iot.saaslibs.message.base.AIotReadModelService;
import com.iot.saaslibs.message.base.AIotUserModelService;
import com.iot.saaslibs.message.base.AIotWriteModelService;

public interface IIoTModelFactory {


    AIotReadModelService createIotReadService (int productId );

    AIotWriteModelService createIotWriteService (int productId );

    AIotUserModelService createIotUserService (int productId);

    AIoTActionModelService createIotActionService (int productId );

    AIoTPenetrateModelService createIotPenetrateService (int productId );

}
