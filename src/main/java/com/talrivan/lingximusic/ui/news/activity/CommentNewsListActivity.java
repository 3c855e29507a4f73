/*
 * Shows the paged list of comment notices for the current user. initView sets the title and list
 * layout, sends the first request and then installs the pull gestures. Each request sends the page
 * held in pageing: a page-1 reply builds a new CommentNewsListAdapter, and later pages are
 * appended to it. Pull-down resets the counter to 1, pull-up advances it, and a failure steps it
 * back. Tapping a child view in a row opens a personal home page with that row's id as the userId
 * extra.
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
import com.talrivan.lingximusic.ui.news.adapter.CommentNewsListAdapter;
import com.talrivan.lingximusic.ui.news.bean.CommentNewsBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CommentNewsListActivity extends BaseActivity {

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
    /**
     * One-based number of the page last requested; shared by the gesture listeners, the error
     * callback and the reply check.
     */
    private int pageing = 1;
    private CommentNewsListAdapter newsListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_news_list;
    }

    @Override
    protected void initView() {
        tTitle.setText("评论");
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        initData();
        initSX();
    }

    private void initData() {
        HashMap map = new HashMap();
        map.put("page",pageing);
        // Kept final so the callback can compare the page it asked for with pageing, which a later
        // gesture may already have changed.
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_COMMENT_GET_ALL_LIST_URL, map, new NetCallBack<CommentNewsBean>() {
            @Override
            public void onSuccess(CommentNewsBean baseBean) {
                // A reply for a page that a refresh or load more has since replaced is dropped.
                if (page != pageing) {
                    return;
                }
                if (baseBean.getCode() == SUCCESS_CODE) {
                    List<CommentNewsBean.DataBean> data = baseBean.getData();
                    // An empty later page only ends loading; an empty page 1 shows the blank view
                    // and still builds an empty adapter, so a refresh that returns nothing clears
                    // the old rows.
                    if (data.size() == 0) {
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();//完成加载并标记没有更多数据
                            return;
                        }
                        rlBlank.setVisibility(View.VISIBLE);//可见的
                    } else {
                        rlBlank.setVisibility(View.GONE);//看不见的
                    }
                    // A page-1 reply always replaces the adapter, dropping earlier pages; for
                    // example, pageing 2 with an adapter appends, while pageing 1 rebuilds.
                    if (newsListAdapter != null && pageing != 1) {
                        newsListAdapter.addList(data);
                        newsListAdapter.notifyDataSetChanged();
                    } else {
                        newsListAdapter = new CommentNewsListAdapter(R.layout.item_comment_news_list, data);
                        rvNews.setAdapter(newsListAdapter);
                    }

                }
                // no adapter yet when the first request failed
                if (newsListAdapter == null) {
                    return;
                }
                // Set again on every reply that leaves an adapter, including a non-success code;
                // position indexes the adapter's current list.
                newsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent=new Intent(getContext(),PersonalHomePageActivity.class);
                        intent.putExtra("userId",newsListAdapter.getItem(position).getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void OnError(String error) {
                // For example, a pull-up from page 1 to 2 that fails puts pageing back to 1, so
                // the next pull-up asks for page 2 again.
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
