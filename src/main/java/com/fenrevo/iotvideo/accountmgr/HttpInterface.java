/*
 * Declares the HTTP endpoints for account login and registration, device binding and sharing,
 * preset positions, the message center, notices, cloud-storage playback and events, coupons and
 * paid value-added services. Retrofit builds the implementation at runtime. Each method maps one
 * request and returns an RxJava 2 Observable that emits the response body parsed as a Gson
 * JsonObject. Static headers come from @Headers, per-call headers from @Header parameters, and
 * query strings from @Query parameters. Paths that start with "/" replace the base URL's path,
 * while paths without it are appended to that path.
 */
package com.fenrevo.iotvideo.accountmgr;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Package-private, so only code in this package can name it when calling Retrofit.create. The
 * Retrofit instance must register an RxJava 2 call adapter and a converter that reads and writes
 * JsonObject, or the first call of a method fails. With that adapter nothing is sent until
 * subscription, and each new subscription sends the request again. A non-2xx response reaches the
 * subscriber as an error instead of an emitted JsonObject.
 */
interface HttpInterface {

    /**
     * Retrofit uses the declared Content-Type as the media type of the RequestBody, overriding the
     * type the caller built it with. The x-iotvideo-anonymous header appears only on login,
     * registration, verification-code and token-refresh calls.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/account")
    Observable<JsonObject> accountLogin(@Body RequestBody body);

    /**
     * The path has no leading slash. With a base URL whose path is /api/, it resolves to
     * /api/openapi/app/user/login/oneKey, while accountLogin's "/openapi/..." resolves to
     * /openapi/... on the same host. When the base URL has no path, the two forms give the same
     * URL.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/login/oneKey")
    Observable<JsonObject> oneKeyLogin(@Body RequestBody body);

    /**
     * Unlike getHwRefreshToken below, which uses the same hwzx path family, this call carries the
     * anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/hwzx/vertify")
    Observable<JsonObject> getHinLinkAuthInfo(@Body RequestBody body);

    /**
     * Same JSON headers as the anonymous calls, but without x-iotvideo-anonymous.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/refreshToken")
    Observable<JsonObject> getHwRefreshToken(@Body RequestBody body);

    /**
     * Mirrors getHinLinkAuthInfo for the honor path family, with identical headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/honor/vertify")
    Observable<JsonObject> getHonorAuthInfo(@Body RequestBody body);

    /**
     * The honor and hwzx privacy-protocol getters differ only in their path segment.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/honor/getPrivacyProtocol")
    Observable<JsonObject> getHonorPrivacyProtocol(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/hwzx/getPrivacyProtocol")
    Observable<JsonObject> getPrivacyProtocol(@Body RequestBody body);

    /**
     * The setter paths are relative, while the getters above use absolute paths, so they resolve
     * differently when the base URL has a path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/setPrivacyProtocol")
    Observable<JsonObject> setPtPrivacyProtocol(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/honor/setPrivacyProtocol")
    Observable<JsonObject> setHonorPrivacyProtocol(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/hwzx/batchSetPrivacyProtocol")
    Observable<JsonObject> batchSetPrivacyProtocol(@Body RequestBody body);

    /**
     * Same path text and headers as deviceUnbind except for the leading slash. Both reach the same
     * URL only when the base URL has no path of its own.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/unbind")
    Observable<JsonObject> ptDeviceUnbind(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/firstBindTime")
    Observable<JsonObject> firstBindTime(@Body RequestBody body);

    /**
     * Binding and unbinding a third-party account send no anonymous header, unlike thirdLogin and
     * thirdRegister.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdBind")
    Observable<JsonObject> thirdBindAccount(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/thirdUnbind")
    Observable<JsonObject> thirdUnbind(@Body RequestBody body);

    @POST("/openapi/app/user/modifyInfo")
    Observable<JsonObject> modifyInfo(@Body RequestBody body);

    /**
     * The body is a JsonObject rather than the RequestBody type. It is serialized by whatever converter the
     * Retrofit instance registers, and no Content-Type is forced here.
     */
    @POST("/openapi/app/user/pushTokenBind")
    Observable<JsonObject> pushTokenBind(@Body JsonObject body);

    /**
     * This path sits under /app rather than /openapi. Like modifyInfo, the request takes its
     * content type from the body.
     */
    @POST("/app/feedback/commit")
    Observable<JsonObject> uploadFeedbackInfo(@Body RequestBody body);

    /**
     * The JsonObject is serialized by the converter into a part named "body". The file argument is
     * a prebuilt MultipartBody.Part, which Retrofit requires to have no name in the annotation and
     * which carries its own name and filename. Parts are written in parameter order.
     */
    @Multipart
    @POST("/openapi/app/user/uploadLog")
    Observable<JsonObject> uploadLog(@Part("body") JsonObject body, @Part MultipartBody.Part file);

    /**
     * logout and resetPwd take a JsonObject body, serialized the same way as pushTokenBind's.
     */
    @POST("/openapi/app/user/logout")
    Observable<JsonObject> logout(@Body JsonObject body);

    @POST("/openapi/app/user/resetPwd")
    Observable<JsonObject> resetPwd(@Body JsonObject body);

    @GET("/openapi/app/user/notice/detail")
    Observable<JsonObject> noticeDetail(@Query("noticeId") String noticeId);

    /**
     * Boxed parameters may be null and are then left out. noticeList(null, 20) sends
     * "?pageSize=20", and noticeList(2, 20) sends "?currentPage=2&pageSize=20".
     */
    @GET("/openapi/app/user/notice/list")
    Observable<JsonObject> noticeList(@Query("currentPage") Integer currentPage, @Query("pageSize") Integer pageSize);

    /**
     * Takes no arguments, so the request is the bare path with no query.
     */
    @GET("/openapi/app/user/feedback/list")
    Observable<JsonObject> feedbackList();

    @GET("/openapi/app/user/feedback/detail")
    Observable<JsonObject> feedbackDetail(@Query("feedbackId") String feedbackId);

    /**
     * Posts a JsonObject body, unlike uploadFeedbackInfo, which takes a RequestBody on a different
     * path.
     */
    @POST("/openapi/app/user/feedback/submit")
    Observable<JsonObject> feedbackSubmit(@Body JsonObject body);

    /**
     * Same path as thirdLogin, but without the anonymous header and with a per-call
     * ThirdAccountHeader. A null argument omits that header, so the request then differs from
     * thirdLogin only by the missing anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/third")
    Observable<JsonObject> overSeaThirdLogin(@Header("ThirdAccountHeader") String thirdAccountHeader, @Body RequestBody body);

    /**
     * The SMS code, code verification and email code calls all carry the anonymous header and JSON
     * content type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendSmsCode")
    Observable<JsonObject> sendSmsCode(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/verifyCode")
    Observable<JsonObject> verifyCode(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/sendEmailCode")
    Observable<JsonObject> sendEmailCode(@Body RequestBody body);

    /**
     * A GET has no body, so Retrofit sends the declared Content-Type as a plain request header.
     */
    @GET("/openapi/app/user/checkEmailExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> checkEmailExist(@Query("email") String email);

    /**
     * Each query parameter is dropped on its own when null. A null mobileArea leaves only
     * "?mobile=...".
     */
    @GET("/openapi/app/user/checkMobileExist")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> checkMobileExist(@Query("mobileArea") String mobileArea, @Query("mobile") String mobile);

    /**
     * Unregistering carries no anonymous header, while register below does.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/unregist")
    Observable<JsonObject> unRegister(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/regist")
    Observable<JsonObject> register(@Body RequestBody body);

    /**
     * Third-party registration, the existence check and thirdLogin all carry the anonymous header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/thirdRegist")
    Observable<JsonObject> thirdRegister(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/thirdIsExist")
    Observable<JsonObject> thirdIsExist(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/login/third")
    Observable<JsonObject> thirdLogin(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/emailRegist")
    Observable<JsonObject> emailRegist(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("/openapi/app/user/forgotPwd")
    Observable<JsonObject> forgotPwd(@Body RequestBody body);

    @POST("/openapi/app/user/modifyPwd")
    Observable<JsonObject> modifyPwd(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/regionConfirm")
    Observable<JsonObject> regionConfirm(@Body RequestBody body);

    /**
     * Lives under openapi/v2 and has no leading slash, so it is appended to any base URL path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/v2/user/account/rememberPwd")
    Observable<JsonObject> rememberPwd(@Body RequestBody body);

    /**
     * Same relative path as replaceToken. The two requests differ only in the anonymous header,
     * which this one sends.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "x-iotvideo-anonymous: anonymous"})
    @POST("openapi/app/user/refreshUserToken")
    Observable<JsonObject> refreshUserToken(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/refreshUserToken")
    Observable<JsonObject> replaceToken(@Body RequestBody body);

    /**
     * Takes no arguments and sends a plain GET to an absolute path.
     */
    @GET("/openapi/app/user/queryInfo")
    Observable<JsonObject> queryInfo();

    /**
     * Relative path, unlike getNotice's absolute "/openapi/notice/...".
     */
    @GET("openapi/notice/msgcenternotice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> getNoticeList();

    /**
     * getNotice and getPeldeLiaNotice hit the same path. A primitive boolean is always sent, as
     * "true" or "false". The other method's language string is dropped when null.
     */
    @GET("/openapi/notice/dynh5")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> getNotice(@Query("notAutoReaded") boolean notAutoReaded);

    @GET("/openapi/notice/dynh5")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> getPeldeLiaNotice(@Query("language") String language);

    /**
     * Every parameter is primitive, so all five always appear in declaration order. getUserMsg(20,
     * 1, true, false, 42) sends
     * "?pageSize=20&pageIndex=1&onlyUnread=true&notAutoReaded=false&deviceId=42".
     */
    @GET("/openapi/notice/usrmsg")
    Observable<JsonObject> getUserMsg(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex,
                             @Query("onlyUnread") boolean onlyUnread, @Query("notAutoReaded") boolean notAutoReaded, @Query("deviceId") long deviceId);

    @GET("/openapi/app/upg/queryVersion")
    Observable<JsonObject> queryUrl();

    /**
     * Takes no arguments and sends a plain GET to the cos auth path.
     */
    @GET("/openapi/app/user/cos/getAuthInfo")
    Observable<JsonObject> getAuthInfo();

    /**
     * The Java parameter deviceId is sent as "devId". The primitive usage is always present, while
     * a null devId is omitted.
     */
    @GET("/openapi/app/user/getCosCredential")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> getCosCredential(@Query("devId") String deviceId, @Query("usage") int usage);

    /**
     * This path sits outside /openapi. A null customerSysHeader value omits the header, and each
     * null query string is omitted on its own.
     */
    @GET("/visitorpath")
    Observable<JsonObject> queryCustomerSysUrl(@Header("customerSysHeader") String header, @Query("userId") String userId,
                                      @Query("deviceId") String deviceId, @Query("appVer") String appVer, @Query("entId") String entId);

    /**
     * A null uniqueId sends the bare path.
     */
    @GET("/openapi/app/user/reGenUsrAcceccToken")
    Observable<JsonObject> getAccessToken(@Query("uniqueId") String uniqueId);

    /**
     * *****************智能体相关接口***********************
     */


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/bind")
    Observable<JsonObject> deviceBind(@Body RequestBody body);

    /**
     * listDeviceV2 and get4GService share the path, method and headers, so the same body produces
     * the same request.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Observable<JsonObject> listDeviceV2(@Body RequestBody body);

    /**
     * JSON-typed POST to the v2 device path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/infoQuery")
    Observable<JsonObject> queryDeviceInfo(@Body RequestBody body);

    /**
     * Same path text as cancelShare except for the leading slash. This one also forces JSON
     * headers, while cancelShare takes the body's own type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/deleteShare")
    Observable<JsonObject> deleteShare(@Body RequestBody body);

    /**
     * Absolute form of ptDeviceUnbind's path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/unbind")
    Observable<JsonObject> deviceUnbind(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyRemarkName")
    Observable<JsonObject> modifyRemarkName(@Body RequestBody body);

    /**
     * A null lastDeviceId omits the parameter and sends the bare path.
     */
    @GET("/openapi/app/user/device/listDevice")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> deviceList(@Query("lastDeviceId") String lastDeviceId);

    /**
     * The Java parameter deviceId goes out as "devId".
     */
    @GET("/openapi/app/user/device/queryDevOwner")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> queryDevOwner(@Query("devId") String deviceId);

    /**
     * The intercom config and invite info calls are JSON-typed POSTs.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/getIntercomConfig")
    Observable<JsonObject> getIntercomConfig(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/inviteInfo")
    Observable<JsonObject> getInviteInfo(@Body RequestBody body);


    @POST("/openapi/app/user/device/scanShareQrcode")
    Observable<JsonObject> scanShareQrcode(@Body RequestBody body);

    @POST("/openapi/app/user/device/modifyGuestRemark")
    Observable<JsonObject> modifyGuestName(@Body RequestBody body);

    /**
     * Forces a JSON content type, unlike modifyGuestName, which takes the body's own type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/modifyGuestPermission")
    Observable<JsonObject> modifyGuestPermission(@Body RequestBody body);

    /**
     * The long permission is always sent in decimal. genShareQrcode("d1", 5) sends
     * "?devId=d1&permission=5".
     */
    @GET("/openapi/app/user/device/getQrcodeToken")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> genShareQrcode(@Query("devId") String deviceId, @Query("permission") long permissionIndex);


    /**
     * devId and guestAccount are each dropped when null.
     */
    @GET("/openapi/app/user/device/queryGuestInfo")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> findUser(@Query("devId") String deviceId, @Query("guestAccount") String guestAccount);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/device/confirmShare")
    Observable<JsonObject> confirmShare(@Body RequestBody body);

    /**
     * This path is under /openapi/app/share rather than /openapi/app/user, and the body is a
     * JsonObject serialized by the converter.
     */
    @POST("/openapi/app/share/device/acceptShare")
    Observable<JsonObject> acceptShare(@Body JsonObject body);

    @POST("/openapi/app/user/device/deleteShare")
    Observable<JsonObject> cancelShare(@Body RequestBody body);

    /**
     * The media type comes from the RequestBody itself.
     */
    @POST("/openapi/app/user/device/shareGuest")
    Observable<JsonObject> shareGuest(@Body RequestBody body);

    /**
     * A GET whose only query, devId, is dropped when null.
     */
    @GET("/openapi/app/user/device/listGuest")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> listGuest(@Query("devId") String deviceId);

    /**
     * Same path segment as prePositionList, but this is a relative POST with a JSON body, while
     * prePositionList is an absolute GET keyed by devId.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/listPosition")
    Observable<JsonObject> listPosition(@Body RequestBody body);

    @GET("/openapi/app/user/device/preset/listPosition")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<JsonObject> prePositionList(@Query("devId") String deviceId);

    /**
     * addPosition is relative and JSON-typed. prePositionAdd below is absolute and uses the body's
     * own type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/addPosition")
    Observable<JsonObject> addPosition(@Body RequestBody body);

    @POST("/openapi/app/user/device/preset/addPosition")
    Observable<JsonObject> prePositionAdd(@Body RequestBody body);

    /**
     * Follows the same relative-JSON versus absolute-untyped split as addPosition and
     * prePositionAdd.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/modifyPosition")
    Observable<JsonObject> modifyPosition(@Body RequestBody body);

    @POST("/openapi/app/user/device/preset/modifyPosition")
    Observable<JsonObject> prePositionModify(@Body RequestBody body);

    /**
     * The delete pair follows the same split as the add and modify pairs.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/device/preset/deletePosition")
    Observable<JsonObject> deletePosition(@Body RequestBody body);

    @POST("/openapi/app/user/device/preset/deletePosition")
    Observable<JsonObject> prePositionDelete(@Body RequestBody body);

    /**
     * Relative form of scanQrCodeLogin's absolute path, with identical headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/app/user/login/loginScanQrcode")
    Observable<JsonObject> loginScanQRCode(@Body RequestBody body);

    //消息中心
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/unreadCnt")
    Observable<JsonObject> unReadMsgCount(@Body RequestBody body);  // 消息中心获取各模块消息未读数量

    /**
     * Message-center calls use relative paths with forced JSON headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/readed")
    Observable<JsonObject> readMsg(@Body RequestBody body);  // 消息上报已读


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msg/list")
    Observable<JsonObject> getMsgInfoList(@Body RequestBody body);  // 指定读取消息列表

    /**
     * Relative JSON POST under openapi/msgcenter, like the other message-center calls.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/msgcenter/msgtype/list")
    Observable<JsonObject> getMsgList(@Body RequestBody body);  // 读取消息中心的消息都在

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/notice/markmsgnoticereaded")
    Observable<JsonObject> readActiveMsg(@Body RequestBody body);

    @POST("/openapi/notice/setnoticestatus")
    Observable<JsonObject> setNoticeStatus(@Body RequestBody body);

    @POST("/openapi/notice/setmsgstatus")
    Observable<JsonObject> setUserMsgStatus(@Body RequestBody body);

    /**
     * Relative JSON POST under openapi/playback.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/playback/event/last")
    Observable<JsonObject> newestEvent(@Body RequestBody body);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/app/user/login/loginScanQrcode")
    Observable<JsonObject> scanQrCodeLogin(@Body RequestBody body);

    /**
     * Absolute JSON POST under /openapi/coupon.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/firstBind/freeService")
    Observable<JsonObject> firstBindFreeService(@Body RequestBody body);

    /**
     * Relative path under openapi/trade.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("openapi/trade/order/entrance")
    Observable<JsonObject> playBackEntrance(@Body RequestBody body);

    @POST("openapi/v2/user/device/fourcard/queryPurchaseUrl")
    Observable<JsonObject> queryPurchaseUrl(@Body RequestBody body);

    @POST("/openapi/v2/user/device/fourcard/info")
    Observable<JsonObject> getFourCardType(@Body RequestBody body);

    @POST("/openapi/v2/user/device/linkType")
    Observable<JsonObject> getLinkType(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/v2/user/device/list")
    Observable<JsonObject> get4GService(@Body RequestBody body);

    /**
     * The SIM info, detail and major-card calls share the /openapi/dataservice/h5 prefix and JSON
     * headers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/info")
    Observable<JsonObject> getSimCardInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/query/sim/detail")
    Observable<JsonObject> get4GServiceInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/dataservice/h5/business/sim/setMajorSimcard")
    Observable<JsonObject> setMajorSimCard(@Body RequestBody body);

    /**
     * JSON-typed POST under /openapi/coupon/freeService.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/freeService/showConfirm")
    Observable<JsonObject> confirmShowFreeService(@Body RequestBody body);
    /**
     * *****************智能体视频相关接口***********************
     */

    @GET("/openapi/app/cloudstoage/download")
    Observable<JsonObject> cloudStorageDownload(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                       @Query("timeZone") Integer timezone, @Query("dateTime") long dateTime);

    /**
     * A null SaasVasHeader argument omits the header. A null timezone drops "timeZone".
     */
    @GET("/openapi/app/cloudstoage/list")
    Observable<JsonObject> cloudStorageList(@Header("SaasVasHeader") String header, @Query("orderId") String orderId,
                                   @Query("timeZone") Integer timezone);

    /**
     * uid, startTime and endTime are primitives and always sent. Only timeZone can be dropped, by
     * passing null.
     */
    @GET("/openapi/app/cloudstorage/playback")
    Observable<JsonObject> cloudStoragePlayback(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                       @Query("uid") int uid, @Query("timeZone") Integer timezone, @Query("startTime") long startTime, @Query("endTime") long endTime);

    /**
     * A null speed omits the parameter. startTime is always sent.
     */
    @GET("/openapi/vpaasPlayback/openapi/app/cloudstoage/speedPlay")
    Observable<JsonObject> cloudStorageSpeedPlay(@Header("SaasVasHeader") String header, @Query("devId") String deviceId,
                                        @Query("startTime") long startTime, @Query("speed") Integer speed);


    /**
     * The playback, face, album and event calls in this block pass the SaasVasHeader per call and
     * take the body's own media type.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/playv2")
    Observable<JsonObject> getVideoPlayUrl(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/speedplayback/play")
    Observable<JsonObject> getVideoSpeedPlayUrl(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/datelist")
    Observable<JsonObject> getCloudEventExistDateList(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * pageSize and pageFaceId are longs and always present. accessId and devId are dropped when
     * null.
     */
    @GET("/openapi/vpaasPlayback/vas/aiface/list")
    Observable<JsonObject> getDeviceFaceList(@Header("SaasVasHeader") String header, @Query("accessId") String accessId,
                                    @Query("devId") String deviceId, @Query("pageSize") long pageSize, @Query("pageFaceId") long pageFaceId);

    /**
     * Edit, merge and remove of face info share the /vas/aiface prefix and the per-call header.
     */
    @POST("/openapi/vpaasPlayback/vas/aiface/edit")
    Observable<JsonObject> updateFaceInfo(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/aiface/merge")
    Observable<JsonObject> mergeFaceInfo(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/aiface/remove")
    Observable<JsonObject> delFaceInfo(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/event/completelistv2")
    Observable<JsonObject> getFullEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * Album list, add and remove share the /vas/album prefix.
     */
    @POST("/openapi/vpaasPlayback/vas/album/list")
    Observable<JsonObject> getAlbumEventList(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/album/add")
    Observable<JsonObject> addAlbumEvent(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);  // 增加

    @POST("/openapi/vpaasPlayback/vas/album/remove")
    Observable<JsonObject> delAlbumEvent(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);  // 删除

    /**
     * removeall and removelist are separate endpoints under /vas/playback.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/removeall")
    Observable<JsonObject> clearCloudVideo(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    @POST("/openapi/vpaasPlayback/vas/playback/removelist")
    Observable<JsonObject> removeCloudStorageList(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * POST to /vas/event/clear, with the per-call SaasVasHeader.
     */
    @POST("/openapi/vpaasPlayback/vas/event/clear")
    Observable<JsonObject> eventClear(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * **************** 云服务相关 ***********************************
     */
    @GET("/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Observable<JsonObject> getCloudStatus(@Header("SaasVasHeader") String header, @Query("tid") String tid);

    /**
     * This Java overload hits the same path as the two-argument form and also always sends chnNum.
     * Retrofit treats each overload as its own method.
     */
    @GET("/openapi/vpaasPlayback/vas/cloudstorage/describe")
    Observable<JsonObject> getCloudStatus(@Header("SaasVasHeader") String header, @Query("tid") String tid,
                                 @Query("chnNum") int chnNum);

    /**
     * Takes a JsonObject body, serialized by the converter, with no per-call header.
     */
    @POST("/openapi/app/package/create")
    Observable<JsonObject> cloudStorageCreate(@Body JsonObject paramInfo);

    /**
     * The trade service calls take a RequestBody with its own media type.
     */
    @POST("/openapi/trade/service/changeConfig")
    Observable<JsonObject> changeConfig(@Body RequestBody paramInfo);

    @POST("/openapi/trade/service/describe")
    Observable<JsonObject> checkCloudDescribe(@Body RequestBody paramInfo);

    /**
     * Takes no arguments and sends a bare GET to the coupon owner list.
     */
    @GET("/openapi/app/coupon/ownerList")
    Observable<JsonObject> couponOwnerList();

    /**
     * A null packageNo omits the query, and a null header value omits SaasVasHeader.
     */
    @GET("/openapi/app/coupon/avaliable/list")
    Observable<JsonObject> couponAvailableList(@Header("SaasVasHeader") String header, @Query("packageNo") String packageNo);

    @POST("/openapi/memberPoints/task/entrance")
    Observable<JsonObject> displayCoin(@Body RequestBody paramInfo);

    /**
     * Forces JSON headers, unlike displayCoin above, which uses the body's own type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/openapi/coupon/view/info")
    Observable<JsonObject> getCouponInfo(@Body RequestBody paramInfo);

    /**
     * The coupon pop and receive calls each send one string query, which is dropped when null.
     */
    @GET("/openapi/app/coupon/popAsignedPouponList")
    Observable<JsonObject> couponPopAssignedCouponList(@Header("SaasVasHeader") String header, @Query("couponIds") String couponIds);

    @GET("/openapi/app/coupon/popPromotion")
    Observable<JsonObject> couponPopPromotion(@Header("SaasVasHeader") String header, @Query("promotionId") String promotionId);

    @GET("/openapi/app/coupon/receive")
    Observable<JsonObject> couponPopReceive(@Header("SaasVasHeader") String header, @Query("couponIds") String couponIds);

    /**
     * Looks up a voucher code. couponVoucherExchange below posts a body to the exchange path.
     */
    @GET("/openapi/app/coupon/voucher/packInfo")
    Observable<JsonObject> couponVoucherPackInfo(@Header("SaasVasHeader") String header, @Query("voucherCode") String voucherCode);

    @POST("/openapi/app/coupon/voucher/exchange")
    Observable<JsonObject> couponVoucherExchange(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * countryCode and serviceType are each omitted when null.
     */
    @GET("/openapi/app/vas/package/list")
    Observable<JsonObject> vasList(@Header("SaasVasHeader") String header, @Query("countryCode") String countryCode,
                          @Query("serviceType") String serviceType);

    @GET("/openapi/app/vas/package/listHotValue")
    Observable<JsonObject> listHotValue(@Header("SaasVasHeader") String header, @Query("countryCode") String countryCode);

    /**
     * Order generation and payment generation take a RequestBody plus the per-call header.
     */
    @POST("/openapi/app/vas/order/generate")
    Observable<JsonObject> vasOrderGenerate(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * A null orderStatus is left out. vasOrderList(h, "d1", null) sends "?devId=d1".
     */
    @GET("/openapi/app/vas/order/list")
    Observable<JsonObject> vasOrderList(@Header("SaasVasHeader") String header, @Query("devId") String devId,
                               @Query("orderStatus") Integer orderStatus);

    @GET("/openapi/app/vas/order/overview")
    Observable<JsonObject> vasOrderOverview(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    /**
     * A null orderId omits the query, and the request then carries only the header.
     */
    @GET("/openapi/app/vas/order/Field")
    Observable<JsonObject> vasOrderQuery(@Header("SaasVasHeader") String header, @Query("orderId") String orderId);

    @GET("/openapi/app/vas/payment/result")
    Observable<JsonObject> vasOrderResult(@Header("SaasVasHeader") String header, @Query("orderId") String orderId);

    @POST("/openapi/app/vas/payment/generate")
    Observable<JsonObject> vasPaymentGenerate(@Header("SaasVasHeader") String header, @Body RequestBody paramInfo);

    /**
     * The service list and outline GETs differ only in their final path segment.
     */
    @GET("/openapi/app/vas/service/list")
    Observable<JsonObject> vasServiceList(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    @GET("/openapi/app/vas/service/outline")
    Observable<JsonObject> vasServiceOutline(@Header("SaasVasHeader") String header, @Query("devId") String devId);

    /**
     * Primitive times are always sent, while null boxed lastId or pageSize are dropped.
     * eventAlarmList("d1", 1000, 2000, null, 20) sends
     * "?devId=d1&startTime=1000&endTime=2000&pageSize=20".
     */
    @GET("/openapi/app/eventAlarm/list")
    Observable<JsonObject> eventAlarmList(@Query("devId") String devId, @Query("startTime") long startTime,
                                 @Query("endTime") long endTime, @Query("lastId") Integer lastId,
                                 @Query("pageSize") Integer pageSize);

    /**
     * Takes a JsonObject body, serialized by the converter.
     */
    @POST("/openapi/app/eventAlarm/delete")
    Observable<JsonObject> eventAlarmDelete(@Body JsonObject paramInfo);

    /**
     * Event query, list and remove calls share the /vas/event prefix and the per-call
     * SaasVasHeader.
     */
    @POST("/openapi/vpaasPlayback/vas/event/query")
    Observable<JsonObject> queryEventInfo(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    @POST("/openapi/vpaasPlayback/vas/event/completelist")
    Observable<JsonObject> getVideoEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    @POST("/openapi/vpaasPlayback/vas/event/list")
    Observable<JsonObject> getEventListWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    @POST("/openapi/vpaasPlayback/vas/event/remove")
    Observable<JsonObject> deleteEventsWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    /**
     * Deletes events by time range, as a sibling of the id-based remove above.
     */
    @POST("/openapi/vpaasPlayback/vas/event/removebytime")
    Observable<JsonObject> deleteEventsWithStartTime(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/list")
    Observable<JsonObject> getVideoPlayListWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody requestData);

    /**
     * The parameter is named accessTokenHeader, but the header sent is still SaasVasHeader, as in
     * the other calls.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/datelist")
    Observable<JsonObject> getVideoDateListWithDeviceId(@Header("SaasVasHeader") String accessTokenHeader, @Body RequestBody requestData);

    @POST("/openapi/vpaasPlayback/vas/playback/play")
    Observable<JsonObject> getVideoPlayAddressWithDeviceId(@Header("SaasVasHeader") String accessTokenHeader, @Body RequestBody requestData);

    /**
     * POST to /vas/playback/remove with the per-call SaasVasHeader, a sibling of removeall and
     * removelist.
     */
    @POST("/openapi/vpaasPlayback/vas/playback/remove")
    Observable<JsonObject> deleteVideoFilesWithDeviceId(@Header("SaasVasHeader") String header, @Body RequestBody requestData);
}
