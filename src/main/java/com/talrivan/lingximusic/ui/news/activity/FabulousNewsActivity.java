/*
 * Shows the paged list of likes the current user has received. initView sets the title and list
 * layout, sends the first request and then installs the pull gestures. Each request sends the page
 * held in pageing: a page-1 reply builds a new FabulousNewAdapter in type 0, and later pages are
 * appended to it. Pull-down resets the counter to 1, pull-up advances it, and a failure steps it
 * back so the same page is asked for again. Tapping a child view in a row opens that row's user
 * home page.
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
import com.talrivan.lingximusic.ui.news.adapter.FabulousNewAdapter;
import com.talrivan.lingximusic.ui.news.bean.FabulousNewsBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class FabulousNewsActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private FabulousNewAdapter fabulousNewAdaptr;
    /**
     * One-based number of the page last requested; shared by the gesture listeners, the error
     * callback and the reply check.
     */
    private int pageing = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fabulous_news;
    }

    @Override
    protected void initView() {
        tTitle.setText("点赞");
        rvView.setLayoutManager(new LinearLayoutManager(this));
        initData();
        initSX();
    }

    private void initData() {
        HashMap map = new HashMap();
        map.put("page",pageing);
        // Kept final so the callback knows which page it asked for, since pageing may have moved
        // before the reply arrives.
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_VIDEO_GET_LIKE_LIST_URL, map, new NetCallBack<FabulousNewsBean>() {
            @Override
            public void onSuccess(FabulousNewsBean baseBean) {
                // A reply for a page that a refresh or load more has since replaced is dropped.
                if (page != pageing) {
                    return;
                }
                if (baseBean.getCode() == SUCCESS_CODE) {
                    List<FabulousNewsBean.DataBean> data = baseBean.getData();
                    // An empty later page only ends loading and keeps the list; an empty page 1
                    // shows the blank view and still builds an empty adapter, so a refresh with no
                    // likes clears the old rows.
                    if (data.size() == 0) {
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();//完成加载并标记没有更多数据
                            return;
                        }
                        rlBlank.setVisibility(View.VISIBLE);//可见的
                    } else {
                        rlBlank.setVisibility(View.GONE);//看不见的
                    }
                    // Page 1 always replaces the adapter and drops earlier pages; for example,
                    // pageing 4 with an adapter appends, while pageing 1 rebuilds.
                    if (fabulousNewAdaptr != null && pageing != 1) {
                        fabulousNewAdaptr.addList(data);
                        fabulousNewAdaptr.notifyDataSetChanged();
                    } else {
                        fabulousNewAdaptr = new FabulousNewAdapter(R.layout.item_fabulous_news, data);
                        // The mention list screen builds this same adapter with type 1.
                        fabulousNewAdaptr.type = 0;
                        rvView.setAdapter(fabulousNewAdaptr);
                    }

                }
                // no adapter yet when the first request failed
                if (fabulousNewAdaptr == null) {
                    return;
                }
                // Set again after every reply that leaves an adapter, including a non-success
                // code; position indexes the adapter's current list.
                fabulousNewAdaptr.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent=new Intent(getContext(),PersonalHomePageActivity.class);
                        intent.putExtra("userId",fabulousNewAdaptr.getItem(position).getUserid());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void OnError(String error) {
                // For example, a pull-up from page 3 to 4 that fails puts pageing back to 3, so
                // the next pull-up asks for 4 again; a page-1 failure leaves it at 1.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initSX() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data mark lets pull-up work again after an earlier empty
                // page ended it.
                refresh.resetNoMoreData();//恢复没有更多数据（标记为未加载完成）
                pageing = 1;
                initData();
                refresh.finishRefresh(1000);//延迟后关闭刷新重新加载
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request so that initData sends the next page number.
                pageing++;
                initData();
                refresh.finishLoadmore(1000);//延迟后关闭重新加载
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
