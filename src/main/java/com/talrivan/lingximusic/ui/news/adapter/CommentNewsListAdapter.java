/*
 * Renders comment rows: the avatar and an image through Glide, each with the same fallback
 * drawable while loading or on error, plus the user's name and the comment text. ll_layout is
 * registered as the row's child-click target. addList and getItem go through the list reference
 * handed to the constructor, so appended rows show only after the caller notifies.
 */
package com.talrivan.lingximusic.ui.news.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.news.bean.CommentNewsBean;

import java.util.List;

public class CommentNewsListAdapter extends BaseQuickAdapter<CommentNewsBean.DataBean,
        BaseViewHolder> {
    /**
     * The list given to the constructor; addList writes into it and getItem reads from it.
     */
    List<CommentNewsBean.DataBean> data;

    public CommentNewsListAdapter(int layoutResId, @Nullable List<CommentNewsBean.DataBean>
            data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentNewsBean.DataBean item) {
        Glide.with(mContext).load
                (item.getHeadimg()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_head));
        Glide.with(mContext).load
                (item.getImage()).placeholder(R.mipmap.ic_ad_champion)
                .error(R.mipmap.ic_ad_champion).into((ImageView) helper
                .getView(R.id.iv_image));

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_content, item.getContent());

        // Makes ll_layout taps reach the listener set with setOnItemChildClickListener.
        helper.addOnClickListener(R.id.ll_layout);
    }


    /**
     * Appends without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void addList(List<CommentNewsBean.DataBean> data) {
        this.data.addAll(data);

    }

    @Override
    public CommentNewsBean.DataBean getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return data.get(position);
    }


}
