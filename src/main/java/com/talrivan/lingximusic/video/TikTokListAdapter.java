/*
 * Binds each VideoBean's title, plus an image Glide loads from its URL, into a row view and
 * records the bound position on the holder. The list passed in is kept by reference in the public
 * data field.
 */
package com.talrivan.lingximusic.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrivan.lingximusic.R;

import java.util.List;

public class TikTokListAdapter extends RecyclerView.Adapter<TikTokListAdapter.TikTokListViewHolder> {

    /**
     * Set through setImpl and read by each row's click listener.
     */
    private int mId;
    public List<VideoBean> data;

    public TikTokListAdapter(List<VideoBean> list) {
        data = list;
    }

    @Override
    public TikTokListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_list, parent, false);
        return new TikTokListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TikTokListViewHolder holder, int position) {
        VideoBean bean = data.get(position);
        holder.mTitle.setText(bean.getTitle());
        // The thumbnail image is loaded from the bean's URL.
        Glide.with(holder.mThumb.getContext()).load(bean.getUrl()).into(holder.mThumb);
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Non-static, so its click listener can read the adapter's mId field.
     */
    public class TikTokListViewHolder extends RecyclerView.ViewHolder {
        public ImageView mThumb;
        public TextView mTitle;
        public int mPosition;

        public TikTokListViewHolder(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mTitle = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickItem = mId;
                }
            });
        }
    }

    public void setImpl(int id) {
        mId = id;
    }
}
