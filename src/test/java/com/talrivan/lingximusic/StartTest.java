/*
 * Tests the start flow through SplashActivity and MainActivity under Robolectric. Each test seeds
 * SharedPreferences through SpUtils on the application context and, where needed, the
 * AppTestSupport server, then drives the activities by moving the main looper's clock. start() is
 * reused to launch the splash and check its 2 s hand-off, and privacyTips() finds the consent
 * dialog among Robolectric's shown dialogs. In these tests a true MEMBER_TYPE keeps that dialog
 * away, and a finishing MainActivity marks a refused consent.
 */
package com.talrivan.lingximusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.activity.SplashActivity;
import com.talrivan.lingximusic.ui.fargment.FindFragment;
import com.talrivan.lingximusic.ui.fargment.VideoFragment;
import com.talrivan.lingximusic.util.dialog.PrivacyTipsDialog;
import com.talrivan.lingximusic.util.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash restores the saved login and opens MainActivity; the privacy tips on first launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Launches the splash as a launcher does and returns the MainActivity it opens after 2 s. */
    private MainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Activity splash = launch(SplashActivity.class, launcher);
        // The two idles pin the delay: nothing may start by 1900 ms, and by 2000 ms the splash
        // must be finishing, so the start lands in the last 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // The cast fails unless the activity the splash started is MainActivity.
        return (MainActivity) follow(splash);
    }

    private PrivacyTipsDialog privacyTips() {
        // The shown list still holds dialogs dismissed since, so isShowing() decides. The first
        // showing PrivacyTipsDialog is returned, and null means none is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyTipsDialog && d.isShowing()) return (PrivacyTipsDialog) d;
        }
        return null;
    }

    @Test
    public void splashRestoresTheSavedLoginAndOpensMainAfterTwoSeconds() {
        // The login values go into preferences before start(), so the splash can copy them into
        // MyApp, which the assertions below read back.
        String token = server.tokenFor(2);
        SpUtils.putString(app, Constant.MEMBER_TOKEN, token);
        SpUtils.putInt(app, Constant.MEMBER_ID, 2);
        SpUtils.putString(app, Constant.MEMBER_SIGNATURE, "uid=2&sign=ab");
        SpUtils.putString(app, Constant.TIME_END, "2026-12-01 08:00:00");
        // Because MEMBER_TYPE is already true, the privacy tips must stay hidden.
        SpUtils.putBoolean(app, Constant.MEMBER_TYPE, true);
        MainActivity main = start();
        assertEquals(token, MyApp.getToken());
        assertEquals(2, MyApp.getUserId());
        assertEquals("uid=2&sign=ab", MyApp.getSignature());
        assertEquals("2026-12-01 08:00:00", MyApp.getEndTime());
        assertNull(privacyTips());
        assertFalse(main.isFinishing());
    }

    @Test
    public void privacyTipsOnFirstLaunchAgreeIsRememberedDisagreeCloses() {
        server.setVersion("1");
        start();
        // Nothing has seeded MEMBER_TYPE, so the tips must show; if they do not, tips is null and
        // the click throws.
        PrivacyTipsDialog tips = privacyTips();
        tips.findViewById(R.id.tv_agree).performClick();
        assertFalse(tips.isShowing());
        assertTrue(SpUtils.getBoolean(app, Constant.MEMBER_TYPE));
        MainActivity again = start();
        assertNull(privacyTips());
        assertFalse(again.isFinishing());
        // Setting the flag back to false is enough to bring the tips back on the next start, where
        // disagreeing finishes MainActivity.
        SpUtils.putBoolean(app, Constant.MEMBER_TYPE, false);
        MainActivity main = start();
        privacyTips().findViewById(R.id.tv_disagree).performClick();
        assertNull(privacyTips());
        assertTrue(main.isFinishing());
    }

    /** The tab fragments that main shows. */
    private static List<Class<?>> shown(MainActivity main) {
        // Idling first lets pending fragment transactions commit before the visible tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isVisible()) out.add(f.getClass());
        }
        return out;
    }

    @Test
    public void splashClosedEarlyOpensNothingAndARecreatedMainShowsOneTab() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the splash destroyed well before 2 s. Idling 3 s afterwards then
        // shows the pending start was dropped, not merely delayed.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        // Keeps the privacy tips from showing over MainActivity.
        SpUtils.putBoolean(app, Constant.MEMBER_TYPE, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_list);
        assertEquals(List.of(FindFragment.class), shown(main.get()));
        // After recreation the selected tab is back to tab_api and only VideoFragment is visible.
        // So the tab choice is not restored, and FindFragment from before is not left visible
        // beside it.
        main.recreate();
        BottomNavigationView nav = main.get().findViewById(R.id.nav_view);
        assertEquals(R.id.tab_api, nav.getSelectedItemId());
        assertEquals(List.of(VideoFragment.class), shown(main.get()));
        nav.setSelectedItemId(R.id.tab_list);
        assertEquals(List.of(FindFragment.class), shown(main.get()));
    }
}
