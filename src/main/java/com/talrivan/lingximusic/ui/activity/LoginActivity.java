/*
 * Signs a user in with a phone number and an SMS code. A tap on the SMS view needs the agreement
 * box ticked and an 11-character number; it then shows a loading dialog and posts the number to
 * the send-code endpoint. A tap on the login image posts the number and code to the login
 * endpoint. On a success code, the token and user id go into MyApp and shared preferences, a
 * signature is requested, the screen finishes and an EventLogin(true) is posted on the default
 * EventBus. The QQ and WEIXIN buttons only request platform info through UMShareAPI and toast the
 * outcome.
 */
package com.talrivan.lingximusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.bean.SignatureBean;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventLogin;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.bean.Login_Bean;
import com.talrivan.lingximusic.ui.bean.SendSmsBean;
import com.talrivan.lingximusic.util.TimeCount;
import com.talrivan.lingximusic.util.sp.SpUtils;
import com.talrivan.lingximusic.video.BaseActivity;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_loginid)
    EditText etLoginid;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.rb_qq)
    RadioButton rbQq;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    @BindView(R.id.tv_yinsi)
    TextView tvYinsi;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Reused by both agreement links; each click overwrites it before startActivity.
     */
    private Intent intent;
    /**
     * Created in onViewClicked just before initSms or initData runs, and closed by their
     * callbacks, so those methods must not be called unless a dialog has been created first.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Set in initView and used as the Toast context inside authListener.
     */
    public LoginActivity mContext = null;


    @Override
    protected void initView() {
        mContext = this;
        // Html.fromHtml renders the font tag, so only the bracketed title is grey (#707070); a tap
        // anywhere on the view opens the service agreement.
        tvAgreement.setText(Html.fromHtml("阅读并同意<font color='#707070'>《用户注册协议》</font>"));
        tvYinsi.setText(Html.fromHtml("和<font color='#707070'>《用户隐私协议》</font>"));
    }


    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.cl_white)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    //验证码
    private void initSms() {
        HashMap<String, Object> map = new HashMap<>();
        // The body carries only the typed number, which onViewClicked has already checked is
        // non-empty and 11 characters long.
        map.put("mobile", etLoginid.getText().toString());
        RetrofitUtils.getInstance().postHttp2(Constant.HTTP_SEND_SMS_URL, map, new NetCallBack<SendSmsBean>() {
            @Override
            public void onSuccess(SendSmsBean bean) {
                // The countdown on tvSms starts only on a success code; TimeCount receives 60*1000
                // = 60000 ms and a 1000 ms step.
                if (bean.getCode()==SUCCESS_CODE){
                    //执行定时器
                    new TimeCount(60*1000L,1000L,tvSms).start();
                }
                // The dialog closes and the server's message is toasted whatever the code, so a
                // rejected request still shows the server's reason.
                loadingDialog.close();
                ToastUtil.toastShortMessage(bean.getMessage());
            }

            @Override
            public void OnError(String error) {
                // On a transport error only the dialog closes; no message is shown.
                loadingDialog.close();
            }
        });
    }

    /**
     * Shared by the QQ and WEIXIN buttons; onComplete receives the platform's info map but only
     * shows a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the number and the typed code together; initSms uses postHttp2, while this uses
        // postHttp.
        map.put("mobile", etLoginid.getText().toString());
        map.put("sms_code", etPassword.getText().toString());
        RetrofitUtils.getInstance().postHttp(Constant.HTTP_SMS_LOGIN_URL, map, new NetCallBack<Login_Bean>() {
            @Override
            public void onSuccess(Login_Bean bean) {
                // initUser runs only on a success code, while the toast and the dialog close run
                // for any response.
                if (bean.getCode() == SUCCESS_CODE) {
                    initUser(bean.getData());
                }
                ToastUtil.toastShortMessage(bean.getMessage());
                loadingDialog.close();
            }

            @Override
            public void OnError(String error) {
                ToastUtil.toastShortMessage("登陆失败");
                loadingDialog.close();
            }
        });
    }

    //获取签名
    private void initFetchSignature(){
        // A GET with no parameters; on success the signature goes to MyApp and to preferences
        // under MEMBER_SIGNATURE, where SplashActivity reads it back on the next launch.
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GETSIGNATURE_URL, null, new NetCallBack<SignatureBean>() {
            @Override
            public void onSuccess(SignatureBean signatureBean) {
                if (signatureBean.getCode() == SUCCESS_CODE){
                    SignatureBean.DataBean data = signatureBean.getData();
                    MyApp.setSignature(data.getInfo());
                    SpUtils.putString(LoginActivity.this, Constant.MEMBER_SIGNATURE, data.getInfo());
                }
            }

            @Override
            public void OnError(String error) {

            }
        });
        // finish() runs right after the request is queued, not inside a callback, so the screen
        // closes whether or not the signature arrives; the callback still writes through
        // LoginActivity.this.
        finish();
    }

    private void initUser(Login_Bean.DataBean bean) {
        // Token and id are stored before initFetchSignature, which calls finish(); finish() only
        // requests closing, so the EventLogin post after it still runs.
        MyApp.setToken(bean.getToken());
        MyApp.setUserId(bean.getUserid());
        // These preference copies let SplashActivity restore the session on the next start;
        // MainActivity treats an empty MyApp token as logged out.
        SpUtils.putString(this, Constant.MEMBER_TOKEN, bean.getToken());
        SpUtils.putInt(this, Constant.MEMBER_ID, bean.getUserid());
        initFetchSignature();
        EventBus.getDefault().post(new EventLogin(true));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }


    /**
     * The ids listed here match the six views that LoginActivity_ViewBinding wires to this method;
     * cb is not among them and is only read.
     */
    @OnClick({R.id.tv_agreement, R.id.iv_login, R.id.rb_qq, R.id.rb_weixin, R.id.tv_sms, R.id.tv_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", Constant.SERVICE_URL);
                startActivity(intent);


                break;
            case R.id.iv_login:
                // Login checks only that the code field is non-empty, then shows the dialog before
                // initData so that its callbacks have a dialog to close.
                if (etPassword.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setLoadingText("").show();

                    initData();
                }
                break;
            case R.id.rb_qq:
                // The result of the authorization flow comes back through onActivityResult, which
                // forwards it to UMShareAPI so that authListener is called.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.rb_weixin:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);

                break;
            case R.id.tv_sms:
                // The agreement check returns before any check on the number, so an unticked box
                // always produces this toast first.
                if (!cb.isChecked()){
                    ToastUtil.toastShortMessage("请同意用户协议");
                    return;
                }
                if (etLoginid.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (etLoginid.getText().length() != 11){
                    Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }else {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setLoadingText("").show();

                    initSms();
                }

                break;
            case R.id.tv_yinsi:
                intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("url", Constant.PRIVACY_URL);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that authorizations started by the QQ and WEIXIN
        // buttons reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks onViewClicked through LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }


}
