/*
 * Shows local record files in a RecyclerView, grouped under date headers, with a selection mode.
 * setPhotos stores the flat file list and the dates, then getPath lays the files into the path
 * grid that item binding reads by section and position. The selection-mode flag, the select-all
 * flag and checkList are shared between setShowCheck, setCheckAll, both tap handlers and
 * getCheckedList. Every row's picture is loaded by Glide from the file's URL. Outside selection
 * mode, an image tap reports the file's flat-list index to the OnItemClickListener.
 */
package com.dradetra.caruser.adapter.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.record.FileItemBean;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each section has one date header and no footer.
 */
public class RecordLocalFileListAdapter extends SectionedRecyclerViewAdapter<RecordLocalFileListAdapter.MyHeadView, RecordLocalFileListAdapter.MyViewHolder, RecordLocalFileListAdapter.MyFootView> {
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * Files must arrive grouped by date in the order of photoDates, because getPath and the click
     * index rely on it.
     */
    private List<FileItemBean> photos = new ArrayList<>();//图片
    private boolean checkAll; //是否全选
    private boolean isShow; //是否显示选择框
    /**
     * Holds the checked files. Taps keep it unique by URL, and setCheckAll fills it with all
     * files.
     */
    private List<FileItemBean> checkList = new ArrayList<>();//数据

    /**
     * Written by setPhotos; getSectionCount works from photoDates itself.
     */
    public int sectionCount;//分组数
    public List<String> photoDates = new ArrayList<>();//日期

    public RecordLocalFileListAdapter(Context context) {
        this.context = context;
    }

    /**
     * getPath has to run before notifyDataSetChanged, or binding would read the previous files
     * from path.
     */
    public void setPhotos(List<FileItemBean> photos, List<String> dates) {
        this.photos = photos;
        this.photoDates = dates;
        sectionCount = dates.size();
        getPath();
        notifyDataSetChanged();
    }

    /**
     * Changing selection mode also clears select-all and every checked item.
     */
    public void setShowCheck(boolean isShow) {
        this.isShow = isShow;
        this.checkAll = false;
        checkList.clear();
        for (FileItemBean photo : photos) photo.setIsCheck(0);
        notifyDataSetChanged();
    }

    /**
     * Checks every item, the ones not bound yet too.
     */
    public void setCheckAll() {
        this.checkAll = true;
        checkList.clear();
        checkList.addAll(photos);
        for (FileItemBean photo : photos) photo.setIsCheck(1);
        notifyDataSetChanged();
    }

    /**
     * Removes entries whose isCheck is 0 and returns the same list object the adapter keeps
     * updating. Stepping i back after a removal keeps the next entry from being skipped.
     */
    public List<FileItemBean> getCheckedList() {
        if (checkList != null && !checkList.isEmpty()) {
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getIsCheck() == 0) {
                    checkList.remove(i);
                    i--;
                }
            }
        }
        return checkList;
    }

    class MyHeadView extends RecyclerView.ViewHolder { //头部日期
        TextView dateTV;

        public MyHeadView(View view) {
            super(view);
            dateTV = (TextView) view.findViewById(R.id.headTV);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder { //内容
        ImageView img;//图片
        ImageView checkImg;//选择框
        TextView time;//日期
        TextView size;//大小
        RelativeLayout layout;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            checkImg = (ImageView) view.findViewById(R.id.checkImg);
            time = (TextView) view.findViewById(R.id.time);
            size = (TextView) view.findViewById(R.id.size);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
        }
    }

    class MyFootView extends RecyclerView.ViewHolder { //尾部
        public MyFootView(View view) {
            super(view);
        }
    }

    @Override
    protected MyHeadView onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        return new MyHeadView(view);
    }

    /**
     * hasFooterInSection is false for every section, so no footer holder is asked for.
     */
    @Override
    protected MyFootView onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected MyViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MyHeadView holder, int section) {
        holder.dateTV.setText(photoDates.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(MyFootView holder, int section) {

    }

    /**
     * Grid of files by [section][position], filled in getPath, limited to 1000 sections of 1000
     * files.
     */
    FileItemBean[][] path = new FileItemBean[1000][1000];
    @Override
    public void onBindItemViewHolder(MyViewHolder holder, final int section, int position) {
        // In select-all mode each bind sets isCheck to 1; otherwise the item's own state is kept.
        final FileItemBean newsItem = path[section][position];
        if (checkAll) { //全选模式
            newsItem.setIsCheck(1);
        }
        if (newsItem.getIsCheck() == 1) { //选中
            holder.checkImg.setImageResource(R.mipmap.login_checkbox);
        } else { //未选中
            holder.checkImg.setImageResource(R.mipmap.login_checknobox);
        }

        if (isShow) { //选择模式
            holder.checkImg.setVisibility(View.VISIBLE);
            // Flips isCheck between 0 and 1 on the captured item and swaps the icon directly,
            // without a rebind.
            holder.checkImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newsItem.setIsCheck(newsItem.getIsCheck() == 1 ? 0 : 1);
                    if (newsItem.getIsCheck() == 1) { //选中
                        holder.checkImg.setImageResource(R.mipmap.login_checkbox);
                        if (checkList == null || checkList.isEmpty()) {
                            checkList.add(newsItem);
                        } else {
                            //是否已在选中列表中
                            boolean isAllCheck = false;
                            for (int i = 0; i < checkList.size(); i++) {
                                if (checkList.get(i).getUrl().equals(newsItem.getUrl())) {
                                    isAllCheck = true;
                                }
                            }
                            if (!isAllCheck) {
                                checkList.add(newsItem);
                            }
                        }
                    } else { //未选中
                        holder.checkImg.setImageResource(R.mipmap.login_checknobox);
                        if (checkList != null && !checkList.isEmpty()) {
                            // Deletes all entries sharing this URL, stepping back after each
                            // removal.
                            for (int i = 0; i < checkList.size(); i++) {
                                if (checkList.get(i).getUrl().equals(newsItem.getUrl())) {
                                    checkList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            });
        } else {
            holder.checkImg.setVisibility(View.GONE);
        }
        // Size is a byte count held as a string, divided twice by 1024 and shown with at most two
        // decimals: 2097152 gives "2 MB". A non-numeric size throws NumberFormatException, and an
        // empty size leaves the text as it was.
        if(!TextUtils.isEmpty(newsItem.getSize())){
            double a = Double.valueOf(Double.parseDouble(newsItem.getSize()))/1024;
            a = a/1024;
            DecimalFormat format = new DecimalFormat("#.##");
            String text = format.format(a) + " MB";
            holder.size.setText(text);
        }
        holder.time.setText(newsItem.getTime());
        // Full width, with a fixed height of 350 pixels.
        holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 350));
        // Loads from the URL, centre-cropped, with Glide's disk cache turned off.
        Glide.with(context).load(newsItem.getUrl())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用磁盘缓存
                .into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode an image tap toggles the check just like the check box does.
                if(isShow){
                    newsItem.setIsCheck(newsItem.getIsCheck() == 1 ? 0 : 1);
                    if (newsItem.getIsCheck() == 1) { //选中
                        holder.checkImg.setImageResource(R.mipmap.login_checkbox);
                        if (checkList == null || checkList.isEmpty()) {
                            checkList.add(newsItem);
                        } else {
                            //是否已在选中列表中
                            boolean isAllCheck = false;
                            for (int i = 0; i < checkList.size(); i++) {
                                if (checkList.get(i).getUrl().equals(newsItem.getUrl())) {
                                    isAllCheck = true;
                                }
                            }
                            if (!isAllCheck) {
                                checkList.add(newsItem);
                            }
                        }
                    } else { //未选中
                        holder.checkImg.setImageResource(R.mipmap.login_checknobox);
                        if (checkList != null && !checkList.isEmpty()) {
                            for (int i = 0; i < checkList.size(); i++) {
                                if (checkList.get(i).getUrl().equals(newsItem.getUrl())) {
                                    checkList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }else{
                    // Subtracting section + 1 headers from the adapter position gives the flat
                    // index. With two files per section, position 4 in section 1 gives 4 - 2 = 2,
                    // the first file of the second date. The listener must already be set.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - section - 1);

                }

            }
        });
    }

    @Override
    protected int getItemCountForSection(int section) {
        return getCountInsection(section);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    public int getSectionCount() {
        return photoDates == null || photoDates.isEmpty() ? 0 : photoDates.size();
    }

    @Override
    public int getItemCount() {
        return photos.size() + photoDates.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.onItemLongClickListener = longClickListener;
    }

    /**
     * Returns how many files have getDate exactly equal to the section's date; an unmatched date
     * yields 0.
     */
    public int getCountInsection(int section) {
        List<FileItemBean> list = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            if (photoDates.get(section).equals(photos.get(i).getDate())) {
                list.add(photos.get(i));
            }
        }

        return list.size();
    }

    /**
     * Fills path section by section, advancing one shared index through photos. Dates [d1, d2]
     * with photos [d1, d2, d2] give path[0][0] from index 0, then path[1][0] and path[1][1] from
     * indexes 1 and 2.
     */
    public void getPath() {
        int num = 0;
        for (int i = 0; i < photoDates.size(); i++) {
            for (int j = 0; j < getCountInsection(i); j++) {
                path[i][j] = photos.get(num);
                num++;
            }

        }
    }

    /**
     * Receives the tapped file's index in the flat photos list.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }
}
