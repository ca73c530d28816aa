/*
 * Publishes two videos from the videos tab, one picked from storage with the Matisse picker and
 * one recorded with RecordVideoActivity, then completes the upload form for each. publish taps the
 * tab's publish button and an item of its dialog, and returns the intent that was started. The
 * test builds each started activity itself and hands its result back with receiveResult. Both
 * intents then go through the same form: the description check, a two-step car choice whose
 * results pass from series to brands to the form, a place search, and publishing. Each publish is
 * expected to put the new video first in VideoApi.VIDEOS.
 */
package com.dradetra.caruser.activity.video;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.my.CarChoiceOneActivity;
import com.dradetra.caruser.activity.my.CarChoiceTwoActivity;
import com.dradetra.caruser.fragment.HomeFragment3;
import com.dradetra.caruser.fragment.HomeFragment3Test;
import com.tiktokdemo.lky.tiktokdemo.Constant;
import com.tiktokdemo.lky.tiktokdemo.record.RecordVideoActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.Accounts;
import standin.VideoApi;

import static com.dradetra.caruser.fragment.HomeFragment3Test.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class VideoUploadActivityTest extends AppTestCase {

    /** Taps the videos tab's publish button and a choice of its dialog; gives the screen it starts. */
    private static Intent publish(HomeFragment3 tab, int choice) {
        tab.getView().findViewById(R.id.layout_title_function4).performClick();
        // Item 1 leads to the picker and item 0 to the recorder, as the test uses them.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        layout();
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void aPickedVideoAndARecordingArePublishedWithTheirCarAndPlace() throws Exception {
        Accounts.User user = loggedIn("13900001204");
        // Granted up front so neither the picker nor the recorder stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File movie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "trip.mp4");
        movie.getParentFile().mkdirs();
        // Writes a small file named trip.mp4 into the public movies folder so the picker has a
        // movie to list.
        Files.write(movie.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        HomeFragment3 tab = HomeFragment3Test.feed();
        FragmentActivity home = tab.requireActivity();

        Intent pick = publish(tab, 1);
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        // The picker's views are reached by position: the second child of its root is the grid,
        // and the second child of the first child is then clicked to confirm. A change to the
        // picker's layout would break these indexes.
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) pickerRoot.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) pickerRoot.getChildAt(0)).getChildAt(1).performClick();
        // The result goes back to the home activity with the same intent that started the picker,
        // so it matches that request.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent upload = shadowOf(home).getNextStartedActivity();
        // The picked file's path reaches the upload screen as the url extra.
        assertEquals(movie.getPath(), upload.getStringExtra("url"));

        Intent record = publish(tab, 0);
        Activity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        View button = ((ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The record button is clicked twice before the recorder starts the upload screen.
        button.performClick();
        button.performClick();
        Intent recorded = shadowOf(home).getNextStartedActivity();
        // A recording is sent with isLoad false; because the default is true, a missing extra
        // fails this check.
        assertFalse(recorded.getBooleanExtra("isLoad", true));
        // The recorded file lies directly in Constant.PIC_FILE.
        assertEquals(Constant.PIC_FILE, new File(recorded.getStringExtra("url")).getParent());
        // each is published with a text, a car and a place: the newest of the feed, and the user's
        for (Intent chosen : new Intent[]{upload, recorded}) {
            VideoUploadActivity screen = Robolectric.buildActivity(VideoUploadActivity.class, chosen).setup().get();
            // Publishing with no description shows a prompt toast first.
            screen.findViewById(R.id.layout_title_function4).performClick();
            assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
            ((TextView) screen.findViewById(R.id.et_content)).setText("周末去山里");
            screen.findViewById(R.id.tv_car).performClick();
            Intent carChoice = shadowOf(screen).getNextStartedActivity();
            assertEquals(CarChoiceOneActivity.class.getName(), carChoice.getComponent().getClassName());
            CarChoiceOneActivity brands = Robolectric.buildActivity(CarChoiceOneActivity.class, carChoice).setup().get();
            brands.findViewById(R.id.layout_hot7).performClick();
            // The brand screen starts the series screen for a result, so results are passed back
            // by hand: series to brands, then brands to the upload form.
            Intent seriesIntent = shadowOf(brands).getNextStartedActivityForResult().intent;
            CarChoiceTwoActivity series = Robolectric.buildActivity(CarChoiceTwoActivity.class, seriesIntent).setup().get();
            ExpandableListView seriesList = series.findViewById(R.id.listview);
            waitFor(() -> seriesList.getExpandableListAdapter() != null);
            // performItemClick takes a flat position that counts group rows too, so child 0 of
            // group 0 is converted first.
            seriesList.performItemClick(null, seriesList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
            shadowOf(brands).receiveResult(seriesIntent, shadowOf(series).getResultCode(), shadowOf(series).getResultIntent());
            shadowOf(screen).receiveResult(carChoice, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
            ((TextView) screen.findViewById(R.id.et_position)).setText("新乡");
            RecyclerView places = screen.findViewById(R.id.rv_position);
            // Typing a place starts a search, and the test waits for more than one result before
            // taking the first.
            waitFor(() -> places.getAdapter().getItemCount() > 1);
            layout();
            places.findViewHolderForAdapterPosition(0).itemView.performClick();
            screen.findViewById(R.id.layout_title_function4).performClick();
            waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
            // The new video is expected at index 0, so each pass of the loop checks its own
            // upload.
            VideoApi.Video video = VideoApi.VIDEOS.get(0);
            assertEquals(user.userId, video.userId);
            // The title joins the chosen brand and series: layout_hot7 and the first series give
            // 丰田 卡罗拉.
            assertEquals("丰田 卡罗拉", video.title);
            // The place that shows after the tap is the one stored with the video.
            assertEquals(((TextView) screen.findViewById(R.id.tv_position)).getText().toString(), video.addressName);
        }
    }
}
