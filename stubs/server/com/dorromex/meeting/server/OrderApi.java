// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Requirements and orders: the pre-check (Task/immediately), publishing a requirement or booking a provider
 * (ServiceItem/theSearch), the requester's lists and choices (requirement, someServe, thePerson, payMoney type 2,
 * orderDel), the provider's side (serviceHall, payMoney type 1, myServeOrder, affirm), appraisals and reports.
 * Deposits and price differences move between balances only through Store.credit; each step leaves a notice
 * for the other side.
 *
 * Requirement status: "1" open (nobody chosen), "2" settled (a provider chosen), "3" expired.
 * Order status (as the screens show): "1" waiting for the requester's choice, "2" chosen, "3" under appeal,
 * "7" in service, "4" to evaluate, "5" done, "6" expired.
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(StubServer s) {
        s.route("/Api/Task/immediately", OrderApi::immediately);
        s.route("/Api/ServiceItem/theSearch", OrderApi::theSearch);
        s.route("/Api/Task/requirement", OrderApi::requirement);
        s.route("/Api/User/orderDel", OrderApi::orderDel);
        s.route("/Api/Task/someServe", OrderApi::someServe);
        s.route("/Api/Task/thePerson", req -> {
            Row u = req.user();
            update(req.store);
            Row order = waitingOrder(req, u);
            if (order.money("price_differences") > 0) {
                throw new ApiException("请先支付差价");
            }
            choose(req.store, order);
            return new Reply("选择成功", new ArrayList<>());
        });
        s.route("/Api/Task/payMoney", OrderApi::payMoney);
        s.route("/Api/Report/appraise", OrderApi::appraise);
        s.route("/Api/Report/submit_report", OrderApi::submitReport);
        s.route("/Api/Task/serviceHall", OrderApi::serviceHall);
        s.route("/Api/Task/myServeOrder", OrderApi::myServeOrder);
        s.route("/Api/Task/affirm", OrderApi::affirm);
    }

    // ---------------------------------------------------------------- pre-check and publishing

    /**
     * type 3: publishing a requirement or booking (money = the deposit); 2: paying the price difference of
     * order `id`; 1: accepting requirement `task_id` with an equal deposit. Status 1 = go on (ask the pay
     * password), 2 = balance too low, -1 = no pay password, 0 = refused with info.
     */
    private static Object immediately(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String type = req.get("type");
        double money = req.getDouble("money", -1);
        if ("1".equals(type)) {
            Row task = openTaskFor(req.store, req.get("task_id"), u);
            money = task.money("subscription");
        } else if ("2".equals(type)) {
            Row order = waitingOrder(req, u);
            money = order.money("price_differences");
        } else if ("3".equals(type)) {
            Row skill = req.get("task_id").isEmpty() ? null : req.store.find("skills", "id", req.get("task_id"));
            if (skill != null && skill.str("user_id").equals(u.str("id"))) {
                throw new ApiException("不能预约自己");
            }
            if (money <= 0) {
                throw new ApiException("请选择订金");
            }
        } else {
            throw new ApiException("参数错误");
        }
        if (!hasPayPassword(u)) {
            throw new ApiException(-1, "请设置支付密码");
        }
        if (u.money("balance") < money) {
            throw new ApiException(2, "余额不足，请充值");
        }
        return new Reply("可以支付", new ArrayList<>());
    }

    /** type 1: a requirement for the service hall; type 2: a booking of provider friend_id. Takes the deposit. */
    private static Object theSearch(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String type = req.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiException("参数错误");
        }
        String typeId = req.need("serve_type_id", "请选择服务项目");
        Map<String, Object> sub = PublishApi.category(req.store, typeId);
        if (sub == null) {
            throw new ApiException("该服务项目不存在");
        }
        Row friend = null;
        if ("2".equals(type)) {
            friend = req.store.user(req.need("friend_id", "请选择服务者"));
            if (friend == null) {
                throw new ApiException("服务者不存在");
            }
            if (friend.str("id").equals(u.str("id"))) {
                throw new ApiException("不能预约自己");
            }
        }
        double deposit = req.getDouble("subscription", 0);
        if (deposit <= 0) {
            throw new ApiException("请选择订金");
        }
        String start = req.need("start_time", "请选择开始时间");
        String end = req.need("end_time", "请选择结束时间");
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            throw new ApiException("时间格式错误");
        }
        if (s.before(new Date(System.currentTimeMillis() - 60_000))) {
            throw new ApiException("开始时间不能早于当前时间");
        }
        if (!e.after(s)) {
            throw new ApiException("结束时间必须晚于开始时间");
        }
        checkPay(u, req.get("user_pay_pwd"), deposit);
        Row task = req.store.insert("requirements", new Row().with("user_id", u.str("id")).with("type", type)
                .with("friend_id", friend == null ? "" : friend.str("id")).with("serve_type_id", typeId)
                .with("serve_type_name", String.valueOf(sub.get("name"))).with("subscription", Store.money(deposit))
                .with("start_time", start).with("end_time", end).with("demo", req.get("demo"))
                .with("address", req.get("address")).with("sign", "1".equals(req.get("sign")) ? "1" : "0")
                .with("lat", req.get("lat")).with("lng", req.get("lng")).with("add_time", Store.now())
                .with("time_out", start).with("status", "1").with("chosen_order", "").with("hidden_requester", "0"));
        req.store.credit(u.str("id"), "balance", -deposit,
                ("2".equals(type) ? "预约" : "发布需求") + task.str("serve_type_name") + "支付订金", "3");
        if (friend != null) {
            req.store.notify(friend.str("id"), "您有新的预约", nick(u) + "预约了您的" + task.str("serve_type_name")
                    + "服务(" + start + "至" + end + "),订金" + task.str("subscription") + "元,请到服务大厅应邀");
        }
        return new Reply("2".equals(type) ? "预约成功" : "发布成功", new ArrayList<>());
    }

    // ---------------------------------------------------------------- the requester's side

    /** My requirements: type 0 all, 1 not settled, 2 settled, 3 expired; each with its invitees. */
    private static Object requirement(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String type = req.get("type", "0");
        int unseen = 0;
        List<Row> mine = req.store.where("requirements", "user_id", u.str("id"));
        List<Row> out = new ArrayList<>();
        for (Row t : mine) {
            if ("1".equals(t.str("hidden_requester"))) {
                continue;
            }
            List<Row> people = new ArrayList<>();
            for (Row o : orders(req.store, t)) {
                if ("1".equals(t.str("status")) && "0".equals(o.str("is_look"))) {
                    unseen++;
                }
                if (t.str("chosen_order").isEmpty() || t.str("chosen_order").equals(o.str("id"))) {
                    Row p = req.store.user(o.str("serve_user_id"));
                    people.add(new Row().with("order_status", o.str("order_status")).with("serve_user_id", o.str("serve_user_id"))
                            .with("orderid", o.str("id")).with("is_look", o.str("is_look"))
                            .with("user_logo_thumb", p == null ? "" : p.str("user_logo_thumb")));
                }
            }
            if (!"0".equals(type) && !type.equals(t.str("status"))) {
                continue;
            }
            out.add(new Row().with("id", t.str("id")).with("serve_type_id", t.str("serve_type_id"))
                    .with("serve_type_name", t.str("serve_type_name")).with("status", t.str("status"))
                    .with("start_time", t.str("start_time")).with("end_time", t.str("end_time"))
                    .with("time_out", t.str("time_out"))
                    .with("is_exceed", "3".equals(t.str("status")) && t.str("chosen_order").isEmpty() ? 1 : 0)
                    .with("serve_start_time", t.str("start_time")).with("serve_end_time", t.str("end_time"))
                    .with("address", t.str("address")).with("all_people", people));
        }
        for (Row r : out) {
            r.put("all_count", unseen);
        }
        return req.page(out);
    }

    /** The invitee card: serve_user_id's order on my requirement task_id, with distance and badges. */
    private static Object someServe(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        Row task = req.store.find("requirements", "id", req.need("task_id", "参数错误"));
        if (task == null || !task.str("user_id").equals(u.str("id"))) {
            throw new ApiException("需求不存在");
        }
        Row order = null;
        for (Row o : orders(req.store, task)) {
            if (o.str("serve_user_id").equals(req.get("serve_user_id"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiException("应邀者不存在");
        }
        order.put("is_look", "1");
        Row p = req.store.user(order.str("serve_user_id"));
        Row skill = PublishApi.skillOf(req.store, order.str("serve_user_id"), task.str("serve_type_id"));
        String lat = p.str("user_lat").isEmpty() ? order.str("lat") : p.str("user_lat");
        String lng = p.str("user_lng").isEmpty() ? order.str("lng") : p.str("user_lng");
        String km = Store.distance(pos(req, "lat"), pos(req, "lng"), lat, lng);
        boolean chosen = order.str("id").equals(task.str("chosen_order"));
        Row out = p.pick("user_logo", "user_nick_name", "user_logo_thumb", "user_sex", "user_age", "is_zfb_att",
                "is_phone_att", "is_status_att");
        out.with("order_status", order.str("order_status")).with("serve_type_id", task.str("serve_type_id"))
                .with("id", order.str("id")).with("service_money", order.str("service_money"))
                .with("service_details", skill == null ? "" : skill.str("service_details"))
                .with("user_phone", chosen ? p.str("user_phone") : "")
                .with("distance", km.isEmpty() ? "" : km + "km")
                .with("price_differences", chosen ? "0.00" : order.str("price_differences"))
                .with("lat", lat).with("lng", lng).with("invitation_time", order.str("invitation_time"));
        return out;
    }

    /**
     * type 1: a provider accepts requirement task_id, paying a deposit equal to the requester's;
     * type 2: the requester pays the price difference of order id and so chooses its provider.
     */
    private static Object payMoney(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String type = req.get("type");
        if ("1".equals(type)) {
            Row task = openTaskFor(req.store, req.get("task_id"), u);
            double deposit = task.money("subscription");
            checkPay(u, req.get("user_pay_pwd"), deposit);
            Row skill = PublishApi.skillOf(req.store, u.str("id"), task.str("serve_type_id"));
            double price = skill == null ? deposit : price(skill, task);
            Row order = req.store.insert("orders", new Row().with("task_id", task.str("id"))
                    .with("user_id", task.str("user_id")).with("serve_user_id", u.str("id")).with("order_status", "1")
                    .with("subscription", Store.money(deposit)).with("service_money", Store.money(price))
                    .with("price_differences", Store.money(Math.max(0, price - deposit))).with("paid_difference", "0.00")
                    .with("is_look", "0").with("lat", req.get("lat")).with("lng", req.get("lng"))
                    .with("invitation_time", Store.now()).with("affirm_time", "").with("appeal_from", "")
                    .with("hidden_provider", "0"));
            req.store.credit(u.str("id"), "balance", -deposit, "应邀" + task.str("serve_type_name") + "支付订金", "3");
            req.store.notify(task.str("user_id"), "有新的应邀者", nick(u) + "应邀了您的" + task.str("serve_type_name")
                    + "需求,服务价格" + order.str("service_money") + "元,请到需求中查看并选择");
            return new Reply("应邀成功", new ArrayList<>());
        }
        if ("2".equals(type)) {
            Row order = waitingOrder(req, u);
            double diff = order.money("price_differences");
            if (diff <= 0) {
                throw new ApiException("无需支付差价");
            }
            checkPay(u, req.get("user_pay_pwd"), diff);
            req.store.credit(u.str("id"), "balance", -diff, "支付" + taskOf(req.store, order).str("serve_type_name") + "服务差价", "3");
            order.put("paid_difference", Store.money(diff));
            choose(req.store, order);
            return new Reply("支付成功", new ArrayList<>());
        }
        throw new ApiException("参数错误");
    }

    /** Deletes (hides) an expired one: type 1 my requirement task_id, type 2 my (provider's) order order_id. */
    private static Object orderDel(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        if ("1".equals(req.get("type"))) {
            Row task = req.store.find("requirements", "id", req.need("task_id", "参数错误"));
            if (task == null || !task.str("user_id").equals(u.str("id")) || "1".equals(task.str("hidden_requester"))) {
                throw new ApiException("需求不存在");
            }
            if (!"3".equals(task.str("status"))) {
                throw new ApiException("只能删除已过期的需求");
            }
            task.put("hidden_requester", "1");
            return new Reply("删除成功", null);
        }
        if ("2".equals(req.get("type"))) {
            Row order = req.store.find("orders", "id", req.need("order_id", "参数错误"));
            if (order == null || !order.str("serve_user_id").equals(u.str("id")) || "1".equals(order.str("hidden_provider"))) {
                throw new ApiException("订单不存在");
            }
            if (!"6".equals(order.str("order_status"))) {
                throw new ApiException("只能删除已过期的订单");
            }
            order.put("hidden_provider", "1");
            return new Reply("删除成功", null);
        }
        throw new ApiException("参数错误");
    }

    /** The requester rates the finished order id (state 4 → 5); it shows on the provider's page. */
    private static Object appraise(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        Row order = requesterOrder(req, u);
        if (!"4".equals(order.str("order_status"))) {
            throw new ApiException("5".equals(order.str("order_status")) ? "您已评价过该订单" : "服务完成后才能评价");
        }
        String content = req.need("content", "请输入您的评价");
        int grade = Math.max(1, Math.min(5, req.getInt("grade", 1)));
        Row task = taskOf(req.store, order);
        Row skill = PublishApi.skillOf(req.store, order.str("serve_user_id"), task.str("serve_type_id"));
        req.store.insert("appraisals", new Row().with("order_id", order.str("id")).with("task_id", task.str("id"))
                .with("user_id", u.str("id")).with("serve_user_id", order.str("serve_user_id"))
                .with("serve_type_id", task.str("serve_type_id")).with("skill_id", skill == null ? "" : skill.str("id"))
                .with("grade", String.valueOf(grade)).with("content", content).with("create_time", Store.now()));
        order.put("order_status", "5");
        req.store.notify(order.str("serve_user_id"), "您收到了新的评价", nick(u) + "评价了您的" + task.str("serve_type_name")
                + "服务:" + grade + "星," + content);
        return new Reply("评价成功", new ArrayList<>());
    }

    /** A complaint about complaint_user_id (reason + up to three photo URLs); an order id given goes under appeal. */
    private static Object submitReport(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String content = req.need("content", "请输入您要投诉的原因");
        Row target = req.store.user(req.need("complaint_user_id", "参数错误"));
        if (target == null) {
            throw new ApiException("被投诉的用户不存在");
        }
        if (target.str("id").equals(u.str("id"))) {
            throw new ApiException("不能投诉自己");
        }
        List<String> photos = PublishApi.split(req.get("photo"));
        if (photos.size() > 3) {
            throw new ApiException("最多上传3张图片");
        }
        Row order = null;
        String orderId = req.get("id");
        if (!orderId.isEmpty() && !"null".equals(orderId)) {
            order = req.store.find("orders", "id", orderId);
            if (order == null || !(order.str("user_id").equals(u.str("id")) || order.str("serve_user_id").equals(u.str("id")))) {
                throw new ApiException("订单不存在");
            }
        }
        req.store.insert("reports", new Row().with("user_id", u.str("id")).with("complaint_user_id", target.str("id"))
                .with("order_id", order == null ? "" : order.str("id")).with("type", req.get("type", "0"))
                .with("content", content).with("photo", photos).with("create_time", Store.now()));
        String what = "您被" + nick(u) + "投诉";
        if (order != null && ("2".equals(order.str("order_status")) || "7".equals(order.str("order_status")))) {
            order.put("appeal_from", order.str("order_status"));
            order.put("order_status", "3");
            what += ",订单" + taskOf(req.store, order).str("serve_type_name") + "进入申诉中";
        }
        req.store.notify(target.str("id"), "投诉通知", what + ":" + content);
        return new Reply("投诉已提交,请等待处理", new ArrayList<>());
    }

    // ---------------------------------------------------------------- the provider's side

    /** Open requirements of others I may accept; filters serve_type_id, user_sex, distance ("1" = nearest first). */
    private static Object serviceHall(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String typeId = req.get("serve_type_id");
        String sex = req.get("user_sex");
        List<Row> out = new ArrayList<>();
        List<Double> km = new ArrayList<>();
        for (Row t : req.store.where("requirements", "status", "1")) {
            if (t.str("user_id").equals(u.str("id")) || "2".equals(t.str("type")) && !t.str("friend_id").equals(u.str("id"))
                    || accepted(req.store, t, u) || blocked(req.store, u.str("id"), t.str("user_id"))
                    || !typeId.isEmpty() && !typeId.equals(t.str("serve_type_id"))) {
                continue;
            }
            Row r = req.store.user(t.str("user_id"));
            if (r == null || !sex.isEmpty() && !sex.equals(r.str("user_sex"))) {
                continue;
            }
            Row row = card(t, r, req, "0");
            row.put("user_phone", "");
            String d = Store.distance(pos(req, "lat"), pos(req, "lng"), t.str("lat"), t.str("lng"));
            double v = d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
            int at = out.size();
            if ("1".equals(req.get("distance"))) {
                while (at > 0 && km.get(at - 1) > v) {
                    at--;
                }
            }
            out.add(at, row);
            km.add(at, v);
        }
        return new Row().with("user_serve", userServe(req.store, u)).with("list", req.page(out));
    }

    /** My orders as a provider: type 1 ongoing (1, 2, 3, 7), 2 finished (4, 5), 3 expired (6). */
    private static Object myServeOrder(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        String type = req.get("type", "1");
        String states = "1".equals(type) ? "1237" : "2".equals(type) ? "45" : "6";
        List<Row> out = new ArrayList<>();
        for (Row o : req.store.where("orders", "serve_user_id", u.str("id"))) {
            if ("1".equals(o.str("hidden_provider")) || !states.contains(o.str("order_status"))) {
                continue;
            }
            Row t = taskOf(req.store, o);
            Row row = card(t, req.store.user(t.str("user_id")), req, o.str("order_status"));
            row.put("id", o.str("id"));
            if (!t.str("chosen_order").equals(o.str("id"))) {
                row.put("user_phone", "");
            }
            out.add(row);
        }
        return new Row().with("user_serve", userServe(req.store, u)).with("list", req.page(out));
    }

    /** The provider confirms the service is done (7 → 4): the requester's payment goes to his income balance. */
    private static Object affirm(Req req) throws ApiException {
        Row u = req.user();
        update(req.store);
        Row order = req.store.find("orders", "id", req.need("id", "参数错误"));
        if (order == null || !order.str("serve_user_id").equals(u.str("id"))) {
            throw new ApiException("订单不存在");
        }
        if (!"7".equals(order.str("order_status"))) {
            throw new ApiException("服务开始后才能确认完成");
        }
        Row task = taskOf(req.store, order);
        double income = task.money("subscription") + order.money("paid_difference");
        req.store.credit(u.str("id"), "cash_balance", income, task.str("serve_type_name") + "服务收入", "1");
        req.store.credit(u.str("id"), "balance", order.money("subscription"), task.str("serve_type_name") + "应邀订金退回", "5");
        order.put("order_status", "4");
        order.put("affirm_time", Store.now());
        req.store.notify(task.str("user_id"), "服务已完成", nick(u) + "已完成您的" + task.str("serve_type_name") + "服务,请评价");
        return new Reply("确认成功", new ArrayList<>());
    }

    // ---------------------------------------------------------------- shared steps

    /**
     * Moves states that depend on the clock: a requirement whose time_out passed with nobody chosen expires
     * (its invitees' orders become 6 and every deposit goes back); a chosen order whose start time passed is in
     * service (2 → 7).
     */
    static void update(Store store) {
        Date now = new Date();
        for (Row t : store.table("requirements")) {
            Date out = parse(t.str("time_out"));
            if ("1".equals(t.str("status")) && out != null && !now.before(out)) {
                t.put("status", "3");
                store.credit(t.str("user_id"), "balance", t.money("subscription"), t.str("serve_type_name") + "需求过期订金退回", "5");
                store.notify(t.str("user_id"), "需求已过期", "您发布的" + t.str("serve_type_name") + "需求已过期,订金"
                        + t.str("subscription") + "元已退回余额");
                for (Row o : orders(store, t)) {
                    expire(store, t, o, "需求已过期");
                }
            }
        }
        for (Row o : store.table("orders")) {
            if ("2".equals(o.str("order_status"))) {
                Date start = parse(taskOf(store, o).str("start_time"));
                if (start != null && !now.before(start)) {
                    o.put("order_status", "7");
                }
            }
        }
    }

    /** The requester chooses this order's provider: the others expire with their deposits back. */
    private static void choose(Store store, Row order) {
        Row task = taskOf(store, order);
        order.put("order_status", "2");
        order.put("price_differences", "0.00");
        task.put("status", "2");
        task.put("chosen_order", order.str("id"));
        for (Row o : orders(store, task)) {
            if (o != order) {
                expire(store, task, o, "需求方已选择其他服务者");
            }
        }
        Row requester = store.user(task.str("user_id"));
        store.notify(order.str("serve_user_id"), "您已被选为服务者", nick(requester) + "选择了您提供" + task.str("serve_type_name")
                + "服务,服务时间" + task.str("start_time") + "至" + task.str("end_time") + ",地址:" + task.str("address"));
        update(store);
    }

    private static void expire(Store store, Row task, Row o, String why) {
        if (!"1".equals(o.str("order_status"))) {
            return;
        }
        o.put("order_status", "6");
        store.credit(o.str("serve_user_id"), "balance", o.money("subscription"), task.str("serve_type_name") + "应邀订金退回", "5");
        store.notify(o.str("serve_user_id"), "应邀未成交", why + ",您应邀的" + task.str("serve_type_name") + "订金"
                + o.str("subscription") + "元已退回余额");
    }

    /** A requirement the user may accept: open, not his own, not a booking of someone else, not yet accepted. */
    private static Row openTaskFor(Store store, String taskId, Row u) throws ApiException {
        Row t = store.find("requirements", "id", taskId);
        if (t == null) {
            throw new ApiException("需求不存在");
        }
        if (!"1".equals(t.str("status"))) {
            throw new ApiException("3".equals(t.str("status")) ? "该需求已过期" : "该需求已选定服务者");
        }
        if (t.str("user_id").equals(u.str("id"))) {
            throw new ApiException("不能应邀自己的需求");
        }
        if ("2".equals(t.str("type")) && !t.str("friend_id").equals(u.str("id"))) {
            throw new ApiException("需求不存在");
        }
        if (accepted(store, t, u)) {
            throw new ApiException("您已应邀该需求");
        }
        return t;
    }

    /** Order `id` of one of the user's requirements. */
    private static Row requesterOrder(Req req, Row u) throws ApiException {
        Row o = req.store.find("orders", "id", req.need("id", "参数错误"));
        if (o == null || !o.str("user_id").equals(u.str("id"))) {
            throw new ApiException("订单不存在");
        }
        return o;
    }

    /** Order `id` of one of the user's requirements, still waiting for his choice. */
    private static Row waitingOrder(Req req, Row u) throws ApiException {
        Row o = requesterOrder(req, u);
        if (!"1".equals(o.str("order_status"))) {
            throw new ApiException("6".equals(o.str("order_status")) ? "该订单已过期" : "已选择过服务者");
        }
        return o;
    }

    private static List<Row> orders(Store store, Row task) {
        List<Row> out = new ArrayList<>();
        for (Row o : store.table("orders")) {
            if (o.str("task_id").equals(task.str("id"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Row taskOf(Store store, Row order) {
        return store.find("requirements", "id", order.str("task_id"));
    }

    private static boolean accepted(Store store, Row task, Row u) {
        for (Row o : orders(store, task)) {
            if (o.str("serve_user_id").equals(u.str("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Either of the two has blocked the other (the "blacklist" table of AccountApi: user_id blocks to_user_id). */
    private static boolean blocked(Store store, String a, String b) {
        for (Row r : store.table("blacklist")) {
            if (r.str("user_id").equals(a) && r.str("to_user_id").equals(b) || r.str("user_id").equals(b) && r.str("to_user_id").equals(a)) {
                return true;
            }
        }
        return false;
    }

    /** The provider's price for the job: per hour times the hours booked (at least 1), or per time. */
    private static double price(Row skill, Row task) {
        double money = skill.money("service_money");
        if (!"0".equals(skill.str("type"))) {
            return money;
        }
        Date s = parse(task.str("start_time"));
        Date e = parse(task.str("end_time"));
        long hours = s == null || e == null ? 1 : Math.max(1, (e.getTime() - s.getTime() + 3_599_999) / 3_600_000);
        return money * hours;
    }

    /** A row of MyServiceBean.list: the requirement and its requester as the provider sees them. */
    private static Row card(Row t, Row r, Req req, String orderStatus) {
        String km = Store.distance(pos(req, "lat"), pos(req, "lng"), t.str("lat"), t.str("lng"));
        return new Row().with("id", t.str("id")).with("order_status", orderStatus).with("subscription", t.str("subscription"))
                .with("serve_type_name", t.str("serve_type_name")).with("time_out", t.str("time_out"))
                .with("add_time", t.str("add_time")).with("user_logo_thumb", r.str("user_logo_thumb"))
                .with("user_nick_name", r.str("user_nick_name")).with("city", r.str("user_address"))
                .with("distance", km.isEmpty() ? "" : km + "km")
                .with("is_attestation", "2".equals(r.str("is_status_att")) ? "1" : "0")
                .with("user_sex", r.str("user_sex")).with("user_age", r.str("user_age"))
                .with("service_details", t.str("demo")).with("start_time", t.str("start_time"))
                .with("finish_time", t.str("end_time")).with("address", t.str("address"))
                .with("is_zfb_att", r.str("is_zfb_att")).with("is_phone_att", r.str("is_phone_att"))
                .with("user_id", r.str("id")).with("user_phone", r.str("user_phone"));
    }

    /** The service items of the hall's filter: the user's approved skills and the ones chosen at sign-up. */
    @SuppressWarnings("unchecked")
    private static List<Row> userServe(Store store, Row u) {
        Set<String> seen = new LinkedHashSet<>();
        List<Row> out = new ArrayList<>();
        for (Row s : store.where("skills", "user_id", u.str("id"))) {
            if ("2".equals(s.str("state")) && seen.add(s.str("serve_type_id"))) {
                out.add(new Row().with("serve_type_id", s.str("serve_type_id")).with("serve_type_name", s.str("serve_type_name")));
            }
        }
        Object serves = u.get("serves");
        if (serves instanceof List) {
            for (Object o : (List<Object>) serves) {
                Map<String, Object> m = (Map<String, Object>) o;
                if (seen.add(String.valueOf(m.get("serve_type_id")))) {
                    out.add(new Row().with("serve_type_id", String.valueOf(m.get("serve_type_id")))
                            .with("serve_type_name", String.valueOf(m.get("serve_type_name"))));
                }
            }
        }
        return out;
    }

    private static boolean hasPayPassword(Row u) {
        return !u.str("pay_password").isEmpty();
    }

    /** The pay password must be set and right, and the spending balance must cover the amount. */
    private static void checkPay(Row u, String password, double amount) throws ApiException {
        if (!hasPayPassword(u)) {
            throw new ApiException(-1, "请设置支付密码");
        }
        if (!u.str("pay_password").equals(password)) {
            throw new ApiException("支付密码错误");
        }
        if (u.money("balance") < amount) {
            throw new ApiException(2, "余额不足，请充值");
        }
    }

    /** The position sent with the request, else the requesting user's last known one. */
    private static String pos(Req req, String key) {
        Row me = req.store.userByToken(req.get("token"));
        return req.get(key).isEmpty() && me != null ? me.str("user_" + key) : req.get(key);
    }

    private static String nick(Row u) {
        return u == null ? "" : u.str("user_nick_name").isEmpty() ? u.str("user_phone") : u.str("user_nick_name");
    }

    private static Date parse(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            return f.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
