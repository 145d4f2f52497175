// Part of the backend stand-in (see StubServer): AI search over the user's articles, the statistics
// of one article (views today and in all, title card, visitors day by day), link conversion, and the
// article pages themselves (/page/<wid>, the url ArticleArea gives each article; a visit is counted).
// Articles come from the shared store (ArticleArea); seed.json's "ai_visits" holds earlier visits.
package stub.backend;

import static stub.backend.StubServer.number;
import static stub.backend.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AiArea implements Area {
    static final int PAGE_SIZE = 10;
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private StubServer server;
    private final List<JsonObject> visits = new ArrayList<>();

    @Override
    public synchronized void reset(StubServer server, JsonObject seed) {
        this.server = server;
        visits.clear();
        for (JsonElement visit : seed.getAsJsonArray("ai_visits")) {
            visits.add(visit.getAsJsonObject().deepCopy());
        }
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/marketing/auth_aizz_search", this::search);
        routes.put("/total/auth_total_detail", this::totalDetail);
        routes.put("/index/auth_url", this::convert);
        routes.put("/page/*", this::page);
    }

    private ArticleArea store() {
        return server.area(ArticleArea.class);
    }

    /** keyword (in title or description, any case) and page; answers AizzModel with alist only. */
    private Object search(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String keyword = ex.params.getOrDefault("keyword", "").trim().toLowerCase();
        if (keyword.isEmpty()) {
            throw new Failure(0, "请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : store().byUser(user.get("uid").getAsString())) {
            if (text(article, "title").toLowerCase().contains(keyword) || text(article, "desc").toLowerCase().contains(keyword)) {
                found.add(article);
            }
        }
        int page = Math.max(1, number(ex.params.get("page")));
        JsonObject alist = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(found.get(i));
        }
        alist.add("items", items);
        alist.addProperty("page", page);
        alist.addProperty("totalPage", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        JsonObject model = new JsonObject();
        model.add("alist", alist);
        return model;
    }

    /** eid (the editor sends it under a blank name) and total_type; answers AiCountModel. */
    private Object totalDetail(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String eid = ex.params.containsKey("eid") ? ex.params.get("eid") : ex.params.get("");
        JsonObject article = eid == null ? null : store().find(eid);
        if (article == null || !text(article, "uid").equals(user.get("uid").getAsString())) {
            throw new Failure(0, "内容不存在");
        }
        JsonObject title = new JsonObject();
        title.addProperty("title", text(article, "title"));
        title.addProperty("thumb", text(article, "share_pic"));
        title.addProperty("desc", text(article, "desc"));
        title.addProperty("share_url", text(article, "share_url"));
        title.addProperty("url", text(article, "url"));
        // One day a row, newest first; in it one row a visitor: last visit time and visits that day.
        Map<String, Map<String, JsonObject>> days = new LinkedHashMap<>();
        List<JsonObject> ordered;
        synchronized (this) {
            ordered = new ArrayList<>(visits);
        }
        ordered.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        JsonArray items = new JsonArray();
        for (JsonObject visit : ordered) {
            if (!text(visit, "eid").equals(eid)) {
                continue;
            }
            String time = text(visit, "time");
            Map<String, JsonObject> visitors = days.computeIfAbsent(time.substring(0, 10), d -> new LinkedHashMap<>());
            JsonObject info = visitors.get(text(visit, "uid"));
            if (info == null) {
                info = new JsonObject();
                info.addProperty("uid", text(visit, "uid"));
                info.addProperty("info_name", text(visit, "info_name"));
                info.addProperty("info_headimg", text(visit, "info_headimg"));
                info.addProperty("vtime_str", time.substring(11));
                info.addProperty("index_ymd", time.substring(0, 10));
                info.addProperty("total_view_count_str", "0");
                visitors.put(text(visit, "uid"), info);
            }
            info.addProperty("total_view_count_str", String.valueOf(number(text(info, "total_view_count_str")) + 1));
        }
        for (Map.Entry<String, Map<String, JsonObject>> day : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("time_str", day.getKey());
            int count = 0;
            JsonArray list = new JsonArray();
            for (JsonObject info : day.getValue().values()) {
                count += number(text(info, "total_view_count_str"));
                list.add(info);
            }
            row.addProperty("count", String.valueOf(count));
            row.add("list", list);
            items.add(row);
        }
        JsonObject daylist = new JsonObject();
        daylist.add("items", items);
        daylist.addProperty("page", 1);
        daylist.addProperty("totalPage", 1);
        JsonObject model = new JsonObject();
        model.addProperty("today_num", text(article, "today"));
        model.addProperty("all_num", text(article, "total_view_count"));
        model.addProperty("kaivip_status", "1".equals(text(user, "vip_status")) ? "0" : "1");
        model.add("titleData", title);
        model.add("daylist", daylist);
        model.addProperty("page", 1);
        model.addProperty("totalPage", 1);
        return model;
    }

    /** url: reads the page's title and stores it as the user's converted article (mark 1); answers AuthUrlModel. */
    private Object convert(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String link = ex.params.getOrDefault("url", "").trim();
        if (link.isEmpty()) {
            throw new Failure(0, "请输入链接");
        }
        String html = fetch(link);
        Matcher matcher = TITLE.matcher(html == null ? "" : html);
        if (!matcher.find() || matcher.group(1).trim().isEmpty()) {
            throw new Failure(0, "无法识别该链接");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("title", unescape(matcher.group(1).trim()));
        fields.addProperty("desc", "");
        fields.addProperty("content", html);
        fields.addProperty("share_pic", "");
        fields.addProperty("fromurl", link);
        fields.addProperty("mark", "1");
        fields.addProperty("total_type", "2");
        fields.addProperty("ai_class", "2");
        return store().add(user.get("uid").getAsString(), fields).deepCopy();
    }

    /** The page at the link; a page of this stand-in is read directly (a request to itself would wait on itself). */
    private String fetch(String link) throws Failure {
        try {
            URI uri = URI.create(link);
            URI self = URI.create(server.url());
            if (self.getHost().equals(uri.getHost()) && self.getPort() == uri.getPort()) {
                JsonObject article = uri.getPath().startsWith("/page/") ? store().find(uri.getPath().substring(6)) : null;
                return article == null ? null : html(article);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new Failure(0, "链接无法访问");
        }
    }

    /** GET /page/<wid>: the article as a web page; counts a visit (of the signed-in user, else an anonymous one). */
    private Object page(Exchange ex) {
        JsonObject article = store().find(ex.path.substring("/page/".length()));
        if (article == null) {
            ex.answer(404, "text/plain", new byte[0]);
            return null;
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("eid", text(article, "wid"));
        visit.addProperty("uid", "0");
        visit.addProperty("info_name", "访客");
        visit.addProperty("info_headimg", "");
        try {
            JsonObject user = ex.user();
            visit.addProperty("uid", text(user, "uid"));
            visit.addProperty("info_name", text(user, "wx_name"));
            visit.addProperty("info_headimg", text(user, "wx_headimg"));
        } catch (Failure anonymous) {
            // not signed in: stays the anonymous visitor
        }
        visit.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        synchronized (this) {
            visits.add(visit);
        }
        article.addProperty("today", String.valueOf(number(text(article, "today")) + 1));
        article.addProperty("total_view_count", String.valueOf(number(text(article, "total_view_count")) + 1));
        ex.answer(200, "text/html; charset=utf-8", html(article).getBytes(StandardCharsets.UTF_8));
        return null;
    }

    private static String html(JsonObject article) {
        String title = text(article, "title").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + text(article, "content") + "</body></html>";
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
