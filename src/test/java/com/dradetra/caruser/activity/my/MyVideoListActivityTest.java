/*
 * Checks the my-videos screen against data the test first puts on the backend over HTTP: two
 * uploaded videos and one like for a newly logged-in user. It opens MyVideoListActivity with a
 * title extra and checks the first tab lists both uploads, and that tapping one starts
 * VideoPlayActivity with type 2. It then checks that a cancelled delete leaves the list alone
 * while a confirmed one removes the row, and that the second tab lists the single like. post
 * builds the backend requests and tab switches the pager to the wanted page.
 */
package com.dradetra.caruser.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.video.VideoPlayActivity;
import com.dradetra.caruser.fragment.HomeFragment3Test;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Accounts;
import standin.Backend;
import standin.VideoApi;

import static com.dradetra.caruser.fragment.HomeFragment3Test.layout;
import static org.junit.Assert.assertEquals;

public class MyVideoListActivityTest extends AppTestCase {

    /**
     * Sends one JSON POST to backend.baseUrl + path. The body always has the user's userId and
     * token, and the remaining arguments are read as key, value pairs, so ("content", "x") adds
     * content=x. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a pair
     * keyed userId or token overwrites the user's value.
     */
    private static void post(Accounts.User user, String path, Object... keysAndValues) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", user.userId);
        body.put("token", user.token);
        for (int i = 0; i < keysAndValues.length; i += 2)
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // execute blocks until the response arrives, so the data is on the backend before the
        // activity is built. The response is closed unread, so an error status does not fail the
        // test here.
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build()).execute().close();
    }

    /**
     * The page's fragment only exists once layout has run after the pager switch. It is then taken
     * by index from the fragment manager, which relies on that list following the pager's page
     * order.
     */
    private static Fragment tab(MyVideoListActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewpage_vp)).setCurrentItem(index);
        layout();
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void myVideosAndMyLikesAndDeletingOneOfMine() throws Exception {
        Accounts.User user = loggedIn("13900001203");
        HomeFragment3Test.located();
        // Uploaded in this order, and the list shows the newest first, so position 1 is the first
        // upload. Deleting it must leave the second content at position 0.
        for (String content : new String[]{"第一段", "第二段"}) {
            Backend.Request upload = new Backend.Request();
            upload.files.put("file", new byte[]{0, 0, 0, 24});
            // store saves the upload under an .mp4 name and returns the URL that becomes videoUrl.
            post(user, "AddUserVideo", "videoUrl", backend.store(upload, ".mp4"), "content", content);
        }
        // A single like, on the sixth entry of VideoApi.VIDEOS, so the likes tab must end with
        // exactly one item.
        post(user, "AddLike", "videoId", VideoApi.VIDEOS.get(5).videoId, "likeState", "1");

        MyVideoListActivity activity = Robolectric.buildActivity(MyVideoListActivity.class,
                new Intent().putExtra("pageTitle", "我的视频")).setup().get();
        Fragment myVideos = tab(activity, 0);
        RecyclerView mine = myVideos.getView().findViewById(R.id.rv);
        // The adapter is only set once the asynchronous load returns, so both its presence and its
        // count are polled.
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);
        Intent player = HomeFragment3Test.tapCard(myVideos, 1);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("type", -1));

        // The first tap is answered with the negative button and must delete nothing. The second
        // tap, on the same row, is confirmed and is the only one that should remove a row.
        mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delelte).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delelte).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        // Lays the list out again after the removal so that the view holder at position 0 is bound
        // to the remaining item.
        layout();
        assertEquals("第二段", ((android.widget.TextView) mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_context)).getText().toString());

        // The likes page is reached the same way, and its adapter also loads asynchronously.
        RecyclerView liked = tab(activity, 1).getView().findViewById(R.id.rv);
        waitFor(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() == 1);
    }
}
