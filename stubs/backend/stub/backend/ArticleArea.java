// Part of the backend stand-in (see StubServer): the article store that the writing, list, AI home,
// AI search, statistics and link-conversion paths share. Each article is one JSON object with the
// field names of the app's models (AirwModel.Airw, AizzModel.Ai): wid (= eid), uid, title, desc,
// content, share_pic, url, share_url, status, status_str, status_color, label_*, create_time_str,
// total_type, ai_class, mark ("1": converted from a link), refuse_cause, today, total_view_count.
// Those areas add their own Area classes for their paths and use the store through
// server.area(ArticleArea.class).
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ArticleArea implements Area {
    private StubServer server;
    private final List<JsonObject> articles = new ArrayList<>();
    private int nextWid;

    @Override
    public synchronized void reset(StubServer server, JsonObject seed) {
        this.server = server;
        articles.clear();
        nextWid = 5001;
        for (JsonElement article : seed.getAsJsonArray("articles")) {
            JsonObject copy = article.getAsJsonObject().deepCopy();
            articles.add(copy);
            nextWid = Math.max(nextWid, Integer.parseInt(copy.get("wid").getAsString()) + 1);
        }
    }

    @Override
    public void routes(Map<String, Route> routes) {
    }

    /** Stores a new article of the user, with the given fields, and returns it (live). */
    public synchronized JsonObject add(String uid, JsonObject fields) {
        JsonObject article = fields.deepCopy();
        String wid = String.valueOf(nextWid++);
        article.addProperty("wid", wid);
        article.addProperty("eid", wid);
        article.addProperty("uid", uid);
        article.addProperty("url", server.url() + "/page/" + wid);
        article.addProperty("share_url", server.url() + "/page/" + wid);
        article.addProperty("create_time_str", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        article.addProperty("today", "0");
        article.addProperty("total_view_count", "0");
        if (!article.has("status")) {
            article.addProperty("status", "1");
            article.addProperty("status_str", "已发布");
            article.addProperty("status_color", "#2F80ED");
        }
        articles.add(0, article);
        return article;
    }

    /** The article (live), or null. */
    public synchronized JsonObject find(String wid) {
        for (JsonObject article : articles) {
            if (article.get("wid").getAsString().equals(wid)) {
                return article;
            }
        }
        return null;
    }

    public synchronized boolean remove(String wid) {
        return articles.remove(find(wid));
    }

    /** The user's articles, newest first (live objects). */
    public synchronized List<JsonObject> byUser(String uid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject article : articles) {
            if (article.get("uid").getAsString().equals(uid)) {
                result.add(article);
            }
        }
        return result;
    }
}
