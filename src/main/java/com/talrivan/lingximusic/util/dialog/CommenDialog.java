/*
 * A comment sheet for one video. It loads page 1 on creation, appends later pages as the user
 * scrolls to the bottom, and posts new comments. The scroll listener, loadComments and send share
 * the page counter and the loading and noMore flags. These keep one list request pending at a time
 * and stop paging after an empty page. After a successful post it calls the listener, resets to
 * page 1 and reloads, so the list reflects the new comment.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.talrivan.lingximusic.ui.news.bean.CommentNewsBean;
import com.talrivan.lingximusic.util.TimeUtil;
import com.talrivan.lingximusic.video.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论框：列出视频的评论（滑到底加载下一页），底部输入发送；服务器接受后调用 onSuccess。创建即显示。
 */
public class CommenDialog extends Dialog {

    private final int videoId;
    private final OnListener onListener;
    /**
     * The adapter's own backing list. It is changed in place, never replaced, so the adapter
     * always sees the current contents.
     */
    private final List<CommentNewsBean.DataBean> comments = new ArrayList<>();
    private final BaseQuickAdapter<CommentNewsBean.DataBean, BaseViewHolder> adapter;
    private final TextView tvEmpty;
    private final EditText etComment;
    /**
     * The page that loadComments requests. It starts at 1, the scroll listener raises it, and a
     * successful send resets it to 1.
     */
    private int pageing = 1;
    /**
     * True while a list request is pending. It is cleared on both success and error, so a failed
     * request does not block later scrolls.
     */
    private boolean loading;
    /**
     * Set once a page comes back empty. From then on, scrolling asks for no more pages until send
     * resets it.
     */
    private boolean noMore;

    public CommenDialog(Context context, int videoId, OnListener onListener) {
        super(context);
        this.videoId = videoId;
        this.onListener = onListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commen);
        // Sets the bottom gravity and transparent background. The layout size it applies is then
        // overridden by the two-thirds height below.
        CameraDialog.toBottom(this);
        Window window = getWindow();
        if (window != null) {
            // The integer multiply happens before the divide. For example, a 2400-pixel-high
            // screen gives a sheet 1600 pixels tall.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
        tvEmpty = findViewById(R.id.tv_empty);
        etComment = findViewById(R.id.et_comment);
        RecyclerView rv = findViewById(R.id.rv_comment);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter wraps the comments list itself. Clearing or adding to that list and then
        // calling notifyDataSetChanged is how the rows update.
        adapter = new BaseQuickAdapter<CommentNewsBean.DataBean, BaseViewHolder>(R.layout.item_commen, comments) {
            @Override
            protected void convert(BaseViewHolder helper, CommentNewsBean.DataBean item) {
                Glide.with(mContext).load(item.getHeadimg()).placeholder(R.mipmap.ic_ad_champion)
                        .error(R.mipmap.ic_ad_champion).into((ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getUsername());
                helper.setText(R.id.tv_content, item.getContent());
                // Shows the time relative to now, such as 5分钟前. Text that does not parse is shown
                // unchanged.
                helper.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getUptime()));
            }
        };
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom is reached. The two flags prevent a second request while one is
                // pending and any request after an empty page.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    pageing++;
                    loadComments();
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Starts page 1 before the dialog is shown, so the request is already pending when the
        // sheet appears.
        loadComments();
        show();
    }

    /**
     * Page 1 replaces the list; later pages append. An empty later page ends paging.
     */
    private void loadComments() {
        // Set before the request goes out, so scroll events that arrive while it is pending do not
        // start another one.
        loading = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("page", pageing);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_COMMENT_GET_LIST_URL, map, new NetCallBack<CommentNewsBean>() {
            @Override
            public void onSuccess(CommentNewsBean bean) {
                loading = false;
                // A null bean, a non-success code or null data leaves the list as it is. Loading
                // is already cleared, so a later scroll can request again.
                if (bean == null || bean.getCode() != BaseActivity.SUCCESS_CODE || bean.getData() == null) {
                    return;
                }
                // The list is cleared only when the reply arrives, so the old comments stay on
                // screen during a reload.
                if (pageing == 1) {
                    comments.clear();
                }
                // This also applies to page 1. An empty first page shows tv_empty and stops
                // paging.
                noMore = bean.getData().isEmpty();
                comments.addAll(bean.getData());
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void OnError(String error_msg) {
                loading = false;
            }
        });
    }

    private void send() {
        // Trimmed, so input made only of spaces counts as empty and "  hi " is sent as "hi".
        final String content = etComment.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty token is the logged-out state, the same value SetActivity's logout writes. The
        // typed text stays in the box for after login.
        if (MyApp.getToken().isEmpty()) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoid", videoId);
        map.put("content", content);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_COMMENT_SET_URL, map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                if (bean != null && bean.getCode() == BaseActivity.SUCCESS_CODE) {
                    // The input is cleared only on success, so a rejected or failed post keeps the
                    // text for another try.
                    etComment.setText("");
                    Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                    onListener.onSuccess();
                    // Going back to page 1 with noMore cleared makes the reload replace the list,
                    // even if paging had already ended.
                    pageing = 1;
                    noMore = false;
                    loadComments();
                } else {
                    // For a non-success code the server's own message is shown.
                    Toast.makeText(getContext(), bean == null ? "评论失败" : bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnError(String error_msg) {
                // A network failure keeps both the input and the list unchanged.
                Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface OnListener {
        void onSuccess();
    }
}
