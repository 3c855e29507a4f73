/*
 * Feedback screen whose submit click checks the text box, opens a loading dialog and posts the
 * text through initData, while the back row closes the screen. Clicks reach onViewClicked through
 * FeedbackActivity_ViewBinding, which also fills the view fields.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.talrivan.lingximusic.video.BaseActivity;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.bt_tijiao)
    Button btTijiao;

    /**
     * Created anew on each submit before initData runs; both request callbacks close it, so
     * initData must only be called once it is set.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        tTitle.setText("意见反馈");

    }

    /**
     * Posts the typed text as "content". Every reply and error close the dialog; only a reply with
     * the success code shows a toast and closes the screen, another code toasts the server's reason.
     */
    private void initData(){

        HashMap<String,Object> map = new HashMap<>();
        map.put("content",etText.getText().toString());
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_SET_FEEDBACK_URL, map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean bean) {
                loadingDialog.close();
                if (bean.getCode() != SUCCESS_CODE) {
                    ToastUtil.toastShortMessage(bean.getMessage());
                    return;
                }
                ToastUtil.toastShortMessage("举报成功");
                finish();
            }

            @Override
            public void OnError(String e) {

                // A network error only closes the dialog; no message is shown and the screen stays
                // open with the text kept.
                loadingDialog.close();
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.bt_tijiao})
    public void onViewClicked(View view) {
        // Back and submit share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_tijiao:
                //点击提交
                if (etText.getText().toString().isEmpty()){
                    ToastUtil.toastShortMessage("请输入内容");
                    return;
                }
                // The dialog is shown before the request starts, so neither callback can find it
                // null.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setLoadingText("").show();

                initData();

                break;
        }
    }
}
