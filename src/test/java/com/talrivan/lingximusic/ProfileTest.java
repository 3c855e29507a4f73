/*
 * Robolectric tests that drive the profile screens against the fake server held in the inherited
 * server field: a user's home page, the TikTokActivity player it opens, the my tab inside
 * MainActivity, the follow list and the likes-received grid. Each test launches a screen and waits
 * for its rows. It then taps cells, pulls the SmartRefreshLayout or posts EventBus events, and
 * checks views, started intents and the server's state. Tests that depend on paging call
 * setPageSize(1), so each page holds at most one item and each pull up asks for the next page. The
 * private helpers below reach views inside recycled rows, join view texts into one string for
 * compact asserts, and find the row that holds the playing VideoView.
 */
package com.talrivan.lingximusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.eventeusbean.EventUserInfo;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.fargment.MyFragment;
import com.talrivan.lingximusic.ui.home.activity.PersonalHomePageActivity;
import com.talrivan.lingximusic.ui.my.activity.FLikeListActivity;
import com.talrivan.lingximusic.ui.my.activity.FollowActivity;
import com.talrivan.lingximusic.ui.my.activity.SetActivity;
import com.talrivan.lingximusic.ui.news.activity.FansNewsListActivity;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.talrivan.lingximusic.video.TikTokActivity;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

/** Home page, player list, my tab, follow list, likes received. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestSupport {

    // ---- a user's home page, opened as VideoFragment opens it ----
    @Test
    public void homePageShowsProfileGridAndOpensPlayerAtTappedVideo() {
        // home() returns only after the name and at least one grid row are shown, so the asserts
        // below read loaded data.
        PersonalHomePageActivity home = home(2);
        // texts joins the eight views' texts with single spaces in the order given, so one
        // assertEquals covers name, id, signature, the three counts and both tab labels.
        assertEquals("周北辰 灵犀ID:10002 吉他手，民谣 1 1 2 作品2 喜欢2", texts(home,
                R.id.tv_name, R.id.tv_id, R.id.tv_autograph, R.id.tv_number_follow, R.id.tv_number_fans,
                R.id.tv_number_fabulous, R.id.tv_works, R.id.tv_like));
        RecyclerView rv = home.findViewById(R.id.rv);
        assertEquals(2, rows(rv));
        // The works adapter is kept so the wait can tell when the likes tab has installed a
        // different adapter; row count alone cannot, since both lists have two rows.
        RecyclerView.Adapter<?> works = rv.getAdapter();
        home.findViewById(R.id.ll_like).performClick();
        waitFor(() -> rv.getAdapter() != works && rows(rv) == 2);
        // Tapping row 1 of the likes grid must start the player with that index, the page owner's
        // id and the likes list URL, so the player can page through the same list.
        cell(rv, 1, R.id.iv_cover).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals(2, next.getIntExtra("userId", -1));
        assertEquals(Constant.HTTP_GET_USER_ELIST_URL, next.getStringExtra("url"));
    }

    // ---- the player list from the tapped index, paging until the index is loaded ----
    @Test
    public void playerLoadsPagesUntilTappedIndexThenRefreshesAndCloses() {
        // With one item per page, the grid starts with a single row and one pull up brings the
        // second.
        server.setPageSize(1);
        PersonalHomePageActivity home = home(1);
        RecyclerView grid = home.findViewById(R.id.rv);
        pull(home, true);
        waitRunning(() -> rows(grid) == 2);
        // index 1 equals a full page: the player must fetch page 2 before it plays
        cell(grid, 1, R.id.iv_cover).performClick();
        // follow returns the activity that home just started, here the player.
        TikTokActivity player = (TikTokActivity) follow(home);
        RecyclerView rv = player.findViewById(R.id.rv);
        // Two conditions must hold: the player has loaded both pages and a VideoView sits inside a
        // row; playing returns null until then.
        waitRunning(() -> rows(rv) == 2 && playing(rv) != null);
        // This title belongs to index 1, so the player started on the tapped video rather than on
        // the first one.
        assertEquals("雨后的弹唱", playing(rv));
        pull(player, false);
        // A pull down reloads from the first page, which with a page size of one leaves a single
        // row and moves play to that row's title.
        waitRunning(() -> rows(rv) == 1 && "钢琴即兴".equals(playing(rv)));
        player.findViewById(R.id.rl_back).performClick();
        assertTrue(player.isFinishing());
    }

    // ---- the my tab ----
    @Test
    public void myTabShowsProfilePagesPlaysDeletesAndOpensRows() {
        server.setPageSize(1);
        // Logging in before the launch makes the my tab load user 1's profile.
        login(1);
        MainActivity main = mainOnMyTab();
        View my = myTab(main);
        RecyclerView rv = my.findViewById(R.id.rv);
        // Nine views are joined by texts; the tag row's school and city come last.
        assertEquals("林晚 灵犀ID:10001 1 2 3 作品2 喜欢1 北京大学 北京", texts(my, R.id.tv_name, R.id.tv_id,
                R.id.tv_number_follow, R.id.tv_number_fans, R.id.tv_number_fabulous, R.id.tv_works, R.id.tv_like,
                R.id.tv_school, R.id.tv_city));
        pull(my, true);
        waitRunning(() -> rows(rv) == 2);
        cell(rv, 1, R.id.iv_cover).performClick();
        // The fragment's start is recorded on its host activity, so the intent is read from main.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals(1, play.getIntExtra("userId", -1));
        // The my tab's own works use the VLIST URL, while the likes tabs pass the ELIST URL.
        assertEquals(Constant.HTTP_GET_USER_VLIST_URL, play.getStringExtra("url"));
        // long press deletes video 1 (the older work) after the dialog's confirm, and plays nothing
        longPress(cell(rv, 1, R.id.iv_cover));
        // The long press must not also count as a click, so no player is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The server's count for user 1 and the grid's rows both drop from two to one.
        waitFor(() -> server.videoCount(1) == 1 && rows(rv) == 1);
        // The header's works label is checked only after EventLogin(true) is posted, which makes
        // the tab load the profile again.
        EventBus.getDefault().post(new EventLogin(true));
        waitFor(() -> text(my, R.id.tv_works).equals("作品1"));
        // the likes tab
        my.findViewById(R.id.ll_like).performClick();
        RecyclerView.Adapter<?> works = rv.getAdapter();
        // The adapter must be a new instance with one row, the single liked video.
        waitFor(() -> rv.getAdapter() != works && rows(rv) == 1);
        cell(rv, 0, R.id.iv_cover).performClick();
        assertEquals(Constant.HTTP_GET_USER_ELIST_URL, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // follow count: -1 on EventFollow(FOLLOW_MY_TYPE), back to the server's on EventUserInfo
        EventBus.getDefault().post(new EventFollow(Constant.FOLLOW_MY_TYPE));
        // The check runs with no wait, so the count from 1 minus 1 must already show when post
        // returns.
        assertEquals("0", text(my, R.id.tv_number_follow));
        EventBus.getDefault().post(new EventUserInfo());
        // After EventUserInfo the tab reads the count from the server again, which still holds 1.
        waitFor(() -> text(my, R.id.tv_number_follow).equals("1"));
        // head and rows
        assertOpens(main, my, R.id.iv_head, SetActivity.class);
        assertOpens(main, my, R.id.ll_follow, FollowActivity.class);
        assertOpens(main, my, R.id.ll_fans, FansNewsListActivity.class);
        assertOpens(main, my, R.id.ll_flike, FLikeListActivity.class);
        MyApp.setToken("");
        // After the setToken call above, the same head tap must open LoginActivity instead of
        // SetActivity.
        assertOpens(main, my, R.id.iv_head, LoginActivity.class);
    }

    // ---- rules: the my tab's tag row, hidden for an empty tag, shows for the next profile's tag ----
    @Test
    public void myTabTagRowShowsAgainForAReloadedProfileWithATag() {
        login(3);
        View my = myTab(mainOnMyTab());
        // User 3's profile has an empty tag, so the row starts hidden.
        assertEquals(View.GONE, my.findViewById(R.id.ll_tab).getVisibility());
        login(1);
        // login alone does not reload the open tab; the EventLogin post does, and the wait on the
        // name makes sure user 1's profile has arrived before the row is checked.
        EventBus.getDefault().post(new EventLogin(true));
        waitFor(() -> text(my, R.id.tv_name).equals("林晚"));
        // The row must be shown again for the new profile, not left hidden from the last one.
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_tab).getVisibility());
    }

    // ---- follow list from the my tab ----
    @Test
    public void followListPagesUnfollowsAndOpensHomePage() {
        server.setPageSize(1);
        login(1);
        MainActivity main = mainOnMyTab();
        View my = myTab(main);
        my.findViewById(R.id.ll_follow).performClick();
        FollowActivity list = (FollowActivity) follow(main);
        RecyclerView rv = list.findViewById(R.id.rv);
        // With one per page, the first load shows only the followed user.
        waitFor(() -> rows(rv) == 1);
        assertEquals("周北辰", ((TextView) cell(rv, 0, R.id.tv_name)).getText().toString());
        pull(list, true);
        // Page 2 is empty, so the footer changes to its no-more text and the single row stays.
        waitRunning(() -> noMoreShown(list));
        assertEquals(1, rows(rv));
        // Tapping the row body opens that user's home page with the user's id.
        cell(rv, 0, R.id.rl_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("userId", -1));
        // The follow button unfollows: the row is removed, the server drops the relation and a
        // toast is shown.
        cell(rv, 0, R.id.iv_follow).performClick();
        waitFor(() -> rows(rv) == 0);
        assertFalse(server.isFollowing(1, 2));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // EventFollow(FOLLOW_MY_TYPE) reached the my tab
        assertEquals("0", text(my, R.id.tv_number_follow));
    }

    // ---- likes received ----
    @Test
    public void likesReceivedGridPlaysTappedVideo() {
        server.setPageSize(1);
        login(1);
        FLikeListActivity likes = launch(FLikeListActivity.class, null);
        RecyclerView rv = likes.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 1);
        // a failed load more is told, and the next one asks for the same page again
        loadMoreWhileServerDown(likes);
        login(1);
        pull(likes, true);
        // The retried load more brings page 2, so the grid reaches two rows.
        waitRunning(() -> rows(rv) == 2);
        assertEquals("1", ((TextView) cell(rv, 0, R.id.tv_like_count)).getText().toString());
        cell(rv, 1, R.id.iv_cover).performClick();
        TikTokActivity player = (TikTokActivity) follow(likes);
        RecyclerView pages = player.findViewById(R.id.rv);
        // As on the home page, the player must page up to index 1 before it plays.
        waitRunning(() -> playing(pages) != null);
        assertEquals("雨后的弹唱", playing(pages));
    }

    // ---- rules: the profile tag "A,B" / "A" / empty on the home page ----
    @Test
    public void profileTagSplitsIntoSchoolAndCity() {
        PersonalHomePageActivity both = home(1);
        // User 1's tag has two comma-separated parts, which fill school and city.
        assertEquals("北京大学 北京", texts(both, R.id.tv_school, R.id.tv_city));
        PersonalHomePageActivity one = home(2);
        assertEquals("上海音乐学院", text(one.getWindow().getDecorView(), R.id.tv_school));
        // A one-part tag fills only school and hides city, but the row itself stays visible.
        assertEquals(View.GONE, one.findViewById(R.id.tv_city).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_tab).getVisibility());
        PersonalHomePageActivity none = home(3);
        // User 3's empty tag hides the whole row.
        assertEquals(View.GONE, none.findViewById(R.id.ll_tab).getVisibility());
    }

    // ---- rules: the follow toggle on the home page, both ways, and without login ----
    @Test
    public void homePageFollowTogglesBothWaysAndNeedsLogin() {
        PersonalHomePageActivity out = home(2);
        CheckBox cb0 = out.findViewById(R.id.cb_fabulous);
        // When logged out, the click is undone and LoginActivity is started instead.
        cb0.performClick();
        assertFalse(cb0.isChecked());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        login(1);
        PersonalHomePageActivity home = home(2);
        CheckBox cb = home.findViewById(R.id.cb_fabulous);
        // User 1 already follows user 2, so the box becomes checked once the follow state loads.
        waitFor(cb::isChecked);
        cb.performClick();
        waitFor(() -> !server.isFollowing(1, 2));
        // The server changes first; settle lets the UI update from the response run before the box
        // is read.
        settle();
        assertFalse(cb.isChecked());
        cb.performClick();
        waitFor(() -> server.isFollowing(1, 2));
        settle();
        assertTrue(cb.isChecked());
        // one's own page: the server refuses and the box stays clear
        CheckBox own = home(1).findViewById(R.id.cb_fabulous);
        // home(1) opens the logged-in user's own page; settle lets its loading finish before the
        // click.
        settle();
        own.performClick();
        // The refusal comes as a toast after the server replies, so the test waits for it instead
        // of checking at once.
        waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(own.isChecked());
    }

    // ---- rules: paging; an empty later page ends load more and keeps the rows, an empty first page shows the blank view ----
    @Test
    public void pagingEndsOnEmptyPageAndBlankViewOnEmptyFirstPage() {
        server.setPageSize(1);
        PersonalHomePageActivity home = home(1);
        RecyclerView rv = home.findViewById(R.id.rv);
        // The page size is one, so only one row loads at first.
        assertEquals(1, rows(rv));
        // a failed load more is told and keeps the page, so the next one loads page 2
        loadMoreWhileServerDown(home);
        pull(home, true);
        waitRunning(() -> rows(rv) == 2);
        // Page 2 held a row, so the footer is not yet in its no-more state.
        assertFalse(noMoreShown(home));
        pull(home, true);
        // Page 3 is empty: the footer shows no-more, the rows stay at two, and the blank view
        // stays hidden because rows exist.
        waitRunning(() -> noMoreShown(home));
        assertEquals(2, rows(rv));
        assertEquals(View.GONE, home.findViewById(R.id.rl_blank).getVisibility());
        // user 3's videos have no likes
        login(3);
        FLikeListActivity likes = launch(FLikeListActivity.class, null);
        View blank = likes.findViewById(R.id.rl_bank);
        // An empty first page shows the blank view and leaves zero rows.
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(likes.findViewById(R.id.rv)));
    }

    // ---- helpers ----

    private static PersonalHomePageActivity home(int userId) {
        // The userId extra is the only input; the wait below needs both the name text and at least
        // one grid row, so the returned page is loaded.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("userId", userId);
        PersonalHomePageActivity a = launch(PersonalHomePageActivity.class, i);
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_name).length() > 0 && rows(rv) > 0);
        return a;
    }

    private MainActivity mainOnMyTab() {
        // The MEMBER_TYPE flag is stored before the launch, so MainActivity starts with it already
        // set.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.MEMBER_TYPE, true);
        MainActivity main = launch(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.tab_pip);
        // myTab returns null until the fragment is attached, so it is checked before its list is
        // read.
        waitFor(() -> myTab(main) != null && rows(myTab(main).findViewById(R.id.rv)) > 0);
        return main;
    }

    private static View myTab(MainActivity main) {
        // Returns the view of the first MyFragment among the added fragments, or null while none
        // is added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        return null;
    }

    private static void assertOpens(Activity from, View root, int id, Class<?> cls) {
        root.findViewById(id).performClick();
        // Idling runs work the click posts, so a start made from a posted runnable is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Holds a finger on v past the long-press timeout, then lifts it. */
    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        // The down event at (1,1) sets the down time that the up event reuses, so both belong to
        // one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second of looper time runs the delayed long-press check that ACTION_DOWN posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // The final idle lets the long-press handler's dialog appear before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view id in the row at pos, scrolled into view. */
    private static View cell(RecyclerView rv, int pos, int id) {
        // scrollToPosition only asks for a layout; the holder exists once a layout pass has bound
        // that position, which the wait covers.
        rv.scrollToPosition(pos);
        waitRunning(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    private static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        // A space goes before each text except the first; for example "北京大学" then "北京" gives "北京大学
        // 北京". An empty first text adds nothing, so the next text gets no leading space.
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(root, id));
        return s.toString();
    }

    /** The title of the page the player sits in, or null while nothing plays. */
    private static String playing(RecyclerView rv) {
        // Takes the first VideoView found in a depth-first walk of the list; rows without a player
        // add nothing.
        VideoView v = find(rv);
        if (v == null) return null;
        // findContainingItemView gives the list's direct child that holds the player, or null when
        // the player is not inside a row.
        View item = rv.findContainingItemView(v);
        return item == null ? null : text(item, R.id.tv_content);
    }

    private static VideoView find(View v) {
        // The search is pre-order: it checks the view itself, then its children in order, and
        // returns the first match.
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Pulls the screen's refresh layout up (load more) or down (refresh), as a finger would. */
    private static void pull(Activity a, boolean up) {
        pull(a.getWindow().getDecorView(), up);
    }

    private static void pull(View root, boolean up) {
        // Each screen tested must have a SmartRefreshLayout with id refresh; the inherited pull
        // performs the drag.
        pull((SmartRefreshLayout) root.findViewById(R.id.refresh), up);
    }

    private static boolean noMoreShown(Activity a) {
        // The call passes no ids, so it uses the inherited one-argument texts, which Java picks
        // over the varargs form here, to collect the refresh layout's texts.
        return texts(a.getWindow().getDecorView().findViewById(R.id.refresh))
                .contains(a.getString(R.string.srl_footer_nothing));
    }
}
