/*
 * Binds each followed user to a list row: the name text, a head image loaded by Glide with one
 * fallback drawable for both loading and failure, and a follow button image chosen by status. The
 * adapter keeps its own reference to the list it was built with, and getItem, addList and
 * setStatus all read or change that reference. Taps on the follow button and on the row layout are
 * handed to the item-child click listener with the row position.
 */
package com.talrivan.lingximusic.ui.my.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.my.bean.FollowListBean;

import java.util.List;

public class FollowListAdapter extends BaseQuickAdapter<FollowListBean.DataBean, BaseViewHolder> {
    /**
     * The list passed to the base class is also kept in the data field, so rows changed through
     * this adapter's own methods are the same objects the base adapter was given.
     */
    public FollowListAdapter(int layoutResId, @Nullable List<FollowListBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    List<FollowListBean.DataBean> data;
    @Override
    protected void convert(BaseViewHolder helper, FollowListBean.DataBean item) {
        helper.setText(R.id.tv_name,item.getUsername());
        Glide.with(mContext)
                    .load(item.getHeadimg())
                    .placeholder(R.mipmap.ic_ad_champion)
                    .error(R.mipmap.ic_ad_champion)
                    .into((ImageView) helper.getView(R.id.iv_head));
        // A status of 0 shows the pressed button drawable; any other value shows the focused one.
        if (item.getStatus()==0){
            Glide.with(mContext)
                    .load(R.mipmap.btn_concern_fans_pressed)
                    .into((ImageView) helper.getView(R.id.iv_follow));
        }else {
            Glide.with(mContext)
                    .load(R.mipmap.btn_concern_fans_foucsed)
                    .into((ImageView) helper.getView(R.id.iv_follow));

        }
        helper.addOnClickListener(R.id.iv_follow);
        helper.addOnClickListener(R.id.rl_layout);
    }

    @Override
    public FollowListBean.DataBean getItem(int position) {
        // Reads from the held list, so a position outside it throws IndexOutOfBoundsException.
        return data.get(position);
    }
    /**
     * Appends to the held list but does not notify, so the caller must call notifyDataSetChanged
     * afterwards for the new rows to appear.
     */
    public void addList(List<FollowListBean.DataBean> data){
        this.data.addAll(data);
    }
    /**
     * Removes the row at position and redraws every row.
     */
    public void setStatus(int position){
        // Removing shifts every later row down by one; for example, removing position 2 of 5 rows
        // makes the old row 3 the new row 2.
        data.remove(position);
        notifyDataSetChanged();
    }
}
