/*
 * Shows the comment list for a scenic area, where each row has the commenter's round avatar,
 * nickname, comment text and up to nine photos taken from one comma-separated image field.
 * RecyclerView inflates rows in onCreateViewHolder, caching the avatar, text views, nine photo
 * slots and row container in MyHolder, and onBindViewHolder passes each row to initView. initView
 * first hides and unhooks every photo slot, then shows one slot per URL in order, each opening
 * WatchPhotoActivity with its own URL under the "phont_url" extra. A tap on the row container is
 * reported to the item listener with the bound position and is ignored while no listener is set.
 */
package com.dradetra.caruser.adapter.jingqu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.WatchPhotoActivity;
import com.dradetra.caruser.bean.jingqu.JingQuCommentListBean;

import java.util.ArrayList;
import java.util.List;

//景区的评论列表
public class JingQuCommentListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * The constructor replaces this empty list with the reference it is given, not a copy, so the
     * caller's later changes to that list are what the adapter shows.
     */
    private List<JingQuCommentListBean.DataBean.ListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    // 列表点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JingQuCommentListRvAdapter(Context context, List<JingQuCommentListBean.DataBean.ListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_jingqu_comment_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return data == null ? 0 : data.size();
    }

    private void initView(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        // Loading into the same ImageView replaces any earlier Glide request for it, so a reused
        // row ends up showing this commenter's avatar, cropped to a circle.
        Glide.with(mContext).load(data.get(position).getAvatar()).transform(new CircleCrop()).into(myHolder.icon);

        myHolder.userName.setText(data.get(position).getNickName());
        myHolder.tv_content.setText(data.get(position).getEvaluate());

        // Every photo slot is hidden first, so a recycled row keeps none of its previous photos.
        for (ImageView slot : new ImageView[]{myHolder.image1, myHolder.image2, myHolder.image3, myHolder.image4,
                myHolder.image5, myHolder.image6, myHolder.image7, myHolder.image8, myHolder.image9}) {
            slot.setVisibility(View.GONE);
            // Clearing the listener as well as hiding the slot means no slot keeps a listener that
            // would open a photo from the comment this row showed before.
            slot.setOnClickListener(null);
        }

        // The comment image field holds one URL or several joined by commas. When it is null or
        // empty, every photo slot stays hidden.
        final String image = data.get(position).getCommentImage();
        if (!TextUtils.isEmpty(image)) {
            // With no comma the whole string is treated as a single URL by the else branch; with a
            // comma it is split and each piece fills the slot of the same index.
            if (image.contains(",")) {
                // String.split drops trailing empty pieces, so "a,b," gives two entries and fills
                // image1 and image2, while a value of only commas such as "," gives an empty
                // array; a leading comma, as in ",a", leaves image1 bound to an empty piece.
                final String[] args = image.split(",");

                // Each check shows slot n+1 only when there are more than n pieces, so with three
                // pieces slots one to three appear and four to nine stay hidden from the reset
                // above.
                if (args.length > 0) {
                    myHolder.image1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[0]).into(myHolder.image1);

                    // args is final so this anonymous listener can capture it; every slot's
                    // listener opens the viewer with the URL at that slot's own index.
                    myHolder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[0]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 1) {
                    myHolder.image2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[1]).into(myHolder.image2);

                    myHolder.image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[1]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 2) {
                    myHolder.image3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[2]).into(myHolder.image3);

                    myHolder.image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[2]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 3) {
                    myHolder.image4.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[3]).into(myHolder.image4);

                    myHolder.image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[3]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 4) {
                    myHolder.image5.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[4]).into(myHolder.image5);

                    myHolder.image5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[4]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                // The same pattern repeats for each slot; only the view and the array index
                // change, and a missed index would open the wrong photo.
                if (args.length > 5) {
                    myHolder.image6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[5]).into(myHolder.image6);

                    myHolder.image6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[5]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 6) {
                    myHolder.image7.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[6]).into(myHolder.image7);

                    myHolder.image7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[6]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (args.length > 7) {
                    myHolder.image8.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[7]).into(myHolder.image8);

                    myHolder.image8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[7]);
                            mContext.startActivity(intent);
                        }
                    });
                }
                // This is the ninth and last slot, so any pieces after the ninth, such as the
                // tenth of ten URLs, are split out but never shown.
                if (args.length > 8) {
                    myHolder.image9.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(args[8]).into(myHolder.image9);

                    myHolder.image9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                            intent.putExtra("phont_url", args[8]);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                myHolder.image1.setVisibility(View.VISIBLE);
                // For a single URL the string is read again from the list entry, which holds the
                // same value as image at bind time.
                Glide.with(mContext).load(data.get(position).getCommentImage()).into(myHolder.image1);

                myHolder.image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WatchPhotoActivity.class);
                        // This reads the list entry at tap time instead of the string captured at
                        // bind time, so it opens whatever URL the entry at that position holds
                        // when tapped.
                        intent.putExtra("phont_url", data.get(position).getCommentImage());
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        // Photo taps are handled by each slot's own listener above; this listener covers taps on
        // the row container.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * The nine photo slots are separate fields that initView resets together. Adding a tenth would
     * mean adding it here, in the layout, in the reset array and as another length check.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final TextView tv_content;
        private final ImageView icon;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;
        private final ImageView image4;
        private final ImageView image5;
        private final ImageView image6;
        private final ImageView image7;
        private final ImageView image8;
        private final ImageView image9;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            userName = (TextView) view.findViewById(R.id.userName);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            icon = (ImageView) view.findViewById(R.id.icon);
            image1 = (ImageView) view.findViewById(R.id.image1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            image4 = (ImageView) view.findViewById(R.id.image4);
            image5 = (ImageView) view.findViewById(R.id.image5);
            image6 = (ImageView) view.findViewById(R.id.image6);
            image7 = (ImageView) view.findViewById(R.id.image7);
            image8 = (ImageView) view.findViewById(R.id.image8);
            image9 = (ImageView) view.findViewById(R.id.image9);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }
}
