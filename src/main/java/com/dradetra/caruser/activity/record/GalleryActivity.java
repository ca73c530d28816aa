/*
 * Shows one photo full screen, taken either from a remote address through Glide or from a local
 * file. The intent's extras give the title, a name, the path or address, and the photo's index
 * within the local folder. For a local photo, a GestureListener changes position by one on each
 * left or right swipe and decodes the file at that index of a reverse-sorted listing of
 * Util.local_photo_path. Remote photos get no swipe handling.
 */
package com.dradetra.caruser.activity.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.utils.record.GestureListener;
import com.dradetra.caruser.utils.record.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GalleryActivity";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        context = GalleryActivity.this;
        fullScreen(this);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar)); // 根据系统状态栏高度设置自定义状态栏高度
        Bundle bundle = getIntent().getExtras();

        // Missing keys give null for the two strings and 0 for position.
        name = bundle.getString("name");
        imagePath = bundle.getString("url");
        position = bundle.getInt("position");

        final ImageView imageView = (ImageView) findViewById(R.id.imageView1);
        // Paths that Util.isContainExactWord matches against "http" are loaded by Glide and have
        // no swipe navigation.
        if (Util.isContainExactWord(imagePath, "http")) {
            Glide.with(context).load(imagePath).into(imageView);
        } else {
            final File folder = new File(Util.local_photo_path);
            // The folder is listed once, and swipes walk this snapshot, newest first like the
            // album that gave the position.
            final String[] fileNames = folder.list();
            // Reverse name order puts the greatest name at index 0; for example, IMG_2.jpg and
            // IMG_1.jpg sort as [IMG_2.jpg, IMG_1.jpg].
            Arrays.sort(fileNames, Collections.reverseOrder());

            // The first image comes from imagePath, but swipes load folder/name, so position must
            // point at the same file in fileNames for the two to match.
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bm);
            imageView.setLongClickable(true);
            imageView.setOnTouchListener(new GestureListener(this) {
                @Override
                public boolean left() {
                    // A left swipe moves to the next index; with 5 files it stops at index 4 and
                    // shows a toast instead.
                    if (position < fileNames.length - 1) {
                        position = position + 1;

                        Bitmap newBitmap = BitmapFactory.decodeFile(folder
                                .toString() + "/" + fileNames[position]);
                        imageView.setImageBitmap(newBitmap);
                    } else
                        Toast.makeText(GalleryActivity.this, "最後一張!!",
                                Toast.LENGTH_SHORT).show();

                    // Returns whatever the base GestureListener returns for a left swipe.
                    return super.left();
                }

                @Override
                public boolean right() {
                    // A right swipe moves back toward index 0, the greatest name, and shows a
                    // toast once it is there.
                    if (position > 0) {
                        position = position - 1;
                        Bitmap newBitmap = BitmapFactory.decodeFile(folder
                                .toString() + "/" + fileNames[position]);
                        imageView.setImageBitmap(newBitmap);
                    } else
                        Toast.makeText(GalleryActivity.this, "第一張!!",
                                Toast.LENGTH_SHORT).show();

                    return super.right();
                }

            });
        }
    }

    int position;// 圖片位置
    String name;
    String imagePath;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

}
