/*
 * Shows a full-window login screen with two tabs, account login and verification-code login. Each
 * tab is a UserLoginFragment that receives its TablayoutBean under "data_bean". get_mm_cat_data
 * builds the tab list and a parallel fragment list, then connects the ViewPager and TabLayout. The
 * adapter fills each fragment slot when it creates that page, and the page listener keeps
 * currentFragmentIndex on the visible tab. Tapping cancelLayout closes the screen.
 */
package com.dradetra.caruser.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.fragment.login.UserLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity {

    private Context context;
    /**
     * Its size is the adapter's page count, and its titles become the tab labels.
     */
    private ArrayList<TablayoutBean> mm_array_data = new ArrayList<>();
    /**
     * Stays -1 until the pager is wired, then 0, then the index of the selected page.
     */
    private int currentFragmentIndex = -1;
    /**
     * Kept the same length as mm_array_data. A slot holds null until the adapter creates the
     * fragment for that position.
     */
    List<UserLoginFragment> userLoginFragmentList = new ArrayList<>();
    private RelativeLayout cancelLayout;

    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        context = this;
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        initData();
        initView();
    }

    private void initView() {
        cancelLayout = findViewById(R.id.cancelLayout);
        get_mm_cat_data();

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void get_mm_cat_data() {
        //本地数据填充
        for (int i = 0; i < 2; i++) {
            // i=0 gives state "0" with "账号登录" and i=1 gives state "1" with "验证码登录". The id always
            // equals the position.
            TablayoutBean mmbtbb = new TablayoutBean();
            mmbtbb.setId(i);
            if (i == 0) {
                mmbtbb.setState("0");
                mmbtbb.setTitle("账号登录");
            } else if (i == 1) {
                mmbtbb.setState("1");
                mmbtbb.setTitle("验证码登录");
            }
            mm_array_data.add(mmbtbb);
            // The null placeholder gives List.set in getItem an index to replace. Calling set on a
            // shorter ArrayList would throw IndexOutOfBoundsException.
            userLoginFragmentList.add(null); //填充数组
        }
        tablayout_tl = findViewById(R.id.tablayout_tl);
        viewpage_vp = findViewById(R.id.viewpage_vp);

        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // The tab labels come from the adapter's getPageTitle.
        tablayout_tl.setupWithViewPager(viewpage_vp);

        // The pager opens on page 0, so the index is set before any selection event arrives.
        currentFragmentIndex = 0;
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentFragmentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // 创建Fragment并传递参数
            Bundle args = new Bundle();
            // The fragment receives its tab's bean, so each of the two pages knows which login
            // mode it is.
            args.putSerializable("data_bean", mm_array_data.get(position));
            UserLoginFragment fragment = new UserLoginFragment();
            fragment.setArguments(args);
            // Records the created fragment so the activity can reach it by position.
            userLoginFragmentList.set(position, fragment);
            return fragment;
        }

        /**
         * With the superclass call skipped, pages are not detached when swiped away. Existing
         * fragments are found again, and the list entries stay valid.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不调用父类方法，页面不被销毁
        }
    }

    private void initData() {

    }
}
