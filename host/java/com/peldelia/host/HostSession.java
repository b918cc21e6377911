/*
 * Runs the host's steps inside one Robolectric test. run reads the steps from the system property,
 * takes the options out, wires the plug-in's services and test doubles, then hands each step with
 * its parameters to runStep. Most steps end by letting the looper run and calling showScreens.
 * showScreens opens the activities the plug-in started, closes finished ones, and writes the top
 * screen, dialog, popup and overlays as numbered PNGs. The fields shown and stopped model the
 * activity stack, shots and toasts count output across steps, and find and scrollTo search the
 * roots popup, dialog, then screen.
 */
package com.peldelia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback;
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface;
import com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.peldelia.iotplugin.aidlservice.RemoteControlService;
import com.peldelia.iotplugin.aidlservice.SecurityControlService;
import com.peldelia.iotplugin.ui.floating.FloatingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The host's session: runs the steps HostExample was given, inside Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {
    /**
     * A token in this list begins a new step, and every token after it up to the next such token
     * is a parameter, so a parameter spelled like a step name splits the step; hold takes a view
     * and a number of seconds.
     */
    private static final List<String> STEPS = Arrays.asList("app", "activity", "remote", "media", "click", "type", "hold", "back", "wait");

    private HostService host;
    /**
     * Controllers in the order their activities were opened; the last one not finishing is the
     * top, and at the end of run they are closed from last to first.
     */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    private File out = new File("target/host-out");
    /**
     * Counts the PNGs written, so file names sort in the order the screens were shown.
     */
    private int shots;
    /**
     * Index of the first toast in the shadow's shown-toast list not yet printed; it persists
     * across showScreens calls so each toast is handled once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // A mutable copy, because the loop below removes each option and its value in place; with
        // no property the session only starts the application.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty(HostExample.ARGS_PROPERTY, "app")
                .split(HostExample.SEPARATOR)));
        Application app = RuntimeEnvironment.getApplication();
        // Installed before any plug-in code runs, so the plug-in's first bind to the host reaches
        // this HostService.
        host = HostService.install(app);
        // Each option branch removes the value first (at i + 1), then the flag, and steps i back
        // so the next token is not skipped; for example [app, --log, wait, 3] becomes [app, wait,
        // 3] and the loop resumes at wait.
        for (int i = 0; i < args.size(); i++) {
            if (args.get(i).equals("--answer")) {
                // Splits on the first '=' only, so "f=0,ok,a=b" maps f to "0,ok,a=b"; without '='
                // the answer is an empty string.
                String[] kv = args.remove(i + 1).split("=", 2);
                host.answers.put(kv[0], kv.length > 1 ? kv[1] : "");
                args.remove(i--);
            } else if (args.get(i).equals("--grant")) {
                String permission = args.remove(i + 1);
                shadowOf(app).grantPermissions(permission);
                // The overlay permission is a system setting, not a runtime grant.
                ShadowSettings.setCanDrawOverlays(android.provider.Settings.canDrawOverlays(app)
                        || permission.equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW));
                // Removes the flag itself after its permission value was taken.
                args.remove(i--);
            } else if (args.get(i).equals("--log")) {
                // Routes the plug-in's android.util.Log output to standard output.
                ShadowLog.stream = System.out;
                args.remove(i--);
            } else if (args.get(i).equals("--out")) {
                out = new File(args.remove(i + 1));
                args.remove(i--);
            }
        }
        // Created before the first screenshot; write puts its files here.
        out.mkdirs();
        // The system serves the plug-in's own floating-window and media services when the plug-in binds them.
        Intent floating = new Intent(app, FloatingService.class);
        // The binder comes from a service built and created now, so every bindService by the
        // plug-in for this intent gets this one instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(floating, floating.getComponent(),
                Robolectric.buildService(FloatingService.class).create().get().onBind(floating));
        // The same for the media service the plug-in binds in its own package; the media step
        // builds a separate instance of it.
        Intent security = new Intent(app, SecurityControlService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(security, security.getComponent(),
                Robolectric.buildService(SecurityControlService.class).create().get().onBind(security));
        // Set before any step, so the plug-in sees WiFi and a mounted card from its first check.
        onWifi(app);
        cardMounted(app);
        // A microphone that gives 20 ms of quiet sound per read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Reports every read as full without writing into the buffer, so the caller keeps
            // whatever its array held; the sleep paces reads at real time.
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the reading thread can still see it after
                    // this read returns.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        System.out.println("host: plug-in application " + app.getClass().getName() + " started");
        // i is advanced inside the loop: for example "activity Main a=1 click ok" runs activity
        // with [Main, a=1], then click with [ok].
        for (int i = 0; i < args.size(); ) {
            String step = args.get(i++);
            List<String> params = new ArrayList<>();
            while (i < args.size() && !STEPS.contains(args.get(i))) {
                params.add(args.get(i++));
            }
            runStep(step, params);
        }
        // The last step's work gets two more seconds before the screens are closed, top first, so
        // each onDestroy runs; the final second lets work posted by those destroys run.
        settle(2);
        for (int i = shown.size() - 1; i >= 0; i--) {
            close(shown.get(i));
        }
        settle(1);
    }

    private void runStep(String step, List<String> params) throws Exception {
        switch (step) {
            case "app":
                // The application was already created by Robolectric; this step only lets its
                // start-up work run.
                settle(1);
                break;
            case "activity":
                openActivity(params.get(0), params.subList(1, params.size()));
                break;
            case "remote":
                remote(params);
                break;
            case "media":
                media(params);
                break;
            case "click":
                View view = scrollTo(params.get(0));
                System.out.println("host: click " + params.get(0) + (view == null ? " (not on screen)" : ""));
                // Climbs from a matched label to its nearest clickable ancestor, such as a list
                // row, stopping at the root, whose parent is not a View.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view != null) {
                    view.performClick();
                }
                settle(3);
                showScreens();
                break;
            case "type":
                View field = scrollTo(params.get(0));
                // Only a TextView, and so an EditText, takes text; later parameters are joined
                // with single spaces into one string.
                System.out.println("host: type into " + params.get(0) + (field instanceof TextView ? "" : " (not on screen)"));
                if (field instanceof TextView) {
                    ((TextView) field).setText(String.join(" ", params.subList(1, params.size())));
                }
                break;
            case "hold":
                View held = scrollTo(params.get(0));
                System.out.println("host: hold " + params.get(0) + (held == null ? " (not on screen)" : ""));
                if (held != null) {
                    // Holds for params[1] seconds after the long click, then sends ACTION_UP at
                    // the view's centre so code waiting for the finger to lift sees the release.
                    held.performLongClick();
                    settle(Integer.parseInt(params.get(1)));
                    held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, held.getWidth() / 2f, held.getHeight() / 2f, 0));
                }
                settle(3);
                showScreens();
                break;
            case "back":
                // Finishing is not handled here: showScreens later finds the finishing activity,
                // closes it and brings back the one below.
                topController().get().onBackPressed();
                settle(2);
                showScreens();
                break;
            case "wait":
                settle(Integer.parseInt(params.get(0)));
                showScreens();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Looks the name up in the manifest's activities; the "." prefix makes "MainActivity" match
     * "a.b.MainActivity" but not "a.b.OtherMainActivity", and if several match, the last listed
     * wins.
     */
    private void openActivity(String name, List<String> extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        String className = null;
        for (ActivityInfo info : activities) {
            if (info.name.endsWith("." + name)) {
                className = info.name;
            }
        }
        if (className == null) {
            System.out.println("host: the plug-in has no activity " + name);
            return;
        }
        // The same host extras the activity would get from the real host.
        Intent intent = new Intent().setClassName(app, className).putExtras(extras(extras));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        System.out.println("host: open " + name + " " + intent.getExtras());
        // open pauses and stops the current top around the new screen's setup, as Android orders
        // those calls.
        open(type, intent);
        settle(3);
        showScreens();
    }

    /** The host's extras: true/false, numbers for __themeId, a comma list for roomList, a Locale. */
    public static Bundle extras(List<String> pairs) {
        // Example: [on=true, __themeId=2, roomList=a,b, locale=zh-CN, mac=x=y] gives boolean true,
        // int 2, String[]{a, b}, a Locale and the String "x=y".
        Bundle bundle = new Bundle();
        for (String pair : pairs) {
            String[] kv = pair.split("=", 2);
            String key = kv[0];
            String value = kv.length > 1 ? kv[1] : "";
            // The boolean test comes before the key tests, so "__themeId=true" is stored as a
            // boolean, not an int.
            if (value.equals("true") || value.equals("false")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (key.equals("__themeId")) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (key.equals("roomList")) {
                bundle.putStringArray(key, value.split(","));
            } else if (key.equals("locale")) {
                bundle.putSerializable(key, Locale.forLanguageTag(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    private void remote(List<String> params) throws Exception {
        // Each remote step builds a fresh RemoteControlService; asInterface on a binder from this
        // process returns the Stub itself, so callV2 runs directly on this thread.
        IBinder binder = Robolectric.buildService(RemoteControlService.class).create().get().onBind(new Intent());
        IHostRemoteControlInterface plugin = IHostRemoteControlInterface.Stub.asInterface(binder);
        // The JSON was split into tokens at spaces on the command line; joining with spaces
        // rebuilds it.
        String json = String.join(" ", params);
        System.out.println("host -> plug-in: " + json);
        plugin.callV2(json, new IRemoteControlCallback.Stub() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                System.out.println("plug-in -> host: onSuccess " + code + " " + msg + " " + data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                System.out.println("plug-in -> host: onFailure " + code + " " + msg + " " + data);
            }
        });
        settle(3);
        showScreens();
    }

    /**
     * Built on the first media step and kept, so all media steps talk to one service instance with
     * the same Surface.
     */
    private IPluginMediaInterface media;
    private Surface surface;

    private void media(List<String> params) throws Exception {
        if (media == null) {
            IBinder binder = Robolectric.buildService(SecurityControlService.class).create().get().onBind(new Intent());
            media = IPluginMediaInterface.Stub.asInterface(binder);
            // Made once with the binder, so every mediaControl call passes the same Surface
            // object.
            surface = new Surface(new SurfaceTexture(0));
        }
        String json = String.join(" ", params);
        System.out.println("host -> plug-in media: " + json);
        media.mediaControl(surface, json, new IPluginMediaCallback.Stub() {
            @Override
            public void onFailure(int requestId, String errorMsg, String rawMsg) {
                System.out.println("plug-in -> host media: onFailure " + requestId + " " + errorMsg + " " + rawMsg);
            }

            @Override
            public void onStatus(int status, String statusMsg) {
                System.out.println("plug-in -> host media: onStatus " + status + " " + statusMsg);
            }

            @Override
            public void onSuccess(int requestId, String json, String rawMsg) {
                System.out.println("plug-in -> host media: onSuccess " + requestId + " " + json + " " + rawMsg);
            }
        });
        settle(3);
        showScreens();
    }

    /** The phone is on WiFi; gives the WiFi network's capabilities. */
    public static NetworkCapabilities onWifi(Application app) {
        // Capabilities are set for whatever getActiveNetwork returns, so a lookup of the active
        // network's capabilities reports the WiFi transport.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        return wifi;
    }

    /** A mounted card with free space. */
    public static void cardMounted(Application app) {
        // The card is mounted, and StatFs on the app's external files folder reports 100,000
        // blocks, of which 50,000 are free and available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 50_000, 50_000);
    }

    /** Lets the main looper run until the condition holds, for at most the given seconds; tells whether it held. */
    public static boolean waitFor(int seconds, BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each tick of 100 ms, real and virtual; with seconds = 10
        // there are at most 100 ticks, and a condition already true returns at once without
        // idling.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** As waitFor, for at most 10 seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The same test with a limit of 10 seconds.
        return waitFor(10, condition);
    }

    /** Lets the plug-in's threads and the main looper run for a while, in step with the clock. */
    public static void settle(int seconds) throws InterruptedException {
        // The real sleep lets the plug-in's background threads run while the looper's virtual
        // clock moves the same amount; settle(3) is 30 ticks, about three seconds of each.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Finishing activities stay in shown; skipping them makes the top the last one still alive, or
     * null when none is.
     */
    private ActivityController<? extends Activity> topController() {
        ActivityController<? extends Activity> top = null;
        for (ActivityController<? extends Activity> controller : shown) {
            if (!controller.get().isFinishing()) {
                top = controller;
            }
        }
        return top;
    }

    private Activity top() {
        ActivityController<? extends Activity> top = topController();
        return top == null ? null : top.get();
    }

    /**
     * Screens paused and stopped because another opened above them; closeFinished restarts them
     * and close destroys them without stopping them twice.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();

    /** Opens a screen over the one on top, which stops as Android stops it. */
    private void open(Class<? extends Activity> type, Intent intent) {
        // stopped.add returns false for a screen already covered, so it is not paused or stopped a
        // second time.
        ActivityController<? extends Activity> below = topController();
        boolean covers = below != null && stopped.add(below);
        if (covers) {
            below.pause();
        }
        // setup runs create, start, postCreate, resume and visible; the screen below is stopped
        // only after this, as Android stops it.
        shown.add(Robolectric.buildActivity(type, intent).setup());
        if (covers) {
            below.stop();
        }
    }

    /** Closes the screens that finished; the one below comes back. */
    private void closeFinished() {
        // Closed controllers stay in shown; close skips ones already destroyed, so the final close
        // in run is harmless.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(shown)) {
            if (controller.get().isFinishing()) {
                close(controller);
            }
        }
        ActivityController<? extends Activity> top = topController();
        if (top != null && stopped.remove(top)) {
            // Only a screen that was covered gets onRestart, onStart and onResume; one that was
            // never stopped stays as it is.
            top.restart().resume();
        }
    }

    /** Closes a screen as Android does, so its onDestroy runs. */
    private void close(ActivityController<? extends Activity> controller) {
        // A stopped screen goes straight to destroy; a running one is paused and stopped first, as
        // Android orders it.
        if (!controller.get().isDestroyed()) {
            (stopped.remove(controller) ? controller : controller.pause().stop()).destroy();
        }
    }

    /**
     * Keys of view identity plus URL, or plus "surface", so each page or surface is announced
     * once; a new URL in the same web view is announced again.
     */
    private final Set<String> loadedPages = new HashSet<>();

    /** Plays the browser: tells each web view showing a page that the page has loaded. */
    private void loadPages(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            // Only a web view with a loaded URL and a WebViewClient gets onPageFinished, so the
            // client's own handling runs.
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && shadowOf(web).getWebViewClient() != null
                    && loadedPages.add(System.identityHashCode(web) + url)) {
                System.out.println("host: page loaded " + url);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                && view.getWidth() > 0 && loadedPages.add(System.identityHashCode(view) + "surface")) {
            // The display gives a shown video view its surface, which Robolectric doesn't.
            ((TextureView) view).getSurfaceTextureListener()
                    .onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        } else if (view instanceof ViewGroup) {
            // Walks the whole view tree depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Follows the screens the plug-in opened, then writes the top screen and a showing dialog as PNGs. */
    private void showScreens() throws Exception {
        // Pages and surfaces get their callbacks before the settle, so content they trigger is
        // laid out before the screenshot.
        Dialog shownDialog = ShadowDialog.getLatestDialog();
        if (top() != null) {
            loadPages(top().getWindow().getDecorView());
        }
        if (shownDialog != null && shownDialog.isShowing()) {
            loadPages(shownDialog.getWindow().getDecorView());
        }
        settle(1);
        Activity top = top();
        // The first started intent is read from the top activity's shadow, or the application's
        // when no screen is open; later ones come from the application's.
        Intent next = top == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(top).getNextStartedActivity();
        while (next != null) {
            // An intent without a component is meant for another app or the system, so it is only
            // printed; an explicit one is opened as the next screen.
            if (next.getComponent() == null) {
                System.out.println("host: the plug-in asked the system for " + next + " " + next.getExtras());
            } else {
                System.out.println("host: the plug-in opened " + next.getComponent().getShortClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                open(type, next);
                settle(2);
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Closing finished screens can change the top, so it is read again before the screenshot.
        closeFinished();
        top = top();
        if (top != null) {
            write(top.getClass().getSimpleName(), top.getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
        // A popup is written only when it belongs to the top screen; see shownPopup.
        PopupWindow popup = shownPopup();
        if (popup != null) {
            write(popup.getClass().getSimpleName(), popup.getContentView());
        }
        // A window the plug-in lays over other apps, such as the floating monitor.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                write("OverlayWindow", view);
            }
        }
        // The toasts shown since, each once; the plug-in's (ToastTools) reuse one view, which holds the latest text.
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // A toast is printed only when the next toast has a different view, since a shared view
        // already holds the later text; for toasts A, B, C on one view, only C prints.
        for (; toasts < shownToasts.size(); toasts++) {
            View view = shownToasts.get(toasts).getView();
            if (view != null && (toasts + 1 == shownToasts.size() || shownToasts.get(toasts + 1).getView() != view)) {
                System.out.println("host: toast " + texts(view).trim());
            }
        }
    }

    /** The latest popup while it shows over the screen on top. */
    private PopupWindow shownPopup() {
        // Only the latest popup is considered, and only while it shows with a content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) {
            return null;
        }
        Context context = popup.getContentView().getContext();
        // Unwraps theme and other context wrappers down to an activity; a popup from another
        // activity or the application context yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == top() ? popup : null;
    }

    private void write(String name, View view) throws Exception {
        // A view not yet laid out has no size and is skipped without using a file number, so the
        // numbering has no gaps.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The count is padded to two digits, for example the third shot of MainActivity is
        // "03-MainActivity.png"; Locale.ROOT keeps the digits ASCII.
        File file = new File(out, String.format(Locale.ROOT, "%02d-%s.png", ++shots, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("host: screen " + name + " -> " + file + " " + texts(view));
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // An invisible or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView with text, buttons included, adds "[text] ", in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The popup, the dialog on top and the screen, where they show. */
    private View[] roots() {
        // Order matters: find and scrollTo search the popup first, then the dialog, then the
        // screen; missing roots are null and callers skip them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shownPopup();
        return new View[] {popup == null ? null : popup.getContentView(),
                dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                top() == null ? null : top().getWindow().getDecorView()};
    }

    /** The view as find gives it; one not on screen is scrolled to, as a user would: each list down, then up, half a list at a time. */
    private View scrollTo(String idOrText) {
        // A view already findable is returned without scrolling anything.
        View view = find(idOrText);
        if (view != null) {
            return view;
        }
        List<View> lists = new ArrayList<>();
        for (View root : roots()) {
            if (root != null) {
                lists(root, lists);
            }
        }
        for (View list : lists) {
            // Each list is tried downwards, then back upwards, half its height per scroll, for
            // example 400 px for an 800 px list; the list is left where the view was found.
            for (int direction = 1; view == null && direction >= -1; direction -= 2) {
                while (view == null && list.canScrollVertically(direction)) {
                    list.scrollBy(0, direction * list.getHeight() / 2);
                    // Idling lets a RecyclerView bind the rows scrolled into view before find
                    // looks again.
                    shadowOf(Looper.getMainLooper()).idle();
                    view = find(idOrText);
                }
            }
        }
        return view;
    }

    private static void lists(View view, List<View> found) {
        // Only lists shown with some height are kept; the recursion goes on inside them, so nested
        // lists follow their outer list.
        if ((view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView)
                && view.isShown() && view.getHeight() > 0) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The view with this id name, else the first one showing this text: in the popup, the dialog on top, then the screen. */
    private View find(String idOrText) {
        // getIdentifier returns 0 when the app has no id of that name, and then only the text
        // search runs.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idOrText, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            // The id lookup may return a hidden view; the text search below only matches shown
            // views.
            View view = root == null ? null : id != 0 ? root.findViewById(id) : null;
            view = view != null || root == null ? view : withText(root, idOrText);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // The whole text must equal the argument exactly, case included; the first match in
        // depth-first order wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
