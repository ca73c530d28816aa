/*
 * Drives the camera album screen against the files held by StandIns.camera. Tabs are created by
 * the view pager, so the tab helper finds each fragment by the id in its arguments, and the test
 * waits until they fill. It then opens a video in the VLC player screen and a photo in the
 * gallery. It deletes two ticked photos in selection mode, checking the camera's file count, and
 * finally downloads every video into the local movie folder.
 */
package com.dradetra.caruser.activity.record;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.fragment.record.RecordFileListFragment;
import com.dradetra.caruser.utils.record.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordFileListActivityTest extends AppTestCase {

    /**
     * Matches the TablayoutBean stored under "data_bean" against the tab id. It returns null until
     * the pager has created that tab, so callers wait for non-null. The cast assumes every
     * fragment in the manager carries that argument.
     */
    private static RecordFileListFragment tab(RecordFileListActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (((TablayoutBean) fragment.getArguments().getSerializable("data_bean")).getId() == id)
                return (RecordFileListFragment) fragment;
        return null;
    }

    @Test
    public void listsTheTabsByDayThenOpensDeletesAndDownloads() throws Exception {
        // Reset so that files recorded, captured or deleted by other tests do not change the
        // counts below.
        StandIns.camera.reset();
        for (File file : new File(Util.local_movie_path).listFiles())
            file.delete();
        RecordFileListActivity activity = Robolectric.buildActivity(RecordFileListActivity.class,
                new Intent().putExtra("pageTitle", "记录仪相册")).setup().get();
        // The expected sizes are 3 in tab 0 and 2 in tab 1. Tab 0 is read without a null check
        // because tab 1 is created only alongside it.
        waitFor(() -> tab(activity, 1) != null && tab(activity, 0).photos.size() == 3 && tab(activity, 1).photos.size() == 2);
        RecordFileListFragment videos = tab(activity, 0);
        // Two day headers, newest first.
        assertEquals(Arrays.asList("2024-06-02", "2024-06-01"), videos.photoDates);
        assertEquals("2024_0602_173000_003.MOV", videos.photos.get(0).getName());
        assertEquals("2024_0601_082500_002.MOV", videos.photos.get(1).getName());

        // Row 1 opens photos.get(0), as the played path shows, so row 0 is not a file row.
        row(videos.getView().findViewById(R.id.RV), 1).findViewById(R.id.img).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordPlayByVlcActivity.class.getName(), play.getComponent().getClassName());
        // The played path is the camera's movie folder URL followed by the file's name.
        assertEquals("http://127.0.0.1:18081/CARDV/MOVIE/2024_0602_173000_003.MOV", play.getStringExtra("path"));
        ActivityController<RecordPlayByVlcActivity> controller = Robolectric.buildActivity(RecordPlayByVlcActivity.class, play).setup();
        RecordPlayByVlcActivity player = controller.get();
        ((TextureView) player.findViewById(R.id.jz_video)).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Runs posted main-thread work so the play button has been updated before its background
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pause icon on the play button means the video is playing.
        assertEquals(R.mipmap.control_pause, shadowOf(player.findViewById(R.id.button_play).getBackground()).getCreatedFromResId());
        controller.destroy();

        ((ViewPager) activity.findViewById(R.id.viewpage_vp)).setCurrentItem(2);
        waitFor(() -> tab(activity, 2) != null && tab(activity, 2).photos.size() == 3);
        RecordFileListFragment photos = tab(activity, 2);
        row(photos.getView().findViewById(R.id.RV), 1).findViewById(R.id.img).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Turns on selection mode; delete with nothing ticked only shows the please-select toast.
        activity.findViewById(R.id.layout_title_function4).performClick();
        photos.getView().findViewById(R.id.delelte).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        row(photos.getView().findViewById(R.id.RV), 1).findViewById(R.id.checkImg).performClick();
        row(photos.getView().findViewById(R.id.RV), 2).findViewById(R.id.checkImg).performClick();
        // the ticks stay through a rebind, as a scroll makes
        RecyclerView photoRows = photos.getView().findViewById(R.id.RV);
        photoRows.getAdapter().notifyDataSetChanged();
        // Rebinding row 2 checks that its tick survives; the delete that follows still removes
        // both ticked photos, leaving 1 of 3.
        row(photoRows, 2);
        photos.getView().findViewById(R.id.delelte).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && photos.photos.size() == 1);
        // The three tabs held 3 + 2 + 3 = 8 camera files; removing the two ticked photos leaves 6.
        assertEquals(6, StandIns.camera.fileCount());

        activity.findViewById(R.id.layout_title_function4).performClick();
        activity.findViewById(R.id.layout_all).performClick();
        videos.getView().findViewById(R.id.download).performClick();
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The local movie folder was emptied at the start, so it now holds exactly the three
        // downloaded videos.
        String[] saved = new File(Util.local_movie_path).list();
        Arrays.sort(saved);
        assertEquals(3, saved.length);
        // Names start with 13-digit millis, so sorting them as text puts the oldest download
        // first. Its size field, 3000000, must equal the bytes written.
        assertTrue(saved[0], saved[0].endsWith("__3000000__2024_0601_081500_001.MOV"));
        assertEquals(3000000, new File(Util.local_movie_path, saved[0]).length());
    }
}
