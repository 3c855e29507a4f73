/*
 * Shows a two-column grid of videos fetched page by page from HTTP_GET_FLIKE_LIST_URL, with
 * pull-to-refresh and load-more. The pageing field is the page last asked for: refresh resets it
 * to 1, load-more raises it, a failed request lowers it again. A first-page reply builds a new
 * adapter and later pages are appended. Tapping an item child opens TikTokActivity with the
 * position, user id, current page and the same endpoint.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.adapter.VideoUserAdapter;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.talrivan.lingximusic.video.TikTokActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 获赞
 */

public class FLikeListActivity extends BaseActivity {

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
    private VideoUserAdapter videoUserAdapter;
    private int pageing=1;
    /**
     * Kept so the item listener, an anonymous class, can hand the activity to
     * TikTokActivity.start.
     */
    private FLikeListActivity mContext = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_f_like_list;
    }

    @Override
    protected void initView() {
        tTitle.setText("获赞");

        mContext = this;

        GridLayoutManager manager = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false);
        rv.setLayoutManager(manager);

        initVideo();
        initSX();
    }

    private void initVideo() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageing);
        // The page is copied now so the reply can tell whether pageing moved on while the request
        // was out. Example: load-more sends page 3, the user then refreshes so pageing becomes 1,
        // and the page-3 reply is ignored.
        final int page = pageing;

        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_FLIKE_LIST_URL, map, new NetCallBack<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean videoListBean) {
                // A reply for a page that a refresh or load-more has since replaced is dropped.
                if (page != pageing) {
                    return;
                }
                if (videoListBean.getCode() == SUCCESS_CODE) {
                    List<VideoListBean.DataBean> list = videoListBean.getData();
                    // An empty page past the first ends paging and leaves the list as it is; an
                    // empty first page shows rlBank and still sets an empty adapter below.
                    if (list.size()==0){
                        if (pageing>1){
                            refresh.finishLoadmoreWithNoMoreData();
                            return;
                        }else {
                            rlBank.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rlBank.setVisibility(View.GONE);
                    }
                    // Page 1 always replaces the adapter, so a refresh drops the old items instead
                    // of appending to them.
                    if (videoUserAdapter != null&&pageing!=1) {
                        videoUserAdapter.addList(list);
                        videoUserAdapter.notifyDataSetChanged();
                    } else {
                        videoUserAdapter = new VideoUserAdapter(R.layout.item_video_user, list);
                        rv.setAdapter(videoUserAdapter);
                    }

                    // Set again on each successful reply, so the listener sits on whichever
                    // adapter is current.
                    videoUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // pageing is read when the item is tapped, not when its page was
                            // loaded.
                            TikTokActivity.start(mContext,position,MyApp.getUserId(),pageing,Constant.HTTP_GET_FLIKE_LIST_URL);
                        }
                    });
                }
            }

            @Override
            public void OnError(String e) {
                // Undoing the increment makes the next load-more ask for the same page again, and
                // page 1 is never lowered to 0. Example: load-more to 3 fails, pageing returns to
                // 2, and the next load-more sends 3.
                if (pageing > 1) {
                    pageing--;
                }
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    private void initSX(){
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state an earlier empty page set, so load-more works
                // again after a refresh.
                refresh.resetNoMoreData();
                pageing=1;
                initVideo();

                // The spinner closes after a fixed 1000 ms delay, not when the reply arrives.
                refresh.finishRefresh(1000);
            }
        });

        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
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
