/*
 * Helpers and tests for the short videos tab. Other tests reuse feed, videosTab, layout and
 * tapCard. feed grants location, starts MainActivity and waits for a saved latitude before showing
 * the tab. videosTab switches to the tab and waits until its grid holds a first page of 20 cards.
 * The tests here page the grid to its end, check the intent a card starts for the player, and
 * check that cards show no distance when no position was saved.
 */
package com.dradetra.caruser.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.MainActivity;
import com.dradetra.caruser.activity.video.VideoPlayActivity;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.VideoApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The short videos tab. */
public class HomeFragment3Test extends AppTestCase {

    /** Saves the position as the app's start does. */
    public static void located() {
        // Uses the same preference file and keys that feed waits on and that distances are
        // computed from.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.9270");
    }

    /** The videos tab of the app's start, on the first page of the feed. */
    public static HomeFragment3 feed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity saves the latitude once it has a location, so waiting here means the tab
        // measures distances from a known point.
        waitFor(() -> !SpUtil.spGet(main, "qtyc_car_life", "spSaveLat", "").isEmpty());
        return videosTab(main);
    }

    /** The videos tab of a started MainActivity, on the first page of the feed. */
    static HomeFragment3 videosTab(MainActivity main) {
        main.findViewById(R.id.footer_4_linear).performClick();
        // A one-element array lets the lambda store the fragment it finds.
        HomeFragment3[] tab = new HomeFragment3[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments())
                if (fragment instanceof HomeFragment3 && fragment.getView() != null)
                    tab[0] = (HomeFragment3) fragment;
            return tab[0] != null;
        });
        RecyclerView rv = tab[0].getView().findViewById(R.id.rv);
        // 20 is the first page size the tests rely on; VideoPlayActivityTest treats position 19 as
        // the last card.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        return tab[0];
    }

    /** Lets the main looper lay the screens out. */
    public static void layout() {
        // 100 ms of main-looper time runs the posted layout passes and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a card of a tab's grid of videos and gives the intent it starts. */
    public static Intent tapCard(Fragment tab, int position) {
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        // Scrolls first because findViewHolderForAdapterPosition gives null for rows that are not
        // laid out.
        rv.scrollToPosition(position);
        layout();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void listsVideosPagedAndACardOpensThePlayer() {
        HomeFragment3 tab = feed();
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        int total = VideoApi.VIDEOS.size();
        ViewGroup list = tab.getView().findViewById(R.id.xRefreshView);
        // Dragging to the end and then pulling up loads the next page; that page brings the count
        // to all of VideoApi.VIDEOS.
        dragToEnd(list);
        pullUp(list);
        waitFor(() -> rv.getAdapter().getItemCount() == total);
        dragToEnd(list);
        pullUp(list);
        // A second pull-up finds nothing more and shows the "暂无更多" toast, leaving the count
        // unchanged.
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, rv.getAdapter().getItemCount());

        tap(rv.findViewHolderForAdapterPosition(total - 1).itemView);
        Intent player = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // Besides the card's position, the player gets type 1, Page 2 because two pages were
        // loaded, and the whole list.
        assertEquals(total - 1, player.getIntExtra("position", -1));
        assertEquals(1, player.getIntExtra("type", -1));
        assertEquals(2, player.getIntExtra("Page", -1));
        assertEquals(total, ((List<?>) player.getSerializableExtra("videoList")).size());
    }

    @Test
    public void withoutASavedPositionTheCardsShowNoDistance() {
        // the location permission is not granted, so no position is saved
        HomeFragment3 tab = videosTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With no saved position, the meter text is empty rather than showing a distance.
        View card = row(tab.getView().findViewById(R.id.rv), 0);
        assertEquals("", ((TextView) card.findViewById(R.id.meter)).getText().toString());
    }
}
