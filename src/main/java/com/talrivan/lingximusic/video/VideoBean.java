package com.talrivan.lingximusic.video;

/**
 * One entry of TikTokListAdapter: a title and the video's url.
 */
public class VideoBean {
    private String title;
    private String url;

    public VideoBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
