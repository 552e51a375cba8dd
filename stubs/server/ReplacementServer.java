/*
 * Replacement for the two servers that the app asks and that can't be reached here: the balance
 * server (GET /balance?active=A|B|...) and the price server (GET /v1/bpi/currentprice.json). It
 * answers on 127.0.0.1 from a data file that it reads anew for each request (see data.txt).
 *
 * Run: java stubs/server/ReplacementServer.java PORT stubs/server/data.txt
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ReplacementServer {
    private static final Pattern BASE58_ADDRESS = Pattern.compile("[1-9A-HJ-NP-Za-km-z]{26,35}");

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args[1]);
        // args[0] is the port and args[1] the data file; binding to loopback keeps other hosts
        // out, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        // Contexts match by path prefix; the file is reread for each request, so edits show
        // without a restart.
        server.createContext("/balance", exchange -> balance(exchange, data));
        server.createContext("/v1/bpi/currentprice.json", exchange -> price(exchange, data));
        server.start();
        System.out.println("Replacement server on http://127.0.0.1:" + args[0] + " from " + data);
    }

    /** Each address's final_balance, n_tx and total_received, summed from its transactions. */
    private static void balance(HttpExchange exchange, Path data) throws IOException {
        // The last active= parameter wins; with none the reply is an empty object with status 200.
        String active = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("active=")) {
                // Decoding turns %7C into the bar separator, and + into a space, which then fails
                // the pattern.
                active = URLDecoder.decode(parameter.substring(7), StandardCharsets.UTF_8);
            }
        }
        List<String[]> lines = read(data);
        StringBuilder json = new StringBuilder("{");
        // The -1 limit keeps empty pieces, so A||B gives an empty address that fails the pattern
        // and makes the whole reply a 400.
        for (String address : active == null ? new String[0] : active.split("\\|", -1)) {
            if (!BASE58_ADDRESS.matcher(address).matches()) {
                send(exchange, 400, "text/plain", "Invalid Bitcoin address: " + address);
                return;
            }
            // Lines A 500 and A -200 give final_balance 300, total_received 500, n_tx 2; an
            // address asked for twice appears twice as a key.
            long finalBalance = 0, totalReceived = 0, transactions = 0;
            for (String[] line : lines) {
                if (line[0].equals(address)) {
                    long amount = Long.parseLong(line[1]);
                    finalBalance += amount;
                    totalReceived += Math.max(amount, 0);
                    transactions++;
                }
            }
            // The comma goes before every address but the first, once the builder holds more than
            // its brace.
            json.append(json.length() > 1 ? "," : "").append('"').append(address).append("\":{\"final_balance\":")
                    .append(finalBalance).append(",\"n_tx\":").append(transactions)
                    .append(",\"total_received\":").append(totalReceived).append('}');
        }
        send(exchange, 200, "application/json", json.append('}').toString());
    }

    /** The USD rate from the data file's price line. */
    private static void price(HttpExchange exchange, Path data) throws IOException {
        // The first price line wins; its value is reparsed as a double, so 42000 is sent as
        // 42000.0.
        for (String[] line : read(data)) {
            if (line[0].equals("price")) {
                send(exchange, 200, "application/json",
                        "{\"bpi\":{\"USD\":{\"code\":\"USD\",\"rate_float\":" + Double.parseDouble(line[1]) + "}}}");
                return;
            }
        }
        send(exchange, 500, "text/plain", "No price in " + data);
    }

    private static List<String[]> read(Path data) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.trim().startsWith("#")) {
                // Lines are trimmed, then split on runs of whitespace; fields after the second are
                // never read.
                lines.add(line.trim().split("\\s+"));
            }
        }
        return lines;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // The known byte length gives a fixed-length body; closing the stream ends the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
