/*
 * Hosts the four main tabs in one container, plus the publish button. initView builds the tab
 * fragments in a fixed order (video, find, news, my), removes any BaseFragment the FragmentManager
 * restored, and adds only index 0. onNavigationItemSelected maps each menu id to an index, and
 * setFragmentPosition hides the current tab and shows the new one, adding it the first time. Tabs
 * 2 and 3 and the publish button need a non-empty MyApp token; without one, LoginActivity opens
 * instead. mCurrentIndex and mContext are static, so they hold the state of the last instance that
 * ran initView.
 */
package com.talrivan.lingximusic.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.application.MyApp;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.ui.fargment.FindFragment;
import com.talrivan.lingximusic.ui.fargment.MyFragment;
import com.talrivan.lingximusic.ui.fargment.NewsFragment;
import com.talrivan.lingximusic.ui.fargment.VideoFragment;
import com.talrivan.lingximusic.util.dialog.CameraDialog;
import com.talrivan.lingximusic.video.BaseActivity;
import com.talrivan.lingximusic.video.TCVideoJoinChooseActivity;
import com.talrivan.lingximusic.video.TCVideoRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @BindView(R.id.ll_layout)
    RelativeLayout llLayout;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    FragmentManager mSupportFragmentManager;
    FragmentTransaction mTransaction;
    /**
     * setFragmentPosition hides the fragment at this index, so it must always name an added
     * fragment; initView sets it to 0 right after adding the first one.
     */
    public static int mCurrentIndex;
    /**
     * The order here must match the indexes used in onNavigationItemSelected.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private long mLastClickPubTS = 0; // 上次点击发布按钮的时间戳
    /**
     * Assigned in initView and used as the dialog's context in onViewClicked.
     */
    public static MainActivity mContext = null;
    //短视频Dialog
    private CameraDialog mShortVideoDialog;

    @Override
    protected void initView() {
        mContext = this;
        navView.setOnNavigationItemSelectedListener(this);

        // A null tint list keeps the icons' own colours instead of tinting them.
        navView.setItemIconTintList(null);
        mFragments.add(new VideoFragment());
        mFragments.add(new FindFragment());
        mFragments.add(new NewsFragment());
        mFragments.add(new MyFragment());
        // Only the first fragment is added at start. The others are added on first selection by
        // setFragmentPosition. Tabs restored after a recreation are removed, and the bar does not
        // restore its selection, so the screen starts again on the first tab.
        navView.setSaveEnabled(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof BaseFragment) {
                transaction.remove(restored);
            }
        }
        // commitAllowingStateLoss does not throw if the state has already been saved.
        transaction.add(R.id.layout_content, mFragments.get(0)).commitAllowingStateLoss();
        mCurrentIndex = 0;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tab_api:
                setFragmentPosition(0);
                break;
            case R.id.tab_list:
                setFragmentPosition(1);
                break;
            case R.id.tab_extension:
                // Returning false leaves the bar's selection on the current tab while the login
                // screen opens.
                if (MyApp.getToken().isEmpty()) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return false;
                } else {
                    setFragmentPosition(2);
                }

                break;

            // After setFragmentPosition(3), execution continues into default, which only breaks,
            // and then true is returned.
            case R.id.tab_pip:
                if (MyApp.getToken().isEmpty()) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    return false;
                } else {
                    setFragmentPosition(3);
                }

            default:
                break;
        }
        return true;
    }

    /**
     * For example, going from 0 to 2 the first time hides the video tab, adds the news tab and
     * shows it; later switches to 2 only hide and show. Picking the current tab hides and shows
     * the same fragment, so it stays visible.
     */
    public void setFragmentPosition(int position) {
        mSupportFragmentManager = getSupportFragmentManager();
        mTransaction = mSupportFragmentManager.beginTransaction();
        Fragment to = mFragments.get(position);
        Fragment from = mFragments.get(mCurrentIndex);
        // Updated before the commit, which runs later, so the index reflects the requested tab at
        // once.
        mCurrentIndex = position;
        mTransaction.hide(from);
        if (!to.isAdded()) {
            mTransaction.add(R.id.layout_content, to);
        }
        mTransaction.show(to);
        mTransaction.commitAllowingStateLoss();


    }

    @Override
    public void onBackPressed() {
        // The video view manager gets the back press first under "list" and then "seamless"; only
        // when both return false does the default back handling run.
        if (getVideoViewManager().onBackPress("list")) {
            return;
        }
        if (getVideoViewManager().onBackPress("seamless")) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;

    }


    /**
     * 底部发布按钮点击事件
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        if (MyApp.getToken().isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));

        } else {
            // Camera opens the recorder and album opens the join chooser; both need the token
            // checked above.
            new CameraDialog(mContext, new CameraDialog.OnListener() {
                @Override
                public void onCamera() {
                    startActivity(new Intent(cxt(), TCVideoRecordActivity.class));


                }

                @Override
                public void onAlbum() {
                    startActivity(new Intent(cxt(), TCVideoJoinChooseActivity.class));

                }
            });
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then return the newest intent rather than the one that launched
        // the activity.
        setIntent(intent);
    }
}
