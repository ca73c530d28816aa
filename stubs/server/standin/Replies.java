package standin;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's answers ({respCode, respMsg, ...}) and its catalogue data files.
 */
public class Replies {

    /** respCode "0" with the given keys and values. */
    public static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("respCode", "0");
        reply.put("respMsg", "成功");
        for (int i = 0; i < keysAndValues.length; i += 2)
            reply.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return reply;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("respCode", "1");
        reply.put("respMsg", msg);
        return reply;
    }

    /** The session is not (or no longer) valid: the app logs out. */
    public static Map<String, Object> relogin() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("respCode", "1001");
        reply.put("respMsg", "请重新登录");
        return reply;
    }

    /** A list of records from stubs/data/NAME.json. */
    public static List<Map<String, Object>> data(String name) {
        Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
        try (InputStreamReader in = new InputStreamReader(Replies.class.getResourceAsStream("/stubs/" + name + ".json"), StandardCharsets.UTF_8)) {
            return Backend.GSON.fromJson(in, type);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data/" + name + ".json", e);
        }
    }

    /** One page of a list: page numbers start at 1. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    }
}
