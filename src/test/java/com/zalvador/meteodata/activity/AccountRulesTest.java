/*
 * These Robolectric tests start the app through AppRun and drive its screens by clicking views and
 * typing into fields. They then check toasts, started screens, saved preferences and the fake
 * server's state. AppRun and the static helpers imported from AccountJobsTest do the starting,
 * picking, gesture drawing and QR-picture making. Static state carries over between steps and
 * between tests: LData.userInfo, the SPUtils preferences and the "meteodata.camera" system
 * property. The scan helper sets that property, and placeBack clears it after every test.
 */
package com.zalvador.meteodata.activity;

import static com.zalvador.meteodata.activity.AccountJobsTest.drawGesture;
import static com.zalvador.meteodata.activity.AccountJobsTest.meTab;
import static com.zalvador.meteodata.activity.AccountJobsTest.newUser;
import static com.zalvador.meteodata.activity.AccountJobsTest.nextStarted;
import static com.zalvador.meteodata.activity.AccountJobsTest.qrPicture;
import static com.zalvador.meteodata.activity.AccountJobsTest.shownDialogWith;
import static com.zalvador.meteodata.activity.AccountJobsTest.startLoggedIn;
import static com.zalvador.meteodata.activity.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbDateUtil;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.util.Date;

/**
 * The rules that the start and account jobs rest on, where they can break: the checks before a request, the server's
 * refusals, the session's age at the start, the gesture's confirmations, the other kinds of scanned codes, the
 * camera's output for the avatar, an up-to-date or not-yet-allowed update, and the me-centre on its own screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRulesTest {

    /**
     * Runs after each test. A system property lasts for the whole JVM, so without this a later
     * test's capture screen could still be pointed at the picture path from an earlier scan.
     */
    @After
    public void placeBack() {
        System.clearProperty("meteodata.camera");
    }

    /**
     * Polls for up to 5000 ms until the latest toast equals the given text, and returns false on
     * timeout so assertTrue fails. It is used where the toast comes after a server reply. Checks
     * made on the device are read at once with assertEquals on lastToast.
     */
    private static boolean toast(String text) {
        return AppRun.waitUntil(() -> text.equals(AppRun.lastToast()), 5000);
    }

    @Test
    public void loginAsksForTheNameAndThePasswordBeforeAskingTheServer() throws Exception {
        // No login is stored at this point, so starting the app also starts LoginAct, which next
        // then hands back.
        AppRun.start();
        LoginAct login = AppRun.next(LoginAct.class);
        // Both fields are still empty here. Only the name prompt appears, so the name is checked
        // before the password.
        login.findViewById(R.id.login_login_button).performClick();
        assertEquals("请输入用户名", AppRun.lastToast());
        AppRun.type(login, R.id.login_name, "demo");
        login.findViewById(R.id.login_login_button).performClick();
        // The toast is read straight after the click, which shows both checks run on the device
        // before any request.
        assertEquals("请输入密码", AppRun.lastToast());
        // The settle gives a request time to be answered if one had been sent. A null userInfo and
        // an open login screen show that none was.
        AppRun.settle(300);
        assertNull(LData.userInfo);
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationRefusesAWeakPasswordAMismatchAndAnEmailAlreadyTaken() throws Exception {
        AppRun.start();
        AppRun.next(LoginAct.class).findViewById(R.id.login_register_button).performClick();
        RegisterActivity register = AppRun.next(RegisterActivity.class);
        // Waits until the country list has loaded, because the picks below choose index 0 of the
        // lists that are filled in.
        assertTrue(AppRun.waitUntil(() -> !register.country.isEmpty(), 5000));
        AppRun.type(register, R.id.et_reg_username, "demo@example.com");
        AppRun.type(register, R.id.et_reg_mobile_phone, "13800000000");
        AppRun.type(register, R.id.et_reg_name, "李雷");
        AppRun.type(register, R.id.et_reg_major, "地理");
        AccountJobsTest.pick(register, R.id.et_reg_nation, 0);
        AccountJobsTest.pick(register, R.id.et_reg_province, 0);
        AccountJobsTest.pick(register, R.id.et_reg_intent, 0);
        AccountJobsTest.pick(register, R.id.et_reg_record, 0);
        // Each row is a password and its repeat, matched by index with the expected refusal. The
        // first two rows match but fail the strength rule: one mixes letters and digits and is too
        // short, the other is letters alone. The third row passes strength but its two entries
        // differ.
        String[][] passwords = {{"rain2024", "rain2024"}, {"rainfallxyz", "rainfallxyz"}, {"rain20245", "rain20246"}};
        String[] refusals = {"密码需为8位以上数字及字母", "密码需为8位以上数字及字母", "密码输入不一致"};
        for (int i = 0; i < passwords.length; i++) {
            AppRun.type(register, R.id.et_reg_pwd, passwords[i][0]);
            AppRun.type(register, R.id.et_reg_repwd, passwords[i][1]);
            register.findViewById(R.id.btn_reg_register).performClick();
            assertEquals(refusals[i], AppRun.lastToast());
        }
        // The repeat now matches "rain20245", which passed both local checks. The form therefore
        // reaches the server, whose refusal of the email arrives later, so toast() waits for it.
        AppRun.type(register, R.id.et_reg_repwd, "rain20245");
        register.findViewById(R.id.btn_reg_register).performClick();
        assertTrue(toast("邮箱已被注册，请更换邮箱"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aLoginOfUnderADayIsRestoredAtTheStartAndAnOlderOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = "{\"SID\":\"s1\",\"loginid\":\"demo\",\"name\":\"演示用户\"}";
        // Stores a session as JSON plus a first-login time one hour ago. The start-up check
        // measures the session's age from that time.
        SPUtils.getInstance().rememberUserInfo(app, user);
        SPUtils.getInstance().rememberUserFirstTime(app,
                AbDateUtil.getStringByFormat(new Date(System.currentTimeMillis() - 3600_000L), "yyyy-MM-dd HH:mm:ss"));
        MainAct main = (MainAct) AppRun.start();
        assertEquals("demo", LData.userInfo.getLoginid());
        // The session was restored, so no login screen was started.
        assertNull(AppRun.next(LoginAct.class));
        meTab(main);
        assertEquals("演示用户", text(main, R.id.myself_user_login_name));

        // Moves the first-login time to 26 hours ago, past a day. AppRun.launch then starts the
        // app again, reading the same preferences.
        SPUtils.getInstance().rememberUserFirstTime(app,
                AbDateUtil.getStringByFormat(new Date(System.currentTimeMillis() - 26 * 3600_000L), "yyyy-MM-dd HH:mm:ss"));
        AppRun.launch();
        Activity[] next = new Activity[1];
        // The result goes into a one-slot array because the lambda may only capture effectively
        // final variables. The wait is up to 10 s, for the whole start.
        assertTrue(AppRun.waitUntil(() -> (next[0] = AppRun.next()) != null, 10000));
        assertTrue(next[0] instanceof MainAct);
        assertNull(LData.userInfo);
        // MainAct still opens, but the stale session is dropped and a login screen follows.
        assertEquals("LoginAct", nextStarted()); // the login reminder
    }

    @Test
    public void aGestureMustBeDrawnAlikeTwiceAndItsResetAsksForTheOldOneFirst() throws Exception {
        MainAct main = startLoggedIn("demo", "demo1234");
        meTab(main);
        main.findViewById(R.id.myself_account_safety).performClick();
        UserAccountSafty safety = AppRun.next(UserAccountSafty.class);
        safety.findViewById(R.id.user_account_safty_gesture).performClick();
        GestureLockSettingAct setting = AppRun.next(GestureLockSettingAct.class);
        // A reset is refused while no gesture is stored, and the setting screen stays open.
        setting.findViewById(R.id.btn_setting_safety_reset).performClick();
        assertEquals("请先设置手势密码", AppRun.lastToast());
        setting.findViewById(R.id.ll_setting_safety).performClick();
        GestureLockActivity lock = AppRun.next(GestureLockActivity.class);
        // The lock needs the same drawing twice. Points 1,2,3 and then 4,5,6 differ, so nothing is
        // stored and the preference stays "".
        drawGesture(lock, 1, 2, 3);
        drawGesture(lock, 4, 5, 6);
        assertEquals("两次输入不一致，请重新输入", AppRun.lastToast());
        assertEquals("", SPUtils.getInstance().getGesture(main));
        // The stored gesture is the drawn point numbers in order: 7,5,3 becomes "753".
        drawGesture(lock, 7, 5, 3);
        drawGesture(lock, 7, 5, 3);
        assertTrue(lock.isFinishing());
        assertEquals("753", SPUtils.getInstance().getGesture(main));
        // Finishing alone does not destroy the activity in this test. Calling onDestroy runs its
        // teardown before the next gesture screen opens.
        lock.onDestroy(); // as the system does with a finished screen

        safety.findViewById(R.id.user_account_safty_gesture).performClick();
        AppRun.next(GestureLockSettingAct.class).findViewById(R.id.btn_setting_safety_reset).performClick();
        // The reset screen first asks for the old gesture. A wrong drawing is refused, and the
        // right one ("753") switches the title to ask for a new gesture.
        Activity reset = AppRun.next(GestureLockResetActivity.class);
        drawGesture(reset, 1, 2, 3);
        assertEquals("密码错误，请重新输入", AppRun.lastToast());
        drawGesture(reset, 7, 5, 3);
        assertEquals("请绘制新密码", text(reset, R.id.gesture_lock_title));
        // The new gesture also has to be drawn alike twice. Points 1,4,7,8 are stored as "1478".
        drawGesture(reset, 1, 4, 7, 8);
        drawGesture(reset, 1, 4, 7, 8);
        assertTrue(reset.isFinishing());
        assertEquals("重置密码成功", AppRun.lastToast());
        assertEquals("1478", SPUtils.getInstance().getGesture(main));
    }

    @Test
    public void aForgottenGestureAtTheStartClearsTheLoginAndLeadsThroughLoginToMain() throws Exception {
        // Logs in first so that a session is stored, then stores a gesture. The next launch shows
        // the lock screen instead of going straight on.
        startLoggedIn("demo", "demo1234");
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().rememberGesture(app, "159");
        AppRun.launch();
        GestureLockActivity lock = AppRun.next(GestureLockActivity.class);
        lock.findViewById(R.id.gesture_lock_forgetpsd).performClick();
        // Confirms the dialog that the forget link opens. Its positive button clears the stored
        // gesture, the stored user info and LData.userInfo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        assertEquals("", SPUtils.getInstance().getGesture(app));
        assertEquals("", SPUtils.getInstance().getUserInfo(app));
        assertNull(LData.userInfo);
        LoginAct login = AppRun.next(LoginAct.class);
        // The flag tells the login screen it came from the gesture lock. A successful login then
        // finishes it and leads on to MainAct.
        assertEquals("gesture_to_login", login.getIntent().getStringExtra("flag"));
        AppRun.type(login, R.id.login_name, "demo");
        AppRun.type(login, R.id.login_password, "demo1234");
        login.findViewById(R.id.login_login_button).performClick();
        assertTrue(AppRun.waitUntil(login::isFinishing, 5000));
        assertNotNull(AppRun.next(MainAct.class));
        assertEquals("demo", LData.userInfo.getLoginid());
    }

    /** Scans the picture of this text from the home tab; the capture screen closes on what it starts. */
    private static void scan(MainAct main, String text) throws Exception {
        // Points the capture screen at a generated QR picture of the text in place of a live
        // camera. Child 0 of the bottom bar is the home tab, which holds the scan button.
        System.setProperty("meteodata.camera", qrPicture(text).getPath());
        main.getBottomBar().getChildAt(0).performClick();
        main.findViewById(R.id.home_saoyisao).performClick();
        AppRun.next(CaptureAct.class);
        // Gives the capture screen time to decode the picture and start whatever the content leads
        // to.
        AppRun.settle(300);
    }

    @Test
    public void scannedDataCodesLinksAndTextsOpenTheirTargetsAndAWebCodeWorksOnce() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        // Asks the server for a fresh web-login code. The reply's "content" is itself a JSON
        // string, so it is parsed twice, and its "text" is what gets encoded in the picture.
        JSONObject code = JSON.parseObject(JSON.parseObject(AccountJobsTest.get("/app/qrcode/addqrcode")).getString("content"));
        scan(main, code.getString("text"));
        // No one is logged in yet, so the web-login code leads to the login screen.
        assertEquals("LoginAct", nextStarted()); // a web-login code needs a login first

        // A data-code link opens the details screen and passes on the value of its dataCode
        // parameter.
        scan(main, "http://m.data.cma.cn/app/checkMobile/dataCode?dataCode=A.0012.0001");
        Activity[] details = new Activity[1];
        assertTrue(AppRun.waitUntil(() -> (details[0] = AppRun.next()) != null, 5000));
        assertEquals("MaterialListDetailsAct", details[0].getClass().getSimpleName());
        assertEquals("A.0012.0001", details[0].getIntent().getStringExtra("dataCode"));

        // Any other web link is handed to a browser as an ACTION_VIEW intent with the same
        // address. The intent is read from the application's started activities.
        scan(main, "https://www.example.org/weather");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/weather", browser.getDataString());

        // Plain text only shows on the confirm screen, with the confirm button hidden.
        scan(main, "气象数据网 2024");
        ConfirmLoginAct shown = AppRun.next(ConfirmLoginAct.class);
        assertEquals("气象数据网 2024", text(shown, R.id.tv_act_confirm_login_ctx));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_act_confirm_login_confirm).getVisibility());

        meTab(main);
        main.findViewById(R.id.myself_log_tv).performClick();
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, "demo", "demo1234"));
        // After the login, the same code is scanned and confirmed twice. The first time the
        // website login succeeds; the second time the server no longer accepts the code.
        for (int i = 0; i < 2; i++) {
            scan(main, code.getString("text"));
            ConfirmLoginAct confirm = AppRun.next(ConfirmLoginAct.class);
            confirm.findViewById(R.id.btn_act_confirm_login_confirm).performClick();
            assertTrue(toast(i == 0 ? "网站登录成功" : "数据解析失败")); // a code serves one login
        }
    }

    @Test
    public void aTakenEmailAndTwoDifferentNewPasswordsAreRefused() throws Exception {
        // newUser registers a fresh account with a unique address built from System.nanoTime(), so
        // every run starts from an unused account.
        String mail = newUser("rules." + System.nanoTime() + "@example.com", "breeze2024");
        MainAct main = startLoggedIn(mail, "breeze2024");
        meTab(main);
        main.findViewById(R.id.myself_icon2).performClick();
        AppRun.next(UserInfoAct.class).findViewById(R.id.user_info_email).performClick();
        ChangeEmailAct email = AppRun.next(ChangeEmailAct.class);
        AppRun.type(email, R.id.change_email_psd, "breeze2024");
        AppRun.type(email, R.id.change_email_new, "fan@example.com");
        // The server refuses the new address as already taken. The email screen stays open.
        email.findViewById(R.id.tv_change_email_confirm).performClick();
        assertTrue(toast("该邮箱已存在，请重新输入"));
        assertFalse(email.isFinishing());

        main.findViewById(R.id.myself_account_safety).performClick();
        AppRun.next(UserAccountSafty.class).findViewById(R.id.user_account_safty_change_psd).performClick();
        ChangePassWordAct password = AppRun.next(ChangePassWordAct.class);
        AppRun.type(password, R.id.change_password_old, "breeze2024");
        AppRun.type(password, R.id.change_password_new, "gale2025aa");
        AppRun.type(password, R.id.change_password_new2, "gale2025ab");
        // The mismatch between the two new passwords is caught on the device, so the toast is read
        // at once. After the settle, the server still holds the old password and the old address.
        password.findViewById(R.id.tv_change_password_confirm).performClick();
        assertEquals("两次新密码不一致，请重新输入", AppRun.lastToast());
        AppRun.settle(300);
        assertEquals("breeze2024", AppRun.server().state.user(mail).getString("password"));
        assertEquals(mail, AppRun.server().state.user(mail).getString("userMail"));
    }

    @Test
    public void aPasswordChangeWhoseLoginWasLeftAsksForTheLoginAgain() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        // Leaving the first login screen keeps the app logged out.
        AppRun.next(LoginAct.class).findViewById(R.id.login_back).performClick();
        meTab(main);
        main.findViewById(R.id.myself_account_safety).performClick();
        AppRun.next(UserAccountSafty.class).findViewById(R.id.user_account_safty_change_psd).performClick();
        ChangePassWordAct password = AppRun.next(ChangePassWordAct.class);
        // The password screen opens a login of its own when no one is logged in, and this one is
        // also left.
        AppRun.next(LoginAct.class).findViewById(R.id.login_back).performClick();
        AppRun.type(password, R.id.change_password_old, "breeze2024");
        AppRun.type(password, R.id.change_password_new, "gale2025aa");
        AppRun.type(password, R.id.change_password_new2, "gale2025aa");
        // Confirming with no session opens the login screen again instead of sending the change.
        password.findViewById(R.id.tv_change_password_confirm).performClick();
        assertNotNull(AppRun.next(LoginAct.class));
    }

    @Test
    public void feedbackWithoutALoginNeedsTheTextAndAValidContactAddress() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        meTab(main);
        main.findViewById(R.id.myself_feedback_rl).performClick();
        FeedbackAct feedback = AppRun.next(FeedbackAct.class);
        View submit = feedback.findViewById(R.id.feedback_submit);
        // Without a login, the contact field is shown. The submit button stays disabled until both
        // the text and the contact are filled in.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_contact_et).getVisibility());
        AppRun.type(feedback, R.id.feedback_content_et, "地图加载慢");
        assertFalse(submit.isEnabled());
        AppRun.type(feedback, R.id.feedback_contact_et, "not-an-address");
        assertTrue(submit.isEnabled());
        // A malformed address enables the button, but the submission fails with a toast and the
        // screen stays open. A valid address then lets it finish.
        submit.performClick();
        assertTrue(toast("反馈失败"));
        AppRun.type(feedback, R.id.feedback_contact_et, "reader@example.com");
        submit.performClick();
        assertTrue(AppRun.waitUntil(feedback::isFinishing, 5000));
    }

    @Test
    public void anUpToDateAppIsOfferedNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the newest version code from the server and makes the installed package report the
        // same code.
        int newest = JSON.parseObject(JSON.parseObject(AccountJobsTest.get("/app/Rest/getLastVer")).getString("content"))
                .getIntValue("verCode");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = newest;
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        // Waits for the start-up version check to store its result, then checks that no showing
        // dialog holds the update button.
        assertTrue(AppRun.waitUntil(() -> LData.new_version != null, 5000));
        assertEquals(newest, LData.verCode);
        assertEquals(newest, LData.new_version.getVerCode());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.tip_bottom_update) != null);
        }
        meTab(main);
        main.findViewById(R.id.myself_version).performClick();
        // The version item confirms with a toast and its label, which ends in a space.
        assertTrue(toast("已经是最新版本了"));
        assertEquals("已经是最新版本了 ", text(main, R.id.myself_version_tv));
    }

    @Test
    public void anUpdateNotYetAllowedSendsThePersonToTheInstallSetting() throws Exception {
        // The package manager now says this app may not request installs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        // Taps the update button, then the positive button of the alert that follows, which sends
        // the person to the unknown-sources setting.
        shownDialogWith(R.id.tip_bottom_update).findViewById(R.id.tip_bottom_update).performClick();
        shownDialogWith(R.id.common_alert_dialog_positive).findViewById(R.id.common_alert_dialog_positive).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Coming back from the setting with RESULT_CANCELED leaves the permission off, and a toast
        // says it must be turned on.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("需要打开允许来自此来源，请去设置中开启此权限", AppRun.lastToast());
    }

    @Test
    public void theMeCentreOnItsOwnScreenGetsItsResults() throws Exception {
        MainAct main = (MainAct) AppRun.start();
        AppRun.next(LoginAct.class);
        // The user button opens the me-centre as its own MySelfAct, which shows the logged-out
        // label.
        main.findViewById(R.id.home_user).performClick();
        MySelfAct me = AppRun.next(MySelfAct.class);
        assertEquals("(未登录)", text(me, R.id.myself_user_login_name));
        me.findViewById(R.id.myself_icon2).performClick();
        LoginAct login = AppRun.next(LoginAct.class);
        assertTrue(AppRun.logIn(login, "demo", "demo1234"));
        // Passes the login screen's result back to MySelfAct. It then shows the user's name and
        // goes on to UserInfoAct, the screen the avatar tap was for.
        AppRun.returnResult(me, login);
        assertEquals("演示用户", text(me, R.id.myself_user_login_name));
        assertEquals("UserInfoAct", nextStarted());
        me.findViewById(R.id.myself_back).performClick();
        assertTrue(me.isFinishing());
    }

    @Test
    public void theCameraWritesTheAvatarPhotoWhereTheAppLetsItAndTheCropScreenTakesIt() throws Exception {
        // Marks external storage as mounted, so the photo option goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        MainAct main = startLoggedIn("demo", "demo1234");
        meTab(main);
        main.findViewById(R.id.myself_icon2).performClick();
        UserInfoAct info = AppRun.next(UserInfoAct.class);
        info.findViewById(R.id.user_info_icon).performClick();
        // Taps "take photo" in the image-choice dialog. The camera intent carries the output
        // address the app created.
        shownDialogWith(R.id.choose_image_take_photo).findViewById(R.id.choose_image_take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // Android 7+ refuses to hand a file: address to another app
        Bitmap photo = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 160, 40));
        // Stands in for the camera app by writing a 240×320 JPEG in one solid colour to the output
        // address the app handed out.
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) { // the camera app's part
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A RESULT_OK from the camera opens the crop screen on that photo.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        CropImageAct crop = AppRun.next(CropImageAct.class);
        assertFalse(crop.isFinishing());
        crop.findViewById(R.id.crop_image_btn_ok).performClick();
        // Returns the crop result to the info screen. The saved avatar must then exist as a file
        // at LData.userImagePath.
        AppRun.returnResult(info, crop);
        assertTrue(new File(LData.userImagePath).isFile());
    }
}
