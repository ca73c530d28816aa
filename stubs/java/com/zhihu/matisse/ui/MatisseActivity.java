package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in of Matisse's picker screen (stubs/, README): a grid of the phone's media files of the
 * chosen types (in DCIM, Movies and Download), newest first. A tap selects or unselects a file, up
 * to the most allowed; "确定" gives the selected paths back, "拍摄" takes a new video with the
 * camera app.
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_CAPTURE = 24;
    private SelectionCreator spec;
    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button apply;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionCreator.current;
        setRequestedOrientation(spec.orientation);
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS})
            scan(Environment.getExternalStoragePublicDirectory(dir));
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (spec.capture) {
            Button capture = new Button(this);
            capture.setText("拍摄");
            capture.setOnClickListener(v -> capture());
            bar.addView(capture);
        }
        apply = new Button(this);
        apply.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, selected));
            finish();
        });
        bar.addView(apply);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setColumnWidth(spec.gridExpectedSize);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setAdapter(new MediaAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = files.get(position).getPath();
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < spec.maxSelectable) {
                selected.add(path);
            } else {
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个文件", Toast.LENGTH_SHORT).show();
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            updateApply();
        });
        root.addView(grid);
        setContentView(root);
        updateApply();
    }

    private void scan(File dir) {
        File[] list = dir.listFiles();
        if (list == null)
            return;
        for (File file : list) {
            if (file.isDirectory()) {
                scan(file);
            } else {
                for (MimeType type : spec.mimeTypes)
                    if (type.checkType(file.getName()))
                        files.add(file);
            }
        }
    }

    private void updateApply() {
        apply.setText("确定(" + selected.size() + ")");
        apply.setEnabled(!selected.isEmpty());
    }

    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        captureFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        Uri uri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(captureFile.getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
            finish();
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new ViewGroup.LayoutParams(spec.gridExpectedSize, spec.gridExpectedSize));
            ImageView image = new ImageView(MatisseActivity.this);
            image.setBackgroundColor(Color.DKGRAY);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (spec.gridExpectedSize * spec.thumbnailScale),
                    image, Uri.fromFile(files.get(position)));
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView name = new TextView(MatisseActivity.this);
            name.setTextColor(Color.WHITE);
            name.setText(files.get(position).getName());
            cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            int index = selected.indexOf(files.get(position).getPath());
            if (index >= 0) {
                TextView check = new TextView(MatisseActivity.this);
                check.setBackgroundColor(Color.rgb(0x1E, 0x8A, 0xE8));
                check.setTextColor(Color.WHITE);
                check.setText(spec.countable ? String.valueOf(index + 1) : "✓");
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            return cell;
        }
    }
}
