// Stand-in for the app's API server (not available): the endpoints of the trends jobs, answered from the state.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Trends (moments): posting one with its photos or video, and the feed pages and a member's list of them. */
public final class TrendEndpoints {
    private static final int PAGE_SIZE = 10;
    /** The topics a trend can be posted to: id, name, description. */
    private static final String[][] TOPICS = {{"1", "旅行", "说走就走的旅行"}, {"2", "美食", "晒晒今天吃了什么"}, {"3", "自拍", "今天的我"}};

    /** One posted trend: its author, title, view price, place, topic and the URLs of its media. */
    private static final class Trend {
        String id;
        Account author;
        String title;
        String viewmode;
        String price;
        String themeId;
        String address;
        long time;
        boolean video;
        List<String> media = new ArrayList<>();
        List<String> covers = new ArrayList<>();
        /** Who liked it, and when. */
        Map<Account, Long> likes = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a trend. */
    private static final class Comment {
        int id;
        Account author;
        String text;
        long time;
    }

    private final State state;
    /** Every trend, newest last. */
    private final List<Trend> trends = new ArrayList<>();
    private int lastTrend = 5000;
    private int lastComment = 0;
    /** The server last made in this JVM, for tests. */
    private static TrendEndpoints current;

    TrendEndpoints(State state) {
        this.state = state;
        current = this;
    }

    void register(ApiServer server) {
        server.route("/trends/add_trend.php", true, this::addTrend);
        server.route("/trends/get_trends_list.php", true, this::feed);
        server.route("/trends/get_trends_byuser.php", true, this::byUser);
        server.route("/trends/get_trends_info.php", true, this::detail);
        server.route("/trends/evaluation_trend.php", true, this::like);
        server.route("/trends/delete_trend.php", true, this::delete);
        server.route("/operation/get_blog_comment.php", true, this::comments);
        server.route("/operation/add_blog_comment.php", true, this::addComment);
        server.route("/trends/get_notice_list.php", true, this::notices);
        server.route("/trends/get_theme_list.php", true, this::topics);
    }

    /** A new trend: a title and photos (attachment[]) or one video (attachment[]) with its cover (converfiles[]). */
    private JsonObject addTrend(ApiServer.Request req, Account me) {
        if (req.param("title").trim().isEmpty()) {
            return Endpoints.fail(2, "请填写您的标题");
        }
        Trend t = new Trend();
        t.media.addAll(req.keepAll("attachment[]"));
        t.covers.addAll(req.keepAll("converfiles[]"));
        if (t.media.isEmpty()) {
            return Endpoints.fail(2, "请添加视频或照片");
        }
        t.id = String.valueOf(++lastTrend);
        t.author = me;
        t.title = req.param("title").trim();
        t.viewmode = req.param("viewmode");
        t.price = req.param("price");
        t.themeId = req.param("theme_id");
        t.address = req.param("address");
        t.time = System.currentTimeMillis();
        t.video = !t.covers.isEmpty();
        trends.add(t);
        JsonObject d = new JsonObject();
        d.addProperty("trendid", t.id);
        d.addProperty("dateline", String.valueOf(t.time / 1000));
        return Endpoints.ok("发布成功", d);
    }

    /** A feed page (type new, follow: by those one follows, or any other: all), newest first; theme_id (a topic's id) narrows it to that topic. */
    private JsonObject feed(ApiServer.Request req, Account me) {
        String themeId = req.param("theme_id");
        // The app sends "null" or "0" when no topic is picked.
        boolean anyTopic = !themeId.matches("[1-9][0-9]*");
        List<Trend> shown = new ArrayList<>();
        for (Trend t : trends) {
            boolean followed = me.follows.contains(t.author.userid);
            boolean topic = anyTopic || themeId.equals(t.themeId);
            if (topic && (!"follow".equals(req.param("type")) || followed)) {
                shown.add(0, t);
            }
        }
        JsonObject r = page(req, me, shown);
        JsonObject topic = anyTopic ? null : topic(themeId);
        if (topic != null) {
            r.add("theme_info", topic);
        }
        return r;
    }

    /** The topics a trend can be posted to (TopicListBean). */
    private JsonObject topics(ApiServer.Request req, Account me) {
        JsonArray data = new JsonArray();
        for (String[] t : TOPICS) {
            data.add(topic(t[0]));
        }
        return Endpoints.ok("获取成功", data);
    }

    /** A topic of TOPICS as TopicListBean's item, or null. */
    private static JsonObject topic(String themeId) {
        for (String[] t : TOPICS) {
            if (t[0].equals(themeId)) {
                JsonObject o = new JsonObject();
                o.addProperty("theme_id", t[0]);
                o.addProperty("name", t[1]);
                o.addProperty("describe", t[2]);
                o.addProperty("image", "");
                o.addProperty("is_hot", "0");
                o.addProperty("tip_msg", "");
                return o;
            }
        }
        return null;
    }

    /** The trends of one member (userid, or the caller's own), newest first. */
    private JsonObject byUser(ApiServer.Request req, Account me) {
        String userid = req.param("userid").isEmpty() ? me.userid : req.param("userid");
        List<Trend> shown = new ArrayList<>();
        for (Trend t : trends) {
            if (t.author.userid.equals(userid)) {
                shown.add(0, t);
            }
        }
        return page(req, me, shown);
    }

    private Trend trend(String id) {
        for (Trend t : trends) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** One trend (blogid) as a TrendsModel; a deleted one is gone (-1100 closes the detail). */
    private JsonObject detail(ApiServer.Request req, Account me) {
        Trend t = trend(req.param("blogid"));
        if (t == null) {
            return Endpoints.fail(-1100, "动态已删除");
        }
        JsonObject o = model(t, me, System.currentTimeMillis());
        JsonObject share = new JsonObject();
        share.addProperty("title", t.author.get("nickname") + "的动态");
        share.addProperty("body", t.title);
        share.addProperty("imgurl", t.video ? t.covers.get(0) : t.media.get(0));
        share.addProperty("url", "http://" + req.header("Host") + "/share/trend.php?id=" + t.id);
        o.add("share", share);
        return Endpoints.ok("获取成功", o);
    }

    /** Likes (cmd Y) or takes back the like (cmd N) of a trend. */
    private JsonObject like(ApiServer.Request req, Account me) {
        Trend t = trend(req.param("trendid"));
        if (t == null) {
            return Endpoints.fail(-1100, "动态已删除");
        }
        if ("N".equals(req.param("cmd"))) {
            t.likes.remove(me);
        } else if (t.likes.putIfAbsent(me, System.currentTimeMillis()) != null) {
            return Endpoints.fail(-1, "已经赞过了");
        }
        return Endpoints.ok("操作成功");
    }

    /** Deletes one of the caller's own trends. */
    private JsonObject delete(ApiServer.Request req, Account me) {
        Trend t = trend(req.param("trendid"));
        if (t == null || t.author != me) {
            return Endpoints.fail(-1, "动态不存在");
        }
        trends.remove(t);
        return Endpoints.ok("删除成功");
    }

    /** The comments of a trend (blogId) after the one with id cid (all when empty), PAGE_SIZE at a time. */
    private JsonObject comments(ApiServer.Request req, Account me) {
        Trend t = trend(req.param("blogId"));
        if (t == null) {
            return Endpoints.fail(-1100, "动态已删除");
        }
        int after = req.param("cid").isEmpty() ? 0 : Integer.parseInt(req.param("cid"));
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Comment c : t.comments) {
            if (c.id > after && list.size() < PAGE_SIZE) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(c.id));
                o.addProperty("user_name", c.author.get("nickname"));
                o.addProperty("user_head", c.author.get("smallheadpho"));
                o.addProperty("user_sex", c.author.sex());
                o.addProperty("user_age", c.author.age(now));
                o.addProperty("content", c.text);
                o.addProperty("discuss_time", String.valueOf(c.time / 1000));
                o.addProperty("replyto_userid", c.author.userid);
                list.add(o);
            }
        }
        JsonObject r = Endpoints.ok("获取成功", list);
        r.addProperty("discussCount", t.comments.size());
        return r;
    }

    /** A comment (textContent) on a trend (blogId). */
    private JsonObject addComment(ApiServer.Request req, Account me) {
        Trend t = trend(req.param("blogId"));
        if (t == null) {
            return Endpoints.fail(-1100, "动态已删除");
        }
        if (req.param("textContent").trim().isEmpty()) {
            return Endpoints.fail(-1, "说点什么吧...");
        }
        Comment c = new Comment();
        c.id = ++lastComment;
        c.author = me;
        c.text = req.param("textContent");
        c.time = System.currentTimeMillis();
        t.comments.add(c);
        return Endpoints.ok("评论成功");
    }

    /** The caller's notices: others' likes and comments on the caller's trends, newest first, a page at a time. */
    private JsonObject notices(ApiServer.Request req, Account me) {
        List<JsonObject> all = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Trend t : trends) {
            if (t.author != me) {
                continue;
            }
            for (Map.Entry<Account, Long> like : t.likes.entrySet()) {
                if (like.getKey() != me) {
                    all.add(notice(t, like.getKey(), "赞了你的动态", "", like.getValue()));
                }
            }
            for (Comment c : t.comments) {
                if (c.author != me) {
                    all.add(notice(t, c.author, "评论了你的动态：" + c.text, c.text, c.time));
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.get("lastmodify").getAsLong(), a.get("lastmodify").getAsLong()));
        JsonArray list = new JsonArray();
        pageOf(req, all).forEach(list::add);
        return Endpoints.ok("获取成功", list);
    }

    private static JsonObject notice(Trend t, Account from, String desc, String content, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("blog_id", t.id);
        o.addProperty("user_id", from.userid);
        o.addProperty("nickname", from.get("nickname"));
        o.addProperty("headpho", from.get("smallheadpho"));
        o.addProperty("desc", desc);
        o.addProperty("content", content);
        o.addProperty("trend_img", t.video ? t.covers.get(0) : t.media.get(0));
        o.addProperty("is_read", "0");
        o.addProperty("lastmodify", time);
        return o;
    }

    /** The page asked for (pagenum from 0) of the trends as TrendsModel items, and the next page's number. */
    private JsonObject page(ApiServer.Request req, Account me, List<Trend> shown) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (Trend t : pageOf(req, shown)) {
            list.add(model(t, me, now));
        }
        JsonObject r = Endpoints.ok("获取成功", list);
        r.addProperty("pagenum", Endpoints.page(req) + 1);
        return r;
    }

    /** The items of the page asked for (pagenum from 0), PAGE_SIZE a page. */
    private static <T> List<T> pageOf(ApiServer.Request req, List<T> all) {
        int from = Math.min(all.size(), Endpoints.page(req) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonObject model(Trend t, Account me, long now) {
        JsonObject o = Endpoints.member(t.author, now);
        o.addProperty("gender", t.author.sex());
        o.addProperty("smallheadpho", t.author.get("smallheadpho"));
        o.addProperty("itemtype", "0");
        o.addProperty("trendid", t.id);
        o.addProperty("title", t.title);
        o.addProperty("viewmode", t.viewmode);
        o.addProperty("price", t.price);
        o.addProperty("theme_id", t.themeId);
        JsonObject topic = topic(t.themeId);
        o.addProperty("theme_name", topic == null ? "" : topic.get("name").getAsString());
        o.addProperty("isvideo", t.video ? "1" : "0");
        o.addProperty("islock", "0");
        o.addProperty("evaluationok", String.valueOf(t.likes.size()));
        o.addProperty("is_up", t.likes.containsKey(me) ? "1" : "0");
        o.addProperty("comments", String.valueOf(t.comments.size()));
        o.addProperty("dateline", String.valueOf(t.time / 1000));
        o.addProperty("isfollow", me.follows.contains(t.author.userid) ? "Y" : "N");
        JsonArray pictures = new JsonArray();
        for (int i = 0; i < t.media.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("url", t.media.get(i));
            p.addProperty("converurl", t.video && i < t.covers.size() ? t.covers.get(i) : t.media.get(i));
            p.addProperty("isvideo", t.video ? "1" : "0");
            pictures.add(p);
        }
        o.add("pictures", pictures);
        return o;
    }

    /** For tests: the titles of userid's trends, oldest first. */
    public static List<String> titlesOf(String userid) {
        synchronized (current.state) {
            List<String> titles = new ArrayList<>();
            for (Trend t : current.trends) {
                if (t.author.userid.equals(userid)) {
                    titles.add(t.title);
                }
            }
            return titles;
        }
    }
}
