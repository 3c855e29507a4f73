/*
 * Shows a full-screen page that uploads an edited video and its cover through a UGCKit publish
 * view, then reports the uploaded file id and cover URL to the app's server. onCreate reads the
 * video path, cover path and a cache flag from the launching intent, and hands the paths to the
 * view together with the app signature. From then on the view's listener drives the page: on
 * completion it posts the result through initData, and on cancel it closes the page. The view is
 * released in onDestroy.
 */
package com.talrivan.lingximusic.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.HashMap;

/**
 * Module:   TCVideoPublisherActivity
 * <p>
 * 视频发布页面
 */
public class TCVideoPublisherActivity extends Activity {

    private UGCKitVideoPublish mUGCKitVideoPublish;
    private String mVideoPath = null;
    private String mCoverPath = null;
    private boolean mDisableCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindowParam must run before setContentView, because Android rejects
        // requestWindowFeature once content has been added.
        initWindowParam();

        setContentView(R.layout.activity_video_publisher);

        Intent intent = getIntent();
        // A missing extra leaves the path null, and it is passed to the publish view unchecked.
        mVideoPath = intent.getStringExtra("key_video_editer_path");
        mCoverPath = intent.getStringExtra("coverpath");
        mDisableCache = intent.getBooleanExtra("nocache", false);

        mUGCKitVideoPublish = findViewById(R.id.video_publish_layout);
        mUGCKitVideoPublish.setPublishPath(mVideoPath, mCoverPath, MyApp.getSignature());
        mUGCKitVideoPublish.setCacheEnable(mDisableCache);
        // 发布完成后把视频地址提交到服务器
        mUGCKitVideoPublish.setOnPublishListener(new UGCKitVideoPublish.OnPublishListener() {
            @Override
            public void onPublishComplete(String fileId, String coverUrl) {
                Log.e("url==",fileId+"\n image="+coverUrl);
                // The upload's fileId is what the server receives as video_url, not a playable
                // path.
                initData(fileId,coverUrl);

            }

            @Override
            public void onPublishCancel() {
                finish();
            }

        });
    }

    private void initData(String fileId,String coverUrl) {
        // The request body has three fields: the file id, the cover URL and a fixed title that is
        // the same for every upload.
        HashMap<String,Object> map=new HashMap<String, Object>();
        map.put("video_url",fileId);
        map.put("video_img",coverUrl);
        map.put("video_title","灵犀音乐");
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_SET_VIDEO_URL, map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result) {
                ToastUtil.toastShortMessage(result.getMessage());
                // The page closes only after the server accepts the video. On a refusal or an
                // error it stays open, and the message says why.
                if (result.getCode() == BaseActivity.SUCCESS_CODE) {
                    finish();
                }
            }
            @Override
            public void OnError(String result) {
                // A network failure shows a generic message and leaves the page open, without
                // finishing.
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }

        });
    }

    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 跳转到主界面
     */
    private void backToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUGCKitVideoPublish is assigned in onCreate, so releasing it here assumes onCreate got
        // past findViewById.
        mUGCKitVideoPublish.release();
    }


}
