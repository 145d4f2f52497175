// Part of the backend stand-in (see StubServer): the start and the home screen. The update check
// (/user/userInfoDDD, values URL-encoded; an update is offered only to the build a test names with
// offerUpdate) and the update file it points at (/download/update.apk); the AI home list of the
// user's articles (/marketing/auth_aizz, paged, with seed.json "home"'s categories and notices and
// the view totals); the follow-the-official-account check; publishing a picture post (the pictures
// are Qiniu uploads of this stand-in) into the shared article store (ArticleArea).
package stub.backend;

import static stub.backend.StubServer.number;
import static stub.backend.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class HomeArea implements Area {
    static final int PAGE_SIZE = 10;
    /** Size of the update file, so that the download reports progress on its way. */
    static final int UPDATE_SIZE = 256 * 1024;

    private StubServer server;
    private JsonObject home;
    private String updateFor;

    @Override
    public synchronized void reset(StubServer server, JsonObject seed) {
        this.server = server;
        home = seed.getAsJsonObject("home");
        updateFor = null;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/user/userInfoDDD", this::updateInfo);
        routes.put("/download/*", this::download);
        routes.put("/marketing/auth_aizz", this::aiHome);
        routes.put("/user/auth_checkgz_gzh", this::checkFollow);
        routes.put("/marketing/auth_airw_addpic", this::publish);
    }

    /** From now on the update check offers the update to the build whose update number is upNum. */
    public synchronized void offerUpdate(String upNum) {
        updateFor = upNum;
    }

    private synchronized Object updateInfo(Exchange ex) {
        JsonObject update = home.getAsJsonObject("update");
        JsonObject model = new JsonObject();
        model.addProperty("uid", "");
        model.addProperty("username", "");
        model.addProperty("stit", encode(updateFor == null ? text(update, "latest") : updateFor));
        model.addProperty("ddd", encode(server.url() + "/download/update.apk"));
        model.addProperty("tit", encode(text(update, "title")));
        model.addProperty("desc", encode(text(update, "message")));
        return model;
    }

    private Object download(Exchange ex) {
        if (!ex.path.equals("/download/update.apk")) {
            ex.answer(404, "text/plain", new byte[0]);
            return null;
        }
        byte[] apk = new byte[UPDATE_SIZE];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        ex.answer(200, "application/vnd.android.package-archive", apk);
        return null;
    }

    /** page; AizzModel: the user's articles a page at a time, categories, notices, views today and in all. */
    private Object aiHome(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        List<JsonObject> articles = server.area(ArticleArea.class).byUser(text(user, "uid"));
        int page = Math.max(1, number(ex.params.get("page")));
        JsonArray items = new JsonArray();
        int today = 0;
        int all = 0;
        for (int i = 0; i < articles.size(); i++) {
            JsonObject article = articles.get(i);
            today += number(text(article, "today"));
            all += number(text(article, "total_view_count"));
            if (i >= (page - 1) * PAGE_SIZE && i < page * PAGE_SIZE) {
                JsonObject item = article.deepCopy();
                item.addProperty("eid", text(article, "wid"));
                item.add("ulist", new JsonArray());
                items.add(item);
            }
        }
        JsonObject alist = new JsonObject();
        alist.add("items", items);
        alist.addProperty("page", page);
        alist.addProperty("totalPage", Math.max(1, (articles.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        JsonObject model = new JsonObject();
        model.add("alist", alist);
        model.addProperty("today_all", String.valueOf(today));
        model.addProperty("all", String.valueOf(all));
        model.add("notice", home.getAsJsonArray("notice").deepCopy());
        model.add("cat", home.getAsJsonArray("cat").deepCopy());
        model.addProperty("page", page);
        model.addProperty("totalPage", 1);
        return model;
    }

    /** GzhModel of the signed-in user; code_str tells a user who does not follow yet what to do. */
    private Object checkFollow(Exchange ex) throws Failure {
        String follows = text(ex.user(), "is_gz_gzh");
        ex.codeStr = "1".equals(follows) ? "已关注" : "还没有关注公众号，请先关注后再检测";
        JsonObject model = new JsonObject();
        model.addProperty("is_gz_gzh", "1".equals(follows) ? "1" : "0");
        return model;
    }

    /** content (the text) and pics (picture addresses, comma-separated); stores the post, answers AirwModel.Airw. */
    private Object publish(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String content = ex.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new Failure(0, "请输入发布内容");
        }
        String pics = ex.params.getOrDefault("pics", "");
        StringBuilder html = new StringBuilder("<p>").append(content.replace("<", "&lt;")).append("</p>");
        String first = "";
        for (String pic : pics.split(",")) {
            if (!pic.trim().isEmpty()) {
                first = first.isEmpty() ? pic.trim() : first;
                html.append("<img src=\"").append(pic.trim()).append("\"/>");
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("title", content.length() > 20 ? content.substring(0, 20) : content);
        fields.addProperty("desc", content);
        fields.addProperty("content", html.toString());
        fields.addProperty("share_pic", first);
        fields.addProperty("total_type", "2");
        fields.addProperty("ai_class", "1");
        fields.addProperty("mark", "0");
        fields.addProperty("label_str", "图文");
        fields.addProperty("label_color", "#FFFFFF");
        fields.addProperty("label_bg_color", "#FF9D3D");
        ex.codeStr = "发布成功";
        return server.area(ArticleArea.class).add(text(user, "uid"), fields).deepCopy();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
