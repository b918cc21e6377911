package com.fenrevo.iotvideo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * STAND-IN for the camera that the SDK's native P2P layer reaches (no real camera or P2P network
 * here). A plain device: it holds its device model (the ProConst, ProReadonly, ProWritable,
 * ProUser and Action sections that com.iot.saaslibs.message.bean maps), answers reads from it,
 * applies writes, user-property operations and actions to it and reports each change back as a
 * model change, reports the app link online/offline, lists the recordings on its SD card and
 * answers the data (penetrate) requests the app sends. IoTVideoSdk and MessageMgr are the SDK
 * side; they reach the camera only through this class.
 */
public final class StandInCamera {

    /** App link states reported to the SDK (1 is online and 2 offline, as the app reads them). */
    public static final int LINK_OFFLINE = 2;
    public static final int LINK_ONLINE = 1;

    /** The camera or the link is offline, so the request times out. */
    public static final int ERROR_TIMEOUT = 22001;
    /** The camera has no such property or does not support the request. */
    public static final int ERROR_NOT_SUPPORTED = 22003;

    /** Recordings on the SD card: a segment every two hours of the last seven days. */
    private static final int RECORD_DAYS = 7;
    private static final long RECORD_INTERVAL = 2 * 60 * 60 * 1000L;
    private static final long RECORD_LENGTH = 30 * 60 * 1000L;

    /** What the camera sends to the SDK on its own. */
    public interface Listener {
        void onAppLinkStateChanged(int state);

        void onModelChanged(String deviceId, String path, String json);
    }

    /** A request the camera refuses, with the error code the SDK passes on. */
    public static class CameraException extends Exception {
        public final int code;

        public CameraException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, StandInCamera> CAMERAS = new HashMap<>();
    private static StandInCamera current;
    private static Listener listener;

    private final String deviceId;
    private final JsonObject model;
    private boolean online = true;
    /** Recordings that start before this time were erased by formatting the SD card. */
    private long formatTime;
    private boolean sdCard = true;
    private final TreeSet<Integer> presets = new TreeSet<>();

    private StandInCamera(String deviceId) {
        this.deviceId = deviceId;
        this.model = JsonParser.parseString(INITIAL_MODEL).getAsJsonObject();
        int now = nowSeconds();
        for (String section : new String[]{"ProReadonly", "ProWritable", "ProUser", "Action"}) {
            for (Map.Entry<String, JsonElement> property : model.getAsJsonObject(section).entrySet()) {
                property.getValue().getAsJsonObject().addProperty("t", now);
            }
        }
        // -Diotplugin.sdcard=0 (no card) or 2 (a damaged card) starts the camera that way.
        putSdCard(Integer.getInteger("iotplugin.sdcard", 1));
    }

    /** The camera with this device id; it becomes the current camera. */
    public static synchronized StandInCamera of(String deviceId) {
        StandInCamera camera = CAMERAS.get(deviceId);
        if (camera == null) {
            camera = new StandInCamera(deviceId);
            CAMERAS.put(deviceId, camera);
        }
        current = camera;
        return camera;
    }

    /** Every camera goes back to its factory state (a test's start); the SDK link stays. */
    public static synchronized void reset() {
        CAMERAS.clear();
        current = null;
    }

    /** The camera last addressed, or null before any. */
    public static synchronized StandInCamera current() {
        return current;
    }

    /** The SDK registered: the link comes up and the SDK gets the camera's messages. */
    public static void connect(Listener sdkListener) {
        synchronized (StandInCamera.class) {
            listener = sdkListener;
        }
        sdkListener.onAppLinkStateChanged(LINK_ONLINE);
    }

    /** The SDK unregistered: the link goes down. */
    public static void disconnect() {
        Listener old;
        synchronized (StandInCamera.class) {
            old = listener;
            listener = null;
        }
        if (old != null) {
            old.onAppLinkStateChanged(LINK_OFFLINE);
        }
    }

    private static synchronized Listener listener() {
        return listener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public synchronized boolean isOnline() {
        return online;
    }

    /** Powers the camera on or off; the SDK sees the link state and the _online property change. */
    public void setOnline(boolean isOnline) {
        String json;
        synchronized (this) {
            online = isOnline;
            JsonObject property = model.getAsJsonObject("ProReadonly").getAsJsonObject("_online");
            property.addProperty("stVal", isOnline ? 1 : 0);
            property.addProperty("t", nowSeconds());
            json = property.toString();
        }
        Listener sdk = listener();
        if (sdk != null) {
            sdk.onAppLinkStateChanged(isOnline ? LINK_ONLINE : LINK_OFFLINE);
            sdk.onModelChanged(deviceId, "ProReadonly._online", json);
        }
    }

    /**
     * The SD card's status as the app reads it: 0 no card (and no recordings), 1 a normal card,
     * 2 a damaged card that needs formatting; the SDK sees the ProReadonly.tfInfo change.
     */
    public void setSdCardStatus(int status) {
        synchronized (this) {
            putSdCard(status);
        }
        notifyChanged(List.of("ProReadonly.tfInfo"));
    }

    private void putSdCard(int status) {
        sdCard = status != 0;
        JsonObject tfInfo = model.getAsJsonObject("ProReadonly").getAsJsonObject("tfInfo");
        JsonObject card = tfInfo.getAsJsonObject("stVal");
        card.addProperty("stat", status);
        // Sizes in bytes: a 32 GB card with 20.5 GB free.
        card.addProperty("total", sdCard ? 34359738368L : 0);
        card.addProperty("remain", sdCard ? 22011707392L : 0);
        tfInfo.addProperty("t", nowSeconds());
    }

    /** The JSON at the path, e.g. "ProWritable.audio"; the empty path reads the whole model. */
    public synchronized String read(String path) throws CameraException {
        checkReachable();
        if (path == null || path.isEmpty()) {
            return model.toString();
        }
        JsonElement element = model;
        for (String name : path.split("\\.")) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has(name)) {
                throw new CameraException(ERROR_NOT_SUPPORTED, "no property " + path);
            }
            element = element.getAsJsonObject().get(name);
        }
        return element.toString();
    }

    /**
     * Writes a ProWritable property or runs an action, e.g. "ProWritable.volume.setVal" = "30" or
     * "Action.ptzCheck.stVal" = "1". The whole path must exist in the model: the camera refuses a
     * property or field it does not have. Returns the JSON now at the path.
     */
    public String write(String path, String json) throws CameraException {
        String result;
        List<String> changed = new ArrayList<>();
        synchronized (this) {
            checkReachable();
            String[] names = path == null ? new String[0] : path.split("\\.");
            if (names.length < 2 || !("ProWritable".equals(names[0]) || "Action".equals(names[0]))
                    || !has(names)) {
                throw new CameraException(ERROR_NOT_SUPPORTED, "property not writable: " + path);
            }
            put(names, json);
            result = read(path);
            changed.add(path);
            if ("Action".equals(names[0]) && "formatTF".equals(names[1])) {
                // The camera formats at once and reports the action done (2), then the empty card.
                formatTfCard();
                changed.add("Action.formatTF");
                changed.add("ProReadonly.tfInfo");
            }
        }
        notifyChanged(changed);
        return result;
    }

    /** ADD creates a user property, MODIFY changes an existing one, e.g. "ProUser._buildIn.val.pushmask". */
    public String operateUser(String path, String operation, String json) throws CameraException {
        String result;
        synchronized (this) {
            checkReachable();
            String[] names = path == null ? new String[0] : path.split("\\.");
            if (names.length < 2 || !"ProUser".equals(names[0])) {
                throw new CameraException(ERROR_NOT_SUPPORTED, "not a user property: " + path);
            }
            boolean exists = model.getAsJsonObject("ProUser").has(names[1]);
            if (!("ADD".equals(operation) || "MODIFY".equals(operation) && exists)) {
                throw new CameraException(ERROR_NOT_SUPPORTED, operation + " not possible on " + path);
            }
            if (!exists) {
                model.getAsJsonObject("ProUser").add(names[1], new JsonObject());
            }
            put(names, json);
            result = read(path);
        }
        List<String> changed = new ArrayList<>();
        changed.add(path);
        notifyChanged(changed);
        return result;
    }

    /**
     * Answers a data request: JSON requests carry a "type" (Wi-Fi list, Wi-Fi change, shake head,
     * RTSP password, voice off, device info, preset, Wi-Fi password, time sync, network mode);
     * binary requests carry the command in byte 0 (1 reboots).
     */
    public byte[] sendData(byte[] data) throws CameraException {
        List<String> changed = new ArrayList<>();
        byte[] reply;
        synchronized (this) {
            checkReachable();
            if (data == null || data.length == 0) {
                throw new CameraException(ERROR_NOT_SUPPORTED, "empty request");
            }
            if (data[0] != '{') {
                // Command 1 restarts the camera, which keeps its settings; the reply echoes the command.
                if (data[0] != 1) {
                    throw new CameraException(ERROR_NOT_SUPPORTED, "unknown command " + data[0]);
                }
                return data.clone();
            }
            JsonObject request = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            int type = request.get("type").getAsInt();
            JsonObject response = new JsonObject();
            response.addProperty("type", type);
            JsonObject connect = model.getAsJsonObject("ProReadonly").getAsJsonObject("connectInfo")
                    .getAsJsonObject("stVal");
            switch (type) {
                case 0:
                    JsonArray wifiList = new JsonArray();
                    wifiList.add(wifi(connect.get("ssid").getAsString(), connect.get("signal").getAsInt()));
                    wifiList.add(wifi("StandIn-Guest", 40));
                    response.add("data", wifiList);
                    break;
                case 1:
                    JsonObject target = request.getAsJsonObject("data");
                    if (target == null || !target.has("ssid")) {
                        throw new CameraException(ERROR_NOT_SUPPORTED, "no ssid");
                    }
                    connect.add("ssid", target.get("ssid"));
                    changed.add("ProReadonly.connectInfo");
                    response.addProperty("err", 0);
                    break;
                case 4:
                    model.getAsJsonObject("ProWritable").getAsJsonObject("audio").getAsJsonObject("setVal")
                            .addProperty("soundTipEn", 0);
                    changed.add("ProWritable.audio");
                    response.addProperty("err", 0);
                    break;
                case 5:
                    JsonObject info = new JsonObject();
                    info.add("ssid", connect.get("ssid"));
                    info.add("ipv4", connect.get("ip"));
                    info.addProperty("ipv6", "");
                    info.add("mac", model.getAsJsonObject("ProReadonly").getAsJsonObject("deviceInfo")
                            .getAsJsonObject("stVal").get("mac"));
                    response.add("data", info);
                    break;
                case 6:
                    JsonArray results = new JsonArray();
                    for (JsonElement element : request.getAsJsonArray("data")) {
                        JsonObject item = element.getAsJsonObject().deepCopy();
                        int cmd = item.get("cmd").getAsInt();
                        int idx = item.get("idx").getAsInt();
                        boolean done;
                        if (cmd == 1) {
                            presets.add(idx);
                            done = true;
                        } else if (cmd == 0) {
                            done = presets.remove(idx);
                        } else {
                            // Turning to a preset works only for a position that was added.
                            done = cmd == 2 && presets.contains(idx);
                        }
                        item.addProperty("ret", done ? 0 : 1);
                        results.add(item);
                    }
                    response.add("data", results);
                    break;
                case 2:
                case 3:
                case 8:
                case 9:
                case 10:
                    response.addProperty("err", 0);
                    break;
                default:
                    throw new CameraException(ERROR_NOT_SUPPORTED, "unknown request type " + type);
            }
            reply = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        notifyChanged(changed);
        return reply;
    }

    /** Recordings overlapping [startTime, endTime), in ms: each {start, end, type}. */
    public synchronized List<long[]> getRecordings(long startTime, long endTime) throws CameraException {
        checkReachable();
        List<long[]> recordings = new ArrayList<>();
        if (!sdCard) {
            return recordings;
        }
        long now = System.currentTimeMillis();
        long first = dayStart(now) - (RECORD_DAYS - 1) * 24 * 60 * 60 * 1000L;
        for (long start = first; start + RECORD_LENGTH <= now; start += RECORD_INTERVAL) {
            long end = start + RECORD_LENGTH;
            if (start >= formatTime && end > startTime && start < endTime) {
                // Every third segment was recorded for an event (type 1), the others all day (type 0).
                recordings.add(new long[]{start, end, (start - first) / RECORD_INTERVAL % 3 == 0 ? 1 : 0});
            }
        }
        return recordings;
    }

    /** The days (their 00:00 in ms) in [startTime, endTime) that have recordings. */
    public synchronized List<Long> getRecordingDays(long startTime, long endTime) throws CameraException {
        TreeSet<Long> days = new TreeSet<>();
        for (long[] recording : getRecordings(startTime, endTime)) {
            days.add(dayStart(recording[0]));
        }
        return new ArrayList<>(days);
    }

    /** Fails with ERROR_TIMEOUT while the link is down (SDK not registered) or the camera is off. */
    public synchronized void checkReachable() throws CameraException {
        if (listener() == null || !online) {
            throw new CameraException(ERROR_TIMEOUT, "time out");
        }
    }

    /**
     * Puts the JSON at the path, creating missing objects below the property, and stamps the
     * property. At the property itself an object replaces it, while a plain value becomes its
     * value: setVal in ProWritable, stVal in Action, val in ProUser.
     */
    private void put(String[] names, String json) {
        JsonElement value;
        try {
            value = JsonParser.parseString(json == null ? "" : json);
        } catch (JsonParseException e) {
            value = new JsonPrimitive(json);
        }
        JsonObject section = model.getAsJsonObject(names[0]);
        if (names.length == 2 && "presetPos".equals(names[1]) && value.isJsonObject()
                && value.getAsJsonObject().has("setVal")) {
            // The camera keeps its six preset slots; a write sets only the slots it names, and a
            // field a written slot leaves out takes its empty value.
            JsonObject slots = section.getAsJsonObject(names[1]).getAsJsonObject("setVal");
            for (Map.Entry<String, JsonElement> slot : value.getAsJsonObject().getAsJsonObject("setVal").entrySet()) {
                JsonObject position = JsonParser.parseString(EMPTY_PRESET).getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : slot.getValue().getAsJsonObject().entrySet()) {
                    position.add(field.getKey(), field.getValue());
                }
                slots.add(slot.getKey(), position);
            }
        } else if (names.length == 2 && value.isJsonObject()) {
            section.add(names[1], value);
        } else {
            List<String> path = new ArrayList<>(Arrays.asList(names));
            if (names.length == 2) {
                path.add("Action".equals(names[0]) ? "stVal" : "ProUser".equals(names[0]) ? "val" : "setVal");
            }
            JsonObject parent = model;
            for (int i = 0; i < path.size() - 1; i++) {
                if (!parent.has(path.get(i)) || !parent.get(path.get(i)).isJsonObject()) {
                    parent.add(path.get(i), new JsonObject());
                }
                parent = parent.getAsJsonObject(path.get(i));
            }
            parent.add(path.get(path.size() - 1), value);
        }
        section.getAsJsonObject(names[1]).addProperty("t", nowSeconds());
    }

    private boolean has(String[] names) {
        JsonElement element = model;
        for (String name : names) {
            if (!element.isJsonObject() || !element.getAsJsonObject().has(name)) {
                return false;
            }
            element = element.getAsJsonObject().get(name);
        }
        return true;
    }

    private void formatTfCard() {
        formatTime = System.currentTimeMillis();
        JsonObject action = model.getAsJsonObject("Action").getAsJsonObject("formatTF");
        action.addProperty("stVal", 2);
        action.addProperty("t", nowSeconds());
        JsonObject tfInfo = model.getAsJsonObject("ProReadonly").getAsJsonObject("tfInfo");
        JsonObject card = tfInfo.getAsJsonObject("stVal");
        card.add("remain", card.get("total"));
        if (sdCard) {
            // A formatted card is a normal card again.
            card.addProperty("stat", 1);
        }
        tfInfo.addProperty("t", nowSeconds());
    }

    private void notifyChanged(List<String> paths) {
        Listener sdk = listener();
        if (sdk == null) {
            return;
        }
        for (String path : paths) {
            String json;
            try {
                json = read(path);
            } catch (CameraException e) {
                continue;
            }
            sdk.onModelChanged(deviceId, path, json);
        }
    }

    private static JsonObject wifi(String ssid, int signal) {
        JsonObject wifi = new JsonObject();
        wifi.addProperty("ssid", ssid);
        wifi.addProperty("encrypt", 1);
        wifi.addProperty("signal", signal);
        return wifi;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The camera's model when it leaves the factory; every property's "t" is set on creation. It has
     * no flame detection (funcSupport bit 23 clear, no guardParm field flameDetEn).
     */
    /** A preset slot that holds no position. */
    private static final String EMPTY_PRESET = "{\"enable\": 0, \"posId\": \"\", \"posName\": \"\", \"x\": 0, \"y\": 0}";

    private static final String INITIAL_MODEL = """
            {
              "ProConst": {
                "_versionInfo": {"sdkVer": "1.4.0", "swVer": "1.0.0", "hwVer": "1.0"},
                "_productInfo": {"productModel": "IPC-STANDIN", "productID": "1000", "funcCode": 0,
                  "revision": 1, "revisionUtc": 0, "resolution": {"width": 1920, "height": 1080},
                  "videoCodec": "H264", "audioCodec": "AAC", "streamChnNum": 2},
                "videoChn": {"ch1": {"enable": 1, "w": 1920, "h": 1080}, "ch2": {"enable": 1, "w": 640, "h": 360}},
                "funcSupport": 7471039
              },
              "ProReadonly": {
                "_online": {"stVal": 1},
                "sysVer": {"stVal": 1},
                "tfInfo": {"stVal": {"total": 34359738368, "remain": 22011707392, "stat": 1}},
                "connectInfo": {"stVal": {"type": 2, "signal": 80, "intensity": 80, "rssi": -50,
                  "ssid": "StandIn-WiFi", "bssid": "02:00:00:00:00:02", "ip": "192.168.1.20", "rssi2": 0}},
                "deviceInfo": {"stVal": {"video": {"ch1": {"enc": 1, "res": {"w": 1920, "h": 1080}},
                  "ch2": {"enc": 1, "res": {"w": 640, "h": 360}}}, "audio": {"samplerate": 8000, "enc": 1},
                  "mac": "02:00:00:00:00:01", "sn": "STANDIN0001", "devType": "IPC", "hilinkVer": "1.0",
                  "firmwareVer": "1.0.0"}}
              },
              "ProWritable": {
                "_cloudStoage": {"setVal": {"serviceType": 0, "utcExpire": 0, "pause": 0, "serviceParm": ""}},
                "_otaMode": {"setVal": 0},
                "keyMode": {"setVal": 0},
                "_logLevel": {"setVal": 0},
                "timeZone": {"setVal": 8.0},
                "antiFlick": {"setVal": 0},
                "networkPrior": {"setVal": 2},
                "audio": {"setVal": {"soundTipEn": 1, "soundTipTime": {"start": 0, "end": 86399, "weekdayEn": 127},
                  "volume": 50, "eventType": 0, "dirMicEn": 0, "DevResFile": {"resId": "", "resName": ""}}},
                "_almEvtSetting": {"setVal": {"enable": 1, "cloudAI": 0, "uploadImgEna": 1}},
                "timeSwitchParm": {"setVal": {"switchTime": {"onTime": 0, "offTime": 0, "weekdayEn": 0}, "timeSwitchEn": 0}},
                "presetPos": {"setVal": {
                  "pos1": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0},
                  "pos2": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0},
                  "pos3": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0},
                  "pos4": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0},
                  "pos5": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0},
                  "pos6": {"enable": 0, "posId": "", "posName": "", "x": 0, "y": 0}}},
                "volume": {"setVal": 50},
                "guardParm": {"setVal": {"enable": 1, "mdSen": 2, "mtEn": 0, "soundEn": 0, "lightEn": 0,
                  "plan": {"start": {"hour": 0, "min": 0}, "end": {"hour": 23, "min": 59}, "weekdayEn": 127},
                  "watchHomeTime": {"start": 0, "end": 0, "weekdayEn": 127}, "humanTrackEn": 0, "humanDetEn": 1,
                  "faceDetEn": 0, "msgPushCtl": 1, "watchHomeEn": 0, "cryDetEn": 0, "regionDetEn": 0,
                  "regionShowEn": 0, "regionData": "", "carDetEn": 0, "petDetEn": 0}},
                "videoParm": {"setVal": {"flip": 0, "videoLevel": 1, "picStyle": 0, "nightMode": 0, "hdr": 0,
                  "ldc_en": 0, "drawbox_ctl": 0}},
                "csVideoRes": {"setVal": 1},
                "recordParm": {"setVal": {"mode": 0, "loop": 1, "dur": 60,
                  "plan": {"start": {"hour": 0, "min": 0}, "end": {"hour": 23, "min": 59}, "weekdayEn": 127},
                  "alldayEn": 1, "encryptEn": 0, "recordTime": {"start": 0, "end": 86399, "weekdayEn": 127},
                  "recordRes": 1}},
                "ledEn": {"setVal": 1},
                "dvkitEn": {"setVal": 0},
                "onvifEn": {"setVal": 0},
                "cameraOnEn": {"setVal": 1},
                "permission": {"setVal": 0},
                "alarmLed": {"setVal": {"enable": 0, "eventCtl": 0, "time": {"start": 0, "end": 86399, "weekdayEn": 127}}}
              },
              "ProUser": {
                "_buildIn": {"val": {"nickName": "", "almEvtPushEna": 1, "pushmask": 0, "almEvtNoDisturb": 0}}
              },
              "Action": {
                "_otaVersion": {"stVal": ""},
                "_otaUpgrade": {"stVal": 0},
                "formatTF": {"stVal": 0},
                "ptzCheck": {"stVal": 0},
                "ptzCheck2": {"stVal": 0},
                "expelCtl": {"stVal": 0},
                "ptzCruise": {"stVal": 0},
                "whiteLightCtrl": {"stVal": 0},
                "rebootDev": {"stVal": 0},
                "appNotifyReset": {"stVal": 0}
              }
            }
            """;
}
