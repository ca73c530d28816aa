package com.dradetra.caruser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.activity.MainActivity;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-ins run, the app starts from the manifest's launcher intent, and a picture of
 * the screen it reaches is written to target/screens/. The README's start command runs this.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartTest extends AppTestCase {

    @Test
    public void theAppStartsOnTheHomeTabWithTheStandInsCars() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming it, so the test
        // follows the manifest.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL).get(0);
        Activity welcome = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes once it has started MainActivity.
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the user grants the location permission that the home tab asks for
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric shows no permission dialog, so the test grants the permission and delivers
        // the result itself, as the system would.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView rv = main.findViewById(R.id.rv);
        // Five items: the first, which holds the banner and a nested list, and four more rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 + 4);
        waitFor(() -> !SpUtil.spGet(main, "qtyc_car_life", "spSaveCity", "").isEmpty());
        assertFalse(SpUtil.spGet(main, "qtyc_car_life", "spSaveLat", "").isEmpty());
        // Runs the main thread's posts that are due within 100 ms, so the nested list lays out
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView newCars = rv.getChildAt(0).findViewById(R.id.rv);
        assertTrue(newCars.getAdapter().getItemCount() > 1);
        assertEquals("车载手机支架", ((TextView) rv.getChildAt(1).findViewById(R.id.text1)).getText().toString());

        // The banner's first child is its pager, and each page is an ImageView.
        ViewGroup pager = (ViewGroup) ((ViewGroup) rv.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole window, including the title and footer bars, into the bitmap.
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
