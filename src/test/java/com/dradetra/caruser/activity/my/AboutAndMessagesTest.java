/*
 * Checks the about screen's version label and its two asset pages, and the paging of the message
 * reminder list. Each about link is tapped, and the recorded intent is run as a WebViewActivity
 * whose title, loaded URL and asset contents are checked. The reminders are pushed for a logged-in
 * user before the list screen reloads.
 */
package com.dradetra.caruser.activity.my;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.login.AccountSteps;
import com.dradetra.caruser.activity.utils.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.AccountApi;
import standin.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutAndMessagesTest extends AccountSteps {

    @Test
    public void aboutShowsVersionAndThePagesFromAssets() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：V1.0", ((TextView) about.findViewById(R.id.tv3)).getText().toString());
        // View ids are kept as strings so that id, title and asset name share one String[] row,
        // and they are parsed back for the click.
        String[][] pages = {{"" + R.id.tv1, "用户协议", "Agreement.html"}, {"" + R.id.tv2, "隐私政策", "Policy.html"}};
        for (String[] page : pages) {
            click(about.getWindow().getDecorView(), Integer.parseInt(page[0]));
            Activity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
            assertEquals(page[1], ((TextView) web.findViewById(R.id.layout_title_title)).getText().toString());
            assertEquals("file:////android_asset/" + page[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            // read() gives -1 for an empty file, so a value above 0 means the asset exists and has
            // content.
            assertTrue(context().getAssets().open(page[2]).read() > 0);
        }
    }

    @Test
    public void messageRemindersListThePushesPaged() {
        Accounts.User user = loggedIn("13700000014");
        ActivityController<MsgReminderListActivity> controller = Robolectric.buildActivity(MsgReminderListActivity.class).setup();
        toast("暂无数据");
        for (int i = 1; i <= 12; i++)
            AccountApi.push(user, "消息" + i, "第" + i + "条提醒");
        // The screen was set up before the pushes, so a pause and a resume trigger the reload that
        // sees them.
        controller.pause().resume();
        RecyclerView rv = controller.get().findViewById(R.id.rv);
        // Twelve pushes give a first page of ten.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Measuring and laying out the list creates the row views, without which
        // findViewHolderForAdapterPosition gives null; row 0 holding the twelfth push shows that
        // the newest comes first.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("消息12", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
