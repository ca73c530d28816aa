package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in routes of the home tab: the new-car series (one per series of the cars for sale,
 * stubs/data/sale_cars.json) with the goods of stubs/data/home_goods.json, and the goods' clicks.
 */
public class HomeApi {
    /** Clicks per goods id. */
    public static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

    public static void register(Backend backend) {
        List<Map<String, Object>> goods = Replies.data("home_goods");
        List<Map<String, Object>> cars = Replies.data("sale_cars");
        backend.route("carOwner/home/info", r -> {
            List<Map<String, Object>> newCars = new ArrayList<>();
            for (Map<String, Object> series : ShopApi.bySeries(cars, null)) {
                Map<String, Object> newCar = new LinkedHashMap<>();
                newCar.put("seriesId", series.get("seriesId"));
                newCar.put("title", series.get("carSeriesName"));
                newCars.add(newCar);
            }
            Map<String, Object> carGoods = new LinkedHashMap<>();
            carGoods.put("list", goods);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("newCars", newCars);
            data.put("carGoods", carGoods);
            return Replies.ok("data", data);
        });
        backend.route("carOwner/home/goodsClick", r -> {
            for (Map<String, Object> item : goods)
                if (ShopApi.id(item.get("id")).equals(r.get("goodsId")))
                    return Replies.ok("clicks", CLICKS.merge(r.get("goodsId"), 1, Integer::sum));
            return Replies.fail("商品不存在");
        });
    }
}
