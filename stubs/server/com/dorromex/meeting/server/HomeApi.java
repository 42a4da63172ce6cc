// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The home tab (ui/home): the home page, the provider lists, notices, a provider's page with its
 * services, comments, album and posts, following and blocking, and the booking page. Providers,
 * services and posts are the rows users made (the "skills" and "dynamics" tables of PublishApi).
 */
final class HomeApi {

    /** The server's address, for the links and pictures of data.json given as paths. */
    static String base = "";

    private HomeApi() {
    }

    static void register(StubServer s) {
        base = s.base();
        s.route("/Api/Task/homePage", HomeApi::homePage);
        s.route("/Api/Task/screening", HomeApi::screening);
        s.route("/Api/Task/guide", HomeApi::guide);
        s.route("/Api/Push/get_push_list", req -> {
            Row me = req.user();
            List<Row> out = new ArrayList<>();
            for (Row n : req.page(req.store.where("notices", "user_id", me.str("id")))) {
                out.add(new Row().with("push_history_id", n.str("id")).with("title", n.str("title"))
                        .with("content", n.str("content")).with("add_time", n.str("create_time")));
            }
            return out;
        });
        s.route("/Api/User/getUserInfoOne", HomeApi::userInfoOne);
        s.route("/Api/User/getUserInfoTwo", HomeApi::userInfoTwo);
        s.route("/User/Friend/addDelFollow", HomeApi::addDelFollow);
        s.route("/User/Friend/setFriendBlack", HomeApi::setFriendBlack);
        s.route("/Api/Report/moreAlbums", req -> {
            req.user();
            Row skill = skill(req.store, req.need("id", "服务不存在"));
            return new Row().with("img_thumb", images(skill, "thumb")).with("img", images(skill, "origin"));
        });
        s.route("/Api/Report/moreAppraise", req -> {
            req.user();
            Row skill = skill(req.store, req.need("id", "服务不存在"));
            List<Row> out = new ArrayList<>();
            for (Row a : req.page(appraisals(req.store, skill))) {
                out.add(comment(req.store, a));
            }
            return out;
        });
        s.route("/Api/Community/details", req -> {
            Row me = req.user();
            AccountApi.place(me, req.get("lat"), req.get("lng"));
            String friend = req.need("friend_id", "用户不存在");
            if (req.store.user(friend) == null) {
                throw new ApiException("用户不存在");
            }
            List<Row> out = new ArrayList<>();
            for (Row d : req.page(req.store.where("dynamics", "user_id", friend))) {
                out.add(dynamic(req.store, d, me));
            }
            return out;
        });
        s.route("/Api/Community/trends", req -> {
            Row me = req.user();
            AccountApi.place(me, req.get("lat"), req.get("lng"));
            List<Row> all = new ArrayList<>();
            for (Row d : newestFirst(req.store.table("dynamics"))) {
                if (!blocked(req.store, me.str("id"), d.str("user_id"))) {
                    all.add(d);
                }
            }
            all.sort(Comparator.comparingDouble(d -> kmValue(me, d.str("lat"), d.str("lng"))));
            List<Row> out = new ArrayList<>();
            for (Row d : req.page(all)) {
                out.add(dynamic(req.store, d, me));
            }
            return out;
        });
        s.route("/Api/Appointment/appointment", req -> {
            Row me = req.user();
            AccountApi.place(me, req.get("lat"), req.get("lng"));
            Row skill = skill(req.store, req.need("task_id", "服务不存在"));
            Row owner = req.store.user(skill.str("user_id"));
            if (!visible(skill)) {
                throw new ApiException("该服务暂不可预约");
            }
            Row list = new Row().with("city", owner.str("user_address"))
                    .with("distance", km(me, owner.str("user_lat"), owner.str("user_lng")))
                    .with("service_details", skill.str("service_details"))
                    .with("serve_type_name", skill.str("serve_type_name"))
                    .with("user_nick_name", owner.str("user_nick_name")).with("user_age", owner.str("user_age"))
                    .with("user_logo_thumb", owner.str("user_logo_thumb"))
                    .with("serve_type_id", skill.str("serve_type_id")).with("user_id", owner.str("id"));
            List<Row> goods = new ArrayList<>();
            Object deposits = req.store.data("deposits");
            if (deposits instanceof List) {
                for (Object d : (List<?>) deposits) {
                    goods.add(new Row().with("good_price", AccountApi.text(d)));
                }
            }
            return new Row().with("list", list).with("goods", goods);
        });
    }

    private static Object homePage(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        AccountApi.place(me, req.get("lat"), req.get("lng"));
        String myId = me.str("id");

        List<String> roll = new ArrayList<>();
        for (Row skill : newestFirst(store.table("skills"))) {
            Row owner = store.user(skill.str("user_id"));
            if (roll.size() < 5 && visible(skill) && owner != null && !blocked(store, myId, owner.str("id"))) {
                roll.add(owner.str("user_nick_name") + " 开通了" + skill.str("serve_type_name") + "服务");
            }
        }
        List<Row> banners = new ArrayList<>();
        Object data = store.data("banners");
        if (data instanceof List) {
            for (Object b : (List<?>) data) {
                Map<?, ?> m = (Map<?, ?>) b;
                banners.add(new Row().with("img_file", link(AccountApi.text(m.get("img_file"))))
                        .with("home_url", link(AccountApi.text(m.get("home_url")))));
                if (roll.isEmpty() && m.get("title") != null) {
                    roll.add(AccountApi.text(m.get("title")));
                }
            }
        }

        List<Row> providers = new ArrayList<>();
        for (Row u : store.table("users")) {
            if (!u.str("id").equals(myId) && !blocked(store, myId, u.str("id")) && !openSkills(store, u.str("id")).isEmpty()) {
                providers.add(u);
            }
        }
        providers.sort(Comparator.comparingDouble(u -> kmValue(me, u.str("user_lat"), u.str("user_lng"))));
        List<Row> companion = new ArrayList<>();
        for (Row u : providers.subList(0, Math.min(3, providers.size()))) {
            companion.add(new Row().with("serve_user_id", u.str("id"))
                    .with("distance", km(me, u.str("user_lat"), u.str("user_lng")))
                    .with("user_logo_thumb", u.str("user_logo_thumb")));
        }

        List<Row> posts = new ArrayList<>();
        for (Row d : newestFirst(store.table("dynamics"))) {
            if (!d.str("user_id").equals(myId) && !blocked(store, myId, d.str("user_id")) && !cover(d).isEmpty()) {
                posts.add(d);
            }
        }
        posts.sort(Comparator.comparingDouble(d -> kmValue(me, d.str("lat"), d.str("lng"))));
        List<Row> side = new ArrayList<>();
        for (Row d : posts.subList(0, Math.min(3, posts.size()))) {
            Row owner = store.user(d.str("user_id"));
            side.add(new Row().with("community_image_url", Collections.singletonList(cover(d)))
                    .with("user_nick_name", owner == null ? "" : owner.str("user_nick_name"))
                    .with("distance", km(me, d.str("lat"), d.str("lng"))));
        }
        return new Row().with("roll", roll).with("home_url", banners)
                .with("strategy", base + "/Home/Index/makeMoneyStrategy")
                .with("companion", companion).with("side", side);
    }

    /** The home list: type 0 "smart" (sex/age filters, nearest first), type 1 every service, newest first. */
    private static Object screening(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        AccountApi.place(me, req.get("lat"), req.get("lng"));
        boolean all = "1".equals(req.get("type"));
        String sex = all ? "0" : req.get("sex", "0");
        String age = all ? "0" : req.get("age", "0");
        List<Row> rows = new ArrayList<>();
        for (Row skill : newestFirst(store.table("skills"))) {
            Row owner = store.user(skill.str("user_id"));
            if (visible(skill) && owner != null && !blocked(store, me.str("id"), owner.str("id"))
                    && sexMatches(owner, sex) && ageMatches(owner, age)) {
                rows.add(skill);
            }
        }
        if (!all) {
            sortByDistance(store, me, rows);
        }
        List<Row> out = new ArrayList<>();
        for (Row skill : req.page(rows)) {
            Row owner = store.user(skill.str("user_id"));
            out.add(new Row().with("user_id", owner.str("id")).with("service_details_id", skill.str("id"))
                    .with("user_logo_thumb", owner.str("user_logo_thumb")).with("user_nick_name", owner.str("user_nick_name"))
                    .with("distance", km(me, owner.str("user_lat"), owner.str("user_lng")))
                    .with("serve_type_name", skill.str("serve_type_name")).with("service_details", skill.str("service_details"))
                    .with("user_age", owner.str("user_age")).with("serve_img", images(skill, "thumb"))
                    .with("user_sex", owner.num("user_sex")));
        }
        return out;
    }

    /**
     * Services of one sub-category (serve_type_id) or matching a word (serve: a category or service
     * name, or a word of the description), with the sex/age filters; distance "1" lists nearest first.
     */
    private static Object guide(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        AccountApi.place(me, req.get("lat"), req.get("lng"));
        String typeId = req.get("serve_type_id");
        String word = req.get("serve");
        List<Row> rows = new ArrayList<>();
        for (Row skill : newestFirst(store.table("skills"))) {
            Row owner = store.user(skill.str("user_id"));
            if (!visible(skill) || owner == null || blocked(store, me.str("id"), owner.str("id"))
                    || !sexMatches(owner, req.get("user_sex", "0")) || !ageMatches(owner, req.get("user_age", "0"))) {
                continue;
            }
            if (!typeId.isEmpty() && !typeId.equals(skill.str("serve_type_id"))) {
                continue;
            }
            if (!word.isEmpty()) {
                Row c = AccountApi.subCategory(store, skill.str("serve_type_id"));
                String parent = c == null ? "" : c.str("parent");
                if (!skill.str("serve_type_name").contains(word) && !parent.contains(word)
                        && !skill.str("service_details").contains(word)) {
                    continue;
                }
            }
            rows.add(skill);
        }
        if ("1".equals(req.get("distance"))) {
            sortByDistance(store, me, rows);
        }
        List<Row> out = new ArrayList<>();
        for (Row skill : req.page(rows)) {
            Row owner = store.user(skill.str("user_id"));
            out.add(new Row().with("id", skill.str("id")).with("user_id", owner.str("id"))
                    .with("user_logo_thumb", owner.str("user_logo_thumb")).with("user_nick_name", owner.str("user_nick_name"))
                    .with("distance", km(me, owner.str("user_lat"), owner.str("user_lng")))
                    .with("serve_type_name", skill.str("serve_type_name")).with("user_age", owner.str("user_age"))
                    .with("service_details", skill.str("service_details")).with("serve_img", images(skill, "thumb"))
                    .with("user_sex", owner.num("user_sex")));
        }
        return out;
    }

    private static Object userInfoOne(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        Row u = store.user(req.need("firend_id", "用户不存在"));
        if (u == null) {
            throw new ApiException("用户不存在");
        }
        List<String> pictures = new ArrayList<>();
        for (Row d : store.where("dynamics", "user_id", u.str("id"))) {
            if (pictures.size() < 3 && !cover(d).isEmpty()) {
                pictures.add(cover(d));
            }
        }
        List<Row> serve = new ArrayList<>();
        boolean own = me.str("id").equals(u.str("id"));
        for (Row skill : openSkills(store, u.str("id"))) {
            serve.add(skill.pick("id", "serve_type_name"));
        }
        return new Row().with("user_id", u.str("id")).with("user_logo_thumb", u.str("user_logo_thumb"))
                .with("user_nick_name", u.str("user_nick_name")).with("user_age", u.str("user_age"))
                .with("is_fans", !own && following(store, me.str("id"), u.str("id")) ? 1 : 0)
                .with("user_sex", u.num("user_sex")).with("community_url", pictures)
                .with("is_phone_att", u.num("is_phone_att")).with("is_zfb_att", u.num("is_zfb_att"))
                .with("is_wx_att", u.num("is_wx_att")).with("is_status_att", u.num("is_status_att"))
                .with("serve", serve);
    }

    private static Object userInfoTwo(Req req) throws ApiException {
        req.user();
        Store store = req.store;
        Row skill = skill(store, req.need("id", "服务不存在"));
        List<Row> all = appraisals(store, skill);
        List<Row> message = new ArrayList<>();
        for (Row a : all.subList(0, Math.min(3, all.size()))) {
            message.add(comment(store, a));
        }
        return new Row().with("message_count", String.valueOf(all.size()))
                .with("serve_video_thumb", skill.str("serve_video_thumb")).with("serve_video", skill.str("serve_video"))
                .with("serve_img", images(skill, "origin")).with("serve_img_thumb", images(skill, "thumb"))
                .with("service_details", skill.str("service_details")).with("speech_sounds", skill.str("speech_sounds"))
                .with("message", message);
    }

    /** Follows, or unfollows when already following; data "0" = now following, "1" = not. */
    private static Object addDelFollow(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        String other = req.need("other_user_id", "用户不存在");
        if (store.user(other) == null) {
            throw new ApiException("用户不存在");
        }
        if (other.equals(me.str("id"))) {
            throw new ApiException("不能关注自己");
        }
        Row f = follow(store, me.str("id"), other);
        if (f != null) {
            store.table("follows").remove(f);
            return new Reply("已取消关注", "1");
        }
        if (blocked(store, me.str("id"), other)) {
            throw new ApiException("对方在黑名单中，无法关注");
        }
        store.insert("follows", new Row().with("user_id", me.str("id")).with("other_user_id", other)
                .with("create_time", Store.now()));
        return new Reply("关注成功", "0");
    }

    /** type 1 puts the user on the blacklist (and ends follows both ways), type 2 takes them off. */
    private static Object setFriendBlack(Req req) throws ApiException {
        Row me = req.user();
        Store store = req.store;
        String other = req.need("to_user_id", "用户不存在");
        if (store.user(other) == null) {
            throw new ApiException("用户不存在");
        }
        Row b = null;
        for (Row r : store.where("blacklist", "user_id", me.str("id"))) {
            if (r.str("to_user_id").equals(other)) {
                b = r;
            }
        }
        if ("1".equals(req.get("type"))) {
            if (other.equals(me.str("id"))) {
                throw new ApiException("不能拉黑自己");
            }
            if (b != null) {
                throw new ApiException("已在黑名单中");
            }
            store.insert("blacklist", new Row().with("user_id", me.str("id")).with("to_user_id", other)
                    .with("create_time", Store.now()));
            store.table("follows").remove(follow(store, me.str("id"), other));
            store.table("follows").remove(follow(store, other, me.str("id")));
            return new Reply("已加入黑名单", Collections.emptyList());
        }
        if ("2".equals(req.get("type"))) {
            if (b == null) {
                throw new ApiException("不在黑名单中");
            }
            store.table("blacklist").remove(b);
            return new Reply("已移出黑名单", Collections.emptyList());
        }
        throw new ApiException("类型错误");
    }

    // ---- shared with MineApi ----

    static Row follow(Store store, String userId, String otherId) {
        for (Row f : store.where("follows", "user_id", userId)) {
            if (f.str("other_user_id").equals(otherId)) {
                return f;
            }
        }
        return null;
    }

    static boolean following(Store store, String userId, String otherId) {
        return follow(store, userId, otherId) != null;
    }

    /** True when either user has put the other on the blacklist. */
    static boolean blocked(Store store, String a, String b) {
        for (Row r : store.table("blacklist")) {
            if (r.str("user_id").equals(a) && r.str("to_user_id").equals(b)
                    || r.str("user_id").equals(b) && r.str("to_user_id").equals(a)) {
                return true;
            }
        }
        return false;
    }

    /** Distance from the user's last position, "3.2km", or "" when a position is unknown. */
    static String km(Row me, String lat, String lng) {
        String d = Store.distance(me.str("user_lat"), me.str("user_lng"), lat, lng);
        return d.isEmpty() ? "" : d + "km";
    }

    static double kmValue(Row me, String lat, String lng) {
        String d = Store.distance(me.str("user_lat"), me.str("user_lng"), lat, lng);
        return d.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(d);
    }

    /** A service shown to others: approved (state "2") and open (is_open "0"). */
    static boolean visible(Row skill) {
        return "2".equals(skill.str("state")) && "0".equals(skill.str("is_open"));
    }

    static List<Row> openSkills(Store store, String userId) {
        List<Row> out = new ArrayList<>();
        for (Row skill : store.table("skills")) {
            if (skill.str("user_id").equals(userId) && visible(skill)) {
                out.add(skill);
            }
        }
        return out;
    }

    private static Row skill(Store store, String id) throws ApiException {
        Row skill = store.find("skills", "id", id);
        if (skill == null || store.user(skill.str("user_id")) == null) {
            throw new ApiException("服务不存在");
        }
        return skill;
    }

    private static void sortByDistance(Store store, Row me, List<Row> skills) {
        skills.sort(Comparator.comparingDouble(skill -> {
            Row owner = store.user(skill.str("user_id"));
            return kmValue(me, owner.str("user_lat"), owner.str("user_lng"));
        }));
    }

    private static List<Row> newestFirst(List<Row> rows) {
        List<Row> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    /** sex filter: "0" any, "1" male, "2" female. */
    private static boolean sexMatches(Row u, String sex) {
        return "0".equals(sex) || sex.isEmpty() || sex.equals(u.str("user_sex"));
    }

    /** age filter: "0" any, "1" under 25, "2" 25 to 35, "3" over 35. */
    private static boolean ageMatches(Row u, String age) {
        if ("0".equals(age) || age.isEmpty()) {
            return true;
        }
        int a;
        try {
            a = Integer.parseInt(u.str("user_age"));
        } catch (NumberFormatException e) {
            return false;
        }
        switch (age) {
            case "1":
                return a < 25;
            case "2":
                return a >= 25 && a <= 35;
            case "3":
                return a > 35;
            default:
                return true;
        }
    }

    /** The "origin" or "thumb" URLs of a service's photos (PublishApi keeps them as [{origin, thumb}]). */
    private static List<String> images(Row skill, String key) {
        List<String> out = new ArrayList<>();
        Object imgs = skill.get("serve_img");
        if (imgs instanceof List) {
            for (Object i : (List<?>) imgs) {
                if (i instanceof Map) {
                    out.add(AccountApi.text(((Map<?, ?>) i).get(key)));
                } else if (i != null) {
                    out.add(String.valueOf(i));
                }
            }
        }
        return out;
    }

    /** The appraisals of a service, newest first. */
    private static List<Row> appraisals(Store store, Row skill) {
        List<Row> out = new ArrayList<>();
        for (Row a : newestFirst(store.table("appraisals"))) {
            if (a.str("skill_id").equals(skill.str("id")) || a.str("skill_id").isEmpty()
                    && a.str("serve_user_id").equals(skill.str("user_id"))
                    && a.str("serve_type_id").equals(skill.str("serve_type_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static Row comment(Store store, Row a) {
        Row w = store.user(a.str("user_id"));
        if (w == null) {
            w = new Row();
        }
        double grade;
        try {
            grade = Double.parseDouble(a.str("grade"));
        } catch (NumberFormatException e) {
            grade = 0;
        }
        return new Row().with("user_nick_name", w.str("user_nick_name")).with("user_age", w.str("user_age"))
                .with("content", a.str("content")).with("grade", grade)
                .with("user_logo_thumb", w.str("user_logo_thumb")).with("user_sex", w.num("user_sex"))
                .with("create_time", a.str("create_time"));
    }

    /** A post's first picture: its first photo, or its video's cover; "" for a text post. */
    private static String cover(Row d) {
        List<String> imgs = strings(d.get("community_image_url"));
        if (!imgs.isEmpty()) {
            return imgs.get(0);
        }
        return d.str("community_video_thumb");
    }

    private static List<String> strings(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    /** A post with its writer, in the names of both post beans the app reads (details and trends). */
    private static Row dynamic(Store store, Row d, Row me) {
        Row w = store.user(d.str("user_id"));
        if (w == null) {
            w = new Row();
        }
        return new Row().with("community_id", d.str("id")).with("community_type", d.num("community_type"))
                .with("community_content", d.str("community_content"))
                .with("community_image_url", strings(d.get("community_image_url")))
                .with("community_image_url_thumb", strings(d.get("community_image_url_thumb")))
                .with("community_video_url", d.str("community_video_url"))
                .with("community_video_thumb", d.str("community_video_thumb"))
                .with("create_time", d.str("create_time")).with("lat", d.str("lat")).with("lng", d.str("lng"))
                .with("user_id", d.str("user_id")).with("user_nick_name", w.str("user_nick_name"))
                .with("user_logo_thumb", w.str("user_logo_thumb")).with("user_logo", w.str("user_logo"))
                .with("user_sex", w.str("user_sex")).with("user_age", w.str("user_age"))
                .with("city", w.str("user_address")).with("distance", km(me, d.str("lat"), d.str("lng")));
    }

    /** A link or picture of data.json given as a path is served by this server. */
    private static String link(String v) {
        if (v.isEmpty() || v.startsWith("http")) {
            return v;
        }
        return base + (v.startsWith("/") ? v : "/" + v);
    }
}
