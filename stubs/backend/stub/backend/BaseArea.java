// Part of the backend stand-in (see StubServer): sign-in, user info, upload token, feedback, and
// Qiniu's upload host (multipart token + file answers {"key":...}; GET <domain><key> serves it back).
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BaseArea implements Area {
    private StubServer server;
    private JsonObject newUser;
    private final Set<String> uptokens = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();

    @Override
    public void reset(StubServer server, JsonObject seed) {
        this.server = server;
        newUser = seed.getAsJsonObject("new_user");
        uptokens.clear();
        uploads.clear();
        feedback.clear();
    }

    @Override
    public void routes(Map<String, Route> routes) {
        routes.put("/user/auto_login", this::autoLogin);
        routes.put("/user/login", this::login);
        routes.put("/user/auth_userinfo_two", ex -> userInfo(ex.user()));
        routes.put("/card/auth_jstoken", this::jstoken);
        routes.put("/user/auth_feedback", this::feedback);
        routes.put("/", this::qiniuUpload);
        routes.put("/qiniu/*", this::qiniuFile);
    }

    /** Feedback stored, oldest first: the parameters as sent, plus "uid" of the sender. */
    public List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The bytes uploaded under the key, or null. */
    public byte[] upload(String key) {
        return uploads.get(key);
    }

    private Object autoLogin(Exchange ex) throws Failure {
        String key = ex.params.get("login_key");
        JsonObject user = key == null ? null : server.userWhere("login_key", key);
        if (user == null) {
            throw new Failure(403, "登录已过期，请重新登录");
        }
        return loginModel(ex, user);
    }

    /** openid is WeChat's auth code; a code not seen before makes a new user. */
    private Object login(Exchange ex) throws Failure {
        String code = ex.params.get("openid");
        if (code == null || code.isEmpty()) {
            throw new Failure(0, "微信授权失败");
        }
        JsonObject user = server.userWhere("openid", code);
        if (user == null) {
            user = newUser.deepCopy();
            int uid = 1001 + server.userCount();
            while (server.user(String.valueOf(uid)) != null) {
                uid++;
            }
            user.addProperty("uid", String.valueOf(uid));
            user.addProperty("openid", code);
            user.addProperty("login_key", UUID.randomUUID().toString());
            server.addUser(user);
        }
        return loginModel(ex, user);
    }

    private Object loginModel(Exchange ex, JsonObject user) {
        JsonObject model = new JsonObject();
        model.addProperty("login_type", ex.params.get("login_type"));
        model.addProperty("token", server.signIn(ex, user));
        model.addProperty("login_key", user.get("login_key").getAsString());
        return model;
    }

    private Object userInfo(JsonObject user) {
        JsonObject model = user.deepCopy();
        model.remove("login_key");
        model.remove("openid");
        return model;
    }

    /** A Qiniu-shaped upload token (access key, signature, base64 policy) that the upload host accepts. */
    private Object jstoken(Exchange ex) throws Failure {
        ex.user();
        String policy = "{\"scope\":\"circle\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uptokens.add(token);
        JsonObject model = new JsonObject();
        model.addProperty("uptoken", token);
        model.addProperty("domain", server.url() + "/qiniu/");
        return model;
    }

    private Object feedback(Exchange ex) throws Failure {
        JsonObject user = ex.user();
        String content = ex.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Failure(0, "请填写反馈内容");
        }
        Map<String, String> stored = new LinkedHashMap<>(ex.params);
        stored.put("uid", user.get("uid").getAsString());
        feedback.add(stored);
        ex.codeStr = "提交成功，感谢您的反馈";
        return null;
    }

    private Object qiniuUpload(Exchange ex) {
        byte[] file = ex.files.get("file");
        String json;
        // Only membership in the set of issued tokens is checked here; the deadline written into
        // the policy is never enforced, whereas Qiniu refuses an upload token past its deadline.
        if (!uptokens.contains(ex.params.get("token"))) {
            json = "{\"error\":\"bad token\"}";
            ex.answer(401, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (file == null) {
            json = "{\"error\":\"file is empty\"}";
            ex.answer(400, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else {
            String key = UUID.randomUUID().toString().replace("-", "");
            uploads.put(key, file);
            // The key is a random string and the hash just repeats it, whereas Qiniu answers with
            // a hash computed from the file's content.
            json = "{\"key\":\"" + key + "\",\"hash\":\"" + key + "\"}";
            ex.answer(200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
        ex.header("X-Reqid", UUID.randomUUID().toString());
        return null;
    }

    private Object qiniuFile(Exchange ex) {
        byte[] file = uploads.get(ex.path.substring("/qiniu/".length()));
        if (file == null) {
            ex.answer(404, "text/plain", new byte[0]);
        } else {
            ex.answer(200, "application/octet-stream", file);
        }
        return null;
    }
}
