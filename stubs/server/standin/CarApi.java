package standin;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in routes of the owners' cars: each user's car records (kept in memory), the car
 * catalogue of stubs/data/car_brands.json (brands, makers with their series, models with a guide
 * price in hundredths of 万元), the violations of stubs/data/violations.json by plate, and the
 * valuation of a car from its model's guide price and its age.
 */
public class CarApi {

    /** One car of a user. isHaveObd is set while an OBD box is bound to it (ObdApi). */
    public static class Car {
        public int userCarId;
        public String userId;
        public String carType, carNo, registerTime, licenseTime, vinNo, engineNo, drivingLicense;
        public int isHaveObd;
        public int valuation;
    }

    public static final List<Car> CARS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    static final String[] FIELDS = {"carType", "carNo", "registerTime", "licenseTime", "vinNo", "engineNo", "drivingLicense"};

    /** The car of the user with that id, or null. */
    public static Car car(Accounts.User user, String userCarId) {
        for (Car car : CARS)
            if (car.userId.equals(user.userId) && String.valueOf(car.userCarId).equals(userCarId))
                return car;
        return null;
    }

    public static void register(Backend backend) {
        List<Map<String, Object>> brands = Replies.data("car_brands");
        List<Map<String, Object>> violations = Replies.data("violations");

        backend.userRoute("QryUserCarList", (r, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car car : CARS)
                if (car.userId.equals(user.userId))
                    list.add(record(car, brands));
            return Replies.ok("userCarList", list);
        });
        backend.userRoute("AddUserCar", (r, user) -> {
            for (String field : FIELDS)
                if (r.get(field).isEmpty())
                    return Replies.fail("缺少" + field);
            for (Car other : CARS)
                if (other.userId.equals(user.userId) && other.carNo.equalsIgnoreCase(r.get("carNo")))
                    return Replies.fail("该车辆已添加");
            Car car = new Car();
            car.userCarId = NEXT_ID.getAndIncrement();
            car.userId = user.userId;
            fill(car, r);
            CARS.add(car);
            return Replies.ok("respMsg", "添加成功", "userCarId", car.userCarId);
        });
        backend.userRoute("QryUserCarInfo", (r, user) -> {
            Car car = car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            Map<String, Object> reply = Replies.ok();
            reply.putAll(record(car, brands));
            reply.put("registerTime", car.registerTime);
            reply.put("licenseTime", car.licenseTime);
            reply.put("vinNo", car.vinNo);
            reply.put("engineNo", car.engineNo);
            reply.put("drivingLicense", car.drivingLicense);
            return reply;
        });
        backend.userRoute("ModUserCarInfo", (r, user) -> {
            Car car = car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            for (String field : FIELDS)
                if (r.get(field).isEmpty())
                    return Replies.fail("缺少" + field);
            fill(car, r);
            return Replies.ok("respMsg", "修改成功");
        });
        backend.userRoute("DeleteUserCar", (r, user) -> {
            Car car = car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            if (car.isHaveObd != 0)
                return Replies.fail("该车辆已绑定OBD设备,请先删除OBD设备");
            CARS.remove(car);
            return Replies.ok("respMsg", "删除成功");
        });

        backend.route("QryJsCarListOne", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> brand : brands)
                list.add(without(brand, "jsCarListSeries"));
            return Replies.ok("jsCarList", list);
        });
        backend.route("QryJsCarListTwo", r -> {
            for (Map<String, Object> brand : brands)
                if (ShopApi.id(brand.get("jsCarId")).equals(r.get("jsCarId"))) {
                    List<Map<String, Object>> makers = new ArrayList<>();
                    for (Map<String, Object> maker : list(brand, "jsCarListSeries")) {
                        List<Map<String, Object>> series = new ArrayList<>();
                        for (Map<String, Object> one : list(maker, "jsCarListType"))
                            series.add(without(one, "jsCarListTypeDetail"));
                        Map<String, Object> copy = new LinkedHashMap<>(maker);
                        copy.put("jsCarListType", series);
                        makers.add(copy);
                    }
                    return Replies.ok("jsCarListSeries", makers);
                }
            return Replies.fail("暂无该品牌");
        });
        backend.route("QryJsCarListThree", r -> {
            for (Map<String, Object> series : allSeries(brands))
                if (ShopApi.id(series.get("jsCarId")).equals(r.get("jsCarId")))
                    return Replies.ok("jsCarListTypeDetail", list(series, "jsCarListTypeDetail"));
            return Replies.fail("暂无该车系");
        });

        backend.userRoute("QryViolationList", (r, user) -> {
            Car car = car(user, r.get("userCarId"));
            if (car == null)
                return Replies.fail("车辆不存在");
            List<Map<String, Object>> lists = new ArrayList<>();
            for (Map<String, Object> violation : violations)
                if (car.carNo.equalsIgnoreCase((String) violation.get("carNo")))
                    lists.add(violation);
            return Replies.ok("lists", lists);
        });
        backend.userRoute("CarValuation", (r, user) -> {
            Car car = car(user, r.get("userCarId"));
            if (car == null || !"1".equals(r.get("status")))
                return Replies.fail("车辆不存在");
            Map<String, Object> model = model(car.carType, brands);
            if (model == null)
                return Replies.fail("暂无该车型的估值数据");
            long years = 0;
            try {
                years = Math.max(0, ChronoUnit.YEARS.between(LocalDate.parse(car.registerTime), LocalDate.now()));
            } catch (Exception e) {
                // no register date: valued as new
            }
            car.valuation = (int) Math.round(((Double) model.get("price")) * Math.pow(0.85, years));
            return Replies.ok("respMsg", "估值成功", "valuation", car.valuation);
        });
    }

    static void fill(Car car, Backend.Request r) {
        car.carType = r.get("carType");
        car.carNo = r.get("carNo");
        car.registerTime = r.get("registerTime");
        car.licenseTime = r.get("licenseTime");
        car.vinNo = r.get("vinNo");
        car.engineNo = r.get("engineNo");
        car.drivingLicense = r.get("drivingLicense");
    }

    /** A car as the lists show it, with the logo of the brand its type names. */
    static Map<String, Object> record(Car car, List<Map<String, Object>> brands) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userCarId", car.userCarId);
        record.put("isHaveObd", car.isHaveObd);
        record.put("carNo", car.carNo);
        record.put("name", car.carType);
        record.put("logo", "");
        for (Map<String, Object> brand : brands)
            if (car.carType.contains((String) brand.get("name")))
                record.put("logo", brand.get("logo"));
        record.put("valuation", car.valuation);
        return record;
    }

    /** The catalogue model that a car type names: its series and model name, else its series' first model. */
    static Map<String, Object> model(String carType, List<Map<String, Object>> brands) {
        for (Map<String, Object> series : allSeries(brands))
            if (carType.contains((String) series.get("name"))) {
                List<Map<String, Object>> models = list(series, "jsCarListTypeDetail");
                for (Map<String, Object> model : models)
                    if (carType.contains((String) model.get("name")))
                        return model;
                return models.get(0);
            }
        return null;
    }

    static List<Map<String, Object>> allSeries(List<Map<String, Object>> brands) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> brand : brands)
            for (Map<String, Object> maker : list(brand, "jsCarListSeries"))
                all.addAll(list(maker, "jsCarListType"));
        return all;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        return (List<Map<String, Object>>) map.get(key);
    }

    static Map<String, Object> without(Map<String, Object> map, String key) {
        Map<String, Object> copy = new LinkedHashMap<>(map);
        copy.remove(key);
        return copy;
    }
}
