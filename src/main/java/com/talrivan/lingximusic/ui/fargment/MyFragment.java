/*
 * Shows the signed-in user's profile: a profile request fills the header views, and only then
 * loads a two-column grid of videos from one of two list endpoints, chosen by the works and likes
 * tabs. The fields pageing and HTTP_URL are shared state. Tab clicks, pull-to-refresh, load-more
 * and sticky EventBus events reset or advance them and then call initUserInfo() or initVideo().
 * initVideo() compares its captured page and URL against them to drop replies that no longer
 * apply. The adapter built for page 1 is extended by later pages, and long-press deletion removes
 * items from it.
 */
package com.talrivan.lingximusic.ui.fargment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.eventeusbean.EventUserInfo;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.home.adapter.VideoUserAdapter;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.ui.my.activity.FLikeListActivity;
import com.talrivan.lingximusic.ui.my.activity.FollowActivity;
import com.talrivan.lingximusic.ui.my.activity.SetActivity;
import com.talrivan.lingximusic.ui.my.bean.UserInfoBean;
import com.talrivan.lingximusic.ui.news.activity.FansNewsListActivity;
import com.talrivan.lingximusic.util.dialog.VideoDeleteDialog;
import com.talrivan.lingximusic.video.TikTokActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_number_follow)
    TextView tvNumberFollow;
    @BindView(R.id.tv_number_fans)
    TextView tvNumberFans;
    @BindView(R.id.tv_number_fabulous)
    TextView tvNumberFabulous;
    @BindView(R.id.tv_works)
    TextView tvWorks;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_flike)
    LinearLayout llFlike;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Profile from the last successful initUserInfo() reply; it stays null until then, which
     * onEventFollow() checks before changing the follow count.
     */
    private UserInfoBean.DataBean data;
    /**
     * Replaced whenever page 1 arrives and appended to for later pages, so the positions its
     * listeners report index its current list.
     */
    private VideoUserAdapter videoUserAdapter;
    /**
     * Endpoint of the grid's list, switched between the works list and the liked list by the tabs.
     * TikTokActivity is also given it when a video is opened.
     */
    private String HTTP_URL = Constant.HTTP_GET_USER_VLIST_URL;
    /**
     * 1-based page of the current list. It is reset to 1 by a tab click, refresh, login or profile
     * event, raised by load-more, and stepped back when a later page fails.
     */
    private int pageing = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initContent() {
        // Registered before the first request, so sticky events posted earlier reach the handlers
        // below as soon as registration happens.
        EventBus.getDefault().register(this);
        //设置流局效果
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        // The grid is not requested here: initUserInfo() calls initVideo() from its success path,
        // so videos load only after a profile reply.
        initUserInfo();
        initSX();
    }

    /**
     * A tab click restyles both tabs, clears any no-more-data state left by the other list,
     * restarts at page 1 and reloads from the new endpoint. Clicking the tab already selected also
     * reloads it from page 1. The other targets only open screens.
     */
    @OnClick({R.id.ll_works, R.id.ll_like, R.id.iv_head, R.id.ll_follow, R.id.ll_flike, R.id.ll_fans})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_works:
                llWorks.setBackgroundResource(R.drawable.shape_my_tab);
                llLike.setBackgroundResource(R.drawable.shape_transparent);
                tvWorks.setTextColor(getResources().getColor(R.color.cl_white));
                tvLike.setTextColor(getResources().getColor(R.color.cl_707070));
                // Without this reset, a list that had reached its end on the other tab would keep
                // load-more disabled here.
                refresh.resetNoMoreData();
                pageing = 1;
                HTTP_URL = Constant.HTTP_GET_USER_VLIST_URL;
                initVideo();
                break;
            case R.id.ll_like:
                llWorks.setBackgroundResource(R.drawable.shape_transparent);
                llLike.setBackgroundResource(R.drawable.shape_my_tab);
                tvWorks.setTextColor(getResources().getColor(R.color.cl_707070));
                tvLike.setTextColor(getResources().getColor(R.color.cl_white));
                refresh.resetNoMoreData();
                pageing = 1;
                HTTP_URL = Constant.HTTP_GET_USER_ELIST_URL;
                initVideo();
                break;
            case R.id.iv_head:
                // With no token the avatar opens the login screen instead of settings. getToken()
                // has to return a non-null string here.
                if (MyApp.getToken().isEmpty()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SetActivity.class));
                }
                break;
            case R.id.ll_follow:
                //关注
                startActivity(new Intent(getActivity(), FollowActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getActivity(), FansNewsListActivity.class));
                break;
            case R.id.ll_flike:
                startActivity(new Intent(getActivity(), FLikeListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 请求用户信息
     */
    private void initUserInfo() {
        // The profile request sends no parameters. On error nothing is shown, and the grid is not
        // loaded because initVideo() runs only on success.
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_MY_INFO_URL, null, new NetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (bean.getCode() == SUCCESS_CODE && getActivity() != null) {
                    data = bean.getData();
                    tvId.setText("灵犀ID:" + data.getViewid());
                    // Both images show the same placeholder while loading and on failure. The
                    // avatar is requested at original size with automatic disk caching.
                    Glide.with(getActivity()).load(data.getBgimg()).placeholder(R.mipmap.ic_ad_champion).error(R.mipmap.ic_ad_champion).into(ivImage);
                    Glide.with(getActivity()).load(data.getHeadimg()).placeholder(R.mipmap.ic_ad_champion).error(R.mipmap.ic_ad_champion)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Target.SIZE_ORIGINAL).into(ivHead);
                    tvName.setText(data.getUsername());
                    tvAutograph.setText(data.getIntro());
                    // Appending "" turns each count into text; an int passed straight to setText
                    // would be read as a string resource id.
                    tvNumberFollow.setText(data.getFollow_cnt() + "");
                    tvNumberFans.setText(data.getFans_cnt() + "");
                    tvNumberFabulous.setText(data.getLike_cnt() + "");
                    tvWorks.setText("作品" + data.getVideo_cnt());
                    tvLike.setText("喜欢" + data.getLove_cnt());
                    // getTag() must be non-null. The tag holds up to two comma-separated values:
                    // "A,B" shows A in tvSchool and B in tvCity, while "A" hides tvCity. ","
                    // splits to an empty array, so neither is touched. The row shows again when a
                    // reloaded profile has a tag.
                    if (!data.getTag().isEmpty()) {
                        llTab.setVisibility(View.VISIBLE);
                        String[] tags = data.getTag().split(",");
                        if (tags.length > 0) {
                            tvSchool.setText(tags[0]);
                            tvCity.setVisibility(View.GONE);
                            if (tags.length > 1) {
                                tvCity.setVisibility(View.VISIBLE);
                                tvCity.setText(tags[1]);
                            }
                        }
                    } else {
                        //未选标签
                        llTab.setVisibility(View.GONE);
                    }
                    // Uses the current pageing and HTTP_URL, so a refresh reloads whichever tab is
                    // selected.
                    initVideo();
                }
            }

            @Override
            public void OnError(String s) {

            }
        });
    }

    /**
     * 获取作品数据
     **/
    private void initVideo() {
        // Request parameters are the current user id and the page, for example page=3 after two
        // load-mores on a fresh list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", MyApp.getUserId());
        map.put("page", pageing);
        // The page and URL are captured so the callback can check that they are still current. For
        // example, a page-2 reply that arrives after a tab switch (pageing back to 1, other URL)
        // is discarded.
        final int page = pageing;
        final String url = HTTP_URL;
        RetrofitUtils.getInstance().getJson(HTTP_URL, map, new NetCallBack<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean bean) {
                // A reply for a page or tab that is no longer the current one is ignored.
                if (page != pageing || !url.equals(HTTP_URL)) {
                    return;
                }
                if (bean.getCode() == SUCCESS_CODE) {
                    List<VideoListBean.DataBean> data = bean.getData();
                    // An empty page 1 shows the blank view and still installs an empty adapter. An
                    // empty later page only marks the end of paging and leaves the list as it is.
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
                    // Page 1 always gets a fresh adapter, so a refreshed or switched list keeps no
                    // old items; later pages are appended.
                    if (videoUserAdapter == null || pageing == 1) {
                        videoUserAdapter = new VideoUserAdapter(R.layout.item_video_user, data);
                        rv.setAdapter(videoUserAdapter);
                    } else {
                        videoUserAdapter.addList(data);
                        videoUserAdapter.notifyDataSetChanged();
                    }
                    // Both listeners are set again after every page because a new adapter may just
                    // have been created.
                    videoUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            Log.e("UserId", MyApp.getUserId() + "");
                            // The tapped position is passed together with the current pageing and
                            // HTTP_URL, the same list source the grid is showing.
                            TikTokActivity.start(getActivity(), position, MyApp.getUserId(), pageing, HTTP_URL);
                        }
                    });
                    videoUserAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
                        @Override
                        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                            // Deletion is requested only from the dialog's delete callback, using
                            // the position that was long-pressed.
                            new VideoDeleteDialog(getActivity(), new VideoDeleteDialog.OnListener() {
                                @Override
                                public void onDelete() {
                                    //调用删除
                                    initDelete(position);
                                }
                            });
                            // Consumed, so the cover's click does not open the player as well.
                            return true;
                        }
                    });
                }
            }

            @Override
            public void OnError(String s) {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again; page 1 is left at 1.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    /**
     * 删除视频
     **/
    private void initDelete(int position) {
        // The video id is read from the adapter when the request is built, so position must still
        // point at the same item.
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoid", videoUserAdapter.getItem(position).getId());
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_VIDEO_DELETE_URL, map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                if (bean.getCode() == SUCCESS_CODE) {
                    // The item leaves the grid only after the server reports success; a failed
                    // delete leaves it in place.
                    videoUserAdapter.remove(position);
                    videoUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnError(String s) {

            }
        });
    }

    /**
     * 刷新和加载
     **/
    private void initSX() {
        // A refresh reloads the profile and, through it, page 1 of the selected tab.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh.resetNoMoreData();
                pageing = 1;
                initUserInfo();
                // The spinner is closed after a fixed delay instead of when the requests finish.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; an empty reply then ends paging
                // in initVideo(), and a failed one steps it back.
                pageing += 1;
                initVideo();
                refresh.finishLoadmore(1000);
            }
        });
    }

    /**
     * 接收事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin event) {
        //登录成功
        if (event.type) {
            // After a successful login the profile and first page are fetched again for the new
            // account. A false type changes nothing.
            refresh.resetNoMoreData();
            pageing = 1;
            initUserInfo();
        }
    }

    /**
     * 接收事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(EventUserInfo event) {
        // Any EventUserInfo, whatever it carries, reloads the profile and page 1, so profile edits
        // made on other screens show here.
        refresh.resetNoMoreData();
        pageing = 1;
        initUserInfo();
    }

    /**
     * 我的取消关注
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventFollow(EventFollow event) {
        // 用户信息尚未加载时忽略
        if (event.type == Constant.FOLLOW_MY_TYPE && data != null) {
            // The shown count is lowered locally instead of fetching the profile again; for
            // example, 12 becomes 11 after one such event.
            data.setFollow_cnt(data.getFollow_cnt() - 1);
            tvNumberFollow.setText(data.getFollow_cnt() + "");
        }
    }
}
