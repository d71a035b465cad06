/*
 * Robolectric tests of the account features, run end to end. Each test starts the app through
 * AppRun and drives its real screens with clicks and typed text. It then checks the result on
 * screen, in the SPUtils preferences, in LData's session fields, and on the server reached through
 * AppRun.server(). Static helpers open the me-centre tab, read the next started screen, find shown
 * dialogs, pick dictionary entries, draw lock gestures and make QR pictures. Others call the
 * server over HTTP directly, to create users or read its answers. Native graphics mode lets
 * bitmaps be really compressed and drawn.
 */
package com.zalvador.meteodata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The account jobs after the start: each from the launcher, through the app's own screens, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Runs after each test. It undoes the two global settings that some tests change: the camera
     * picture path and the permission to install packages.
     */
    @After
    public void placeBack() {
        // Set only by the scan test. Clearing it keeps a later capture screen from reading an old
        // QR file.
        System.clearProperty("meteodata.camera");
        // Robolectric keeps this between tests
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    // ------------------------------------------------------------------ helpers of this area

    /** The start, then the login reminder's screen with this user. */
    static MainAct startLoggedIn(String user, String password) throws Exception {
        // AppRun.start() is expected to show MainAct with the login reminder on top. The cast and
        // next(LoginAct) both depend on that order.
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        // Fails with the user's name in the message, so a login failure is clear in the report.
        assertTrue("login of " + user, AppRun.logIn(login, user, password));
        return main;
    }

    /** The me-centre tab of MainAct. */
    static void meTab(MainAct main) {
        // Child 4 of the bottom bar is the me-centre tab. The settle gives the tab switch time
        // before callers read its views.
        main.getBottomBar().getChildAt(4).performClick();
        AppRun.settle(300);
    }

    /** The class name of the next screen the app started, or null. */
    static String nextStarted() {
        // Takes the next intent from Robolectric's queue of started activities, so each call uses
        // up one start. Two checks in a row each see their own click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        String name = intent.getComponent().getClassName();
        // Keeps only the simple class name: a.b.AboutAct becomes AboutAct.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A user made on the server as its registration takes one (the web form), so a test can change it freely. */
    static String newUser(String mail, String password) throws Exception {
        // Sends the user details as JSON, URL-encoded into the userinfo form field. A status other
        // than "0" fails the test at once. The mail is returned because it is the login name.
        JSONObject form = new JSONObject();
        form.put("email", mail);
        form.put("password", password);
        form.put("username", "测试用户");
        JSONObject answer = JSON.parseObject(post("/app/Rest/userService/userregister",
                "userinfo=" + URLEncoder.encode(form.toJSONString(), "UTF-8")));
        assertEquals("0", answer.getString("status"));
        return mail;
    }

    /**
     * The \A delimiter makes Scanner return the whole UTF-8 body as one token. An empty body would
     * make next() throw.
     */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(AppRun.server().url() + path).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    static String post(String path, String form) throws Exception {
        // Form POST. The body is written and its stream closed before the answer is read.
        // getInputStream throws on an HTTP error status, so a refused request fails the test.
        HttpURLConnection conn = (HttpURLConnection) new URL(AppRun.server().url() + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    /**
     * Takes a full URL, not a server path, since it fetches the download address the server itself
     * gives out.
     */
    static byte[] getBytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A QR image of the text, as a picture file the camera stand-in can see. */
    static File qrPicture(String text) throws Exception {
        // Encodes the text as a 400×400 QR matrix with a UTF-8 hint, then copies it into a bitmap
        // pixel by pixel: black for set modules, white for the rest.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A temporary PNG, deleted when the JVM exits. Tests pass its path through the
        // meteodata.camera property.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a gesture on the lock screen through the given points (1–9, by rows). */
    static void drawGesture(Activity lock, int... points) {
        // The last child of the lock screen's frame is taken to be the drawing view, and all
        // touches go to it.
        FrameLayout frame = lock.findViewById(R.id.framelayout);
        View drawl = frame.getChildAt(frame.getChildCount() - 1);
        // Splits the screen width into a 3×3 grid of square blocks and aims at block centres. On a
        // 1080px-wide screen a block is 360px. Point 6 is column (6−1)%3 = 2 and row (6−1)/3 = 1,
        // so it lands at (900, 540).
        int block = lock.getResources().getDisplayMetrics().widthPixels / 3;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = ((points[i] - 1) % 3) * block + block / 2f;
            float y = ((points[i] - 1) / 3) * block + block / 2f;
            // The first point is a DOWN and the rest are MOVEs 10ms apart, all with the same down
            // time t. After the last point, an UP 5ms later at the same spot ends the stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            drawl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == points.length - 1) {
                drawl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppRun.settle(100);
    }

    /** The dialog on screen that holds this view, waited for a few seconds. */
    static Dialog shownDialogWith(int id) {
        // A one-element array lets the lambda pass out what it found. The assert after the wait
        // turns a 5s timeout into a failure that names the view id.
        Dialog[] shown = new Dialog[1];
        AppRun.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Robolectric's list of shown dialogs also keeps ones already closed, hence the
                // isShowing check. When several match, the last one in the list wins.
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        }, 5000);
        assertNotNull("no dialog on screen with view " + id, shown[0]);
        return shown[0];
    }

    /** Picks an entry of a registration dictionary through its picker. */
    static void pick(FragmentActivity activity, int field, int position) {
        activity.findViewById(field).performClick();
        AppRun.settle(100);
        // The picker is a DialogFragment found by the tag RegisterPicker. Its list lives in the
        // fragment's dialog, not in the activity.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RegisterPicker");
        ListView list = picker.getDialog().findViewById(R.id.register_picker_list);
        // performItemClick needs a row view, so the adapter builds one for that position. The
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle(100);
    }

    // ------------------------------------------------------------------ the jobs

    /** The start offers the server's new version and downloads it; so does the me-centre's version row. */
    @Test
    public void updateOfferedAtStartAndInTheMeCentreIsDownloadedFromTheServersUrl() throws Exception {
        // The start is expected to offer an update, download it into the app's folder, and match
        // the server's bytes. The me-centre's version row then offers it again with a new dialog.
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        // The server's latest version is fetched first, so the dialog text and the file can be
        // checked against it. The content field is itself a JSON string, hence the double parse.
        JSONObject version = JSON.parseObject(JSON.parseObject(get("/app/Rest/getLastVer")).getString("content"));
        byte[] apk = getBytes(version.getString("url"));
        Dialog ask = shownDialogWith(R.id.tip_bottom_update);
        String tip = ((TextView) ask.findViewById(R.id.tip_content)).getText().toString();
        assertTrue(tip, tip.endsWith("版本号：" + version.getString("verName")));
        // The tip must start with the first ";"-separated part of verDesc and a newline, and end
        // with the version-number label.
        assertTrue(tip, tip.startsWith(version.getString("verDesc").split(";")[0] + "\n"));
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true); // the person allows this source
        ask.findViewById(R.id.tip_bottom_update).performClick();
        // The file is named meteodata + verName + .apk in the external Downloads folder. The test
        // waits up to 10s for it, then compares it byte for byte with the package fetched above.
        File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "meteodata" + version.getString("verName") + ".apk");
        assertTrue(AppRun.waitUntil(file::isFile, 10000));
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));

        meTab(main);
        main.findViewById(R.id.myself_version).performClick();
        // The row's label must also change to name the new version.
        assertEquals("有新版本 " + version.getString("verName"), text(main, R.id.myself_version_tv));
        Dialog again = shownDialogWith(R.id.tip_bottom_update); // the me-centre's own answer
        // A different dialog object shows that the me-centre built its own, rather than reusing
        // the one from the start.
        assertTrue(again != ask);
        again.findViewById(R.id.tip_bottom_update).performClick();
        // the package is downloaded whole, then refused by the signature check, as the server's package is not signed
        assertTrue(AppRun.waitUntil(() -> "安装新版本出错，请重新安装".equals(AppRun.lastToast()), 10000));
    }

    /** A wrong password gets the server's refusal; the right one logs in and keeps the session. */
    @Test
    public void logInRefusesAWrongPasswordAndKeepsTheSessionOfTheRightOne() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        AppRun.type(login, R.id.login_name, "demo");
        AppRun.type(login, R.id.login_password, "demo12345");
        login.findViewById(R.id.login_login_button).performClick();
        // The refusal arrives as a toast after the server answers, so the test waits for it. The
        // screen stays open, so the right password is tried on the same screen.
        assertTrue(AppRun.waitUntil(() -> "密码错误，请重新输入".equals(AppRun.lastToast()), 5000));
        assertFalse(login.isFinishing());
        assertTrue(AppRun.logIn(login, "demo", "demo1234"));
        // The session ID the server holds for demo must match both the in-memory session and the
        // copy saved in preferences, so login writes both.
        JSONObject user = AppRun.server().state.user("demo");
        assertEquals(user.getString("SID"), LData.userInfo.getSID());
        assertEquals("demo", SPUtils.getInstance().getUserID(main));
        assertEquals(user.getString("SID"), JSON.parseObject(SPUtils.getInstance().getUserInfo(main), UserInfo.class).getSID());
        // The promotion code saved at login is the same one the invite test later expects to see
        // shared.
        assertEquals("MD2016", SPUtils.getInstance().getUserPromotionCode(main));
        meTab(main);
        assertEquals("演示用户", text(main, R.id.myself_user_login_name));
    }

    /** Register a new e-mail on RegisterActivity; back on login its fields are filled in and log in. */
    @Test
    public void registerANewEmailThenLogInWithIt() throws Exception {
        AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        login.findViewById(R.id.login_register_button).performClick();
        RegisterActivity register = AppRun.next(RegisterActivity.class);
        // Registration opens with a tip dialog that must be closed first. The test then waits up
        // to 5s for the country list before typing.
        shownDialogWith(R.id.tip_ok).findViewById(R.id.tip_ok).performClick();
        assertTrue(AppRun.waitUntil(() -> !register.country.isEmpty(), 5000));
        // nanoTime makes the address unique on every run, so a second run does not hit an address
        // that is already registered.
        String mail = "register." + System.nanoTime() + "@example.com";
        AppRun.type(register, R.id.et_reg_username, mail);
        AppRun.type(register, R.id.et_reg_pwd, "cloudy2024x");
        AppRun.type(register, R.id.et_reg_repwd, "cloudy2024x");
        AppRun.type(register, R.id.et_reg_mobile_phone, "13800000000");
        AppRun.type(register, R.id.et_reg_name, "王晴");
        AppRun.type(register, R.id.et_reg_major, "大气科学");
        pick(register, R.id.et_reg_nation, 0);
        // the picker's list comes back whole from a parcel, as when the system rebuilds the screen
        register.findViewById(R.id.et_reg_province).performClick();
        AppRun.settle(100);
        DialogFragment picker = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("RegisterPicker");
        // Writes the picker's arguments to a Parcel, rewinds with setDataPosition(0), and reads
        // them back with the test's class loader. It then checks that province entry 1 keeps its
        // name and code.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(picker.getArguments());
        parcel.setDataPosition(0);
        List<com.zalvador.meteodata.bean.RegisterDictInfo.NameAndCode> parcelled =
                parcel.readBundle(getClass().getClassLoader()).getParcelableArrayList("bean_listprovice");
        assertEquals(register.provice.get(1).getN(), parcelled.get(1).getN());
        assertEquals(register.provice.get(1).getC(), parcelled.get(1).getC());
        // This picker is only inspected and then closed; the real province pick follows through
        // the helper.
        picker.dismiss();
        AppRun.settle(100);
        pick(register, R.id.et_reg_province, 1);
        pick(register, R.id.et_reg_intent, 0);
        pick(register, R.id.et_reg_record, 0);
        assertEquals("天津", text(register, R.id.et_reg_province));
        AppRun.screenshot(register, "register");
        register.findViewById(R.id.btn_reg_register).performClick();
        assertTrue(AppRun.waitUntil(register::isFinishing, 5000));
        // Passes the finished registration screen's result to login, which is expected to fill in
        // its two fields from it.
        AppRun.returnResult(login, register);
        assertEquals(mail, text(login, R.id.login_name));
        assertEquals("cloudy2024x", text(login, R.id.login_password));
        login.findViewById(R.id.login_login_button).performClick();
        assertTrue(AppRun.waitUntil(login::isFinishing, 5000));
        assertEquals(mail, LData.userInfo.getUserMail());
        assertEquals("王晴", LData.userInfo.getName());
        // The server keeps the province as a code, not as the name shown in the field.
        assertEquals("120000", AppRun.server().state.user(mail).getString("reg_province"));
    }

    /** The home's scan button reads a web-login code; confirming logs the web page in as this user. */
    @Test
    public void scanningAWebLoginCodeLogsTheWebPageIn() throws Exception {
        MainAct main = startLoggedIn("demo", "demo1234");
        // The server issues a new web-login code. Its text becomes a QR picture, which the capture
        // screen reads through the meteodata.camera property.
        JSONObject code = JSON.parseObject(JSON.parseObject(get("/app/qrcode/addqrcode")).getString("content"));
        System.setProperty("meteodata.camera", qrPicture(code.getString("text")).getPath());
        main.findViewById(R.id.home_saoyisao).performClick();
        // The capture screen is passed over. After the settle, the confirmation screen must be the
        // next one started.
        AppRun.next(CaptureAct.class);
        AppRun.settle(300);
        ConfirmLoginAct confirm = AppRun.next(ConfirmLoginAct.class);
        assertNotNull(confirm);
        assertEquals("中国气象数据网网页登录", text(confirm, R.id.tv_act_confirm_login_ctx));
        AppRun.screenshot(confirm, "confirm-login");
        confirm.findViewById(R.id.btn_act_confirm_login_confirm).performClick();
        assertTrue(AppRun.waitUntil(confirm::isFinishing, 5000));
        assertEquals("网站登录成功", AppRun.lastToast());
        // Checked from the web side: asking the server about the same code now gives status 0 and
        // this user's login id.
        JSONObject web = JSON.parseObject(get("/app/qrcode/checkqrcode?qrcode=" + code.getString("qrcode")));
        assertEquals("0", web.getString("status"));
        assertEquals("demo", web.getJSONObject("content").getString("loginid"));
    }

    /** The me-centre's rows open their screens; the collection row logs in first and then opens the favourites; log out. */
    @Test
    public void meCentreRowsOpenTheirScreensAndLogOut() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class); // the reminder, passed over
        meTab(main);
        assertEquals("(未登录)", text(main, R.id.myself_user_login_name));
        assertEquals(View.GONE, main.findViewById(R.id.myself_back).getVisibility()); // no screen behind the tab
        // Without a login, the collection row opens LoginAct. Only after that login's result comes
        // back to MainAct does it go on to the favourites.
        main.findViewById(R.id.myself_collect_rl).performClick();
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, "weatherfan", "fan12345"));
        AppRun.returnResult(main, login);
        assertEquals("MyCollectionAct", nextStarted());
        assertEquals("云朵观察员", text(main, R.id.myself_user_login_name));
        AppRun.screenshot(main, "me-centre");
        // Parallel arrays: clicking rows[i] must start screens[i]. nextStarted uses up each start,
        // so every check sees only its own click.
        int[] rows = {R.id.myself_icon2, R.id.myself_shoppingcart, R.id.myself_order, R.id.myself_collect_rl,
                R.id.myself_invite_rl, R.id.myself_account_safety, R.id.myself_feedback_rl, R.id.myself_user_support_cfg,
                R.id.myself_about};
        String[] screens = {"UserInfoAct", "MyShoppingCartAct", "OrderAct", "MyCollectionAct", "InviteMemberAct",
                "UserAccountSafty", "FeedbackAct", "UserSupportAct", "AboutAct"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i], nextStarted());
        }
        // Log-out asks first. Confirming clears the in-memory session and the saved user info, and
        // the tab shows the logged-out name again.
        main.findViewById(R.id.myself_log_tv).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        assertEquals("(未登录)", text(main, R.id.myself_user_login_name));
        assertEquals(null, LData.userInfo);
        assertEquals("", SPUtils.getInstance().getUserInfo(main));
        // Once logged out, a row that needs a login sends to LoginAct instead of its own screen.
        main.findViewById(R.id.myself_order).performClick();
        assertEquals("LoginAct", nextStarted());
    }

    /** The profile shows the user; a picture from the gallery, cropped, becomes the avatar and is kept. */
    @Test
    public void profileShowsTheUserAndAPickedCroppedPictureBecomesTheAvatar() throws Exception {
        MainAct main = startLoggedIn("demo", "demo1234");
        meTab(main);
        main.findViewById(R.id.myself_icon2).performClick();
        UserInfoAct info = AppRun.next(UserInfoAct.class);
        JSONObject user = AppRun.server().state.user("demo");
        assertEquals(user.getString("userMail"), text(info, R.id.user_info_account));
        assertEquals(user.getString("address"), text(info, R.id.user_info_address));
        assertEquals(user.getString("regtime"), text(info, R.id.user_info_regTime));
        // The level text is the server's infoStatus turned into a label by UserLevelType.
        assertEquals(UserLevelType.getValue(user.getString("infoStatus")), text(info, R.id.user_info_level));
        info.findViewById(R.id.user_info_icon).performClick();
        // The chooser's gallery entry starts a GET_CONTENT intent. The test answers it itself with
        // a file URI of a plain 300×200 PNG.
        shownDialogWith(R.id.choose_image_choose_img).findViewById(R.id.choose_image_choose_img).performClick();
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 120, 200));
        File picture = new File(info.getCacheDir(), "sky.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture goes through the crop screen. Its OK result returns to the profile,
        // which saves the avatar path in preferences and in LData.
        CropImageAct crop = AppRun.next(CropImageAct.class);
        crop.findViewById(R.id.crop_image_btn_ok).performClick();
        AppRun.returnResult(info, crop);
        String avatar = SPUtils.getInstance().getUserImagePath(main);
        assertTrue(new File(avatar).isFile());
        assertEquals(avatar, LData.userImagePath);
        AppRun.screenshot(info, "profile");
        // After the view with id −1001 is clicked, the profile's result is passed to MainAct. The
        // me-centre icon must then show a picture.
        info.findViewById(-1001).performClick();
        AppRun.returnResult(main, info);
        assertNotNull(((ImageView) main.findViewById(R.id.myself_icon2)).getDrawable());
    }

    /** The profile's e-mail row changes the e-mail (a wrong password refused); the next login takes the new one. */
    @Test
    public void changedEmailHoldsForTheNextLogin() throws Exception {
        // A fresh user from newUser, so changing its e-mail leaves the shared demo account as it
        // was.
        String old = newUser("email." + System.nanoTime() + "@example.com", "drizzle2024");
        MainAct main = startLoggedIn(old, "drizzle2024");
        meTab(main);
        main.findViewById(R.id.myself_icon2).performClick();
        UserInfoAct info = AppRun.next(UserInfoAct.class);
        info.findViewById(R.id.user_info_email).performClick();
        ChangeEmailAct change = AppRun.next(ChangeEmailAct.class);
        String mail = "newemail." + System.nanoTime() + "@example.com";
        // A wrong password is tried first and must be refused, with the screen left open. The
        // right one is then typed over it.
        AppRun.type(change, R.id.change_email_psd, "drizzle2025");
        AppRun.type(change, R.id.change_email_new, mail);
        change.findViewById(R.id.tv_change_email_confirm).performClick();
        assertTrue(AppRun.waitUntil(() -> "密码错误，请重新输入".equals(AppRun.lastToast()), 5000));
        AppRun.type(change, R.id.change_email_psd, "drizzle2024");
        change.findViewById(R.id.tv_change_email_confirm).performClick();
        assertTrue(AppRun.waitUntil(change::isFinishing, 5000));
        AppRun.returnResult(info, change);
        assertEquals(mail, text(info, R.id.user_info_email));
        // The new e-mail must reach the saved user info as well as the profile screen.
        assertEquals(mail, JSON.parseObject(SPUtils.getInstance().getUserInfo(main), UserInfo.class).getEmail());

        LoginAct login = logOutAndOpenLogin(main);
        AppRun.type(login, R.id.login_name, old);
        AppRun.type(login, R.id.login_password, "drizzle2024");
        login.findViewById(R.id.login_login_button).performClick();
        // The old address no longer exists on the server, and the new one logs in with the same
        // password.
        assertTrue(AppRun.waitUntil(() -> "用户名不存在".equals(AppRun.lastToast()), 5000));
        assertTrue(AppRun.logIn(login, mail, "drizzle2024"));
        assertEquals(mail, LData.userInfo.getUserMail());
    }

    /** The me-centre's log-out row with its question answered, then its login row. */
    static LoginAct logOutAndOpenLogin(MainAct main) {
        // The same row logs out while a user is logged in and opens the login screen after. The
        // settle lets the log-out finish before the second click.
        main.findViewById(R.id.myself_log_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        main.findViewById(R.id.myself_log_tv).performClick();
        return AppRun.next(LoginAct.class);
    }

    /** Account safety changes the password (the next login takes it); a gesture is set, unlocks the start, is closed. */
    @Test
    public void passwordChangeHoldsAndAGestureIsSetUnlocksTheStartAndIsClosed() throws Exception {
        // A fresh user, so changing its password cannot break the demo login other tests use.
        String mail = newUser("password." + System.nanoTime() + "@example.com", "sunny2024ab");
        MainAct main = startLoggedIn(mail, "sunny2024ab");
        meTab(main);
        main.findViewById(R.id.myself_account_safety).performClick();
        UserAccountSafty safety = AppRun.next(UserAccountSafty.class);
        safety.findViewById(R.id.user_account_safty_change_psd).performClick();
        ChangePassWordAct change = AppRun.next(ChangePassWordAct.class);
        // A wrong old password is tried first; the refusal must come before the right one is typed
        // over it.
        AppRun.type(change, R.id.change_password_old, "sunny2024xx");
        AppRun.type(change, R.id.change_password_new, "windy2025cd");
        AppRun.type(change, R.id.change_password_new2, "windy2025cd");
        change.findViewById(R.id.tv_change_password_confirm).performClick();
        assertTrue(AppRun.waitUntil(() -> "旧密码错误，请重新输入".equals(AppRun.lastToast()), 5000));
        AppRun.type(change, R.id.change_password_old, "sunny2024ab");
        change.findViewById(R.id.tv_change_password_confirm).performClick();
        assertTrue(AppRun.waitUntil(change::isFinishing, 5000));
        assertEquals("修改密码成功", AppRun.lastToast());

        safety.findViewById(R.id.user_account_safty_gesture).performClick();
        GestureLockSettingAct setting = AppRun.next(GestureLockSettingAct.class);
        setting.findViewById(R.id.ll_setting_safety).performClick();
        GestureLockActivity lock = AppRun.next(GestureLockActivity.class);
        // Setting a gesture takes two equal drawings: the first sets it and the second confirms
        // it. It is saved as the point digits in drawing order.
        drawGesture(lock, 1, 2, 3, 6, 9);
        AppRun.screenshot(lock, "gesture");
        assertEquals("请确认手势密码", text(lock, R.id.gesture_lock_title));
        drawGesture(lock, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
        assertEquals("12369", SPUtils.getInstance().getGesture(main));

        AppRun.launch(); // the app started again: the gesture first
        GestureLockActivity unlock = AppRun.next(GestureLockActivity.class);
        // A wrong gesture (1, 5, 9) keeps the lock screen open. The right one finishes it, and the
        // app goes on to MainAct within up to 10s.
        drawGesture(unlock, 1, 5, 9);
        assertEquals("密码错误，请重新输入", AppRun.lastToast());
        assertFalse(unlock.isFinishing());
        drawGesture(unlock, 1, 2, 3, 6, 9);
        assertTrue(unlock.isFinishing());
        // A one-element array takes the activity out of the lambda used by waitUntil.
        MainAct[] again = new MainAct[1];
        assertTrue(AppRun.waitUntil(() -> (again[0] = AppRun.next(MainAct.class)) != null, 10000));
        meTab(again[0]);
        // After the relaunch the newUser account is still logged in, as its username on the tab
        // shows.
        assertEquals("测试用户", text(again[0], R.id.myself_user_login_name));
        again[0].findViewById(R.id.myself_account_safety).performClick();
        AppRun.next(UserAccountSafty.class).findViewById(R.id.user_account_safty_gesture).performClick();
        AppRun.next(GestureLockSettingAct.class).findViewById(R.id.ll_setting_safety).performClick();
        // With a gesture set, the same settings row opens the closing screen. Drawing the gesture
        // there clears the saved gesture to an empty string.
        Activity close = AppRun.next(GestureLockCloseActivity.class);
        drawGesture(close, 1, 2, 3, 6, 9);
        assertTrue(close.isFinishing());
        assertEquals("", SPUtils.getInstance().getGesture(main));

        // Finally the old password is refused and the new one logs in, so the change was kept on
        // the server.
        LoginAct login = logOutAndOpenLogin(again[0]);
        AppRun.type(login, R.id.login_name, mail);
        AppRun.type(login, R.id.login_password, "sunny2024ab");
        login.findViewById(R.id.login_login_button).performClick();
        assertTrue(AppRun.waitUntil(() -> "密码错误，请重新输入".equals(AppRun.lastToast()), 5000));
        assertTrue(AppRun.logIn(login, mail, "windy2025cd"));
    }

    /** Feedback with no text is refused; a real text is sent. */
    @Test
    public void feedbackRefusesAnEmptyTextAndSendsARealOne() throws Exception {
        MainAct main = startLoggedIn("demo", "demo1234");
        meTab(main);
        main.findViewById(R.id.myself_feedback_rl).performClick();
        FeedbackAct feedback = AppRun.next(FeedbackAct.class);
        // The contact field is hidden for this logged-in user.
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_contact_et).getVisibility());
        // An empty submission brings the failure toast and leaves the screen open. A real text
        // then closes it with the thanks toast.
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(AppRun.waitUntil(() -> "反馈失败".equals(AppRun.lastToast()), 5000));
        assertFalse(feedback.isFinishing());
        AppRun.type(feedback, R.id.feedback_content_et, "希望增加逐小时降水数据");
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(AppRun.waitUntil(feedback::isFinishing, 5000));
        assertEquals("谢谢您的反馈，我们会根据您的反馈不断改进功能", AppRun.lastToast());
    }

    /** About shows the version and shares the invite code to a WeChat friend; Invite shows the code and shares to Moments. */
    @Test
    public void aboutAndInviteShowTheVersionAndCodeAndShareItToWeChat() throws Exception {
        MainAct main = startLoggedIn("demo", "demo1234");
        meTab(main);
        // Clears the recorded share requests, so the count below sees only this test's two shares.
        WXAPIFactory.clearSentRequests();
        main.findViewById(R.id.myself_about).performClick();
        AboutAct about = AppRun.next(AboutAct.class);
        assertEquals("V2.1.3", text(about, R.id.about_title_ver));
        // The view with id −1002 must open a dialog holding we_chart. Clicking that sends the
        // first share.
        about.findViewById(-1002).performClick();
        shownDialogWith(R.id.we_chart).findViewById(R.id.we_chart).performClick();
        main.findViewById(R.id.myself_invite_rl).performClick();
        InviteMemberAct invite = AppRun.next(InviteMemberAct.class);
        assertEquals("您的邀请码:MD2016", text(invite, R.id.tv_invitecode));
        ImageView picture = invite.findViewById(R.id.iv_bg);
        // The invite picture is set some time after the screen opens, so the test waits up to 10s
        // before taking the screenshot.
        assertTrue("the invite picture", AppRun.waitUntil(() -> picture.getDrawable() != null, 10000));
        AppRun.screenshot(invite, "invite");
        GridView grid = invite.findViewById(R.id.gv_home_type_custom);
        // Grid item 1 on the invite screen sends the second share.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        List<BaseReq> sent = WXAPIFactory.getSentRequests();
        // Exactly two requests, in click order. The first goes to the session scene with the code
        // in its description; the second goes to the timeline with the code in its title.
        assertEquals(2, sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("邀请码MD2016", friend.message.description);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("中国气象数据网(邀请码MD2016)", moments.message.title);
    }

    /** The support hub's eleven rows open their pages with their texts from the assets, and the lists their details. */
    @Test
    public void supportHubOpensEachPageWithItsText() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        meTab(main);
        main.findViewById(R.id.myself_user_support_cfg).performClick();
        UserSupportAct hub = AppRun.next(UserSupportAct.class);
        AppRun.screenshot(hub, "support");
        // Parallel arrays: row i must open pages[i]. That page's text view texts[i] must hold more
        // than 20 characters, showing its text was loaded.
        int[] rows = {R.id.user_support_01, R.id.user_support_02, R.id.user_support_04, R.id.user_support_05,
                R.id.user_support_06, R.id.user_support_09};
        Class<?>[] pages = {MeteoDataIntroduceAct.class, BecomeMemberAct.class, MemberRightAndDutyAct.class,
                GetDataAct.class, DataQualityDeclareAct.class, ContactAct.class};
        int[] texts = {R.id.meteodata_intro_tv, R.id.become_member_tv, R.id.meber_right_and_duty_tv, R.id.get_data_tv,
                R.id.data_quality_declare_tv, R.id.contact_tv};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            // next() with no class returns whatever screen started next. Its class is checked
            // against the expected page just after.
            Activity page = AppRun.next();
            assertEquals(pages[i], page.getClass());
            assertTrue(pages[i].getSimpleName(), text(page, texts[i]).length() > 20);
        }
        // Row 03 opens a pager of four registration-step pages.
        hub.findViewById(R.id.user_support_03).performClick();
        Activity process = AppRun.next(ResgisterProcessAct.class);
        assertEquals(4, ((ViewPager) process.findViewById(R.id.register_process_pager)).getAdapter().getCount());

        // Row 07 opens a grid of terms, and item 1's click opens that term's explanation.
        hub.findViewById(R.id.user_support_07).performClick();
        Activity terms = AppRun.next(GrideImageAct.class);
        RecyclerView grid = terms.findViewById(R.id.gride_view);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity term = AppRun.next(TermExplainInfoAct.class);
        assertTrue(text(term, R.id.term_explain_info_tv).length() > 20);

        // Row 08 lists the common questions; the first one opens an HTML page with its answer.
        hub.findViewById(R.id.user_support_08).performClick();
        Activity questions = AppRun.next(CommonQuestionAct.class);
        ListView faq = questions.findViewById(R.id.common_question_list);
        faq.performItemClick(faq.getAdapter().getView(0, null, faq), 0, 0);
        assertTrue(text(AppRun.next(ShowHtmlDataAct.class), R.id.show_html_data_tv).length() > 20);

        // Row 10 lists articles; the first one opens with a non-empty title and a body of more
        // than 20 characters.
        hub.findViewById(R.id.user_support_10).performClick();
        ListView science = AppRun.next(MeteScienceListAct.class).findViewById(R.id.mete_science_list);
        science.performItemClick(science.getAdapter().getView(0, null, science), 0, 0);
        Activity article = AppRun.next(MeteScienceInfoAct.class);
        assertTrue(text(article, R.id.mete_science_title).length() > 0);
        assertTrue(text(article, R.id.mete_science_content).length() > 20);

        // Row 11 lists the regulations; the first entry opens its text. That brings the rows
        // checked to eleven.
        hub.findViewById(R.id.user_support_11).performClick();
        AppRun.next(MeteoRegulationAct.class).findViewById(R.id.meteo_regulation_01).performClick();
        assertTrue(text(AppRun.next(MeteoRegulationInfoAct.class), R.id.meteo_regulation_text).length() > 20);
    }
}
