/*
 * Stand-in (stubs/) for the more-apps catalogue server. It serves, on a free port of this
 * machine, GET <base>/json.php?categoryName=X as {"frontlink":[{"logo","app_name","link_path"}]}
 * for the entries of that category in stubs/server/data/catalogue.tsv (category, logo, app name,
 * link, tab-separated), and the logo files of that folder under <base>/.
 */
package com.personal.reliable.apps.applock.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalogueServer implements HttpHandler {
    public static final String BASE_PATH = "/ApplockMoreapps/";
    private final File dataDir;
    private final HttpServer server;
    /** The paths asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public CatalogueServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH, this);
        server.start();
    }

    /** Starts the server over the data folder beside this file, from the project's root. */
    public static CatalogueServer start() throws IOException {
        return new CatalogueServer(new File("stubs/server/data"));
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        String name = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        if (name.equals("json.php")) {
            reply(exchange, 200, "application/json", catalogue(category(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File logo = new File(dataDir, name);
        if (name.endsWith(".png") && !name.contains("/") && logo.isFile()) {
            reply(exchange, 200, "image/png", Files.readAllBytes(logo.toPath()));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String category(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals("categoryName")) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private String catalogue(String category) throws IOException {
        StringBuilder json = new StringBuilder("{\"frontlink\":[");
        boolean first = true;
        for (String line : Files.readAllLines(new File(dataDir, "catalogue.tsv").toPath())) {
            String[] fields = line.split("\t");
            if (fields.length == 4 && fields[0].equals(category)) {
                json.append(first ? "" : ",").append("{\"logo\":").append(quote(fields[1]))
                        .append(",\"app_name\":").append(quote(fields[2]))
                        .append(",\"link_path\":").append(quote(fields[3])).append('}');
                first = false;
            }
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
