/*
 * Shows a paged list of fans from the fans-list endpoint, with pull-to-refresh and load-more, and
 * lets each row open that user's home page or toggle following them. initView sets up the list,
 * hooks the refresh listeners through initSX and requests the first page through initData. The
 * field pageing is shared by all of these: refresh resets it to 1, load-more raises it, and a
 * failed request lowers it again. Each reply is checked against the page it was sent for. Page 1
 * builds a new adapter, while later pages append to the existing one. A follow tap shows a loading
 * dialog, posts through initSetfollow and writes the returned status back into the row.
 */
package com.talrivan.lingximusic.ui.news.activity;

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
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.activity.PersonalHomePageActivity;
import com.talrivan.lingximusic.ui.home.bean.LikestatusBean;
import com.talrivan.lingximusic.ui.news.adapter.FansListAdapter;
import com.talrivan.lingximusic.ui.news.bean.FansListBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class FansNewsListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private FansListAdapter fansListAdapter;
    /**
     * 1-based number of the page most recently requested; initData sends it and compares replies
     * against it.
     */
    private int pageing = 1;
    /**
     * Created anew on each follow tap and closed in both callbacks of initSetfollow.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans_list;
    }
    @Override
    protected void initView() {

        rvNews.setLayoutManager(new LinearLayoutManager(this));
        tTitle.setText("粉丝");
        // Listeners go on first; initData then loads page 1 because pageing starts at 1.
        initSX();
        initData();
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageing);
        // Captured so the callback can compare the page it asked for with pageing when the reply
        // lands; e.g. load-more sends page 3, a refresh then sets pageing to 1, and the late
        // page-3 reply fails 3 == 1.
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_USER_GET_FANS_LIST_URL, map, new
                NetCallBack<FansListBean>() {
                    @Override
                    public void onSuccess(FansListBean bean) {
                        // A reply for a page that a refresh or load-more has since replaced is
                        // dropped.
                        if (page != pageing) {
                            return;
                        }
                        if (bean.getCode() == SUCCESS_CODE) {
                            List<FansListBean.DataBean> data = bean.getData();
                            // An empty list past page 1 means the end of the list: the footer
                            // switches to no-more and the adapter is left untouched. On page 1 the
                            // blank view shows, and an adapter is still built with the empty list
                            // so old rows are cleared.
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

                            // When pageing is 1 (first load or refresh), a new adapter replaces
                            // the old rows. Otherwise the page is appended to the adapter's list,
                            // and because addList does not notify, the whole list is redrawn here.
                            if (fansListAdapter != null && pageing != 1) {
                                fansListAdapter.addList(data);
                                fansListAdapter.notifyDataSetChanged();
                            } else {
                                fansListAdapter = new FansListAdapter(R.layout.item_fans_list, data);
                                rvNews.setAdapter(fansListAdapter);
                            }

                        }

                        // no adapter yet when the first request failed
                        if (fansListAdapter == null) {
                            return;
                        }
                        // Set again after every reply and replacing the previous listener; rows
                        // are read through fansListAdapter, so taps always see the current
                        // adapter.
                        fansListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                switch (view.getId()) {
                                    // A row tap opens the fan's home page, passing the fan's id
                                    // under "userId".
                                    case R.id.ll_layout:
                                        Intent intent = new Intent(FansNewsListActivity.this, PersonalHomePageActivity.class);
                                        intent.putExtra("userId", fansListAdapter.getItem(position).getId());
                                        startActivity(intent);
                                        break;
                                    // A follow-button tap shows a blocking dialog with empty text,
                                    // then posts the toggle for that row's user and position.
                                    case R.id.iv_fans:
                                        loadingDialog = new LoadingDialog(getContext());
                                        loadingDialog.setLoadingText("").show();
                                        initSetfollow(fansListAdapter.getItem(position).getId(), position);
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void OnError(String message) {
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again; e.g. pageing 3 fails, drops to 2, and the next load-more
                        // requests 3. Page 1 stays 1.
                        if (pageing > 1) {
                            pageing--;
                        }
                        ToastUtil.toastShortMessage("网络异常，请稍后再试");
                    }
                });
    }

    private void initSX() {
        refresh.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears an earlier end-of-list state, otherwise load-more would stay disabled
                // after the refresh.
                refresh.resetNoMoreData();
                pageing = 1;
                initData();
                // Closes the header after a fixed 1000 ms, whether or not the reply has arrived;
                // finishLoadmore below works the same way.
                refresh.finishRefresh(1000);

            }
        });
        //加载
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; OnError lowers it if the request fails.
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


    /**
     * Posts a follow toggle for userId. On code 200 the row at position takes the returned status
     * and its message is toasted; another code toasts the server's reason.
     */
    private void initSetfollow(int userId, final int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_USER_SET_FOLLOW_URL, map, new
                NetCallBack<LikestatusBean>() {
                    @Override
                    public void onSuccess(LikestatusBean bean) {
                        // Closed first in both callbacks so the dialog never outlives the request.
                        loadingDialog.close();
                        if (bean.getCode() == SUCCESS_CODE) {
                            // True maps to status 1 and false to 0 in the adapter, which selects
                            // the follow-button image.
                            fansListAdapter.setStatus(position,bean.getData().isStatus());

                        }
                        ToastUtil.toastShortMessage(bean.getCode() == SUCCESS_CODE ? bean.getData().getMsg() : bean.getMessage());
                    }

                    @Override
                    public void OnError(String message) {
                        loadingDialog.close();
                        ToastUtil.toastShortMessage("网络异常，请稍后再试");
                    }
                });
    }
}
