package com.dradetra.caruser.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.fragment.HomeFragment1;
import com.dradetra.caruser.fragment.HomeFragment2;
import com.dradetra.caruser.fragment.HomeFragment3;
import com.dradetra.caruser.fragment.HomeFragment4;
import com.dradetra.caruser.utils.AppManager;
import com.dradetra.caruser.utils.PermissionUtil;
import com.dradetra.caruser.utils.ToastUtil;

/**
 * Hosts four tab fragments under a four-item footer and switches between them by hiding all of
 * them and then showing, or lazily adding, the chosen one. onCreate binds the footer views, takes
 * back fragments restored by the FragmentManager, then opens the tab named by the "select" extra.
 * Back presses and onDestroy consult AppManager's count of MainActivity instances to choose
 * between closing this screen and exiting.
 */
public class MainActivity extends BaseActivity {
    /**
     * Each tab stays null until first selected and is reused after that; tab3 holds HomeFragment3
     * and tab4 holds HomeFragment4, whichever footer slot shows them.
     */
    private Fragment tab1, tab2, tab3, tab4;
    private int select = 1;
    private ImageView indexImage1;
    private ImageView indexImage2;
    private ImageView indexImage3;
    private ImageView indexImage4;
    private TextView indexText1;
    private TextView indexText2;
    private TextView indexText3;
    private TextView indexText4;
    private Context context;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
        fullScreen((Activity) context);

        // initView must run before setSelect, which writes to the footer views that initView looks
        // up.
        initView();
        // After recreation the FragmentManager has already restored the fragments; putting them
        // back into the tab fields keeps setSelect from adding second copies over them.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment1) {
                    tab1 = fragment;
                } else if (fragment instanceof HomeFragment2) {
                    tab2 = fragment;
                } else if (fragment instanceof HomeFragment3) {
                    tab3 = fragment;
                } else if (fragment instanceof HomeFragment4) {
                    tab4 = fragment;
                }
            }
        }
        // Defaults to 1. A value outside 1 to 4 commits a transaction that only hides, leaving no
        // tab visible and every footer item unhighlighted.
        select = getIntent().getIntExtra("select", 1);
        setSelect(select);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        indexText1 = (TextView) findViewById(R.id.footer_1_text);
        indexText2 = (TextView) findViewById(R.id.footer_2_text);
        indexText3 = (TextView) findViewById(R.id.footer_3_text);
        indexText4 = (TextView) findViewById(R.id.footer_4_text);

        indexImage1 = (ImageView) findViewById(R.id.footer_1_image);
        indexImage2 = (ImageView) findViewById(R.id.footer_2_image);
        indexImage3 = (ImageView) findViewById(R.id.footer_3_image);
        indexImage4 = (ImageView) findViewById(R.id.footer_4_image);

        MainActivityOnClickListener mainActivityOnClickListener = new
                MainActivityOnClickListener();
        findViewById(R.id.footer_1_linear).setOnClickListener(mainActivityOnClickListener);
        findViewById(R.id.footer_2_linear).setOnClickListener(mainActivityOnClickListener);
        findViewById(R.id.footer_3_linear).setOnClickListener(mainActivityOnClickListener);
        findViewById(R.id.footer_4_linear).setOnClickListener(mainActivityOnClickListener);

    }

    /**
     * 切换页面
     *
     * @param select int
     */
    public void setSelect(int select) {
        // Resetting first means only the chosen footer item ends up highlighted.
        resetTextImg();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (select) {
            case 1:
                if (tab1 == null) {
                    tab1 = new HomeFragment1();
                    transaction.add(R.id.main_content, tab1);
                } else {
                    transaction.show(tab1);
                }

                indexImage1.setImageResource(R.mipmap.home_foot_1_check);
                indexText1.setTextColor(getResources().getColor(R.color.colorju));
                break;

            case 2:
                if (tab2 == null) {
                    tab2 = new HomeFragment2();
                    transaction.add(R.id.main_content, tab2);
                } else {
                    transaction.show(tab2);
                }

                indexImage2.setImageResource(R.mipmap.home_foot_2_check);
                indexText2.setTextColor(getResources().getColor(R.color.colorju));
                break;
            case 3:
                // Footer slot 3 shows HomeFragment4 with the foot_4 icons, and slot 4 shows
                // HomeFragment3 with the foot_3 icons; resetTextImg uses the same pairing.
                if (tab4 == null) {
                    tab4 = new HomeFragment4();
                    transaction.add(R.id.main_content, tab4);
                } else {
                    transaction.show(tab4);
                }

                indexImage3.setImageResource(R.mipmap.home_foot_4_check);
                indexText3.setTextColor(getResources().getColor(R.color.colorju));
                break;
            case 4:
                if (tab3 == null) {
                    tab3 = new HomeFragment3();
                    transaction.add(R.id.main_content, tab3);
                } else {
                    transaction.show(tab3);
                }
                indexImage4.setImageResource(R.mipmap.home_foot_3_check);
                indexText4.setTextColor(getResources().getColor(R.color.colorju));
                break;

            default:
                break;
        }
        // The hide, add and show steps take effect together only once this commit runs.
        transaction.commit();

    }

    /**
     * 隐藏fragment
     *
     * @param transaction FragmentTransaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }
        if (tab4 != null) {
            transaction.hide(tab4);
        }
    }

    /**
     * 重置图片
     */
    public void resetTextImg() {
        indexImage1.setImageResource(R.mipmap.home_foot_1);
        indexImage2.setImageResource(R.mipmap.home_foot_2);
        indexImage3.setImageResource(R.mipmap.home_foot_4);
        indexImage4.setImageResource(R.mipmap.home_foot_3);
        indexText1.setTextColor(getResources().getColor(R.color.colorBlack));
        indexText2.setTextColor(getResources().getColor(R.color.colorBlack));
        indexText3.setTextColor(getResources().getColor(R.color.colorBlack));
        indexText4.setTextColor(getResources().getColor(R.color.colorBlack));

    }

    /**
     * Maps each footer item's id to its slot number 1 to 4; clicks on other views do nothing.
     */
    class MainActivityOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.footer_1_linear:
                    setSelect(1);
                    break;

                case R.id.footer_2_linear:
                    setSelect(2);
                    break;

                case R.id.footer_3_linear:
                    setSelect(3);
                    break;

                case R.id.footer_4_linear:
                    setSelect(4);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // With more than one MainActivity open, back just closes this one without asking for a
            // second press.
            if (AppManager.getAppManager().activitySize(MainActivity.class) > 1) {
                finish();
            } else {
                // A second back press within 2000 ms exits. Presses at 0 ms and 1500 ms finish the
                // activity, while presses at 0 ms and 2500 ms show the toast again and restart the
                // window.
                if ((System.currentTimeMillis() - firstTime) > 2000) {
                    ToastUtil.showShort(context, "再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // The back press is consumed in every branch, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When this is the last MainActivity, AppManager.finishAllActivity is called; otherwise
        // only this activity is passed to finishActivity.
        if (AppManager.getAppManager().activitySize(MainActivity.class) <= 1) {
            AppManager.getAppManager().finishAllActivity();
        } else {
            AppManager.getAppManager().finishActivity((Activity) context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionUtil by request code, after the base handling.
        PermissionUtil.onResult(requestCode, grantResults);
    }
}
