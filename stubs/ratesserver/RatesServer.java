package ratesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Stand-in for the currency rates server that CurrencyConverterActivity calls
 * (https://rates.example/curr_rates1.php?api_key=..., not reachable here).
 * Serves, on a loopback port and for any path, the JSON that RateLoadTask parses: the rates
 * data file beside this class (rates.json: "base" and "rates" of ISO codes on one base), with
 * "time_last_updated" (seconds) = now and "date" = today added.
 * Run: java stubs/ratesserver/RatesServer.java [port] [rates file]   (from the project folder)
 * then set the app's "currency_rates_url" setting to the address it prints.
 */
public final class RatesServer {
    public static final Path DEFAULT_RATES = Paths.get("stubs", "ratesserver", "rates.json");

    private final HttpServer server;

    private RatesServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving the given rates file on 127.0.0.1; port 0 picks a free port. */
    public static RatesServer start(int port, Path ratesFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = response(ratesFile).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new RatesServer(server);
    }

    /** The rates file's object with the current time and date put in front of its fields. */
    static String response(Path ratesFile) throws IOException {
        String rates = Files.readString(ratesFile, StandardCharsets.UTF_8).trim();
        return "{\"time_last_updated\":" + System.currentTimeMillis() / 1000
                + ",\"date\":\"" + LocalDate.now(ZoneOffset.UTC) + "\","
                + rates.substring(rates.indexOf('{') + 1);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "currency_rates_url" setting (the app appends its api key). */
    public String ratesUrl() {
        return "http://127.0.0.1:" + port() + "/curr_rates1.php?api_key=";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = args.length > 1 ? Paths.get(args[1]) : DEFAULT_RATES;
        RatesServer server = start(port, file);
        System.out.println("Serving " + file + " ; set currency_rates_url to " + server.ratesUrl());
    }
}
