// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The "mine" tab (ui/mine): profile, follows and blacklist, invitations, balances, bills and
 * withdrawals, phone change, identity and withdrawal account, feedback.
 */
final class MineApi {

    private MineApi() {
    }

    static void register(StubServer s) {
        s.route("/User/User/personalInformation", req -> {
            Row u = req.user();
            AccountApi.place(u, req.get("lat"), req.get("lng"));
            return AccountApi.account(u);
        });
        s.route("/User/User/edit", MineApi::edit);
        s.route("/User/Friend/follow", req -> {
            Row me = req.user();
            AccountApi.place(me, req.get("user_lat"), req.get("user_lng"));
            List<Row> out = new ArrayList<>();
            for (Row f : req.page(req.store.where("follows", "user_id", me.str("id")))) {
                Row u = req.store.user(f.str("other_user_id"));
                if (u != null) {
                    out.add(person(me, u).with("other_user_id", u.str("id")));
                }
            }
            return out;
        });
        s.route("/User/Friend/getBlacklist", req -> {
            Row me = req.user();
            AccountApi.place(me, req.get("user_lat"), req.get("user_lng"));
            List<Row> out = new ArrayList<>();
            for (Row b : req.page(req.store.where("blacklist", "user_id", me.str("id")))) {
                Row u = req.store.user(b.str("to_user_id"));
                if (u != null) {
                    out.add(person(me, u).with("to_user_id", u.str("id")));
                }
            }
            return out;
        });
        s.route("/User/User/inviteAwards", MineApi::inviteAwards);
        s.route("/User/User/getAccountMoney", req -> {
            Row u = req.user();
            return new Row().with("balance", Store.money(u.money("balance")))
                    .with("cash_balance", Store.money(u.money("cash_balance")))
                    .with("total_balance", Store.money(u.money("balance") + u.money("cash_balance")));
        });
        s.route("/User/User/getAccountDetails", req -> {
            Row u = req.user();
            String type = req.get("type", "0");
            List<Row> bills = new ArrayList<>();
            for (Row b : req.store.where("bills", "user_id", u.str("id"))) {
                if ("0".equals(type) || type.equals(b.str("type"))) {
                    bills.add(b);
                }
            }
            List<Row> out = new ArrayList<>();
            for (Row b : req.page(bills)) {
                out.add(new Row().with("admin_desc", b.str("content")).with("add_time", b.str("create_time"))
                        .with("money", b.str("money")).with("is_add", "-".equals(b.str("sign")) ? "2" : "1"));
            }
            return out;
        });
        s.route("/User/User/Withdrawal", req -> {
            Row u = req.user();
            checkWithdrawal(u, req.get("apply_money"));
            return new Reply("可以提现", Collections.emptyList());
        });
        s.route("/User/User/withdrawCash", MineApi::withdrawCash);
        s.route("/User/User/getWithdrawCashList", req -> {
            Row u = req.user();
            List<Row> out = new ArrayList<>();
            for (Row w : req.page(req.store.where("withdrawals", "user_id", u.str("id")))) {
                out.add(w.pick("id", "msg", "apply_time", "apply_money", "apply_status"));
            }
            return out;
        });
        s.route("/User/User/editPhone", req -> {
            Row u = req.user();
            String phone = req.need("user_phone", "请输入手机号");
            String code = req.need("verification_code", "请输入验证码");
            if (!phone.matches("\\d{11}")) {
                throw new ApiException("请输入正确的手机号");
            }
            Row other = req.store.userByPhone(phone);
            if (other != null && other != u) {
                throw new ApiException("该手机号已注册");
            }
            req.store.checkCode(phone, "3", code);
            u.put("user_phone", phone);
            u.put("user_name", phone);
            u.put("is_phone_att", "1");
            return new Reply("手机号修改成功", Collections.emptyList());
        });
        s.route("/User/User/getUserExpand", req -> {
            Row u = req.user();
            return u.pick("truename", "idcard", "photo_front", "photo_back", "is_status_att");
        });
        s.route("/User/User/updateUserExpand", req -> {
            Row u = req.user();
            String name = req.need("truename", "请输入真实姓名");
            String idcard = req.need("idcard", "请输入身份证号");
            String front = req.need("photo_front", "请上传身份证正面照");
            String back = req.need("photo_back", "请上传身份证反面照");
            if (!idcard.matches("\\d{17}[\\dXx]")) {
                throw new ApiException("请输入正确的身份证号");
            }
            u.with("truename", name).with("idcard", idcard.toUpperCase()).with("photo_front", front)
                    .with("photo_back", back).with("is_status_att", "2");
            req.store.notify(u.str("id"), "身份认证", "您的身份认证已通过");
            return new Reply("认证成功", Collections.emptyList());
        });
        s.route("/User/User/getUserBank", req -> req.user().pick("cardno", "user_real_name"));
        s.route("/User/User/editUserBank", req -> {
            Row u = req.user();
            String name = req.need("user_real_name", "请输入姓名");
            String account = req.need("cardno", "请输入支付宝账号");
            u.put("user_real_name", name);
            u.put("cardno", account);
            return new Reply("保存成功", Collections.emptyList());
        });
        s.route("/User/User/post_feedback_update", req -> {
            Row u = req.user();
            String content = req.need("content", "请输入反馈内容");
            if (content.length() > 200) {
                throw new ApiException("反馈内容不能超过200字");
            }
            req.store.insert("feedback", new Row().with("user_id", u.str("id")).with("content", content)
                    .with("create_time", Store.now()));
            return new Reply("感谢您的反馈", Collections.emptyList());
        });
    }

    /** Changes the fields sent non-empty: avatar URL, nickname, age, sex ("1" male, "2" female). */
    private static Object edit(Req req) throws ApiException {
        Row u = req.user();
        String logo = req.get("user_logo");
        String nick = req.get("user_nick_name");
        String age = req.get("user_age");
        String sex = req.get("user_sex");
        if (logo.isEmpty() && nick.isEmpty() && age.isEmpty() && sex.isEmpty()) {
            throw new ApiException("没有要修改的内容");
        }
        if (!nick.isEmpty() && nick.length() > 16) {
            throw new ApiException("昵称不能超过16个字");
        }
        if (!age.isEmpty() && (!age.matches("\\d{1,3}") || Integer.parseInt(age) < 1 || Integer.parseInt(age) > 120)) {
            throw new ApiException("年龄不正确");
        }
        if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
            throw new ApiException("性别不正确");
        }
        if (!logo.isEmpty()) {
            u.put("user_logo", logo);
            u.put("user_logo_thumb", logo);
        }
        if (!nick.isEmpty()) {
            u.put("user_nick_name", nick);
        }
        if (!age.isEmpty()) {
            u.put("user_age", String.valueOf(Integer.parseInt(age)));
        }
        if (!sex.isEmpty()) {
            u.put("user_sex", sex);
        }
        return new Reply("修改成功", Collections.emptyList());
    }

    private static Object inviteAwards(Req req) throws ApiException {
        Row u = req.user();
        Store store = req.store;
        String code = u.str("user_self_recommend_code");
        int count = store.where("users", "user_recommend_code", code).size();
        double award = inviteAward(store);
        Map<?, ?> invite = store.data("invite") instanceof Map ? (Map<?, ?>) store.data("invite") : Collections.emptyMap();
        return new Row().with("money", Store.money(count * award)).with("count", String.valueOf(count))
                .with("invite_awards", Store.money(award))
                .with("url", HomeApi.base + "/Home/Index/invite?recommend_code=" + code)
                .with("title", AccountApi.text(invite.get("title")))
                .with("content", AccountApi.text(invite.get("content")) + code);
    }

    /** The reward for one invited user (data.json "invite" → "award"). */
    static double inviteAward(Store store) {
        Object invite = store.data("invite");
        try {
            return invite instanceof Map ? Double.parseDouble(AccountApi.text(((Map<?, ?>) invite).get("award"))) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The checks before a withdrawal: an amount within the income balance, a pay password
     * (status -1 sends the app to set one) and an Alipay account (status 3 sends it to bind one).
     */
    private static double checkWithdrawal(Row u, String amount) throws ApiException {
        double money;
        try {
            money = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            throw new ApiException("请输入提现金额");
        }
        if (money <= 0) {
            throw new ApiException("请输入提现金额");
        }
        if (!"1".equals(u.str("is_pay_pwd"))) {
            throw new ApiException(-1, "您还未设置支付密码，是否去设置？");
        }
        if (u.str("cardno").isEmpty()) {
            throw new ApiException(3, "您还未绑定提现账户，是否去绑定？");
        }
        if (money > u.money("cash_balance")) {
            throw new ApiException("可提现余额不足");
        }
        return money;
    }

    private static Object withdrawCash(Req req) throws ApiException {
        Row u = req.user();
        double money = checkWithdrawal(u, req.get("apply_money"));
        String password = req.need("user_pay_pwd", "请输入支付密码");
        if (!password.equals(u.str("pay_password"))) {
            throw new ApiException("支付密码错误");
        }
        String account = u.str("cardno");
        req.store.credit(u.str("id"), "cash_balance", -money, "提现", "4");
        req.store.insert("withdrawals", new Row().with("user_id", u.str("id")).with("apply_money", Store.money(money))
                .with("apply_time", Store.now()).with("apply_status", "0")
                .with("msg", "提现到支付宝 " + u.str("user_real_name") + " " + account));
        req.store.notify(u.str("id"), "提现申请", "您申请提现" + Store.money(money) + "元，等待审核");
        return new Reply("提现申请已提交", Collections.emptyList());
    }

    /** A user as the follow and blacklist rows show them. */
    private static Row person(Row me, Row u) {
        return new Row().with("user_logo_thumb", u.str("user_logo_thumb")).with("user_nick_name", u.str("user_nick_name"))
                .with("user_address", u.str("user_address"))
                .with("distance", HomeApi.km(me, u.str("user_lat"), u.str("user_lng")))
                .with("user_sex", u.str("user_sex")).with("user_age", u.str("user_age"))
                .with("is_status_att", u.str("is_status_att"));
    }
}
