/*
 * Binds news entries to list rows for a RecyclerView through BaseQuickAdapter. convert fills in
 * the title, subtitle, formatted upload time and cover image, and marks the row layout as a
 * child-click target. The owner grows the list through addList and reads entries back by position
 * through getItemList. Two private helpers rewrite HTML image widths and configure a WebView.
 */
package com.talrivan.lingximusic.ui.find.adapter;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.ui.find.bean.FindListBean;
import com.talrivan.lingximusic.util.TimeUtil;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FindListAdapter extends BaseQuickAdapter<FindListBean.DataBean, BaseViewHolder> {

    int type = 0;

    /**
     * The list passed to the constructor; addList and getItemList work on this reference.
     */
    List<FindListBean.DataBean> data;

    public FindListAdapter(int layoutResId, List<FindListBean.DataBean> data, int type) {
        super(layoutResId, data);
        this.data = data;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, FindListBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getSubtitle());

        helper.setText(R.id.tv_time, TimeUtil.getTimeFormatText(item.getUptime()));

        // The thumb image shows while loading and when loading fails, so a recycled row never
        // keeps the previous item's cover.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.mipmap.thumb)
                .error(R.mipmap.thumb)
                .into((ImageView) helper.getView(R.id.iv_image));
        // Taps on the whole row layout arrive as child clicks, which reach the owner's
        // OnItemChildClickListener with the row position.
        helper.addOnClickListener(R.id.ll_layout);
    }

    /**
     * Parses content as an HTML document and gives every img tag the style width: 100%, replacing
     * any style it had. It returns the whole serialized document, so a bare fragment comes back
     * wrapped in html, head and body.
     */
    private String changeImageWidth(String content) {
        Document document = Jsoup.parse(content);
        Elements imgList = document.getElementsByTag("img");
        if (imgList.size() > 0) {
            for (Element element : imgList) {
                element.attr("style", "width: 100%");
            }
        }
        return document.toString();
    }


    private void initWeb(WebView wvWeb) {
        wvWeb.setHorizontalScrollBarEnabled(false);
        wvWeb.setVerticalScrollBarEnabled(false);
        wvWeb.setWebViewClient(new WebViewClient());
        WebSettings webSettings = wvWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
    }

    /**
     * Only appends; the caller must call notifyDataSetChanged for the new rows to appear, as the
     * fragment does.
     */
    public void addList(List<FindListBean.DataBean> list) {
        this.data.addAll(list);

    }

    /**
     * Reads the entry at position from the constructor's list; a position out of range throws
     * IndexOutOfBoundsException.
     */
    public FindListBean.DataBean getItemList(int position) {
        return data.get(position);
    }


}
