/*
 * Stand-in for the outside payment API, so that the service can run on a machine that can't reach it.
 * It is not that service: it keeps payments in memory and, as a billing stand-in, answers unpaid:
 * every payment stays "waiting". Started by the tests on a free port, or alone by the README's command.
 */
package paymentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class PaymentApiStub {

    private static final String PAYMENT_PATH = "/v1/payment";

    private final Map<String, JSONObject> payments = new ConcurrentHashMap<>();

    private final AtomicLong lastId = new AtomicLong(5000000000L);

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PAYMENT_PATH, new PaymentApiStub()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Payment API stand-in on http://localhost:" + server.getAddress().getPort() + "/v1");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String apiKey = exchange.getRequestHeaders().getFirst("x-api-key");
        String path = exchange.getRequestURI().getPath();
        String id = path.substring(path.lastIndexOf('/') + 1);
        int status;
        JSONObject body;
        // Any non-blank key is accepted in this stub, unlike the real payment API, which checks
        // the key against an account.
        if (apiKey == null || apiKey.isBlank()) {
            status = 403;
            body = new JSONObject().put("message", "Invalid api key");
        } else if (exchange.getRequestMethod().equals("POST") && path.equals(PAYMENT_PATH)) {
            String paymentId = String.valueOf(lastId.incrementAndGet());
            String now = Instant.now().toString();
            // This stub stores the request body with a few fields added. The real API works out
            // amounts such as pay_amount and issues a real deposit address instead of this made-up
            // one.
            body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .put("payment_id", paymentId)
                    .put("payment_status", "waiting")
                    .put("pay_address", "TStandIn" + paymentId)
                    .put("created_at", now)
                    .put("updated_at", now);
            payments.put(paymentId, body);
            status = 201;
        } else if (exchange.getRequestMethod().equals("GET") && payments.containsKey(id)) {
            status = 200;
            body = payments.get(id);
        } else {
            status = 404;
            body = new JSONObject().put("message", "Payment not found");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
