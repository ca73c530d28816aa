/*
 * Runs the ticket booking screen for one scenic-spot ticket, identified by the ticketDetailId
 * intent extra. getDetail loads the ticket, its date-price rows and the user's contacts. It then
 * fills a horizontal date strip, a contact strip, a quantity stepper and the total price, and on
 * the first success starts CalendarAsync to build a four-month calendar. The strip click, the
 * calendar's onDaySelect and the stepper all write the same fields (singlePrice, num,
 * totalPriceInt, reserveTime, currentDate, checkPriceIndex), so the price shown, the total and the
 * date passed to JingQuPayActivity stay in step. Deleting, adding or editing a contact ends in
 * another getDetail call that rebuilds the screen.
 */
package com.dradetra.caruser.activity.jingqu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradetra.caruser.R;
import com.dradetra.caruser.adapter.jingqu.JingQuDatePriceAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuNoteListRvAdapter;
import com.dradetra.caruser.adapter.jingqu.JingQuPersonAdapter;
import com.dradetra.caruser.adapter.jingqu.RecyclerAdapter;
import com.dradetra.caruser.base.BaseActivity;
import com.dradetra.caruser.bean.NetRequestCurrencyResponseBean;
import com.dradetra.caruser.bean.jingqu.DateBean;
import com.dradetra.caruser.bean.jingqu.JingQuNoteBean;
import com.dradetra.caruser.bean.jingqu.JingQuReserveBean;
import com.dradetra.caruser.global.Method;
import com.dradetra.caruser.utils.CalendarBean;
import com.dradetra.caruser.utils.CalendarListener;
import com.dradetra.caruser.utils.LogUtils;
import com.dradetra.caruser.utils.LunarDayUtil;
import com.dradetra.caruser.utils.NetApi;
import com.dradetra.caruser.utils.NetTipUtil;
import com.dradetra.caruser.utils.NoScrollLinearLayoutManager;
import com.dradetra.caruser.utils.OnSuccessAndFaultListener;
import com.dradetra.caruser.utils.OnSuccessAndFaultSub;
import com.dradetra.caruser.utils.SpecialDayUtil;
import com.dradetra.caruser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 景区预定界面
 */

public class JingQuReserveActivity extends BaseActivity implements View.OnClickListener, CalendarListener {

    /**
     * Holds this activity itself; adapters, toasts, dialogs and intents are all built with it.
     */
    private Context context;
    private RelativeLayout moreLayout;
    private RelativeLayout addLayout;
    private TextView ticketName;
    private TextView ticketTip;
    private TextView xuzhi;
    private TextView ticketPrice;
    private TextView fangzhi;
    private ImageView tv_jian;
    private ImageView tv_add_show;
    private TextView et_input;
    private TextView personName;
    private TextView personCardNo;
    private TextView personCardPhone;
    private TextView totalPrice;
    private TextView goPay;
    private TextView tv_shape;
    private View noteLayout;
    private ImageView delete;
    private ImageView edit;
    private LinearLayout ll_cancel;
    private TextView tickeName;
    private TextView saleCount;
    private TextView yuDingXuZhi;
    private TextView shiYongTiaoJian;
    private TextView feiYongShuoMing;
    private TextView addressNote;
    private TextView time;
    private RecyclerView rv3;
    private RecyclerView rv1;
    private RecyclerView rv2;
    /**
     * Sent as the key in both the detail and the notes requests; it is -1 when the launching
     * intent did not supply it.
     */
    private int ticketDetailId;
    /**
     * Taken from the intent and only used for the sold-count line in the notes panel.
     */
    private int count;
    /**
     * Last successful detail response; it stays null until getDetail first succeeds, and goPay
     * reads scenic, class and ticket ids from it.
     */
    private JingQuReserveBean reserveBean;
    /**
     * Date-price rows from the detail response; the row whose checked flag is 1 is the chosen
     * date, and the strip adapter renders this same list instance.
     */
    private List<JingQuReserveBean.DataBean.DatePriceListBean> datePriceListBeanList;
    private JingQuNoteBean noteBean;
    private JingQuDatePriceAdapter jingQuDatePriceAdapter;
    private JingQuPersonAdapter jingQuPersonAdapter;
    private List<JingQuReserveBean.DataBean.UserContactListBean> userContactListBeanList;
    private AlertDialog.Builder mDialog;
    private String nameStr;
    private String idCardStr;
    private String phoneStr;
    /**
     * Server id of the selected contact, used by delete and passed to the edit screen; it is reset
     * to 0 after a successful delete.
     */
    private int personId;
    /**
     * Minimum purchase quantity from the response; the stepper text is reset to it on every
     * refresh, and it is handed to the stepper helper.
     */
    private int minNum;
    /**
     * Shown by showDateDialog, and hidden again by a tap on the overlay or by choosing a day.
     */
    private View dateLayout;          //日历
    /**
     * Full dateTime string of the chosen price row, passed on as appointmentTime; currentDate is
     * the part of it before the first space.
     */
    private String reserveTime;
    /**
     * Integer price of the chosen row; it is formatted with Method.getMoneyStr for display and
     * multiplied by num for the total.
     */
    private int singlePrice;
    /**
     * Current quantity; getDetail sets it to minNum only when the price list is non-empty, and the
     * stepper re-reads it from et_input.
     */
    private int num;
    private String scenicName;
    /**
     * Always recomputed as num * singlePrice whenever either factor changes, e.g. 3 tickets at
     * 4500 give 10500 before formatting; it is passed to payment as money.
     */
    private int totalPriceInt;
    /**
     * Date key (dateTime before the space) used to mark the calendar cell and to find the matching
     * price row.
     */
    private String currentDate;
    /**
     * Position of the chosen row in datePriceListBeanList; rv1 scrolls to it after a calendar
     * pick.
     */
    private int checkPriceIndex;


    /**
     * initData must run before getDetail because the request sends ticketDetailId. initView must
     * also run first, since the response callback writes into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqu_reserve);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title extra becomes an empty string, so the title TextView never receives
        // null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
        getDetail();
    }

    private void initData() {
        // Defaults are -1 for the ticket id and 0 for the sold count when the extras are absent.
        ticketDetailId = getIntent().getIntExtra("ticketDetailId", -1);
        count = getIntent().getIntExtra("count", 0);
        scenicName = getIntent().getStringExtra("scenicName");
    }

    /**
     * 景区预定列表
     */
    private void initView() {
        // Sizes the custom status-bar spacer, since fullScreen was applied in onCreate.
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        moreLayout = (RelativeLayout) findViewById(R.id.moreLayout);
        addLayout = (RelativeLayout) findViewById(R.id.addLayout);
        ticketName = (TextView) findViewById(R.id.ticketName);
        ticketTip = (TextView) findViewById(R.id.ticketTip);
        xuzhi = (TextView) findViewById(R.id.xuzhi);
        ticketPrice = (TextView) findViewById(R.id.ticketPrice);
        tv_jian = (ImageView) findViewById(R.id.tv_jian);
        tv_add_show = (ImageView) findViewById(R.id.tv_add_show);
        et_input = (TextView) findViewById(R.id.et_input);

        personName = (TextView) findViewById(R.id.personName);
        personCardNo = (TextView) findViewById(R.id.personCardNo);
        personCardPhone = (TextView) findViewById(R.id.personCardPhone);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        goPay = (TextView) findViewById(R.id.goPay);
        delete = (ImageView) findViewById(R.id.delete);
        edit = (ImageView) findViewById(R.id.edit);

        rv1 = (RecyclerView) findViewById(R.id.rv1);
        // rv1 is the horizontal date-price strip with its layout manager's scrolling switched off;
        // its position is changed by the scrollToPosition calls made after each selection.
        LinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        ((NoScrollLinearLayoutManager) layoutManager).setScrollEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv1.setLayoutManager(layoutManager);

        // rv2 is the horizontal contact strip, configured the same way as rv1.
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        NoScrollLinearLayoutManager groupLayoutManager = new NoScrollLinearLayoutManager(context);
        groupLayoutManager.setScrollEnabled(false);
        groupLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv2.setLayoutManager(groupLayoutManager);

        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        fangzhi = (TextView) findViewById(R.id.fangzhi);
        noteLayout = findViewById(R.id.noteLayout);
        dateLayout = findViewById(R.id.dateLayout);
        tv_shape = (TextView) findViewById(R.id.tv_shape);
        tickeName = (TextView) findViewById(R.id.tickeName);
        saleCount = (TextView) findViewById(R.id.saleCount);
        yuDingXuZhi = (TextView) findViewById(R.id.yuDingXuZhi);
        shiYongTiaoJian = (TextView) findViewById(R.id.shiYongTiaoJian);
        feiYongShuoMing = (TextView) findViewById(R.id.feiYongShuoMing);
        addressNote = (TextView) findViewById(R.id.addressNote);
        time = (TextView) findViewById(R.id.time);
        // rv3 is a vertical list that only receives note entries from index 5 onward.
        rv3 = (RecyclerView) findViewById(R.id.rv3);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv3.setLayoutManager(noScrollLinearLayoutManager);

        // All these views share this activity's onClick, which dispatches on the view id.
        xuzhi.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_add_show.setOnClickListener(this);
        delete.setOnClickListener(this);
        edit.setOnClickListener(this);
        goPay.setOnClickListener(this);
    }

    /**
     * Month offsets from the current month, both ends inclusive; {0, 3} builds four months, the
     * current one plus the next three.
     */
    private int[] startToEndMonth = {0, 3};//显示的起止月份偏移
    LinearLayout weekLayout;

    RecyclerView recyclerView;
    /**
     * Column headers in Calendar.DAY_OF_WEEK order, so column 0 matches the DAY_OF_WEEK - 1 offset
     * used in initDateData.
     */
    private static String[] weeks = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Ensures CalendarAsync runs only once; later getDetail calls (after a delete or a contact
     * edit) reuse the built calendar.
     */
    private boolean isFirst = true;

    /**
     * Runs on the CalendarAsync background thread. For each month offset it builds one
     * CalendarBean whose grid holds blank padding cells, then the month's days, then trailing
     * blanks, and appends it to calendars.
     */
    private void initDateData() {
        // Keeps the current moment including time of day; every cell is cloned from it, which
        // matters for the before/equals checks below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        for (int i = startToEndMonth[0]; i <= startToEndMonth[1]; i++) {
            CalendarBean bean = new CalendarBean();
            Calendar shownCalendar = (Calendar) calendar.clone();
            shownCalendar.add(Calendar.MONTH, i);
            // Moving to day 1 gives the weekday the month starts on.
            shownCalendar.set(Calendar.DAY_OF_MONTH, 1);
            bean.setYear(shownCalendar.get(Calendar.YEAR));
            bean.setMonth(shownCalendar.get(Calendar.MONTH) + 1);
            bean.setShownTitle(bean.getYear() + "-" + bean.getMonth());
            // Number of leading blank cells, e.g. a month starting on a Wednesday has DAY_OF_WEEK
            // 4, giving 3 blanks.
            int dayNum_1 = shownCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Rolling day 1 back by one wraps to the last day of the same month without changing
            // the month, so the next line reads the month length (e.g. 30). shownCalendar now sits
            // on that last day, and all cell clones start from it.
            shownCalendar.roll(Calendar.DAY_OF_MONTH, -1);
            int dayNum_2 = shownCalendar.get(Calendar.DAY_OF_MONTH);

            List<DateBean> dateBeens = new ArrayList<>();
            // Index just past the last real day, e.g. 3 blanks + 30 days = 33, which fits in 5
            // rows of 35 cells; 6 blanks + 31 days = 37 needs 6 rows of 42.
            int dayNumTag = dayNum_1 + dayNum_2;
            int dayNum = 5 * 7;// 最多六行日期
            if (dayNumTag > 35) {
                dayNum = 6 * 7;
            } else {
                dayNum = 5 * 7;
            }
            for (int j = 0; j < dayNum; j++) {
                DateBean saverBean = new DateBean();
                saverBean.setGroupIndex(i);
                saverBean.setChildIndex(j);
                Calendar checkCalendar = (Calendar) shownCalendar.clone();
                // Leading padding cell: blank text, no lunar day, not selectable; the adjusted
                // checkCalendar is not stored.
                if (j < dayNum_1) {
                    checkCalendar.add(Calendar.DAY_OF_MONTH, j - dayNum_1);
                    saverBean.setShownDay("");
                    saverBean.setCanSelect(false);
                    saverBean.setNongliDay("");
                    dateBeens.add(saverBean);
                } else if (j >= dayNumTag) {
                    checkCalendar.add(Calendar.MONTH, 1);
                    checkCalendar.set(Calendar.DAY_OF_MONTH, j - dayNumTag + 1);
                    saverBean.setShownDay("");
                    saverBean.setCanSelect(false);
                    saverBean.setNongliDay("");
                    dateBeens.add(saverBean);
                } else {
                    // Real day cell with day number j - dayNum_1 + 1, e.g. with 3 blanks, j = 3 is
                    // day 1. It carries the lunar text, holiday name and holiday/work-day flags
                    // from the utilities.
                    checkCalendar.set(Calendar.DAY_OF_MONTH, j - dayNum_1 + 1);
                    saverBean.setShownDay(String.valueOf(checkCalendar.get(Calendar.DAY_OF_MONTH)));
                    saverBean.setNongliDay(new LunarDayUtil(checkCalendar).toStringSimpleDay());
                    String holidayName = SpecialDayUtil.getInstance().getHolidayName(checkCalendar);
                    saverBean.setSpecialDayTag(holidayName);
                    saverBean.setYear(checkCalendar.get(Calendar.YEAR));
                    saverBean.setMonth(checkCalendar.get(Calendar.MONTH) + 1);
                    saverBean.setDay(checkCalendar.get(Calendar.DAY_OF_MONTH));
                    saverBean.setDayOfWeek(checkCalendar.get(Calendar.DAY_OF_WEEK));
                    saverBean.setGovHoliday(SpecialDayUtil.getInstance().isGovHoliday(checkCalendar));
                    saverBean.setGovHolidayWork(SpecialDayUtil.getInstance().isGovHolidayWork(checkCalendar));

                    // Only the date fields of the clone were changed, so it keeps the same time of
                    // day as calendar. before() is therefore true exactly for earlier dates, and
                    // equals() holds only for today's cell.
                    if (checkCalendar.before(calendar)) {//早于当前日期不可以选择
                        saverBean.setCanSelect(false);
                    } else if (checkCalendar.equals(calendar)) {//当前日期可以选择
                        // Today's cell shows a label text in place of its day number.
                        saverBean.setShownDay("今天");
                        saverBean.setCanSelect(true);
                    } else {//晚于当前日期可以选择
                        saverBean.setCanSelect(true);
                    }
                    // The cell keeps its own Calendar clone, so later cells do not share or alter
                    // it.
                    saverBean.setSaverCalendar(checkCalendar);
                    dateBeens.add(saverBean);
                }
            }
            bean.setDateBeans(dateBeens);
            // calendars is filled here, before onPostExecute hands it to the adapter.
            calendars.add(bean);
        }
    }

    /**
     * Months built by initDateData; the same list is given to RecyclerAdapter.
     */
    private List<CalendarBean> calendars = new ArrayList<CalendarBean>();
    /**
     * Calendar adapter; it stays null until CalendarAsync finishes, which is why every caller
     * checks it for null first.
     */
    RecyclerAdapter groupAdatper;

    /**
     * Runs on the main thread from onPostExecute, after calendars is complete. It attaches the
     * month list and rebuilds the seven weekday headers.
     */
    private void initDateView() {
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_calendar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupAdatper = new RecyclerAdapter(context, calendars, this);
        recyclerView.setAdapter(groupAdatper);

        // Clears old headers so a repeated call does not double the row.
        weekLayout.removeAllViews();
        for (int i = 0; i < weeks.length; i++) {
            TextView week = new TextView(context);
            // Width 0 with weight 1 gives seven equal-width columns.
            week.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            week.setGravity(Gravity.CENTER);
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            week.setText(weeks[i]);
            // The first and last columns (the weekend ends of the row) get a different colour from
            // the weekdays.
            if ((i == 0 || i == weeks.length - 1)) {
                week.setTextColor(Color.parseColor("#D83939"));
            } else {
                week.setTextColor(Color.parseColor("#111111"));
            }
            weekLayout.addView(week);
        }
    }

    /**
     * Maps the date part of each price row's dateTime to its formatted price, for display in
     * calendar cells.
     */
    private HashMap<String, String> priceMap = new HashMap<>();

    /**
     * 组装日历价格数据
     */
    private void initDatePrice() {
        // Reads datePriceListBeanList as it stands when CalendarAsync finishes. The map is never
        // cleared, and this method only runs once, so later refreshes do not update calendar
        // prices.
        if (datePriceListBeanList != null && !datePriceListBeanList.isEmpty()) {
            for (int i = 0; i < datePriceListBeanList.size(); i++) {
                priceMap.put(
                        datePriceListBeanList.get(i).getDateTime().split(" ")[0],
                        Method.getMoneyStr(datePriceListBeanList.get(i).getPrice()));
            }
        }
        // The prices reach the calendar adapter 500 ms after the month view is attached, on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupAdatper.updateForPrice(priceMap);
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onDaySelect(DateBean object) {
        currentDate = object.getFomartTag();
        if (groupAdatper != null) groupAdatper.updateDateCheck(currentDate);
        // If no row matches, every row ends unchecked while price, reserveTime and checkPriceIndex
        // keep their previous values.
        if (datePriceListBeanList != null && !datePriceListBeanList.isEmpty()) {
            for (int i = 0; i < datePriceListBeanList.size(); i++) {
                datePriceListBeanList.get(i).setChecked(0);
                if (datePriceListBeanList.get(i).getDateTime().contains(currentDate)) {
                    datePriceListBeanList.get(i).setChecked(1);
                    singlePrice = datePriceListBeanList.get(i).getPrice();
                    ticketPrice.setText("¥" + Method.getMoneyStr(singlePrice));
                    reserveTime = datePriceListBeanList.get(i).getDateTime();
                    checkPriceIndex = i;
                    totalPriceInt = num * singlePrice;
                    totalPrice.setText("¥" + Method.getMoneyStr(totalPriceInt));

                }
            }
            rv1.scrollToPosition(checkPriceIndex);
            jingQuDatePriceAdapter.notifyDataSetChanged();
        }
        // The panel closes whether or not a price row matched.
        dateLayout.setVisibility(View.GONE);
        tv_shape.setVisibility(View.GONE);
    }

    /**
     * 景区购票预定信息
     */
    private void getDetail() {
        Map str = new HashMap<>();
        str = Method.mapAddUserIdAndToken(str, getApplicationContext());
        str.put("ticketDetailId", ticketDetailId);
        NetApi.qtyc_buyTicketinfo(str, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("门票预订页面信息", result);
                // Each success replaces reserveBean, so goPay always reads the latest response.
                reserveBean = new Gson().fromJson(result, JingQuReserveBean.class);
                String respCode = reserveBean.getRespCode();
                // A missing code becomes "" so the equals checks below cannot fail on null and
                // fall to the tip branch.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    //请求信息并初始化后面重复请求不再初始化
                    if (isFirst) {
                        // Started before datePriceListBeanList is assigned below; initDatePrice
                        // reads that field later, from onPostExecute.
                        new CalendarAsync().execute();
                        isFirst = false;
                    }
                    //最小购票量
                    minNum = reserveBean.getData().getMinNum();
                    // The stepper text resets to the minimum on every refresh, while num is only
                    // reset inside the non-empty price branch.
                    et_input.setText(minNum + "");
                    //日历的价格列表
                    datePriceListBeanList = reserveBean.getData().getDatePriceList();
                    if (datePriceListBeanList != null && !datePriceListBeanList.isEmpty()) {
                        // Each refresh falls back to the first date row and the minimum quantity,
                        // e.g. minNum 2 at price 3000 gives a total of 6000 before formatting.
                        singlePrice = datePriceListBeanList.get(0).getPrice();//默认最小购票量  默认第一条价格
                        ticketPrice.setText("¥" + Method.getMoneyStr(singlePrice));
                        checkPriceIndex = 0;
                        num = minNum;
                        totalPriceInt = num * singlePrice;
                        totalPrice.setText("¥" + Method.getMoneyStr(totalPriceInt));
                        reserveTime = datePriceListBeanList.get(0).getDateTime();
                        datePriceListBeanList.get(0).setChecked(1);
                        // A new strip adapter is built over the new list on each refresh, so older
                        // check flags are discarded.
                        rvSetAdapter1();
                        //日历选中
                        currentDate = reserveTime.split(" ")[0];
                        if (groupAdatper != null)
                            groupAdatper.updateDateCheck(currentDate);
                    }
                    //门票信息和时间说明
                    ticketName.setText(reserveBean.getData().getTicketName());
                    // buyType 0 shows the earliest-today text; any other value shows the
                    // earliest-tomorrow text.
                    if (reserveBean.getData().getBuyType() == 0) {
                        ticketTip.setText("最早可定今日票");
                    } else {
                        ticketTip.setText("最早可定明日票");
                    }
                    //联系人信息
                    userContactListBeanList = reserveBean.getData().getUserContactList();
                    // The first contact is selected automatically and its fields fill the name,
                    // masked id card and masked phone.
                    if (null != userContactListBeanList && !userContactListBeanList.isEmpty()) {
                        rv2.setVisibility(View.VISIBLE);
                        userContactListBeanList.get(0).setChecked(1);
                        personName.setText(userContactListBeanList.get(0).getName());
                        // The id card is masked as its first 4 characters, ten asterisks and the
                        // last 4; an 18-character number keeps the same length (4 + 10 + 4).
                        personCardNo.setText("身份证   " + userContactListBeanList.get(0).getIdCard().substring(0, 4) + "**********" + userContactListBeanList.get(0).getIdCard().substring(userContactListBeanList.get(0).getIdCard().length() - 4, userContactListBeanList.get(0).getIdCard().length()));
                        // The phone is masked as its first 3 digits, four asterisks and the last
                        // 4, so an 11-digit number keeps its length.
                        personCardPhone.setText("手机号   " + userContactListBeanList.get(0).getPhone().substring(0, 3) + "****" + userContactListBeanList.get(0).getPhone().substring(userContactListBeanList.get(0).getPhone().length() - 4, userContactListBeanList.get(0).getPhone().length()));
                        nameStr = userContactListBeanList.get(0).getName();
                        idCardStr = userContactListBeanList.get(0).getIdCard();
                        phoneStr = userContactListBeanList.get(0).getPhone();
                        personId = userContactListBeanList.get(0).getId();
                        edit.setVisibility(View.VISIBLE);
                        // Edit and delete act on personId, so they are shown only once a contact
                        // is selected.
                        delete.setVisibility(View.VISIBLE);

                        rvSetAdapter2(userContactListBeanList);
                    } else {
                        // With no contacts the strip is hidden, but the selection fields are not
                        // touched here; delete clears them before it calls this method.
                        rv2.setVisibility(View.GONE);
                    }
                } else if (respCode.equals("1094")) {
                    // This code closes the screen with result 888 after showing the server
                    // message.
                    NetTipUtil.showShort(context, respCode, reserveBean.getRespMsg());
                    setResult(888);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, reserveBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("门票预订页面信息err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 景区须知
     */
    private void getNoteInfo(int ticketId) {
        Map str = new HashMap<>();
        str = Method.mapAddUserIdAndToken(str, getApplicationContext());
        str.put("ticketDetailId", ticketId);
        NetApi.qtyc_ticketAboutInfoList(str, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("景区详情", result);
                noteBean = new Gson().fromJson(result, JingQuNoteBean.class);
                String respCode = noteBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    // The ticket name comes from reserveBean, which is null until getDetail has
                    // returned, so it is only set once that data is there.
                    if (reserveBean != null && reserveBean.getData() != null)
                        tickeName.setText(reserveBean.getData().getTicketName());
                    // Uses the count received in the launching intent, not a value from this
                    // response.
                    saleCount.setText("已售：" + count);
                    List<JingQuNoteBean.DataBean> dataBeanList = noteBean.getData();
                    // The first five descriptions go by position into fixed fields (index 0 to 4).
                    // With fewer entries the remaining fields keep whatever they showed before.
                    if (null != dataBeanList && !dataBeanList.isEmpty()) {
                        if (dataBeanList.size() > 0)
                            yuDingXuZhi.setText(dataBeanList.get(0).getDescription());
                        if (dataBeanList.size() > 1)
                            shiYongTiaoJian.setText(dataBeanList.get(1).getDescription());
                        if (dataBeanList.size() > 2)
                            feiYongShuoMing.setText(dataBeanList.get(2).getDescription());
                        if (dataBeanList.size() > 3)
                            addressNote.setText(dataBeanList.get(3).getDescription());
                        if (dataBeanList.size() > 4)
                            time.setText(dataBeanList.get(4).getDescription());
                        // Entries from index 5 on go to rv3, e.g. 8 entries put indexes 5, 6 and 7
                        // into three rows. With 5 or fewer entries rv3 keeps its previous adapter.
                        if (dataBeanList.size() > 5) {
                            List<JingQuNoteBean.DataBean> dataBeanList1 = new ArrayList<>();
                            dataBeanList1.clear();
                            for (int index = 0; index < dataBeanList.size(); index++) {
                                if (index >= 5) {
                                    dataBeanList1.add(dataBeanList.get(index));
                                }
                            }
                            rvSetAdapter3(dataBeanList1);
                        }

                    }
                    // The panel opens on any "0" response, even when the description list is
                    // empty.
                    showNoteDialog();
                } else {
                    NetTipUtil.showShort(context, respCode, noteBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("景区详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * 预定日期
     */
    private void rvSetAdapter1() {
        jingQuDatePriceAdapter = new JingQuDatePriceAdapter(context, datePriceListBeanList);
        rv1.setAdapter(jingQuDatePriceAdapter);
        jingQuDatePriceAdapter.setItemClickListener(new JingQuDatePriceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Keeps a single selection: all rows are cleared before the tapped one is marked.
                for (int i = 0; i < datePriceListBeanList.size(); i++) {
                    datePriceListBeanList.get(i).setChecked(0);
                }
                datePriceListBeanList.get(position).setChecked(1);
                singlePrice = datePriceListBeanList.get(position).getPrice();
                ticketPrice.setText("¥" + Method.getMoneyStr(singlePrice));
                // The total follows the new unit price with the current quantity.
                totalPriceInt = num * singlePrice;
                totalPrice.setText("¥" + Method.getMoneyStr(totalPriceInt));
                reserveTime = datePriceListBeanList.get(position).getDateTime();
                checkPriceIndex = position;
                jingQuDatePriceAdapter.notifyDataSetChanged();
                rv1.scrollToPosition(position);
                //日历选中
                currentDate = reserveTime.split(" ")[0];
                if (groupAdatper != null)
                    groupAdatper.updateDateCheck(currentDate);
            }
        });
    }

    /**
     * 关联用户
     */
    private void rvSetAdapter2(final List<JingQuReserveBean.DataBean.UserContactListBean> personBean) {
        jingQuPersonAdapter = new JingQuPersonAdapter(context, personBean);
        rv2.setAdapter(jingQuPersonAdapter);
        jingQuPersonAdapter.setItemClickListener(new JingQuPersonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < userContactListBeanList.size(); i++) {
                    userContactListBeanList.get(i).setChecked(0);
                }
                userContactListBeanList.get(position).setChecked(1);

                personName.setText(personBean.get(position).getName());
                // Masks with the same scheme as getDetail: 4 + 10 asterisks + 4 for the id card,
                // and 3 + 4 asterisks + 4 for the phone.
                personCardNo.setText("身份证   " + personBean.get(position).getIdCard().substring(0, 4) + "**********" + personBean.get(position).getIdCard().substring(personBean.get(position).getIdCard().length() - 4, personBean.get(position).getIdCard().length()));
                personCardPhone.setText("手机号   " + personBean.get(position).getPhone().substring(0, 3) + "****" + personBean.get(position).getPhone().substring(personBean.get(position).getPhone().length() - 4, personBean.get(position).getPhone().length()));
                nameStr = personBean.get(position).getName();
                idCardStr = personBean.get(position).getIdCard();
                phoneStr = personBean.get(position).getPhone();
                personId = personBean.get(position).getId();
                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                // Redraws the strip so only the tapped contact shows as checked.
                jingQuPersonAdapter.notifyDataSetChanged();
                rv2.scrollToPosition(position);
            }
        });
    }

    /**
     * 景区预订须知
     */
    private void rvSetAdapter3(List<JingQuNoteBean.DataBean> list) {
        JingQuNoteListRvAdapter jingQuNoteListRvAdapter = new JingQuNoteListRvAdapter(context, list);
        rv3.setAdapter(jingQuNoteListRvAdapter);
        jingQuNoteListRvAdapter.setItemClickListener(new JingQuNoteListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Shared by both panels and reloaded each time one of them opens.
     */
    private Animation showAction;

    /**
     * 景区须知对话框
     */
    public void showNoteDialog() {
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        noteLayout.startAnimation(showAction);
        noteLayout.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        fangzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击穿透
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteLayout.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });
        // The overlay listener is replaced each time a panel opens, so a tap on the overlay closes
        // whichever panel was opened last.
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noteLayout.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 选择日期窗口
     */
    public void showDateDialog() {
        showAction = AnimationUtils.loadAnimation(this, R.anim.actionsheet_dialog_in);
        dateLayout.startAnimation(showAction);
        dateLayout.setVisibility(View.VISIBLE);
        tv_shape.setVisibility(View.VISIBLE);
        // This replaces the overlay listener set by showNoteDialog, so the overlay now hides only
        // the date panel.
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateLayout.setVisibility(View.GONE);
                tv_shape.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.xuzhi:
                //景区须知
                getNoteInfo(ticketDetailId);
                break;
            case R.id.moreLayout:
                //更多日历
                showDateDialog();
                break;
            case R.id.addLayout:
                //添加出行人
                intent = new Intent(context, AddPassengerActivity.class);
                intent.putExtra("status", "0");
                intent.putExtra("pageTitle", "新增出行人");
                startActivityForResult(intent, 888);
                break;
            case R.id.tv_jian:
                // The helper updates the text in et_input (0 for decrease, 1 for increase, with
                // minNum passed in). num is then read back from that text, so the displayed count
                // is the value used for the total.
                Method.numPlusReduceAndChangeTv(et_input, 0, minNum, context, false);
                num = Integer.parseInt(et_input.getText().toString());
                totalPriceInt = num * singlePrice;
                totalPrice.setText("¥" + Method.getMoneyStr(totalPriceInt));
                break;
            case R.id.tv_add_show:
                Method.numPlusReduceAndChangeTv(et_input, 1, minNum, context, false);
                num = Integer.parseInt(et_input.getText().toString());
                totalPriceInt = num * singlePrice;
                totalPrice.setText("¥" + Method.getMoneyStr(totalPriceInt));
                break;
            case R.id.delete:
                //删除联系人
                mDialog = new AlertDialog.Builder(context);
                mDialog.setTitle("提示");
                mDialog.setMessage("删除此联系人？");
                mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(personId);
                    }
                })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(true)
                        .create()
                        .show();
                break;
            case R.id.edit:
                //去编辑联系人
                intent = new Intent(context, AddPassengerActivity.class);
                intent.putExtra("status", "1");
                intent.putExtra("nameStr", nameStr);
                intent.putExtra("idCardStr", idCardStr);
                intent.putExtra("phoneStr", phoneStr);
                intent.putExtra("id", personId);
                intent.putExtra("pageTitle", "编辑出行人");
                startActivityForResult(intent, 666);
                break;
            case R.id.goPay:
                //去购票页面
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtil.showShort(context, "请选择出行人");
                    return;
                }
                // nameStr is only set after getDetail has succeeded, so reserveBean is non-null
                // whenever this point is reached.
                intent = new Intent(context, JingQuPayActivity.class);
                intent.putExtra("scenicId", reserveBean.getData().getScenicId());
                intent.putExtra("classId", reserveBean.getData().getClassId());
                intent.putExtra("ticketDetailId", reserveBean.getData().getTicketDetailId());
                intent.putExtra("appointmentTime", reserveTime);
                intent.putExtra("num", num);
                intent.putExtra("unitPrice", singlePrice);
                intent.putExtra("money", totalPriceInt);
                intent.putExtra("contactName", nameStr);
                intent.putExtra("contactPhone", phoneStr);
                intent.putExtra("idCard", idCardStr);

                intent.putExtra("ticketName", reserveBean.getData().getTicketName());
                intent.putExtra("scenicName", scenicName);
                intent.putExtra("pageTitle", "支付");
                // The pay screen is started with request code 520; result 1 from it closes this
                // screen too.
                startActivityForResult(intent, 520);
                break;
        }
    }

    /**
     * 根据id删除联系人
     */
    private void delete(int id) {
        Map str = new HashMap<>();
        str = Method.mapAddUserIdAndToken(str, getApplicationContext());
        str.put("id", id);
        NetApi.qtyc_usercontacts_deleteById(str, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("根据id删除联系人", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "删除成功");
                    personName.setText("");
                    personCardNo.setText("");
                    personCardPhone.setText("");
                    nameStr = "";
                    idCardStr = "";
                    phoneStr = "";
                    personId = 0;
                    delete.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);

                    getDetail();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("根据id删除联系人", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 888) {
            if (null != data) {
                getDetail();
            }
        } else if (requestCode == 888 && resultCode == 666) {
            if (null != data) {
                getDetail();
            }
        } else if (requestCode == 520 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Builds the month grid off the main thread, then attaches the calendar view and its prices on
     * the main thread.
     */
    class CalendarAsync extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // An exception here yields false, but onPostExecute ignores the result and still
                // attaches whatever months were built.
                initDateData();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean results) {
            // The view must exist before initDatePrice, whose delayed task calls into
            // groupAdatper.
            initDateView();
            initDatePrice();
        }
    }

}
