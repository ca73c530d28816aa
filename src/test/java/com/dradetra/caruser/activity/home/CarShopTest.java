/*
 * Drives the car shop screens in Robolectric against the routed test backend: the shop tab of the
 * main screen, the cars of one series, a car's detail page and the partner store map. Each test
 * builds its activity and then polls with waitFor until the asynchronous reply has filled a list,
 * a text or the map, and only then asserts. Taps go through small helpers that click an
 * expandable-list child, fire the refresh listener or check a started screen's class and title. A
 * route override is undone in a finally block, and the store screen's saved position is written to
 * shared preferences before that screen starts or resumes.
 */
package com.dradetra.caruser.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.MainActivity;
import com.dradetra.caruser.activity.my.MarketListActivity;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import standin.Replies;
import standin.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car shop: the shop tab, the cars of a series, a car's detail and the partner stores.
 */
public class CarShopTest extends AppTestCase {

    /**
     * Expands the group first, because a child of a collapsed group has no flat position
     * (getFlatListPosition gives -1) and the click would miss. The packed position encodes group
     * and child, and the flat index goes to performItemClick with no view, which hands it to the
     * list's child click listener.
     */
    private static void clickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** Starts the refresh that pulling the list down starts. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The listener field is private, so reflection reads it and onRefresh is called directly,
        // with no touch sequence at all; getDeclaredField throws NoSuchFieldException when no
        // field of that name exists.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Expects an explicit intent: the component's class name must equal the screen's, and the
     * pageTitle extra must equal the title.
     */
    private static void assertStarted(Intent intent, Class<?> screen, String title) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("pageTitle"));
    }

    @Test
    public void shopTabListsTheCarsForSaleBySeriesAndOpensOne() throws Exception {
        // setup() runs create, start and resume, so the main screen is fully shown before its
        // footer is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third footer entry switches to the shop tab, whose list view is inflated later, so
        // the lookups below wait for it.
        activity.findViewById(R.id.footer_3_linear).performClick();
        waitFor(() -> activity.findViewById(R.id.listview) != null);
        ExpandableListView list = activity.findViewById(R.id.listview);
        // The adapter is set only once the car list reply arrives, so the group count is read only
        // after it exists.
        waitFor(() -> list.getExpandableListAdapter() != null);
        // The default reply gives four series groups with two cars in the first, and child 1 of
        // group 0 is the car with id 102.
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        clickChild(list, 0, 1);
        // getNextStartedActivity pops the oldest recorded start, which here is the detail screen
        // started by the click.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertStarted(detail, CarSaleDetailActivity.class, "特卖详情");
        assertEquals(102, detail.getIntExtra("id", -1));

        // a refresh that finds no cars leaves no old entry to tap
        backend.route("carOwner/car/list", r -> Replies.ok("data", new ArrayList<>()));
        // The try begins after the override is in place, and the finally re-registers the shop
        // routes even when the wait times out, so the empty car list does not stay on backend.
        try {
            pullDown(activity.findViewById(R.id.refresh));
            // Polling the group count, rather than asserting once, lets the asynchronous refresh
            // reply land first.
            waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        } finally {
            ShopApi.register(backend);
        }
    }

    @Test
    public void seriesListsItsCarsForSale() {
        // The series id and title go in as the extras a caller would send; series 701 answers with
        // one group of two cars.
        CarSaleListActivity activity = Robolectric.buildActivity(CarSaleListActivity.class,
                new Intent().putExtra("seriesId", 701).putExtra("pageTitle", "卡罗拉")).setup().get();
        ExpandableListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        // Child 1 of group 0 here is the car with id 105.
        clickChild(list, 0, 1);
        assertEquals(105, shadowOf(activity).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void carDetailShowsTheCarAndLeadsToItsPhonesAndTheStores() {
        // The name view starts empty and is filled when the detail reply for car 106 arrives, so
        // its length is the signal to go on.
        CarSaleDetailActivity activity = Robolectric.buildActivity(CarSaleDetailActivity.class,
                new Intent().putExtra("id", 106).putExtra("pageTitle", "特卖详情")).setup().get();
        TextView name = activity.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("比亚迪 比亚迪 宋PLUS DM-i 2024款 荣耀版 110KM 旗舰型", name.getText().toString());
        // name2 and name3 hold two prices in units of ten thousand yuan, and type6 the charging
        // kind, all from the same reply.
        assertEquals("16.98万元", ((TextView) activity.findViewById(R.id.name2)).getText().toString());
        assertEquals("15.98万元", ((TextView) activity.findViewById(R.id.name3)).getText().toString());
        assertEquals("快充", ((TextView) activity.findViewById(R.id.type6)).getText().toString());

        // The call button opens a dialog of the car's contacts; with no item picked, the positive
        // button dials the default choice.
        activity.findViewById(R.id.call).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posts, so the dial intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13937303106", dial.getDataString());
        // a contact without a number gets the missing-number tip
        activity.findViewById(R.id.call).performClick();
        AlertDialog phones = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the contact without a number, and it must be checked before the positive
        // button, which acts on the checked item.
        shadowOf(phones.getListView()).performItemClick(1);
        phones.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电话号不存在", ShadowToast.getTextOfLatestToast());

        // The buy button opens the partner store list, with its title sent as the pageTitle extra.
        activity.findViewById(R.id.buy).performClick();
        assertStarted(shadowOf(activity).getNextStartedActivity(), MarketListActivity.class, "合作门店");

        // Id 999 gets a reply that the screen treats as a delisted car, so no contacts are loaded.
        CarSaleDetailActivity delisted = Robolectric.buildActivity(CarSaleDetailActivity.class,
                new Intent().putExtra("id", 999).putExtra("pageTitle", "特卖详情")).setup().get();
        waitFor(() -> "该车辆已下架".equals(ShadowToast.getTextOfLatestToast()));
        // No waitFor after this click: with no contacts loaded, the toast is shown at once and no
        // dialog opens.
        delisted.findViewById(R.id.call).performClick();
        assertEquals("暂无咨询电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storesNearTheSavedPositionAreMarkedAndOfferACallAndNavigation() {
        // Both values are saved as strings in the app's preference file before the screen starts,
        // since the screen takes its position from there.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.9270");
        // The controller is kept so that the same screen can be paused and resumed later.
        ActivityController<MarketListActivity> controller = Robolectric.buildActivity(MarketListActivity.class).setup();
        MarketListActivity activity = controller.get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // the store in another city is not near
        waitFor(() -> map.getOverlays().size() == 3);
        // The first overlay is the marker whose phone number and coordinates the assertions below
        // expect.
        Marker nearest = (Marker) map.getOverlays().get(0);

        // A marker click shows a list dialog, and item 1 of that list dials the store's number.
        map.performMarkerClick(nearest);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0373-3053106", dial.getDataString());

        // Packages installed on the shadow package manager stay installed for the rest of the
        // test, so the later step sees both map apps.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(activity.getPackageManager()).installPackage(baiduMap);
        map.performMarkerClick(nearest);
        // Item 0 of the marker dialog opens a second dialog of map apps, and item 1 there gives
        // the baidumap URI with the store's coordinates and driving mode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("baidumap://map/direction?destination=latlng:35.3302,113.9310|name:河南省新乡市牧野区建设东路120号&mode=driving",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Gaode Maps gets the store converted from the Baidu system
        PackageInfo gaodeMap = new PackageInfo();
        gaodeMap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(gaodeMap);
        // With both apps installed, item 0 of the app dialog now gives the route that is read
        // below.
        map.performMarkerClick(nearest);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Uri route = shadowOf(activity).getNextStartedActivity().getData();
        // The expected point lies about 0.0058 south and 0.0066 west of the store's 35.3302,
        // 113.9310, and the 1e-5 tolerance allows only floating rounding.
        assertEquals(35.32443, Double.parseDouble(route.getQueryParameter("dlat")), 1e-5);
        assertEquals(113.92441, Double.parseDouble(route.getQueryParameter("dlon")), 1e-5);

        // back from far away, where no store is near, the old markers are gone
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "39.9");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "116.4");
        // Pausing and resuming makes the screen load stores again from the newly saved position,
        // and the test expects the no-store toast.
        controller.pause().resume();
        waitFor(() -> "暂无门店".equals(ShadowToast.getTextOfLatestToast()));
        // The marker count drops from 3 to 0, so the earlier markers are removed rather than left
        // beside an empty result.
        assertEquals(0, map.getOverlays().size());
    }
}
