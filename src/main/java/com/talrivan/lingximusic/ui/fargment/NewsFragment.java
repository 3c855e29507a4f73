package com.talrivan.lingximusic.ui.fargment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.talrivan.lingximusic.ui.news.MessageListBean;
import com.talrivan.lingximusic.ui.news.activity.AtmeActivity;
import com.talrivan.lingximusic.ui.news.activity.CommentNewsListActivity;
import com.talrivan.lingximusic.ui.news.activity.FabulousNewsActivity;
import com.talrivan.lingximusic.ui.news.activity.FansNewsListActivity;
import com.talrivan.lingximusic.ui.news.adapter.MessageListAdapter;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_number_fabulous)
    TextView tvNumberFabulous;
    @BindView(R.id.rl_fabulous)
    RelativeLayout rlFabulous;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_number_comment)
    TextView tvNumberComment;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_number_fans)
    TextView tvNumberFans;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_number_ait)
    TextView tvNumberAit;
    @BindView(R.id.rl_ait)
    RelativeLayout rlAit;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    private int totalCount = 0;
    private HashMap<String, Integer> counts = new HashMap<>();
    private MessageListAdapter messageListAdapter;
    private int pageing = 1;
    private String timeString = "2021-08-02 00:00:00";
    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;

    @Override
    protected int initLayout() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initContent() {
        EventBus.getDefault().register(this);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!MyApp.getToken().isEmpty()) {
            initMessageCount("like");
            initMessageCount("comment");
            initMessageCount("fans");
            initMessageCount("atme");
            initMessageList();
            String endTime = sDateFormat.format(new Date());
            MyApp.setEndTime(endTime);
            SpUtils.putString(getActivity(), Constant.TIME_END, endTime);
        }
        initSX();
    }

    private void initMessageList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageing);
        final int page = pageing;
        RetrofitUtils.getInstance().getJson(Constant.HTTP_MESSAGE_GET_LIST_URL, params, new NetCallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean msgListBean) {
                if (page != pageing) {
                    return;
                }
                if (msgListBean.getCode() == SUCCESS_CODE) {
                    List<MessageListBean.DataBean> data = msgListBean.getData();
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
                    if (messageListAdapter != null && pageing != 1) {
                        messageListAdapter.addList(data);
                        messageListAdapter.notifyDataSetChanged();
                    } else {
                        messageListAdapter = new MessageListAdapter(R.layout.item_message_list, data);
                        rvNews.setAdapter(messageListAdapter);
                    }
                }

                if (messageListAdapter != null) {
                    messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        }
                    });
                }
            }

            @Override
            public void OnError(String errMessage) {
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initMessageCount(String type) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("date", MyApp.getEndTime());
        param.put("type", type);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_MESSAGE_GET_COUNT_URL, param, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean successBean) {
                if (successBean.getCode() == SUCCESS_CODE) {
                    SuccessBean.DataBean data = successBean.getData();
                    if (type == "like") {
                        iniType(data, tvNumberFabulous);
                    } else if (type == "comment") {
                        iniType(data, tvNumberComment);
                    } else if (type == "fans") {
                        iniType(data, tvNumberFans);
                    } else if (type == "atme") {
                        iniType(data, tvNumberAit);
                    }
                    counts.put(type, data.getInfo());
                    totalCount = 0;
                    for (int c : counts.values()) {
                        totalCount = totalCount + c;
                    }
                    if (totalCount > 0) {
                        tvTotal.setVisibility(View.VISIBLE);
                        if (totalCount > 99) {
                            tvTotal.setText("99+");
                        } else {
                            tvTotal.setText("" + totalCount);
                        }
                    } else {
                        tvTotal.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void OnError(String errorMessage) {

            }
        });
    }

    private void iniType(SuccessBean.DataBean data, TextView tvNumber) {
        if (data.getInfo() == 0) {
            tvNumber.setVisibility(View.GONE);
        } else {
            if (data.getInfo() > 99) {
                tvNumber.setText("99+");
            } else {
                tvNumber.setText("" + data.getInfo());
            }
            tvNumber.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_fabulous, R.id.rl_comment, R.id.rl_fans, R.id.rl_ait})
    public void onViewClicked(View view) {
        if (MyApp.getToken().isEmpty()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.rl_fabulous:
                startActivity(new Intent(getActivity(), FabulousNewsActivity.class));
                break;
            case R.id.rl_comment:
                startActivity(new Intent(getActivity(), CommentNewsListActivity.class));
                break;
            case R.id.rl_fans:
                startActivity(new Intent(getActivity(), FansNewsListActivity.class));
                break;
            case R.id.rl_ait:
                startActivity(new Intent(getActivity(), AtmeActivity.class));
                break;
        }
    }

    private void initSX() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh.resetNoMoreData();
                pageing = 1;
                initMessageList();
                refresh.finishRefresh(1000);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageing++;
                initMessageList();
                refresh.finishLoadmore(1000);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin login) {
        if (login.type) {
            totalCount = 0;
            initMessageCount("like");
            initMessageCount("comment");
            initMessageCount("fans");
            initMessageCount("atme");
            initMessageList();
        }
    }
}
