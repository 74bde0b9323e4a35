// A small working replacement for the vocabulary API server that AppConfig.SERVER_LINK names,
// which can't be had here. It answers the form posts of the app's syncs from data.json beside
// this file: type getCats, getTests (by catId) or getQuestions (by testId), each giving the rows
// whose "updated" text is later than maxDate (all when it is empty); any other type gets 400.
// It binds to loopback; the start command and the tests point AppConfig.SERVER_LINK at link().
package vocabapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VocabApiServer {
    /** type, the data's table, and the form field that must match the row's column. */
    private static final String[][] TYPES = {
            {"getCats", "cats", null, null},
            {"getTests", "tests", "catId", "cat_id"},
            {"getQuestions", "questions", "testId", "test_id"}};

    /** The forms posted so far, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private final HttpServer server;

    /** Serves on the given loopback port, 0 for any free one. */
    public VocabApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                VocabApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String link() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apientest";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String body = reader.readLine();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        requests.add(form);
        int status = 400;
        JsonArray rows = new JsonArray();
        for (String[] type : TYPES) {
            if (type[0].equals(form.get("type"))) {
                status = 200;
                String maxDate = form.containsKey("maxDate") ? form.get("maxDate") : "";
                for (JsonElement element : data.getAsJsonArray(type[1])) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.get("updated").getAsString().compareTo(maxDate) > 0
                            && (type[2] == null || row.get(type[3]).getAsString().equals(form.get(type[2])))) {
                        rows.add(row);
                    }
                }
            }
        }
        byte[] answer = (status == 200 ? rows.toString() : "unknown type").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
