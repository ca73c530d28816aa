/*
 * Shows two tabs, one for the user's own videos and one for liked videos, each backed by a
 * VideoListFragment. get_mm_cat_data builds the tab beans and a list of null slots of the same
 * size, then attaches the pager adapter. The adapter's getItem builds a fragment from the tab bean
 * and stores it in that slot. currentFragmentIndex follows the selected page through the page
 * listener.
 */
package com.dradetra.caruser.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.fragment.my.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频点赞
 */
public class MyVideoListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * One bean per tab, holding id, state and title. The pager reads its page count and titles
     * from here, so the list must be filled before the adapter is set.
     */
    private ArrayList<TablayoutBean> mm_array_data = new ArrayList<TablayoutBean>();
    private TabLayout tablayout_tl;//布局
    private ViewPager viewpage_vp;//viewpage
    /**
     * -1 until the pager is set up, then 0, and after that the last selected page.
     */
    private int currentFragmentIndex = -1; //当前展示的fragment索引
    /**
     * Holds one slot per tab; a slot stays null until getItem first builds that page.
     */
    List<VideoListFragment> fragmentList = new ArrayList<VideoListFragment>(); //保存fragment的列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_list);
        context = this;
        fullScreen(this);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";//设为空字符串，以免显示null在界面上
        }
        TextView layout_title_title = (TextView) findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        // Tab setup comes after setContentView because it finds the tab and pager views in the
        // layout.
        initView();
        //填充资源
        get_mm_cat_data();
    }

    private void initData() {
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);//设置状态栏为白底黑字，图标变深色
    }

    /**
     * 视频分类
     */
    void get_mm_cat_data() {

        // Two tabs: index 0 gets state "0" and the first title, index 1 gets state "1" and the
        // second; each fragment receives its state through the bean.
        int size = 2;
        for (int i = 0; i < size; i++) {
            TablayoutBean dataBean = new TablayoutBean();
            dataBean.setId(i);
            if (i == 0) {
                dataBean.setState("0");
                dataBean.setTitle("我的视频");
            } else if (i == 1) {
                dataBean.setState("1");
                dataBean.setTitle("我的点赞");
            }
            mm_array_data.add(dataBean);

            fragmentList.add(null);//一定要放null进去，不然没法set
        }

        // 分类标签布局
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        // 内容布局
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        // Both lists are full at this point, so getCount returns 2 and getItem finds a slot for
        // each position.
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab labels from getPageTitle.
        tablayout_tl.setupWithViewPager(viewpage_vp);
        currentFragmentIndex = 0;

        //viewpager页面滑动监听
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentIndex = position;//在变量中记录页码
            }
        });
        viewpage_vp.setCurrentItem(0);//从0开始
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layout_title_return) {
            finish();
        }
    }

    /**
     * 视频分类适配器
     */
    class MymmccAdapter extends FragmentPagerAdapter {

        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {// 页面数量
            // This must equal the size of fragmentList, or set() in getItem goes out
            // of range.
            return mm_array_data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {// 页面标题
            return mm_array_data.get(position).getTitle();
        }

        // 效果类似于 listView 中的 getView() 方法
        @Override
        public Fragment getItem(int position) {//创建每个页面 //position是当前位置 索引从0开始
            TablayoutBean dataBean = mm_array_data.get(position);
            Bundle bundle = new Bundle();
            // The whole bean goes into the fragment's arguments under "data_bean", which tells
            // each page which tab it belongs to.
            bundle.putSerializable("data_bean", dataBean);

            VideoListFragment fragment = new VideoListFragment();
            fragment.setArguments(bundle);

            // getItem replaces the slot each time it runs for a position.
            fragmentList.set(position, fragment);//给fragment存入列表类

            return fragment;
        }

        /**
         * The superclass is not called, so the fragment is not detached when the pager drops the
         * page, and its view stays as it was.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }
    }
}
