package com.fenrevo.iotvideo.accountmgr;

import com.google.gson.JsonObject;

import io.reactivex.l;

import okhttp3.v;
import okhttp3.z;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

interface HttpInterface {

    /**
     * A path starting with "/" is resolved from the host root and drops any path in the base URL.
     * A path without it is appended to the base URL's path. So "a/b" and "/a/b" reach the same URL
     * only when the base URL has no path of its own. Several calls below declare one route both
     * ways.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/account")
    l<JsonObject> accountLogin(@Body z body);

    /**
     * The anonymous marker header is set only on the login, registration, verification-code,
     * vertify, rememberPwd and refreshUserToken calls. The same path can be declared with and
     * without it (see replaceToken), so pick the variant on purpose.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/login/oneKey")
    l<JsonObject> oneKeyLogin(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/hwzx/vertify")
    l<JsonObject> getHinLinkAuthInfo(@Body z body);

    /**
     * Unlike getHinLinkAuthInfo, the token refresh here carries no anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/refreshToken")
    l<JsonObject> getHwRefreshToken(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/honor/vertify")
    l<JsonObject> getHonorAuthInfo(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/honor/getPrivacyProtocol")
    l<JsonObject> getHonorPrivacyProtocol(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/getPrivacyProtocol")
    l<JsonObject> getPrivacyProtocol(@Body z body);

    /**
     * Relative path, unlike getPrivacyProtocol above, which is absolute.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/setPrivacyProtocol")
    l<JsonObject> setPtPrivacyProtocol(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/honor/setPrivacyProtocol")
    l<JsonObject> setHonorPrivacyProtocol(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/batchSetPrivacyProtocol")
    l<JsonObject> batchSetPrivacyProtocol(@Body z body);

    /**
     * Same server route as deviceUnbind, written without the leading slash. The two diverge once
     * the base URL carries a path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/unbind")
    l<JsonObject> ptDeviceUnbind(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/firstBindTime")
    l<JsonObject> firstBindTime(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdBind")
    l<JsonObject> thirdBindAccount(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdUnbind")
    l<JsonObject> thirdUnbind(@Body z body);

    @POST("/openapi/app/user/modifyInfo")
    l<JsonObject> modifyInfo(@Body z body);

    /**
     * The body is a JsonObject rather than the z type. It is serialized by whatever converter the
     * Retrofit instance registers, and no Content-Type is forced here.
     */
    @POST("/openapi/app/user/pushTokenBind")
    l<JsonObject> pushTokenBind(@Body JsonObject body);

    @POST("/app/feedback/commit")
    l<JsonObject> uploadFeedbackInfo(@Body z body);

    @Multipart
    @POST("/openapi/app/user/uploadLog")
    l<JsonObject> uploadLog(@Body JsonObject body, @Part v.c file);

    @POST("/openapi/app/user/logout")
    l<JsonObject> logout(@Body JsonObject body);

    @POST("/openapi/app/user/resetPwd")
    l<JsonObject> resetPwd(@Body JsonObject body);

    @GET("/openapi/app/user/notice/detail")
    l<JsonObject> noticeDetail(@Query("noticeId") String noticeId);

    /**
     * A null currentPage or pageSize is left out of the query string rather than sent empty.
     */
    @GET("/openapi/app/user/notice/list")
    l<JsonObject> noticeList(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    @GET("/openapi/app/user/feedback/list")
    l<JsonObject> feedbackList();

    @GET("/openapi/app/user/feedback/detail")
    l<JsonObject> feedbackDetail(@Query("feedbackId") String feedbackId);

    @POST("/openapi/app/user/feedback/submit")
    l<JsonObject> feedbackSubmit(@Body JsonObject body);

    /**
     * Same path as thirdLogin, but this one sends ThirdAccountHeader and no anonymous header. If
     * thirdAccountHeader is null, Retrofit leaves the header off rather than sending an empty one.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/third")
    l<JsonObject> overSeaThirdLogin(@Header("ThirdAccountHeader") String thirdAccountHeader, @Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendSmsCode")
    l<JsonObject> sendSmsCode(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/verifyCode")
    l<JsonObject> verifyCode(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendEmailCode")
    l<JsonObject> sendEmailCode(@Body z body);

    /**
     * A GET has no body, so Retrofit sends this Content-Type as an ordinary request header.
     */
    @GET("/openapi/app/user/checkEmailExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> checkEmailExist(@Query("email") String email);

    @GET("/openapi/app/user/checkMobileExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> checkMobileExist(@Query("mobileArea") String mobileArea, @Query("mobile") String mobile);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    l<JsonObject> unRegister(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/regist")
    l<JsonObject> register(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/thirdRegist")
    l<JsonObject> thirdRegister(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/thirdIsExist")
    l<JsonObject> thirdIsExist(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/third")
    l<JsonObject> thirdLogin(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/emailRegist")
    l<JsonObject> emailRegist(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/forgotPwd")
    l<JsonObject> forgotPwd(@Body z body);

    /**
     * Unlike forgotPwd, this has neither the JSON Content-Type nor the anonymous header.
     */
    @POST("/openapi/app/user/modifyPwd")
    l<JsonObject> modifyPwd(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/regionConfirm")
    l<JsonObject> regionConfirm(@Body z body);

    /**
     * Relative path under v2, so the base URL's path is kept in front of it.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/v2/user/account/rememberPwd")
    l<JsonObject> rememberPwd(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/refreshUserToken")
    l<JsonObject> refreshUserToken(@Body z body);

    /**
     * Same path as refreshUserToken. The only difference is that this declaration leaves out the
     * anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/refreshUserToken")
    l<JsonObject> replaceToken(@Body z body);

    @GET("/openapi/app/user/queryInfo")
    l<JsonObject> queryInfo();

    @GET("openapi/notice/msgcenternotice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> getNoticeList();

    @GET("/openapi/notice/dynh5")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> getNotice(@Query("notAutoReaded") boolean notAutoReaded);

    /**
     * Same path as getNotice. The only change is that this sends language instead of
     * notAutoReaded.
     */
    @GET("/openapi/notice/dynh5")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> getPeldeLiaNotice(@Query("language") String language);

    /**
     * All five parameters are primitives and are always sent. Booleans become "true"/"false", so
     * there is no way to omit a filter from this method.
     */
    @GET("/openapi/notice/usrmsg")
    l<JsonObject> getUserMsg(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex,
                             @Query("onlyUnread") boolean onlyUnread, @Query("notAutoReaded") boolean notAutoReaded, @Query("deviceId") long deviceId);

    @GET("/openapi/app/upg/queryVersion")
    l<JsonObject> queryUrl();

    @GET("/openapi/app/user/cos/getAuthInfo")
    l<JsonObject> getAuthInfo();

    /**
     * usage is an int and is always sent. deviceId may be null to drop devId.
     */
    @GET("/openapi/app/user/getCosCredential")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> getCosCredential(@Query("devId") String deviceId, @Query("usage") int usage);

    /**
     * The absolute path makes this call hit the host root, whatever path the base URL has.
     * customerSysHeader is per call and is left off when null.
     */
    @GET("/visitorpath")
    l<JsonObject> queryCustomerSysUrl(@Header("customerSysHeader") String header, @Query("userId") String userId,
                                      @Query("deviceId") String deviceId, @Query("appVer") String appVer, @Query("entId") String entId);

    /**
     * uniqueId may be null, in which case the query parameter is omitted.
     */
    @GET("/openapi/app/user/reGenUsrAcceccToken")
    l<JsonObject> getAccessToken(@Query("uniqueId") String uniqueId);

    /**
     * *****************智能体相关接口***********************
     */


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/bind")
    l<JsonObject> deviceBind(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    l<JsonObject> listDeviceV2(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/infoQuery")
    l<JsonObject> queryDeviceInfo(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/deleteShare")
    l<JsonObject> deleteShare(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/unbind")
    l<JsonObject> deviceUnbind(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyRemarkName")
    l<JsonObject> modifyRemarkName(@Body z body);

    @GET("/openapi/app/user/device/listDevice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> deviceList(@Query("lastDeviceId") String lastDeviceId);

    @GET("/openapi/app/user/device/queryDevOwner")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> queryDevOwner(@Query("devId") String deviceId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/getIntercomConfig")
    l<JsonObject> getIntercomConfig(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/inviteInfo")
    l<JsonObject> getInviteInfo(@Body z body);


    @POST("/openapi/app/user/device/scanShareQrcode")
    l<JsonObject> scanShareQrcode(@Body z body);

    @POST("/openapi/app/user/device/modifyGuestRemark")
    l<JsonObject> modifyGuestName(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyGuestPermission")
    l<JsonObject> modifyGuestPermission(@Body z body);

    /**
     * permission is a primitive long and is always present. A null deviceId drops devId.
     */
    @GET("/openapi/app/user/device/getQrcodeToken")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> genShareQrcode(@Query("devId") String deviceId, @Query("permission") long permissionIndex);


    @GET("/openapi/app/user/device/queryGuestInfo")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> findUser(@Query("devId") String deviceId, @Query("guestAccount") String guestAccount);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/confirmShare")
    l<JsonObject> confirmShare(@Body z body);

    @POST("/openapi/app/share/device/acceptShare")
    l<JsonObject> acceptShare(@Body JsonObject body);

    /**
     * Same route as deleteShare, but without the JSON header, so the body's own media type is
     * used.
     */
    @POST("/openapi/app/user/device/deleteShare")
    l<JsonObject> cancelShare(@Body z body);

    @POST("/openapi/app/user/device/shareGuest")
    l<JsonObject> shareGuest(@Body z body);

    @GET("/openapi/app/user/device/listGuest")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> listGuest(@Query("devId") String deviceId);

    /**
     * The same path is also a GET in prePositionList. The server sees different HTTP methods, so
     * the two calls cannot stand in for each other.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/listPosition")
    l<JsonObject> listPosition(@Body z body);

    /**
     * GET form of the preset list. The devId goes in the query string rather than a body.
     */
    @GET("/openapi/app/user/device/preset/listPosition")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    l<JsonObject> prePositionList(@Query("devId") String deviceId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/addPosition")
    l<JsonObject> addPosition(@Body z body);

    /**
     * Same route as addPosition, but absolute and without the JSON header. The content type
     * therefore comes from the body passed in.
     */
    @POST("/openapi/app/user/device/preset/addPosition")
    l<JsonObject> prePositionAdd(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/modifyPosition")
    l<JsonObject> modifyPosition(@Body z body);

    /**
     * Absolute twin of modifyPosition, with no Content-Type override.
     */
    @POST("/openapi/app/user/device/preset/modifyPosition")
    l<JsonObject> prePositionModify(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/deletePosition")
    l<JsonObject> deletePosition(@Body z body);

    /**
     * Absolute twin of deletePosition, with no Content-Type override.
     */
    @POST("/openapi/app/user/device/preset/deletePosition")
    l<JsonObject> prePositionDelete(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/login/loginScanQrcode")
    l<JsonObject> loginScanQRCode(@Body z body);

    //消息中心
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/unreadCnt")
    l<JsonObject> unReadMsgCount(@Body z body);  // 消息中心获取各模块消息未读数量

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/readed")
    l<JsonObject> readMsg(@Body z body);  // 消息上报已读


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msg/list")
    l<JsonObject> getMsgInfoList(@Body z body);  // 指定读取消息列表

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/list")
    l<JsonObject> getMsgList(@Body z body);  // 读取消息中心的消息都在

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/notice/markmsgnoticereaded")
    l<JsonObject> readActiveMsg(@Body z body);

    @POST("/openapi/notice/setnoticestatus")
    l<JsonObject> setNoticeStatus(@Body z body);

    @POST("/openapi/notice/setmsgstatus")
    l<JsonObject> setUserMsgStatus(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/playback/event/last")
    l<JsonObject> newestEvent(@Body z body);


    /**
     * Same route as loginScanQRCode, differing only by the leading slash.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/loginScanQrcode")
    l<JsonObject> scanQrCodeLogin(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/firstBind/freeService")
    l<JsonObject> firstBindFreeService(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/trade/order/entrance")
    l<JsonObject> playBackEntrance(@Body z body);

    @POST("openapi/v2/user/device/fourcard/queryPurchaseUrl")
    l<JsonObject> queryPurchaseUrl(@Body z body);

    @POST("/openapi/v2/user/device/fourcard/info")
    l<JsonObject> getFourCardType(@Body z body);

    @POST("/openapi/v2/user/device/linkType")
    l<JsonObject> getLinkType(@Body z body);

    /**
     * Posts to the same path as listDeviceV2. Only the body the caller builds sets the two apart.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    l<JsonObject> get4GService(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/info")
    l<JsonObject> getSimCardInfo(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/detail")
    l<JsonObject> get4GServiceInfo(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/sim/setMajorSimcard")
    l<JsonObject> setMajorSimCard(@Body z body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/freeService/showConfirm")
    l<JsonObject> confirmShowFreeService(@Body z body);
    /**
     * *****************智能体视频相关接口***********************
     */

    @GET("/openapi/app/cloudstoage/download")
    l<JsonObject> cloudStorageDownload(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                       @Query("timeZone") Integer timezone, @Query("dateTime") long dateTime);

    /**
     * timezone is an Integer, so null omits timeZone from the request.
     */
    @GET("/openapi/app/cloudstoage/list")
    l<JsonObject> cloudStorageList(@Header("SaasVasHeader") String header, @Query("orderId") String orderId,
                                   @Query("timeZone") Integer timezone);

    /**
     * uid, startTime and endTime are always sent. Only timeZone can be left out, by passing null.
     */
    @GET("/openapi/app/cloudstorage/playback")
    l<JsonObject> cloudStoragePlayback(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                       @Query("uid") int uid, @Query("timeZone") Integer timezone, @Query("startTime") long startTime, @Query("endTime") long endTime);

    /**
     * speed may be null to omit it. startTime is always sent.
     */
    @GET("/openapi/vpaasPlayback/openapi/app/cloudstoage/speedPlay")
    l<JsonObject> cloudStorageSpeedPlay(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                        @Query("startTime") long startTime, @Query("speed") Integer speed);


    @POST("/openapi/vpaasPlayback/vas/playback/playv2")
    l<JsonObject> getVideoPlayUrl(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/speedplayback/play")
    l<JsonObject> getVideoSpeedPlayUrl(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/datelist")
    l<JsonObject> getCloudEventExistDateList(@Header("SaasVasHeader") String header, @Body z paramInfo);

    /**
     * pageSize and pageFaceId are primitive longs, so both are always present in the query.
     */
    @GET("/openapi/vpaasPlayback/vas/aiface/list")
    l<JsonObject> getDeviceFaceList(@Header("SaasVasHeader") String header, @Query("accessId") String accessId,
                                    @Query("devId") String deviceId, @Query("pageSize") long pageSize, @Query("pageFaceId") long pageFaceId);

    @POST("/openapi/vpaasPlayback/vas/aiface/edit")
    l<JsonObject> updateFaceInfo(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/aiface/merge")
    l<JsonObject> mergeFaceInfo(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/aiface/remove")
    l<JsonObject> delFaceInfo(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/completelistv2")
    l<JsonObject> getFullEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/album/list")
    l<JsonObject> getAlbumEventList(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/album/add")
    l<JsonObject> addAlbumEvent(@Header("SaasVasHeader") String header, @Body z paramInfo);  // 增加

    @POST("/openapi/vpaasPlayback/vas/album/remove")
    l<JsonObject> delAlbumEvent(@Header("SaasVasHeader") String header, @Body z paramInfo);  // 删除

    @POST("/openapi/vpaasPlayback/vas/playback/removeall")
    l<JsonObject> clearCloudVideo(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/playback/removelist")
    l<JsonObject> removeCloudStorageList(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/clear")
    l<JsonObject> eventClear(@Header("SaasVasHeader") String header, @Body z paramInfo);

    /**
     * **************** 云服务相关 ***********************************
     */
    @GET("/openapi/vpaasPlayback/vas/cloudstorage/describe")
    l<JsonObject> getCloudStatus(@Header("SaasVasHeader") String header, @Query("tid") String tid);

    /**
     * Overload that adds chnNum. Because an int is always sent, use the two-argument form when no
     * channel should be given.
     */
    @GET("/openapi/vpaasPlayback/vas/cloudstorage/describe")
    l<JsonObject> getCloudStatus(@Header("SaasVasHeader") String header, @Query("tid") String tid,
                                 @Query("chnNum") int chnNum);

    /**
     * Also takes a JsonObject body with no Content-Type override.
     */
    @POST("/openapi/app/package/create")
    l<JsonObject> cloudStorageCreate(@Body JsonObject paramInfo);

    @POST("/openapi/trade/service/changeConfig")
    l<JsonObject> changeConfig(@Body z paramInfo);

    @POST("/openapi/trade/service/describe")
    l<JsonObject> checkCloudDescribe(@Body z paramInfo);

    /**
     * No header parameter, unlike the other coupon calls that take SaasVasHeader.
     */
    @GET("/openapi/app/coupon/ownerList")
    l<JsonObject> couponOwnerList();

    @GET("/openapi/app/coupon/avaliable/list")
    l<JsonObject> couponAvailableList(@Header("SaasVasHeader") String header, @Query("packageNo") String packageNo);

    @POST("/openapi/memberPoints/task/entrance")
    l<JsonObject> displayCoin(@Body z paramInfo);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/view/info")
    l<JsonObject> getCouponInfo(@Body z paramInfo);

    /**
     * couponIds is sent as one query string. Any list must be joined by the caller.
     */
    @GET("/openapi/app/coupon/popAsignedPouponList")
    l<JsonObject> couponPopAssignedCouponList(@Header("SaasVasHeader") String header, @Query("couponIds") String couponIds);

    @GET("/openapi/app/coupon/popPromotion")
    l<JsonObject> couponPopPromotion(@Header("SaasVasHeader") String header, @Query("promotionId") String promotionId);

    @GET("/openapi/app/coupon/receive")
    l<JsonObject> couponPopReceive(@Header("SaasVasHeader") String header, @Query("couponIds") String couponIds);

    @GET("/openapi/app/coupon/voucher/packInfo")
    l<JsonObject> couponVoucherPackInfo(@Header("SaasVasHeader") String header, @Query("voucherCode") String voucherCode);

    @POST("/openapi/app/coupon/voucher/exchange")
    l<JsonObject> couponVoucherExchange(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @GET("/openapi/app/vas/package/list")
    l<JsonObject> vasList(@Header("SaasVasHeader") String header, @Query("countryCode") String countryCode,
                          @Query("serviceType") String serviceType);

    @GET("/openapi/app/vas/package/listHotValue")
    l<JsonObject> listHotValue(@Header("SaasVasHeader") String header, @Query("countryCode") String countryCode);

    @POST("/openapi/app/vas/order/generate")
    l<JsonObject> vasOrderGenerate(@Header("SaasVasHeader") String header, @Body z paramInfo);

    /**
     * orderStatus is boxed, so null omits it and lists orders of every status.
     */
    @GET("/openapi/app/vas/order/list")
    l<JsonObject> vasOrderList(@Header("SaasVasHeader") String header, @Query("devId") String devId,
                               @Query("orderStatus") Integer orderStatus);

    @GET("/openapi/app/vas/order/overview")
    l<JsonObject> vasOrderOverview(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    @GET("/openapi/app/vas/order/Field")
    l<JsonObject> vasOrderQuery(@Header("SaasVasHeader") String header, @Query("orderId") String orderId);

    @GET("/openapi/app/vas/payment/result")
    l<JsonObject> vasOrderResult(@Header("SaasVasHeader") String header, @Query("orderId") String orderId);

    @POST("/openapi/app/vas/payment/generate")
    l<JsonObject> vasPaymentGenerate(@Header("SaasVasHeader") String header, @Body z paramInfo);

    @GET("/openapi/app/vas/service/list")
    l<JsonObject> vasServiceList(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    @GET("/openapi/app/vas/service/outline")
    l<JsonObject> vasServiceOutline(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    /**
     * lastId and pageSize are boxed, so passing null makes Retrofit drop the parameter. startTime
     * and endTime are primitives and are always sent; 0 is sent as "0".
     */
    @GET("/openapi/app/eventAlarm/list")
    l<JsonObject> eventAlarmList(@Query("devId") String devId, @Query("startTime") long startTime,
                                 @Query("endTime") long endTime, @Query("lastId") Integer lastId,
                                 @Query("pageSize") Integer pageSize);

    @POST("/openapi/app/eventAlarm/delete")
    l<JsonObject> eventAlarmDelete(@Body JsonObject paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/query")
    l<JsonObject> queryEventInfo(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/event/completelist")
    l<JsonObject> getVideoEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/event/list")
    l<JsonObject> getEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/event/remove")
    l<JsonObject> deleteEventsWithDeviceId(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/event/removebytime")
    l<JsonObject> deleteEventsWithStartTime(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/list")
    l<JsonObject> getVideoPlayListWithDeviceId(@Header("SaasVasHeader") String header, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/datelist")
    l<JsonObject> getVideoDateListWithDeviceId(@Header("SaasVasHeader") String accessTokenHeader, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/play")
    l<JsonObject> getVideoPlayAddressWithDeviceId(@Header("SaasVasHeader") String accessTokenHeader, @Body z requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/remove")
    l<JsonObject> deleteVideoFilesWithDeviceId(@Header("SaasVasHeader") String header, @Body z requestData);
}
