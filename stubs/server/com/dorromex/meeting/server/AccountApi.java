// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Accounts: log in, SMS codes, register, password and pay-password resets, and the skills and needs
 * chosen after registering (ui/login, ui/mine/setting). The "users" table is kept here; see
 * /work/server-tables.md for its keys.
 */
final class AccountApi {

    /** The JSON names of the app's account bean (ui/login/LoginBean), kept in MMKV "userInfo". */
    static final String[] ACCOUNT_KEYS = {"auth_money", "balance", "cash_balance", "is_phone_att", "is_status_att",
            "is_zfb_att", "is_wx_att", "is_pay_pwd", "token", "user_account_status", "user_age", "user_address",
            "user_create_time", "user_id", "user_lastlogin_ip", "user_lastlogin_time", "user_lat", "user_lng",
            "user_logo", "user_logo_thumb", "user_nick_name", "user_name", "user_phone", "user_recommend_code",
            "is_server", "user_login_type", "user_self_recommend_code", "user_sex", "serves"};

    private AccountApi() {
    }

    static void register(StubServer s) {
        s.route("/User/Public/post_login", AccountApi::login);
        s.route("/User/Public/post_register_message", AccountApi::sendCode);
        s.route("/User/Public/post_register", AccountApi::registerUser);
        s.route("/User/Public/post_reset_password", AccountApi::resetPassword);
        s.route("/Api/User/serve_name", req -> {
            req.user();
            List<Row> out = new ArrayList<>();
            for (Row c : subCategories(req.store)) {
                out.add(c.pick("id", "name"));
            }
            return out;
        });
        s.route("/Api/Task/personalSkills", req -> {
            Row u = req.user();
            u.put("serves", chosen(req));
            u.put("is_server", 1);
            return Collections.emptyList();
        });
        s.route("/Api/Task/addRequirement", req -> {
            Row u = req.user();
            u.put("needs", chosen(req));
            place(u, req.get("lat"), req.get("lng"));
            return Collections.emptyList();
        });
    }

    /** The account as the app keeps it: every LoginBean field, "serves" a list and "is_server" an int. */
    static Row account(Row u) {
        Row out = u.pick(ACCOUNT_KEYS);
        out.put("is_server", u.num("is_server"));
        out.put("serves", u.get("serves") == null ? new ArrayList<>() : u.get("serves"));
        return out;
    }

    /** Keeps the position a request sent as the user's last known one. */
    static void place(Row u, String lat, String lng) {
        if (!lat.isEmpty() && !lng.isEmpty()) {
            u.put("user_lat", lat);
            u.put("user_lng", lng);
        }
    }

    private static Object login(Req req) throws ApiException {
        String phone = req.need("user_phone", "请输入手机号");
        String password = req.need("user_password", "请输入密码");
        Row u = req.store.userByPhone(phone);
        if (u == null) {
            throw new ApiException("该手机号未注册");
        }
        if (!password.equals(u.str("password"))) {
            throw new ApiException("密码错误");
        }
        if (u.str("token").isEmpty()) {
            req.store.newToken(u);
        }
        u.put("user_lastlogin_time", Store.now());
        u.put("user_lastlogin_ip", "127.0.0.1");
        place(u, req.get("user_lat"), req.get("user_lng"));
        return account(u);
    }

    /** code_type 0 register, 1 login-password reset, 2 pay password, 3 a phone to bind or verify. */
    private static Object sendCode(Req req) throws ApiException {
        String phone = req.need("user_phone", "请输入手机号");
        if (!phone.matches("\\d{11}")) {
            throw new ApiException("请输入正确的手机号");
        }
        String type = req.get("code_type");
        boolean known = req.store.userByPhone(phone) != null;
        switch (type) {
            case "0":
                if (known) {
                    throw new ApiException("该手机号已注册");
                }
                break;
            case "3":
                // A phone to bind or verify (the sender is not known here): the account's own phone may be
                // verified, and editPhone refuses a phone of another account.
                break;
            case "1":
            case "2":
                if (!known) {
                    throw new ApiException("该手机号未注册");
                }
                break;
            default:
                throw new ApiException("验证码类型错误");
        }
        req.store.sendCode(phone, type);
        return new Reply("验证码已发送", Collections.emptyList());
    }

    private static Object registerUser(Req req) throws ApiException {
        Store store = req.store;
        String phone = req.need("user_phone", "请输入手机号");
        String code = req.need("verification_code", "请输入验证码");
        String password = req.need("user_password", "请输入密码");
        if (store.userByPhone(phone) != null) {
            throw new ApiException("该手机号已注册");
        }
        if (password.length() < 6) {
            throw new ApiException("密码至少6位");
        }
        String recommend = req.get("user_recommend_code", req.get("recommend_code"));
        Row inviter = recommend.isEmpty() ? null : store.find("users", "user_self_recommend_code", recommend);
        if (!recommend.isEmpty() && inviter == null) {
            throw new ApiException("邀请码不存在");
        }
        store.checkCode(phone, "0", code);
        Row u = store.insert("users", new Row());
        u.with("user_id", u.str("id")).with("user_phone", phone).with("password", password)
                .with("pay_password", "").with("is_pay_pwd", "0").with("token", "")
                .with("balance", Store.money(0)).with("cash_balance", Store.money(0))
                .with("auth_money", verifyAmount(store))
                .with("is_phone_att", "0").with("is_status_att", "0").with("is_zfb_att", "0").with("is_wx_att", "0")
                .with("user_account_status", "1").with("user_login_type", "1")
                .with("user_nick_name", "用户" + phone.substring(phone.length() - 4)).with("user_name", phone)
                .with("user_logo", "").with("user_logo_thumb", "").with("user_sex", "0").with("user_age", "")
                .with("user_address", "").with("user_lat", "").with("user_lng", "")
                .with("user_create_time", Store.now()).with("user_lastlogin_time", "").with("user_lastlogin_ip", "")
                .with("user_self_recommend_code", newRecommendCode(store))
                .with("user_recommend_code", inviter == null ? "" : recommend)
                .with("is_server", 0).with("serves", new ArrayList<Row>()).with("needs", new ArrayList<Row>())
                .with("truename", "").with("idcard", "").with("photo_front", "").with("photo_back", "")
                .with("user_real_name", "").with("cardno", "");
        if (inviter != null) {
            double award = MineApi.inviteAward(store);
            if (award > 0) {
                store.credit(inviter.str("id"), "cash_balance", award, "邀请好友奖励", "1");
            }
            store.notify(inviter.str("id"), "邀请成功", "您邀请的好友" + u.str("user_nick_name") + "已注册成功");
        }
        return new Reply("注册成功", Collections.emptyList());
    }

    /** type 1: login password (needs the code_type 1 code); type 2: pay password (the code only when changing). */
    private static Object resetPassword(Req req) throws ApiException {
        Store store = req.store;
        String type = req.get("type");
        String phone = req.need("user_phone", "请输入手机号");
        String password = req.need("user_password", "请输入密码");
        String again = req.need("user_repassword", "请输入确认密码");
        if (!password.equals(again)) {
            throw new ApiException("两次输入的密码不一致");
        }
        Row u = store.userByPhone(phone);
        if (u == null) {
            throw new ApiException("该手机号未注册");
        }
        if ("1".equals(type)) {
            if (password.length() < 6) {
                throw new ApiException("密码至少6位");
            }
            store.checkCode(phone, "1", req.need("verification_code", "请输入验证码"));
            u.put("password", password);
            return new Reply("密码修改成功", Collections.emptyList());
        }
        if ("2".equals(type)) {
            if (!password.matches("\\d{6}")) {
                throw new ApiException("支付密码为6位数字");
            }
            if (!u.str("pay_password").isEmpty()) {
                store.checkCode(phone, "2", req.need("verification_code", "请输入验证码"));
            }
            u.put("pay_password", password);
            u.put("is_pay_pwd", "1");
            return new Reply("支付密码设置成功", Collections.emptyList());
        }
        throw new ApiException("类型错误");
    }

    /** The sub-categories of the chosen serve_type_ids, as {serve_type_id, serve_type_name}. */
    private static List<Row> chosen(Req req) throws ApiException {
        String ids = req.need("serve_type_ids", "请选择服务技能");
        List<Row> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            Row c = subCategory(req.store, id.trim());
            if (c == null) {
                throw new ApiException("服务技能不存在");
            }
            out.add(new Row().with("serve_type_id", c.str("id")).with("serve_type_name", c.str("name")));
        }
        return out;
    }

    /** Every sub-category of data.json "categories": {id, name, parent (the category's name)}. */
    static List<Row> subCategories(Store store) {
        List<Row> out = new ArrayList<>();
        Object cats = store.data("categories");
        if (cats instanceof List) {
            for (Object c : (List<?>) cats) {
                Map<?, ?> cat = (Map<?, ?>) c;
                Object next = cat.get("next_serve");
                if (next instanceof List) {
                    for (Object n : (List<?>) next) {
                        Map<?, ?> sub = (Map<?, ?>) n;
                        out.add(new Row().with("id", text(sub.get("id"))).with("name", text(sub.get("name")))
                                .with("parent", text(cat.get("name"))));
                    }
                }
            }
        }
        return out;
    }

    static Row subCategory(Store store, String id) {
        for (Row c : subCategories(store)) {
            if (c.str("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** A value of data.json as text; whole numbers lose Gson's ".0". */
    static String text(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : String.valueOf(v);
    }

    static String verifyAmount(Store store) {
        String v = text(store.data("verify_amount"));
        try {
            return Store.money(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            return Store.money(0.01);
        }
    }

    private static String newRecommendCode(Store store) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        Random random = new Random();
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (store.find("users", "user_self_recommend_code", b.toString()) == null) {
                return b.toString();
            }
        }
    }
}
