/*
 * Shows a vertically paged feed of short videos under two tabs: a follow feed that needs a login
 * token, and a recommend feed. A single VideoView is shared by all pages and moved into whichever
 * page becomes current. initData fetches pages from HTTP_URL using the pageing counter. Tab
 * changes, pull-to-refresh and login events reset the counter to page 1, and load-more raises it.
 * ViewPagerLayoutManager callbacks call startPlay, while lifecycle and hidden-state callbacks
 * pause, resume or release the player. At startup the fragment also checks a privacy flag and asks
 * the server for a newer app version.
 */
package com.talrivan.lingximusic.ui.fargment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.bean.VersionBean;
import com.talrivan.lingximusic.ui.home.activity.PersonalHomePageActivity;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.util.dialog.CommenDialog;
import com.talrivan.lingximusic.util.dialog.PrivacyTipsDialog;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.talrivan.lingximusic.video.OnViewPagerListener;
import com.talrivan.lingximusic.video.TikTokAdapter;
import com.talrivan.lingximusic.video.TikTokController;
import com.talrivan.lingximusic.video.Utils;
import com.talrivan.lingximusic.video.VideoBean;
import com.talrivan.lingximusic.video.ViewPagerLayoutManager;
import com.talrivan.lingximusic.video.cache.PreloadManager;
import com.talrivan.lingximusic.video.render.TikTokRenderViewFactory;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * 首页
 */
public class VideoFragment extends BaseFragment {
    /**
     * These views are injected by VideoFragment_ViewBinding; they are null before binding and
     * after unbind.
     */
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    private List<VideoBean> mVideoList = null;
    /**
     * Position whose page currently holds the player; startPlay sets it last, and the pager
     * callbacks compare against it.
     */
    private int mCurPos;
    /**
     * Position to play when the layout finishes; every reload resets it to 0 so a new list starts
     * at its first video.
     */
    private int mIndex = 0;
    private boolean blType = false;
    private TikTokAdapter mTikTokAdapter;
    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * One-based page number sent as "page"; load-more raises it before fetching and a failed
     * request lowers it again.
     */
    private int pageing = 1;
    /**
     * Current feed endpoint; it starts on the recommend feed, matching the tab selected at
     * startup.
     */
    private String HTTP_URL = Constant.HOME_RECOMMEND_URL;
    /**
     * Item whose publisher page was opened last; onEventFollow marks that same item as followed.
     */
    private int intPosition;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initContent() {
        // A sticky login event delivered during registration arrives while mVideoView is still
        // null, so it only resets the counters and fetches nothing.
        EventBus.getDefault().register(this);
        // Must run before the tab and pager callbacks, which all use mVideoView and mController.
        initView();

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A tab switch starts the chosen feed from its first video on page 1 and
                // re-enables load-more.
                mIndex = 0;
                refresh.resetNoMoreData();
                pageing = 1;
                if (mVideoView != null) {
                    mVideoView.pause();
                    mVideoView.release();
                    // Position 0 is the follow feed: without a token it only shows the blank view
                    // and fetches nothing; position 1 switches to the recommend feed.
                    if (tab.getPosition() == 0) {
                        if (MyApp.getToken().isEmpty()) {
                            rlBlank.setVisibility(View.VISIBLE);
                        } else {
                            HTTP_URL = Constant.HOME_FOLLOW_URL;
                            initData();
                        }
                    } else if (tab.getPosition() == 1) {
                        HTTP_URL = Constant.HOME_RECOMMEND_URL;
                        initData();
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                Log.e("位置  onTabUnselected", tab.getPosition() + "");
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                Log.e("位置  onTabReselected", tab.getPosition() + "");
                // Restarts the reselected feed from the first video and page 1, and lets load-more
                // run again after an earlier no-more-data state.
                mIndex = 0;
                refresh.resetNoMoreData();
                pageing = 1;
                if (mVideoView != null) {
                    mVideoView.pause();
                    mVideoView.release();
                    if (tab.getPosition() == 1) {
                        HTTP_URL = Constant.HOME_RECOMMEND_URL;
                        initData();
                    } else if (MyApp.getToken().isEmpty()) {
                        rlBlank.setVisibility(View.VISIBLE);
                    } else {
                        HTTP_URL = Constant.HOME_FOLLOW_URL;
                        initData();
                    }
                }
            }
        });
        // Moves the tab indicator to position 1, the recommend tab that the initial HTTP_URL
        // belongs to.
        tabLayout.setScrollPosition(1, 0f, true);

        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Fires once the pages are laid out; after a reload mIndex is 0, so playback
                // restarts at the top.
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases only if the page leaving the screen is the one holding the player.
                if (mCurPos == position) mVideoView.release();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Skips a page that is already playing so it is not restarted.
                if (mCurPos == position) return;
                mIndex = position;
                startPlay(position);
            }
        });

        initData();

        initSX();

        initDan();
        initApp();
    }

    private void initDan() {
        // The privacy dialog appears until the MEMBER_TYPE flag is stored; its onFinish callback
        // closes the host activity.
        if (!SpUtils.getBoolean(getContext(), Constant.MEMBER_TYPE)) {
            new PrivacyTipsDialog(getContext(), new PrivacyTipsDialog.OnListener() {
                @Override
                public void onFinish() {
                    getActivity().finish();
                }
            });
        }
    }

    private void initApp() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_VERSION_URL, map, new NetCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if (versionBean.getCode() == SUCCESS_CODE) {
                    VersionBean.DataBean dataBean = versionBean.getData();
                    try {
                        // The server version is parsed as an integer and compared with the
                        // installed versionCode, e.g. "12" against 11 shows the update dialog. A
                        // version that does not parse throws inside the try, so no dialog appears.
                        if (Integer.parseInt(dataBean.getVersion()) > getVersionCode(getContext())) {
                            updateApp(dataBean.getUrl(), dataBean.getImage());
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void OnError(String msg) {

            }
        });
    }

    private void updateApp(final String url, String image) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_upapp, null);
        ImageView ivCopywriting = inflate.findViewById(R.id.iv_copywriting);
        Glide.with(getActivity()).load(image).into(ivCopywriting);
        AppDialog.INSTANCE.showDialog(getContext(), inflate, false);
        ivCopywriting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image starts the download from the server URL and closes the dialog.
                new AppUpdater.Builder().serUrl(url).build(getContext()).start();
                Toast.makeText(getContext(), "开始下载...", Toast.LENGTH_LONG).show();
                AppDialog.INSTANCE.dismissDialog();
            }
        });

    }

    private void initSX() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh.resetNoMoreData();
                pageing = 1;
                mIndex = 0;
                initData();
                // The spinner stops after a fixed delay, whether or not the request has answered.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Incrementing first makes initData request the next page.
                pageing++;
                initData();
                refresh.finishLoadmore(1000);
            }
        });
    }

    /**
     * Loads page pageing from HTTP_URL. An empty later page ends load-more and keeps the current
     * list. An empty page 1 shows the blank view and installs an empty adapter. Page 1 always
     * replaces the adapter, and later pages append to it. A reply whose page or feed is no longer
     * the current one is ignored; a failed request steps the page back.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageing);
        // The page and URL are captured at request time so onSuccess can tell whether the reply
        // still matches the current feed.
        final int page = pageing;
        final String url = HTTP_URL;
        RetrofitUtils.getInstance().getJson(HTTP_URL, map, new NetCallBack<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean videoListBean) {
                // Example: load-more asks for page 3, then a refresh resets pageing to 1; the
                // page-3 reply now fails this check and is dropped instead of being appended to
                // the new list.
                if (page != pageing || !url.equals(HTTP_URL)) {
                    return;
                }
                if (videoListBean.getCode() == SUCCESS_CODE) {
                    List<VideoListBean.DataBean> data = videoListBean.getData();
                    if (data.size() == 0) {
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();
                            return;
                        } else {
                            rlBlank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlBlank.setVisibility(View.GONE);
                    }
                    // Pages after 1 append to the existing adapter. Page 1, or a missing adapter,
                    // creates a new adapter, which triggers the layout callback that starts
                    // playback.
                    if (mTikTokAdapter != null && pageing != 1) {
                        mTikTokAdapter.addList(data);
                        mTikTokAdapter.notifyDataSetChanged();
                    } else {
                        mTikTokAdapter = new TikTokAdapter(data);
                        mRecyclerView.setAdapter(mTikTokAdapter);
                    }
                    // The listener is installed again after every successful page and replaces the
                    // previous one.
                    mTikTokAdapter.setOnItemClickListener(new TikTokAdapter.OnItemClickListener() {
                        @Override
                        public void setOnItemClick(int position) {
                            intPosition = position;
                            Intent intent = new Intent(getContext(), PersonalHomePageActivity.class);
                            intent.putExtra("userId", mTikTokAdapter.getItem(position).getUserid());
                            startActivity(intent);
                        }

                        @Override
                        public void setOnItemCommenClick(int position, View view) {
                            new CommenDialog(getContext(), mTikTokAdapter.getItem(position).getId(), new CommenDialog.OnListener() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onSuccess() {
                                    // Updates both the count stored in the adapter and the label
                                    // inside the clicked item's view.
                                    mTikTokAdapter.setCommentCon(position);
                                    RadioButton rbComNum = view.findViewById(R.id.rb_commen_normal);
                                    rbComNum.setText(mTikTokAdapter.getItem(position).getComment_cnt() + "");
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void OnError(String msg) {
                // Example: a load-more from page 2 to 3 fails, so pageing returns to 2 and the
                // next load-more asks for page 3 again. Page 1 is never lowered.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initView() {
        //创建VideoView对象
        mVideoView = new VideoView(getActivity());
        // This one player is created once and reused for every page.
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        //设置循环播放
        mVideoView.setLooping(true);
        //设置播放控制器
        mController = new TikTokController(getActivity());
        mVideoView.setVideoController(mController);
    }

    private void startPlay(int position) {
        //得到播放位置的ViewHolder
        TikTokAdapter.VideoHolder viewHolder = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0)
                .getTag();
        //释放当前的VideoView
        mVideoView.release();
        //移除已有的VideoView
        Utils.removeViewFormParent(mVideoView);
        //数据赋值
        VideoListBean.DataBean bean = mTikTokAdapter.getList().get(position);
        // The item's URL is passed through PreloadManager, and the player uses the URL that
        // PreloadManager returns.
        String playUrl = PreloadManager.getInstance(getActivity()).getPlayUrl(bean.getUrl());
        L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
        //设置播放地址
        mVideoView.setUrl(playUrl);
        mController.addControlComponent(viewHolder.mTikTokView, true);
        //将VideoView添加到ItemView中
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        //开始播放
        mVideoView.start();
        // mCurPos is set only after playback starts, so onPageSelected and onPageRelease always
        // compare against a page that really holds the player.
        mCurPos = position;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment must not resume playback when the activity resumes. blHidden holds
        // the last hidden state.
        if (!blHidden) {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pauses whenever the fragment leaves the foreground, whether or not it is hidden.
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Frees the player's resources when the fragment is destroyed.
            mVideoView.release();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_video;
    }

    public static VideoFragment mContext;
    private boolean blHidden=false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume reads this value to decide whether to resume the player.
        blHidden=hidden;
        if (hidden) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin eventLogin) {
        // A successful login reloads the current feed from page 1. The reload is skipped while the
        // player does not yet exist.
        if (eventLogin.type) {
            mIndex = 0;
            refresh.resetNoMoreData();
            pageing = 1;
            if (mVideoView != null) {
                mVideoView.pause();
                mVideoView.release();
                initData();
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventFollow(EventFollow eventFollow) {
        // Ignored while the feed has not loaded yet.
        if (eventFollow.type == Constant.FOLLOW_HOME_TYPE && mTikTokAdapter != null) {
            // Marks the item whose publisher page was opened from this feed.
            mTikTokAdapter.setAddGuanzhu(intPosition);
        }
    }

    public synchronized static int getVersionCode(Context ctx) {
        // Stays 0 if the package lookup fails, so any positive server version would then count as
        // newer.
        int versionCode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
