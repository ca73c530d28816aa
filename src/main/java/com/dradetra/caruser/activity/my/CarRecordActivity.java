/*
 * Lists the user's saved cars and routes a tap on one according to how the screen was opened. The
 * three intent flags pick the mode: violation lookup, the "my cars" view, or choosing a car for an
 * OBD binding. Each resume and each pull-down resets to page 1 and calls getDataList. Its success
 * handler updates the shared dataList and the page counter, then rebuilds the adapter over that
 * list. Item clicks read cars back out of the same list by position.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.home.ViolationListActivity;
import com.dradetra.caruser.adapter.my.CarRecordListRvAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.my.CarRecordListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爱车档案列表
 */
public class CarRecordActivity  extends BaseActivity implements View.OnClickListener{


    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private TextView add;


    /**
     * 是否是违章查询使用的爱车档案列表
     * */
    private boolean isWeiZhang=false;

    /**
     * 是否是我的爱车---来自我的
     */
    private boolean isMod=false;
    /**
     * 是否是绑定OBD时的车选择,能够获取到车牌号
     * */
    private boolean isObdChoiceCar=false;

    /**
     * Current page number. It is reset to 1 on pull-down and on every resume, incremented by
     * load-more, and moved back by one when a response brings no cars, so an empty page-1 result
     * leaves it at 0 until the next reset.
     */
    private int Page=1;
    /**
     * Nothing in this class sets this to false, so every onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh=true;

    /**
     * Shared backing list. It is cleared on a page-1 success and appended to otherwise, and each
     * new adapter gets this same reference. Item clicks index into it by adapter position.
     */
    private List<CarRecordListBean.UserCarList> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_record);

        context=this;
        fullScreen((Activity) context);

        intentPreviousPage=getIntent();
        pageTitle=intentPreviousPage.getStringExtra("pageTitle");
        // A missing title extra becomes an empty string rather than null.
        if(TextUtils.isEmpty(pageTitle))pageTitle="";
        //设置标题
        TextView title=findViewById(R.id.layout_title_title);
        title.setText(pageTitle);
        //左返回上一页
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        add=findViewById(R.id.add);
        add.setOnClickListener(this);

        // The mode flags are read here, before the first load, because that load starts in
        // onResume, which runs after onCreate.
        initData();
        initView();



    }


    //region ----------------初始化数据----------------
    private void initData() {
        isWeiZhang=getIntent().getBooleanExtra("isWeiZhang",false);
        isMod=getIntent().getBooleanExtra("isMod",false);
        isObdChoiceCar=getIntent().getBooleanExtra("isObdChoiceCar",false);
    }
    //endregion

    //region ----------------初始化布局----------------
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        createXrv();

    }
    //endregion

    //region ----------------创建刷新组件----------------
    private void createXrv() {
        rv=findViewById(R.id.rv);
        xRefreshView=findViewById(R.id.xRefreshView);

        //设置布局管理器
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is switched off on the list's own layout manager; the XRefreshView wrapper
        // handles the pull gesture.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        // Pull-up loading is turned off, so pull-down refresh is the gesture this screen enables;
        // the load-more callback below is still wired.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        //解决在RecyclerView中使用时，左右滑动冲突的问题
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down always restarts at page 1, so the success handler clears the list
                // before adding.
                Page=1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                Page++;
                getDataList();
            }
        });
    }
    //endregion

    //region ----------------获取数据列表----------------
    private void getDataList() {
        Map<String, String> map=new HashMap<>();
        NetApi.qtyc_QryUserCarList(Method.mapAddUserIdAndToken(map,getApplicationContext()), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取爱车档案列表",result);

                // Both indicators are stopped before the response is inspected, so the spinner
                // ends whatever code comes back.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                CarRecordListBean bean=new Gson().fromJson(result,CarRecordListBean.class);
                String respCode=bean.getRespCode();
                if (respCode.equals("0")){

                    List<CarRecordListBean.UserCarList> mList=bean.getUserCarList();
                    // A missing car list is treated as empty, which sends it down the no-data
                    // branch.
                    if(mList==null){
                        mList=new ArrayList<>();
                    }

                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    findViewById(R.id.net_error).setVisibility(View.GONE);

                    // Only a page-1 success replaces the list; later pages append.
                    if(Page==1){
                        dataList.clear();
                    }

                    String msg=Page==1?"暂无数据":"暂无更多";
                    // Example: page 1 with zero cars shows no_data and the add button, and Page
                    // drops to 0. Page 2 with zero cars shows a toast instead, which is the
                    // violation message when isWeiZhang is set and the no-more text otherwise.
                    // Page then drops back to 1, so the next load-more asks for page 2 again.
                    if(mList.size()==0){
                        add.setVisibility(View.VISIBLE);
                        if(Page>1){
                            if(isWeiZhang){
                                ToastUtil.showShort(context,"暂无需要处理的违章");
                            }else{
                                ToastUtil.showShort(context,msg);
                            }
                        }else{
                            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        Page--;
                    }else{
                        dataList.addAll(mList);
                    }
                    // The adapter is rebuilt after every successful response, including empty
                    // ones.
                    rvSetAdapter();
                }else{
                    // On a non-zero code the list and the no-data and error views keep their
                    // previous visibility.
                    NetTipUtil.showShort(context,bean.getRespCode(),bean.getRespMsg());
                }



            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取爱车档案列表err",errorMsg);

                ToastUtil.showShort(context,errorMsg);

                // A transport failure hides the list and shows the network-error view in its
                // place.
                rv.setVisibility(View.GONE);
                findViewById(R.id.no_data).setVisibility(View.GONE);
                findViewById(R.id.net_error).setVisibility(View.VISIBLE);
            }
        }));

    }
    //endregion

    //region ----------------Adapter----------------
    private void rvSetAdapter(){

        // In "my cars" mode the add button is always shown; in other modes it appears only after
        // an empty response.
        if(isMod){
            add.setVisibility(View.VISIBLE);
        }

        CarRecordListRvAdapter adapter=new CarRecordListRvAdapter(context,dataList);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new CarRecordListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The three mode flags are tested independently, so a launch with more than one
                // flag set would run each matching action in turn.
                if(isWeiZhang){
                    intent=new Intent(context, ViolationListActivity.class);
                    intent.putExtra("userCarId",dataList.get(position).getUserCarId());
                    startActivity("查询结果");
                }

                if(isMod){
                    intent=new Intent(context, CarInfoDetailActivity.class);
                    intent.putExtra("userCarId",dataList.get(position).getUserCarId());
                    intent.putExtra("isHaveObd",dataList.get(position).getIsHaveObd());
                    startActivity("车辆详情");
                }

                if (isObdChoiceCar){
                    Intent intent = new Intent();
                    intent.putExtra("carId",dataList.get(position).getUserCarId());
                    intent.putExtra("carNo",dataList.get(position).getCarNo());
                    // Returns result code 1 with the car id and plate number to the caller, then
                    // closes this screen.
                    setResult(1,intent);
                    finish();
                }

            }
        });

    }
    //endregion

    //region ----------------页面生命周期相关----------------
    @Override
    protected void onResume() {
        super.onResume();
        // Resume also fires when the user comes back from the add or detail screens, so the list
        // reflects those changes without a manual pull.
        if (isXrvOnResumeRefresh){
            Page=1;
            getDataList();
        }

    }
    //endregion

    //region ----------------按钮的点击监听----------------
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.add:
                intent=new Intent(context,CarChoiceOneActivity.class);
                startActivity("选择品牌");
                break;
        }
    }
    //endregion



}
