/*
 * Walks the scenic areas tab. It grants location, starts MainActivity, waits until a latitude is
 * saved, switches to the tab and finds its fragment's view. The first page holds 10 areas with 八里沟
 * first; one pull-up brings the count to 13, and a second shows the "暂无更多" toast. A tapped row
 * starts the detail screen with its id, and after login the title button and collect start the
 * favourites screen.
 */
package com.dradetra.caruser.jingqu;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.MainActivity;
import com.dradetra.caruser.activity.jingqu.JingQuCollectActivity;
import com.dradetra.caruser.activity.jingqu.JingQuDetailActivity;
import com.dradetra.caruser.fragment.HomeFragment2;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scenic areas tab. */
public class ScenicTabTest extends AppTestCase {

    @Test
    public void listsAreasByDistancePagedAndOpensOneOrTheFavourites() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The distance text asserted below needs a saved position, so the test waits for it before
        // opening the tab.
        waitFor(() -> !SpUtil.spGet(main, "qtyc_car_life", "spSaveLat", "").isEmpty());
        main.findViewById(R.id.footer_2_linear).performClick();
        // A one-element array lets the lambda store the view it finds.
        View[] tab = new View[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments())
                if (fragment instanceof HomeFragment2)
                    tab[0] = fragment.getView();
            return tab[0] != null;
        });
        RecyclerView rv = tab[0].findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("八里沟", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Only the start of the distance text, "距您3", is checked, not the full value.
        assertTrue(((TextView) first.findViewById(R.id.meter)).getText().toString().startsWith("距您3"));
        ViewGroup list = tab[0].findViewById(R.id.xRefreshView);
        dragToEnd(list);
        pullUp(list);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        dragToEnd(list);
        pullUp(list);
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, rv.getAdapter().getItemCount());

        // Row 12, the last of the 13, is expected to open area 12.
        tap(rv.findViewHolderForAdapterPosition(12).itemView);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(JingQuDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("jingQuId", -1));

        loggedIn("13900000301");
        // The title button is tapped first, then collect, and the screen started next must be the
        // favourites list.
        tab[0].findViewById(R.id.layout_title_function4).performClick();
        tab[0].findViewById(R.id.collect).performClick();
        assertEquals(JingQuCollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
