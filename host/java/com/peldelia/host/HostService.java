package com.peldelia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;

import org.json.JSONObject;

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

    /** Serves the plug-in's bind to the host. */
    public static HostService install(Application app) {
        HostService host = new HostService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, NAME),
                new ComponentName(app, NAME), host);
        return host;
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
