/*
 * Checks the local album screen, which lists the downloaded files in the movie and photo folders
 * as tab 0 and tab 1. The test writes two videos and two photos across two days. It plays the
 * newest video and deletes one video through a confirmation dialog. It copies all photos into
 * DCIM/Camera on external storage, then removes that folder to check the failure toast.
 */
package com.dradetra.caruser.activity.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.other.TablayoutBean;
import com.dradetra.caruser.fragment.record.RecordLocalFileListFragment;
import com.dradetra.caruser.utils.record.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordLocalFileListActivityTest extends AppTestCase {

    /**
     * Returns null until the pager has created the tab with this id; callers wait on it or switch
     * the page first.
     */
    private static RecordLocalFileListFragment tab(RecordLocalFileListActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (((TablayoutBean) fragment.getArguments().getSerializable("data_bean")).getId() == id)
                return (RecordLocalFileListFragment) fragment;
        return null;
    }

    /** A file as the camera album downloads it: millis__size__NAME. */
    private static File downloaded(String folder, long millis, String name) throws Exception {
        // The size field in the name, 2048, matches the bytes written below.
        File file = new File(folder, millis + "__2048__" + name);
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    @Test
    public void listsByDayOpensDeletesAndCopiesToTheCameraFolder() throws Exception {
        // Both folders are emptied, so each tab lists only the files written here.
        for (String folder : new String[]{Util.local_movie_path, Util.local_photo_path})
            for (File file : new File(folder).listFiles())
                file.delete();
        File older = downloaded(Util.local_movie_path, 1717200900000L, "2024_0601_081500_001.MOV");
        File newer = downloaded(Util.local_movie_path, 1717320600000L, "2024_0602_173000_003.MOV");
        downloaded(Util.local_photo_path, 1717201800000L, "2024_0601_083000_006.JPG");
        downloaded(Util.local_photo_path, 1717321800000L, "2024_0602_175000_007.JPG");
        // The target of the copy; it is created first so the successful copy has somewhere to
        // land.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dcim.mkdirs();

        RecordLocalFileListActivity activity = Robolectric.buildActivity(RecordLocalFileListActivity.class,
                new Intent().putExtra("pageTitle", "本地相册")).setup().get();
        waitFor(() -> tab(activity, 0) != null && tab(activity, 0).photos.size() == 2);
        RecordLocalFileListFragment videos = tab(activity, 0);
        assertEquals(Arrays.asList("2024-06-02", "2024-06-01"), videos.photoDates);
        // Newest day comes first, so row 1 is the newer video, and its full local path is passed
        // as "url".
        row(videos.getView().findViewById(R.id.RV), 1).findViewById(R.id.img).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newer.getPath(), play.getStringExtra("url"));

        activity.findViewById(R.id.layout_title_function4).performClick();
        row(videos.getView().findViewById(R.id.RV), 1).findViewById(R.id.checkImg).performClick();
        videos.getView().findViewById(R.id.delelte).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && videos.photos.size() == 1);
        // Only the ticked file is removed from disk; the other video stays.
        assertFalse(newer.exists());
        assertTrue(older.exists());

        ((ViewPager) activity.findViewById(R.id.viewpage_vp)).setCurrentItem(1);
        RecordLocalFileListFragment photos = tab(activity, 1);
        waitFor(() -> photos.photos.size() == 2);
        activity.findViewById(R.id.layout_title_function4).performClick();
        photos.getView().findViewById(R.id.delelte).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
        // Selecting all and downloading copies each photo into the camera folder, keeping its name
        // and its 2048 bytes.
        activity.findViewById(R.id.layout_all).performClick();
        photos.getView().findViewById(R.id.download).performClick();
        waitFor(() -> new File(dcim, "1717321800000__2048__2024_0602_175000_007.JPG").length() == 2048
                && new File(dcim, "1717201800000__2048__2024_0601_083000_006.JPG").length() == 2048);
        // The success toast begins with the saved-to text followed by where the files went.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("文件已保存至"));

        // without the camera folder nothing is copied, and the user is told so
        for (File file : dcim.listFiles())
            file.delete();
        // With the folder gone, the same select-all download copies nothing and shows the failure
        // toast.
        dcim.delete();
        Thread.sleep(1100);
        activity.findViewById(R.id.layout_title_function4).performClick();
        activity.findViewById(R.id.layout_all).performClick();
        photos.getView().findViewById(R.id.download).performClick();
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
