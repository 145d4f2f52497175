// Part of the backend stand-in (see StubServer): one request, its parameters as sent (query and
// form fields, blank names included; multipart files apart), and what the answer will carry.
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the whole request when it is built. Query fields and url-encoded form fields go into
 * params, and a later field with the same name replaces an earlier one. Multipart parts that carry
 * a filename go into files, and the other parts go into params. user() finds the SESSION cookie
 * and asks the server for its user.
 */
public final class Exchange {
    public final StubServer server;
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** code_str of a code-1 answer. */
    public String codeStr = "success";

    private final String cookie;
    String setCookie;
    int rawStatus;
    String rawType;
    byte[] rawBody;
    final Map<String, String> rawHeaders = new LinkedHashMap<>();

    Exchange(StubServer server, HttpExchange http) throws IOException {
        this.server = server;
        method = http.getRequestMethod();
        path = http.getRequestURI().getPath();
        cookie = http.getRequestHeaders().getFirst("Cookie");
        parseForm(http.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = http.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(http.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** The signed-in user; fails with 403 without a session, 507 when the session was ended. */
    public JsonObject user() throws Failure {
        String session = null;
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SESSION")) {
                    session = pair[1];
                }
            }
        }
        return server.sessionUser(session);
    }

    /** Answers with these bytes instead of LzyResponse JSON. */
    public void answer(int status, String contentType, byte[] body) {
        rawStatus = status;
        rawType = contentType;
        rawBody = body;
    }

    public void header(String name, String value) {
        rawHeaders.put(name, value);
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        for (String part : headers.split("[;\r\n]")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equalsIgnoreCase(key)) {
                return pair[1].replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
