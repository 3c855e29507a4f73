package com.talrivan.lingximusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.stubserver.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the API server replacement, a clean login state, and waiting for answers. */
public abstract class AppTestSupport {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        server.reset();
        // The host's media player plays any source for 10 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        MyApp.setToken("");
        MyApp.setUserId(0);
        MyApp.setSignature("");
        MyApp.setEndTime("");
    }

    /**
     * Runs what the test left queued: butterknife re-enables its taps from the main looper, and
     * would stay off for the next test. The activities of this test are never destroyed, so a
     * fresh EventBus keeps their subscribers from answering the next test's events.
     */
    @After
    public void finish() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Another test class may run in another Robolectric sandbox, with its own copy of the server. */
    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Idles the main looper until cond holds (RetrofitUtils answers on Rx's io thread). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** waitFor with the main looper's clock running (refresh animations, delayed finishes). */
    public static void waitRunning(BooleanSupplier cond) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    /** Pulls the refresh layout down (refresh) or up (load more), as a user's drag ends. */
    public static void pull(SmartRefreshLayout r, boolean more) {
        waitRunning(() -> r.getState() == RefreshState.None);
        if (!(more ? r.autoLoadMore() : r.autoRefresh())) {
            throw new AssertionError("the refresh layout did not start");
        }
    }

    /**
     * Pulls up on a's list with the server down until the network message shows, then starts the
     * server again with pages of one (its seed reloaded, so nobody is logged in there).
     */
    public void loadMoreWhileServerDown(Activity a) {
        ApiServer.stop();
        pull(a.findViewById(R.id.refresh), true);
        waitRunning(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server = ApiServer.start();
        server.setPageSize(1);
    }

    /** The list's rows, or -1 while it has no adapter. */
    public static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The class name of the activity that a started last. */
    public static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the requests in flight land, for checks that something did not happen. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null
                ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent);
        return c.setup().get();
    }

    /** The started activity that the given one opened last, launched as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the given seeded user in, as the app holds it after an SMS login. */
    public void login(int userId) {
        MyApp.setToken(server.tokenFor(userId));
        MyApp.setUserId(userId);
    }

    /** The texts of the visible TextViews under v. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
