package com.dradetra.caruser.jingqu;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.jingqu.JingQuDetailActivity;
import com.dradetra.caruser.fragment.HomeFragment2;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenicTabTest extends AppTestCase {

    /** Pulls the list up past its end, as a finger would. */
    static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void listsAreasByDistancePagedAndOpensOne() {
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.9270");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment2()).commitNow();
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        pullUp(activity.findViewById(R.id.xRefreshView));
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        pullUp(activity.findViewById(R.id.xRefreshView));
        waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, rv.getAdapter().getItemCount());

        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("八里沟", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.meter)).getText().toString().startsWith("距您3"));
        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JingQuDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("jingQuId", -1));
    }
}
