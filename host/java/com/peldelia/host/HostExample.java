package com.peldelia.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The smart-home host's part, played under Robolectric (the Android host here): starts the plug-in,
 * opens its activities with the host's intent extras, binds its services and sends them the host's
 * JSON, answers the plug-in's calls to the host, and prints what comes back. Steps (in order):
 * <pre>
 *   app                              start the plug-in's Application only
 *   activity NAME [key=value ...]    open an activity (simple class name) with the host's extras
 *   remote JSON                      bind RemoteControlService and send JSON through callV2
 *   media JSON                       bind SecurityControlService and send mediaControl(surface, JSON)
 *   click ID_NAME|TEXT               click the view with this id, else the one showing this text, on top
 *   type ID_NAME TEXT                type text into the field with this id
 *   back                             press back on the screen on top
 *   wait SECONDS                     let the plug-in run
 * Options:
 *   --answer FUNCTION=CODE,MSG,DATA  the host's answer to the plug-in's call FUNCTION (DATA may hold
 *                                    commas; a negative CODE answers onFailure)
 *   --grant PERMISSION               grant a runtime permission (e.g. android.permission.RECORD_AUDIO)
 *   --log                            print the plug-in's log
 *   --out DIR                        folder for the screenshots (default target/host-out)
 * </pre>
 * Each screen that shows is written as a PNG. Started by ./start (README).
 */
public final class HostExample {
    static final String ARGS_PROPERTY = "host.args";
    static final String SEPARATOR = "\u001f";

    private HostExample() {
    }

    public static void main(String[] args) {
        // Robolectric loads the plug-in in its own class loader: the steps cross over as a property.
        System.setProperty(ARGS_PROPERTY, String.join(SEPARATOR, args));
        Result result = new JUnitCore().run(Request.method(HostSession.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
