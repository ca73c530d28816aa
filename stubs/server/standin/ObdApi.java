package standin;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in routes of the OBD box (stubs/, README): the OBD platform's GetDateServices.asmx,
 * loginSystem and GetDate by "method"; and the app's device endpoints, which bind the platform's
 * boxes to the users' cars (CarApi).
 * The platform's boxes come from stubs/data/obd_boxes.json. Each drives its trips: routes of
 * [longitude, latitude, km/h of the leg that ends there], each starting some minutes before the
 * stand-in started. From them the platform works out what a box has recorded by now: a position
 * every 30 s, the finished trips, the alarms (ignition when a trip starts, overspeed when a leg goes
 * above 80 km/h) and the live data; its fault codes are described by stubs/data/obd_systems.json.
 */
public class ObdApi {
    static final long STEP = 30_000;
    static final int OVERSPEED = 80;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Shanghai"));
    static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"));
    /** The columns of a position record (getUserAndGpsInfoByIDsUtc); its "key" names their indexes. */
    static final String[] COLUMNS = {"sys_time", "user_name", "sim_id", "user_id", "jingdu", "weidu", "hangxiang", "datetime",
            "heart_time", "su", "status", "statenumber", "ljingdu", "lweidu", "server_time", "electric", "describe", "sim"};

    /** A recorded position: its time, where, and the speed in km/h. */
    static class Point {
        long time;
        double lng, lat;
        int speed;

        Point(long time, double lng, double lat, int speed) {
            this.time = time;
            this.lng = lng;
            this.lat = lat;
            this.speed = speed;
        }
    }

    static class Box {
        String id, seriesNo, password;
        List<String> faults;
        final List<List<Point>> trips = new ArrayList<>();
    }

    /** A box bound to a user's car; one box of the user is the default. */
    public static class Equipment {
        public int equipmentId, userCarId;
        public String seriesNo, userId, isDefault;
    }

    static final Map<String, Box> BOXES = new LinkedHashMap<>();
    public static final List<Equipment> EQUIPMENTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    static final Map<String, Box> SESSIONS = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> SYSTEMS = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static void register(Backend backend) {
        long started = System.currentTimeMillis() / 60_000 * 60_000;
        for (Map<String, Object> data : Replies.data("obd_boxes")) {
            Box box = new Box();
            box.id = String.valueOf(1001 + BOXES.size());
            box.seriesNo = (String) data.get("seriesNo");
            box.password = (String) data.get("password");
            box.faults = (List<String>) data.get("faults");
            for (Map<String, Object> trip : (List<Map<String, Object>>) data.get("trips"))
                box.trips.add(drive((List<List<Double>>) trip.get("route"), started - ((Double) trip.get("startMinutesAgo")).longValue() * 60_000));
            BOXES.put(box.seriesNo, box);
        }
        SYSTEMS.addAll(Replies.data("obd_systems"));

        backend.userRoute("GetEquipmentList", (r, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Equipment equipment : EQUIPMENTS)
                if (equipment.userId.equals(user.userId))
                    list.add(record(equipment, user));
            return Replies.ok("obdList", r.get("currentPage").isEmpty() ? list : Replies.page(list, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
        });
        backend.userRoute("ModDefaultStatus", (r, user) -> {
            Equipment chosen = equipment(user, r);
            if (chosen == null)
                return Replies.fail("设备不存在");
            for (Equipment equipment : EQUIPMENTS)
                if (equipment.userId.equals(user.userId))
                    equipment.isDefault = equipment == chosen ? "1" : "0";
            return Replies.ok();
        });
        backend.userRoute("AddEquipment", (r, user) -> {
            if (!BOXES.containsKey(r.get("seriesNo")))
                return Replies.fail("设备不存在");
            for (Equipment equipment : EQUIPMENTS)
                if (equipment.seriesNo.equals(r.get("seriesNo")))
                    return Replies.fail("该设备已被绑定");
            CarApi.Car car = CarApi.car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            if (car.isHaveObd != 0)
                return Replies.fail("该车辆已绑定OBD设备");
            Equipment added = new Equipment();
            added.equipmentId = NEXT_ID.getAndIncrement();
            added.seriesNo = r.get("seriesNo");
            added.userId = user.userId;
            added.userCarId = car.userCarId;
            added.isDefault = "1".equals(r.get("isDefault")) ? "1" : "0";
            for (Equipment equipment : EQUIPMENTS)
                if (equipment.userId.equals(user.userId) && added.isDefault.equals("1"))
                    equipment.isDefault = "0";
            car.isHaveObd = 1;
            EQUIPMENTS.add(added);
            return Replies.ok("equipmentId", added.equipmentId);
        });
        backend.userRoute("ModEquipment", (r, user) -> {
            Equipment equipment = equipment(user, r);
            if (equipment == null)
                return Replies.fail("设备不存在");
            CarApi.Car car = CarApi.car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            if (car.isHaveObd != 0)
                return Replies.fail("该车辆已绑定OBD设备");
            CarApi.Car old = CarApi.car(user, String.valueOf(equipment.userCarId));
            if (old != null)
                old.isHaveObd = 0;
            car.isHaveObd = 1;
            equipment.userCarId = car.userCarId;
            return Replies.ok();
        });
        backend.userRoute("DeleteEquipment", (r, user) -> {
            Equipment equipment = equipment(user, r);
            if (equipment == null)
                return Replies.fail("设备不存在");
            if (inTeam(equipment))
                return Replies.fail("该OBD设备已加入聊天队伍,请先解散或退出队伍");
            CarApi.Car car = CarApi.car(user, String.valueOf(equipment.userCarId));
            if (car != null)
                car.isHaveObd = 0;
            EQUIPMENTS.remove(equipment);
            return Replies.ok();
        });

        backend.route("GetDateServices.asmx/loginSystem", r -> {
            Box box = BOXES.get(r.get("LoginName"));
            if (box == null)
                return failure("1", "设备不存在");
            if (!box.password.equals(r.get("LoginPassword")))
                return failure("2", "密码错误");
            String mds = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(mds, box);
            return reply("success", "true", "id", box.id, "mds", mds);
        });
        backend.route("GetDateServices.asmx/GetDate", r -> {
            Box box = SESSIONS.get(r.get("mds"));
            String method = r.get("method");
            String asked = r.get("macid") + r.get("user_id") + r.get("school_id");
            if (box == null || !(asked.equals(box.seriesNo) || asked.equals(box.id)))
                return method.equals("getHistoryMByMUtc") ? "\"\"" : failure("403", "登录已失效");
            long now = System.currentTimeMillis();
            switch (method) {
                case "getUserAndGpsInfoByIDsUtc":
                    return position(box, now);
                case "OBDLatestCarCondition":
                    return condition(box, now);
                case "getCurCodeV3":
                    return faults(box);
                case "getHistoryMByMUtc":
                    return track(box, Long.parseLong(r.get("from")), Math.min(now, Long.parseLong(r.get("to"))));
                case "queryLocalAlarmInfoUtc":
                    return alarms(box, Long.parseLong(r.get("max_time")), Math.min(now, Long.parseLong(r.get("timestamp"))));
                case "getTripListUtc":
                    return trips(box, now);
                default:
                    return failure("404", "未知方法");
            }
        });
    }

    /** The user's box of the request's equipmentId, or null. */
    static Equipment equipment(Accounts.User user, Backend.Request r) {
        for (Equipment equipment : EQUIPMENTS)
            if (equipment.userId.equals(user.userId) && String.valueOf(equipment.equipmentId).equals(r.get("equipmentId")))
                return equipment;
        return null;
    }

    /** Whether the box drives in a team: TeamApi keeps the members, and a member drives with the box. */
    static boolean inTeam(Equipment equipment) {
        for (TeamApi.Team team : TeamApi.TEAMS.values())
            if (team.members.containsKey(equipment.userId))
                return true;
        return false;
    }

    /** A bound box as the device lists show it, with its car's papers and the kilometres it has recorded. */
    static Map<String, Object> record(Equipment equipment, Accounts.User user) {
        CarApi.Car car = CarApi.car(user, String.valueOf(equipment.userCarId));
        return reply("equipmentId", equipment.equipmentId, "seriesNo", equipment.seriesNo, "isDefault", equipment.isDefault,
                "userCarId", equipment.userCarId, "isHaveTeam", inTeam(equipment) ? 1 : 0,
                "roadHaul", String.format(Locale.US, "%.1f km", mileage(BOXES.get(equipment.seriesNo), System.currentTimeMillis())),
                "carNo", car == null ? "" : car.carNo, "licenseTime", car == null ? "" : car.licenseTime,
                "vinNo", car == null ? "" : car.vinNo, "engineNo", car == null ? "" : car.engineNo);
    }

    /** The positions of a route driven from the start time on. */
    static List<Point> drive(List<List<Double>> route, long start) {
        List<Point> points = new ArrayList<>();
        long time = start;
        points.add(new Point(time, route.get(0).get(0), route.get(0).get(1), 0));
        for (int i = 1; i < route.size(); i++) {
            List<Double> from = route.get(i - 1), to = route.get(i);
            int speed = to.get(2).intValue();
            long duration = (long) (distance(from.get(0), from.get(1), to.get(0), to.get(1)) / (speed / 3.6) * 1000);
            for (long t = STEP; t < duration; t += STEP) {
                double f = (double) t / duration;
                points.add(new Point(time + t, from.get(0) + (to.get(0) - from.get(0)) * f, from.get(1) + (to.get(1) - from.get(1)) * f, speed));
            }
            time += duration;
            points.add(new Point(time, to.get(0), to.get(1), speed));
        }
        points.get(points.size() - 1).speed = 0;
        return points;
    }

    /** Metres between two points (haversine). */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The positions of a trip that the box has recorded by then. */
    static List<Point> recorded(List<Point> trip, long until) {
        List<Point> points = new ArrayList<>();
        for (Point point : trip)
            if (point.time <= until)
                points.add(point);
        return points;
    }

    static double kilometres(List<Point> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++)
            metres += distance(points.get(i - 1).lng, points.get(i - 1).lat, points.get(i).lng, points.get(i).lat);
        return metres / 1000;
    }

    /** The kilometres that the box has driven by then. */
    static double mileage(Box box, long now) {
        double km = 0;
        for (List<Point> trip : box.trips)
            km += kilometres(recorded(trip, now));
        return km;
    }

    /** The trip under way then, or null while the car stands. */
    static List<Point> driving(Box box, long now) {
        for (List<Point> trip : box.trips)
            if (trip.get(0).time <= now && now < trip.get(trip.size() - 1).time)
                return trip;
        return null;
    }

    /** The last position the box has recorded, or null. */
    static Point last(Box box, long now) {
        Point last = null;
        for (List<Point> trip : box.trips)
            for (Point point : recorded(trip, now))
                if (last == null || point.time > last.time)
                    last = point;
        return last;
    }

    static Map<String, Object> position(Box box, long now) {
        Map<String, Object> key = new LinkedHashMap<>();
        for (int i = 0; i < COLUMNS.length; i++)
            key.put(COLUMNS[i], i);
        List<List<String>> records = new ArrayList<>();
        Point point = last(box, now);
        if (point != null) {
            boolean moving = driving(box, now) != null;
            String lng = String.format(Locale.US, "%.6f", point.lng), lat = String.format(Locale.US, "%.6f", point.lat);
            long parkedHours = moving ? 0 : (now - point.time) / 3_600_000;
            records.add(List.of(String.valueOf(now), box.seriesNo, box.seriesNo, box.id, lng, lat, "0", String.valueOf(point.time),
                    String.valueOf(now), String.valueOf(point.speed), moving ? "1" : "0", moving ? "1" : "0", lng, lat,
                    String.valueOf(now), String.valueOf(Math.max(20, 100 - parkedHours)), moving ? "行驶" : "静止", "25"));
        }
        return reply("key", key, "records", records, "groups", new ArrayList<>());
    }

    static Map<String, Object> condition(Box box, long now) {
        boolean moving = driving(box, now) != null;
        int speed = moving ? last(box, now).speed : 0;
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(reply("number", "P_01", "key", "车速", "value", speed + " km/h"));
        data.add(reply("number", "P_02", "key", "发动机转速", "value", (moving ? 800 + speed * 25 : 0) + " rpm"));
        data.add(reply("number", "P_03", "key", "电瓶电压", "value", moving ? "14.2 V" : "12.4 V"));
        data.add(reply("number", "P_04", "key", "总里程", "value", String.format(Locale.US, "%.1f km", mileage(box, now))));
        return reply("success", "true", "data", data);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> faults(Box box) {
        List<Map<String, Object>> systems = new ArrayList<>(), data = new ArrayList<>();
        for (Map<String, Object> system : SYSTEMS) {
            int count = 0;
            for (Map<String, Object> code : (List<Map<String, Object>>) system.get("codes"))
                if (box.faults.contains(code.get("code"))) {
                    count++;
                    String text = (String) code.get("code");
                    data.add(reply("sysId", system.get("sysId"), "obdcode", String.valueOf(Integer.parseInt(text.substring(1), 16)), "obdcodestr", text,
                            "obddescription", text + " " + code.get("desc"), "obddescription_en", code.get("en")));
                }
            systems.add(reply("sysId", system.get("sysId"), "obdTitle", system.get("obdTitle"), "obdCount", count));
        }
        return reply("success", "true", "errorCode", "0", "obdSys", systems, "data", data);
    }

    /** The track between the two times: points "longitude,latitude,km/h|time" joined by ';', as a JSON string. */
    static String track(Box box, long from, long to) {
        StringBuilder track = new StringBuilder();
        for (List<Point> trip : box.trips)
            for (Point point : recorded(trip, to))
                if (point.time >= from)
                    track.append(track.length() == 0 ? "" : ";").append(String.format(Locale.US, "%.6f,%.6f,%d|%d", point.lng, point.lat, point.speed, point.time));
        return "\"" + track + "\"";
    }

    /** The alarms after the one time up to the other, the latest first. */
    static Map<String, Object> alarms(Box box, long after, long until) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Point> trip : box.trips) {
            List<Point> points = recorded(trip, until);
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                int type = i == 0 ? 93 : point.speed > OVERSPEED && points.get(i - 1).speed <= OVERSPEED ? 6 : -1;
                if (type >= 0 && point.time > after)
                    rows.add(0, reply("type", type, "time", TIME.format(Instant.ofEpochMilli(point.time))));
            }
        }
        return reply("success", "true", "rows", rows);
    }

    /** The finished trips, the latest first. */
    static Map<String, Object> trips(Box box, long now) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Point> trip : box.trips) {
            Point begin = trip.get(0), end = trip.get(trip.size() - 1);
            if (end.time > now)
                continue;
            double km = kilometres(trip), hours = (end.time - begin.time) / 3_600_000.0;
            int maxSpeed = 0;
            for (Point point : trip)
                maxSpeed = Math.max(maxSpeed, point.speed);
            double average = km / hours;
            rows.add(0, reply("BeginTime", begin.time, "EndTime", end.time,
                    "btime", SHORT.format(Instant.ofEpochMilli(begin.time)), "etime", SHORT.format(Instant.ofEpochMilli(end.time)),
                    "distance", String.format(Locale.US, "%.1f", km), "driveTime", hours * 3600, "speed", String.valueOf(Math.round(average)),
                    "maxspeed", String.valueOf(maxSpeed), "fuelHKM", String.format(Locale.US, "%.1f", 5.5 + Math.pow(average - 60, 2) / 400),
                    "jsType", maxSpeed > OVERSPEED ? 0 : maxSpeed > 50 ? 1 : 2));
        }
        return reply("success", "true", "rows", rows);
    }

    static Map<String, Object> failure(String code, String describe) {
        return reply("success", "false", "errorCode", code, "errorDescribe", describe);
    }

    static Map<String, Object> reply(Object... keysAndValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            reply.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return reply;
    }
}
