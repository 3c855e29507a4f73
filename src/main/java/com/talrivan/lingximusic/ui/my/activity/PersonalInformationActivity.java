/*
 * Shows the current user's profile and lets them edit the avatar, nickname, sex and signature.
 * initView loads the profile through initUserInfo. Name and signature are edited in text dialogs
 * and sex is picked from two choices; each change goes through setName and updates its label at
 * once. For the avatar the user picks camera or album, and permissions are checked first and
 * requested if missing; onRequestPermissionsResult resumes the action once they are granted.
 * onActivityResult turns the photo into a compressed file, and initUp uploads it. The upload
 * callbacks reach the handler through initRun to close the dialog and show the new avatar, while
 * setImage saves the URL to the profile.
 */
package com.talrivan.lingximusic.ui.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.constant.Constant;
import com.talrivan.lingximusic.eventeusbean.EventUserInfo;
import com.talrivan.lingximusic.network.NetCallBack;
import com.talrivan.lingximusic.network.RetrofitUtils;
import com.talrivan.lingximusic.ui.home.bean.SuccessBean;
import com.talrivan.lingximusic.ui.my.bean.UserInfoBean;
import com.talrivan.lingximusic.util.BitmapUtil;
import com.talrivan.lingximusic.util.PemissionUtil;
import com.talrivan.lingximusic.util.dialog.CameraDialog;
import com.talrivan.lingximusic.util.dialog.ModifyInformationDialog;
import com.talrivan.lingximusic.video.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.tencent.qcloud.ugckit.utils.image.CosServiceUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.t_title)
    TextView tTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.rl_autograph)
    RelativeLayout rlAutograph;

    /**
     * The same two codes serve as request codes for both startActivityForResult and
     * requestPermissions, so one value identifies both the permission reply and the activity
     * result for an action.
     */
    private final int TAKE_PHOTO = 1;//拍照
    private final int CHOOSE_PHOTO = 2;//选择相册
    /**
     * Handle to this instance, set in initView and used as the Context for Glide and the dialogs.
     */
    private PersonalInformationActivity mContext;
    //网络路径
    private String imageUrl;
    //本地路径
    private File file;
    //加载框
    private LoadingDialog loadingDialog = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
        // Set before initUserInfo, because its reply loads the avatar through Glide with this
        // context.
        mContext = this;
        setStatusBarTransparent();
        tTitle.setText("个人信息");
        initUserInfo();
    }

    private void initUserInfo() {
        // The profile request sends no parameters.
        RetrofitUtils.getInstance().getJson(Constant.HTTP_GET_MY_INFO_URL, null, new NetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean returnBean) {
                if (returnBean.getCode() == SUCCESS_CODE) {
                    UserInfoBean.DataBean data = returnBean.getData();
                    Glide
                            .with(mContext)
                            .load(data.getHeadimg())
                            .placeholder(R.mipmap.ic_ad_champion)
                            .error(R.mipmap.ic_ad_champion)
                            .into(ivHead);
                    tvName.setText(data.getUsername());
                    // Sex code 1 shows as 男 and any other value as 女, matching the 1 and 2 sent
                    // from the sex dialog.
                    tvSex.setText(data.getSex() == 1 ? "男" : "女");
                    tvAutograph.setText(data.getIntro());
                }
            }

            // A failed load is ignored, so the fields keep whatever the layout shows.
            @Override
            public void OnError(String str) {

            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_autograph, R.id.rl_sex, R.id.rl_school, R.id.rl_name, R.id.rl_personal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_personal:
                // onCamera and onAlbum are the dialog's two buttons; each starts with a permission
                // check.
                new CameraDialog(mContext, new CameraDialog.OnListener() {
                    @Override
                    public void onCamera() {//拍照
                        checkPermissionCamera();
                    }

                    @Override
                    public void onAlbum() {//相册
                        checkPermissionPick();
                    }
                });
                break;
            case R.id.rl_name:
                new ModifyInformationDialog(mContext, "修改昵称", new ModifyInformationDialog.OnListener() {
                    @Override
                    public void onConfirm(String cont) {
                        // 确定修改
                        setName("username", cont, Constant.HTTP_SET_USERNAME_URL);
                        // The label changes as soon as the request is sent, not when the server
                        // replies.
                        tvName.setText(cont);
                    }
                });
                break;
            case R.id.rl_autograph:
                new ModifyInformationDialog(mContext, "修改签名", new ModifyInformationDialog.OnListener() {
                    @Override
                    public void onConfirm(String cont) {
                        // 确定修改
                        setName("intro", cont, Constant.HTTP_SET_INTRO_URL);
                        tvAutograph.setText(cont);
                    }
                });
                break;
            case R.id.rl_school:
                // The school row has no action.
                break;
            case R.id.rl_sex:
                // The same two-button dialog is reused with custom labels: the first button sends
                // sex 1 and the second sends 2.
                new CameraDialog(mContext, "男", "女", new CameraDialog.OnListener() {
                    @Override
                    public void onCamera() {//男
                        setName("sex", 1, Constant.HTTP_SET_SEX_URL);
                        tvSex.setText("男");
                    }

                    @Override
                    public void onAlbum() {//女
                        setName("sex", 2, Constant.HTTP_SET_SEX_URL);
                        tvSex.setText("女");
                    }
                });
                break;
        }
    }

    private void checkPermissionCamera() {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE granted before the capture
        // intent is started.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PemissionUtil.checkPermissionAllGranted(getApplicationContext(), permissions)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            // Passing TAKE_PHOTO as the request code tells onRequestPermissionsResult to start the
            // camera once the user answers.
            ActivityCompat.requestPermissions(this, permissions, TAKE_PHOTO);
        }
    }

    //选择照片，跳转到相册
    private void checkPermissionPick() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (PemissionUtil.checkPermissionAllGranted(getApplicationContext(), permissions)) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PHOTO);
        } else {
            ActivityCompat.requestPermissions(this, permissions, CHOOSE_PHOTO);
        }
    }

    //权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches use the same all-granted loop. If grantResults is empty the loop does not
        // run and isAllGranted stays true.
        if (requestCode == TAKE_PHOTO) {
            //先返回是否拥有该权限
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                //获得了该权限，拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, TAKE_PHOTO);
            } else {
                // 权限被拒绝，提示用户请在设置界面去开启权限
                Toast.makeText(getApplicationContext(), "权限已被拒绝，请打开权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            //先返回是否拥有该权限
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                //获得了该权限，相册
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_PHOTO);
            } else {
                // 权限被拒绝，提示用户请在设置界面去开启权限
                Toast.makeText(getApplicationContext(), "权限已被拒绝，请打开权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    //照片被读到内存中
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that carries no Intent is ignored for both request codes.
        if (data == null) {
            return;
        }

        // 加载图片文件
        Uri selectedImage = null;
        Bitmap bm = null;

        switch (requestCode) {
            case TAKE_PHOTO://android有的机型拍照后不需要保存图片，就在data中
                selectedImage = data.getData();
                if (selectedImage != null) {
                    // decodeFile returns null when the path cannot be read as an image, which
                    // sends control to the extras branch below.
                    bm = BitmapFactory.decodeFile(selectedImage.getPath());
                }
                // When the Uri path gives no bitmap, the Bitmap in the "data" extra is used
                // instead. Whichever bitmap is found is compressed and uploaded.
                if (bm == null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = (Bitmap) bundle.get("data");
                        //压缩为file
                        file = BitmapUtil.compressImage(photo);
                        //上传腾讯云
                        initUp();
                    }
                } else {
                    file = BitmapUtil.compressImage(bm);
                    initUp();
                }
                break;
            case CHOOSE_PHOTO: //相册选择
                selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }

                String picturePath = null;
                String[] proj = {MediaStore.Images.Media.DATA};
                // The MediaStore DATA column turns the picked content Uri into a file path on
                // disk.
                Cursor cursor = managedQuery(selectedImage, proj, null, null, null);

                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(column_index);
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
                //只接受 png/jpg 文件
                if (picturePath == null || (!picturePath.endsWith(".png") && !picturePath.endsWith(".PNG")
                        && !picturePath.endsWith(".jpg") && !picturePath.endsWith(".JPG"))) {
                    // The match is case-exact on four endings. Example: "a.JPG" passes, while
                    // "a.jpeg", "a.Png" and "a.webp" are all rejected here.
                    Toast.makeText(getApplicationContext(), "选择图片文件不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // The full-size file is decoded before compressImage shrinks it into the file
                // field that initUp uploads.
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                //压缩为file
                file = BitmapUtil.compressImage(bitmap);
                //上传腾讯云
                initUp();
                break;
        }
    }


    /**
     * 初始化上传
     */
    private void initUp() {//上传腾讯云
        // Shown before the upload starts; the handler closes it for both message 10 and message
        // 11.
        loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
        loadingDialog.setLoadingText("")
                .show();
        //上传腾讯云，获取图片网路地址
        new CosServiceUtils(mContext, file.getPath(), new CosServiceUtils.UpLoadCallBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("图片URL", data);
                // imageUrl is stored before message 10 is sent, because the handler loads the
                // avatar from this field.
                imageUrl = data;
                // 10 marks a finished upload and 11 a failed one; both are handled in the handler
                // field.
                initRun(10);
                // 设置信息
                setImage("headimg", data);
            }

            @Override
            public void onError() {
                initRun(11);
            }
        });
    }

    /**
     * 修改信息
     */
    public void setName(String key, Object value, String url) {
        // Sends one key/value pair to url. Value is an Object so the int sex and string fields can
        // share this method. On a reply it toasts the server's message and posts EventUserInfo; an
        // error tells the user the change was not saved.
        HashMap<String, Object> map = new HashMap<>();
        // Each call sends exactly one field.
        map.put(key, value);
        RetrofitUtils.getInstance().postHttp2(url, map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean returnBean) {
                ToastUtil.toastShortMessage(returnBean.getMessage());
                EventBus.getDefault().post(new EventUserInfo());
            }

            @Override
            public void OnError(String str) {
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    /**
     * 修改信息
     */
    public void setImage(String key, String value) {
        // Unlike setName, the value here is always a String.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        // postHttpImage takes no url argument. On success EventUserInfo is posted so other screens
        // reload the user info; an error tells the user the avatar was not saved.
        RetrofitUtils.getInstance().postHttpImage(map, new NetCallBack<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean returnBean) {
                // No toast is shown on success, unlike setName; posting the event is the only
                // effect.
                EventBus.getDefault().post(new EventUserInfo());
            }

            @Override
            public void OnError(String str) {
                ToastUtil.toastShortMessage("网络异常，请稍后再试");
            }
        });
    }

    /**
     * 处理上传结果：关闭加载框，成功时设置头像
     */
    private Handler handler = new Handler() {
        // Created without a Looper argument inside a field initializer, so it runs on the thread
        // that builds the activity. Messages sent from any thread are therefore handled there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // Closes the dialog created in initUp.
                    loadingDialog.close();
                    // 设置头像
                    Glide
                            .with(mContext)
                            .load(imageUrl)
                            .placeholder(R.mipmap.ic_ad_champion)
                            .error(R.mipmap.ic_ad_champion)
                            .into(ivHead);
                    break;
                case 11:
                    loadingDialog.close();
                    break;
            }
        }
    };

    /**
     * 通知主线程更新UI
     */
    private void initRun(int what) {
        // The upload callbacks only need to hand off a message code; the short-lived thread just
        // posts it, and the handler does the UI work on its own thread.
        Runnable client = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        };
        new Thread(client).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and @OnClick handlers of this activity to its content
        // views.
        ButterKnife.bind(this);
    }
}
