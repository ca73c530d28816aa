/*
 * Drives the scenic-area ticket screens under Robolectric, from booking through paying, the order
 * list, refunds and reviews. Each screen is built from the intent that the previous one started,
 * so the extras reach it as they would on a device. Time is pushed on by later() before taps and
 * while waiting, which lets the app's delayed work run. Some orders are created by posting
 * straight to the backend rather than through the screens. All checks on order state read
 * ScenicApi.ORDERS through lastOrder, so each test logs in with its own phone number to keep its
 * orders apart.
 */
package com.dradetra.caruser.jingqu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.jingqu.JingQuDetailActivity;
import com.dradetra.caruser.activity.jingqu.JingQuOrderDetailActivity;
import com.dradetra.caruser.activity.jingqu.JingQuOrderListActivity;
import com.dradetra.caruser.activity.jingqu.JingQuPayActivity;
import com.dradetra.caruser.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.Accounts;
import standin.ScenicApi;

import static com.dradetra.caruser.jingqu.ScenicAreaTest.open;
import static com.dradetra.caruser.jingqu.ScenicAreaTest.rows;
import static com.dradetra.caruser.jingqu.ScenicAreaTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a ticket, paying, the orders, a refund and a review. */
public class ScenicTicketTest extends AppTestCase {
    static final String ID_CARD = "410702199001011237";

    /** Lets time run on, past the app's delays and its one-second guard against repeated taps. */
    static void later(long millis) {
        // idleFor runs the main-looper tasks that fall due within the span; the sleep also moves
        // the wall clock, for checks that read real time instead of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so each call yields the
     * following start. The screen is then created, started and resumed with that same intent, so
     * it sees the caller's extras. If nothing was started, the intent is null and this throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Calendar.add rolls over month and year ends, so the last day of a month is followed by the
     * first of the next. The time part is always midnight, matching the appointmentTime that the
     * pay screen is expected to carry.
     */
    static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 00:00:00";
    }

    /** A child ticket (22.50 every day) of 八里沟 ordered by the user, as the pay page sends it. */
    static void placeOrder(Accounts.User user) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", user.userId);
        body.put("token", user.token);
        body.put("scenicId", 1);
        body.put("ticketDetailId", 112);
        body.put("appointmentTime", tomorrow());
        body.put("num", 1);
        // The money is in cents: 2250 is the 22.50 that the refund screen later shows as 退¥22.50.
        body.put("money", 2250);
        body.put("contactName", "张三");
        body.put("contactPhone", "13900000000");
        body.put("idCard", ID_CARD);
        // setDoOutput makes this a POST, and the JSON body goes out as UTF-8 bytes.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl + "carOwner/scenicorder/aliPayCreateOrder").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(new Gson().toJson(body).getBytes("UTF-8"));
        // Asking for the response is what sends the request and waits for it. The body is closed
        // unread, so a failing status surfaces only as an IOException.
        connection.getInputStream().close();
    }

    /**
     * Returns the user's order with the highest id, taken as the newest, or null if the user has
     * none yet.
     */
    static ScenicApi.Order lastOrder(Accounts.User user) {
        ScenicApi.Order last = null;
        for (ScenicApi.Order order : ScenicApi.ORDERS.values())
            if (order.userId.equals(user.userId) && (last == null || order.id > last.id))
                last = order;
        return last;
    }

    @Test
    public void bookAPassengerDateAndCountThenOrder() {
        // The phone number differs in every test, so lastOrder only ever sees this test's orders.
        Accounts.User user = loggedIn("13900000801");
        JingQuDetailActivity detail = open(JingQuDetailActivity.class, 1);
        // The detail screen loads its data asynchronously; the name appears only once that load
        // has been bound.
        waitFor(() -> text(detail, R.id.name).equals("八里沟"));
        ExpandableListView tickets = detail.findViewById(R.id.listview);
        // The row is asked of the adapter directly, so the click runs whatever listener
        // getChildView attached to the buy button of the first ticket in the first group.
        tickets.getExpandableListAdapter().getChildView(0, 0, false, null, tickets).findViewById(R.id.tv_buy).performClick();
        com.dradetra.caruser.activity.jingqu.JingQuReserveActivity reserve = next(detail, com.dradetra.caruser.activity.jingqu.JingQuReserveActivity.class);
        waitFor(() -> rows(reserve, R.id.rv1) == 30);
        reserve.findViewById(R.id.goPay).performClick();
        // Paying before any passenger is chosen is refused with a toast and opens no screen.
        assertEquals("请选择出行人", ShadowToast.getTextOfLatestToast());

        reserve.findViewById(R.id.addLayout).performClick();
        // Peeking leaves the intent queued for next() to take. Its copy is needed later to route
        // the add screen's result back to this request.
        Intent toAdd = shadowOf(reserve).peekNextStartedActivityForResult().intent;
        com.dradetra.caruser.activity.jingqu.AddPassengerActivity add = next(reserve, com.dradetra.caruser.activity.jingqu.AddPassengerActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("张三");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000000");
        // Each tap is preceded by a one-second wait to get past the guard against repeated taps;
        // without it, the click would be dropped.
        later(1000);
        add.findViewById(R.id.sure_btn).performClick();
        // Name and phone alone are not enough; the form asks for the ID number.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.idCard)).setText(ID_CARD);
        later(1000);
        add.findViewById(R.id.sure_btn).performClick();
        waitFor(add::isFinishing);
        // The add screen finishes with code 666. Robolectric does not carry results between
        // separately built activities, so the result is handed to the reserve screen by hand.
        assertEquals(666, shadowOf(add).getResultCode());
        shadowOf(reserve).receiveResult(toAdd, 666, shadowOf(add).getResultIntent());
        waitFor(() -> text(reserve, R.id.personName).equals("张三"));

        // Opening the date picker sets up its adapter asynchronously; the 600 ms lets its delayed
        // layout work finish before the months are read.
        reserve.findViewById(R.id.moreLayout).performClick();
        RecyclerView calendar = reserve.findViewById(R.id.recycler_calendar);
        waitFor(() -> calendar.getAdapter() != null);
        later(600);
        TextView[] priced = new TextView[2];
        for (int month = 0; month < 2 && priced[1] == null; month++) {
            // A month's view holder exists only once it is laid out, hence the scroll and the
            // short wait before findViewHolderForAdapterPosition.
            calendar.scrollToPosition(month);
            later(20);
            ViewGroup days = calendar.findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.days);
            // Each month's days view holds rows of seven cells, so cell / 7 picks the row and cell
            // % 7 the column; cell 9, for example, is row 1, column 2. The first day whose tag
            // shows a price goes to priced[0] and the next one to priced[1], which ends both
            // loops, so priced[1] is the second priced day in the calendar.
            for (int cell = 0; cell < days.getChildCount() * 7 && priced[1] == null; cell++) {
                TextView tag = ((ViewGroup) days.getChildAt(cell / 7)).getChildAt(cell % 7).findViewById(R.id.tag);
                if (tag.getText().toString().startsWith("¥"))
                    priced[priced[0] == null ? 0 : 1] = tag;
            }
        }
        ((View) priced[1].getParent()).performClick();
        // Choosing a day closes the date panel and copies that day's price tag into the ticket
        // price.
        assertEquals(View.GONE, reserve.findViewById(R.id.dateLayout).getVisibility());
        assertEquals(priced[1].getText().toString(), text(reserve, R.id.ticketPrice));
        reserve.findViewById(R.id.tv_add_show).performClick();
        // The count starts at 1, so one tap on the plus raises it to 2.
        assertEquals("2", text(reserve, R.id.et_input));

        reserve.findViewById(R.id.goPay).performClick();
        JingQuPayActivity pay = next(reserve, JingQuPayActivity.class);
        // The second priced day is expected to be tomorrow, and it reaches the pay screen in the
        // same format that tomorrow() builds.
        assertEquals(tomorrow(), pay.getIntent().getStringExtra("appointmentTime"));
        pay.findViewById(R.id.layout_zhifubao).performClick();
        later(1000);
        pay.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> lastOrder(user) != null);
        assertEquals(0, lastOrder(user).orderStatus);
    }

    /**
     * Every poll first pushes time on by 100 ms, so conditions that depend on delayed main-thread
     * work can come true between checks.
     */
    static void waitLater(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            later(100);
            return condition.getAsBoolean();
        });
    }

    static Intent payIntent() {
        // These extras match the order that placeOrder posts, with one ticket at 2250 cents, so
        // money equals unitPrice.
        return new Intent(context(), JingQuPayActivity.class).putExtra("scenicId", 1).putExtra("classId", 11)
                .putExtra("ticketDetailId", 112).putExtra("appointmentTime", tomorrow()).putExtra("num", 1)
                .putExtra("unitPrice", 2250).putExtra("money", 2250).putExtra("contactName", "张三")
                .putExtra("contactPhone", "13900000000").putExtra("idCard", ID_CARD).putExtra("ticketName", "儿童票");
    }

    /** What WeChat sends back after paying: its answer to the pay request, with WeChat's checksum. */
    static Intent weChatAnswer(int errCode) {
        // toBundle writes the response's fields, including errCode, as extras for
        // WXPayEntryActivity to read back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        // The checksum is computed from the same content string, SDK version and package as the
        // extras beside it, so a change to any of them needs the same change in the checksum
        // arguments.
        return new Intent(context(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
    }

    @Test
    public void payAnswersUnpaidUnlessTheAppSaysPaid() {
        Accounts.User user = loggedIn("13900000802");
        JingQuPayActivity weChat = Robolectric.buildActivity(JingQuPayActivity.class, payIntent()).setup().get();
        later(1000);
        // With no method chosen, the tap takes the WeChat path, which stops with a toast because
        // no WeChat client is installed on the test device.
        weChat.findViewById(R.id.tv_buy).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        weChat.findViewById(R.id.layout_zhifubao).performClick();
        later(1000);
        weChat.findViewById(R.id.tv_buy).performClick();
        // With Alipay, the pay screen closes itself with result code 1 and says the payment is
        // unfinished; the order that was created stays at status 0.
        waitLater(weChat::isFinishing);
        assertEquals("支付未完成，请从订单列表查看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(weChat).getResultCode());
        assertEquals(0, lastOrder(user).orderStatus);

        JingQuPayActivity paid = Robolectric.buildActivity(JingQuPayActivity.class, payIntent()).setup().get();
        // Building the WeChat entry screen with errCode 0 already finishes the open pay screen
        // during setup, so the next line can check it without waiting.
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(0)).setup();
        assertTrue(paid.isFinishing());
        assertEquals("支付成功，请从订单列表查看", ShadowToast.getTextOfLatestToast());
    }

    static String status(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // A row that is not laid out has no view holder, and reading it throws; only rows on
        // screen can be read.
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.status)).getText().toString();
    }

    static void tap(Activity list, int row, int button) {
        // The wait clears the one-second tap guard before the row's button is pressed.
        later(1000);
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
    }

    @Test
    public void ordersArePagedShownCancelledAndPaid() throws Exception {
        Accounts.User user = loggedIn("13900000803");
        // 21 orders is one more than the first page of 20, so the second page holds exactly one
        // row.
        for (int i = 0; i < 21; i++)
            placeOrder(user);
        JingQuOrderListActivity list = Robolectric.buildActivity(JingQuOrderListActivity.class).setup().get();
        waitFor(() -> rows(list, R.id.rv) == 20);
        // The list has to reach its end before pulling up there asks for the next page.
        dragToEnd(list.findViewById(R.id.xRefreshView));
        pullUp(list.findViewById(R.id.xRefreshView));
        waitFor(() -> rows(list, R.id.rv) == 21);

        RecyclerView rv = list.findViewById(R.id.rv);
        // Tapping a row opens its detail screen, which loads the order and shows it as unpaid,
        // with the ticket name and the count of one.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        JingQuOrderDetailActivity detail = next(list, JingQuOrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.status).equals("待付款"));
        assertEquals("儿童票X1", text(detail, R.id.ticketName));

        tap(list, 0, R.id.quxiao);
        // Cancelling reloads the list back to a first page of 20, with the cancelled order on top,
        // and the backend records status 5.
        waitFor(() -> rows(list, R.id.rv) == 20 && status(list, 0).equals("已取消"));
        assertEquals(5, lastOrder(user).orderStatus);

        tap(list, 1, R.id.zhifu);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the pay-method dialog is picked and then confirmed; the payment ends
        // unfinished, as on the pay screen.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitLater(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidOrderIsRefundedWithItsReason() throws Exception {
        Accounts.User user = loggedIn("13900000804");
        placeOrder(user);
        // The status is set directly in ORDERS, so the list loads the order as already paid
        // without going through a payment.
        lastOrder(user).orderStatus = 1;
        JingQuOrderListActivity list = Robolectric.buildActivity(JingQuOrderListActivity.class).setup().get();
        waitFor(() -> rows(list, R.id.rv) == 1);
        assertEquals("已付款", status(list, 0));
        tap(list, 0, R.id.tuikuan);
        Intent toRefund = shadowOf(list).peekNextStartedActivityForResult().intent;
        com.dradetra.caruser.activity.jingqu.JingQuTuiKuanActivity refund = next(list, com.dradetra.caruser.activity.jingqu.JingQuTuiKuanActivity.class);
        // The refund shows the order's 2250 cents as ¥22.50.
        assertEquals("退¥22.50", text(refund, R.id.text5));
        refund.findViewById(R.id.radio3).performClick();
        refund.findViewById(R.id.tv_sure).performClick();
        waitFor(refund::isFinishing);
        assertEquals(3, lastOrder(user).orderStatus);
        // The refund screen's result code is passed back to the list, which reloads and shows the
        // order as being refunded, matching status 3 at the backend.
        shadowOf(list).receiveResult(toRefund, shadowOf(refund).getResultCode(), null);
        waitFor(() -> status(list, 0).equals("退款中"));
    }

    @Test
    public void aReviewWithAPhotoShowsOnTheArea() throws Exception {
        loggedIn("13900000805");
        JingQuDetailActivity detail = open(JingQuDetailActivity.class, 3);
        waitFor(() -> text(detail, R.id.name).equals("关山"));
        detail.findViewById(R.id.dianping).performClick();
        com.dradetra.caruser.activity.jingqu.JingQuPingJiaActivity review = next(detail, com.dradetra.caruser.activity.jingqu.JingQuPingJiaActivity.class);
        ((RatingBar) review.findViewById(R.id.rating_bar2)).setRating(4);
        ((EditText) review.findViewById(R.id.edit_pingjia)).setText("秋天的关山很美");

        // With the permissions granted up front, tapping the grid goes straight to the picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = review.findViewById(R.id.gw);
        // Position 0 of the grid starts the picture picker for a result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toPicker = shadowOf(review).getNextStartedActivityForResult().intent;
        File photo = new File(context().getCacheDir(), "autumn.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small real JPEG is written so that the picked file can be read as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(review).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("picture_result", new PictureBean(Uri.fromFile(photo))));
        Intent toEditor = shadowOf(review).getNextStartedActivityForResult().intent;
        // After the picker, the review starts an editor that saves to IMAGE_SAVE_PATH. The photo
        // is copied there before the OK result, since that is the file the review then shows, and
        // the grid grows from one cell to two.
        java.nio.file.Files.copy(photo.toPath(), new File(toEditor.getStringExtra("IMAGE_SAVE_PATH")).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(review).receiveResult(toEditor, Activity.RESULT_OK, null);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        review.findViewById(R.id.tv_sure).performClick();
        waitFor(review::isFinishing);
        // Sending the review closes its screen, and the detail screen then shows the new text, its
        // image and the score of 4 as 景色4.0.
        waitFor(() -> text(detail, R.id.tv_content).equals("秋天的关山很美"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image1).getVisibility());
        assertEquals("景色4.0", text(detail, R.id.pingfen2));
    }
}
