/*
 * A first-launch privacy prompt with four buttons. The service and privacy buttons open the
 * matching agreement in WebActivity and leave the prompt up. Agree saves a flag in SpUtils and
 * closes the prompt. Disagree closes it and hands control to the caller through onFinish.
 */
package com.talrivan.lingximusic.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.ui.activity.WebActivity;
import com.talrivan.lingximusic.util.sp.SpUtils;

/**
 * 首次启动的隐私提示：同意后记下 MEMBER_TYPE 不再弹出；不同意调用 onFinish。创建即显示，不可取消。
 */
public class PrivacyTipsDialog extends Dialog implements View.OnClickListener {

    private final OnListener onListener;

    public PrivacyTipsDialog(Context context, OnListener onListener) {
        super(context);
        this.onListener = onListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_tips);
        // The back key and taps outside the dialog cannot close it, so only agree or disagree end
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int[] ids = {R.id.tv_service, R.id.tv_privacy, R.id.tv_disagree, R.id.tv_agree};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_service) {
            // The prompt is not dismissed here, so it is still showing when the user comes back
            // from the web page.
            openWeb("用户服务协议", Constant.SERVICE_URL);
        } else if (id == R.id.tv_privacy) {
            openWeb("用户隐私协议", Constant.PRIVACY_URL);
        } else if (id == R.id.tv_agree) {
            // Only agree writes this flag. Disagree or killing the app leaves it unset.
            SpUtils.putBoolean(getContext(), Constant.MEMBER_TYPE, true);
            dismiss();
        } else if (id == R.id.tv_disagree) {
            dismiss();
            // Called after dismiss, so the caller's response starts with the prompt already
            // closed.
            onListener.onFinish();
        }
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        // The title and url are passed as extras under the keys "title" and "url".
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }

    public interface OnListener {
        void onFinish();
    }
}
