/*
 * Sends account, device, sharing, cloud-storage, event and messaging requests for the HttpService
 * interface through an HttpInterface built by HttpServiceFactory. Most public methods pack their
 * arguments into a map, a raw JsonObject, direct interface arguments or a multipart part, then
 * pass the resulting Observable to toSubscribe. Map-based requests go through getRequestBody,
 * which writes shared client fields into the map: language, token, package, version, platform,
 * channel, region and accessId. Those fields come from the state set by init, setSecretInfo,
 * setRegion and setLanguage. toSubscribe runs each request on the IO scheduler and reports to the
 * caller's SubscriberListener on the Android main thread. init has to run before any request or
 * setter, because mHttpInterface and mHttpServiceFactory are null until it does.
 */
package com.fenrevo.iotvideo.accountmgr;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.http.HttpServiceFactory;
import com.fenrevo.iotvideo.http.annotation.Field;
import com.fenrevo.iotvideo.http.annotation.HttpApi;
import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.UrlHelper;
import com.fenrevo.iotvideo.utils.rxjava.Observer;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Package-private, so only code in accountmgr can create and configure it. One instance holds one
 * set of client state, and each request reads that state when its body is built, not when the
 * state was set.
 */
class HttpServiceAdapter implements HttpService {
    private static final String TAG = "HttpServiceAdapter";

    /**
     * Null until init runs. setSecretInfo replaces it, so requests built after a credential change
     * go through the new interface, while an Observable that was already created keeps the old
     * one.
     */
    private HttpInterface mHttpInterface;

    private String appVersion;
    private String pkgName;
    private String productId;
    private HttpServiceFactory mHttpServiceFactory;
    /**
     * Chooses the branches in getRequestBody. Values 2 and 3 take one path: a fixed appName, a
     * region from the device locale, accessId -1 when unset, and a caller's accessId kept. Any
     * other value takes the other path: appId and appToken are added, the region field fills a
     * missing region, and accessId is always overwritten.
     */
    private int platForm;
    /**
     * Used as the request region only when platForm is neither 2 nor 3 and the caller's map has no
     * region key. It is set by setRegion (non-empty values only) and by the seven-argument init.
     */
    private String region;
    private String area;
    /**
     * Held as a string that parses as a long, which setSecretInfo enforces by storing "0"
     * otherwise. getRequestBody parses it again to get the numeric accessId it sends.
     */
    private String accessId;
    /**
     * Sent as accessToken in every body built by getRequestBody. setSecretInfo fills it from its
     * tempSecretKey argument.
     */
    private String accessToken;
    private String secretKey;
    /**
     * When empty or null, getRequestBody uses HttpUtils.getLanguage() instead. setLanguage and the
     * init overloads that take a language set it.
     */
    private String language;
    /**
     * Chooses between the two channel literals in getRequestBody and is also passed to the
     * HttpServiceFactory constructor.
     */
    private boolean isGoogleVersion;

    /**
     * Passed to HttpInterface.deviceList on every call and logged after a non-empty device list
     * comes back. It starts as the string "0".
     */
    private String lastDeviceId = "0";


    /**
     * Writes the shared client fields into the given map and serializes the map with Gson as a
     * UTF-8 JSON body. The caller's map is changed in place, so a map passed in through the public
     * API comes back holding these fields. Fixed keys such as language, accessToken, pkgName and
     * appVersion overwrite any caller value under the same name; region and accessId follow the
     * platform rules below.
     */
    private RequestBody getRequestBody(Map<String, Object> paramsMap) {
        // A null map, as passed by replaceToken, getMsgList, getUnReadMsgCount, getCouponInfo and
        // rememberPwd, becomes an empty one, so the body holds only the shared fields.
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }

        // An empty language field falls back to HttpUtils.getLanguage(); that includes the null it
        // holds before setLanguage or a language-taking init.
        paramsMap.put("language", TextUtils.isEmpty(language) ? HttpUtils.getLanguage() : language);
        paramsMap.put("terminalOS", 3);
        paramsMap.put("accessToken", accessToken);
        paramsMap.put("pkgName", pkgName);
        // appVersion is not sent raw: HttpUtils.getAppVersionParam derives the value from the
        // version stored by init.
        paramsMap.put("appVersion", HttpUtils.getAppVersionParam(appVersion));
        // Platforms 2 and 3 get the same appName literal. Every other value gets a different
        // appName plus appId and appToken entries, which platforms 2 and 3 never send.
        if (platForm == 2) {
            paramsMap.put("appName", "Peldelia");
        } else if (3 == platForm) {
            paramsMap.put("appName", "Peldelia");
        } else {
            paramsMap.put("appName", "Yoosee");
            paramsMap.put("appId", "YOUR_APP_ID");
            paramsMap.put("appToken", "YOUR_APP_TOKEN");
        }
        // apiVersion and platform go into every map body, so the server sees platForm exactly as
        // it was given to init.
        paramsMap.put("apiVersion", 2);
        paramsMap.put("platform", platForm);
        paramsMap.put("channel", isGoogleVersion ? "googleplay" : "china");

        // For platForm 2 or 3 the device locale always decides the region, whether or not the
        // caller sent one. For other platforms a caller's region is kept, and the region field is
        // used only when the caller sent none. Example: platForm 2, caller region "US", locale
        // country "DE" gives region "DE". platForm 1, no caller region, field "EU" gives "EU".
        // platForm 1, caller region "US" gives "US".
        Object beforeRegion = paramsMap.get("region");
        if (beforeRegion == null) {
            if (platForm == 2 || platForm == 3) {
                // Locale.getCountry() returns an empty string when the default locale has no
                // country, and that case falls back to "CN".
                String countryRegion = Locale.getDefault().getCountry();
                LogUtils.d(TAG, "country " + countryRegion);
                if (TextUtils.isEmpty(countryRegion)) {
                    paramsMap.put("region", "CN");
                } else {
                    paramsMap.put("region", countryRegion);
                }
            } else {
                // This can put null when setRegion has never received a non-empty value and the
                // seven-argument init was not used.
                paramsMap.put("region", region);
            }
        } else {
            // For platforms other than 2 and 3 this branch only logs, so the caller's region is
            // sent unchanged.
            LogUtils.d(TAG, "have region param:" + beforeRegion.toString());
            if (platForm == 2 || platForm == 3) {
                String countryRegion = Locale.getDefault().getCountry();
                LogUtils.d(TAG, "country " + countryRegion);
                if (TextUtils.isEmpty(countryRegion)) {
                    paramsMap.put("region", "CN");
                } else {
                    paramsMap.put("region", countryRegion);
                }
            }
        }
        // accessIdValue stays 0 when the field is empty or does not parse as a long. Example:
        // "12345" gives 12345; "abc" logs an error and gives 0.
        long accessIdValue = 0;
        if (!TextUtils.isEmpty(accessId)) {
            LogUtils.d(TAG, "current accessId:" + accessId);
            try {
                accessIdValue = Long.parseLong(accessId);
            } catch (Exception e) {
                LogUtils.e(TAG, "accessId error:" + accessId);
                accessIdValue = 0;
            }
        }

        // Platforms 2 and 3 send -1 rather than 0 when no usable accessId is known. Other
        // platforms send 0 in that case.
        if (platForm == 2 || platForm == 3) {
            if (accessIdValue == 0) {
                accessIdValue = -1;
            }
        }

        if (platForm == 2 || platForm == 3) {
            //request带了accessId，就使用外面的，不使用底层自己加的
            if (paramsMap.get("accessId") == null){
                paramsMap.put("accessId", accessIdValue);
            }
        }else{
            // Other platforms always overwrite accessId. A String accessId put by
            // checkCloudDescribe, eventClear, updateFaceInfo or the album calls is replaced by the
            // long parsed from the field. For platforms 2 and 3 the caller's value is kept with
            // whatever type the caller used.
            paramsMap.put("accessId", accessIdValue);
        }

        // A new Gson instance with default settings is made on each call. The media type string
        // marks the body as UTF-8 JSON.
        String json = new Gson().toJson(paramsMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Copies each entry as a string property of a flat JsonObject. Unlike getRequestBody, it adds
     * no shared fields.
     */
    private JsonObject map2Json(Map<String, String> paramsMap) {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    /**
     * This deprecated overload sends nothing and never calls the listener; the six-argument
     * deviceBind further down builds the real request.
     */
    @Override
    @Deprecated
    public void deviceBind(String devId, boolean bind, SubscriberListener listener) {

    }


    //  ********************* 终端用户账户模块 ***********************
    public void oneKeyLogin(int accountType, String thirdData, String unionIdToken, String timeZone, String language, String regionCode,
                            SubscriberListener listener) {
        // Puts the six arguments in parameter order under the keys type, token, opToken, operator,
        // pwd and uniqueId, then adds the shared fields.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", accountType);
        paramsMap.put("token", thirdData);
        paramsMap.put("opToken", unionIdToken);
        paramsMap.put("operator", timeZone);
        paramsMap.put("pwd", language);
        paramsMap.put("uniqueId", regionCode);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.oneKeyLogin(body), new Observer(listener));
    }

    public void displayCoin(String language, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The single argument goes out under the key userId.
        paramsMap.put("userId", language);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.displayCoin(body), new Observer(listener));
    }

    @HttpApi("6.11 校验一键绑定的手机号是否已使用")
    public void thirdIsExist(Map<String, Object> parameter, SubscriberListener listener) {
        // The caller's map is nested whole under mobileOKeyVo. The shared fields from
        // getRequestBody therefore sit next to it at the top level, not inside it.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobileOKeyVo", parameter);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.thirdIsExist(body), new Observer(listener));
    }

    @HttpApi("1.13更新用户ivToken")
    public void replaceToken(SubscriberListener listener) {
        // Sends only the shared fields, so the whole body depends on the state set through init,
        // setSecretInfo, setRegion and setLanguage.
        RequestBody body = getRequestBody(null);
        toSubscribe(mHttpInterface.replaceToken(body), new Observer(listener));
    }

    @HttpApi("1.12查询终端用户信息")
    public void queryInfo(SubscriberListener listener) {
        // Takes no arguments and builds no body, so none of the shared fields from getRequestBody
        // go with this request.
        toSubscribe(mHttpInterface.queryInfo(), new Observer(listener));
    }

    @HttpApi("1.11修改终端用户信息")
    public void modifyInfo(@Field(value = "infoMap", type = Map.class) Map<String, Object> infoMap, SubscriberListener listener) {
        // The caller's infoMap is itself filled with the shared fields and then serialized, so it
        // does not keep its original content after the call.
        RequestBody body = getRequestBody(infoMap);
        toSubscribe(mHttpInterface.modifyInfo(body), new Observer(listener));
    }

    @HttpApi("1.10修改密码")
    public void modifyPwd(@Field("oldPwd") String oldPwd, @Field("pwd") String newPwd, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("oldPwd", oldPwd);
        paramsMap.put("pwd", newPwd);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.modifyPwd(body), new Observer(listener));
    }

    @HttpApi("1.8终端用户登出")
    public void logout(SubscriberListener listener) {
        // An empty JsonObject goes straight to the interface without passing through
        // getRequestBody, so no shared fields are added here.
        JsonObject json = new JsonObject();
        toSubscribe(mHttpInterface.logout(json), new Observer(listener));
    }

    public void refreshUserToken(Map<String, Object> paramsMap, SubscriberListener listener) {
        // The caller's map may be null, in which case only the shared fields are sent; a non-null
        // map gains those fields in place.
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.refreshUserToken(body), new Observer(listener));
    }

    @HttpApi("1.1.1手机获取验证码")
    public void mobileCheckCode(@Field("mobileArea") String mobileArea,
                                @Field("mobile") String mobile,
                                @Field(value = "flag", type = Integer.class) Integer flag,
                                @Field("ticket") String ticket,
                                @Field("randstr") String randomStr,
                                SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobileArea", mobileArea);
        paramsMap.put("mobile", mobile);
        // The flag argument goes out under the key type; ticket and randstr pass through
        // unchanged.
        paramsMap.put("type", flag);
        paramsMap.put("ticket", ticket);
        paramsMap.put("randstr", randomStr);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.sendSmsCode(body), new Observer(listener));
    }

    @HttpApi("1.1.1手机或邮箱验证码校验")
    public void verifyCode(@Field("email") String email,
                           @Field("mobile") String mobile,
                           @Field("vcode") String vcode,
                           @Field("type") int type,
                           @Field("mobileArea") int mobileTye,
                           SubscriberListener listener) {
        // The email and mobile keys are both always put, whichever one the caller fills. The int
        // argument mobileTye is sent as mobileArea.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("mobile", mobile);
        paramsMap.put("vcode", vcode);
        paramsMap.put("type", type);
        paramsMap.put("mobileArea", mobileTye);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.verifyCode(body), new Observer(listener));
    }

    @HttpApi("1.1.2邮箱获取验证码")
    public void emailCheckCode(@Field("email") String email,
                               @Field("pwd") String pwd,
                               @Field(value = "flag", type = Integer.class) Integer flag,
                               @Field("ticket") String ticket,
                               @Field("randstr") String randomStr,
                               SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        // An empty or null pwd is put as null instead of being hashed, so only a non-empty
        // password reaches HttpUtils.md5.
        paramsMap.put("pwd", TextUtils.isEmpty(pwd) ? null : HttpUtils.md5(pwd));
        paramsMap.put("type", flag);
        paramsMap.put("ticket", ticket);
        paramsMap.put("randstr", randomStr);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.sendEmailCode(body), new Observer(listener));
    }

    @HttpApi("1.2.2邮箱用户注册")
    public void emailRegister(@Field("email") String email,
                              @Field("pwd") String pwd,
                              @Field("vcode") String vcode,
                              @Field("uniqueId") String uniqueId,
                              @Field("regRegion") String regRegion,
                              SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        // As in the login, reset, unregister and third-party bind calls, the password goes through
        // HttpUtils.md5 before it enters the map.
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("vcode", vcode);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("regRegion", regRegion);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.emailRegist(body), new Observer(listener));
    }

    @HttpApi("1.2.1手机用户注册")
    public void mobileRegister(@Field("mobileArea") String mobileArea,
                               @Field("mobile") String mobile,
                               @Field("pwd") String pwd,
                               @Field("vcode") String vcode,
                               @Field("uniqueId") String uniqueId,
                               @Field("regRegion") String regRegion,
                               SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // way is fixed to the literal mobile. Unlike emailRegister, this call goes to
        // HttpInterface.register rather than emailRegist.
        paramsMap.put("way", "mobile");
        paramsMap.put("mobileArea", mobileArea);
        paramsMap.put("mobile", mobile);
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("vcode", vcode);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("regRegion", regRegion);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.register(body), new Observer(listener));
    }

    public void unRegister(String userId,
                           String pwd,
                           int sessionId,
                           int type,
                           int reasonType,
                           String reasonDesc,
                           SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("type", type);
        paramsMap.put("sessionId", sessionId);
        // The password is hashed with HttpUtils.md5; sessionId, type and reasonType are sent as
        // ints alongside the free-text reasonDesc.
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("reasonType", reasonType);
        paramsMap.put("reasonDesc", reasonDesc);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.unRegister(body), new Observer(listener));
    }

    @HttpApi("1.9.2邮箱重叠密码")
    public void emailResetPwd(@Field("email") String email,
                              @Field("pwd") String pwd,
                              @Field("vcode") String vcode,
                              SubscriberListener listener) {
        // Built as a raw JsonObject, so the body holds only these four properties and none of the
        // shared fields. Both reset calls use HttpInterface.resetPwd and differ in the way value.
        JsonObject json = new JsonObject();
        json.addProperty("way", "email");
        json.addProperty("email", email);
        json.addProperty("pwd", HttpUtils.md5(pwd));
        json.addProperty("vcode", vcode);
        toSubscribe(mHttpInterface.resetPwd(json), new Observer(listener));
    }


    @HttpApi("1.9.1手机重置密码")
    public void mobileResetPwd(@Field("mobileArea") String mobileArea,
                               @Field("mobile") String mobile,
                               @Field("pwd") String pwd,
                               @Field("vcode") String vcode,
                               SubscriberListener listener) {
        // Same endpoint and raw-JsonObject form as emailResetPwd, with way set to mobile and the
        // number split into mobileArea and mobile.
        JsonObject json = new JsonObject();
        json.addProperty("way", "mobile");
        json.addProperty("mobileArea", mobileArea);
        json.addProperty("mobile", mobile);
        json.addProperty("pwd", HttpUtils.md5(pwd));
        json.addProperty("vcode", vcode);

        toSubscribe(mHttpInterface.resetPwd(json), new Observer(listener));
    }

    @HttpApi("1.15app注册推送token的绑定")
    public void pushTokenBind(@Field("xingeToken") String xingeToken,
                              SubscriberListener listener) {
        // A raw JsonObject with one property; getRequestBody is not used, so no shared fields are
        // added.
        JsonObject json = new JsonObject();
        json.addProperty("xingeToken", xingeToken);
        toSubscribe(mHttpInterface.pushTokenBind(json), new Observer(listener));
    }


    @HttpApi("1.14根据手机或邮箱或用户id查找用户")
    public void findUser(@Field("devId") String devId,
                         @Field("guestAccount") String userAccount,
                         SubscriberListener listener) {
        // Both values go to the interface as direct arguments; no body is built.
        toSubscribe(mHttpInterface.findUser(devId, userAccount), new Observer(listener));
    }


    @HttpApi("1.3.2 用户ID登录")
    public void userIdLogin(@Field("userId") String userId,
                            @Field("pwd") String pwd,
                            @Field("uniqueId") String uniqueId,
                            SubscriberListener listener) {
        // userIdLogin, mobileLogin and emailLogin all call HttpInterface.accountLogin. They differ
        // only in the identifying key and the loginMode literal, and all three hash the password
        // with HttpUtils.md5.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("loginMode", "userId");
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("uniqueId", uniqueId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.accountLogin(body), new Observer(listener));
    }


    @HttpApi("1.3.1手机登录登录")
    public void mobileLogin(@Field("mobile") String mobile,
                            @Field("mobileArea") String mobileArea,
                            @Field("pwd") String pwd,
                            @Field("uniqueId") String uniqueId,
                            SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The number is split into mobile and mobileArea, with loginMode set to mobile.
        paramsMap.put("mobile", mobile);
        paramsMap.put("loginMode", "mobile");
        paramsMap.put("mobileArea", mobileArea);
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("uniqueId", uniqueId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.accountLogin(body), new Observer(listener));
    }


    @HttpApi("1.3.1邮箱登录")
    public void emailLogin(@Field("email") String email,
                           @Field("pwd") String pwd,
                           @Field("uniqueId") String uniqueId,
                           SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The email identifies the account here, with loginMode set to email.
        paramsMap.put("email", email);
        paramsMap.put("loginMode", "email");
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("uniqueId", uniqueId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.accountLogin(body), new Observer(listener));
    }


    @HttpApi("1.5海外第三方登录")
    public void overSeaThirdLogin(@Field(value = "thirdType", type = Integer.class) Integer type,
                                  @Field("uniqueId") String uniqueId,
                                  @Field("thirdData") String thirdData,
                                  @Field(value = "timeZone", type = Integer.class) Integer timeZone,
                                  SubscriberListener listener) {
        // The map is identical to the one thirdLogin builds; only the endpoint differs, and it
        // receives the literal ThirdAccount as its first argument.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("thirdType", type);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("thirdData", thirdData);
        paramsMap.put("timeZone", timeZone);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.overSeaThirdLogin("ThirdAccount", body), new Observer(listener));
    }

    @HttpApi("1.4第三方登录")
    public void thirdLogin(@Field(value = "thirdType", type = Integer.class) Integer type,
                           @Field("uniqueId") String uniqueId,
                           @Field("thirdData") String thirdData,
                           @Field(value = "timeZone", type = Integer.class) Integer timeZone,
                           SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("thirdType", type);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("thirdData", thirdData);
        paramsMap.put("timeZone", timeZone);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.thirdLogin(body), new Observer(listener));
    }

    @HttpApi("1.4第三方注册")
    public void thirdRegister(Integer thirdType, String uniqueId, String uniqueIdKey, String timeZone, String loginKey, Map<String, Object> thirdData, Map<String, Object> thirdLogin, SubscriberListener listener) {
        // The same md5 of loginKey is written into both caller maps before they are nested under
        // mobileCodeVo and mobileOKeyVo, so the caller's maps are changed. A null map is skipped
        // for hashing and put as a null entry. uniqueIdKey is sent as unionIdToken and timeZone as
        // regRegion.
        Map<String, Object> paramsMap = new HashMap<>();
        if (thirdData != null) {
            thirdData.put("pwd", HttpUtils.md5(loginKey));
        }
        if (thirdLogin != null) {
            thirdLogin.put("pwd", HttpUtils.md5(loginKey));
        }
        paramsMap.put("thirdType", thirdType);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("unionIdToken", uniqueIdKey);
        paramsMap.put("regRegion", timeZone);
        paramsMap.put("mobileCodeVo", thirdData);
        paramsMap.put("mobileOKeyVo", thirdLogin);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.thirdRegister(body), new Observer(listener));
    }

    @HttpApi("1.5第三方绑定")
    public void thirdBindAccount(@Field(value = "thirdType", type = Integer.class) Integer thirdType,
                                 @Field("uniqueId") String uniqueId,
                                 @Field("bindMode") String bindMode,
                                 @Field("mobileArea") String mobileArea,
                                 @Field("mobile") String mobile,
                                 @Field("email") String mail,
                                 @Field("userId") String userId,
                                 @Field("pwd") String pwd,
                                 @Field("coverBind") boolean coverBind,
                                 @Field("unionIdToken") String unionIdToken,
                                 SubscriberListener listener) {
        // All ten values are put whether or not the chosen bindMode uses them; only pwd is
        // transformed, through HttpUtils.md5.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("thirdType", thirdType);
        paramsMap.put("uniqueId", uniqueId);
        paramsMap.put("bindMode", bindMode);
        paramsMap.put("mobileArea", mobileArea);
        paramsMap.put("mobile", mobile);
        paramsMap.put("email", mail);
        paramsMap.put("userId", userId);
        paramsMap.put("pwd", HttpUtils.md5(pwd));
        paramsMap.put("coverBind", coverBind);
        paramsMap.put("unionIdToken", unionIdToken);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.thirdBindAccount(body), new Observer(listener));
    }

    @HttpApi("1.6第三方解绑")
    public void thirdUnbind(@Field(value = "authType", type = Integer.class) Integer authType,
                            SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The nullable authType is the only value added ahead of the shared fields.
        paramsMap.put("authType", authType);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.thirdUnbind(body), new Observer(listener));
    }


    public void getMsgInfoList(String language, long accountType, int loginData, SubscriberListener listener) {
        // The three arguments are sent in order as tag, lastId and size.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tag", language);
        paramsMap.put("lastId", accountType);
        paramsMap.put("size", loginData);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.getMsgInfoList(body), new Observer(listener));
    }

    @HttpApi("1.7获取用户accessToken")
    public void getAccessToken(@Field("uniqueId") String uniqueId, SubscriberListener listener) {
        // uniqueId is passed straight to the interface; no body and no shared fields are built.
        toSubscribe(mHttpInterface.getAccessToken(uniqueId), new Observer(listener));
    }

    @HttpApi("1.16app获取升级地址")
    public void queryUrl(SubscriberListener listener) {
        toSubscribe(mHttpInterface.queryUrl(), new Observer(listener));
    }

    @HttpApi("3.1查询设备被分享给的用户列表")
    public void listGuest(@Field("devId") String devId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.listGuest(devId), new Observer(listener));
    }

    @HttpApi("3.2分享邀请-账号方式")
    public void shareGuest(@Field("devId") String devId,
                           @Field("guestId") String guestId,
                           @Field("permission") long permission,
                           @Field("ifConfirm") boolean ifConfirm,
                           SubscriberListener listener) {
        // permission is a long and ifConfirm a boolean, and Gson writes them as a JSON number and
        // a JSON boolean.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", devId);
        paramsMap.put("guestId", guestId);
        paramsMap.put("permission", permission);
        paramsMap.put("ifConfirm", ifConfirm);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.shareGuest(body), new Observer(listener));
    }

    @Deprecated
    @HttpApi("3.3分享邀请-接受分享")
    public void acceptShare(@Field("ownerId") String ownerId,
                            @Field("devId") String devId,
                            @Field(value = "accept", type = Integer.class) Integer accept,
                            SubscriberListener listener) {
        // Builds a raw JsonObject without shared fields. A null accept Integer becomes a JSON null
        // property.
        JsonObject json = new JsonObject();
        json.addProperty("ownerId", ownerId);
        json.addProperty("devId", devId);
        json.addProperty("accept", accept);
        toSubscribe(mHttpInterface.acceptShare(json), new Observer(listener));
    }


    @HttpApi("3.4生成分享二维码")
    public void genShareQrcode(@Field("devId") String devId, @Field("permission") long permission,
                               SubscriberListener listener) {
        // devId and the long permission go to the interface as direct arguments, with no body.
        toSubscribe(mHttpInterface.genShareQrcode(devId, permission), new Observer(listener));
    }

    @HttpApi("3.5分享邀请-扫描二维码方式")
    public void scanShareQrcode(@Field("qrcodeToken") String qrcodeToken,
                                SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("qrcodeToken", qrcodeToken);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.scanShareQrcode(body), new Observer(listener));
    }


    @HttpApi("7.6 查询手机是否存在")
    public void checkMobileExist(String mobilePrefix,
                                 String mobileMobile,
                                 SubscriberListener listener) {
        // The prefix and the number go to the interface as direct arguments.
        toSubscribe(mHttpInterface.checkMobileExist(mobilePrefix, mobileMobile), new Observer(listener));
    }

    @HttpApi("7.5 查询邮箱是否存在")
    public void checkEmailExist(String deviceName,
                                SubscriberListener listener) {
        // The single argument, named deviceName, is passed straight through to checkEmailExist.
        toSubscribe(mHttpInterface.checkEmailExist(deviceName), new Observer(listener));
    }

    @HttpApi("7.7 查询云存是否自动续费")
    public void checkCloudDescribe(String pid, SubscriberListener listener) {
        // pid is sent as deviceId. The accessId string put here survives only for platForm 2 and
        // 3; other platforms send the long parsed from the field instead, per getRequestBody.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", pid);
        paramsMap.put("accessId", accessId);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.checkCloudDescribe(body), new Observer(listener));
    }

    @HttpApi("3.7 修改访客昵称")
    public void modifyGuestName(@Field("guestId") String guestId
            , @Field("devId") String devId
            , @Field("guestRemarkName") String guestRemarkName
            , SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("guestId", guestId);
        paramsMap.put("devId", devId);
        paramsMap.put("guestRemarkName", guestRemarkName);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.modifyGuestName(body), new Observer(listener));
    }

    @Override
    public void modifyGuestPermission(String devId, String guestId, long permission, SubscriberListener listener) {
        // Like shareGuest but without ifConfirm; the three values plus the shared fields make up
        // the body.
        LogUtils.i(TAG, "modifyGuestPermission");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", devId);
        paramsMap.put("guestId", guestId);
        paramsMap.put("permission", permission);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.modifyGuestPermission(body), new Observer(listener));
    }

    @HttpApi("3.8 查询设备主人")
    public void queryDevOwner(String devId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.queryDevOwner(devId), new Observer(listener));
    }

    @HttpApi("3.6取消邀请")
    public void cancelShare(@Field("devId") String devId, @Field("guestId") String guestId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", devId);
        paramsMap.put("guestId", guestId);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.cancelShare(body), new Observer(listener));
    }


    @HttpApi("4.1热度值套餐列表查询")
    public void listHotValue(@Field("countryCode") String countryCode, SubscriberListener listener) {
        // The literal saasVas is the first interface argument here and in most of the cloud,
        // order, coupon and event calls below.
        toSubscribe(mHttpInterface.listHotValue("saasVas", countryCode), new Observer(listener));
    }

    @HttpApi("4.2套餐列表查询")
    public void vasList(@Field("countryCode") String countryCode, @Field("serviceType") String serviceType, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasList("saasVas", countryCode, serviceType), new Observer(listener));
    }

    @HttpApi("4.3查询设备已购买服务的概要")
    public void vasServiceOutline(@Field("devId") String devId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasServiceOutline("saasVas", devId), new Observer(listener));
    }

    @HttpApi("4.4查询设备所有支持的服务详情列表")
    public void vasServiceList(@Field("devId") String devId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasServiceList("saasVas", devId), new Observer(listener));
    }

    public void getCloudStatus(String devId, SubscriberListener listener){
        // This overload omits the type argument; the next one passes type as an extra direct
        // argument to the same-named interface method.
        toSubscribe(mHttpInterface.getCloudStatus("saasVas", devId), new Observer(listener));
    }

    @Override
    public void getCloudStatus(String devId, int type, SubscriberListener listener) {
        toSubscribe(mHttpInterface.getCloudStatus("saasVas", devId, type), new Observer(listener));
    }


    @HttpApi("4.5生成订单")
    public void vasOrderGenerate(@Field("packageNo") String packageNo, @Field("devId") String devId,
                                 @Field(value = "timezone", type = Integer.class) Integer timezone,
                                 @Field("couponCode") String couponCode, SubscriberListener listener) {
        // The order fields plus the shared fields form the body, while saasVas travels as a
        // separate argument.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("packageNo", packageNo);
        paramsMap.put("devId", devId);
        paramsMap.put("timezone", timezone);
        paramsMap.put("couponCode", couponCode);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.vasOrderGenerate("saasVas", body), new Observer(listener));
    }

    @HttpApi("4.6查询订单详情")
    public void vasOrderQuery(@Field("orderId") String orderId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasOrderQuery("saasVas", orderId), new Observer(listener));
    }

    @HttpApi("4.7查询订单列表")
    public void vasOrderList(@Field("devId") String devId, @Field(value = "orderStatus", type = Integer.class) Integer orderStatus, SubscriberListener listener) {
        // devId and the nullable orderStatus go to the interface directly, with no body.
        toSubscribe(mHttpInterface.vasOrderList("saasVas", devId, orderStatus), new Observer(listener));
    }

    @HttpApi("4.8订单信息总览")
    public void vasOrderOverview(@Field("devId") String devId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasOrderOverview("saasVas", devId), new Observer(listener));
    }


    @HttpApi("4.9生成支付签名信息")
    public void vasPaymentGenerate(@Field("orderId") String orderId, @Field("payType") String payType, SubscriberListener listener) {
        // orderId and payType form the body with the shared fields, again with saasVas passed
        // separately.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        paramsMap.put("payType", payType);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.vasPaymentGenerate("saasVas", body), new Observer(listener));
    }

    @HttpApi("4.10获取支付结果")
    public void vasOrderResult(@Field("orderId") String orderId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.vasOrderResult("saasVas", orderId), new Observer(listener));
    }

    @HttpApi("4.13倍速回放")
    public void cloudStorageSpeedPlay(@Field("devId") String devId,
                                      @Field(value = "startTime", type = long.class) long startTime,
                                      @Field(value = "speed", type = Integer.class) Integer speed,
                                      SubscriberListener listener) {
        // All four values go to the interface as direct arguments; no body is built.
        toSubscribe(mHttpInterface.cloudStorageSpeedPlay("saasVas", devId, startTime, speed), new Observer(listener));
    }

    @HttpApi("4.12云存回放列表")
    public void cloudStoragePlayback(@Field("devId") String devId,
                                     @Field(value = "timeZone", type = Integer.class) Integer timeZone,
                                     @Field(value = "startTime", type = long.class) long startTime,
                                     @Field(value = "endTime", type = long.class) long endTime,
                                     SubscriberListener listener) {
        toSubscribe(mHttpInterface.cloudStoragePlayback("saasVas", devId, 1234, timeZone, startTime, endTime), new Observer(listener));
    }

    @HttpApi("4.11获取云回放可回放列表")
    public void cloudStorageList(@Field("orderId") String orderId,
                                 @Field(value = "timeZone", type = Integer.class) Integer timeZone,
                                 SubscriberListener listener) {
        toSubscribe(mHttpInterface.cloudStorageList("saasVas", orderId, timeZone), new Observer(listener));
    }

    @HttpApi("4.14下载视频m3u8列表")
    public void cloudStorageDownload(@Field("devId") String devId,
                                     @Field(value = "timeZone", type = Integer.class) Integer timeZone,
                                     @Field("dateTime") long dateTime,
                                     SubscriberListener listener) {

        toSubscribe(mHttpInterface.cloudStorageDownload("saasVas", devId, timeZone, dateTime), new Observer(listener));
    }

    @HttpApi("4.15购买云存套餐")
    public void cloudStorageCreate(@Field("cid") Integer cid,
                                   @Field("tid") String tid,
                                   @Field("pkgId") String pkgId,
                                   @Field("type") Integer type,
                                   @Field(value = "startTime") int startTime,
                                   @Field(value = "endTime") int endTime,
                                   @Field(value = "storageLen") int storageLen,
                                   SubscriberListener listener) {
        // A raw JsonObject with seven properties and no shared fields. startTime, endTime and
        // storageLen are ints here, while the time values in the other cloud calls are longs.
        JsonObject json = new JsonObject();
        json.addProperty("cid", cid);
        json.addProperty("tid", tid);
        json.addProperty("pkgId", pkgId);
        json.addProperty("type", type);
        json.addProperty("startTime", startTime);
        json.addProperty("endTime", endTime);
        json.addProperty("storageLen", storageLen);
        toSubscribe(mHttpInterface.cloudStorageCreate(json), new Observer(listener));
    }


    @HttpApi("5.1查看用户已经领取的优惠券列表")
    public void couponOwnerList(SubscriberListener listener) {
        // Unlike the other coupon calls, this one passes no saasVas argument and no values at all.
        toSubscribe(mHttpInterface.couponOwnerList(), new Observer(listener));
    }

    @HttpApi("5.2推送促销活动的信息列表")
    public void couponPopPromotion(@Field("promotionId") String promotionId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.couponPopPromotion("saasVas", promotionId), new Observer(listener));
    }

    @HttpApi("5.3获取指定推送优惠券信息列表")
    public void couponPopAssignedCouponList(@Field("couponIds") String couponIds, SubscriberListener listener) {
        toSubscribe(mHttpInterface.couponPopAssignedCouponList("saasVas", couponIds), new Observer(listener));
    }

    @HttpApi("5.4领取优惠券，支持一键领取多张")
    public void couponPopReceive(@Field("couponIds") String couponIds, SubscriberListener listener) {
        // couponIds is a single string passed as it stands, so several coupons must be encoded in
        // that one string by the caller.
        toSubscribe(mHttpInterface.couponPopReceive("saasVas", couponIds), new Observer(listener));
    }

    @HttpApi("5.5获取可用的优惠券列表")
    public void couponAvailableList(@Field("packageNo") String packageNo, SubscriberListener listener) {
        toSubscribe(mHttpInterface.couponAvailableList("saasVas", packageNo), new Observer(listener));
    }

    @HttpApi("5.6查询兑换码对应的商品（优惠活动的套餐信息）信息")
    public void couponVoucherPackInfo(@Field("voucherCode") String voucherCode, SubscriberListener listener) {
        toSubscribe(mHttpInterface.couponVoucherPackInfo("saasVas", voucherCode), new Observer(listener));
    }

    @HttpApi("5.7兑换码兑换对应的商品（优惠活动的套餐信息）")
    public void couponVoucherExchange(@Field("voucherCode") String voucherCode,
                                      @Field("devId") String devId,
                                      @Field(value = "timezone", type = Integer.class) Integer timezone,
                                      SubscriberListener listener) {
        // Builds a body with the shared fields, whereas couponVoucherPackInfo above passes
        // voucherCode as a direct argument.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("voucherCode", voucherCode);
        paramsMap.put("devId", devId);
        paramsMap.put("timezone", timezone);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.couponVoucherExchange("saasVas", body), new Observer(listener));
    }

    @HttpApi("7.1用户设备绑定")
    public void deviceBind(@Field("devId") String pid, @Field("tid") String deviceProductId, @Field("remarkName") String deviceName, @Field("permission") long permission, @Field("bindToken") String fabricToken, SubscriberListener listener) {

        // The keys follow the Field annotations rather than the parameter names: pid becomes
        // devId, deviceProductId becomes tid, deviceName becomes remarkName and fabricToken
        // becomes bindToken.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", pid);
        paramsMap.put("tid", deviceProductId);
        paramsMap.put("remarkName", deviceName);
        paramsMap.put("permission", permission);
        paramsMap.put("bindToken", fabricToken);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.deviceBind(body), new Observer(listener));
    }

    @HttpApi("7.2用户设备解绑定")
    public void deviceUnbind(@Field("devId") String deviceId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", deviceId);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.deviceUnbind(body), new Observer(listener));
    }

    @HttpApi("7.3查看设备列表")
    public void deviceList(SubscriberListener subscriberListener) {
        // Wraps the caller's listener: onStart and onFail pass straight through, and onSuccess
        // forwards the result before inspecting it.
        toSubscribe(mHttpInterface.deviceList(lastDeviceId), new Observer(new SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable error) {
                subscriberListener.onFail(error);
            }

            @Override
            public void onStart() {
                subscriberListener.onStart();
            }


            @Override
            public void onSuccess(@NonNull JsonObject result) {
                // The caller receives the raw JsonObject before any parsing, so its onSuccess runs
                // first.
                subscriberListener.onSuccess(result);
                // Parsing into DeviceList only feeds the log line. A null parse result, null data,
                // a null list or an empty list skips the log.
                DeviceList deviceList = JSONUtils.JsonToEntity(result.toString(), DeviceList.class);
                if (deviceList != null && deviceList.getData() != null) {
                    List<DeviceList.Device> deviceArrayList = deviceList.getData().getDeviceList();
                    if (deviceArrayList != null && deviceArrayList.size() > 0) {
                        LogUtils.i(TAG, "lastDeviceId = " + lastDeviceId);
                    }
                }
            }
        }));
    }

    @HttpApi("7.4 修改设备名称")
    public void modifyDeviceName(@Field("devId") String deviceId, @Field("remarkName") String deviceName, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // deviceId goes out as devId and deviceName as remarkName, sent to
        // HttpInterface.modifyRemarkName.
        paramsMap.put("devId", deviceId);
        paramsMap.put("remarkName", deviceName);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.modifyRemarkName(body), new Observer(listener));
    }


    @HttpApi("6.1事件列表查询")
    public void eventAlarmList(@Field("devId") String age,
                               @Field(value = "startTime", type = long.class) long houses,
                               @Field(value = "endTime", type = long.class) long gender,
                               @Field(value = "lastId", type = Integer.class) Integer language,
                               @Field(value = "pageSize", type = Integer.class) Integer userType,
                               SubscriberListener listener) {
        // Per the Field annotations, age carries devId, houses startTime, gender endTime, language
        // lastId and userType pageSize. All five go straight to the interface.
        toSubscribe(mHttpInterface.eventAlarmList(age, houses, gender, language, userType), new Observer(listener));
    }

    @HttpApi("6.2事件删除")
    public void eventAlarmDelete(@Field("eventIds") String eventIds, SubscriberListener listener) {
        // eventIds is one string property in a raw JsonObject without shared fields.
        JsonObject json = new JsonObject();
        json.addProperty("eventIds", eventIds);
        toSubscribe(mHttpInterface.eventAlarmDelete(json), new Observer(listener));
    }

    @HttpApi("6.3查询预置位列表")
    public void prePositionList(@Field("devId") String age, SubscriberListener listener) {
        toSubscribe(mHttpInterface.prePositionList(age), new Observer(listener));
    }

    @HttpApi("6.4添加预置位")
    public void prePositionAdd(@Field("devId") String age,
                               @Field("positionName") String nickName,
                               @Field("region") String countyName,
                               @Field("bucketName") String backImage,
                               @Field("imgName") String backVideo,
                               SubscriberListener listener) {
        // Keys follow the Field annotations: nickName is positionName, countyName is region,
        // backImage is bucketName and backVideo is imgName. Because region is put here, platforms
        // other than 2 and 3 keep it, while platforms 2 and 3 replace it with the locale country
        // in getRequestBody.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("devId", age);
        paramsMap.put("positionName", nickName);
        paramsMap.put("region", countyName);
        paramsMap.put("bucketName", backImage);
        paramsMap.put("imgName", backVideo);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.prePositionAdd(body), new Observer(listener));
    }

    @HttpApi("6.5修改预置位名称")
    public void prePositionModify(@Field("positionIds") int[] nickName,
                                  @Field("positionName") String age,
                                  @Field("devId") String gender,
                                  @Field("region") String userType,
                                  @Field("bucketName") String countyName,
                                  @Field("imgName") String backImage,
                                  SubscriberListener listener) {
        // The int array nickName is written by Gson as a JSON array under positionIds. The region
        // value, passed in as userType, follows the same platform rule as in prePositionAdd.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("positionIds", nickName);
        paramsMap.put("devId", gender);
        paramsMap.put("positionName", age);
        paramsMap.put("region", userType);
        paramsMap.put("bucketName", countyName);
        paramsMap.put("imgName", backImage);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.prePositionModify(body), new Observer(listener));
    }

    @HttpApi("6.6删除预置位")
    public void prePositionDelete(@Field("positionIds") int[] gender, @Field("devId") String userType, SubscriberListener listener) {
        // gender holds the position id array and userType the devId, both sent with the shared
        // fields.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("positionIds", gender);
        paramsMap.put("devId", userType);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.prePositionDelete(body), new Observer(listener));
    }

    @HttpApi("6.7获取COS临时证书")
    public void getCosCredential(String age, int gender, SubscriberListener listener) {
        // Both arguments go to the interface directly, with no body.
        toSubscribe(mHttpInterface.getCosCredential(age, gender), new Observer(listener));
    }


    @HttpApi("7.8 扫描二维码实现PC登录")
    public void scanQrCodeLogin(String qrcodeToken, String userId, SubscriberListener listener) {
        // qrcodeToken and userId form the body together with the shared fields.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("qrcodeToken", qrcodeToken);
        paramsMap.put("userId", userId);
        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.scanQrCodeLogin(body), new Observer(listener));
    }


    @HttpApi("2.1上传app日志文件")
    public void uploadLog(@Field(value = "logfile",type = File.class) File file, SubscriberListener listener) {
        // A null or missing file fails fast through listener.onFail with an
        // IllegalArgumentException and sends nothing. With a null listener it only logs.
        if(file == null || !file.exists()){
            LogUtils.e(TAG, "uploadLog invalid file");
            if (listener != null) {
                listener.onFail(new IllegalArgumentException("uploadLog invalid file"));
            }
            return;
        }
        // The empty JsonObject travels with the multipart part; neither of them receives shared
        // fields from getRequestBody.
        JsonObject json = new JsonObject();
        // The whole file becomes the part body, typed text/plain, under the form field logfile
        // with the file's own name.
        RequestBody body = RequestBody.create(file, MediaType.parse("text/plain"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("logfile", file.getName(), body);

        toSubscribe(mHttpInterface.uploadLog(json, part), new Observer(listener));
    }

    @HttpApi("2.2APP获取上传到腾讯云存的cos的授权信息")
    public void getAuthInfo(SubscriberListener listener) {
        toSubscribe(mHttpInterface.getAuthInfo(), new Observer(listener));
    }


    @HttpApi("2.3提交反馈信息")
    public void feedbackSubmit(@Field(value = "type", type = Integer.class) Integer version,
                               @Field("content") String feedbackSecondMenuId,
                               @Field("url") String pictureUrl,
                               @Field("logUrl") String logUrl,
                               SubscriberListener listener) {
        // A raw JsonObject without shared fields: version goes out as type, feedbackSecondMenuId
        // as content and pictureUrl as url.
        JsonObject json = new JsonObject();
        json.addProperty("type", version);
        json.addProperty("content", feedbackSecondMenuId);
        json.addProperty("url", pictureUrl);
        json.addProperty("logUrl", logUrl);
        toSubscribe(mHttpInterface.feedbackSubmit(json), new Observer(listener));
    }

    @HttpApi("2.4查询反馈信息列表")
    public void feedbackList(SubscriberListener listener) {
        toSubscribe(mHttpInterface.feedbackList(), new Observer(listener));
    }

    @HttpApi("2.5查询反馈详情")
    public void feedbackDetail(@Field("feedbackId") String feedbackId, SubscriberListener listener) {
        // feedbackId is passed straight through, with no body.
        toSubscribe(mHttpInterface.feedbackDetail(feedbackId), new Observer(listener));
    }


    @HttpApi("2.6查询系统消息列表")
    public void noticeList(@Field(value = "currentPage", type = Integer.class) Integer currentPage, @Field(value = "pageSize", type = Integer.class) Integer pageSize,
                           SubscriberListener listener) {
        // Both paging values are nullable Integers passed directly to the interface.
        toSubscribe(mHttpInterface.noticeList(currentPage, pageSize), new Observer(listener));
    }

    @HttpApi("2.7查询系统消息详情")
    public void noticeDetail(@Field("noticeId") String noticeId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.noticeDetail(noticeId), new Observer(listener));
    }

    /**
     * An empty or null region is ignored, leaving the previous value in both this adapter and the
     * factory. init must have run, because mHttpServiceFactory is null before it. mHttpInterface
     * is not rebuilt here.
     */
    void setRegion(String region) {
        if (!TextUtils.isEmpty(region)) {
            this.region = region;
            LogUtils.i(TAG, "setRegion:" + region);
            mHttpServiceFactory.setRegion(region);
        }
    }

    /**
     * An empty or null area is ignored. A non-empty one is stored and forwarded to the factory,
     * which must already exist from init.
     */
    void setUserArea(String area) {
        if (!TextUtils.isEmpty(area)) {
            this.area = area;
            mHttpServiceFactory.setUserArea(area);
        }
    }

    public void getVideoDateListWithDeviceId(String devId,
                                             int timeZone,
                                             SubscriberListener listener) {
        // This overload and the serviceId overload further down build the same body; that one adds
        // serviceId.
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("timeZone", timeZone);

        RequestBody body = getRequestBody(map);
        toSubscribe(mHttpInterface.getVideoDateListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoEventListWithDeviceId(String tid, long startTime, long endTime, SubscriberListener listener) {
        // This overload sends tid with the time range; the next one sends accessId and devId to
        // the same endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        RequestBody body = getRequestBody(map);
        toSubscribe(mHttpInterface.getVideoEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoEventListWithDeviceId(String accessId, String devId, long startTime, long endTime, SubscriberListener listener) {
        // The accessId put here is kept by getRequestBody only for platForm 2 and 3; other
        // platforms send the stored numeric accessId instead.
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", accessId);
        map.put("devId", devId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        RequestBody body = getRequestBody(map);
        toSubscribe(mHttpInterface.getVideoEventListWithDeviceId("saasVas", body), new Observer(listener));
    }


    @Override
    public void getCloudEventExistDateList(String devId,
                                           int timeZone,
                                           SubscriberListener listener) {
        // devId and timeZone form the body; the serviceId overload further down adds that one key.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("timeZone", timeZone);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getCloudEventExistDateList("saasVas", body), new Observer(listener));
    }

    @Override
    public void eventClear(String age, String devId, long houses, SubscriberListener listener) {
        // age goes out as accessId and the long houses as serviceId. The three-argument overload
        // below sends the same body without serviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", devId);
        params.put("serviceId", houses);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.eventClear("saasVas", body), new Observer(listener));
    }

    @Override
    public void eventClear(String age, String devId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", devId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.eventClear("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoPlayUrl(String devId, long age, long houses, SubscriberListener listener) {
        // Delegates with a null serviceId, so both overloads produce one body layout.
        getVideoPlayUrl(devId, age, houses, null, listener);
    }

    @Override
    public void getVideoPlayUrl(String devId, long age, long houses, String serviceId, SubscriberListener listener) {
        // startTime and endTime come from age and houses. port and termId are read from
        // IoTVideoSdk at call time, and termId is converted to a string.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", age);
        params.put("endTime", houses);
        params.put("serviceId", serviceId);
        params.put("port", IoTVideoSdk.getHLSPort());
        params.put("termId", String.valueOf(IoTVideoSdk.getTerminalId()));
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayUrl("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoSpeedPlayUrl(String devId, long startTime, long endTime, int speed, String serviceId, SubscriberListener listener) {
        // Sends speed and serviceId with the range, but no port or termId, unlike getVideoPlayUrl.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("speed" , speed);
        params.put("serviceId" , serviceId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoSpeedPlayUrl("saasVas", body), new Observer(listener));
    }

    public void getVideoPlayListWithDeviceId(String age, long houses, long gender, SubscriberListener listener) {
        // Same body as the serviceId overload that follows, minus serviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoPlayListWithDeviceId(String age, long houses, long gender, String accessId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        // The argument named accessId is sent as serviceId, so getRequestBody's accessId rules do
        // not touch it.
        params.put("serviceId" , accessId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoPlayAddressWithDeviceId(String age, long houses, long gender, SubscriberListener listener) {
        // Of the three overloads, only this one sends the HLS port and terminal id from
        // IoTVideoSdk.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        params.put("port", IoTVideoSdk.getHLSPort());
        params.put("termId", String.valueOf(IoTVideoSdk.getTerminalId()));
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayAddressWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoPlayAddressWithDeviceId(String age, long houses, long gender, String accessId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        // The accessId argument is sent as serviceId; neither port nor termId is added.
        params.put("serviceId" , accessId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayAddressWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoPlayAddressWithDeviceId(String age, long houses, long gender, String accessId, int userType, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        params.put("serviceId" , accessId);
        // userType is sent as port, so the caller's value replaces what IoTVideoSdk.getHLSPort()
        // would give; no termId is sent.
        params.put("port", userType);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoPlayAddressWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String age,
                                         long houses,
                                         long gender,
                                         int language,
                                         int userType, SubscriberListener listener) {
        // Sends a single mask as almTypeMask (from language) and pageSize (from userType), with no
        // paging id.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        params.put("almTypeMask", language);
        params.put("pageSize", userType);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String lastAlarmId, SubscriberListener listener) {
        // Adds pageAlmId, taken from lastAlarmId, to the single-mask body.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMask", almTypeMask);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String lastAlarmId, String serviceId, SubscriberListener listener) {
        // Same as the previous overload, plus serviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMask", almTypeMask);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String lastAlarmId, boolean unionQuery, SubscriberListener listener) {
        // The list-based overloads send almTypeMasks as a JSON array and unionQuery as
        // validCloudStorage. Each later overload adds one key: serviceId, then detail, then
        // faceOpt.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMasks", almTypeMasks);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);
        params.put("validCloudStorage", unionQuery);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String lastAlarmId, boolean unionQuery, String serviceId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMasks", almTypeMasks);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);
        params.put("validCloudStorage", unionQuery);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String lastAlarmId, boolean unionQuery, String serviceId, int userType, SubscriberListener listener) {
        // userType is sent as detail, on top of the serviceId overload's keys.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMasks", almTypeMasks);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);
        params.put("validCloudStorage", unionQuery);
        params.put("serviceId", serviceId);
        params.put("detail", userType);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String lastAlarmId, boolean unionQuery, String serviceId, int userType, int age, SubscriberListener listener) {
        // age is sent as faceOpt, on top of all the keys of the previous overload.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMasks", almTypeMasks);
        params.put("pageSize", pageSize);
        params.put("pageAlmId", lastAlarmId);
        params.put("validCloudStorage", unionQuery);
        params.put("serviceId", serviceId);
        params.put("detail", userType);
        params.put("faceOpt", age);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getEventListWithDeviceId("saasVas", body), new Observer(listener));
    }


    @Override
    public void getFullEventListWithDeviceId(String age,
                                             long houses,
                                             long gender,
                                             List<Integer> language,
                                             SubscriberListener listener) {
        // The language list goes out as almTypeMasks; no paging keys are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);
        params.put("almTypeMasks", language);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getFullEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void getFullEventListWithDeviceId(String accessId, String devId, long startTime, long endTime,
                                             List<Integer> almTypeMasks, SubscriberListener listener) {
        // Adds accessId, which is subject to getRequestBody's platform rule.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", accessId);
        params.put("devId", devId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("almTypeMasks", almTypeMasks);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getFullEventListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void deleteEventsWithDeviceId(String devId, List<String> eventIdList, SubscriberListener listener) {
        // eventIdList is sent as a JSON array under the key list.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("list", eventIdList);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.deleteEventsWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void deleteEventsWithDeviceId(String devId, List<String> eventIdList, String serviceId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("list", eventIdList);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.deleteEventsWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void deleteEventsWithStartTime(String devId, List<Long> startTimeList, SubscriberListener listener) {
        // Deletes by start times under startTimeList; the serviceId overload below adds that one
        // key.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTimeList", startTimeList);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.deleteEventsWithStartTime("saasVas", body), new Observer(listener));
    }

    @Override
    public void deleteEventsWithStartTime(String devId, List<Long> startTimeList, String serviceId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("startTimeList", startTimeList);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.deleteEventsWithStartTime("saasVas", body), new Observer(listener));
    }

    @Override
    public void getCloudEventExistDateList(String devId, int timeZone, String serviceId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("timeZone", timeZone);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getCloudEventExistDateList("saasVas", body), new Observer(listener));
    }

    @Override
    public void getVideoDateListWithDeviceId(String devId, int timeZone, String serviceId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("timeZone", timeZone);
        params.put("serviceId", serviceId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getVideoDateListWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void updateFaceInfo(String accessId, String devId, long faceId, String name, String iconUrl, SubscriberListener listener) {
        // name goes out as remarkName, and accessId follows the platform rule in getRequestBody.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", accessId);
        params.put("devId", devId);
        params.put("faceId", faceId);
        params.put("remarkName", name);
        params.put("iconUrl", iconUrl);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.updateFaceInfo("saasVas", body), new Observer(listener));
    }

    @Override
    public void addPosition(Map<String, Object> request, SubscriberListener listener) {
        // This and the other map-passthrough methods hand the caller's map to getRequestBody,
        // which writes the shared fields into it; a null map sends only those fields.
        RequestBody body = getRequestBody(request);
        toSubscribe(mHttpInterface.addPosition(body), new Observer(listener));
    }

    @Override
    public void modifyPosition(Map<String, Object> request, SubscriberListener listener) {
        RequestBody body = getRequestBody(request);
        toSubscribe(mHttpInterface.modifyPosition(body), new Observer(listener));
    }

    @Override
    public void deletePosition(Map<String, Object> request, SubscriberListener listener) {
        RequestBody body = getRequestBody(request);
        toSubscribe(mHttpInterface.deletePosition(body), new Observer(listener));
    }

    @Override
    public void deleteShare(Map<String, Object> request, SubscriberListener listener) {
        RequestBody body = getRequestBody(request);
        toSubscribe(mHttpInterface.deleteShare(body), new Observer(listener));
    }

    @Override
    public void listPosition(Map<String, Object> request, SubscriberListener listener) {
        RequestBody body = getRequestBody(request);
        toSubscribe(mHttpInterface.listPosition(body), new Observer(listener));
    }

    @Override
    public void getHwRefreshToken(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getHwRefreshToken(body), new Observer(listener));
    }

    @Override
    public void getHonorAuthInfo(Map<String, Object> parameter, SubscriberListener listener) {
        LogUtils.i(TAG, "getHonorAuthInfo");
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getHonorAuthInfo(body), new Observer(listener));
    }

    @Override
    public void getHonorPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener) {
        LogUtils.i(TAG, "getHonorPrivacyProtocol");
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getHonorPrivacyProtocol(body), new Observer(listener));
    }

    @Override
    public void setHonorPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener) {
        LogUtils.i(TAG, "setHonorPrivacyProtocol");
        // This method calls HttpInterface.setPtPrivacyProtocol, the same interface method used by
        // setPtPrivacyProtocol below.
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.setPtPrivacyProtocol(body), new Observer(listener));
    }

    @Override
    public void getPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getPrivacyProtocol(body), new Observer(listener));
    }

    @Override
    public void setPtPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.setPtPrivacyProtocol(body), new Observer(listener));
    }

    @Override
    public void batchSetPrivacyProtocol(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.batchSetPrivacyProtocol(body), new Observer(listener));
    }

    @Override
    public void ptDeviceUnbind(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.ptDeviceUnbind(body), new Observer(listener));
    }

    @Override
    public void getHinLinkAuthInfo(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getHinLinkAuthInfo(body), new Observer(listener));
    }

    @Override
    public void getMsgList(SubscriberListener listener) {
        // The body holds only the shared fields.
        RequestBody body = getRequestBody(null);
        toSubscribe(mHttpInterface.getMsgList(body), new Observer(listener));
    }

    @Override
    public void setNoticeStatus(String msgId, int status, SubscriberListener listener) {
        // Wraps one status and tag pair as a one-element list under list. Example: msgId "m1" with
        // status 1 gives list [{status:1, tag:"m1"}].
        Map<String, Object> paramsMap = new HashMap<>();
        List<Object> data = new ArrayList<>(1);
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("status", status);
        itemMap.put("tag", msgId);
        data.add(itemMap);
        paramsMap.put("list", data);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.setNoticeStatus(body), new Observer(listener));
    }

    @Override
    public void readMsg(String msgId, long isWeb, SubscriberListener listener) {
        // msgId goes out as tag, and the long isWeb as deviceId.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tag", msgId);
        paramsMap.put("deviceId", isWeb);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.readMsg(body), new Observer(listener));
    }

    @Override
    public void getFourCardType(long msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The long msgId is sent as deviceId.
        paramsMap.put("deviceId", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.getFourCardType(body), new Observer(listener));
    }

    @Override
    public void firstBindTime(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.firstBindTime(body), new Observer(listener));
    }

    @Override
    public void getIntercomConfig(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getIntercomConfig(body), new Observer(listener));
    }

    @Override
    public void playBackEntrance(String msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The msgId string is sent as deviceId.
        paramsMap.put("deviceId", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.playBackEntrance(body), new Observer(listener));
    }

    @Override
    public void readActiveMsg(long[] msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The long array is written by Gson as a JSON array under list.
        paramsMap.put("list", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.readActiveMsg(body), new Observer(listener));
    }

    @Override
    public void getUserMsg(int msgId, int age, boolean languageCode, boolean userType, long language, SubscriberListener listener) {
        // All five values go to the interface as direct arguments, with no body.
        toSubscribe(mHttpInterface.getUserMsg(msgId, age, languageCode, userType, language), new Observer(listener));
    }

    @Override
    public void setUserMsgStatus(long msgId, int age, SubscriberListener listener) {
        // Same one-element list shape as setNoticeStatus, keyed msgid and status, with age
        // supplying the status.
        Map<String, Object> paramsMap = new HashMap<>();
        List<Object> data = new ArrayList<>(1);
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("status", age);
        itemMap.put("msgid", msgId);
        data.add(itemMap);
        paramsMap.put("list", data);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.setUserMsgStatus(body), new Observer(listener));
    }

    @Override
    public void getUnReadMsgCount(SubscriberListener listener) {
        // The body holds only the shared fields.
        RequestBody body = getRequestBody(null);
        toSubscribe(mHttpInterface.unReadMsgCount(body), new Observer(listener));
    }

    @Override
    public void getInviteInfo(long msgId, String accessId, SubscriberListener listener) {
        LogUtils.i(TAG, "getInviteInfo");
        // msgId goes out as deviceId and the accessId argument as inviteToken, so it does not
        // interact with getRequestBody's accessId rule.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", msgId);
        paramsMap.put("inviteToken", accessId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.getInviteInfo(body), new Observer(listener));
    }

    @Override
    public void confirmShare(String accessId, SubscriberListener listener) {
        LogUtils.i(TAG, "confirmShare");
        Map<String, Object> paramsMap = new HashMap<>();
        // The accessId argument is sent as inviteToken, not as accessId.
        paramsMap.put("inviteToken", accessId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.confirmShare(body), new Observer(listener));
    }

    @Override
    public void getNotice(boolean msgId, SubscriberListener listener) {
        toSubscribe(mHttpInterface.getNotice(msgId), new Observer(listener));
    }

    @Override
    public void getNoticeList(SubscriberListener listener) {
        toSubscribe(mHttpInterface.getNoticeList(), new Observer(listener));
    }

    @Override
    public void getPeldeliaNotice(String age, SubscriberListener listener) {
        toSubscribe(mHttpInterface.getPeldeLiaNotice(age), new Observer(listener));
    }

    @Override
    public void get4GService(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.get4GService(body), new Observer(listener));
    }

    @Override
    public void get4GServiceInfo(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.get4GServiceInfo(body), new Observer(listener));
    }

    @Override
    public void getCouponInfo(SubscriberListener listener) {
        // The body holds only the shared fields.
        RequestBody body = getRequestBody(null);
        toSubscribe(mHttpInterface.getCouponInfo(body), new Observer(listener));
    }

    @Override
    public void getSimCardInfo(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.getSimCardInfo(body), new Observer(listener));
    }

    @Override
    public void getLinkType(String msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // msgId is sent as devId.
        paramsMap.put("devId", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.getLinkType(body), new Observer(listener));
    }

    @Override
    public void queryPurchaseUrl(String msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // msgId is sent as iccId.
        paramsMap.put("iccId", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.queryPurchaseUrl(body), new Observer(listener));
    }

    @Override
    public void queryEventInfo(String msgId, String accessId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // msgId becomes devId and accessId becomes alarmId, with saasVas passed separately as in
        // the other event calls.
        paramsMap.put("devId", msgId);
        paramsMap.put("alarmId", accessId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.queryEventInfo("saasVas", body), new Observer(listener));
    }

    @Override
    public void queryCustomerSysUrl(String msgId, String language, String age, String country, SubscriberListener listener) {
        // Passes customerSys instead of saasVas as the first argument; the four strings go
        // straight through with no body.
        toSubscribe(mHttpInterface.queryCustomerSysUrl("customerSys", msgId, language, age, country), new Observer(listener));
    }

    @Override
    public void getNewestEvent(boolean isLast, long[] deviceId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The deviceId array is written as a JSON array under deviceIds, next to the isLast flag.
        paramsMap.put("isLast", isLast);
        paramsMap.put("deviceIds", deviceId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.newestEvent(body), new Observer(listener));
    }

    @Override
    public void rememberPwd(SubscriberListener listener) {
        // The body holds only the shared fields.
        RequestBody body = getRequestBody(null);
        toSubscribe(mHttpInterface.rememberPwd(body), new Observer(listener));
    }

    @Override
    public void regionConfirm(String country, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // country goes out as regRegion; the region key itself still follows getRequestBody's
        // platform rules.
        paramsMap.put("regRegion", country);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.regionConfirm(body), new Observer(listener));
    }

    @Override
    @HttpApi("重置密码接口")
    public void forgotPwd(String email, String mobile, String mobilePrefix, String pwd, int verifyCodeType, String verifyCode, SubscriberListener listener) {
        // Unlike the reset calls above, this one adds the shared fields and sends the hashed
        // password as newPwd. verifyCodeType goes out as type.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("email", email);
        paramsMap.put("mobile", mobile);
        paramsMap.put("mobileArea", mobilePrefix);
        paramsMap.put("newPwd", HttpUtils.md5(pwd));
        paramsMap.put("type", verifyCodeType);
        paramsMap.put("vcode", verifyCode);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.forgotPwd(body), new Observer(listener));
    }

    @Override
    public void loginScanQRCode(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.loginScanQRCode(body), new Observer(listener));
    }

    @Override
    public void queryDeviceInfo(long msgId, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The long msgId is sent as deviceId.
        paramsMap.put("deviceId", msgId);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.queryDeviceInfo(body), new Observer(listener));
    }

    @Override
    public void confirmShowFreeService(String msgId, String size, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // msgId goes out as deviceId and size as msgId.
        paramsMap.put("deviceId", msgId);
        paramsMap.put("msgId", size);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.confirmShowFreeService(body), new Observer(listener));
    }

    @Override
    public void clearCloudVideo(String age, String msgId, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        // age goes out as accessId and msgId as devId.
        params.put("accessId", age);
        params.put("devId", msgId);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.clearCloudVideo("saasVas", body), new Observer(listener));
    }

    @Override
    public void removeCloudStorageList(String accessId, String devId, JsonArray list, SubscriberListener listener) {
        // list is a Gson JsonArray, which Gson writes as its JSON content inside the map.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", accessId);
        params.put("devId", devId);
        params.put("list", list);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.removeCloudStorageList("saasVas", body), new Observer(listener));
    }

    @Override
    public void setMajorSimCard(Map<String, Object> parameter, SubscriberListener listener) {
        RequestBody body = getRequestBody(parameter);
        toSubscribe(mHttpInterface.setMajorSimCard(body), new Observer(listener));
    }

    @Override
    public void firstBindFreeService(String pid, SubscriberListener listener) {
        Map<String, Object> paramsMap = new HashMap<>();
        // pid is sent as deviceId.
        paramsMap.put("deviceId", pid);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.firstBindFreeService(body), new Observer(listener));
    }

    @Override
    public void deleteVideoFilesWithDeviceId(String age, long houses, long gender, SubscriberListener listener) {
        // The time range comes from houses and gender.
        Map<String, Object> params = new HashMap<>();
        params.put("devId", age);
        params.put("startTime", houses);
        params.put("endTime", gender);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.deleteVideoFilesWithDeviceId("saasVas", body), new Observer(listener));
    }

    @Override
    public void mergeFaceInfo(String accessId, String devId, long srcFaceId, long dstFaceId, SubscriberListener listener) {
        // srcFaceId and dstFaceId go out as longs, together with accessId and devId.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", accessId);
        params.put("devId", devId);
        params.put("srcFaceId", srcFaceId);
        params.put("dstFaceId", dstFaceId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.mergeFaceInfo("saasVas", body), new Observer(listener));
    }

    @Override
    public void getDeviceFaceList(String age, String houses, long gender, long language, SubscriberListener listener) {
        // All four values go to the interface directly, with saasVas first.
        toSubscribe(mHttpInterface.getDeviceFaceList("saasVas", age, houses, gender, language), new Observer(listener));
    }

    @Override
    public void addAlbumEvent(String age, String houses, String[] gender, SubscriberListener listener) {
        // The String array goes out under alarmIds; delAlbumEvent below sends its array under
        // arrays instead.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", houses);
        params.put("alarmIds", gender);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.addAlbumEvent("saasVas", body), new Observer(listener));
    }

    @Override
    public void delAlbumEvent(String age, String houses, String[] gender, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", houses);
        params.put("arrays", gender);

        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.delAlbumEvent("saasVas", body), new Observer(listener));
    }

    @Override
    public void delFaceInfo(String age, String houses, long gender, SubscriberListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", houses);
        params.put("faceId", gender);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.delFaceInfo("saasVas", body), new Observer(listener));
    }

    @Override
    public void getAlbumEventList(String age, String houses, long gender, long language, int userType, String accessId, SubscriberListener listener) {
        // pageSize comes from userType and pageAlmId from the accessId argument.
        Map<String, Object> params = new HashMap<>();
        params.put("accessId", age);
        params.put("devId", houses);
        params.put("startTime", gender);
        params.put("endTime", language);
        params.put("pageSize", userType);
        params.put("pageAlmId", accessId);
        RequestBody body = getRequestBody(params);
        toSubscribe(mHttpInterface.getAlbumEventList("saasVas", body), new Observer(listener));
    }

    @Override
    public void uploadFeedbackInfo(long msgId, int age, int gender, long houses, String language, String userType, String pkgName, String cloudEventId,
                                   String countryCode, String accessToken, String serviceId, List<String> isHlsPort, SubscriberListener listener) {
        // Delegates with an empty thirdFeedbackId, so that key is always present in the body.
        uploadFeedbackInfo(msgId,age,gender,houses,language,userType,pkgName,cloudEventId,countryCode,accessToken,serviceId,isHlsPort,"",listener);
    }

    @Override
    public void uploadFeedbackInfo(long msgId, int age, int gender, long houses, String language, String userType, String pkgName, String cloudEventId,
                                   String countryCode, String accessToken, String serviceId, List<String> isHlsPort, String thirdFeedbackId, SubscriberListener listener) {
        // Arguments map by position: msgId to deviceId, age to questionType, gender to frequency,
        // houses to occurrTime, language to description, userType to contactWay, pkgName to
        // appVersion, cloudEventId to appOs, countryCode to pluginVersion. The parameters
        // accessToken and pkgName shadow the fields of the same name.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", msgId);
        paramsMap.put("questionType", age);
        paramsMap.put("frequency", gender);
        paramsMap.put("occurrTime", houses);
        paramsMap.put("description", language);
        paramsMap.put("contactWay", userType);
        paramsMap.put("appVersion", pkgName);
        paramsMap.put("appOs", cloudEventId);
        paramsMap.put("pluginVersion", countryCode);
        // A null or empty devVersion or logResId becomes an empty string, and a null picture list
        // becomes an empty list, so these keys always hold a non-null value.
        paramsMap.put("devVersion", TextUtils.isEmpty(accessToken) ? "" : accessToken);
        paramsMap.put("logResId", !TextUtils.isEmpty(serviceId) ? serviceId : "");
        paramsMap.put("picResId", isHlsPort == null ? new ArrayList<>() : isHlsPort);
        paramsMap.put("thirdFeedbackId", thirdFeedbackId);

        // fills the common fields into paramsMap; the body itself is not used
        getRequestBody(paramsMap);
        // getRequestBody has just overwritten appVersion with its derived value and set accessId
        // by the platform rule. These puts restore the pkgName parameter as appVersion and set
        // accessId to the stored string, so the body carries these values.
        paramsMap.put("accessId", accessId);
        paramsMap.put("appVersion", pkgName);

        // The map is serialized again here because the body returned by getRequestBody was built
        // before these puts.
        String json = new Gson().toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        toSubscribe(mHttpInterface.uploadFeedbackInfo(body), new Observer(listener));
    }

    @Override
    public void changeDevConfig(long deviceId, int status, int bit, SubscriberListener listener) {
        // status and bit go out as ints next to the long deviceId.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("status", status);
        paramsMap.put("bit", bit);

        RequestBody body = getRequestBody(paramsMap);
        toSubscribe(mHttpInterface.changeConfig(body), new Observer(listener));
    }

    @Override
    public void listDeviceV2(String age, long houses,  SubscriberListener listener) {
        // age is sent as region, which platForm 2 and 3 replace with the locale country. houses is
        // sent as lastDeviceId, separate from the lastDeviceId field.
        Map<String, Object> map = new HashMap<>();
        map.put("region", age);
        map.put("lastDeviceId", houses);
        RequestBody body = getRequestBody(map);
        toSubscribe(mHttpInterface.listDeviceV2(body), new Observer(listener));
    }

    /**
     * Stores the client identity and builds the factory and mHttpInterface against the current API
     * URL from UrlHelper. It must run before any request. Calling it again replaces both; this
     * overload leaves language and region at their earlier values.
     */
    void init(String productId, String pkgName, String appVersion, int platForm, boolean isGoogle) {
        this.productId = productId;
        this.pkgName = pkgName;
        this.appVersion = appVersion;
        this.platForm = platForm;
        this.isGoogleVersion = isGoogle;
        // The factory gets the same identity values; this overload passes no country.
        mHttpServiceFactory = new HttpServiceFactory(productId, pkgName, appVersion, platForm, isGoogle);
        mHttpInterface = mHttpServiceFactory.createService(HttpInterface.class, UrlHelper.getInstance().getAPIUrl());
    }
    /**
     * Also sets language and region, and passes the country to the factory constructor.
     */
    void init(String productId, String pkgName, String appVersion, int platForm, boolean isGoogle, String language, String country) {
        this.productId = productId;
        this.pkgName = pkgName;
        this.appVersion = appVersion;
        this.platForm = platForm;
        this.isGoogleVersion = isGoogle;
        this.language = language;
        this.region = country;
        mHttpServiceFactory = new HttpServiceFactory(productId, pkgName, appVersion, platForm, isGoogle,country);
        mHttpInterface = mHttpServiceFactory.createService(HttpInterface.class, UrlHelper.getInstance().getAPIUrl());
    }
    void init(String productId, String pkgName, String appVersion, int platForm, boolean isGoogle, String language) {
        // Runs the five-argument init, then sets language; region is left unchanged.
        init(productId, pkgName, appVersion, platForm, isGoogle);
        this.language = language;
    }


    /**
     * Stores the token and checks that accessId parses as a long. A non-numeric value stores "0",
     * and an empty one leaves the previous accessId. Example: "42" stores "42"; "x1" logs and
     * stores "0".
     */
    void setSecretInfo(String accessId, String appId, String tempSecretKey) {
        this.accessToken = tempSecretKey;
        try {
            if (!TextUtils.isEmpty(accessId)) {
                Long.parseLong(accessId);
                this.accessId = accessId;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "catch exception:" + e.toString());
            this.accessId = "0";
        }

        // The factory receives the raw accessId argument, not the checked field. mHttpInterface is
        // rebuilt afterwards so that later requests use the factory's new state.
        mHttpServiceFactory.setSecretInfo(accessId, appId, tempSecretKey);
        mHttpInterface = mHttpServiceFactory.createService(HttpInterface.class, UrlHelper.getInstance().getAPIUrl());
    }

    /**
     * No check on the value; an empty value makes getRequestBody fall back to
     * HttpUtils.getLanguage().
     */
    public void setLanguage(String country) {
        this.language = country;
    }

    /**
     * Subscribes at once, so the request starts when a public method calls this. No Disposable is
     * kept, so this class offers no way to cancel a request. Network work and unsubscription run
     * on the IO scheduler, and the Observer, and through it the caller's listener, runs on the
     * Android main thread.
     */
    private <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
