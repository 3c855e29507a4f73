/*
 * Robolectric tests for video publishing and for screens and adapters outside the profile pages.
 * The publish test goes from MainActivity's publish button through a choice dialog to the record
 * or album screen. It hands the album screen a fake picker result through the shadow content
 * resolver, then publishes through the fake server, first with a refused token and then logged in.
 * Other tests check WebActivity and SearchActivity, render TikTokListAdapter and ImageListAdapter
 * in a bare RecyclerView, toggle TCVideoView's log overlay, and step a player statistics object
 * through main-looper time.
 */
package com.talrivan.lingximusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.bean.SignatureBean;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.activity.SearchActivity;
import com.talrivan.lingximusic.ui.activity.WebActivity;
import com.talrivan.lingximusic.ui.news.adapter.ImageListAdapter;
import com.talrivan.lingximusic.video.TCVideoJoinChooseActivity;
import com.talrivan.lingximusic.video.TCVideoPublisherActivity;
import com.talrivan.lingximusic.video.TCVideoRecordActivity;
import com.talrivan.lingximusic.video.TCVideoView;
import com.talrivan.lingximusic.video.TikTokListAdapter;
import com.talrivan.lingximusic.video.VideoBean;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.live2.leb.TXLEBPlayerJNI;
import com.tencent.live2.leb.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Publishing, the search and web screens and the library pieces with no caller. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestSupport {

    /** The upload signature, fetched as LoginActivity does after a login. */
    private static String signature() {
        // A one-element array lets the anonymous callback hand back its result; OnError does
        // nothing, so only onSuccess ends the wait below.
        String[] sig = {null};
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GETSIGNATURE_URL, null, new NetCallBack<SignatureBean>() {
            @Override
            public void onSuccess(SignatureBean b) {
                sig[0] = b.getData().getInfo();
            }

            @Override
            public void OnError(String e) {
            }
        });
        waitFor(() -> sig[0] != null);
        return sig[0];
    }

    /** Taps the publish button, then one of the two words in the dialog it opens. */
    private static void publishVia(MainActivity main, int word) {
        main.findViewById(R.id.iv_image).performClick();
        // settle makes sure the dialog is showing before getLatestDialog is read; without it the
        // lookup could find no dialog or an older one.
        settle();
        ShadowDialog.getLatestDialog().findViewById(word).performClick();
    }

    @Test
    public void publishButtonRecordsOrPicksAVideoAndPublishesIt() throws Exception {
        MainActivity guest = launch(MainActivity.class, null);
        guest.findViewById(R.id.iv_image).performClick();
        assertEquals(LoginActivity.class.getName(), started(guest));
        // When logged out, the button goes straight to LoginActivity; settle clears pending work
        // before the session changes.
        settle();

        login(1);
        // The signature is stored before any publish screen is opened.
        MyApp.setSignature(signature());
        MainActivity main = launch(MainActivity.class, null);
        publishVia(main, R.id.tv_camera);
        assertEquals(TCVideoRecordActivity.class.getName(), started(main));
        // Each publishVia opens a fresh dialog: the camera word starts the recorder and the album
        // word starts TCVideoJoinChooseActivity, which follow then launches.
        publishVia(main, R.id.tv_album);
        Activity album = follow(main);
        assertEquals(TCVideoJoinChooseActivity.class, album.getClass());

        // the system's picker answers with a small video
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        // The album screen asks the system picker with ACTION_GET_CONTENT as soon as it starts.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        byte[] video = "a small video".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/video/media/7");
        // Registering the stream lets the album screen open the content URI and read these bytes.
        shadowOf(album.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(video));
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(album.isFinishing());
        // peek leaves the intent queued, so follow(album) below can still launch it.
        Intent next = shadowOf(album).peekNextStartedActivity();
        assertEquals(TCVideoPublisherActivity.class.getName(), next.getComponent().getClassName());
        // The publisher's path extra names a file that holds exactly the picked bytes, so the
        // whole stream was copied to disk.
        assertArrayEquals(video, Files.readAllBytes(new File(next.getStringExtra("key_video_editer_path")).toPath()));

        Activity publisher = follow(album);
        // The count is taken before both attempts, so the later wait proves that exactly one
        // record was added.
        int before = server.videoCount(1);
        // a refused record keeps the page open and says why
        MyApp.setToken("expired");
        publisher.findViewById(R.id.stub_publish_ok).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publisher.isFinishing());
        login(1);
        publisher.findViewById(R.id.stub_publish_ok).performClick();
        // Logged in again, the same button adds one video and the page then finishes.
        waitFor(() -> server.videoCount(1) == before + 1);
        waitFor(publisher::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreenShowsTitleAndLoadsUrlAndSearchScreenOffersABox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "用户服务协议").putExtra("url", Constant.SERVICE_URL);
        WebActivity web = launch(WebActivity.class, intent);
        assertEquals("用户服务协议", ((TextView) web.findViewById(R.id.t_title)).getText().toString());
        // The shadow WebView records the last URL passed to loadUrl.
        assertEquals(Constant.SERVICE_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.rl_back).performClick();
        assertTrue(web.isFinishing());

        Activity search = launch(SearchActivity.class, null);
        // The box is found by position, as the first child of the root view inflated into the
        // content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("搜索", ((EditText) root.getChildAt(0)).getHint().toString());
    }

    /** A list on a plain screen, as a caller of the adapter would show it. */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // SearchActivity serves only as a host; setContentView replaces its layout with the bare
        // list.
        Activity host = launch(SearchActivity.class, null);
        RecyclerView rv = new RecyclerView(host);
        host.setContentView(rv);
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        // An explicit 1080 by 1920 measure and layout creates and binds rows without waiting for a
        // frame; both lists' two rows fit, so the child count equals the item count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        settle();
        return rv;
    }

    @Test
    public void tikTokListAdapterShowsTheTitles() {
        RecyclerView rv = list(new TikTokListAdapter(Arrays.asList(
                new VideoBean("雨后的弹唱", Constant.BASEURL + "media/v1.mp4"), new VideoBean("晚风", Constant.BASEURL + "media/v3.mp4"))));
        assertEquals(2, rv.getChildCount());
        // Child 1 is the second bean's row.
        assertEquals("晚风", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void imageListAdapterLoadsEachRowsOwnImage() {
        // the second address has nothing listening: that row's load fails, the first one's completes
        RecyclerView rv = list(new ImageListAdapter(R.layout.item_message_list,
                Arrays.asList(Constant.BASEURL + "media/head1.png", "http://127.0.0.1:1/head2.png")));
        assertEquals(2, rv.getChildCount());
        // A new DrawableImageViewTarget on the same ImageView reads the Glide request the adapter
        // stored on that view, so both loads can be polled.
        Request ok = new DrawableImageViewTarget(rv.getChildAt(0).findViewById(R.id.iv_head)).getRequest();
        Request broken = new DrawableImageViewTarget(rv.getChildAt(1).findViewById(R.id.iv_head)).getRequest();
        // The wait ends when the good load is complete and the bad one has stopped running; if it
        // is then not complete, it failed.
        waitFor(() -> ok.isComplete() && !broken.isRunning());
        assertFalse(broken.isComplete());
    }

    @Test
    public void videoViewShowsItsLogOverlay() {
        TCVideoView view = new TCVideoView(RuntimeEnvironment.getApplication());
        Bundle status = new Bundle();
        status.putInt("NET_SPEED", 800);
        Bundle event = new Bundle();
        event.putString("EVT_MSG", "开始播放");
        view.setLogText(status, event, 2004);
        // Before disableLog(false) the overlay shows no text, even though setLogText was called.
        assertTrue(texts(view).isEmpty());
        view.disableLog(false);
        // Once enabled, the status bundle gives a "key: value" line, and the event line puts the
        // event code in brackets before its key and message.
        assertEquals("NET_SPEED: 800", texts(view).get(0));
        assertTrue(texts(view).get(1).contains("[2004] EVT_MSG: 开始播放"));
        // clearLog removes both lines.
        view.clearLog();
        assertTrue(texts(view).isEmpty());
    }

    @Test
    public void playerStatisticsRefreshEveryTwoSecondsUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        c stats = new c(context, new TXLEBPlayerJNI());
        stats.a("webrtc://play.example.com/live/s1", "p1");
        assertEquals("play.example.com", TXCStatus.b("p1", 7110));
        assertEquals("", TXCStatus.b("p1", 6004));
        // idleFor moves the main looper's clock forward and runs the work due in that span; before
        // it the 6004 entry is empty, and after 2000 ms it reads "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("0", TXCStatus.b("p1", 6004));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // the second refresh came 2 s after the first: one stall for each meter, 2 s long
        assertEquals(1, TXCStatus.c("p1", 6004));
        assertEquals(1, TXCStatus.c("p1", 6003));
        assertEquals(2000, TXCStatus.c("p1", 6005));
        stats.a();
        // After the no-argument call the 7110 entry is empty, and 4000 more ms of idling leave
        // 6004 empty too, so nothing fills it again.
        assertEquals("", TXCStatus.b("p1", 7110));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("", TXCStatus.b("p1", 6004));
    }
}
