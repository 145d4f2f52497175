// Part of the backend stand-in (see StubServer): writing an article. Templates (fixed slots, VIP
// but the blank one, and a paged list) and their content; the style library (categories, images
// paged, a style's HTML; VIP styles only for VIP users); an article's detail, new articles and
// edits, kept in the shared store (ArticleArea). Blank-named parameters carry ids as the app sends
// them. Template and style pictures are served under /static/rich/ as plain images.
// seed.json's "rich" section holds the templates and the style library.
package stub.backend;

import static stub.backend.StubServer.number;
import static stub.backend.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class RichArea implements Area {
    static final int TEMPLATE_PAGE_SIZE = 6;
    static final int IMAGE_PAGE_SIZE = 4;
    static final String[] SLOTS = {"kongbai", "zd_1", "zd_2", "zd_3", "zd_4"};

    private StubServer server;
    private JsonObject rich;

    @Override
    public synchronized void reset(StubServer server, JsonObject seed) {
        this.server = server;
        rich = seed.getAsJsonObject("rich").deepCopy();
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/article/auth_template_list", this::templateList);
        routes.put("/article/auth_template_detail", this::templateDetail);
        routes.put("/article/auth_image_cat", this::catalogue);
        routes.put("/article/auth_image_list", this::imageList);
        routes.put("/article/auth_image_detail", this::imageDetail);
        routes.put("/marketing/auth_article_d", this::articleDetail);
        routes.put("/marketing/auth_airw_addpicwz", this::addArticle);
        routes.put("/marketing/auth_airw_editpicwz", this::editArticle);
        routes.put("/static/rich/*", this::picture);
    }

    private ArticleArea store() {
        return server.area(ArticleArea.class);
    }

    /** page; answers RichEditModleModel: the fixed slots (zlist) and a page of the list. */
    private Object templateList(Exchange ex) throws Failure {
        ex.user();
        JsonObject zlist = new JsonObject();
        for (String slot : SLOTS) {
            zlist.add(slot, card(rich.getAsJsonObject("slots").getAsJsonObject(slot)));
        }
        JsonObject model = new JsonObject();
        model.add("zlist", zlist);
        model.add("list", page(rich.getAsJsonArray("templates"), ex, TEMPLATE_PAGE_SIZE));
        return model;
    }

    /** The slot's id (blank name) or the list template's mid; answers its content. VIP slots for VIP users only. */
    private Object templateDetail(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String zid = ex.params.getOrDefault("", "");
        String mid = ex.params.getOrDefault("mid", "");
        JsonObject template = null;
        for (String slot : SLOTS) {
            JsonObject candidate = rich.getAsJsonObject("slots").getAsJsonObject(slot);
            if (!zid.isEmpty() && zid.equals(text(candidate, "zid"))) {
                template = candidate;
            }
        }
        for (JsonElement candidate : rich.getAsJsonArray("templates")) {
            if (template == null && !mid.isEmpty() && mid.equals(text(candidate.getAsJsonObject(), "mid"))) {
                template = candidate.getAsJsonObject();
            }
        }
        return content(template, user, "模板不存在");
    }

    /** Answers AuthImageCatModel: top categories, each with its sub-categories. */
    private Object catalogue(Exchange ex) throws Failure {
        ex.user();
        JsonObject model = new JsonObject();
        model.add("fcat", rich.getAsJsonArray("categories").deepCopy());
        return model;
    }

    /** page, the category id (blank name) and catid; answers AuthImageListModel. */
    private Object imageList(Exchange ex) throws Failure {
        ex.user();
        String cid = ex.params.getOrDefault("", "");
        String catid = ex.params.getOrDefault("catid", "");
        JsonArray found = new JsonArray();
        for (JsonElement image : rich.getAsJsonArray("images")) {
            JsonObject item = image.getAsJsonObject();
            if (cid.equals(text(item, "cid")) && catid.equals(text(item, "catid"))) {
                found.add(item);
            }
        }
        return page(found, ex, IMAGE_PAGE_SIZE);
    }

    /** The style's sid (blank name); answers its HTML. */
    private Object imageDetail(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String sid = ex.params.getOrDefault("", "");
        JsonObject style = null;
        for (JsonElement image : rich.getAsJsonArray("images")) {
            if (sid.equals(text(image.getAsJsonObject(), "sid"))) {
                style = image.getAsJsonObject();
            }
        }
        return content(style, user, "素材不存在");
    }

    /** The article's wid (blank name); answers the user's article. */
    private Object articleDetail(Exchange ex) throws Failure {
        return own(ex.user(), ex.params.get("")).deepCopy();
    }

    /** title, share_pic, desc, content: a new article of the user; answers it with its wid. */
    private Object addArticle(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        JsonObject fields = fields(ex);
        fields.addProperty("total_type", "2");
        fields.addProperty("ai_class", "1");
        fields.addProperty("mark", "0");
        fields.addProperty("label_str", "长动态");
        fields.addProperty("label_color", "#FFFFFF");
        fields.addProperty("label_bg_color", "#FF9D3D");
        ex.codeStr = "发布成功";
        return store().add(text(user, "uid"), fields).deepCopy();
    }

    /** title, share_pic, desc, content and the wid (blank name): replaces those fields of the user's article. */
    private Object editArticle(Exchange ex) throws Failure {
        JsonObject article = own(ex.user(), ex.params.get(""));
        JsonObject fields = fields(ex);
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            article.add(field.getKey(), field.getValue());
        }
        ex.codeStr = "修改成功";
        return new JsonObject();
    }

    /** GET /static/rich/<name>: a small plain picture. */
    private Object picture(Exchange ex) throws IOException {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, 0xDDDDDD);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.answer(200, "image/png", png.toByteArray());
        return null;
    }

    private JsonObject fields(Exchange ex) throws Failure {
        JsonObject fields = new JsonObject();
        for (String name : new String[]{"title", "desc", "share_pic", "content"}) {
            String value = ex.params.getOrDefault(name, "").trim();
            if (value.isEmpty()) {
                throw new Failure(0, "请填写完整的标题、描述、封面和内容");
            }
            fields.addProperty(name, value);
        }
        return fields;
    }

    private JsonObject own(JsonObject user, String wid) throws Failure {
        JsonObject article = wid == null ? null : store().find(wid);
        if (article == null || !text(article, "uid").equals(text(user, "uid"))) {
            throw new Failure(0, "文章不存在");
        }
        return article;
    }

    private static Object content(JsonObject item, JsonObject user, String missing) throws Failure {
        if (item == null) {
            throw new Failure(0, missing);
        }
        if ("1".equals(text(item, "vip_status")) && !"1".equals(text(user, "vip_status"))) {
            throw new Failure(0, "开通VIP后才能使用");
        }
        JsonObject model = new JsonObject();
        model.addProperty("content", text(item, "content"));
        return model;
    }

    /** The item without its content, its picture on this stand-in. */
    private JsonObject card(JsonObject item) {
        JsonObject card = item.deepCopy();
        card.remove("content");
        card.addProperty("img", server.url() + text(item, "img"));
        return card;
    }

    private JsonObject page(JsonArray all, Exchange ex, int size) {
        int page = Math.max(1, number(ex.params.get("page")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(card(all.get(i).getAsJsonObject()));
        }
        JsonObject model = new JsonObject();
        model.add("items", items);
        model.addProperty("page", page);
        model.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        return model;
    }
}
