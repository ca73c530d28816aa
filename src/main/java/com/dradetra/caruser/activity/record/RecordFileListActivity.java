/*
 * Shows a title bar over a three-tab pager of RecordFileListFragment pages, and switches a
 * selection mode on and off that is announced over EventBus. onCreate reads the page title from
 * the intent and wires the title bar clicks. It then calls get_mm_cat_data, which builds one
 * TablayoutBean per tab, pads fragmentList with matching nulls and binds the adapter to the
 * ViewPager and TabLayout. The adapter reads every count, title and fragment argument from
 * mm_array_data by position, so that list and fragmentList must stay the same length. isShow is
 * the shared mode flag: onClick and setFuYuan change it, swap which views are visible, and post a
 * ChoiceEvent carrying the new value.
 */
package com.dradetra.caruser.activity.record;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.event.CheckAllEvent;
import com.dradetra.caruser.event.ChoiceEvent;
import com.dradetra.caruser.fragment.record.RecordFileListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordFileListActivity extends BaseActivity implements View.OnClickListener {


    private Context context;
    private LinearLayout layout_title_return, layout_all;
    /**
     * True while selection mode is on. It starts false so the page opens with the tabs and return
     * button showing, and its value is carried by every CheckAllEvent and ChoiceEvent posted here.
     */
    private boolean isShow = false;

    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * One bean per tab, in tab order. It must be filled before the adapter is set, because
     * getCount reads its size.
     */
    private ArrayList<TablayoutBean> mm_array_data = new ArrayList<>();
    /**
     * Stays -1 until the pager is built, then set to 0 and kept at the selected page by the page
     * listener.
     */
    private int currentFragmentIndex = -1;

    /**
     * Indexed like mm_array_data. get_mm_cat_data adds one null per tab so that getItem can call
     * set(position, ...) without an IndexOutOfBoundsException.
     */
    List<RecordFileListFragment> fragmentList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_file_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // A missing or empty "pageTitle" extra falls back to an empty title.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView textView_title = (TextView) findViewById(R.id.layout_title_title);
        textView_title.setText(pageTitle);

        layout_title_return = (LinearLayout) findViewById(R.id.layout_title_return);
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        layout_title_return.setOnClickListener(this);
        layout_all.setOnClickListener(this);
        // function4 is the select/cancel toggle handled in onClick. Its label starts as "选择",
        // which matches isShow being false.
        findViewById(R.id.layout_title_function4).setOnClickListener(this);

        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("选择");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.text2));


        // get_mm_cat_data runs last because it looks up and assigns tablayout_tl. The function4
        // branch of onClick hides and shows that view.
        initData();
        initView();
        get_mm_cat_data();


    }

    private void initView() {


        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

    }

    void get_mm_cat_data() {

        // Each pass makes one tab whose id equals i: 0 gives state "0" and title "一般视频", 1 gives
        // "1" and "紧急视频", 2 gives "2" and "照片". Raising the bound without adding a branch would
        // leave the new bean with no title or state.
        for (int i = 0; i < 3; i++) {
            TablayoutBean tablayoutBean = new TablayoutBean();
            tablayoutBean.setId(i);

            if (i == 0) {
                tablayoutBean.setState("0");
                tablayoutBean.setTitle("一般视频");
            } else if (i == 1) {
                tablayoutBean.setState("1");
                tablayoutBean.setTitle("紧急视频");
            } else if (i == 2) {
                tablayoutBean.setState("2");
                tablayoutBean.setTitle("照片");
            }
            mm_array_data.add(tablayoutBean);
            fragmentList.add(null);
        }

        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        // The adapter is attached before setupWithViewPager so that the TabLayout can take its tab
        // labels from getPageTitle.
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        tablayout_tl.setupWithViewPager(viewpage_vp);
        currentFragmentIndex = 0;


        // setOnPageChangeListener keeps only one listener, and this one only tracks the selected
        // index.
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动中
            }

            @Override
            public void onPageSelected(int position) {
                //页面选择响应函数
                currentFragmentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动状态改变

            }
        });


        viewpage_vp.setCurrentItem(0);//设置默认显示第一项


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
            TablayoutBean tablayoutBean = mm_array_data.get(position);
            return tablayoutBean.getTitle();
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
         * position. Each new fragment gets its bean as an argument and is stored in fragmentList
         * at the same index.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each fragment gets its tab bean under "data_bean".
            bundle.putSerializable("data_bean", mm_array_data.get(position));
            RecordFileListFragment recordFileListFragment = new RecordFileListFragment();
            recordFileListFragment.setArguments(bundle);
            fragmentList.set(position, recordFileListFragment);
            return recordFileListFragment;
        }


        /**
         * The body is empty, so the superclass detach step never runs and pages scrolled out of
         * range keep their fragments attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_all:
                // Posts the current isShow value. The select-all row is only visible while isShow
                // is true.
                EventBus.getDefault().post(new CheckAllEvent(isShow));
                break;
            case R.id.layout_title_function4:
                // Leaving selection mode restores the tabs, the return button and the "选择" label.
                // Entering it hides them, shows the select-all row and sets the label to "取消".
                if (isShow) {

                    isShow = false;
                    layout_all.setVisibility(View.GONE);
                    layout_title_return.setVisibility(View.VISIBLE);
                    tablayout_tl.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.layout_title_function4_text)).setText("选择");


                } else {
                    isShow = true;
                    tablayout_tl.setVisibility(View.GONE);
                    layout_title_return.setVisibility(View.GONE);
                    layout_all.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.layout_title_function4_text)).setText("取消");

                }
                // Posted after the flag and views are updated, in both branches, so subscribers
                // receive the new mode.
                EventBus.getDefault().post(new ChoiceEvent(isShow));
                break;
        }
    }


    /**
     * Public entry point that forces browse mode whatever the current state. It posts
     * ChoiceEvent(false) before restoring the views, and it posts again even when the mode is
     * already off.
     */
    public void setFuYuan() {
        isShow = false;
        EventBus.getDefault().post(new ChoiceEvent(isShow));
        layout_all.setVisibility(View.GONE);
        layout_title_return.setVisibility(View.VISIBLE);
        tablayout_tl.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("选择");
    }

    private void initData() {

    }

}
