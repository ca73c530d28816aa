package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in routes of the car shop: the cars for sale of stubs/data/sale_cars.json, grouped
 * by series, one car's detail, and the partner stores of stubs/data/showhalls.json near the user.
 */
public class ShopApi {
    /** Stores farther than this from the user's position are not near. */
    static final double NEAR_KM = 50;

    public static void register(Backend backend) {
        List<Map<String, Object>> cars = Replies.data("sale_cars");
        List<Map<String, Object>> stores = Replies.data("showhalls");
        backend.route("carOwner/car/list", r -> Replies.ok("data", bySeries(cars, null)));
        backend.route("carOwner/car/bySeriesId", r -> Replies.ok("data", bySeries(cars, r.get("seriesId"))));
        backend.route("carOwner/car/info", r -> {
            for (Map<String, Object> car : cars)
                if (id(car.get("id")).equals(r.get("id")))
                    return Replies.ok("data", car);
            return Replies.fail("该车辆已下架");
        });
        backend.route("carOwner/showhall/all", r -> {
            double lat, lon;
            try {
                lat = Double.parseDouble(r.get("userLatitude"));
                lon = Double.parseDouble(r.get("userLongitude"));
            } catch (NumberFormatException e) {
                return Replies.ok("data", stores);
            }
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> store : stores)
                if (km(lat, lon, store) <= NEAR_KM)
                    near.add(store);
            near.sort((a, b) -> Double.compare(km(lat, lon, a), km(lat, lon, b)));
            return Replies.ok("data", near);
        });
    }

    /** One group per series (in the order of the data), or only the given series. */
    static List<Map<String, Object>> bySeries(List<Map<String, Object>> cars, String seriesId) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> car : cars) {
            String series = id(car.get("seriesId"));
            if (seriesId != null && !series.equals(seriesId))
                continue;
            Map<String, Object> group = groups.computeIfAbsent(series, s -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("seriesId", car.get("seriesId"));
                g.put("carSeriesName", car.get("carSeriesName"));
                g.put("brandLogo", car.get("brandLogo"));
                g.put("carList", new ArrayList<>());
                return g;
            });
            ((List<Object>) group.get("carList")).add(car);
        }
        return new ArrayList<>(groups.values());
    }

    /** A number of the data files as the app sends it: 101.0 as "101". */
    static String id(Object value) {
        return value instanceof Double ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    /** Great-circle distance in km from the position to a store. */
    static double km(double lat, double lon, Map<String, Object> store) {
        double lat2 = Math.toRadians(Double.parseDouble((String) store.get("latitude")));
        double lon2 = Math.toRadians(Double.parseDouble((String) store.get("longitude")));
        double lat1 = Math.toRadians(lat), lon1 = Math.toRadians(lon);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
