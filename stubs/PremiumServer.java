// Stand-in for the premium calculation server, which can't be had here.
// Run: java stubs/PremiumServer.java [port]   (8089 by default, on loopback)
// POST /premium with the app's JSON request. It needs a loan amount and months above 0, insurance
// type 1 (individual) or 2 (double), the member's date of birth and, for type 2, the insurer's.
// Then it answers {"status":200,"premiumAmount":N}: 1 per 1000 of the amount per month, twice that
// for double insurance (50000 over 12 months: 600). Otherwise HTTP 400 with status 400.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PremiumServer {

    // One "key": value pair of the app's flat JSON object.
    private static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"([^\"]*)\"|([^,}\\s]+))");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/premium", exchange -> {
            Map<String, String> request = new HashMap<>();
            Matcher pair = PAIR.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (pair.find()) {
                request.put(pair.group(1), pair.group(2) != null ? pair.group(2) : pair.group(3));
            }
            long amount = number(request.get("proposedLoanAmount"));
            long months = number(request.get("durationInMonths"));
            long type = number(request.get("insuranceType"));
            boolean complete = amount > 0 && months > 0 && (type == 1 || type == 2) && given(request.get("memberDateOfBirth"))
                    && (type == 1 || given(request.get("insurerDateOfBirth")));
            String body = complete ? "{\"status\":200,\"premiumAmount\":" + amount * months * type / 1000 + "}"
                    : "{\"status\":400,\"message\":\"incomplete premium request\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(complete ? 200 : 400, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Premium server stand-in listening on port " + port);
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean given(String value) {
        return value != null && !value.isBlank() && !value.equals("null");
    }
}
