/*
 * Loads one car listing by the id passed in the intent and fills the detail screen: an image
 * banner, up to six label tags, the brand logo, the car name, guide and selling prices, launch
 * time, environment and energy types. getCarDetail sends the id with the user id and token, parses
 * the reply into CarSaleDetailBean and keeps it in bean. The call button reads the contacts from
 * that bean, lists their phone numbers in a single-choice dialog and passes the chosen one to the
 * system dialer; the buy button opens the partner store list. The request starts at the end of
 * onCreate, after initView has found every view the response handler writes to.
 */
package com.dradetra.caruser.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.MarketListActivity;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.home.CarSaleDetailBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSaleDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    private Context context;
    /**
     * Label views type1 to type6 take labels 0 to 5 in order.
     */
    private TextView type1;
    private TextView type2;
    private TextView type3;
    private TextView type4;
    private TextView type5;
    private TextView type6;
    private Banner banner;
    /**
     * name to name6 hold the car name, guide price, selling price, launch time, environment type
     * and energy type in that order.
     */
    private TextView name;
    private TextView name2;
    private TextView name3;
    private TextView name4;
    private TextView name5;
    private TextView name6;
    private TextView call;
    private TextView buy;
    /**
     * Listing id sent with the detail request; getIntExtra leaves it at -1 when the caller passed
     * no id, and it is sent as is.
     */
    private int id;
    /**
     * Set on any successful response whatever its code, so showSalePhone also checks its data.
     */
    private CarSaleDetailBean bean;

    /**
     * Rebuilt each time showSalePhone shows the dialog.
     */
    private AlertDialog.Builder builder;
    /**
     * Index of the selected contact in the phone dialog; reset to 0 before each dialog to match
     * the preselected first row.
     */
    private int choice;
    private ImageView icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sale_detail);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();

        // Runs after initView, so the banner, labels and text views exist when the response
        // arrives.
        getCarDetail();

    }




    private void initData() {
        id=getIntent().getIntExtra("id",-1);

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        banner=(Banner)findViewById(R.id.banner);
        type1=(TextView)findViewById(R.id.type1);
        type2=(TextView)findViewById(R.id.type2);
        type3=(TextView)findViewById(R.id.type3);
        type4=(TextView)findViewById(R.id.type4);
        type5=(TextView)findViewById(R.id.type5);
        type6=(TextView)findViewById(R.id.type6);
        name=(TextView)findViewById(R.id.name);
        name2=(TextView)findViewById(R.id.name2);
        name3=(TextView)findViewById(R.id.name3);
        name4=(TextView)findViewById(R.id.name4);
        name5=(TextView)findViewById(R.id.name5);
        name6=(TextView)findViewById(R.id.name6);
        call=(TextView)findViewById(R.id.call);
        buy=(TextView)findViewById(R.id.buy);
        icon=(ImageView)findViewById(R.id.icon);

        call.setOnClickListener(this);
        buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.call:
                showSalePhone();
                break;
            case R.id.buy:
                intent = new Intent(context, MarketListActivity.class);
                // The target is stored in the inherited intent field and the String overload of
                // startActivity is given the partner store title.
                startActivity("合作门店");
                break;
            case R.id.layout_title_return:
                // With no break this falls through to default, which only breaks.
                finish();

            default:
                break;
        }
    }





    private void getCarDetail() {
        Map<String,Object> map=Method.mapAddUserIdAndToken(new HashMap<>(),getApplicationContext());
        // The listing id goes with the user id and token.
        map.put("id",id);

        NetApi.qtyc_carInfo(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("特卖详情",result);
                Gson gson=new Gson();
                bean=gson.fromJson(result,CarSaleDetailBean.class);
                String isSuccess=bean.getRespCode();
                // A null or empty code becomes an empty string, so the check below cannot throw
                // and the reply falls to the error branch.
                if(TextUtils.isEmpty(isSuccess)){
                    isSuccess="";
                }
                if(isSuccess.equals("0")){
                    List<String> imgList=new ArrayList<>();
                    String img=bean.getData().getImg();
                    // The banner is set up only when the image string is non-empty; otherwise it
                    // keeps its layout state.
                    if(!TextUtils.isEmpty(img)){
                        // The image field is a comma-separated list; split drops trailing empty
                        // pieces, so "a.jpg,b.jpg," gives two URLs.
                        if(img.contains(",")){
                            String[] asrray=img.split(",");
                            for(int i=0;i<asrray.length;i++){
                                imgList.add(asrray[i]);
                            }
                        }else{
                            imgList.add(img);
                        }
                        // The list is appended to itself, doubling it: "a.jpg,b.jpg" becomes
                        // a.jpg, b.jpg, a.jpg, b.jpg, and a single image becomes two entries.
                        imgList.addAll(imgList);
                        // No indicator, default transition and autoplay every 3000 ms; banner
                        // clicks go to OnBannerClick.
                        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                        banner.setImageLoader(new MyLoader());
                        banner.setImages(imgList);
                        banner.setBannerAnimation(Transformer.Default);
                        banner.setDelayTime(3000);
                        banner.isAutoPlay(true);
                        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(CarSaleDetailActivity.this::OnBannerClick).start();
                    }
                    // Each label view is filled and shown only when its index exists: three labels
                    // show type1 to type3, and labels past the sixth are not shown.
                    List<String>  lables=bean.getData().getLabels();
                    if(lables!=null&&lables.size()>0){
                        type1.setVisibility(View.VISIBLE);
                        type1.setText(lables.get(0));
                    }
                    if(lables!=null&&lables.size()>1){
                        type2.setVisibility(View.VISIBLE);
                        type2.setText(lables.get(1));
                    }
                    if(lables!=null&&lables.size()>2){
                        type3.setVisibility(View.VISIBLE);
                        type3.setText(lables.get(2));
                    }
                    if(lables!=null&&lables.size()>3){
                        type4.setVisibility(View.VISIBLE);
                        type4.setText(lables.get(3));
                    }
                    if(lables!=null&&lables.size()>4){
                        type5.setVisibility(View.VISIBLE);
                        type5.setText(lables.get(4));
                    }
                    if(lables!=null&&lables.size()>5){
                        type6.setVisibility(View.VISIBLE);
                        type6.setText(lables.get(5));
                    }

                    // Glide loads the brand logo into the icon view.
                    Glide.with(context).load(bean.getData().getBrandLogo()).into(icon);

                    // The name line joins factory, brand, series and car type with single spaces.
                    name.setText(
                            bean.getData().getFactoryName()+" "+
                                    bean.getData().getCarBrandName()+" "+
                                    bean.getData().getCarSeriesName()+" "+
                                    bean.getData().getCarType()
                    );
                    // Both prices are formatted by Method.getMoneyStr2 and followed by the unit of
                    // ten thousand yuan.
                    name2.setText(Method.getMoneyStr2(bean.getData().getGuidePrice())+"万元");
                    name3.setText(Method.getMoneyStr2(bean.getData().getSellingPrice())+"万元");
                    name4.setText(bean.getData().getPublishTime()+"上市");
                    name5.setText(bean.getData().getEnvironmentType());
                    name6.setText(bean.getData().getEnergyType());

                }else{
                    // On a non-zero code the views keep their layout contents, but bean still
                    // holds this response.
                    NetTipUtil.showShort(context,isSuccess,bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A network failure only logs and toasts; bean keeps any earlier value, which is
                // null on the first load.
                LogUtils.print_e("特卖详情",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        },this));

    }


    private void showSalePhone(){
        // Covers a tap on call before the response arrives or when it carried no data.
        if(bean==null||bean.getData()==null){
            ToastUtil.showShort(context,"暂无咨询电话");
            return;
        }
        List<String> mobile=new ArrayList<>();
        List<CarSaleDetailBean.DataBean.ContactsBean> contactsBeans=bean.getData().getContacts();
        if(contactsBeans!=null&&!contactsBeans.isEmpty()){
            for(int i=0;i<contactsBeans.size();i++){
                String phone = contactsBeans.get(i).getPhone();
                // A null phone is listed as an empty row, so positions in mobiles line up with
                // contactsBeans.
                mobile.add(phone == null ? "" : phone);
            }
            if(mobile.size()>0){
                String[] mobiles=mobile.toArray(new String[mobile.size()]);
                    //单选对话框

                choice = 0;
                // Row 0 is preselected and taps only update choice; the number is used on confirm.
                builder = new AlertDialog.Builder(context).setTitle("咨询电话").setSingleChoiceItems(mobiles, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice = which;
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (choice != -1) {
                            // The raw phone is read from contacts, not the empty-string label, so
                            // a null number reaches call_permission_check and is rejected there.
                            call_permission_check(contactsBeans.get(choice).getPhone());
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }else{
                ToastUtil.showShort(context,"电话号不存在");
            }
        }else{
            ToastUtil.showShort(context,"暂无咨询电话");
        }
    }

    /**
     * Only rejects a missing or blank number before handing it to the dialer.
     */
    private void call_permission_check(String mobile) {
        if(mobile==null||TextUtils.isEmpty(mobile.trim())){
            ToastUtil.showShort(context,"电话号不存在");
        }else{
            call(mobile);
        }
    }

    private void call(String mobile) {
        Intent dialIntent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so it needs no call permission.
        dialIntent.setAction(Intent.ACTION_DIAL);
        // The number is appended to the tel: scheme unchanged.
        dialIntent.setData(Uri.parse("tel:" + mobile));
        startActivity(dialIntent);
    }


    @Override
    public void OnBannerClick(int position) {

    }


    /**
     * Glide loader for the banner; each path is cast to String, which holds because setImages
     * receives a list of String.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load((String)path).into(imageView);
        }
    }
}
