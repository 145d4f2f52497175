// Part of the backend stand-in (see StubServer): the user's article list, paged (mark "1": only
// articles converted from a link), deleting an article, and the refusal reason of a refused one,
// all on the shared ArticleArea store. The article id comes as "wid" or under the blank name.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class RichListArea implements Area {
    static final int PAGE_SIZE = 20;
    private StubServer server;

    @Override
    public void reset(StubServer server, JsonObject seed) {
        this.server = server;
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/marketing/auth_airw", this::list);
        routes.put("/marketing/auth_airw_del", this::delete);
        routes.put("/marketing/auth_airw_refusecause", this::refuseCause);
    }

    private Object list(Exchange ex) throws Failure {
        String uid = ex.user().get("uid").getAsString();
        boolean converted = "1".equals(ex.params.get("mark"));
        JsonArray all = new JsonArray();
        for (JsonObject article : server.area(ArticleArea.class).byUser(uid)) {
            if (!converted || article.has("mark") && "1".equals(article.get("mark").getAsString())) {
                all.add(article);
            }
        }
        int page = ex.params.containsKey("page") ? Math.max(1, Integer.parseInt(ex.params.get("page"))) : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("page", page);
        answer.addProperty("totalPage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }

    private Object delete(Exchange ex) throws Failure {
        server.area(ArticleArea.class).remove(ownArticle(ex).get("wid").getAsString());
        return null;
    }

    private Object refuseCause(Exchange ex) throws Failure {
        JsonObject article = ownArticle(ex);
        JsonObject answer = new JsonObject();
        answer.addProperty("examinedesc", article.has("refuse_cause") ? article.get("refuse_cause").getAsString() : "");
        return answer;
    }

    /** The signed-in user's article the request names; fails when it is gone or someone else's. */
    private JsonObject ownArticle(Exchange ex) throws Failure {
        String uid = ex.user().get("uid").getAsString();
        String wid = ex.params.containsKey("wid") ? ex.params.get("wid") : ex.params.get("");
        JsonObject article = wid == null ? null : server.area(ArticleArea.class).find(wid);
        if (article == null || !article.get("uid").getAsString().equals(uid)) {
            throw new Failure(0, "文章不存在或已删除");
        }
        return article;
    }
}
