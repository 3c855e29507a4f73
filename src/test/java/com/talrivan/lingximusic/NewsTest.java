/*
 * Tests the discover tab, the message tab and its unread badges, TimeUtil's relative time words,
 * and the four message list screens, all against the stub ApiServer. The setup order matters:
 * setPageSize and login come before launching, tab launches MainActivity and switches the bottom
 * navigation, fragmentView finds the fragment's view, and child lays a list out so that a row's
 * holder exists. post seeds other users' actions over plain HTTP on the same server the app calls.
 * messageList runs the paging, refresh and row-tap sequence that every list screen shares.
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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.fargment.FindFragment;
import com.talrivan.lingximusic.ui.fargment.NewsFragment;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.activity.SearchActivity;
import com.talrivan.lingximusic.ui.activity.WebActivity;
import com.talrivan.lingximusic.ui.home.activity.PersonalHomePageActivity;
import com.talrivan.lingximusic.ui.news.activity.AtmeActivity;
import com.talrivan.lingximusic.ui.news.activity.CommentNewsListActivity;
import com.talrivan.lingximusic.ui.news.activity.FabulousNewsActivity;
import com.talrivan.lingximusic.ui.news.activity.FansNewsListActivity;
import com.talrivan.lingximusic.stubserver.ApiServer;
import com.talrivan.lingximusic.util.TimeUtil;
import com.talrivan.lingximusic.util.sp.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Discover tab, message tab and the four message lists and their rules. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestSupport {

    /**
     * Gives a time ms before now in the form TimeUtil and MyApp's end time take. A negative ms
     * gives a future time. Because the format has fixed width, the strings sort in time order with
     * compareTo: ago(60000) is one minute ago and sorts before any later time.
     */
    private static String ago(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - ms));
    }

    /** Another user does something through the server's own route (for seeding what user 1 sees). */
    private void post(int asUser, String path, String form) throws Exception {
        // The other user's token goes in the authorization header with a form-encoded body. Any
        // response other than 200 fails the test right away, and the input stream is read open and
        // closed to end the exchange.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASEURL + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("authorization", server.tokenFor(asUser));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static MainActivity tab(int itemId) {
        MainActivity main = launch(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // settle lets the selected fragment's first requests land, so callers can inspect its
        // views directly.
        settle();
        return main;
    }

    private static View fragmentView(MainActivity main, Class<?> cls) {
        // Returns the view of the first attached fragment of that class, and throws when none is
        // attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    /** The footer says there is no more (its text changes once its animation has run). */
    private static boolean noMoreData(SmartRefreshLayout r) {
        // Advances the clock 100 ms on each poll so the footer animation can run. The text is
        // compared against the footer library's own string resource.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(r.getRefreshFooter().getView()).contains(
                r.getContext().getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing));
    }

    private static View child(RecyclerView rv, int pos, int id) {
        // Without this measure and layout pass at 1080 by 4000, findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(View root, int id) {
        TextView t = root.findViewById(id);
        // Any view that is not visible maps to "hidden", so badges can compare shown and hidden
        // badges with one string test.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "hidden";
    }

    /** Waits until the total, likes, comments, fans and @ badges read so ("hidden" when not shown). */
    private static void badges(View news, String... expected) {
        int[] ids = {R.id.tv_total, R.id.tv_number_fabulous, R.id.tv_number_comment, R.id.tv_number_fans, R.id.tv_number_ait};
        // Polls until all five read as expected; an expected array shorter than five throws out of
        // the lambda at once instead of timing out.
        waitFor(() -> {
            for (int i = 0; i < ids.length; i++) {
                if (!text(news, ids[i]).equals(expected[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void discoverTabPagesNewsPerCategoryOpensArticleAndSearch() {
        // With pages of two, the first category shows 2 rows and one load more adds the third,
        // whose id 3 ends up in the article url.
        server.setPageSize(2);
        MainActivity main = tab(R.id.tab_list);
        View find = fragmentView(main, FindFragment.class);
        ViewPager vp = find.findViewById(R.id.vp_find);
        // The pager's first child is taken as the first category's page; after setCurrentItem(1),
        // child 1 is read as the second category's page.
        View page = vp.getChildAt(0);
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        // The "3小时前" text is the relative time that TimeUtil derives from row 0's seeded time.
        assertTrue(texts(child(rv, 0, R.id.ll_layout)).containsAll(Arrays.asList("年度民谣歌单出炉", "十首值得单曲循环的歌", "3小时前")));
        pull(page.findViewById(R.id.refresh), true);
        waitFor(() -> rows(rv) == 3);
        child(rv, 2, R.id.ll_layout).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("城市音乐节回顾", web.getStringExtra("title"));
        assertEquals(Constant.HTTP_NEW_DETAIL_URL + 3, web.getStringExtra("url"));

        vp.setCurrentItem(1);
        RecyclerView second = vp.getChildAt(1).findViewById(R.id.rv);
        waitFor(() -> rows(second) == 2);
        assertEquals("吉他入门：和弦怎么按", text(child(second, 0, R.id.ll_layout), R.id.tv_title));

        find.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageTabShowsUnreadCountsListAndStoresReadTime() {
        MainActivity guest = tab(R.id.tab_extension);
        // As a guest, opening the message tab starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(1);
        // a login event still held (sticky) as the tab opens: each unread counts once in the total
        EventBus.getDefault().postSticky(new EventLogin(true));
        MainActivity main = tab(R.id.tab_extension);
        View news = fragmentView(main, NewsFragment.class);
        RecyclerView rv = news.findViewById(R.id.rv_news);
        // Worked example: 3 likes + 2 comments + 2 fans + 2 @ = 9 in the total, so the sticky
        // login event must not add the unread a second time.
        badges(news, "9", "3", "2", "2", "2");
        waitFor(() -> rows(rv) == 8);
        assertEquals("在评论中@了你：@林晚 一起合作吧", text(child(rv, 0, R.id.rl_layout), R.id.tv_content));
        assertEquals("2小时前", text(child(rv, 0, R.id.rl_layout), R.id.tv_time));
        String read = MyApp.getEndTime();
        // Once the list loads, MyApp's end time is set later than one minute ago, and the same
        // string is stored under TIME_END.
        assertTrue(read.compareTo(ago(60000)) > 0);
        assertEquals(read, SpUtils.getString(main, Constant.TIME_END));

        int[] ids = {R.id.rl_fabulous, R.id.rl_comment, R.id.rl_fans, R.id.rl_ait};
        Class<?>[] screens = {FabulousNewsActivity.class, CommentNewsListActivity.class, FansNewsListActivity.class, AtmeActivity.class};
        for (int i = 0; i < 4; i++) {
            // getNextStartedActivity takes one intent per call, so each tap must be followed by
            // its own check. settle lets the start land first.
            news.findViewById(ids[i]).performClick();
            settle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unreadBadgesHideZeroShowNumberCapAt99AndSumInTotal() throws Exception {
        // nothing ever happened to user 3: all badges hidden, the empty list shows the blank view
        login(3);
        View none = fragmentView(tab(R.id.tab_extension), NewsFragment.class);
        badges(none, "hidden", "hidden", "hidden", "hidden", "hidden");
        // A count of 0 means an adapter with no rows, unlike the -1 that rows returns when no
        // adapter is set.
        waitFor(() -> rows(none.findViewById(R.id.rv_news)) == 0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_blank).getVisibility());

        // since an hour ago user 1 got 100 comments and one @, no likes or fans
        for (int i = 0; i < 100; i++) {
            post(2, "api/comment/add", "videoid=1&content=c" + i);
        }
        // The content is percent-encoded form data, sent with user 3's token.
        post(3, "api/comment/add", "videoid=2&content=%40%E6%9E%97%E6%99%9A+hi");
        login(1);
        // Setting the end time to an hour ago makes every post above unread. Worked example: 100
        // comments exceed 99 and show 99+; the total of 100 + 1 = 101 also shows 99+; the @ badge
        // shows 1; the zero badges hide.
        MyApp.setEndTime(ago(3600000));
        View news = fragmentView(tab(R.id.tab_extension), NewsFragment.class);
        badges(news, "99+", "hidden", "99+", "hidden", "1");
        assertEquals(View.GONE, news.findViewById(R.id.rl_blank).getVisibility());
    }

    @Test
    public void messageListLoadsMorePagesAndAnEmptyPageKeepsTheRows() {
        // With pages of five, the first load gives 5 rows and load more adds the remaining 3 for
        // 8. The third page comes back empty, which shows "no more" and keeps all 8 rows; the
        // refresh then returns to 5.
        server.setPageSize(5);
        login(1);
        View news = fragmentView(tab(R.id.tab_extension), NewsFragment.class);
        RecyclerView rv = news.findViewById(R.id.rv_news);
        SmartRefreshLayout refresh = news.findViewById(R.id.refresh);
        waitFor(() -> rows(rv) == 5);
        pull(refresh, true);
        waitFor(() -> rows(rv) == 8);
        // A part-filled second page must not yet switch the footer to "no more".
        assertFalse(noMoreData(refresh));
        pull(refresh, true);
        waitFor(() -> noMoreData(refresh));
        assertEquals(8, rows(rv));
        assertEquals(View.GONE, news.findViewById(R.id.rl_blank).getVisibility());
        pull(refresh, false);
        waitFor(() -> rows(rv) == 5);
    }

    @Test
    public void timeWords() {
        // Both 30 s ago and an hour ahead read as "刚刚". The extra 1000 ms in the next cases keeps
        // each value past its whole unit while the clock moves. 40 days reads as one month and 400
        // days as one year.
        assertEquals("刚刚", TimeUtil.getTimeFormatText(ago(30000)));
        assertEquals("刚刚", TimeUtil.getTimeFormatText(ago(-3600000)));
        assertEquals("5分钟前", TimeUtil.getTimeFormatText(ago(5 * 60000 + 1000)));
        assertEquals("3小时前", TimeUtil.getTimeFormatText(ago(3 * 3600000 + 1000)));
        assertEquals("2天前", TimeUtil.getTimeFormatText(ago(2 * 86400000L + 1000)));
        assertEquals("1个月前", TimeUtil.getTimeFormatText(ago(40 * 86400000L)));
        assertEquals("1年前", TimeUtil.getTimeFormatText(ago(400 * 86400000L)));
        // A string that is not a date comes back unchanged, and null becomes an empty string.
        assertEquals("明天", TimeUtil.getTimeFormatText("明天"));
        assertEquals("", TimeUtil.getTimeFormatText(null));
    }

    /** Opens a message list screen as the message tab does, pages to the end, refreshes, taps a row. */
    private Activity messageList(Class<? extends Activity> cls, String title, int pageSize, int all, int tapId, int tapRow, int userId) {
        server.setPageSize(pageSize);
        login(1);
        Activity a = launch(cls, null);
        // FabulousNewsActivity keeps its list under rv_view; the other screens use rv_news.
        RecyclerView rv = a.findViewById(cls == FabulousNewsActivity.class ? R.id.rv_view : R.id.rv_news);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        assertEquals(title, ((TextView) a.findViewById(R.id.t_title)).getText().toString());
        waitFor(() -> rows(rv) == pageSize);
        // Each pull must add rows, or waitFor times out, so all has to be reachable from the
        // server's seed.
        while (rows(rv) < all) {
            int before = rows(rv);
            pull(refresh, true);
            waitFor(() -> rows(rv) > before);
        }
        child(rv, tapRow, tapId).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default makes a missing userId extra fail the comparison.
        assertEquals(userId, home.getIntExtra("userId", -1));
        pull(refresh, false);
        // The refresh must cut the list back to a single page.
        waitFor(() -> rows(rv) == pageSize);
        return a;
    }

    @Test
    public void likesOnMyVideosList() {
        // Pages of one, three likes in all; tapping row 1's head image opens the home page of user
        // 3.
        messageList(FabulousNewsActivity.class, "点赞", 1, 3, R.id.iv_head, 1, 3);
    }

    @Test
    public void commentsOnMyVideosList() {
        messageList(CommentNewsListActivity.class, "评论", 1, 2, R.id.ll_layout, 1, 2);
    }

    @Test
    public void atMeList() {
        Activity a = messageList(AtmeActivity.class, "@我的", 1, 2, R.id.ll_layout, 1, 2);
        // a failed load more is told, and the next one asks for the same page again
        RecyclerView rv = a.findViewById(R.id.rv_news);
        loadMoreWhileServerDown(a);
        // The restarted server knows no token, so login must run again before the retried load
        // more.
        login(1);
        pull(a.findViewById(R.id.refresh), true);
        waitRunning(() -> rows(rv) == 2);
    }

    @Test
    public void messageListsRefusedWithoutLoginShowNoRowsAndNoNetworkError() {
        for (Class<? extends Activity> cls : Arrays.asList(FabulousNewsActivity.class, CommentNewsListActivity.class, AtmeActivity.class)) {
            Activity a = launch(cls, null);
            settle();
            // Without a login, each screen's list never gets an adapter, so rows returns -1.
            assertEquals(-1, rows(a.findViewById(cls == FabulousNewsActivity.class ? R.id.rv_view : R.id.rv_news)));
        }
        // No toast at all means the refused loads are not reported as a network error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fansListWithFollowBack() {
        Activity a = messageList(FansNewsListActivity.class, "粉丝", 1, 2, R.id.ll_layout, 1, 2);
        RecyclerView rv = a.findViewById(R.id.rv_news);
        assertFalse(server.isFollowing(1, 3));
        // Tapping row 0's follow button records the follow on the server, checked as
        // isFollowing(1, 3), and toasts success.
        child(rv, 0, R.id.iv_fans).performClick();
        waitFor(() -> server.isFollowing(1, 3));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // a network error, then a refusal (the restarted server knows no token): told, and the spinner goes
        ApiServer.stop();
        child(rv, 0, R.id.iv_fans).performClick();
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog is the spinner shown for the click, and it must be dismissed after the
        // network error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server = ApiServer.start();
        child(rv, 0, R.id.iv_fans).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The restarted server rejects the old token; the refusal toasts and the spinner is
        // dismissed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
