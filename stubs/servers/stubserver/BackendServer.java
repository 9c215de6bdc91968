package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend, which can't be had: plain HTTP on 127.0.0.1 answering the form
 * POSTs the app makes (the app's backend_url setting points here). api/getPolicy answers the
 * policy stored for the umengid under stubs/servers/policies/; api/login signs in any non-empty
 * user name and password (a sign-in stand-in); api/feedback keeps what it gets; api/pay is a
 * billing stand-in that answers unpaid unless a test's own setPaid call says otherwise.
 */
public class BackendServer {

    public static final int PORT = 18760;
    private static final Path POLICIES = Paths.get("stubs/servers/policies");

    private final HttpServer server;
    private final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    private final Set<String> paidUsers = ConcurrentHashMap.newKeySet();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        handle("/api/getPolicy", this::policy);
        handle("/api/login", this::login);
        handle("/api/feedback", form -> {
            feedbacks.add(form);
            return answer(200, "提交成功", null);
        });
        handle("/api/pay", form -> paidUsers.contains(form.get("username"))
                ? answer(200, "支付成功", null) : answer(402, "未支付", null));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback forms received so far. */
    public List<Map<String, String>> feedbacks() {
        return feedbacks;
    }

    /** Marks the user paid; only a test calls this. */
    public void setPaid(String username) {
        paidUsers.add(username);
    }

    private Map<String, Object> policy(Map<String, String> form) throws IOException {
        Path file = POLICIES.resolve(form.get("umengid") + ".html");
        if (!Files.isRegularFile(file)) {
            return answer(200, "没有该应用的隐私政策", null);
        }
        Map<String, Object> policy = new HashMap<>();
        policy.put("privContent", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        return answer(200, "成功", policy);
    }

    private Map<String, Object> login(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        if (username.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            return answer(400, "用户名或密码为空", null);
        }
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("nickName", username);
        user.put("loginType", "1");
        return answer(200, "登录成功", user);
    }

    private static Map<String, Object> answer(int code, String msg, Object obj) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (obj != null) {
            answer.put("obj", obj);
        }
        return answer;
    }

    private void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            byte[] body = new Gson().toJson(handler.apply(form(exchange))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private interface Handler {
        Map<String, Object> apply(Map<String, String> form) throws IOException;
    }
}
