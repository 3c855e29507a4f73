/*
 * Shows another user's profile page: header details, a follow checkbox, and a two-column grid of
 * that user's videos that pages with pull-to-refresh and load-more. The user comes from the userId
 * intent extra and is sent with every request. Two tabs switch the grid between two list URLs by
 * rewriting HTTP_URL and resetting pageing to 1. initVideo snapshots both values, so replies from
 * an older page or tab are dropped. Follow state is read only when a token exists, changed through
 * initSetfollow, and read again when a sticky EventLogin reports a login.
 */
package com.talrivan.lingximusic.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.home.adapter.VideoUserAdapter;
import com.talrivan.lingximusic.ui.home.bean.LikestatusBean;
import com.talrivan.lingximusic.ui.home.bean.StatusBean;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.ui.my.bean.UserInfoBean;
import com.talrivan.lingximusic.video.BaseActivity;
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

public class PersonalHomePageActivity extends BaseActivity {
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_number_follow)
    TextView tvNumberFollow;
    @BindView(R.id.tv_number_fans)
    TextView tvNumberFans;
    @BindView(R.id.tv_number_fabulous)
    TextView tvNumberFabulous;
    @BindView(R.id.cb_fabulous)
    CheckBox cbFabulous;
    @BindView(R.id.tv_works)
    TextView tvWorks;
    @BindView(R.id.ll_works)
    LinearLayout llWorks;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_forward)
    TextView tvForward;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private VideoUserAdapter videoUserAdapter;
    private int pageing = 1;
    private static final String KEY_INDEX = "index";
    /**
     * Holds the activity itself so the item-click callback can pass it to TikTokActivity.start.
     */
    private PersonalHomePageActivity mContext = null;
    private int userId;
    /**
     * List endpoint for the grid; it starts on the works list and the two tab clicks swap it.
     */
    private String HTTP_URL = Constant.HTTP_GET_USER_VLIST_URL;

    @Override
    protected void initView() {
        // Because the login handler is sticky, an EventLogin posted earlier is delivered during
        // this call.
        EventBus.getDefault().register(this);
        mContext = PersonalHomePageActivity.this;
        // 0 when the extra is missing; requests then go out with userid 0.
        userId = getIntent().getIntExtra("userId", 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        initUserInfo();
        initVideo();
        initSX();
        // An empty token counts as logged out. The follow request is then skipped, and the
        // checkbox keeps its state from the layout.
        if (!MyApp.getToken().isEmpty()) {
            initGetfollow();
        }
    }


    /**
     * Loads page pageing of HTTP_URL for userId. A reply whose page or list is no longer the
     * current one is ignored.
     */
    private void initVideo() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        map.put("page", pageing);
        final int page = pageing;
        // The URL is captured as well as the page. Example: a page-1 request on the works tab is
        // pending when the other tab is tapped. Its reply still has page 1, but url no longer
        // equals HTTP_URL, so it is dropped instead of showing works under the like tab.
        final String url = HTTP_URL;
        RetrofitUtils.getInstance().getJson(HTTP_URL, map, new NetCallBack<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean videoListBean) {
                if (page != pageing || !url.equals(HTTP_URL)) {
                    return;
                }
                if (videoListBean.getCode() == SUCCESS_CODE) {

                    List<VideoListBean.DataBean> dataBeans = videoListBean.getData();
                    if (dataBeans.size()==0){
                        // An empty later page sets no-more-data and returns, keeping the old rows
                        // and listener. An empty first page shows the blank view, and the code
                        // below still installs an empty adapter.
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();
                            return;//这个地方当没有数据了，再向下滑动的时候会一直在加载中。不会自动消失
                        } else {
                            rlBlank.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rlBlank.setVisibility(View.GONE);
                    }
                    {
                        // Appends only for later pages on an existing adapter. Page 1, which
                        // includes every refresh and tab switch, replaces the adapter and its
                        // rows.
                        if (videoUserAdapter != null && pageing != 1) {
                            videoUserAdapter.addList(dataBeans);
                            videoUserAdapter.notifyDataSetChanged();
                        } else {
                            videoUserAdapter = new VideoUserAdapter(R.layout.item_video_user, dataBeans);
                            rv.setAdapter(videoUserAdapter);

                        }
                        videoUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // pageing and HTTP_URL are read when the tap happens, not when the
                                // list loaded.
                                TikTokActivity.start(mContext, position, userId, pageing, HTTP_URL);
                            }
                        });

                    }
                }


            }

            @Override
            public void OnError(String msg) {
                // Steps back the page that load-more raised: 4 goes back to 3, so the next
                // load-more retries page 4. Page 1 stays.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    /**
     * The box ends checked only when the reply succeeds and its status is true. Any other code, or
     * a network error, leaves it unchecked.
     */
    private void initGetfollow() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_USER_GET_FOLLOW_URL, map, new NetCallBack<StatusBean>() {
            @Override
            public void onSuccess(StatusBean statusBean) {
                if (statusBean.getCode() == SUCCESS_CODE) {
                    if (statusBean.getData().isStatus()) {
                        cbFabulous.setChecked(true);
                    } else {
                        cbFabulous.setChecked(false);
                    }
                } else {
                    cbFabulous.setChecked(false);
                }
            }

            @Override
            public void OnError(String msg) {
                cbFabulous.setChecked(false);
            }
        });
    }

    private void initUserInfo() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_USER_INFO_URL, map, new NetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // A reply that comes after the page has closed is dropped.
                if (userInfoBean.getCode() == SUCCESS_CODE && !isDestroyed()) {
                    UserInfoBean.DataBean dataBean = userInfoBean.getData();
                    // The id shown is viewid from the reply, not the userId used for the request.
                    tvId.setText("灵犀ID:" + dataBean.getViewid());

                    Glide.with(PersonalHomePageActivity.this)
                            .load(dataBean.getBgimg())
                            .placeholder(R.mipmap.ic_ad_champion)
                            .into(ivImage);
                    Glide.with(PersonalHomePageActivity.this)
                            .load(dataBean.getHeadimg())
                            .into(ivHead);
                    tvName.setText(dataBean.getUsername());
                    tvAutograph.setText(dataBean.getIntro());
                    // Counts become text by concatenation; setText with a bare int would be read
                    // as a resource id.
                    tvNumberFollow.setText(dataBean.getFollow_cnt() + "");
                    tvNumberFans.setText(dataBean.getFans_cnt() + "");
                    tvNumberFabulous.setText(dataBean.getLike_cnt() + "");
                    tvWorks.setText("作品" + dataBean.getVideo_cnt());
                    tvLike.setText("喜欢" + dataBean.getLove_cnt());
                    // tag is a comma-separated list. "a,b" shows a as school and b as city; "a"
                    // shows only the school and hides the city; an empty tag hides the whole tag
                    // row. Entries past the second are not shown.
                    if (!dataBean.getTag().isEmpty()) {
                        String[] tags = dataBean.getTag().split(",");
                        // Can be zero for a tag made only of commas, because split drops trailing
                        // empty tags.
                        if (tags.length > 0) {
                            tvSchool.setText(tags[0]);
                            tvCity.setVisibility(View.GONE);
                            if (tags.length > 1) {
                                tvCity.setVisibility(View.VISIBLE);
                                tvCity.setText(tags[1]);
                            }
                        }
                    } else {
                        llTab.setVisibility(View.GONE);

                    }

                }

            }

            // A failed profile request leaves the header as laid out, with no message.
            @Override
            public void OnError(String msg) {
            }
        });
    }

    private void initSX() {
        //上下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears a no-more-data state left by an earlier empty page, so load-more works
                // again after a refresh.
                refresh.resetNoMoreData();//恢复没有更多数据的原始状态
                //刷新 数据
                pageing = 1;
                initVideo();
                // Closes the indicator after 1000 ms, whenever the reply arrives.
                refresh.finishRefresh(1000);
            }


        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a failed request steps it back.
                pageing = pageing + 1;
                //加载跟多数据
                initVideo();
                refresh.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_home_page;
    }


    /**
     * The CheckBox has already toggled itself when this runs, which is why the follow branch may
     * have to undo the toggle.
     */
    @OnClick({R.id.iv_close, R.id.tv_follow, R.id.tv_forward, R.id.ll_works, R.id.ll_like, R.id.cb_fabulous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_fabulous:
                if (MyApp.getToken().isEmpty()) {
                    // When logged out, the tap's toggle is undone and the login screen opens; the
                    // state is read again when EventLogin arrives.
                    cbFabulous.setChecked(false);
                    startActivity(new Intent(PersonalHomePageActivity.this, LoginActivity.class));
                } else {
                    // The checkbox is then set from the server's reply. A refusal or an error
                    // undoes the tap's toggle.
                    initSetfollow();
                }
                break;
            case R.id.iv_close:
                finish();

                break;
            case R.id.ll_works:
                // Tab switch: restyle both tabs, reset paging and the no-more-data state, point
                // HTTP_URL at the works list and load page 1, which replaces the adapter.
                llWorks.setBackgroundResource(R.drawable.shape_my_tab);
                llLike.setBackgroundResource(R.drawable.shape_my_tab_no);
                tvWorks.setTextColor(getResources().getColor(R.color.cl_white));
                tvLike.setTextColor(getResources().getColor(R.color.cl_707070));
                refresh.resetNoMoreData();//恢复没有更多数据的原始状态
                //刷新 数据
                pageing = 1;
                HTTP_URL = Constant.HTTP_GET_USER_VLIST_URL;
                initVideo();


                break;
            case R.id.ll_like:
                // Same steps as the works tab, but with the other list URL.
                llLike.setBackgroundResource(R.drawable.shape_my_tab);
                llWorks.setBackgroundResource(R.drawable.shape_my_tab_no);
                tvLike.setTextColor(getResources().getColor(R.color.cl_white));
                tvWorks.setTextColor(getResources().getColor(R.color.cl_707070));
                refresh.resetNoMoreData();//恢复没有更多数据的原始状态
                //刷新 数据
                pageing = 1;
                HTTP_URL = Constant.HTTP_GET_USER_ELIST_URL;
                initVideo();
                break;
        }
    }


    /**
     * Posts userid to the follow endpoint. The reply's status is the follow state after the call,
     * and the checkbox mirrors it.
     */
    private void initSetfollow() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userId);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_USER_SET_FOLLOW_URL, map, new NetCallBack<LikestatusBean>() {
            @Override
            public void onSuccess(LikestatusBean likestatusBean) {
                if (likestatusBean.getCode() == SUCCESS_CODE) {
                    if (likestatusBean.getData().isStatus()) {
                        cbFabulous.setChecked(true);
                    } else {
                        cbFabulous.setChecked(false);
                    }
                    // Sent only after a successful change, tagged FOLLOW_HOME_TYPE, so other
                    // subscribers can react to the new follow state.
                    EventBus.getDefault().post(new EventFollow(Constant.FOLLOW_HOME_TYPE));//跟随首页的
                } else {
                    ToastUtil.toastShortMessage(likestatusBean.getMessage());
                    // Flips whatever state the tap left. Example: the box is unchecked, the tap
                    // checks it, the server refuses, and the box returns to unchecked.
                    cbFabulous.setChecked(!cbFabulous.isChecked());
                }


            }

            @Override
            public void OnError(String msg) {
                cbFabulous.setChecked(!cbFabulous.isChecked());
            }
        });
    }

    /**
     * Being sticky, a login event posted before register is still delivered. Only type true
     * re-reads the follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventLogin(EventLogin eventLogin) {
        if (eventLogin.type) {
            initGetfollow();
        }

    }


}
