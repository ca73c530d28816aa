/*
 * Feeds a list of short-video cards inflated from item_rv_water_fall. Each card shows a cover
 * image, a round author icon, content, nickname, a hashtag-style title and, when a location is
 * known, a distance. onCreateViewHolder always returns a OneViewHolder, and onBindViewHolder hands
 * it the item through setData, which casts it back to the video bean. The isMy flag set at
 * construction reveals each card's delete icon. Item taps and delete taps go to two separate
 * listeners, both called with a null view and the bound position.
 */
package com.dradetra.caruser.adapter.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.video.MicroVideoListBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.BaseViewHolder>{

    private Context mContext;
    /**
     * The constructor always replaces this initializer with the caller's list; getItemCount treats
     * null as zero cards.
     */
    private List<MicroVideoListBean.VideoListBean> data = new ArrayList<>();

    /**
     * Fixed for the adapter's life; when true, every bound card shows its delete icon.
     */
    private boolean isMy;
    public VideoAdapter(Context mContext, List<MicroVideoListBean.VideoListBean> data,boolean isMy) {
        this.mContext = mContext;
        this.data = data;
        this.isMy=isMy;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, and ignores viewType, so every
        // row is a OneViewHolder.
        return new OneViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rv_water_fall,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.setData(data.get(position),position);
        // The item click listener is attached only if one is already set when the row is bound.
        // Setting it later affects only rows bound afterwards, unlike the delete listener, which
        // is checked at tap time.
        if (mOnItemClickLitener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(null,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Base holder whose setData does nothing. OneViewHolder overrides it, which lets
     * onBindViewHolder bind through the base type.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        void setData(Object item, final int position){

        }
    }

    private class OneViewHolder extends BaseViewHolder{
        private RelativeLayout layout;
        private ImageView ivImage;
        private ImageView iv_icon,iv_heart,delelte;
        private TextView tv_context,tv_name,tv_like,tv_title,meter;
        public OneViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_item_water_fall);
            iv_icon=(ImageView)itemView.findViewById(R.id.iv_icon);
            iv_heart=(ImageView)itemView.findViewById(R.id.iv_heart);
            delelte=(ImageView)itemView.findViewById(R.id.delelte);
            tv_context=(TextView)itemView.findViewById(R.id.tv_context);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_like=(TextView)itemView.findViewById(R.id.tv_like);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            meter=(TextView)itemView.findViewById(R.id.meter);
        }
        @Override
        void setData(Object item, final int position) {
            // A null item returns early, leaving whatever the recycled holder showed before.
            if (item == null) return;
            // The cast assumes a VideoListBean, which onBindViewHolder always supplies from data.
            final MicroVideoListBean.VideoListBean mVideoListBean= (MicroVideoListBean.VideoListBean)item;
            Glide.with(itemView.getContext()).load(mVideoListBean.getImageUrl()).into(ivImage);
            Glide.with(itemView.getContext()).load(mVideoListBean.getNickIcon()).
                    transform(new CircleCrop()).into(iv_icon);
            tv_context.setText(mVideoListBean.getContent());
            tv_name.setText(mVideoListBean.getNickName());
            // The like count is converted to text, so 12 becomes "12", even though the next lines
            // hide both the count and the heart.
            tv_like.setText(mVideoListBean.getLikeCount()+"");
            // A non-empty title gets a leading "#", so "cars" shows as "#cars". An empty or null
            // title clears the text, so a recycled card never keeps an old title.
            if (!TextUtils.isEmpty(mVideoListBean.getTitle())){
                tv_title.setText("#"+mVideoListBean.getTitle());
            }else{
                tv_title.setText("");
            }
            iv_heart.setVisibility(View.GONE);
            tv_like.setVisibility(View.GONE);
            // Distance is computed only for videos with an address name. Until a location is saved
            // the distance stays blank; otherwise the saved preference coordinates and the item's
            // coordinates must parse as numbers, or parseDouble throws.
            meter.setText("");
            if(!TextUtils.isEmpty(mVideoListBean.getAddressName())){
                String mLat= SpUtil.spGet(mContext,"qtyc_car_life","spSaveLat","");
                String mLon=SpUtil.spGet(mContext,"qtyc_car_life","spSaveLon","");
                if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {
                // The saved preference coordinates become the end point and the video's latitude
                // and longitude the start point. The video's coordinates are parsed without an
                // emptiness check.
                LatLng endPosition = new LatLng(Double.parseDouble(mLat),Double.parseDouble(mLon));
                LatLng startPosition = new LatLng(Double.parseDouble(mVideoListBean.getLatitude()),Double.parseDouble(mVideoListBean.getLongitude()));
                // The double distance is truncated by the cast, so 1234.9 becomes 1234. That value
                // is passed to Method.getKM, and "KM" is appended to the result.
                int distance = (int) DistanceUtil.getDistance(endPosition, startPosition);
                meter.setText(Method.getKM(distance)+"KM");
                }
            }

            // getLikeState must be non-null because equals is called on it. Only "1" selects the
            // checked heart; any other value selects the plain one.
            if(mVideoListBean.getLikeState().equals("1")){
                iv_heart.setImageResource(R.mipmap.icon_video_heart_check);
            }else{
                iv_heart.setImageResource(R.mipmap.icon_video_heart);
            }
            // Only the isMy case sets visibility here; otherwise the icon keeps the visibility it
            // was inflated with.
            if (isMy){
                delelte.setVisibility(View.VISIBLE);
            }
            // This listener is always attached and looks up the delete listener at tap time, so
            // one set after binding still receives the tap.
            delelte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemDeleteClickLitener != null) {
                        mOnItemDeleteClickLitener.onItemDeleteClick(null, position);
                    }

                }
            });
            // Both branches give the card container full width and a fixed height of 900, so cards
            // at odd and even positions get the same size.
            if(position%2==0){
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        900));
            }else{
                layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        900));
            }

        }
    }

    /**
     * Null until setOnItemClickLitener is called; rows bound while it is null get no click
     * listener at all.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Read when the delete icon is tapped, so it may be set before or after rows are bound.
     */
    private OnItemDeleteClickLitener mOnItemDeleteClickLitener;

    public void setOnItemDeleteClickLitener(OnItemDeleteClickLitener mOnItemDeleteClickLitener) {
        this.mOnItemDeleteClickLitener = mOnItemDeleteClickLitener;
    }

    public interface OnItemDeleteClickLitener {
        void onItemDeleteClick(View view, int position);
    }


}
