/*
 * Exposes one shared ViaP2PService whose implementation HttpViaP2PProxy.create builds from the
 * annotated interface. Each method sends its arguments as the fields named by @Field to the given
 * POST path and takes a SubscriberListener last. The resource flow is getResUploadInfo, an upload,
 * then reportResFileInfo. Net configuration is getNetConfigToken, then queryNetConfigRet with that
 * token.
 */
package com.fenrevo.iotvideo.messagemgr;

import com.fenrevo.iotvideo.httpviap2p.Field;
import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PClass;
import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.List;

/**
 * SDK 自身经 P2P 转发的服务器接口：资源文件（上传、列表、修改、删除、下载地址）与配网
 */
public class SdkHttpViaP2PMgr {

    /**
     * Built once with the singleton, so every caller shares the same proxy.
     */
    private final ViaP2PService mViaP2PService = HttpViaP2PProxy.create(ViaP2PService.class);

    private SdkHttpViaP2PMgr() {
    }

    public static SdkHttpViaP2PMgr getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance.
     */
    private static class Holder {
        private static final SdkHttpViaP2PMgr INSTANCE = new SdkHttpViaP2PMgr();
    }

    public ViaP2PService getViaP2PService() {
        return mViaP2PService;
    }

    /**
     * Marks every call in this interface with function type "sdk" for HttpViaP2PProxy.
     */
    @HttpViaP2PClass(functionType = "sdk")
    public interface ViaP2PService {

        /**
         * 获取资源文件的上传地址、方式与 token
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/uploadinfo")
        void getResUploadInfo(
                @Field("resFileType") int resFileType,
                @Field("fileName") String fileName,
                SubscriberListener listener);

        /**
         * 上传完成后上报文件信息
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/report")
        void reportResFileInfo(
                @Field("resFileType") int resFileType,
                @Field("uploadUrl") String uploadUrl,
                @Field("crc") long crc,
                @Field("fileSize") int fileSize,
                @Field("token") String token,
                @Field("keyWord") String keyWord,
                @Field("resFileDesc") String resFileDesc,
                @Field("resFileExpireTime") int resFileExpireTime,
                SubscriberListener listener);

        /**
         * A paged query whose resFileTypes goes as a list field beside the paging, order and
         * key-word fields.
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/list")
        void queryAllResFileList(
                @Field("pageSize") int pageSize,
                @Field("pageNum") int pageNum,
                @Field("resFileTypes") List<Integer> resFileTypes,
                @Field("orderType") int orderType,
                @Field("keyWord") String keyWord,
                SubscriberListener listener);

        /**
         * Sends only resId and the new description.
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/modify")
        void modifyResFileInfo(
                @Field("resId") String resId,
                @Field("resFileDesc") String resFileDesc,
                SubscriberListener listener);

        /**
         * Takes a list of resIds, so several files are removed in one call.
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/remove")
        void deleteResFileAtServer(
                @Field("resIds") List<String> resIds,
                SubscriberListener listener);

        /**
         * Takes a list of resIds, so one call asks for several download addresses.
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/res/downloadurl")
        void getResFileDownloadUrl(
                @Field("resIds") List<String> resIds,
                SubscriberListener listener);

        /**
         * 获取配网 token
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/netcfg/token")
        void getNetConfigToken(
                @Field("productId") String productId,
                @Field("deviceName") String deviceName,
                @Field("timeout") int timeout,
                SubscriberListener listener);

        /**
         * 查询配网结果
         */
        @HttpViaP2PMethod(method = "POST", url = "/sdk/netcfg/result")
        void queryNetConfigRet(
                @Field("token") String token,
                SubscriberListener listener);
    }
}
