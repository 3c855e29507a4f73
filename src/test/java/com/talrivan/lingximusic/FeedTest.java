/*
 * Drives MainActivity's video feed against the stub ApiServer, covering playback, paging, tabs,
 * the update dialog, likes, follows, comments, sharing and server refusals. Most tests call
 * openFeed first. It sets the stored flag, launches MainActivity and fills main, rv and refresh,
 * which rows, playing, onPage and swipeTo all read. Answers arrive off the main thread, so each
 * check polls through waitFor or waitRunning, which keep idling the main looper. Where a test
 * calls login decides whether the feed's first load carries a token.
 */
package com.talrivan.lingximusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.stubserver.ApiServer;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.talrivan.lingximusic.video.TikTokAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

/** The home feed in MainActivity's VideoFragment, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestSupport {
    /**
     * Null until openFeed or a test assigns it, so the helpers below may only run after that.
     */
    private MainActivity main;
    private RecyclerView rv;
    private SmartRefreshLayout refresh;

    /** Opens MainActivity as the splash does (privacy already agreed) and waits for video 1 to play. */
    private void openFeed() {
        // Written before launch so the value is already stored while MainActivity is being set up.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.MEMBER_TYPE, true);
        main = launch(MainActivity.class, null);
        rv = main.findViewById(R.id.rv);
        refresh = main.findViewById(R.id.refresh);
        // Both conditions are needed, because a filled adapter alone does not mean the first
        // page's player has started, and later checks read that page.
        waitFor(() -> rows() > 0 && playing(0));
    }

    /**
     * Returns 0 rather than the -1 of AppTestSupport.rows, so a test such as rows() > 0 just stays
     * false while no adapter is set.
     */
    private int rows() {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Whether the feed's player sits in the page at position and plays. */
    private boolean playing(int position) {
        // Null when the position is not laid out, so a page scrolled off screen reads as not
        // playing instead of throwing.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) return false;
        // Only the container's first child is checked; no child or any other view type counts as
        // not playing.
        View v = ((TikTokAdapter.VideoHolder) h).mPlayerContainer.getChildAt(0);
        return v instanceof VideoView && ((VideoView) v).isPlaying();
    }

    /** A view of the page on screen. */
    private <T extends View> T onPage(int id) {
        // Reads the first attached child of the list, which is taken to be the current page once a
        // swipe has settled.
        return rv.getChildAt(0).findViewById(id);
    }

    private void swipeTo(int position) {
        rv.smoothScrollToPosition(position);
        // The smooth scroll runs on the main looper's clock, so two seconds are advanced before
        // polling for the target page to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> playing(position));
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    @Test
    public void recommendFeedPlaysFirstVideoAndSwipePlaysNext() {
        openFeed();
        // The row count must equal the server's count for index 0, and the first two pages must
        // show their seeded author and text.
        assertEquals(server.videoCount(0), rows());
        assertEquals("@苏小满", ((TextView) onPage(R.id.tv_title)).getText().toString());
        assertEquals("清唱一段", ((TextView) onPage(R.id.tv_content)).getText().toString());
        swipeTo(1);
        assertFalse(playing(0));
        assertEquals("@周北辰", ((TextView) onPage(R.id.tv_title)).getText().toString());
        assertEquals("指弹练习", ((TextView) onPage(R.id.tv_content)).getText().toString());
    }

    @Test
    public void pullUpLoadsPagesUntilAnEmptyOnePullDownReloadsAndAnEmptyFirstPageShowsBlank() {
        // With pages of four and six seeded feed videos, the first load gives 4 rows, load more
        // adds 2 for 6, and the third page comes back empty.
        server.setPageSize(4);
        openFeed();
        assertEquals(4, rows());
        assertTrue(refresh.autoLoadMore());
        waitRunning(() -> rows() == 6);
        // Lets the previous load more finish its animation, because the autoLoadMore asserted next
        // only starts from a layout at rest.
        idle(1500);
        assertTrue(refresh.autoLoadMore());
        // the empty third page ends load more and keeps the six rows
        waitRunning(() -> texts(refresh).contains("No More Data"));
        assertEquals(6, rows());
        // Scrolling to the last of the six rows first shows that the refresh both cuts the list
        // back to page one and plays position 0 again.
        swipeTo(5);
        assertTrue(refresh.autoRefresh());
        waitRunning(() -> rows() == 4 && playing(0));
        idle(1500);
        View blank = main.findViewById(R.id.rl_blank);
        assertEquals(View.GONE, blank.getVisibility());
        // With a page size of 0 the refreshed first page is empty, and rl_blank, hidden until now,
        // must show.
        server.setPageSize(0);
        assertTrue(refresh.autoRefresh());
        waitRunning(() -> rows() == 0);
        assertEquals(View.VISIBLE, blank.getVisibility());
    }

    @Test
    public void followTabWithoutLoginShowsBlankViewAndReselectedRecommendTabReloads() {
        // Tab 0 is the follow tab, which shows rl_blank without a login. Selecting tab 1 hides it
        // and plays the first page. Selecting tab 1 again must leave position 0 playing and the
        // blank view hidden.
        openFeed();
        XTabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        // settle is used rather than waitFor because the check here is that nothing gets loaded.
        settle();
        View blank = main.findViewById(R.id.rl_blank);
        assertEquals(View.VISIBLE, blank.getVisibility());
        tabs.getTabAt(1).select();
        waitFor(() -> blank.getVisibility() == View.GONE && playing(0));
        tabs.getTabAt(1).select();
        waitFor(() -> playing(0));
        assertEquals(View.GONE, blank.getVisibility());
    }

    @Test
    public void followEventBeforeTheFeedLoadedIsIgnored() {
        // a subscriber's exception is thrown here, not only logged; the server down keeps the feed empty
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        ApiServer.stop();
        main = launch(MainActivity.class, null);
        // The test passes only if this post returns without an exception while the feed list has
        // nothing in it.
        settle();
        EventBus.getDefault().post(new EventFollow(Constant.FOLLOW_HOME_TYPE));
    }

    @Test
    public void newerServerVersionOpensUpdateDialogWhoseImageStartsDownload() {
        openFeed();
        // With the server's version as reset leaves it, opening the feed shows a dialog, which may
        // appear only after the first answers land.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_copywriting).performClick();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping the image queues exactly one DownloadManager request, for BASEURL plus
        // media/app-release.apk, and also shows the toast and dismisses the dialog.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        assertEquals(Constant.BASEURL + "media/app-release.apk", shadowOf(r).getUri().toString());
        // the same version as installed, and one that is no number: no dialog
        for (String v : new String[]{"1", "2.0"}) {
            server.setVersion(v);
            // Counting the dialogs shown before each reopen means only dialogs from the newly
            // launched MainActivity can change the count.
            int shown = ShadowDialog.getShownDialogs().size();
            openFeed();
            settle();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void likeCountsUpThenDownAndNeedsLogin() {
        openFeed();
        // The same view is read as a TextView for its count text and, after a rebind, as a
        // CheckBox for its checked state.
        TextView like = onPage(R.id.cb_fabulous);
        like.performClick();
        // As a guest the tap starts LoginActivity and the server records no like.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.isLiked(1, 6));
        login(1);
        like.performClick();
        // Both the server record and the count text must hold before going on.
        waitFor(() -> server.isLiked(1, 6) && like.getText().toString().equals("1"));
        // the page bound again shows the like kept
        rv.getAdapter().notifyItemChanged(0);
        idle(500);
        // The view is fetched again through onPage after the rebind, so the checked state comes
        // from binding the page anew.
        assertTrue(((CheckBox) onPage(R.id.cb_fabulous)).isChecked());
        like.performClick();
        // A second tap removes the like on the server and brings the count text back to 0.
        waitFor(() -> !server.isLiked(1, 6) && like.getText().toString().equals("0"));
    }

    @Test
    public void followingTheAuthorHidesTheButton() {
        // Logging in before openFeed means the feed's first load is made with the token; the
        // follow button then shows, which the next wait polls for.
        login(1);
        openFeed();
        View add = onPage(R.id.iv_add);
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        waitFor(() -> add.getVisibility() == View.GONE);
        assertTrue(server.isFollowing(1, 3));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentDialogListsCommentsRefusesEmptyTextAndSendsOne() {
        login(1);
        openFeed();
        swipeTo(1);
        TextView count = onPage(R.id.rb_commen_normal);
        // The second page is seeded with one comment, so its count reads 1 before the dialog
        // opens.
        assertEquals("1", count.getText().toString());
        count.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rv_comment);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list).contains("单曲循环中"));
        // With the comment box empty the send only toasts, and the list keeps its single row.
        d.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_comment)).setText("真好听");
        d.findViewById(R.id.tv_send).performClick();
        // After a send the dialog's list grows to two rows, the server's comments(5) holds the new
        // text at index 1, and the page's count shows 2.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("真好听", server.comments(5).get(1));
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void shareOpensTheChooserWithTitleAndUrl() {
        openFeed();
        onPage(R.id.rb_share_normal).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the first video's content, a newline, then BASEURL plus its media
        // path, and it arrives wrapped in a chooser intent.
        assertEquals("清唱一段\n" + Constant.BASEURL + "media/v6.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void serverRefusalsReachTheFeed() {
        // following oneself: the server refuses, the button stays
        login(3);
        openFeed();
        View add = onPage(R.id.iv_add);
        add.performClick();
        // The toast text comes from the server's answer, and the button stays visible on this
        // failure path.
        waitFor(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, add.getVisibility());
        // an expired login: the like is refused and the count stays
        server.reset();
        TextView like = onPage(R.id.cb_fabulous);
        like.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", like.getText().toString());
        assertFalse(server.isLiked(3, 6));
    }
}
