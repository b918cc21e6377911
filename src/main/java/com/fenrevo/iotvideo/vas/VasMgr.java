/*
 * Holds one static VasService created by HttpViaP2PProxy. init must run before getVasService,
 * which otherwise throws IllegalStateException.
 */
package com.fenrevo.iotvideo.vas;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.Map;

public class VasMgr {

    private static VasService mVasService;

    public static VasService getVasService() {
        if (mVasService == null) {
            throw new IllegalStateException("please init VasMgr first!");
        }

        return mVasService;

    }

    public static void init() {
        LogUtils.i("VasMgr", "init version is 1.4.2226(4af5eb3)");
        // Each call replaces the stored service with a newly created one.
        mVasService = HttpViaP2PProxy.create(VasService.class);
    }

    /*
     * 传入当前APP的业务serviceId
     * @param serviceId app提供该设备的业务id
     * */
    public static void setVasServiceId(String serviceId) {
        // Sets static state on HttpViaP2PProxy, so it does not depend on init having run.
        HttpViaP2PProxy.setVasServiceId(serviceId);
    }

    /*
     * 设置公共参数
     * @param params 公共参数
     * */
    @Deprecated
    public static void updatePublicParams(Map<String, Object> params) {
        HttpViaP2PProxy.updatePublicParams(params);
    }

}
