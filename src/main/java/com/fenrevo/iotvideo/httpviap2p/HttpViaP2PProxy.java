/*
 * Turns calls on annotated interfaces into JSON requests that travel over the SDK's message
 * channel instead of direct HTTP. create returns a dynamic proxy whose calls go to invokeInternal.
 * There, createJsonObject builds {"http":{url,type},"data":{...}} from the class and method
 * annotations and the Field-annotated arguments. sendHttpRequest then sends it as "HTTP_PROXY/REQ"
 * and reports to the SubscriberListener, which must be the last argument. The service id and
 * public parameter map are static, set through setVasServiceId and updatePublicParams, and shared
 * by every proxy; results arrive only through the listener.
 */
package com.fenrevo.iotvideo.httpviap2p;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求P2P代理实现。
 */

public class HttpViaP2PProxy {
    private static final String TAG = "HttpViaP2PProxy";
    /**
     * Default serviceId for "vas" interfaces, added only when a call does not pass its own.
     */
    private static String mServiceId;

    /**
     * 当前支持的P2P功能：伴随功能
     */
    private static final String VIA_FUNCTION_TYPE_VAS = "vas";

    private static final String VAS_SERVICE_ID_KEY = "serviceId";

    /**
     * 公共参数表，每个请求收集这些公共参数的键值对，放入data对象内
     */
    private static Map<String, Object> mPublicParamsMap;

    /**
     * Writes obj under key according to its runtime type. A List becomes an array through
     * addJsonArrayItem and a Locale becomes "language-country". A null value, or any other type
     * such as Double or JsonObject, is logged and left out.
     */
    private static void addJSONProperty(JsonObject jsonObject, String key, Object obj) {
        if (obj instanceof String) {
            jsonObject.addProperty(key, (String)obj);
        } else if (obj instanceof Integer) {
            jsonObject.addProperty(key, (Integer)obj);
        } else if (obj instanceof Long) {
            jsonObject.addProperty(key, (Long)obj);
        } else if (obj instanceof Byte) {
            jsonObject.addProperty(key, (Byte)obj);
        } else if (obj instanceof Short) {
            jsonObject.addProperty(key, (Short)obj);
        } else if (obj instanceof Boolean) {
            jsonObject.addProperty(key, (Boolean)obj);
        } else if (obj instanceof List) {
            JsonArray jsonArray = new JsonArray();
            List subList = (List) obj;
            for (Object item : subList) {
                addJsonArrayItem(jsonArray, item);
            }
            jsonObject.add(key, jsonArray);
        } else if (obj instanceof JsonArray) {
            jsonObject.add(key, (JsonArray) obj);
        } else if (obj instanceof Locale) {
            String countryLan = getCountryLanguage((Locale) obj);
            if (!TextUtils.isEmpty(countryLan)) {
                jsonObject.addProperty(key, countryLan);
            }
        } else {
            LogUtils.i(TAG, "addJSONProperty:don't add key:" + key);
        }
    }

    /**
     * Locale("zh", "CN") gives "zh-CN"; a locale with no country gives a trailing hyphen, as in
     * "en-".
     */
    private static String getCountryLanguage(Locale locale) {
        if (locale == null) {
            return null;
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Null items and unsupported types are dropped without a log, so the array can be shorter than
     * the list.
     */
    private static void addJsonArrayItem(JsonArray jsonArray, Object obj) {
        if (obj instanceof String) {
            jsonArray.add((String)obj);
        } else if (obj instanceof Integer) {
            jsonArray.add((Integer)obj);
        } else if (obj instanceof Long) {
            jsonArray.add((Long) obj);
        } else if (obj instanceof Byte) {
            jsonArray.add((Byte) obj);
        } else if (obj instanceof Short) {
            jsonArray.add((Short) obj);
        } else if (obj instanceof Boolean) {
            jsonArray.add((Boolean) obj);
        }
    }

    /**
     * Runs after the call's own fields, so a public parameter with the same key replaces the value
     * from the call, the default serviceId included.
     */
    private static void addPublicParams(JsonObject rootObject) {
        if (mPublicParamsMap == null) {
            return;
        }

        for (String key : mPublicParamsMap.keySet()) {
            Object obj = mPublicParamsMap.get(key);
            addJSONProperty(rootObject, key, obj);
        }
    }

    /**
     * 创建代理对象。
     * 将对P2P http接口的请求转到P2P模块进行。
     */
    public static <T> T create(final Class<T> tClass) {
        // Every method call on the returned object goes to invokeInternal; the proxy class is
        // defined in the interface's own class loader.
        return (T) Proxy.newProxyInstance(tClass.getClassLoader(), new Class<?>[]{tClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return invokeInternal(proxy, method, args);
            }
        });
    }

    /**
     * Only the first HttpViaP2PClass and HttpViaP2PMethod annotations count. Without the method
     * annotation the "http" object is missing and url stays empty, which also makes filterParams
     * do nothing.
     */
    private static JsonObject createJsonObject(Class clazz, Method method, Object[] args) {
        JsonObject jsonObjectRet = new JsonObject();
        String functionType = "";
        for (Annotation annotation : clazz.getAnnotations()) {
            if (annotation instanceof HttpViaP2PClass) {
                HttpViaP2PClass param = (HttpViaP2PClass)annotation;
                functionType = param.functionType();
                break;
            }
        }
        String url = "";
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof HttpViaP2PMethod) {
                HttpViaP2PMethod httpViaP2PMethod = (HttpViaP2PMethod)annotation;
                url = httpViaP2PMethod.url();
                String type = httpViaP2PMethod.method();
                JsonObject jsonObjectHttp = new JsonObject();
                jsonObjectHttp.addProperty("url", url);
                jsonObjectHttp.addProperty("type", type);
                jsonObjectRet.add("http", jsonObjectHttp);
                break;
            }
        }
        Annotation[][] paramsAnnoArray = method.getParameterAnnotations();
        JsonObject dataObject = new JsonObject();
        boolean hasServiceId = false;
        // i walks the parameters while j walks the arguments and advances only on a Field
        // annotation. Arguments therefore line up only when every Field-annotated parameter comes
        // before any parameter without one, such as the trailing listener.
        for (int i = 0, j = 0; i < paramsAnnoArray.length; i++) {
            Annotation[] paramAnno = paramsAnnoArray[i];
            for (Annotation annotation : paramAnno) {
                if (annotation instanceof  Field) {
                    Object obj = args[j++];
                    Field field = (Field)annotation;
                    String key = field.value();
                    if (VAS_SERVICE_ID_KEY.equals(key)) {
                        hasServiceId = true;
                    }
                    addJSONProperty(dataObject, key, obj);
                }
            }
        }
        // Adds the stored serviceId only if it is set, the call passed none, and the interface's
        // functionType is "vas".
        if (!TextUtils.isEmpty(mServiceId) && !hasServiceId && VIA_FUNCTION_TYPE_VAS.equals(functionType)) {
            dataObject.addProperty(VAS_SERVICE_ID_KEY, mServiceId);
            LogUtils.d(TAG, "add serviceId by default");
        }
        addPublicParams(dataObject);

        // Called last, so port and termId overwrite any same-named value set above.
        filterParams(url, dataObject);

        jsonObjectRet.add("data", dataObject);
        return jsonObjectRet;
    }

    /**
     * For the two play paths, adds the port from IoTVideoSdk.getHLSPort and the terminal id, the
     * id as a string. When the port is not positive, neither value is added.
     */
    private static void filterParams(String url, JsonObject dataObject) {
        if (TextUtils.isEmpty(url) || dataObject == null) {
            return;
        }

        switch (url) {
            case "/vas/playback/playv2":
            case "/vas/speedplayback/play":
                int port = IoTVideoSdk.getHLSPort();
                long termId = IoTVideoSdk.getTerminalId();
                if (port <= 0) {
                    LogUtils.e(TAG, "vas get port failure, hlsPort <= 0");
                    return;
                }
                dataObject.addProperty("port", port);
                dataObject.addProperty("termId", String.valueOf(termId));
                LogUtils.i(TAG, "get vas port:" + port + "; termId:" + termId);
        }
    }

    /**
     * The url from the http object is kept as requestType so the response can later be rewritten
     * by path. A missing trailing SubscriberListener throws instead of sending. Otherwise null is
     * returned, so proxied methods cannot have a primitive return type.
     */
    private static Object invokeInternal(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtils.i(TAG, "invokeInternal\n"+method.getDeclaringClass().getSimpleName() + "\n"+method.toGenericString()+"\n" + Arrays.toString(args));
        JsonObject jsonObject = createJsonObject(method.getDeclaringClass(), method, args);
        LogUtils.i(TAG, "request content:"+jsonObject.toString());
        String requestType = "";
        if (jsonObject.has("http") && jsonObject.get("http").isJsonObject()) {
            JsonObject reqObject = jsonObject.getAsJsonObject("http");
            if (reqObject.has("url")) {
                requestType = reqObject.get("url").getAsString();
            }
        }
        if (args.length > 0 && args[args.length - 1] instanceof SubscriberListener) {
            SubscriberListener subscriberListener = (SubscriberListener) args[args.length - 1];
            sendHttpRequest(requestType, jsonObject.toString(), subscriberListener);
        } else {
            throw new Throwable("SubscriberListener must not be null");
        }
        return null;
    }

    /**
     * 发送P2P数据，获取返回数据。
     */
    private static void sendHttpRequest(final String requestUrl, String requestJson, final SubscriberListener listener) {
        LogUtils.i(TAG, "P2P webapi request requestUrl:"+requestUrl+requestJson);
        // The request text is sent as bytes in the platform default charset.
        IoTVideoSdk.getMessageMgr().sendDataToServer("HTTP_PROXY/REQ", requestJson.getBytes(), new IResultListener<DataMessage>() {
            @Override
            public void onError(int error, String msg) {
                // The failure's message is JSON text holding the error code and msg.
                JSONObject response = new JSONObject();
                try {
                    response.put("code", error);
                    response.put("msg", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFail(new Throwable(response.toString()));
                LogUtils.i(TAG, "P2P webapi response error " + response.toString());
            }

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(DataMessage message) {
                // A payload that is missing, empty or not a JSON object fails with "p2p feedback
                // invalid data", and so does one that JSONUtils reads as null. Code 0 sends the
                // path-rewritten object to onSuccess; any other code fails with the whole response
                // text as the message.
                if (message != null && message.data != null && message.data.length > 0) {
                    LogUtils.i(TAG, "P2P webapi response " + message.toString());

                    String jsonString = new String(message.data);
                    LogUtils.i(TAG, "P2P webapi response jsonString："+ jsonString);
                    JsonObject jsonObject;
                    try {
                        jsonObject = string2JsonObject(jsonString);
                    } catch (RuntimeException e) {
                        listener.onFail(new Throwable("p2p feedback invalid data"));
                        return;
                    }
                    HttpRespond r = JSONUtils.JsonToEntity(jsonString, HttpRespond.class);
                    if (r != null) {
                        if (r.getCode() == 0) {
                            jsonObject = HttpResultAdapter.transformVasResult(requestUrl, jsonObject);
                            listener.onSuccess(jsonObject);
                        } else {
                            listener.onFail(new Throwable(jsonObject.toString()));
                        }
                    } else {
                        listener.onFail(new Throwable("p2p feedback invalid data"));
                    }
                } else {
                    listener.onFail(new Throwable("p2p feedback invalid data"));
                    LogUtils.i(TAG, "P2P webapi response null");
                }
            }
        });
    }

    /**
     * Malformed text or a non-object root throws a RuntimeException, which the response handler
     * turns into a failure.
     */
    private static JsonObject string2JsonObject(String json) {
        JsonParser parser = new JsonParser();
        return parser.parse(json).getAsJsonObject();
    }

    /**
     * 设置本次的伴随服务id。
     */
    public static void setVasServiceId(String serviceId) {
        LogUtils.i(TAG, "setVasServiceId, serviceId:"+serviceId);
        // A null or empty id turns off the default serviceId in later requests.
        mServiceId = serviceId;
    }

    /**
     * 传入公共参数。
     */
    public static void updatePublicParams(Map<String, Object> params) {
        // The first map is kept by reference, not copied. A later, different map has its entries
        // copied into that same stored map after it is cleared, so the first caller's map is
        // changed. Passing the stored map again does nothing.
        if (mPublicParamsMap == null) {
            mPublicParamsMap = params;
        } else if (mPublicParamsMap != params) {
            mPublicParamsMap.clear();
            mPublicParamsMap.putAll(params);
        }
    }

    /**
     * Only code is read here to tell success from failure; msg is mapped but not used.
     */
    private static class HttpRespond  {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
