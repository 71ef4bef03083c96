/*
 * Stand-in for the framework maker's sign-in and order server behind com.evronor.net.Connect,
 * which can't be had here: a small HTTP server on this machine.
 *   POST /login  sid=...                       -> the account for that sid (an empty sid is refused)
 *   POST /order  cpOrderId, amount, goodsId... -> an order id and the MD5 sign of the order's fields
 * Start it with GameServer.start(port), or run its main with the port (default 18088).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextAccount = new AtomicInteger(10001);
    private final AtomicInteger nextOrder = new AtomicInteger(1);

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
    }

    public static HttpServer start(int port) throws IOException {
        final GameServer game = new GameServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/login", exchange -> game.answer(exchange, game.login(form(exchange))));
        http.createContext("/order", exchange -> game.answer(exchange, game.order(form(exchange))));
        http.start();
        return http;
    }

    private String login(Map<String, String> form) {
        String sid = form.getOrDefault("sid", "");
        if (sid.isEmpty()) {
            return "{\"status\":false,\"message\":\"empty sid\"}";
        }
        return accounts.computeIfAbsent(sid, key -> {
            int account = nextAccount.getAndIncrement();
            return "{\"status\":true,\"data\":{\"uid\":\"" + account + "\",\"token\":\"" + UUID.randomUUID().toString().replace("-", "")
                    + "\",\"ucid\":\"" + (900000 + account) + "\",\"realName\":\"1\",\"age\":\"1\",\"extra\":\"\"}}";
        });
    }

    private String order(Map<String, String> form) {
        String orderId = "SO" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        String sign = md5("amount=" + form.get("amount") + "&cpOrderId=" + form.get("cpOrderId") + "&goodsId=" + form.get("goodsId")
                + "&orderId=" + orderId + "&roleId=" + form.get("roleId") + "&serverId=" + form.get("serverId") + form.get("productKey"));
        return "{\"status\":true,\"data\":{\"orderId\":\"" + orderId + "\",\"sign\":\"" + sign + "\"}}";
    }

    private void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
