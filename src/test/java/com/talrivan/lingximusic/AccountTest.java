/*
 * Robolectric tests that drive the login, settings, profile, account and feedback screens through
 * the helpers inherited from AppTestSupport. The test object registers on the default EventBus so
 * that every EventLogin and EventUserInfo posted during a test lands in events. Screens are driven
 * by clicking views and idling the main looper. Results are checked through toasts, the values
 * kept in MyApp and SpUtils, and the records the inherited server helper holds. Replies arrive off
 * the main thread, so the checks wait with waitFor or settle before asserting.
 */
package com.talrivan.lingximusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.eventeusbean.EventUserInfo;
import com.talrivan.lingximusic.network.ApiService;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.activity.WebActivity;
import com.talrivan.lingximusic.ui.my.activity.AccountNumberActivity;
import com.talrivan.lingximusic.ui.my.activity.AddPhoneActivity;
import com.talrivan.lingximusic.ui.my.activity.FeedbackActivity;
import com.talrivan.lingximusic.ui.my.activity.PersonalInformationActivity;
import com.talrivan.lingximusic.ui.my.activity.SetActivity;
import com.talrivan.lingximusic.util.sp.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Login, settings, personal info, account, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * The seeded user whose login is expected to yield user id 1.
     */
    private static final String PHONE = "13800000001"; // seeded user 1
    /**
     * JUnit makes a new test object per test, so each test starts with an empty list, filled in
     * the order the events were posted.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * With the default thread mode the handler runs on the posting thread.
     */
    @Subscribe
    public void onLogin(EventLogin e) {
        events.add(e);
    }

    @Subscribe
    public void onUserInfo(EventUserInfo e) {
        events.add(e);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Pending main-thread work runs while still registered, so late events are caught, before
        // the next test's object takes the bus.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    private static String toast() {
        // Only the most recent toast is visible; earlier ones are overwritten.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Polls until the latest toast matches, for toasts shown after a network reply.
        waitFor(() -> text.equals(toast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void setText(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A tap, then the main looper idles (butterknife ignores a second tap until it has). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike click, this does not idle the looper; the callers wait for results themselves.
     */
    private static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void loginWithSmsCodeStoresUserAndSignature() {
        LoginActivity a = launch(LoginActivity.class, null);
        TextView sms = a.findViewById(R.id.tv_sms);
        // The agreement box must be ticked first, or the SMS request is refused (see
        // loginRefusesBadInput).
        click(a, R.id.cb);
        setText(a, R.id.et_loginid, PHONE);
        sms.performClick();
        waitToast("验证码已发送");
        // The countdown starts at 60 s with the button disabled. Idling 60 s of looper time runs
        // it out and restores the label and the enabled state.
        assertEquals("60s", sms.getText().toString());
        assertFalse(sms.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", sms.getText().toString());
        assertTrue(sms.isEnabled());

        // The code the server helper recorded for this number is typed in as the user would.
        setText(a, R.id.et_password, server.lastSmsCode(PHONE));
        click(a, R.id.iv_login);
        // Login ends asynchronously, so the test waits until a signature is stored before checking
        // the rest.
        waitFor(() -> !MyApp.getSignature().isEmpty());
        assertEquals("登录成功", toast());
        assertTrue(a.isFinishing());
        assertEquals(1, MyApp.getUserId());
        assertEquals(1, SpUtils.getInt(a, Constant.MEMBER_ID));
        assertFalse(MyApp.getToken().isEmpty());
        assertEquals(MyApp.getToken(), SpUtils.getString(a, Constant.MEMBER_TOKEN));
        // The signature carries uid, three numeric fields and a 40-character lowercase hex sign.
        assertTrue(MyApp.getSignature(), MyApp.getSignature().matches("uid=1&t=\\d+&e=\\d+&r=\\d+&sign=[0-9a-f]{40}"));
        assertEquals(MyApp.getSignature(), SpUtils.getString(a, Constant.MEMBER_SIGNATURE));
        // Exactly one EventLogin, with type true for a login.
        assertEquals(1, events.size());
        assertTrue(((EventLogin) events.get(0)).type);
        // the form post of a name and password is sent to the path it is given
        assertEquals(Constant.BASEURL + Constant.HTTP_SMS_LOGIN_URL, new Retrofit.Builder().baseUrl(Constant.BASEURL)
                .build().create(ApiService.class).postField(Constant.HTTP_SMS_LOGIN_URL, PHONE, "1").request().url().toString());
    }

    @Test
    public void loginRefusesBadInput() {
        LoginActivity a = launch(LoginActivity.class, null);
        // The number is valid, but the unticked agreement is checked first.
        setText(a, R.id.et_loginid, PHONE);
        click(a, R.id.tv_sms);
        assertEquals("请同意用户协议", toast());
        click(a, R.id.cb);
        setText(a, R.id.et_loginid, "");
        click(a, R.id.tv_sms);
        assertEquals("请输入手机号", toast());
        // Seven digits fail the local length check, and no request is sent.
        setText(a, R.id.et_loginid, "1380000");
        click(a, R.id.tv_sms);
        assertEquals("请输入正确手机号", toast());
        // 11 characters but not a mobile number: the server's refusal is shown, no countdown.
        setText(a, R.id.et_loginid, "23800000001");
        click(a, R.id.tv_sms);
        waitToast("手机号格式不正确");
        // The label did not change to a countdown, and no code was recorded for the real number
        // either.
        assertEquals("获取验证码", text(a, R.id.tv_sms));
        assertNull(server.lastSmsCode(PHONE));

        setText(a, R.id.et_loginid, PHONE);
        // An empty code is refused locally.
        click(a, R.id.iv_login);
        assertEquals("请输入验证码", toast());
        // A wrong code reaches the server, and its refusal is shown.
        setText(a, R.id.et_password, "000000");
        click(a, R.id.iv_login);
        waitToast("验证码错误");
        // Remaining work finishes before the test checks that no token, finish or event followed
        // the refusal.
        settle();
        assertTrue(MyApp.getToken().isEmpty());
        assertFalse(a.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginLinksAndThirdPartySignIn() {
        LoginActivity a = launch(LoginActivity.class, null);
        click(a, R.id.tv_yinsi);
        // The privacy link is checked through its intent extras only.
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("用户隐私协议", privacy.getStringExtra("title"));
        assertEquals(Constant.PRIVACY_URL, privacy.getStringExtra("url"));
        click(a, R.id.tv_agreement);
        // The agreement screen is actually started, to check the title it shows.
        Activity web = follow(a);
        assertEquals("用户服务协议", text(web, R.id.t_title));
        assertEquals(Constant.SERVICE_URL, web.getIntent().getStringExtra("url"));

        // Each third-party button fails with a toast naming its platform, and no token is set.
        click(a, R.id.rb_qq);
        assertEquals("失败：QQ 登录不可用", toast());
        click(a, R.id.rb_weixin);
        assertEquals("失败：WEIXIN 登录不可用", toast());
        assertTrue(MyApp.getToken().isEmpty());
    }

    @Test
    public void settingsRowsAndLogout() {
        login(1);
        SetActivity a = launch(SetActivity.class, null);
        // The token and id are stored so logout has something to clear.
        SpUtils.putString(a, Constant.MEMBER_TOKEN, MyApp.getToken());
        SpUtils.putInt(a, Constant.MEMBER_ID, 1);
        click(a, R.id.rl_set_info);
        assertEquals(PersonalInformationActivity.class.getName(), started(a));
        click(a, R.id.rl_set_account);
        assertEquals(AccountNumberActivity.class.getName(), started(a));
        click(a, R.id.rl_set_feedback);
        assertEquals(FeedbackActivity.class.getName(), started(a));

        // Logout clears MyApp and the stored values, closes the screen and posts one EventLogin
        // with type false.
        click(a, R.id.tv_logout);
        assertTrue(a.isFinishing());
        assertEquals("", MyApp.getToken());
        assertEquals(0, MyApp.getUserId());
        assertEquals("", SpUtils.getString(a, Constant.MEMBER_TOKEN));
        assertEquals(0, SpUtils.getInt(a, Constant.MEMBER_ID));
        assertEquals(1, events.size());
        assertFalse(((EventLogin) events.get(0)).type);
    }

    /** Opens a row's ModifyInformationDialog, types text and confirms. */
    private static Dialog edit(Activity a, int row, String title, String value) {
        // click idles the looper, so the dialog exists before getLatestDialog is read.
        click(a, row);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString());
        ((EditText) d.findViewById(R.id.et_content)).setText(value);
        clickIn(d, R.id.tv_confirm);
        return d;
    }

    /** The media store as the album picker's Uri resolves: one row with the file's path. */
    public static class Media extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the path must be set
         * before the provider is registered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // Answers any query with one row holding the path in the first requested column.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    /** Picks a file from the album as the system's picker and media store answer. */
    private static void pickFromAlbum(Activity a, File picked) {
        click(a, R.id.rl_personal);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("相册", ((TextView) d.findViewById(R.id.tv_album)).getText().toString());
        clickIn(d, R.id.tv_album);
        // The album row must start an ACTION_PICK request for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Media.path = picked.getAbsolutePath();
        // Registers the provider under the authority "media", so the content Uri below resolves to
        // it.
        Robolectric.setupContentProvider(Media.class, "media");
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Delivers the chosen Uri as the system picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void personalInfoEditsReachServer() throws Exception {
        login(1);
        PersonalInformationActivity a = launch(PersonalInformationActivity.class, null);
        // Waits until the profile loaded from the server is shown.
        waitFor(() -> text(a, R.id.tv_name).equals("林晚"));
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("爱唱歌，也爱写歌", text(a, R.id.tv_autograph));

        edit(a, R.id.rl_name, "修改昵称", "晚风");
        // The server holds the new name before the screen and the toast are checked.
        waitFor(() -> "晚风".equals(server.userInfo(1).get("username")));
        assertEquals("晚风", text(a, R.id.tv_name));
        waitToast("修改成功");
        edit(a, R.id.rl_autograph, "修改签名", "写歌的人");
        waitFor(() -> "写歌的人".equals(server.userInfo(1).get("intro")));
        click(a, R.id.rl_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        assertEquals("女", ((TextView) sex.findViewById(R.id.tv_album)).getText().toString());
        // The dialog's first row shows the current value and the second offers the other one, so
        // tapping it switches to male, stored as 1.
        clickIn(sex, R.id.tv_camera);
        assertEquals("男", text(a, R.id.tv_sex));
        waitFor(() -> Integer.valueOf(1).equals(server.userInfo(1).get("sex")));
        // One event is posted for each of the three saved edits.
        waitFor(() -> events.size() == 3);

        events.clear();
        // With storage already granted, the album opens the picker without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File jpg = new File(a.getFilesDir(), "pick.jpg");
        // A real 8×8 JPEG is written so the picked file can be decoded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        pickFromAlbum(a, jpg);
        // The server stores a file URL pointing at the uploaded copy, and that file must exist.
        waitFor(() -> String.valueOf(server.userInfo(1).get("headimg")).startsWith("file://"));
        File uploaded = new File(Uri.parse((String) server.userInfo(1).get("headimg")).getPath());
        assertTrue(uploaded.isFile());
        waitFor(() -> events.size() == 1);
        assertTrue(events.get(0) instanceof EventUserInfo);

        // a photo from the camera whose Uri path decodes is uploaded too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.rl_personal);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_camera);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        // The current head image is kept so the next wait can detect a change.
        Object head = server.userInfo(1).get("headimg");
        // The camera result is a file Uri of the same JPEG.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        waitFor(() -> !head.equals(server.userInfo(1).get("headimg")));
    }

    @Test
    public void personalInfoRefusals() {
        login(1);
        PersonalInformationActivity a = launch(PersonalInformationActivity.class, null);
        waitFor(() -> text(a, R.id.tv_name).equals("林晚"));
        // Text of blanks only is refused locally, and the dialog stays open.
        Dialog d = edit(a, R.id.rl_name, "修改昵称", "  ");
        assertEquals("请输入内容", toast());
        assertTrue(d.isShowing());
        // The dialog allows 30 characters, the server 20: its refusal reaches the screen.
        edit(a, R.id.rl_name, "修改昵称", "一二三四五六七八九十一二三四五六七八九十一");
        waitToast("昵称不能超过20个字");
        assertEquals("林晚", server.userInfo(1).get("username"));

        // Storage permission refused: no picker.
        click(a, R.id.rl_personal);
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv_album);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(perms[0], shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 2 is the one the screen uses for storage. A denial shows a toast and starts
        // no picker.
        a.onRequestPermissionsResult(2, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限已被拒绝，请打开权限", toast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // Only .png/.jpg files are taken from the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        Object head = server.userInfo(1).get("headimg");
        // This file is never created; the extension alone decides the refusal.
        pickFromAlbum(a, new File(a.getFilesDir(), "pick.gif"));
        assertEquals("选择图片文件不正确", toast());
        // After pending work settles, the head image is unchanged.
        settle();
        assertEquals(head, server.userInfo(1).get("headimg"));
    }

    @Test
    public void accountPhoneRowAndBack() {
        login(1);
        AccountNumberActivity a = launch(AccountNumberActivity.class, null);
        assertEquals("账号管理", text(a, R.id.t_title));
        click(a, R.id.rl_phone);
        // follow returns the activity the click started.
        assertTrue(follow(a) instanceof AddPhoneActivity);
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyAndSendsText() {
        login(1);
        FeedbackActivity a = launch(FeedbackActivity.class, null);
        click(a, R.id.bt_tijiao);
        assertEquals("请输入内容", toast());
        settle();
        assertTrue(server.feedback().isEmpty());
        assertFalse(a.isFinishing());

        setText(a, R.id.et_text, "希望能加歌词显示");
        // a refusal from the server is shown and the screen stays
        MyApp.setToken("");
        click(a, R.id.bt_tijiao);
        waitToast("请先登录");
        settle();
        assertFalse(a.isFinishing());
        // After logging in again, the same text is sent successfully.
        login(1);
        click(a, R.id.bt_tijiao);
        waitFor(a::isFinishing);
        assertEquals("举报成功", toast());
        // Only the successful submission was stored.
        assertEquals("[希望能加歌词显示]", server.feedback().toString());
    }
}
