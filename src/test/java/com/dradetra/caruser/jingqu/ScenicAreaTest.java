/*
 * Tests the scenic area screens for areas loaded by id: the detail with tickets, notes, map
 * routing and favouriting, the information lists, the spoken spot guide, paged comments and the
 * favourites list. open starts any of these screens with a jingQuId extra. text reads a TextView,
 * and rows gives a RecyclerView's item count, so waits can poll either. Id 99 checks that the
 * screens start nothing when the area fails to load, and two ids are favourited to fill the
 * favourites list.
 */
package com.dradetra.caruser.jingqu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.jingqu.JingDianListActivity;
import com.dradetra.caruser.activity.jingqu.JingQuCollectActivity;
import com.dradetra.caruser.activity.jingqu.JingQuCommentListActivity;
import com.dradetra.caruser.activity.jingqu.JingQuDetailActivity;
import com.dradetra.caruser.activity.jingqu.JingQuInfoActivity;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A scenic area's detail, information, spots, comments and the favourites. */
public class ScenicAreaTest extends AppTestCase {

    static <T extends Activity> T open(Class<T> screen, int jingQuId) {
        return Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("jingQuId", jingQuId)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // -1 tells "no adapter yet" apart from an empty list, so a wait for 0 rows cannot pass too
        // early.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void detailShowsTicketsAndNotesAndIsFavourited() {
        loggedIn("13900000701");
        JingQuDetailActivity detail = open(JingQuDetailActivity.class, 1);
        waitFor(() -> text(detail, R.id.name).equals("八里沟"));
        assertEquals("08:00-18:00开放（17:00停止入园）", text(detail, R.id.openTime));
        ExpandableListView tickets = detail.findViewById(R.id.listview);
        ExpandableListAdapter adapter = tickets.getExpandableListAdapter();
        // The ticket list has two groups; child 0 of group 0 is the adult ticket, priced ¥45.00.
        assertEquals(2, adapter.getGroupCount());
        // The child view is built straight from the adapter, so no layout pass is needed to read
        // it.
        View adult = adapter.getChildView(0, 0, false, null, tickets);
        assertEquals("¥45.00", ((TextView) adult.findViewById(R.id.tv_price)).getText().toString());

        // tip2 on a ticket shows the booking notes panel, and its list holds one row.
        adult.findViewById(R.id.tip2).performClick();
        waitFor(() -> detail.findViewById(R.id.noteLayout).getVisibility() == View.VISIBLE);
        assertEquals("可订今日票，请于17:00前入园", text(detail, R.id.yuDingXuZhi));
        assertEquals(1, rows(detail, R.id.rv1));

        // Gaode Maps gets the area converted from the Baidu system
        PackageInfo gaodeMap = new PackageInfo();
        gaodeMap.packageName = "com.autonavi.minimap";
        // Installing a package with that name makes the address dialog offer this map, and item 0
        // is expected to be it.
        shadowOf(detail.getPackageManager()).installPackage(gaodeMap);
        detail.findViewById(R.id.address).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Uri route = shadowOf(detail).getNextStartedActivity().getData();
        // The coordinates are compared within 1e-5 because they are converted floating-point
        // values.
        assertEquals(35.53789, Double.parseDouble(route.getQueryParameter("dlat")), 1e-5);
        assertEquals(113.58999, Double.parseDouble(route.getQueryParameter("dlon")), 1e-5);

        // The first tap favourites the area; once the label reads "已收藏", a second tap only shows
        // that text as a toast.
        detail.findViewById(R.id.collect).performClick();
        waitFor(() -> text(detail, R.id.collect).equals("已收藏"));
        detail.findViewById(R.id.collect).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAreaThatIsGoneOpensNothing() {
        JingQuDetailActivity detail = open(JingQuDetailActivity.class, 99);
        waitFor(() -> "景区不存在".equals(ShadowToast.getTextOfLatestToast()));
        // These taps and the phone tap below must start nothing, since the area did not load.
        detail.findViewById(R.id.jingquDetail).performClick();
        detail.findViewById(R.id.voicePlay).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        JingQuInfoActivity info = open(JingQuInfoActivity.class, 99);
        info.findViewById(R.id.phone).performClick();
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void informationFillsFacilitiesPoliciesAndParking() {
        JingQuInfoActivity info = open(JingQuInfoActivity.class, 1);
        // Waits on rv2's 3 rows, then asserts the other lists directly, relying on one load
        // filling all of them.
        waitFor(() -> rows(info, R.id.rv2) == 3);
        assertEquals("全年", text(info, R.id.kaiFangTime1));
        assertEquals(2, rows(info, R.id.rv1));
        assertEquals(2, rows(info, R.id.rv4));
        assertEquals(1, rows(info, R.id.rv3));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tip13).getVisibility());
    }

    @Test
    public void spotsListAndGuideIsSpoken() {
        JingDianListActivity spots = open(JingDianListActivity.class, 1);
        waitFor(() -> rows(spots, R.id.rv) == 3);
        RecyclerView rv = spots.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The guide is spoken only after a successful init, so the test calls the listener itself
        // with SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("谷中溪水清澈，春天两岸桃花盛开，是八里沟最美的一段。", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void commentsArePagedWithTheirPictures() {
        JingQuDetailActivity detail = open(JingQuDetailActivity.class, 1);
        waitFor(() -> text(detail, R.id.name).equals("八里沟"));
        detail.findViewById(R.id.pinglunMore).performClick();
        Intent toComments = shadowOf(detail).getNextStartedActivity();
        JingQuCommentListActivity comments = Robolectric.buildActivity(JingQuCommentListActivity.class, toComments).setup().get();
        // The first page holds 10 of the 12 comments that the header counts; one pull-up loads the
        // other 2.
        waitFor(() -> rows(comments, R.id.rv) == 10);
        assertEquals("用户评价（12）", text(comments, R.id.pingjiaCount));
        pullUp(comments.findViewById(R.id.xRefreshView));
        waitFor(() -> rows(comments, R.id.rv) == 12);
        RecyclerView rv = comments.findViewById(R.id.rv);
        // Row 2 is a comment with a picture, so image1 is visible.
        View withPicture = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("拍照的好地方。", ((TextView) withPicture.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.image1).getVisibility());
    }

    @Test
    public void favouritesListTheUsersAreasAndOpenThem() {
        loggedIn("13900000705");
        // Saved position so the favourites list has a point to measure from.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.9270");
        // This user has no favourites yet, so the empty view shows.
        JingQuCollectActivity empty = open(JingQuCollectActivity.class, 0);
        waitFor(() -> empty.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        // Favourites area 5 and then area 2; row 1 of the list below is expected to open area 2.
        for (int id : new int[]{5, 2}) {
            JingQuDetailActivity detail = open(JingQuDetailActivity.class, id);
            waitFor(() -> !text(detail, R.id.name).isEmpty());
            detail.findViewById(R.id.collect).performClick();
            waitFor(() -> text(detail, R.id.collect).equals("已收藏"));
        }
        JingQuCollectActivity favourites = open(JingQuCollectActivity.class, 0);
        waitFor(() -> rows(favourites, R.id.rv) == 2);
        RecyclerView rv = favourites.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, shadowOf(favourites).getNextStartedActivity().getIntExtra("jingQuId", -1));
    }
}
