package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in routes of the account: SMS codes, register, logins, forgotten password, change
 * of phone and password, WeChat login with phone binding, nickname and avatar, and the messages
 * pushed to a user. The SMS gateway is stood in for by the console: each code is printed there.
 * WeChat's sign-in service is not rebuilt: the authorisation code that WeChat hands the app stands
 * for the WeChat account itself (its openid).
 * SMS status: 4 register, 5 change of phone (the new phone), 6 forgotten password, 7 login,
 * 8 WeChat binding.
 */
public class AccountApi {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, String> WECHAT_PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger WECHAT_IDS = new AtomicInteger(100000);
    private static final Map<String, List<Map<String, Object>>> PUSHES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void register(Backend backend) throws Exception {
        Accounts.defaultAvatar = backend.store(VideoApi.file("video-cover.png"), ".png");
        backend.route("UserAcquirePhoneCode", r -> {
            String phone = r.get("phone"), status = r.get("status");
            if (!phone.matches("1[3-9]\\d{9}"))
                return Replies.fail("手机号格式不正确");
            Accounts.User user = Accounts.byPhone(phone);
            if ((status.equals("4") || status.equals("5")) && user != null)
                return Replies.fail("该手机号已注册");
            if ((status.equals("6") || status.equals("7")) && user == null)
                return Replies.fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(status + ":" + phone, code);
            System.out.println("SMS to " + phone + ": 您的验证码是" + code);
            return Replies.ok();
        });
        backend.route("UserVerificationCode", r -> {
            String key = r.get("status") + ":" + r.get("phone");
            // The code stays good: the app checks it again before each try of the step it verifies.
            if (!r.get("code").equals(CODES.get(key)))
                return Replies.fail("验证码错误");
            VERIFIED.add(key);
            return Replies.ok();
        });
        backend.route("UserRegister", r -> {
            if (!VERIFIED.remove("4:" + r.get("phone")))
                return Replies.fail("请先验证手机号");
            if (Accounts.byPhone(r.get("phone")) != null)
                return Replies.fail("该手机号已注册");
            Accounts.User user = Accounts.add(r.get("phone"), r.get("password"));
            push(user, "注册成功", "欢迎使用车主生活，您的账号" + user.phone + "已注册");
            return Replies.ok();
        });
        backend.route("UserForgetPassword", r -> {
            Accounts.User user = Accounts.byPhone(r.get("phone"));
            if (!VERIFIED.remove("6:" + r.get("phone")) || user == null)
                return Replies.fail("请先验证手机号");
            user.password = r.get("password");
            push(user, "密码已重置", "您的登录密码已通过短信验证重置");
            return Replies.ok();
        });
        backend.route("UserPasswordLogin", r -> {
            Accounts.User user = Accounts.byPhone(r.get("phone"));
            if (user == null || !user.password.equals(r.get("password")))
                return Replies.fail("手机号或密码错误");
            return loginReply(user);
        });
        backend.route("UserCodeLogin", r -> {
            Accounts.User user = Accounts.byPhone(r.get("phone"));
            if (user == null)
                return Replies.fail("该手机号未注册");
            if (!check(r.get("status") + ":" + r.get("phone"), r.get("code")))
                return Replies.fail("验证码错误");
            return loginReply(user);
        });
        backend.userRoute("UserModPassword", (r, user) -> {
            if (!user.password.equals(r.get("originalPassword")))
                return Replies.fail("原密码错误");
            user.password = r.get("newPassword");
            push(user, "密码已修改", "您的登录密码已修改");
            return Replies.ok();
        });
        backend.userRoute("UserModPhone", (r, user) -> {
            if (!user.password.equals(r.get("password")))
                return Replies.fail("密码错误");
            if (!VERIFIED.remove("5:" + r.get("newPhone")))
                return Replies.fail("请先验证新手机号");
            if (Accounts.byPhone(r.get("newPhone")) != null)
                return Replies.fail("该手机号已注册");
            user.phone = r.get("newPhone");
            push(user, "手机号已更换", "您的账号已绑定新手机号" + user.phone);
            return Replies.ok();
        });
        backend.route("UserWechatLogin", r -> {
            // The same code logs in again each time it is sent here, whereas a code from WeChat's
            // sign-in can be exchanged only once.
            String openId = r.get("code");
            if (openId.isEmpty())
                return Replies.fail("微信授权失败");
            for (Accounts.User user : Accounts.USERS.values())
                if (openId.equals(user.openId)) {
                    Accounts.login(user);
                    return Replies.ok("isNeedBind", false, "id", Integer.parseInt(user.userId), "phone", user.phone, "token", user.token);
                }
            int id = WECHAT_IDS.incrementAndGet();
            WECHAT_PENDING.put(id, openId);
            return Replies.ok("isNeedBind", true, "id", id);
        });
        backend.route("WechatLoginBindPhone", r -> {
            String phone = r.get("phone");
            if (!VERIFIED.contains("8:" + phone))
                return Replies.fail("请先验证手机号");
            String openId = WECHAT_PENDING.get(r.getInt("id", -1));
            if (openId == null)
                return Replies.fail("微信授权已失效，请重新登录");
            Accounts.User user = Accounts.byPhone(phone);
            if (user == null)
                user = Accounts.add(phone, r.get("password"));
            else if (!user.password.equals(r.get("password")))
                return Replies.fail("密码错误");
            VERIFIED.remove("8:" + phone);
            WECHAT_PENDING.remove(r.getInt("id", -1));
            user.openId = openId;
            push(user, "微信已绑定", "您的账号已绑定微信，下次可直接用微信登录");
            return loginReply(user);
        });
        backend.userRoute("MyFavorite", (r, user) -> {
            return Replies.ok("avatar", user.avatar, "nickName", user.nickName);
        });
        backend.userRoute("AddUserNick", (r, user) -> {
            if (r.get("nickName").trim().isEmpty())
                return Replies.fail("昵称不能为空");
            user.nickName = r.get("nickName").trim();
            user.avatar = r.get("avatar");
            return Replies.ok();
        });
        backend.userRoute("QryPushList", (r, user) -> {
            List<Map<String, Object>> pushes = PUSHES.getOrDefault(user.userId, new ArrayList<>());
            synchronized (pushes) {
                return Replies.ok("pushList", new ArrayList<>(Replies.page(pushes, r.getInt("currentPage", 1), r.getInt("pageSize", 10))),
                        "total", pushes.size());
            }
        });
    }

    /** The last SMS code sent to the phone for the status, as the console shows it. */
    public static String code(String phone, String status) {
        return CODES.get(status + ":" + phone);
    }

    /** Pushes a message to the user; the newest comes first in QryPushList. */
    public static void push(Accounts.User user, String title, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("title", title);
        message.put("content", content);
        message.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        List<Map<String, Object>> pushes = PUSHES.computeIfAbsent(user.userId, k -> new ArrayList<>());
        synchronized (pushes) {
            pushes.add(0, message);
        }
    }

    /** A code is good once: a wrong one leaves it, a right one is used up. */
    private static boolean check(String key, String code) {
        return !code.isEmpty() && CODES.remove(key, code);
    }

    private static Map<String, Object> loginReply(Accounts.User user) {
        Accounts.login(user);
        return Replies.ok("userId", user.userId, "token", user.token);
    }
}
