package com.zalvador.meteodata.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.zalvador.meteodata.common.Constants;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.sqlite.DBConfig;
import com.zalvador.meteodata.sqlite.HEDB;
import com.zalvador.meteodata.ui.WActStack;
import com.zalvador.meteodata2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.DataServer;

/**
 * Runs the app as its users do, under Robolectric: the stand-in data server on this machine, the setting that
 * points the app at it, the manifest's launcher activity, and the person's part of the start (the consent panel,
 * the policy popup). Tests and the start use it.
 */
public final class AppRun {

    private static DataServer server;
    /** The app's process-wide statics as a fresh process has them (Robolectric keeps statics between tests). */
    private static final Class<?>[] PROCESS_STATE = {LData.class, Constants.class, HEDB.class, WActStack.class, DBConfig.class};
    private static final Map<Field, Object> FRESH = new HashMap<>();

    static {
        for (Class<?> type : PROCESS_STATE) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        FRESH.put(field, field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private AppRun() {
    }

    /** Puts the app's statics back as a new process has them. */
    private static void freshProcess() {
        // A device's public folders (Pictures…) lie under its external storage, where FileProvider's external-path
        // looks; a new process has no FileProvider roots cached yet.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<Field, Object> entry : FRESH.entrySet()) {
            try {
                entry.getKey().set(null, entry.getValue());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the stand-in server once per JVM and points the app at it. */
    public static synchronized DataServer server() throws IOException {
        if (server == null) {
            server = DataServer.start(0);
        }
        System.setProperty("meteodata.server", server.url());
        return server;
    }

    /** Lets the main looper run (and its clock move on) until the condition holds; false after the timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits the given time with the main looper running. */
    public static void settle(long millis) {
        waitUntil(() -> false, millis);
    }

    /** Builds and shows the activity that the app started last, or null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent of the next started activity of this type (those of other types started before it are passed over), or null. */
    public static Intent started(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The next started activity of this type, shown; those of other types started before it are passed over. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = started(type);
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity of the manifest, started as the launcher starts it. */
    public static Activity launch() throws IOException {
        server();
        freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // An installed app is signed; Robolectric's package has no signature until the host gives it one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        try {
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            main.setClassName(app, launcher.activityInfo.name);
            return Robolectric.buildActivity(type, main).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start: the launcher, consent, location, the nearest station, the policy popup, then the next screen. */
    public static Activity start() throws IOException {
        LoadingAct loading = (LoadingAct) launch();
        screenshot(loading, "loading");
        loading.findViewById(R.id.permission_confirm).performClick();
        if (!waitUntil(() -> loading.popupWindow != null && loading.popupWindow.isShowing(), 20000)) {
            throw new AssertionError("the policy popup never showed");
        }
        loading.popupWindow.getContentView().findViewById(R.id.btn_agree).performClick();
        settle(200);
        return next();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle(200);
    }

    /** Types into a text field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view of the screen and lets the app answer (network included) for the given time. */
    public static void tap(Activity activity, int id, long settleMillis) {
        activity.findViewById(id).performClick();
        settle(settleMillis);
    }

    /** Logs in on the login screen, as a person does; true when the screen closed with RESULT_OK. */
    public static boolean logIn(Activity login, String user, String password) {
        type(login, R.id.login_name, user);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_login_button).performClick();
        return waitUntil(login::isFinishing, 10000) && shadowOf(login).getResultCode() == Activity.RESULT_OK;
    }

    /** The last toast's text, or null. */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
