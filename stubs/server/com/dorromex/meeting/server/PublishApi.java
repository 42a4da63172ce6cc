// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Publishing: dynamics (Community/post_update, post_delete), the service category tree (serviceProject),
 * a user's skills (getSkillState, getSkillList, getSkillDetails, addSpecial, editSkillState, delSkill),
 * recharge amounts (Goods/getRechargeAmount) and the payment orders of Alipay/WeChat (doalipay, dopay),
 * which are billing: they are created and stay unpaid.
 */
final class PublishApi {

    private PublishApi() {
    }

    static void register(StubServer s) {
        s.route("/Api/Community/post_update", PublishApi::postUpdate);
        s.route("/Api/Community/post_delete", PublishApi::postDelete);
        s.route("/Api/ServiceItem/serviceProject", req -> {
            req.user();
            Object tree = req.store.data("categories");
            return tree == null ? new ArrayList<>() : tree;
        });
        s.route("/Api/ServiceItem/getSkillState", PublishApi::getSkillState);
        s.route("/Api/ServiceItem/getSkillList", PublishApi::getSkillList);
        s.route("/Api/ServiceItem/getSkillDetails", req -> skillReply(req.store, ownSkill(req, req.need("id", "参数错误"))));
        s.route("/Api/ServiceItem/addSpecial", PublishApi::addSpecial);
        s.route("/Api/ServiceItem/editSkillState", PublishApi::editSkillState);
        s.route("/Api/ServiceItem/delSkill", req -> {
            Row skill = ownSkill(req, req.need("id", "参数错误"));
            req.store.table("skills").remove(skill);
            return new Reply("删除成功", new ArrayList<>());
        });
        s.route("/Api/Goods/getRechargeAmount", req -> {
            req.user();
            Object amounts = req.store.data("recharge");
            return amounts == null ? new ArrayList<>() : amounts;
        });
        s.route("/Api/Alipay/doalipay", req -> {
            Row order = payOrder(req, "alipay");
            String biz = "{\"out_trade_no\":\"" + order.str("out_trade_no") + "\",\"total_amount\":\""
                    + order.str("order_amount") + "\",\"subject\":\"" + order.str("subject") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // Unlike an order string for the public alipay.trade.app.pay method, which carries
            // app_id, sign_type and a sign over its parameters, this one is built with none of
            // them and is not signed.
            return "method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                    + URLEncoder.encode(order.str("create_time"), StandardCharsets.UTF_8)
                    + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8);
        });
        s.route("/Api/Wxpay/dopay", req -> {
            Row order = payOrder(req, "wxpay");
            // Unlike WeChat Pay app-payment parameters, where sign is a signature over the other
            // fields and prepayid comes from WeChat's unified order, this stub leaves sign empty
            // and makes prepayid and noncestr from its own trade number.
            return new Row().with("appid", "YOUR_WX_APP_ID").with("partnerid", "YOUR_WX_MCH_ID")
                    .with("prepayid", "prepay" + order.str("out_trade_no")).with("package", "Sign=WXPay")
                    .with("noncestr", order.str("out_trade_no")).with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .with("sign", "");
        });
    }

    /** The sub-category (a next_serve entry of data.json "categories") with this id, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> category(Store store, String subId) {
        Object tree = store.data("categories");
        if (!(tree instanceof List) || subId == null) {
            return null;
        }
        for (Object top : (List<Object>) tree) {
            Object next = ((Map<String, Object>) top).get("next_serve");
            if (next instanceof List) {
                for (Object sub : (List<Object>) next) {
                    if (subId.equals(String.valueOf(((Map<String, Object>) sub).get("id")))) {
                        return (Map<String, Object>) sub;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The cover the backend makes for an uploaded video; extracting a frame is not rebuilt here, so every video gets
     * the placeholder art that ships under oss/video beside data.json. "" when there is no video.
     */
    static String videoCover(String video) {
        return video.isEmpty() ? "" : HomeApi.base + "/oss/video/cover.png";
    }

    /** The user's skill in a sub-category, or null. */
    static Row skillOf(Store store, String userId, String serveTypeId) {
        for (Row r : store.table("skills")) {
            if (r.str("user_id").equals(userId) && r.str("serve_type_id").equals(serveTypeId)) {
                return r;
            }
        }
        return null;
    }

    private static Object postUpdate(Req req) throws ApiException {
        Row u = req.user();
        String type = req.get("community_type", "0");
        String content = req.get("community_content");
        List<String> photos = split(req.get("photo"));
        String video = req.get("community_video_url");
        if ("1".equals(type) && photos.isEmpty() || "2".equals(type) && video.isEmpty()) {
            throw new ApiException("图片上传失败,请重试!");
        }
        if (content.isEmpty() && photos.isEmpty() && video.isEmpty()) {
            throw new ApiException("请输入动态内容");
        }
        req.store.insert("dynamics", new Row().with("user_id", u.str("id")).with("community_content", content)
                .with("community_type", type).with("community_image_url", photos)
                .with("community_image_url_thumb", new ArrayList<>(photos)).with("community_video_url", video)
                .with("community_video_thumb", req.get("community_video_thumb").isEmpty() ? videoCover(video) : req.get("community_video_thumb"))
                .with("lat", req.get("lat"))
                .with("lng", req.get("lng")).with("create_time", Store.now()));
        return new Reply("发布成功", new ArrayList<>());
    }

    private static Object postDelete(Req req) throws ApiException {
        Row u = req.user();
        Row d = req.store.find("dynamics", "id", req.need("community_id", "参数错误"));
        if (d == null || !d.str("user_id").equals(u.str("id"))) {
            throw new ApiException("动态不存在");
        }
        req.store.table("dynamics").remove(d);
        return new Reply("删除成功", new ArrayList<>());
    }

    /** Status 1 with the question the app shows before opening the skill form; refused for an unknown category. */
    private static Object getSkillState(Req req) throws ApiException {
        Row u = req.user();
        String id = req.need("id", "参数错误");
        Map<String, Object> sub = category(req.store, id);
        if (sub == null) {
            throw new ApiException("该服务项目不存在");
        }
        Row skill = skillOf(req.store, u.str("id"), id);
        return new Reply(skill == null ? "确定添加" + sub.get("name") + "技能?" : "您已添加过" + sub.get("name") + "技能,确定修改?", new ArrayList<>());
    }

    private static Object getSkillList(Req req) throws ApiException {
        Row u = req.user();
        List<Row> out = new ArrayList<>();
        for (Row r : req.store.where("skills", "user_id", u.str("id"))) {
            out.add(r.pick("id", "serve_type_id", "serve_type_name", "state", "application_time", "admin_desc", "is_open"));
        }
        return req.page(out);
    }

    /** The user's own skill by its id, or (as SkillActivity opens the form with it) by its sub-category id. */
    private static Row ownSkill(Req req, String id) throws ApiException {
        Row u = req.user();
        Row skill = req.store.find("skills", "id", id);
        if (skill == null || !skill.str("user_id").equals(u.str("id"))) {
            skill = skillOf(req.store, u.str("id"), id);
        }
        if (skill == null) {
            throw new ApiException("技能不存在");
        }
        return skill;
    }

    private static Row skillReply(Store store, Row skill) {
        return skill.pick("id", "user_id", "serve_type_id", "serve_type_name", "order", "state", "serve_video",
                "serve_video_thumb", "service_details", "hour", "service_money", "type", "speech_sounds",
                "application_time", "admin_desc", "is_open", "serve_img");
    }

    private static Object addSpecial(Req req) throws ApiException {
        Row u = req.user();
        String typeId = req.need("serve_type_id", "请选择服务项目");
        Map<String, Object> sub = category(req.store, typeId);
        if (sub == null) {
            throw new ApiException("该服务项目不存在");
        }
        String details = req.need("service_details", "请输入服务介绍");
        double price = req.getDouble("service_money", 0);
        if (price <= 0) {
            throw new ApiException("请输入服务价格");
        }
        List<Row> imgs = new ArrayList<>();
        for (String url : split(req.get("serve_img"))) {
            imgs.add(new Row().with("origin", url).with("thumb", url));
        }
        Row skill = skillOf(req.store, u.str("id"), typeId);
        boolean isNew = skill == null;
        if (isNew) {
            skill = new Row().with("user_id", u.str("id")).with("serve_type_id", typeId).with("is_open", "0");
        }
        skill.with("serve_type_name", String.valueOf(sub.get("name"))).with("hour", String.valueOf(sub.get("hour")))
                .with("order", String.valueOf(sub.get("order"))).with("serve_img", imgs)
                .with("serve_video", req.get("serve_video")).with("serve_video_thumb", videoCover(req.get("serve_video")))
                .with("service_details", details).with("service_money", req.get("service_money"))
                .with("type", "0".equals(req.get("type")) ? "0" : "1").with("speech_sounds", req.get("speech_sounds"))
                .with("state", "2").with("admin_desc", "").with("application_time", Store.now());
        if (isNew) {
            req.store.insert("skills", skill);
        }
        return new Reply(isNew ? "添加成功" : "修改成功", new ArrayList<>());
    }

    /** type 0 opens, 1 closes an approved skill. */
    private static Object editSkillState(Req req) throws ApiException {
        Row skill = ownSkill(req, req.need("id", "参数错误"));
        if (!"2".equals(skill.str("state"))) {
            throw new ApiException("技能审核通过后才能开启或关闭");
        }
        String type = req.get("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new ApiException("参数错误");
        }
        skill.put("is_open", type);
        return new Reply("0".equals(type) ? "已开启" : "已关闭", new ArrayList<>());
    }

    /**
     * An unpaid pay order: type 2 a recharge of a good of data.json "recharge" (its price must be the amount),
     * 3 (Alipay) / 4 (WeChat) the verification payment of the user's auth_money.
     */
    @SuppressWarnings("unchecked")
    private static Row payOrder(Req req, String channel) throws ApiException {
        Row u = req.user();
        String type = req.get("type");
        double amount = req.getDouble("order_amount", 0);
        String subject;
        if ("3".equals(type) || "4".equals(type)) {
            double fee = Double.parseDouble(u.str("auth_money").isEmpty() ? "0.01" : u.str("auth_money"));
            if (Math.abs(amount - fee) > 0.001) {
                throw new ApiException("认证金额错误");
            }
            subject = "alipay".equals(channel) ? "支付宝认证" : "微信认证";
        } else if ("2".equals(type) || "1".equals(type)) {
            String goodId = req.get("good_id");
            Map<String, Object> good = null;
            Object goods = req.store.data("recharge");
            if (goods instanceof List) {
                for (Object g : (List<Object>) goods) {
                    if (goodId.equals(String.valueOf(((Map<String, Object>) g).get("good_id")))) {
                        good = (Map<String, Object>) g;
                    }
                }
            }
            if (good == null || Math.abs(amount - Double.parseDouble(String.valueOf(good.get("good_price")))) > 0.001) {
                throw new ApiException("请选择充值金额");
            }
            subject = "充值";
        } else {
            throw new ApiException("支付类型错误");
        }
        if (amount <= 0) {
            throw new ApiException("金额错误");
        }
        String tradeNo = String.valueOf(System.currentTimeMillis()) + req.store.newId();
        return req.store.insert("pay_orders", new Row().with("user_id", u.str("id")).with("channel", channel)
                .with("type", type).with("good_id", req.get("good_id")).with("order_amount", Store.money(amount))
                .with("subject", subject).with("out_trade_no", tradeNo).with("pay_status", "0")
                .with("create_time", Store.now()));
    }

    /** A comma-joined list of URLs as the app sends it; blanks dropped. */
    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }
}
