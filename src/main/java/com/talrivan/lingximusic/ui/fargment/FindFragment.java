/*
 * Builds the discovery tab. Page titles come from a string array, and one FindListFragment is made
 * per title, with its position as the category. The tab strip is tied to the pager, and the search
 * icon opens SearchActivity. BaseFragment binds the views before initContent runs, so the fields
 * are ready here.
 */
package com.talrivan.lingximusic.ui.fargment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.talrivan.lingximusic.R;
import com.talrivan.lingximusic.base.BaseFragment;
import com.talrivan.lingximusic.ui.activity.SearchActivity;
import com.talrivan.lingximusic.ui.find.fragment.FindListFragment;

/**
 * 发现：资讯分类做标签，每页一个 FindListFragment，类型就是页的位置
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.tab_find)
    XTabLayout tabFind;
    @BindView(R.id.vp_find)
    ViewPager vpFind;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @Override
    protected int initLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initContent() {
        // Final so the adapter below can read it. Its length alone sets the page count, so adding
        // an entry adds a page.
        final String[] titles = getResources().getStringArray(R.array.find_titles);
        // Pages live in the child fragment manager, so they belong to this fragment. With this
        // behaviour only the page on screen is resumed, and the others stop at started.
        vpFind.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return FindListFragment.newInstance(titles[position], position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabFind.setupWithViewPager(vpFind);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }
}
