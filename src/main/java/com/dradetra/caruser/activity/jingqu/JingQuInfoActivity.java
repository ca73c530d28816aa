/*
 * Shows the detail page for one scenic area, identified by the id passed in the launching Intent.
 * onCreate binds the views, then getDetail posts the id with the user's credentials and fills the
 * text fields, image and four lists from the parsed JingQuInfoBean. The same callback links the
 * TabLayout and the NestedScrollView so each follows the other, sharing the tabIndex and
 * scrollviewFlag fields. The click handlers read the stored infoBean to speak the introduction,
 * copy the website, dial a number or open the spot list, and do nothing until a response has
 * arrived.
 */
package com.dradetra.caruser.activity.jingqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.jingqu.JingQuInfoRvFourAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuInfoRvOneAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuInfoRvThreeAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuInfoRvTwoAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.jingqu.JingQuInfoBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollGridLayoutManager;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SystemTTS;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingQuInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private SystemTTS systemTTS;
    /**
     * Null until getDetail's callback parses a response; the play, copy and phone handlers check
     * it before use.
     */
    private JingQuInfoBean infoBean;
    private AlertDialog.Builder builder;
    /**
     * Index of the number picked in the phone dialog; showPhoneSelect resets it to 0 to match the
     * item the dialog preselects.
     */
    private int choice;

    private TabLayout tabLayout;
    private RelativeLayout infoLayout, jingDianLayout, sheShiLayout;
    private NestedScrollView scrollView;
    private TextView buChong, content, buchong3;
    private TextView name, play, jiangDianMore, guanWang, copy, phone;
    private View tip13, tip14;
    private ImageView image;
    private RecyclerView rv1, rv2, rv3, rv4;
    private TextView jieShao, youWanTime, kaiFangTime1, kaiFangTime2;

    /**
     * Set from the "jingQuId" extra in initData, or -1 when the extra is absent; sent to the
     * server and forwarded to the spot list.
     */
    private int scenicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_info);
        context = this;

        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView title = findViewById(R.id.layout_title_title);
        title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before getDetail so scenicId is set before the request is built, and
        // initView must run before it so the response callback finds every view already bound.
        initData();
        initView();
        getDetail();
    }

    private void initData() {
        scenicId = getIntent().getIntExtra("jingQuId", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        tabLayout = findViewById(R.id.tabLayout);
        infoLayout = findViewById(R.id.infoLayout);
        jingDianLayout = findViewById(R.id.jingDianLayout);
        sheShiLayout = findViewById(R.id.sheShiLayout);
        scrollView = findViewById(R.id.scrollView);

        jieShao = findViewById(R.id.jieShao);
        youWanTime = findViewById(R.id.youWanTime);
        kaiFangTime1 = findViewById(R.id.kaiFangTime1);
        kaiFangTime2 = findViewById(R.id.kaiFangTime2);
        buChong = findViewById(R.id.buChong);
        content = findViewById(R.id.content);
        buchong3 = findViewById(R.id.buchong3);
        name = findViewById(R.id.name);
        play = findViewById(R.id.play);
        jiangDianMore = findViewById(R.id.jiangDianMore);
        guanWang = findViewById(R.id.guanWang);
        copy = findViewById(R.id.copy);
        phone = findViewById(R.id.phone);
        tip13 = findViewById(R.id.tip13);
        tip14 = findViewById(R.id.tip14);
        image = findViewById(R.id.image);
        rv4 = findViewById(R.id.rv4);

        rv1 = findViewById(R.id.rv1);
        // Scrolling is switched off on all four lists so they lay out at full height inside the
        // NestedScrollView and move with the page instead of scrolling on their own.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv1.setLayoutManager(layoutManager);

        rv2 = findViewById(R.id.rv2);
        // Facility items are laid out in a grid of five per row.
        NoScrollGridLayoutManager layoutManager2 = new NoScrollGridLayoutManager(context, 5);
        layoutManager2.setScrollEnabled(false);
        rv2.setLayoutManager(layoutManager2);

        rv3 = findViewById(R.id.rv3);
        NoScrollLinearLayoutManager layoutManager3 = new NoScrollLinearLayoutManager(context);
        layoutManager3.setScrollEnabled(false);
        rv3.setLayoutManager(layoutManager3);

        rv4 = findViewById(R.id.rv4);
        NoScrollLinearLayoutManager layoutManager4 = new NoScrollLinearLayoutManager(context);
        layoutManager4.setScrollEnabled(false);
        rv4.setLayoutManager(layoutManager4);

        play.setOnClickListener(this);
        jiangDianMore.setOnClickListener(this);
        copy.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    private void getDetail() {
        // The request map carries the user id and token added by Method.mapAddUserIdAndToken, plus
        // scenicId (possibly -1).
        Map<String, Object> map = Method.mapAddUserIdAndToken(new HashMap<>(), getApplicationContext());
        map.put("scenicId", scenicId);
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("景区介绍", result);
                infoBean = new Gson().fromJson(result, JingQuInfoBean.class);
                String respCode = infoBean.getRespCode();
                // A missing code is turned into an empty string so the equals check below cannot
                // throw; any code other than "0" goes to the else branch.
                if (TextUtils.isEmpty(respCode))
                    respCode = "";
                if (respCode.equals("0")) {
                    jieShao.setText(infoBean.getData().getIntroduce());
                    youWanTime.setText(infoBean.getData().getAdviseTime());
                    int openType = infoBean.getData().getOpenType();//0全年1周一至周五2周六至周日3周一至周日
                    // Values outside 0 to 3 match none of these checks, so kaiFangTime1 keeps
                    // whatever text it had.
                    if (openType == 0) {
                        kaiFangTime1.setText("全年");
                    }
                    if (openType == 1) {
                        kaiFangTime1.setText("周一至周五");
                    }
                    if (openType == 2) {
                        kaiFangTime1.setText("周六至周日");
                    }
                    if (openType == 3) {
                        kaiFangTime1.setText("周一至周日");
                    }
                    // Joins start and end with a dash and appends the last-entry time in brackets,
                    // e.g. "08:00", "18:00", "17:00" give "08:00-18:00" followed by the bracketed
                    // "17:00".
                    kaiFangTime2.setText(infoBean.getData().getStartTime() + "-" + infoBean.getData().getEndTime() + "（最晚入园" + infoBean.getData().getLastTime() + "）");
                    buChong.setText("补充说明：" + infoBean.getData().getRemark());
                    // The image is center-cropped to the view and then given corners of radius 10.
                    RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
                    Glide.with(context).load(infoBean.getData().getImg()).apply(options).into(image);

                    name.setText(infoBean.getData().getScenicSpotName());
                    content.setText(infoBean.getData().getScenicSpotintroduce());
                    guanWang.setText(infoBean.getData().getWebsite());
                    phone.setText(infoBean.getData().getPhone());
                    // buchong3 is only overwritten when the remark is non-empty, so an empty
                    // remark leaves the view's existing text in place.
                    if (!TextUtils.isEmpty(infoBean.getData().getScenicPolicyInfo().getPolicyRemark())) {
                        buchong3.setText(infoBean.getData().getScenicPolicyInfo().getPolicyRemark());
                    }
                    List<JingQuInfoBean.DataBean.ScenicPolicyInfoBean.ScenicPolicyListBean> scenicPolicyList = infoBean.getData().getScenicPolicyInfo().getScenicPolicyList();
                    // Each list gets an adapter only when it is non-null and has items; otherwise
                    // its RecyclerView stays without an adapter and shows nothing.
                    if (scenicPolicyList != null && !scenicPolicyList.isEmpty()) {
                        rvSetAdapter1(scenicPolicyList);
                    }
                    List<JingQuInfoBean.DataBean.ScenicFacilityListBean> scenicFacilityList = infoBean.getData().getScenicFacilityList();
                    if (scenicFacilityList != null && !scenicFacilityList.isEmpty()) {
                        rvSetAdapter2(scenicFacilityList);
                    }
                    List<JingQuInfoBean.DataBean.ScenicParckingListBean> scenicParckingList = infoBean.getData().getScenicParckingList();
                    // The two parking tips are shown only when there is at least one parking
                    // entry, and hidden otherwise.
                    if (scenicParckingList != null && !scenicParckingList.isEmpty()) {
                        tip13.setVisibility(View.VISIBLE);
                        tip14.setVisibility(View.VISIBLE);
                        rvSetAdapter3(scenicParckingList);
                    } else {
                        tip13.setVisibility(View.GONE);
                        tip14.setVisibility(View.GONE);
                    }

                    // Fetches the facility list again for rv4, which only shows entries that have
                    // a description; rvSetAdapter2 gave rv2 a new ArrayList, so the removals below
                    // do not reach rv2's list.
                    List<JingQuInfoBean.DataBean.ScenicFacilityListBean> scenicFacilityList1 = infoBean.getData().getScenicFacilityList();
                    if (scenicFacilityList1 != null && !scenicFacilityList1.isEmpty()) {
                        for (int ii = 0; ii < scenicFacilityList1.size(); ii++) {
                            if (TextUtils.isEmpty(scenicFacilityList1.get(ii).getFacilityDescription())) {
                                // After a removal the next item shifts into slot ii, so ii is
                                // stepped back to check that slot too; e.g. for [a, "", "", b]
                                // both empty entries at index 1 are removed in turn, leaving [a,
                                // b].
                                scenicFacilityList1.remove(ii);
                                ii--;
                            }
                        }
                        rvSetAdapter4(scenicFacilityList1);
                    }

                    // Tapping a tab scrolls the page to the top of its section: 0 for the info
                    // block, 1 for the spots block, 2 for the facilities block.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // When scrollviewFlag is set, the selection came from the scroll
                            // listener below, so the page is already in place; scrolling here
                            // would pull it to the section top while the user drags.
                            if (!scrollviewFlag) {
                                switch (tab.getPosition()) {
                                    case 0:
                                        scrollView.scrollTo(0, infoLayout.getTop());
                                        break;
                                    case 1:
                                        scrollView.scrollTo(0, jingDianLayout.getTop());
                                        break;
                                    case 2:
                                        scrollView.scrollTo(0, sheShiLayout.getTop());
                                        break;
                                }
                            }
                            // Cleared after every selection so the next tap from the user scrolls
                            // again.
                            scrollviewFlag = false;
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Raised before any select() call so the tab listener skips its own
                            // scroll for a selection made here.
                            scrollviewFlag = true;
                            tabIndex = tabLayout.getSelectedTabPosition();
                            // Picks the tab from where the scroll offset falls between section
                            // tops; e.g. with spots at 400 and facilities at 900, scrollY 500
                            // selects tab 1 and scrollY 950 selects tab 2.
                            if (scrollY < jingDianLayout.getTop()) {
                                // Only selects when the tab differs, so small scrolls inside one
                                // section do not re-fire the tab listener.
                                if (tabIndex != 0) {
                                    tabLayout.getTabAt(0).select();
                                }
                            } else if (scrollY >= jingDianLayout.getTop() && scrollY < sheShiLayout.getTop()) {
                                if (tabIndex != 1) {
                                    tabLayout.getTabAt(1).select();
                                }
                            } else if (scrollY >= sheShiLayout.getTop()) {
                                if (tabIndex != 2) {
                                    tabLayout.getTabAt(2).select();
                                }
                            }
                            // Cleared again here, since when no tab changes, onTabSelected is not
                            // called to clear it.
                            scrollviewFlag = false;

                        }
                    });


                } else {
                    // Shows the server's code and message when the code is not "0".
                    NetTipUtil.showShort(context, respCode, infoBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("景区介绍err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        });
        NetApi.qtyc_carOwner_scenic_scenicDetailInfo(map, subscriber);
    }

    private void rvSetAdapter1(List<JingQuInfoBean.DataBean.ScenicPolicyInfoBean.ScenicPolicyListBean> list) {
        JingQuInfoRvOneAdapter adapter = new JingQuInfoRvOneAdapter(context, list);
        rv1.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuInfoRvOneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    private void rvSetAdapter2(List<JingQuInfoBean.DataBean.ScenicFacilityListBean> list) {
        // Wraps the list in a new ArrayList so the rv4 filtering in getDetail does not remove
        // items from this adapter's data.
        JingQuInfoRvTwoAdapter adapter = new JingQuInfoRvTwoAdapter(context, new ArrayList<>(list));
        rv2.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuInfoRvTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void rvSetAdapter3(List<JingQuInfoBean.DataBean.ScenicParckingListBean> list) {
        JingQuInfoRvThreeAdapter adapter = new JingQuInfoRvThreeAdapter(context, list);
        rv3.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuInfoRvThreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    private void rvSetAdapter4(List<JingQuInfoBean.DataBean.ScenicFacilityListBean> list) {
        JingQuInfoRvFourAdapter adapter = new JingQuInfoRvFourAdapter(context, list);
        rv4.setAdapter(adapter);
        adapter.setItemClickListener(new JingQuInfoRvFourAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    /**
     * tabIndex holds the tab selected when the last scroll event came in; scrollviewFlag marks tab
     * selections made by the scroll listener.
     */
    private int tabIndex = 0;
    private boolean scrollviewFlag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.play:
                // The handler does nothing until a successful response has set infoBean and its
                // data.
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                // The SystemTTS instance is fetched on first use and kept for later taps and for
                // onDestroy.
                if (systemTTS == null) {
                    systemTTS = SystemTTS.getInstance(context);
                }
                systemTTS.playText(infoBean.getData().getScenicSpotintroduce());
                break;
            case R.id.jiangDianMore:
                // The Intent goes into the inherited intent field, and startActivity is then
                // called with a label string only, not with this Intent.
                intent = new Intent(context, JingDianListActivity.class);
                intent.putExtra("jingQuId", scenicId);
                startActivity("景点");
                break;
            case R.id.copy:
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the website text on the clipboard and confirms with a toast.
                cmb.setText(infoBean.getData().getWebsite());
                ToastUtil.showShort(context, "复制成功");
                break;
            case R.id.phone:
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                showPhoneSelect();
                break;
        }
    }

    private void showPhoneSelect() {
        String phoneStr = infoBean.getData().getPhone();
        // A comma-separated value opens a single-choice dialog; a value without commas is dialled
        // directly.
        if (phoneStr.contains(",")) {
            String[] phones = phoneStr.split(",");
            // Java's split drops trailing empty strings, so a value of just "," gives an empty
            // array and no dialog or toast appears; "a," gives one item, "a".
            if (phones != null && phones.length > 0) {
                List<String> carList = new ArrayList<>();
                for (int i = 0; i < phones.length; i++) {
                    carList.add(phones[i]);
                }
                if (carList.size() > 0) {
                    String[] items = carList.toArray(new String[carList.size()]);
                    choice = 0;
                    builder = new AlertDialog.Builder(context)
                            .setTitle("选择电话")
                            .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    choice = which;
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if (choice != -1) {
                                        // Dials the chosen entry as split, including any spaces
                                        // around it; call_permission_check trims it only to test
                                        // whether it is empty.
                                        call_permission_check(carList.get(choice));
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    ToastUtil.showShort(context, "电话号不存在");
                }
            }
        } else {
            call_permission_check(phoneStr);
        }
    }

    private void call_permission_check(String phone) {
        // A blank or space-only number shows the not-found toast instead of opening the dialler.
        if (TextUtils.isEmpty(phone.trim())) {
            ToastUtil.showShort(context, "电话号不存在");
        } else {
            call(phone);
        }
    }

    private void call(String phone) {
        Intent call = new Intent();
        // ACTION_DIAL opens the dialler with the number filled in and leaves the user to place the
        // call, so no call permission is needed.
        call.setAction(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + phone));
        startActivity(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any introduction still being read aloud so it does not keep speaking after the
        // page closes; systemTTS is null if play was never tapped.
        if (systemTTS != null) {
            systemTTS.stopSpeak();
        }
    }
}
