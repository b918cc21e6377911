package com.peldelia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.view.Surface;

import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;

import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The smart-home host's remote-control service, which the plug-in binds to call the host
 * (HostRemoteControlManager): answers each callV2 from the answers it was given, as "CODE,MSG,DATA"
 * per functionName (DATA may hold commas; a negative CODE answers onFailure), and keeps the calls.
 */
public class HostService extends IHostRemoteControlInterface.Stub {
    /** The class the plug-in binds inside its own package. */
    public static final String NAME = "com.huawei.smarthome.plugin.communicate.HostRemoteControlService";

    public final Map<String, String> answers = new HashMap<>();
    public final List<JSONObject> calls = new CopyOnWriteArrayList<>();

    /** Another camera plug-in's media service, which the plug-in binds to play that plug-in's cameras. */
    public static final ComponentName OTHER_MEDIA = new ComponentName("com.peldelia.plugin",
            "com.peldelia.plugin.remote.SecurityControlService");

    /** Serves the plug-in's bind to the host, and to the other plug-in's media service. */
    public static HostService install(Application app) throws ReflectiveOperationException {
        // The plug-in keeps its binding to the host in a static: it binds again, to this host.
        Field binding = HostRemoteControlManager.class.getDeclaredField("iHostRemoteControlInterface");
        binding.setAccessible(true);
        binding.set(HostRemoteControlManager.getInstance(), null);
        HostService host = new HostService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, NAME),
                new ComponentName(app, NAME), host);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(OTHER_MEDIA),
                OTHER_MEDIA, new OtherPluginMedia());
        return host;
    }

    /**
     * Stand-in for the other plug-in's media service: takes each step of its play sequence and
     * answers with the step's code (getDeviceStatus 0, surfaceAvailable 101, prepare 100, startPlay
     * 102, subscribeDeviceStatus 103, stopPlay 107, deviceControl 0).
     */
    static class OtherPluginMedia extends IPluginMediaInterface.Stub {
        @Override
        public void mediaControl(Surface surface, String params, IPluginMediaCallback callback) throws RemoteException {
            String function = "";
            try {
                function = new JSONObject(params).optString("functionName");
            } catch (Exception ignored) {
                // answered below as an unknown call
            }
            System.out.println("plug-in -> other plug-in media: " + function);
            switch (function) {
                case "getDeviceStatus":
                case "deviceControl":
                    callback.onSuccess(0, "", "");
                    break;
                case "surfaceAvailable":
                    callback.onSuccess(101, "", "");
                    break;
                case "prepare":
                    callback.onSuccess(100, "", "");
                    break;
                case "startPlay":
                    callback.onSuccess(102, "", "");
                    break;
                case "subscribeDeviceStatus":
                    callback.onSuccess(103, "", "");
                    break;
                case "stopPlay":
                    callback.onSuccess(107, "", "");
                    break;
                case "pausePlay":
                    break;
                default:
                    callback.onFailure(-1002, "unknown function " + function, "");
            }
        }
    }

    @Override
    public void callV2(String params, IRemoteControlCallback callback) throws RemoteException {
        String function = "";
        try {
            JSONObject call = new JSONObject(params);
            calls.add(call);
            function = call.optString("functionName");
        } catch (Exception ignored) {
            // answered below as a call without an answer
        }
        System.out.println("plug-in -> host call: " + params);
        String answer = answers.get(function);
        if (answer == null) {
            callback.onFailure(-1, "the host has no answer for " + function, "");
            return;
        }
        String[] parts = answer.split(",", 3);
        int code = Integer.parseInt(parts[0].trim());
        String msg = parts.length > 1 ? parts[1] : "";
        String data = parts.length > 2 ? parts[2] : "";
        if (code < 0) {
            callback.onFailure(code, msg, data);
        } else {
            callback.onSuccess(code, msg, data);
        }
    }
}
