/*
 * Shows a vertical feed of videos, one page at a time, using a single shared VideoView that moves
 * between pages. start() supplies the starting index, the user id and the request url. initVideo
 * fetches pages from that url and keeps requesting further pages until the list reaches the
 * starting index, then scrolls there and attaches the page listener. That listener calls
 * startPlay, which detaches the player from its old page, points it at the cached play url and
 * inserts it into the new page's holder. Pull to refresh goes back to page one and index zero, and
 * load more appends the next page to the same adapter.
 */
package com.talrivan.lingximusic.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.video.cache.PreloadManager;
import com.talrivan.lingximusic.video.render.TikTokRenderViewFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * 抖音示例Activity
 */
@Deprecated
public class TikTokActivity extends BaseActivity<VideoView> {
    private TikTokController mController;
    private TikTokAdapter mTikTokAdapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Position the shared player is attached to; page callbacks compare against it to skip a
     * reselect or to release only the playing page.
     */
    private int mCurPos;
    private static final String KEY_INDEX = "index";
    private static final String KEY_USERID = "userId";
    private static final String KEY_PAGEING = "pageing";
    private static final String KEY_URL = "url";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private int mIndex = 0;
    /**
     * Page number sent as the "page" request field; it starts at 1, load more and the catch-up
     * loop raise it, and refresh resets it.
     */
    private int pageing = 1;
    private int userId;
    private String url = "";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;

    public static void start(Context context, int index, int userID, int pageing, String url) {
        Intent starter = new Intent(context, TikTokActivity.class);
        starter.putExtra(KEY_INDEX, index);
        starter.putExtra(KEY_USERID, userID);
        starter.putExtra(KEY_PAGEING, pageing);
        starter.putExtra(KEY_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected int getTitleResId() {
        return R.string.str_tiktok_1;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarTransparent();
        // This one player is reused for every page, and startPlay moves it between item views
        // instead of creating one per item.
        mVideoView = new VideoView(this);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // Looping keeps the current video replaying until the user swipes to another page.
        mVideoView.setLooping(true);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        mIndex = intent.getIntExtra(KEY_INDEX,0);
        userId = intent.getIntExtra(KEY_USERID,0);
        // The url passed to start() is the endpoint for every page request, including refresh and
        // load more.
        url = intent.getStringExtra(KEY_URL);
        initSX();
        initVideo();
    }

    /**
     * 初始化视频
     */
    private void initVideo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("page", pageing);
        RetrofitUtils.getInstance().getJson(url, map, new NetCallBack<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean response) {
                if (response.getCode() == SUCCESS_CODE) {
                    List<VideoListBean.DataBean> videolist = response.getData();
                    // An empty page after the first marks the end of the feed: load more is
                    // finished and the list is left unchanged. An empty first page shows the blank
                    // view instead.
                    if (videolist.size() == 0) {
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();
                            return;
                        }
                        rlBlank.setVisibility(View.VISIBLE);
                    } else {
                        rlBlank.setVisibility(View.GONE);
                    }
                    // Page one, from the first load or a refresh, builds a new adapter that
                    // replaces the old list; later pages append to the existing adapter.
                    if (mTikTokAdapter != null && pageing != 1) {
                        mTikTokAdapter.addList(videolist);
                        mTikTokAdapter.notifyDataSetChanged();
                    } else {

                        mTikTokAdapter = new TikTokAdapter(videolist);
                        mRecyclerView.setAdapter(mTikTokAdapter);
                    }
                    // Example: for a start index of 25 and pages of 10 items, pages 1 to 3 are
                    // fetched in turn until the list holds 30 entries, and then the view scrolls
                    // to item 25.
                    if (mTikTokAdapter.getList().size() <= mIndex) {
                        //数据长度小于设置停留的位置--继续分页查找
                        pageing++;
                        initVideo();
                    } else {
                        Log.e("位置", mIndex + "   " + pageing + "   " + mTikTokAdapter.getList().size());
                        mRecyclerView.scrollToPosition(mIndex);
                        initRecyclerView();
                    }

                }
            }

            @Override
            public void OnError(String error) {
                // Reverses the increment made by load more or the catch-up loop, so the same page
                // is requested again next time.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }


    /**
     * 初始化RecyclerView的滑动监听，因为要实现itemView在滑动完成后再自动播放，
     * 所以要使用ViewPagerLayoutManager并监听
     */
    private void initRecyclerView() {
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Runs after the first layout finishes and plays the item at the target index.
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that holds the player releases it; acting on other pages' release
                // events would stop the video being shown.
                if (mCurPos == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Settling back onto the page already playing is ignored, so that video is not
                // restarted.
                if (mCurPos == position) return;
                mIndex = position;
                startPlay(position);
            }
        });

    }

    private void startPlay(int position) {
        // The holder is read from the tag of the first attached child, so this relies on the paged
        // layout showing the target page as child 0.
        TikTokAdapter.VideoHolder viewHolder = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
        // The player is released and detached first because a single view can have only one parent
        // and must stop its previous stream.
        mVideoView.release();
        Utils.removeViewFormParent(mVideoView);
        VideoListBean.DataBean bean = mTikTokAdapter.getList().get(position);
        // Asks the preload cache for the url to play, passing the item's original url.
        String videoUrl = PreloadManager.getInstance(this).getPlayUrl(bean.getUrl());
        L.i("startPlay: " + "position: " + position + "  url: " + videoUrl);
        mVideoView.setUrl(videoUrl);
        // Attaches the page's own TikTokView to the controller for this playback.
        mController.addControlComponent(viewHolder.mTikTokView, true);
        // Index 0 puts the player beneath the holder's other children, so overlays stay on top.
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
        mCurPos = position;
    }


    private void initSX()
    {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh.resetNoMoreData();
                // Refresh starts again at the first page and the first item.
                pageing = 1;
                mIndex = 0;
                initVideo();

                // The refresh spinner closes after a fixed 1000 ms, not when the request returns.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; OnError lowers it again if the request fails.
                pageing++;
                initVideo();
                refresh.finishLoadmore(1000);
            }
        });

    }


    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
