/*
 * Shows a home screen list made of one header row followed by one row per goods item, with no
 * footer rows. Adapter positions map to rows through a fixed header offset, so position p above
 * zero reads dataList index p minus one. The header row wires shortcut buttons, a three-slide
 * local image banner and a horizontal list of new cars built from the shared home bean. Goods rows
 * load an image and text from their list entry and report taps, by list index, to a listener set
 * from outside.
 */
package com.dradetra.caruser.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.MainActivity;
import com.dradetra.caruser.activity.home.CarSaleListActivity;
import com.dradetra.caruser.activity.my.CarRecordActivity;
import com.dradetra.caruser.activity.my.MyVideoListActivity;
import com.dradetra.caruser.activity.my.SettingActivity;
import com.dradetra.caruser.activity.record.RecordConnectActivity;
import com.dradetra.caruser.activity.record.RecordLocalFileListActivity;
import com.dradetra.caruser.bean.jingqu.JingQuHomeBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.BaseViewHolder> {

    private Context mContext;
    private List<JingQuHomeBean.DataBean.CarGoodsBean.ListBean> dataList = new ArrayList<>();
    private JingQuHomeBean jingQuHomeBean;

    /**
     * Every content position is shifted by this value, e.g. adapter position 1 is dataList index
     * 0.
     */
    private int mHeaderCount = 1;//头部View个数
    /**
     * While this is zero the bottom checks never match and no bottom rows are counted.
     */
    private int mBottomCount = 0;//底部View个数

    /**
     * 头部View
     */
    public static final int ITEM_TYPE_HEADER = 0;
    /**
     * 内容View
     */
    public static final int ITEM_TYPE_CONTENT = 1;
    /**
     * 底部View
     */
    public static final int ITEM_TYPE_BOTTOM = 2;


    public HomeVideoAdapter(Context context, JingQuHomeBean jingQuHomeBean, List<JingQuHomeBean.DataBean.CarGoodsBean.ListBean> dataList){
        this.mContext = context;
        this.dataList = dataList;
        this.jingQuHomeBean = jingQuHomeBean;
    }

    /**
     * 获取内容Item个数
     *
     * @return 内容Item个数
     */
    public int getContentItemCount() {
        // A null list counts as zero, so the adapter still shows the single header row.
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * 判断position是否是header
     *
     * @param position 下标
     * @return 如果是header返回true，否则返回false
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * 判断position是否是底部
     *
     * @param position 下标
     * @return 如果是底部返回true，否则返回false
     */
    public boolean isBottomView(int position) {
        // Bottom rows would start right after the header and content rows.
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    /**
     * 根据position获取类型
     *
     * @param position 下标
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // Example with 1 header, 4 items and no bottom rows: position 0 is the header, 1 to 4 are
        // content, and the bottom branch is skipped because mBottomCount is 0.
        int contentItemCount = getContentItemCount();//内容数量
        if (mHeaderCount != 0 && position < mHeaderCount) {//头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + contentItemCount)) {//底部View
            return ITEM_TYPE_BOTTOM;
        } else {//内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * 创建布局
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEADER) {
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
            holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home1_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            holder = new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_goods_list, parent, false));
        }
        return holder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;
            // HeaderViewHolder.setData does not read its position argument, so -1 is passed.
            holder1.setData(jingQuHomeBean, -1);
            // Click listeners are set again on every bind, replacing earlier ones. Shortcuts 1, 2
            // and 4 first read the stored user id, and an empty value (the default "") sends the
            // user to SettingActivity.logout instead.
            holder1.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(SpUtil.spGet(mContext, "qtyc_car_life", "spSaveUserId", ""))){
                        SettingActivity.logout(mContext);
                    }
                    else {
                        Intent intent = new Intent(mContext, CarRecordActivity.class);
                        // The same CarRecordActivity is opened here with an isMod flag and from
                        // layout2 with an isWeiZhang flag.
                        intent.putExtra("isMod", true);
                        intent.putExtra("pageTitle", "爱车档案");
                        mContext.startActivity(intent);
                    }

                }
            });
            holder1.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(SpUtil.spGet(mContext, "qtyc_car_life", "spSaveUserId", ""))){
                        SettingActivity.logout(mContext);
                    }
                    else {
                        Intent intent = new Intent(mContext, CarRecordActivity.class);
                        intent.putExtra("isWeiZhang", true);
                        intent.putExtra("pageTitle", "违章查询");
                        mContext.startActivity(intent);
                    }
                }
            });
            // The recorder shortcut opens without the user id check.
            holder1.layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RecordConnectActivity.class);
                    intent.putExtra("pageTitle", "行车记录仪");
                    mContext.startActivity(intent);
                }
            });
            holder1.layout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(SpUtil.spGet(mContext, "qtyc_car_life", "spSaveUserId", ""))){
                        SettingActivity.logout(mContext);
                    }
                    else {
                        Intent intent = new Intent(mContext, MyVideoListActivity.class);
                        intent.putExtra("pageTitle", "我的视频");
                        mContext.startActivity(intent);
                    }
                }
            });
            // Switches MainActivity to tab index 3; the context must be a MainActivity because it
            // is cast.
            holder1.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)mContext).setSelect(3);
                }
            });

            // These strings are keys that MyLoader turns into local drawables, not image
            // addresses.
            List<String> networkImages =  new ArrayList<>();
            networkImages.add("1");
            networkImages.add("2");
            networkImages.add("3");
            // The banner is configured on every bind: no indicator, 3000 ms between slides,
            // autoplay, and start() called last after the click listener.
            holder1.banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            holder1.banner.setImageLoader(new MyLoader());
            holder1.banner.setImages(networkImages);
            holder1.banner.setBannerAnimation(Transformer.Default);
            holder1.banner.setDelayTime(3000);
            holder1.banner.isAutoPlay(true);
            holder1.banner.setIndicatorGravity(BannerConfig.CENTER)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int i) {
                            Log.e("debug", "首页,你点了第"+i+"张轮播图");
                            // Index 1 opens the recorder connection screen, 2 the local file list,
                            // 0 switches to main tab 3, and any other index does nothing.
                            if(i==1) {
                                Intent intent = new Intent(mContext, RecordConnectActivity.class);
                                intent.putExtra("pageTitle", "行车记录仪");
                                mContext.startActivity(intent);
                            }
                            else if(i==2){
                                Intent intent = new Intent(mContext, RecordLocalFileListActivity.class);
                                intent.putExtra("pageTitle", "本地相册");
                                mContext.startActivity(intent);
                            }
                            else if(i==0){
                                ((MainActivity)mContext).setSelect(3);
                            }
                        }
                    }).start();
        }
        else if (holder instanceof OneViewHolder) {
            OneViewHolder holder1 = (OneViewHolder) holder;
            // Subtracting mHeaderCount turns the adapter position into the list index, e.g.
            // position 3 reads dataList.get(2).
            holder1.setData(dataList.get(position - mHeaderCount), position - mHeaderCount);

            // The listener is checked at bind time, so it must be set before rows are bound. Rows
            // bound while it is null get no click handler.
            if (mOnItemClickLitener != null) {
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list index is captured when the row is bound, and the view argument
                        // is always passed as null.
                        mOnItemClickLitener.onItemClick(null, position - mHeaderCount);
                    }
                });
            }
        }
    }

    /**
     * 获取Item数量
     *
     * @return Item数量
     */
    @Override
    public int getItemCount() {
        // Total rows are header plus content plus bottom, e.g. 1 + 5 + 0 = 6.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    /**
     * Holds the views of one goods row and fills them from a ListBean.
     */
    private class OneViewHolder extends BaseViewHolder {
        private final ImageView icon;
        private final TextView text1;
        private final TextView text2;
        private final TextView text3;
        private final RelativeLayout layout;

        public OneViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            layout = itemView.findViewById(R.id.layout);
        }

        @Override
        void setData(Object data, int position) {
            // A null entry leaves the row's views unchanged.
            if (data != null) {
                JingQuHomeBean.DataBean.CarGoodsBean.ListBean bean = (JingQuHomeBean.DataBean.CarGoodsBean.ListBean) data;
                // Center crop is applied first, then corners rounded with a 10 pixel radius.
                RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
                Glide.with(mContext).load(bean.getImg()).apply(options).into(icon);
                text1.setText(bean.getGoodsName());
                // The price is formatted by Method.getMoneyStr2 and prefixed with the yuan sign.
                text2.setText("¥"+Method.getMoneyStr2(bean.getPrice()));
                text3.setText(bean.getIntroduce());
            }
        }
    }

    /**
     * Holds the header's shortcuts, banner and horizontal new car list.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        private final RecyclerView rv;
        private LinearLayout layout1;
        private LinearLayout layout2;
        private LinearLayout layout3;
        private LinearLayout layout4;
        private TextView more;
        private Banner banner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            layout3 = itemView.findViewById(R.id.layout3);
            layout4 = itemView.findViewById(R.id.layout4);
            more = itemView.findViewById(R.id.more);
            banner = itemView.findViewById(R.id.banner);
            rv = itemView.findViewById(R.id.rv);
            // The layout may lack the rv view, so it is null-checked before a horizontal
            // LinearLayoutManager is set.
            if (null != rv) {
                rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                // No adapter until setData builds one from the bean.
                rv.setAdapter(null);
            }
        }

        @Override
        void setData(Object data, int position) {
            // With a null bean the new car list stays empty and no item listener is attached.
            if (data != null) {
                JingQuHomeBean bean = (JingQuHomeBean) data;
                // A new child adapter is created on each bind from the bean's newCars list.
                HomeNewCarRvAdapter homeNewCarRvAdapter = new HomeNewCarRvAdapter(mContext, bean.getData().getNewCars());
                rv.setAdapter(homeNewCarRvAdapter);
                homeNewCarRvAdapter.setItemClickListener(new HomeNewCarRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, CarSaleListActivity.class);
                        // The tapped index is read back from the same newCars list to pass its
                        // seriesId and its title as the page title.
                        intent.putExtra("seriesId", bean.getData().getNewCars().get(position).getSeriesId());
                        intent.putExtra("pageTitle", bean.getData().getNewCars().get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Common holder type so one adapter can bind header and content rows through setData.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing; subclasses cast data to their own bean type.
         */
        void setData(Object data, int position) {

        }
    }

    /**
     * item点击接口
     */
    public interface OnItemClickLitener {
        /**
         * HomeVideoAdapter always passes null for view and a list index, not an adapter position,
         * for position.
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is cast to String and must be one of the keys "1", "2" or "3". Any other
            // key loads nothing, leaving the ImageView as it was.
            String str = (String)path;
            if(str.equals("2")){
                Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_banner2)).into(imageView);
            }
            else if (str.equals("3")){
                Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_banner3)).into(imageView);
            }
            else if (str.equals("1")) {
                Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_banner1)).into(imageView);
            }
        }
    }
}
