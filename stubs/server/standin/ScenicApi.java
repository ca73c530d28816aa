/*
 * Serves the scenic-area routes from catalogue data read once at registration; favourites,
 * passengers and orders live only in static in-memory maps, so they are lost when the process ends
 * and are shared by everything running in the same JVM.
 */
package standin;

import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Backend stand-in routes of the scenic areas: the areas of stubs/data/scenic_areas.json with
 * their information, spots, tickets and comments; the users' favourites, passengers and ticket
 * orders, kept in memory. An order is made unpaid, since the pay apps are not here; a test may set
 * its orderStatus.
 */
public class ScenicApi {

    static class Area {
        int id, openType;
        String scenicName, grade, district, address, latitude, longitude, tips, defaultImg;
        String startTime, endTime, lastTime, adviseTime, introduce, remark, website, phone;
        List<String> labels, scenicImgList;
        Object scenicPolicyInfo, scenicFacilityList, scenicParckingList, scenicSpots;
        List<TicketClass> scenicTicketClassList;
        List<Comment> comments;
    }

    static class TicketClass {
        int id;
        String name, description;
        List<Ticket> scenicTicketDetailList;
    }

    static class Ticket {
        int id, defaultPrice, weekendPrice, originalPrice, buyType, refundType, minNum, sellCount;
        String name, condition;
    }

    static class Comment {
        String nickName, avatar, evaluate, commentImage;
        int grade, sceneryGrade, interestGrade, costGrade;
    }

    static class Contact {
        int id;
        String name, phone, idCard;
    }

    /** A ticket order; orderStatus 0 待付款, 1 已付款, 2 已处理, 3 退款中, 4 已退款, 5 已取消. */
    public static class Order {
        public int id;
        public int orderStatus;
        public String userId;
        String orderNo, orderName, appointmentTime, contactName, contactPhone, idCard, refundReason;
        int scenicId, classId, ticketDetailId, num, unitPrice, money;
    }

    static final String[] REFUND = {"", "游玩日前一天可退", "开园前2小时可退", "预订当天及以前可退", "随时可退", "不可退"};
    static List<Area> areas;
    static final Map<String, Set<Integer>> FAVOURITES = new ConcurrentHashMap<>();
    static final Map<String, List<Contact>> CONTACTS = new ConcurrentHashMap<>();
    public static final Map<Integer, Order> ORDERS = new ConcurrentHashMap<>();
    static int nextId = 1;

    public static void register(Backend backend) {
        areas = Backend.GSON.fromJson(Backend.GSON.toJson(Replies.data("scenic_areas")), new TypeToken<List<Area>>() {}.getType());
        backend.route("carOwner/scenic/list", r -> Replies.ok("data", page(areas, r)));
        backend.userRoute("carOwner/usercollection/list", (r, user) -> {
            List<Area> favourites = new ArrayList<>();
            for (int id : favourites(user))
                favourites.add(area(id));
            return Replies.ok("data", page(favourites, r));
        });
        backend.userRoute("carOwner/usercollection/save", (r, user) -> {
            if (area(r.getInt("scenicId", 0)) == null)
                return Replies.fail("景区不存在");
            favourites(user).add(r.getInt("scenicId", 0));
            return Replies.ok();
        });
        backend.route("carOwner/scenic/scenicInfo", r -> {
            Area area = area(r.getInt("scenicId", 0));
            if (area == null)
                return Replies.fail("景区不存在");
            Accounts.User user = Accounts.user(r);
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"defaultImg", "scenicName", "startTime", "endTime", "lastTime", "grade", "address", "latitude", "longitude", "scenicImgList"})
                data.put(key, field(area, key));
            data.put("isCollection", user != null && favourites(user).contains(area.id) ? 1 : 0);
            data.put("rank", average(area, "grade"));
            data.put("commentCount", area.comments.size());
            Map<String, Object> comment = new LinkedHashMap<>();
            if (!area.comments.isEmpty()) {
                Comment latest = area.comments.get(area.comments.size() - 1);
                comment.put("avatar", latest.avatar);
                comment.put("nickName", latest.nickName);
                comment.put("evaluate", latest.evaluate);
                comment.put("commentImage", latest.commentImage);
            }
            for (String key : new String[]{"sceneryGrade", "interestGrade", "costGrade"})
                comment.put(key, average(area, key));
            data.put("scenicComment", comment);
            List<Object> classes = new ArrayList<>();
            for (TicketClass ticketClass : area.scenicTicketClassList) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", ticketClass.id);
                c.put("name", ticketClass.name);
                c.put("description", ticketClass.description);
                List<Object> tickets = new ArrayList<>();
                for (Ticket ticket : ticketClass.scenicTicketDetailList) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "name", "defaultPrice", "originalPrice", "buyType", "refundType"})
                        t.put(key, field(ticket, key));
                    t.put("sellCount", sold(ticket));
                    tickets.add(t);
                }
                c.put("scenicTicketDetailList", tickets);
                classes.add(c);
            }
            data.put("scenicTicketClassList", classes);
            return Replies.ok("data", data);
        });
        backend.route("carOwner/scenic/scenicDetailInfo", r -> {
            Area area = area(r.getInt("scenicId", 0));
            if (area == null)
                return Replies.fail("景区不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"introduce", "adviseTime", "openType", "startTime", "endTime", "lastTime", "remark", "website", "phone",
                    "scenicPolicyInfo", "scenicFacilityList", "scenicParckingList"})
                data.put(key, field(area, key));
            Map<?, ?> spot = ((List<Map<?, ?>>) area.scenicSpots).get(0);
            data.put("img", spot.get("img"));
            data.put("scenicSpotName", spot.get("scenicSpotName"));
            data.put("scenicSpotintroduce", spot.get("introduce"));
            return Replies.ok("data", data);
        });
        backend.route("carOwner/scenicspot/list", r -> {
            Area area = area(r.getInt("scenicId", 0));
            return area == null ? Replies.fail("景区不存在") : Replies.ok("data", area.scenicSpots);
        });
        backend.route("carOwner/sceniccomment/list", r -> {
            Area area = area(r.getInt("scenicId", 0));
            if (area == null)
                return Replies.fail("景区不存在");
            List<Comment> newestFirst = new ArrayList<>(area.comments);
            Collections.reverse(newestFirst);
            return Replies.ok("data", list(Replies.page(newestFirst, r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
        });
        backend.userRoute("carOwner/sceniccomment/save", (r, user) -> {
            Area area = area(r.getInt("scenicId", 0));
            if (area == null)
                return Replies.fail("景区不存在");
            Comment comment = new Comment();
            comment.nickName = user.nickName;
            comment.avatar = user.avatar;
            comment.evaluate = r.get("evaluate");
            comment.commentImage = r.get("commentImage");
            comment.grade = r.getInt("grade", 500);
            comment.sceneryGrade = r.getInt("sceneryGrade", 500);
            comment.interestGrade = r.getInt("interestGrade", 500);
            comment.costGrade = r.getInt("costGrade", 500);
            synchronized (area) {
                area.comments.add(comment);
            }
            return Replies.ok("respMsg", "评价成功");
        });
        backend.route("carOwner/scenicticketdetail/ticketAboutInfoList", r -> {
            int[] found = ticket(r.getInt("ticketDetailId", 0));
            if (found == null)
                return Replies.fail("门票不存在");
            Area area = area(found[0]);
            Ticket ticket = ticketOf(found);
            List<Object> notes = new ArrayList<>();
            notes.add(note("预订须知", ticket.buyType == 0 ? "可订今日票，请于" + area.lastTime + "前入园" : "请至少提前一天预订"));
            notes.add(note("使用条件", ticket.condition));
            notes.add(note("费用说明", "费用包含" + ticket.name + "一张，最少" + ticket.minNum + "张起订"));
            notes.add(note("入园地址", area.address));
            notes.add(note("入园时间", area.startTime + "-" + area.endTime + "（" + area.lastTime + "停止入园）"));
            notes.add(note("退改说明", REFUND[ticket.refundType]));
            return Replies.ok("data", notes);
        });
        backend.userRoute("carOwner/scenicticketdetail/buyTicketinfo", (r, user) -> {
            int[] found = ticket(r.getInt("ticketDetailId", 0));
            if (found == null)
                return Replies.fail("门票不存在");
            Ticket ticket = ticketOf(found);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("minNum", ticket.minNum);
            data.put("ticketName", ticket.name);
            data.put("buyType", ticket.buyType);
            data.put("scenicId", found[0]);
            data.put("classId", found[1]);
            data.put("ticketDetailId", ticket.id);
            List<Object> prices = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, ticket.buyType == 0 ? 0 : 1);
            for (int i = 0; i < 30; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("dateTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 00:00:00");
                price.put("price", price(ticket, day));
                prices.add(price);
            }
            data.put("datePriceList", prices);
            data.put("userContactList", contacts(user));
            return Replies.ok("data", data);
        });
        backend.userRoute("carOwner/usercontacts/save", (r, user) -> {
            Contact contact = new Contact();
            synchronized (ScenicApi.class) {
                contact.id = nextId++;
            }
            if (!fill(contact, r))
                return Replies.fail("出行人信息不完整");
            contacts(user).add(contact);
            return Replies.ok();
        });
        backend.userRoute("carOwner/usercontacts/update", (r, user) -> {
            for (Contact contact : contacts(user))
                if (contact.id == r.getInt("id", 0))
                    return fill(contact, r) ? Replies.ok() : Replies.fail("出行人信息不完整");
            return Replies.fail("出行人不存在");
        });
        backend.userRoute("carOwner/usercontacts/deleteById", (r, user) -> {
            return contacts(user).removeIf(c -> c.id == r.getInt("id", 0)) ? Replies.ok() : Replies.fail("出行人不存在");
        });
        backend.userRoute("carOwner/scenicorder/wxPayCreateOrder", (r, user) -> createOrder(r, user, true));
        backend.userRoute("carOwner/scenicorder/aliPayCreateOrder", (r, user) -> createOrder(r, user, false));
        backend.route("carOwner/scenicorder/orderWxPay", r -> payOrder(r, true));
        backend.route("carOwner/scenicorder/orderAliPay", r -> payOrder(r, false));
        backend.userRoute("carOwner/scenicorder/list", (r, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order order : ORDERS.values())
                if (order.userId.equals(user.userId))
                    list.add(order(order));
            list.sort((a, b) -> (Integer) b.get("id") - (Integer) a.get("id"));
            return Replies.ok("data", list(Replies.page(list, r.getInt("currentPage", 1), r.getInt("pageSize", 20))));
        });
        backend.route("carOwner/scenicorder/detail", r -> {
            Order order = order(r, r.getInt("id", 0));
            return order == null ? Replies.fail("订单不存在") : Replies.ok("data", order(order));
        });
        backend.route("carOwner/scenicorder/cancel", r -> changeOrder(r, 0, 5));
        backend.route("carOwner/scenicorder/applyRefund", r -> changeOrder(r, 1, 3));
        backend.route("carOwner/scenicorder/del", r -> {
            Order order = order(r, r.getInt("id", 0));
            if (order == null)
                return Replies.fail("订单不存在");
            if (order.orderStatus != 2 && order.orderStatus < 4)
                return Replies.fail("该订单不能删除");
            ORDERS.remove(order.id);
            return Replies.ok();
        });
    }

    /** One page of areas as list rows, nearest first when the request carries the user's position. */
    static Map<String, Object> page(List<Area> from, Backend.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Area area : from) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "defaultImg", "scenicName", "grade", "district", "labels", "tips"})
                row.put(key, field(area, key));
            row.put("rank", average(area, "grade"));
            row.put("commentCount", area.comments.size());
            row.put("meter", meter(r, area));
            int minPrice = Integer.MAX_VALUE;
            for (TicketClass ticketClass : area.scenicTicketClassList)
                for (Ticket ticket : ticketClass.scenicTicketDetailList)
                    minPrice = Math.min(minPrice, ticket.defaultPrice);
            row.put("minPrice", minPrice);
            rows.add(row);
        }
        if (!r.get("userLatitude").isEmpty())
            rows.sort((a, b) -> (Integer) a.get("meter") - (Integer) b.get("meter"));
        return list(Replies.page(rows, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
    }

    static Map<String, Object> list(List<?> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    static Map<String, Object> note(String name, String description) {
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("name", name);
        note.put("description", description);
        return note;
    }

    static Object field(Object owner, String name) {
        try {
            return owner.getClass().getDeclaredField(name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    static Area area(int id) {
        for (Area area : areas)
            if (area.id == id)
                return area;
        return null;
    }

    /** The area, class and ticket id of a ticket, or null. */
    static int[] ticket(int ticketId) {
        for (Area area : areas)
            for (TicketClass ticketClass : area.scenicTicketClassList)
                for (Ticket ticket : ticketClass.scenicTicketDetailList)
                    if (ticket.id == ticketId)
                        return new int[]{area.id, ticketClass.id, ticket.id};
        return null;
    }

    static Ticket ticketOf(int[] found) {
        for (TicketClass ticketClass : area(found[0]).scenicTicketClassList)
            for (Ticket ticket : ticketClass.scenicTicketDetailList)
                if (ticket.id == found[2])
                    return ticket;
        return null;
    }

    /** The price of a day in fen: the weekend price on Saturdays and Sundays, where there is one. */
    static int price(Ticket ticket, Calendar day) {
        int weekDay = day.get(Calendar.DAY_OF_WEEK);
        return ticket.weekendPrice > 0 && (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) ? ticket.weekendPrice : ticket.defaultPrice;
    }

    /** The average of a score over the area's comments, in hundredths; 0 without comments. */
    static int average(Area area, String score) {
        if (area.comments.isEmpty())
            return 0;
        int sum = 0;
        for (Comment comment : area.comments)
            sum += (Integer) field(comment, score);
        return sum / area.comments.size();
    }

    static int sold(Ticket ticket) {
        int sold = ticket.sellCount;
        for (Order order : ORDERS.values())
            if (order.ticketDetailId == ticket.id && (order.orderStatus == 1 || order.orderStatus == 2))
                sold += order.num;
        return sold;
    }

    /** Metres from the user's position to the area, 0 when the request has none. */
    static int meter(Backend.Request r, Area area) {
        double lat, lon;
        try {
            lat = Double.parseDouble(r.get("userLatitude"));
            lon = Double.parseDouble(r.get("userLongitude"));
        } catch (NumberFormatException e) {
            return 0;
        }
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(Double.parseDouble(area.latitude));
        double dLon = Math.toRadians(Double.parseDouble(area.longitude) - lon);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) (6371000 * 2 * Math.asin(Math.sqrt(a)));
    }

    static Set<Integer> favourites(Accounts.User user) {
        return FAVOURITES.computeIfAbsent(user.userId, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    static List<Contact> contacts(Accounts.User user) {
        return CONTACTS.computeIfAbsent(user.userId, id -> new CopyOnWriteArrayList<>());
    }

    static boolean fill(Contact contact, Backend.Request r) {
        if (r.get("name").isEmpty() || r.get("phone").isEmpty() || r.get("idCard").isEmpty())
            return false;
        contact.name = r.get("name");
        contact.phone = r.get("phone");
        contact.idCard = r.get("idCard");
        return true;
    }

    /** The user's order of the id, or null. */
    static Order order(Backend.Request r, int id) {
        Accounts.User user = Accounts.user(r);
        Order order = ORDERS.get(id);
        return user == null || order == null || !order.userId.equals(user.userId) ? null : order;
    }

    static Map<String, Object> order(Order order) {
        Area area = area(order.scenicId);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"id", "orderStatus", "orderNo", "orderName", "scenicId", "num", "money", "appointmentTime", "contactName", "contactPhone", "idCard"})
            data.put(key, field(order, key));
        data.put("scenicName", area.scenicName);
        data.put("enterAddress", area.address);
        data.put("enterTime", area.startTime + "-" + area.lastTime);
        return data;
    }

    static Object changeOrder(Backend.Request r, int from, int to) {
        Order order = order(r, r.getInt("id", 0));
        if (order == null)
            return Replies.fail("订单不存在");
        if (order.orderStatus != from)
            return Replies.fail(from == 0 ? "该订单不能取消" : "该订单不能退款");
        order.orderStatus = to;
        if (to == 3)
            order.refundReason = r.get("refundReason");
        return Replies.ok();
    }

    /** A new unpaid order, checked against the ticket's price of the day, and its payment order. */
    static Object createOrder(Backend.Request r, Accounts.User user, boolean weiXin) throws Exception {
        int[] found = ticket(r.getInt("ticketDetailId", 0));
        if (found == null || found[0] != r.getInt("scenicId", 0))
            return Replies.fail("门票不存在");
        Ticket ticket = ticketOf(found);
        Order order = new Order();
        order.num = r.getInt("num", 0);
        order.appointmentTime = r.get("appointmentTime");
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(order.appointmentTime));
        } catch (java.text.ParseException e) {
            return Replies.fail("请选择出行日期");
        }
        if (order.num < ticket.minNum)
            return Replies.fail("最少购买" + ticket.minNum + "张");
        order.unitPrice = price(ticket, day);
        order.money = order.unitPrice * order.num;
        if (order.money != r.getInt("money", -1))
            return Replies.fail("订单金额有误，请重新下单");
        if (r.get("contactName").isEmpty() || r.get("contactPhone").isEmpty() || r.get("idCard").isEmpty())
            return Replies.fail("请选择出行人");
        synchronized (ScenicApi.class) {
            order.id = nextId++;
        }
        order.userId = user.userId;
        order.scenicId = found[0];
        order.classId = found[1];
        order.ticketDetailId = ticket.id;
        order.orderName = ticket.name;
        order.contactName = r.get("contactName");
        order.contactPhone = r.get("contactPhone");
        order.idCard = r.get("idCard");
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + order.id;
        ORDERS.put(order.id, order);
        return payment(order, weiXin);
    }

    static Object payOrder(Backend.Request r, boolean weiXin) throws Exception {
        Order order = order(r, r.getInt("orderId", 0));
        if (order == null)
            return Accounts.user(r) == null ? Replies.relogin() : Replies.fail("订单不存在");
        if (order.orderStatus != 0)
            return Replies.fail("该订单不能支付");
        return payment(order, weiXin);
    }

    /**
     * What the pay platform gives the app for an order: WeChat's prepay fields or Alipay's order
     * string, each signed (with this stand-in's own key).
     */
    static Object payment(Order order, boolean weiXin) throws Exception {
        String nonce = Long.toHexString(System.nanoTime());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (weiXin) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "WX_APP_ID_PLACEHOLDER");
            data.put("partnerid", "1900000109");
            // With WeChat Pay the prepay id is issued by WeChat's servers for a placed order; this
            // stub makes one up from the order number instead.
            data.put("prepayid", "wx" + order.orderNo);
            data.put("package", "Sign=WXPay");
            data.put("noncestr", nonce);
            data.put("timestamp", timestamp);
            // The sign is the MD5 of the map's toString plus the stub's own fixed key, so it is
            // not a signature that WeChat Pay would produce or verify for a merchant.
            data.put("sign", sign(data.toString()));
            return Replies.ok("data", data);
        }
        String content = "{\"out_trade_no\":\"" + order.orderNo + "\",\"total_amount\":\"" + String.format(Locale.US, "%.2f", order.money / 100.0)
                + "\",\"subject\":\"" + order.orderName + "\"}";
        // Real Alipay order strings are signed by the merchant with its private key; here the
        // fixed app_id and the MD5-with-stub-key sign only give the app a string of the right
        // shape.
        String orderString = "alipay_sdk=standin&app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(content, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + timestamp;
        return Replies.ok("data", orderString + "&sign=" + sign(orderString));
    }

    static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((text + "&key=standin").getBytes("UTF-8")))
            hex.append(String.format("%02X", b));
        return hex.toString();
    }
}
