package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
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
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend, which can't be had here: one local HTTP server for every host the app calls
 * (ballot lists, results, explanations, all-ballot overviews, archive, elections, app config, PDFs and images; push
 * registration, usage events and crash reports). It serves the files under its data folder by path (a path without extension is
 * the .json file of that name; a mock result type at the end of an election path falls back to the resource itself
 * when it has no file of its own), answers the archive endpoints by filtering the archive file
 * v1/archive/vorlagen.json, and records each POST to push registration, usage events and crash reports (kept in
 * memory and appended to a log file, one "path body" line each).
 * Run alone, with the Gson jar of the Maven build:
 * java -cp ~/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar stubs/backend/java/stub/backend/StandInBackend.java [port [dataDir [postLog]]]
 */
public final class StandInBackend {
    private static final Set<String> RECORDED = Set.of("/v1/push/register", "/v1/event", "/v1/crash");
    /** Objects keep their order, numbers stay as written, nulls are written. */
    private static final Gson JSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL)
            .serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> RESULT_TYPES = Set.of("KEINE", "ZWISCHEN", "END", "ZWISCHEN_WAHLGAENGEN");

    private final Path data;
    private final Path postLog;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String[]> posts = new CopyOnWriteArrayList<>();

    /** Starts serving {@code data} on this machine; port 0 takes a free one; {@code postLog} may be null. */
    public StandInBackend(Path data, int port, Path postLog) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        this.postLog = postLog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        Path log = args.length > 2 ? Paths.get(args[2]) : null;
        System.out.println("Stand-in backend on " + new StandInBackend(data, port, log).url() + " serving " + data);
    }

    /** The base URL for the app's setting {@code voteinfo.backend}. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Bodies of the POSTs received so far on {@code path} (e.g. "/v1/event"), oldest first. */
    public List<String> posts(String path) {
        List<String> bodies = new ArrayList<>();
        for (String[] post : posts) if (post[0].equals(path)) bodies.add(post[1]);
        return bodies;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            switch (exchange.getRequestMethod()) {
                case "POST" -> {
                    if (!RECORDED.contains(path)) {
                        send(exchange, 404, null, new byte[0]);
                        return;
                    }
                    record(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    send(exchange, 200, null, new byte[0]);
                }
                case "GET" -> {
                    if (path.equals("/v1/archive/vorlagen") || path.equals("/v1/archive/overview")) {
                        Object answer;
                        try {
                            answer = path.endsWith("vorlagen") ? archiveVorlagen(query) : archiveOverview(query);
                        } catch (NumberFormatException e) {
                            send(exchange, 400, null, new byte[0]);
                            return;
                        }
                        send(exchange, 200, "application/json; charset=utf-8", JSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    Path file = resolve(path);
                    if (file == null) send(exchange, 404, null, new byte[0]);
                    else send(exchange, 200, contentType(file), Files.readAllBytes(file));
                }
                default -> send(exchange, 405, null, new byte[0]);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private synchronized void record(String path, String body) throws IOException {
        posts.add(new String[] {path, body});
        if (postLog != null) {
            Files.writeString(postLog, path + " " + body.replace('\n', ' ') + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** The file a GET path names, or null. */
    private Path resolve(String path) {
        Path file = data.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(data) || file.equals(data)) return null;
        if (Files.isRegularFile(file)) return file;
        Path json = file.resolveSibling(file.getFileName() + ".json");
        if (Files.isRegularFile(json)) return json;
        String name = file.getFileName().toString();
        return RESULT_TYPES.contains(name) ? resolve(path.substring(0, path.length() - name.length() - 1)) : null;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        return switch (extension) {
            case "json" -> "application/json; charset=utf-8";
            case "pdf" -> "application/pdf";
            case "png" -> "image/png";
            case "svg" -> "image/svg+xml";
            default -> "application/octet-stream";
        };
    }

    // ---- archive: v1/archive/vorlagen.json holds every archived ballot as one Vorlagen document

    @SuppressWarnings("unchecked")
    private Map<String, Object> archive() throws IOException {
        return (Map<String, Object>) JSON.fromJson(Files.readString(data.resolve("v1/archive/vorlagen.json")), Object.class);
    }

    /** The archived ballots of one area and level (0 Switzerland, 1 canton, 3 municipality) that match searchTerm. */
    private Object archiveVorlagen(Map<String, String> query) throws IOException {
        int nummer = Integer.parseInt(query.get("geoLevelNummer"));
        int level = Integer.parseInt(query.get("geoLevelLevel"));
        String term = query.get("searchTerm");
        Map<String, Object> archive = archive();
        List<Object> regionen = new ArrayList<>();
        for (Object region : list(archive.get("regionen"))) {
            Map<String, Object> kept = new LinkedHashMap<>(map(region));
            List<Object> days = new ArrayList<>();
            int count = 0, communal = 0;
            for (Object day : list(kept.get("abstimmtage"))) {
                Map<String, Object> keptDay = new LinkedHashMap<>(map(day));
                List<Object> groups = groups(day, term, group -> number(group, "geoLevelLevel") == level && number(group, "geoLevelnummer") == nummer);
                List<Object> wahlen = level == 0 && number(region, "geoLevelnummer") == nummer ? wahlen(day, term) : List.of();
                if (groups.isEmpty() && wahlen.isEmpty()) continue;
                for (Object group : groups) {
                    if (number(group, "geoLevelLevel") == 3) communal += list(map(group).get("vorlagen")).size();
                    else count += list(map(group).get("vorlagen")).size();
                }
                keptDay.put("vorlagenGruppen", groups);
                keptDay.put("wahlen", wahlen);
                days.add(keptDay);
            }
            if (days.isEmpty()) continue;
            kept.put("anzahlVorlagen", count);
            kept.put("anzahlKommunaleVorlagen", communal);
            kept.put("abstimmtage", days);
            regionen.add(kept);
        }
        Map<String, Object> answer = new LinkedHashMap<>(archive);
        answer.put("regionen", regionen);
        return answer;
    }

    /**
     * Without geoLevelNummer: Switzerland and each canton with a summary of its archive; with a canton's number: each
     * municipality of that canton that has archived ballots. Only ballots matching searchTerm are counted.
     */
    private Object archiveOverview(Map<String, String> query) throws IOException {
        String term = query.get("searchTerm");
        String canton = query.get("geoLevelNummer");
        List<Object> gebiete = new ArrayList<>();
        boolean gemeindenAvailable = false;
        for (Object region : list(archive().get("regionen"))) {
            List<Object> days = list(map(region).get("abstimmtage"));
            List<Integer> municipalities = new ArrayList<>();
            for (Object day : days) {
                for (Object group : groups(day, null, group -> number(group, "geoLevelLevel") == 3)) {
                    if (!municipalities.contains(number(group, "geoLevelnummer"))) municipalities.add(number(group, "geoLevelnummer"));
                }
            }
            if (canton == null) {
                gemeindenAvailable |= !municipalities.isEmpty();
                Map<String, Object> gebiet = gebiet(number(region, "geoLevelLevel"), number(region, "geoLevelnummer"), summary(days, term, group -> true, true));
                gebiet.put("name", map(region).get("geoLevelname"));
                gebiete.add(gebiet);
            } else if (number(region, "geoLevelnummer") == Integer.parseInt(canton) && number(region, "geoLevelLevel") == 1) {
                gemeindenAvailable = !municipalities.isEmpty();
                for (int bfs : municipalities) {
                    gebiete.add(gebiet(3, bfs, summary(days, term, group -> number(group, "geoLevelLevel") == 3 && number(group, "geoLevelnummer") == bfs, false)));
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("gebiete", gebiete);
        answer.put("isGemeindenAvailable", gemeindenAvailable);
        return answer;
    }

    private static Map<String, Object> gebiet(int level, int nummer, List<Object> metaData) {
        Map<String, Object> gebiet = new LinkedHashMap<>();
        gebiet.put("geoLevelLevel", level);
        gebiet.put("geoLevelNummer", nummer);
        gebiet.put("metaData", metaData);
        return gebiet;
    }

    /** Per level and kind (ballot or election): how many there are and which years they span. */
    private static List<Object> summary(List<Object> days, String term, Predicate<Object> groupFilter, boolean withWahlen) {
        Map<String, Map<String, Object>> entries = new TreeMap<>();
        for (Object day : days) {
            int year = Integer.parseInt(((String) map(day).get("abstimmtag")).substring(0, 4));
            for (Object group : groups(day, term, groupFilter)) {
                count(entries, number(group, "geoLevelLevel"), "MAJORZWAHL".equals(map(group).get("type")), year, list(map(group).get("vorlagen")).size());
            }
            if (withWahlen) for (Object ignored : wahlen(day, term)) count(entries, 0, true, year, 1);
        }
        List<Object> summary = new ArrayList<>();
        for (Map<String, Object> entry : entries.values()) {
            int from = (int) entry.remove("from"), to = (int) entry.remove("to");
            entry.put("jahre", from == to ? String.valueOf(from) : from + "-" + to);
            summary.add(entry);
        }
        return summary;
    }

    private static void count(Map<String, Map<String, Object>> entries, int level, boolean isWahl, int year, int count) {
        Map<String, Object> entry = entries.computeIfAbsent(level + "/" + isWahl, key -> {
            Map<String, Object> fresh = new LinkedHashMap<>();
            fresh.put("anzVorlagen", 0);
            fresh.put("isWahl", isWahl);
            fresh.put("geoLevelLevel", level);
            fresh.put("from", year);
            fresh.put("to", year);
            return fresh;
        });
        entry.put("anzVorlagen", (int) entry.get("anzVorlagen") + count);
        entry.put("from", Math.min((int) entry.get("from"), year));
        entry.put("to", Math.max((int) entry.get("to"), year));
    }

    /**
     * The day's groups that pass the filter and match the search term: all of a group when the date or the group's
     * title matches, otherwise only its ballots whose titles match.
     */
    private static List<Object> groups(Object day, String term, Predicate<Object> filter) {
        List<Object> groups = new ArrayList<>();
        for (Object group : list(map(day).get("vorlagenGruppen"))) {
            if (!filter.test(group)) continue;
            if (matches(term, map(day).get("abstimmtag")) || matches(term, map(group).get("gruppenTitel"))) {
                groups.add(group);
                continue;
            }
            List<Object> vorlagen = new ArrayList<>();
            for (Object vorlage : list(map(group).get("vorlagen"))) {
                Map<String, Object> ballot = map(vorlage);
                if (matches(term, Arrays.asList(ballot.get("vorlagenTitel"), ballot.get("kurzTitel"), ballot.get("gruppenElementTitel")))) vorlagen.add(vorlage);
            }
            if (vorlagen.isEmpty()) continue;
            Map<String, Object> kept = new LinkedHashMap<>(map(group));
            kept.put("vorlagen", vorlagen);
            groups.add(kept);
        }
        return groups;
    }

    private static List<Object> wahlen(Object day, String term) {
        List<Object> wahlen = new ArrayList<>();
        for (Object wahl : list(map(day).get("wahlen"))) {
            if (matches(term, map(day).get("abstimmtag")) || matches(term, map(wahl).get("wahlTyp"))) wahlen.add(wahl);
        }
        return wahlen;
    }

    /** True when no term is given or some text inside {@code value} contains it, ignoring case. */
    private static boolean matches(String term, Object value) {
        if (term == null || term.isBlank()) return true;
        if (value instanceof String text) return text.toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT));
        if (value instanceof Map<?, ?> object) {
            for (Map.Entry<?, ?> entry : object.entrySet()) {
                if (!"langKey".equals(entry.getKey()) && matches(term, entry.getValue())) return true;
            }
        }
        if (value instanceof List<?> items) for (Object item : items) if (matches(term, item)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? List.of() : (List<Object>) value;
    }

    private static int number(Object object, String key) {
        return ((Number) map(object).get(key)).intValue();
    }
}
