package com.talrivan.lingximusic.video;

/**
 * 视频页面的使用场景标签
 */
public final class Tag {
    /**
     * ListPlayer
     */
    public static final String LIST = "list";
    /**
     * PipPlayer
     */
    public static final String PIP = "pip";
    /**
     * 无缝切换播放器
     */
    public static final String SEAMLESS = "seamless";
}
