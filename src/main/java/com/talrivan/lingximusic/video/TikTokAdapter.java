/*
 * Binds a list of video beans to full-screen feed items, filling in text, counts, avatar and like
 * state, and queueing each item's video URL for preloading on bind and removing it on detach.
 * Comment and avatar taps go to an external listener. Like and follow taps need a non-empty login
 * token and otherwise open the login screen. Network replies update the holder's views
 * asynchronously. The list passed to the constructor is stored by reference, so addList and
 * setCommentCon change the caller's list.
 */
package com.talrivan.lingximusic.video;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.LoginActivity;
import com.talrivan.lingximusic.ui.home.bean.LikestatusBean;
import com.talrivan.lingximusic.ui.home.bean.StatusBean;
import com.talrivan.lingximusic.ui.home.bean.VideoListBean;
import com.talrivan.lingximusic.util.dialog.ShareDialog;
import com.talrivan.lingximusic.video.cache.PreloadManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {

    private static final String TAG = "TikTokAdapter";
    /**
     * Same object the caller passed in; addList, setCommentCon and the like reply all modify it in
     * place.
     */
    private List<VideoListBean.DataBean> videos;
    /**
     * Stays null until setOnItemClickListener is called; comment and avatar taps are ignored while
     * it is null.
     */
    private OnItemClickListener onItemClickListener=null;
    /**
     * Overwritten with the most recently bound holder on every onBindViewHolder call.
     */
    VideoHolder holder;

    public TikTokAdapter(List<VideoListBean.DataBean> list) {
        videos = list;
    }

    /**
     * Both callbacks receive the position captured at bind time; the comment callback also gets
     * the tapped view.
     */
    public  interface  OnItemClickListener{
        void setOnItemCommenClick(int position, View view);
        void setOnItemClick(int position);
    }

    public  void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder: ");
        // attachToRoot is false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {

        this.holder=holder;
        VideoListBean.DataBean data = videos.get(position);
        // The thumbnail always shows the fixed placeholder drawable, not a frame taken from the
        // video.
        Glide.with(holder.thumb.getContext()).load(R.mipmap.ic_video_zhanwei_bg).into(holder.thumb);
        Glide.with(holder.thumb.getContext()).load(data.getHeadimg()).into(holder.iv_head);
        holder.tv_content.setText(data.getTitle());
        holder.tv_title.setText("@"+data.getUsername());

        // Saved so onViewDetachedFromWindow can find the same bean's URL and cancel its preload.
        holder.mPosition = position;
        // Concatenating with an empty string turns each int count into text; passing a bare int to
        // setText would be treated as a string resource id.
        holder.cb_fabulous.setText(""+data.getLike_cnt());
        holder.rb_commen_normal.setText(""+data.getComment_cnt());
        holder.rb_share_normal.setText(""+data.getShare_cnt());
        // like_flag 0 means not liked; any other value shows the box checked.
        if (data.getLike_flag()==0){
            holder.cb_fabulous.setChecked(false);
        }else{
            holder.cb_fabulous.setChecked(true);
        }
        PreloadManager.getInstance(holder.itemView.getContext())
                .addPreloadTask(data.getUrl(), position);

        // Listeners are replaced on every bind, so a recycled holder never keeps handlers for its
        // previous item.
        holder.rb_commen_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.setOnItemCommenClick(position,v);
                }
            }
        });
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.setOnItemClick(position);
                }
            }
        });
        holder.cb_fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A CheckBox toggles its own state before onClick runs, so without a token the box
                // is reset to unchecked and the login screen opens without sending a request.
                if (!MyApp.getToken().isEmpty()){
                    initSetFabulous(holder,data.getId(),data);
                }else {
                    holder.cb_fabulous.setChecked(false);
                    holder.cb_fabulous.getContext().startActivity(new Intent(holder.cb_fabulous.getContext(), LoginActivity.class));
                }
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!MyApp.getToken().isEmpty()){
                    initSetfollow(holder,data.getUserid());
                }else {
                    holder.iv_add.getContext().startActivity(new Intent(holder.iv_add.getContext(), LoginActivity.class));
                }
            }
        });
        holder.rb_share_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareDialog(holder.rb_share_normal.getContext(),data);
            }
        });
        // While a token exists, the follow state is queried on every bind and the reply hides or
        // shows the follow button.
        if (!MyApp.getToken().isEmpty()){
            initGetfollow(holder,data.getUserid());
        }
    }

    /**
     * Posts the target user id and reads the returned status: true hides the follow button, false
     * shows it. A non-success code or an error also shows it. The server message is toasted for
     * every successful response, whatever its code.
     */
    private void initSetfollow(VideoHolder holder, int userid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid",userid);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_USER_SET_FOLLOW_URL, paramsMap, new NetCallBack<LikestatusBean>() {
            @Override
            public void onSuccess(LikestatusBean likestatusBean) {
                if (likestatusBean.getCode()==BaseActivity.SUCCESS_CODE){
                    if (likestatusBean.getData().isStatus()){
                        holder.iv_add.setVisibility(View.GONE);
                    }else {
                        holder.iv_add.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.iv_add.setVisibility(View.VISIBLE);
                }
                ToastUtil.toastShortMessage(likestatusBean.getMessage());
            }

            @Override
            public void OnError(String errorMsg) {
                holder.iv_add.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same visibility rules as initSetfollow, but sent as a GET query and with no toast.
     */
    private void initGetfollow(VideoHolder holder, int userid) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid",userid);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_USER_GET_FOLLOW_URL, paramsMap, new NetCallBack<StatusBean>() {
            @Override
            public void onSuccess(StatusBean statusBean) {
                if (statusBean.getCode()==BaseActivity.SUCCESS_CODE){
                    if (statusBean.getData().isStatus()){
                        holder.iv_add.setVisibility(View.GONE);
                    }else {
                        holder.iv_add.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.iv_add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnError(String errorMsg) {
                holder.iv_add.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Queries the like state for a video id: true checks the box, false unchecks it. A non-success
     * code leaves the box as it was, and an error unchecks it.
     */
    private void initGetFabulous(VideoHolder holder, int id) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("videoid",id);
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_LIKE_URL, paramsMap, new NetCallBack<StatusBean>() {
            @Override
            public void onSuccess(StatusBean statusBean) {
                if (statusBean.getCode()==BaseActivity.SUCCESS_CODE){
                    if (statusBean.getData().isStatus()){
                        holder.cb_fabulous.setChecked(true);
                    }else {
                        holder.cb_fabulous.setChecked(false);
                    }
                }
            }

            @Override
            public void OnError(String errorMsg) {
                holder.cb_fabulous.setChecked(false);

            }
        });
    }
    /**
     * The server answers with the like state after toggling. True adds one and false subtracts
     * one, so like_cnt 12 becomes 13 on like and returns to 12 on unlike. The bean is updated too,
     * so a later rebind shows the same count and like state. A non-200 code leaves the count
     * unchanged, and an error always unchecks the box.
     */
    private void initSetFabulous(VideoHolder holder,int id,VideoListBean.DataBean dataBean) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("videoid",id);
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_SETLIKE_URL, paramsMap, new NetCallBack<LikestatusBean>() {
                @Override
                public void onSuccess(LikestatusBean likestatusBean) {
                    if (likestatusBean.getCode()==BaseActivity.SUCCESS_CODE){
                        if (likestatusBean.getData().isStatus()){
                            dataBean.setLike_cnt(dataBean.getLike_cnt()+1) ;
                        }else {
                            dataBean.setLike_cnt(dataBean.getLike_cnt()-1);
                        }
                        // Stores the server's answer rather than the checkbox state, so the flag
                        // matches what onBindViewHolder uses to set the checked state.
                        dataBean.setLike_flag(likestatusBean.getData().isStatus() ? 1 : 0);
                        holder.cb_fabulous.setText(""+dataBean.getLike_cnt());
                    }
                    // Shown for any parsed response, including non-success codes where the count
                    // was not changed.
                    ToastUtil.toastShortMessage(likestatusBean.getMessage());
                }

                @Override
                public void OnError(String errorMsg) {
                    Toast.makeText(holder.cb_fabulous.getContext(),"点赞失败",Toast.LENGTH_SHORT).show();
                    holder.cb_fabulous.setChecked(false);
                }
            });
    }

    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the position recorded at the last bind to look up the bean whose URL was queued for
        // preloading.
        VideoListBean.DataBean data = videos.get(holder.mPosition);
        PreloadManager.getInstance(holder.itemView.getContext())
                .removePreloadTask(data.getUrl());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up every overlay control inside the tiktok_View subtree, while the player container is
     * looked up directly on the item view.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public FrameLayout mPlayerContainer;
        public TikTokView mTikTokView;
        // 添加到TikTokView中的View
        private ImageView thumb;
        private RadioButton rb_commen_normal;
        public TextView tv_title;
        private ImageView iv_add;
        public TextView tv_content;
        private CheckBox cb_fabulous;
        private RadioButton rb_share_normal;
        private RoundedImageView iv_head;
        private RadioButton rb_type;
        public int mPosition;

        VideoHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            rb_commen_normal = mTikTokView.findViewById(R.id.rb_commen_normal);
            tv_title = mTikTokView.findViewById(R.id.tv_title);
            iv_add = mTikTokView.findViewById(R.id.iv_add);
            tv_content = mTikTokView.findViewById(R.id.tv_content);
            cb_fabulous = mTikTokView.findViewById(R.id.cb_fabulous);
            rb_share_normal = mTikTokView.findViewById(R.id.rb_share_normal);
            iv_head = mTikTokView.findViewById(R.id.iv_head);
            rb_type = mTikTokView.findViewById(R.id.rb_type);
            // 显示视频的控件，供外部使用
            mPlayerContainer = itemView.findViewById(R.id.container);

            // Tagging the item view with its holder lets code that only has the view get the
            // holder back through getTag.
            itemView.setTag(this);
        }
    }
    /**
     * Makes no notify call, so the appended rows appear only after the caller notifies the
     * adapter.
     */
    public void addList(List<VideoListBean.DataBean> list){
        videos.addAll(list);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<VideoListBean.DataBean> getList() {
       return videos;
    }
    public VideoListBean.DataBean getItem(int position) {
        return videos.get(position);
    }

    /**
     * Rebinds every row through notifyDataSetChanged, which re-runs the follow query for each
     * bound row.
     */
    public void setAddGuanzhu(int position){
        notifyDataSetChanged();
    }

    /**
     * Only increments the bean's comment count; the displayed number changes on the next bind of
     * that row.
     */
    public void setCommentCon(int position) {
        videos.get(position).setComment_cnt(videos.get(position).getComment_cnt()+1);
    }
}
