/*
 * Shows one category of news as a vertical list fetched page by page, and opens a tapped entry in
 * WebActivity with its title and a detail URL built from its id. The category number comes from
 * the fragment arguments and is sent as the type parameter on every request. initContent sets the
 * layout manager, requests page 1, and wires pull-to-refresh and load-more. Both gestures change
 * the shared pageing counter and call initData again, whose callback builds or extends the
 * adapter, toggles the empty-state image and re-attaches the click listener.
 */
package com.talrivan.lingximusic.ui.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.WebActivity;
import com.talrivan.lingximusic.ui.find.adapter.FindListAdapter;
import com.talrivan.lingximusic.ui.find.bean.FindListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 音乐资讯
 */
public class FindListFragment extends BaseFragment {
    private static final String ARG_TITLE = "param1";
    private static final String ARG_TYPE = "param2";


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    private String mTitle;
    /**
     * Category number from the arguments; 0 when the argument is absent.
     */
    private int mType;
    private FindListAdapter findListAdapter;
    /**
     * 1-based page index. Refresh resets it to 1, and load-more raises it before sending the
     * request; a failed request steps it back.
     */
    private int pageing = 1;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    public FindListFragment() {
        // Required empty public constructor
    }

    /**
     * type becomes the "type" query value and is also handed to the adapter. title is only
     * stored.
     */
    public static FindListFragment newInstance(String title, int type) {
        FindListFragment fragment = new FindListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mType = getArguments().getInt(ARG_TYPE,0);
        }

    }

    @Override
    protected void initContent() {
        // The layout manager must be in place before initData's reply attaches the adapter.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
        initSX();

    }

    /**
     * Requests page pageing. Page 1 replaces the adapter; later pages append to it. A reply for a
     * page that is no longer the current one is ignored.
     */
    private void initData() {
        Log.e("mType",""+mType);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", pageing);
        map.put("type", mType);
        // Snapshot of the requested page for the staleness check. Example: load-more sends page 3,
        // then a refresh sets pageing to 1 before page 3 answers. The page-3 reply sees 3 != 1 and
        // is dropped, so its rows never land behind the fresh page 1.
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_NEW_GET_LIST_URL, map, new NetCallBack<FindListBean>() {
            @Override
            public void onSuccess(FindListBean findListBean) {
                if (page != pageing) {
                    return;
                }
                // A reply with any other code leaves the list unchanged but still falls through to
                // the listener step below.
                if (findListBean.getCode() == SUCCESS_CODE) {

                    List<FindListBean.DataBean> data = findListBean.getData();
                    if (data.size() == 0) {
                        // An empty later page ends paging and returns before the listener step. An
                        // empty page 1 shows the blank image and still installs an empty adapter.
                        if (pageing > 1) {
                            refresh.finishLoadmoreWithNoMoreData();
                            return;//这个地方当没有数据了，再向下滑动的时候会一直在加载中。不会自动消失
                        } else {
                            ivBank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivBank.setVisibility(View.GONE);
                    }
                    // Page 1 always builds a new adapter, which drops every row loaded earlier.
                    // Later pages append, unless no adapter exists yet.
                    if (findListAdapter == null || pageing == 1) {
                        findListAdapter = new FindListAdapter(R.layout.item_information_news, data, mType);
                        rv.setAdapter(findListAdapter);

                    } else {
                        findListAdapter.addList(data);
                        findListAdapter.notifyDataSetChanged();
                    }


                }

                // Still null when no successful page has arrived yet.
                if (findListAdapter == null) {
                    return;
                }
                // Set again on each reply, replacing the previous listener on the same adapter.
                findListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", findListAdapter.getItem(position).getTitle());
                        // The detail URL is the fixed prefix followed by the entry's id; id 42
                        // gives HTTP_NEW_DETAIL_URL + "42".
                        intent.putExtra("url", Constant.HTTP_NEW_DETAIL_URL + findListAdapter.getItemList(position).getId());
                        startActivity(intent);
                    }

                });


            }

            @Override
            public void OnError(String msg) {
                // Example: load-more raised pageing from 2 to 3 and the request failed. pageing
                // returns to 2, so the next load-more asks for page 3 again. Page 1 is never
                // lowered.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initSX() {
        //上下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without this, load-more would stay blocked after an earlier empty page set the
                // no-more-data state.
                refresh.resetNoMoreData();//恢复没有更多数据的原始状态
                //刷新 数据
                pageing = 1;
                initData();
                // Closes the refresh indicator after 1000 ms, whenever the reply arrives; the list
                // itself updates when the reply comes.
                refresh.finishRefresh(1000);
            }


        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; a failed request steps it back.
                pageing = pageing + 1;
                //加载跟多数据
                initData();
                refresh.finishLoadmore(1000);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_find_list;
    }
}
