package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's users and sessions. A request carries userId and token
 * (Method.mapAddUserIdAndToken); a token is replaced at each login.
 */
public class Accounts {

    public static class User {
        public String userId;
        public String phone;
        public String password;
        public String nickName;
        public String avatar = defaultAvatar;
        public String token;
        public String openId;
    }

    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** The plain default avatar the backend serves, a new user's: stubs/data/video-cover.png, stored as an upload. */
    public static String defaultAvatar = "";

    public static User byPhone(String phone) {
        for (User user : USERS.values())
            if (user.phone.equals(phone))
                return user;
        return null;
    }

    public static synchronized User add(String phone, String password) {
        User user = new User();
        user.userId = String.valueOf(USERS.size() + 1);
        user.phone = phone;
        user.password = password;
        user.nickName = "车主" + phone.substring(phone.length() - 4);
        USERS.put(user.userId, user);
        return user;
    }

    /** Starts a new session of the user. */
    public static User login(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user;
    }

    /** The user whose session the request carries, or null. */
    public static User user(Backend.Request request) {
        User user = USERS.get(request.get("userId"));
        if (user == null || user.token == null || !user.token.equals(request.get("token")))
            return null;
        return user;
    }
}
