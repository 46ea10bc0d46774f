// Replacement for the cloud search service's DataSearch action (a remote service that cannot be had
// here): a local HTTP server on 127.0.0.1 that searches a JSON list of documents it is given.
package com.valberen.dietplan.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers GET/POST ?Action=DataSearch&... over the documents given, each a flat JSON object of
 * fields (the client reads no, name, image, cate, desc, asin, tag), in the service's response form
 * {"Response":{"Data":{"ResultList":[{"DocMeta"}]}}}, or {"Response":{"Error":{"Code","Message"}}}.
 * SearchQuery: every word must occur (any case) in one of the document's values; none = all.
 * ClFilter: each [X:field:value] must equal the document's field (any case; X is not looked at).
 * PageId (from 0) and NumPerPage (default 10) cut the page out of the matches, in list order.
 *
 * Start: java ... com.valberen.dietplan.stub.DataSearchServer documents.json [port]
 * (port 8089 by default), then run the app with -Dsearch.endpoint=http://127.0.0.1:port/
 */
public class DataSearchServer {

    private static final Pattern filterPattern = Pattern.compile("\\[([^:\\]]*):([^:\\]]*):([^\\]]*)\\]");

    private final List<Map<String, Object>> documents;
    private HttpServer server;

    public DataSearchServer(String documentsJson) {
        documents = new Gson().fromJson(documentsJson, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    /**
     * Starts listening on 127.0.0.1:port (0 = a free port).
     */
    public DataSearchServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /**
     * @return the address to put in the system property search.endpoint
     */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            query = (query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        Map<String, Object> response = new LinkedHashMap<>();
        if (!"DataSearch".equals(params.get("Action"))) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("Code", "InvalidAction");
            error.put("Message", "The action " + params.get("Action") + " is not supported.");
            response.put("Error", error);
        } else {
            response.put("Data", search(params));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Response", response);

        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> search(Map<String, String> params) {
        String searchQuery = params.getOrDefault("SearchQuery", "").toLowerCase(Locale.ROOT).trim();
        String filter = params.getOrDefault("ClFilter", "");
        int pageId = Integer.parseInt(params.getOrDefault("PageId", "0"));
        int numPerPage = Integer.parseInt(params.getOrDefault("NumPerPage", "10"));

        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map<String, Object> document : documents) {
            if (matchesQuery(document, searchQuery) && matchesFilter(document, filter)) {
                matches.add(document);
            }
        }

        List<Map<String, Object>> resultList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = pageId * numPerPage; i < Math.min(matches.size(), (pageId + 1) * numPerPage); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("DocMeta", gson.toJson(matches.get(i)));
            resultList.add(item);
        }

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ResultList", resultList);
        return data;
    }

    private static boolean matchesQuery(Map<String, Object> document, String searchQuery) {
        if (searchQuery.isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        for (Object value : document.values()) {
            text.append(value).append(' ');
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String word : searchQuery.split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesFilter(Map<String, Object> document, String filter) {
        Matcher matcher = filterPattern.matcher(filter);
        while (matcher.find()) {
            Object value = document.get(matcher.group(2));
            if (value == null || !value.toString().equalsIgnoreCase(matcher.group(3))) {
                return false;
            }
        }
        return true;
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        DataSearchServer server = new DataSearchServer(json).start(port);
        System.out.println("DataSearch replacement at " + server.getEndpoint() + " over " + args[0]);
    }
}
