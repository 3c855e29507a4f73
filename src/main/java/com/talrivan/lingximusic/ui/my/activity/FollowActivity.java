/*
 * Shows the signed-in user's followed accounts as a paged list, with pull-to-refresh and
 * load-more. initView sets up the RecyclerView, asks for page 1 through initData, then initSX
 * wires the refresh layout. The two listeners change the shared pageing counter before calling
 * initData again. Each successful reply either replaces the adapter (page 1) or appends to it,
 * shows or hides the empty view rlBank, and attaches the row click listener. Tapping the follow
 * icon runs initSetfollow, which toggles the follow on the server, updates that row and posts an
 * EventFollow on EventBus; tapping the row opens that user's home page.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventFollow;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.activity.PersonalHomePageActivity;
import com.talrivan.lingximusic.ui.home.bean.LikestatusBean;
import com.talrivan.lingximusic.ui.my.adapter.FollowListAdapter;
import com.talrivan.lingximusic.ui.my.bean.FollowListBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Set to this in initView and used as the Context for the profile Intent inside the click
     * listener.
     */
    private FollowActivity mContext = null;
    /**
     * Stays null until the first successful reply; it is rebuilt whenever a page-1 reply arrives
     * and appended to for later pages.
     */
    private FollowListAdapter followListAdapter;
    // 分页
    private int pageing = 1;
    /**
     * A fresh dialog is made for each follow tap; both initSetfollow callbacks close whichever one
     * is current.
     */
    private LoadingDialog loadingDialog = null;//加载框


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        tTitle.setText("关注");
        mContext = this;
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The first request is sent with pageing still 1, before the refresh listeners exist.
        initData();
        initSX();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageing);
        // Snapshot of the page this request asks for. Example: load-more raises pageing to 3 while
        // page 2 is still in flight; the page-2 reply then sees 2 != 3 and is ignored.
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_FOLLOW_LIST_URL, map, new NetCallBack<FollowListBean>() {
            @Override
            public void onSuccess(FollowListBean returnBean) {
                // A reply for a page that a refresh or load-more has since replaced is dropped.
                if (page != pageing) {
                    return;
                }
                if (returnBean.getCode() == SUCCESS_CODE) {
                    List<FollowListBean.DataBean> data = returnBean.getData();
                    if (data.size() == 0) {
                        // An empty later page means the list has ended: the footer is set to "no
                        // more data" and the adapter is left alone.
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();
                            return;
                        } else {
                            // An empty page 1 shows the empty view but still goes on, so the new
                            // empty adapter below clears any rows left from before.
                            rlBank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlBank.setVisibility(View.GONE);
                    }
                    // Page 1 always builds a new adapter, so after a pull-to-refresh (pageing
                    // reset to 1) the old rows are dropped instead of duplicated.
                    if (followListAdapter == null || pageing == 1) {
                        followListAdapter = new FollowListAdapter(R.layout.item_my_follow, data);
                        rv.setAdapter(followListAdapter);
                    } else {
                        followListAdapter.addList(data);
                        followListAdapter.notifyDataSetChanged();
                    }
                }

                // A failed first load leaves no adapter, so there is nothing to attach the
                // listener to.
                if (followListAdapter == null) {
                    return;
                }
                // The listener is set again on every successful reply; on appended pages it
                // replaces the one already on the same adapter.
                followListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.iv_follow:
                                loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(getContext());
                                loadingDialog.setLoadingText("")
                                        .show();
                                // The row's user id goes to the server, and the position lets the
                                // reply update that same row.
                                initSetfollow(followListAdapter.getItem(position).getId(), position);
                                break;
                            case R.id.rl_layout:
                                Intent intent = new Intent(mContext, PersonalHomePageActivity.class);
                                // PersonalHomePageActivity reads the user id from the "userId"
                                // extra.
                                intent.putExtra("userId", followListAdapter.getItem(position).getId());
                                startActivity(intent);
                                break;
                        }
                    }
                });

            }

            @Override
            public void OnError(String str) {
                // Undoes the load-more increment so the same page is asked for again. Example:
                // page 3 fails, pageing drops back to 2, and the next load-more asks for 3 again.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initSetfollow(int userId, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_USER_SET_FOLLOW_URL, map, new NetCallBack<LikestatusBean>() {
            @Override
            public void onSuccess(LikestatusBean returnBean) {
                // Closed before the code check, so the dialog goes away whether or not the server
                // accepted the change.
                loadingDialog.close();
                if (returnBean.getCode() == SUCCESS_CODE) {
                    LikestatusBean.DataBean data = returnBean.getData();
                    // The row is only updated when the server returns SUCCESS_CODE.
                    followListAdapter.setStatus(position);
                    ToastUtil.toastShortMessage(data.getMsg());
                    // Lets other subscribers react to the change, tagged with FOLLOW_MY_TYPE as
                    // its source.
                    EventBus.getDefault().post(new EventFollow(Constant.FOLLOW_MY_TYPE));
                }
            }

            @Override
            public void OnError(String s) {
                loadingDialog.close();

            }
        });
    }

    private void initSX() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears an earlier "no more data" state so load-more works again after the list
                // has been reloaded.
                refresh.resetNoMoreData();
                pageing = 1;
                initData();
                // The spinner stops after 1000 ms on a timer, whether or not the reply has come
                // back by then.
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request; OnError lowers it again if the load
                // fails.
                pageing++;
                initData();
                refresh.finishLoadmore(1000);
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
