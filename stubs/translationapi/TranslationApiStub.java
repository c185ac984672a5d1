// Stand-in for the online translation API (a web service that can't be reached from here): a
// small HTTP server on this machine that takes the app's form POST (from, text, to) and answers
// {"translated_text":{"<to>":"<translation>"}}, translating word by word from a small glossary,
// English <-> Turkish; unknown words are left as they are.
// Start: java stubs/translationapi/TranslationApiStub.java [port]   (default 8089)
package translationapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationApiStub {
    private static final String[][] GLOSSARY = {
            {"good", "iyi"}, {"morning", "sabah"}, {"evening", "akşam"}, {"night", "gece"},
            {"hello", "merhaba"}, {"thank", "teşekkür"}, {"you", "sen"}, {"i", "ben"},
            {"book", "kitap"}, {"house", "ev"}, {"water", "su"}, {"tea", "çay"},
            {"cat", "kedi"}, {"dog", "köpek"}, {"red", "kırmızı"}, {"car", "araba"},
            {"yes", "evet"}, {"no", "hayır"}, {"and", "ve"}, {"very", "çok"},
            {"beautiful", "güzel"}, {"day", "gün"}, {"friend", "arkadaş"}, {"city", "şehir"}};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", TranslationApiStub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Translation API stand-in on http://localhost:" + port + "/translate");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = form.get("text");
        String to = form.getOrDefault("to", "");
        int status = 200;
        String json;
        if (text == null) {
            status = 400;
            json = "{\"error\":\"text is required\"}";
        } else {
            json = "{\"translated_text\":{\"" + escape(to) + "\":\"" + escape(translate(text, to)) + "\"}}";
        }
        byte[] reply = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static String translate(String text, String to) {
        Locale locale = new Locale("tr");
        int from = to.equals("en") ? 1 : 0;
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String result = word;
            for (String[] pair : GLOSSARY) {
                if (pair[from].equals(word.toLowerCase(from == 1 ? locale : Locale.ROOT))) {
                    result = pair[1 - from];
                }
            }
            out.append(out.length() > 0 ? " " : "").append(result);
        }
        return out.toString();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
