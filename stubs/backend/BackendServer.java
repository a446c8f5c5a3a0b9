// Stand-in for the app's backend REST service (hosts forecast-api, weather-api, sesame-api and
// feedback-api .example, paths index.php/rest_server/...), which can't be had here. One small JDK
// HTTP server on a loopback port; the app's URLs stay as they are and reach it through the JVM's
// http.proxyHost/http.proxyPort setting, so it routes on the path of the absolute URI it is sent,
// whatever the host. Every answer is computed from a data file of daily values per township
// (stubs/backend/townships.txt, format described at its top) and the server's current date.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BackendServer {
    private static final String BASE = "/index.php/rest_server/";
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};
    /** Series of the data file and the number of values each holds. */
    private static final Map<String, Integer> SERIES = Map.of("rain", 10, "tmin", 10, "tmax", 10,
            "tmean", 10, "humidity", 10, "pet", 10, "past_fcst", 7, "past_obs", 7, "normal", 12,
            "outlook", 12);
    /** Map endpoints: 3-day names (under param_3days/param/) and 10-day names, to their series. */
    private static final Map<String, String> PARAM_3 = Map.of("rainfall", "rain", "temp_avg", "tmean",
            "humidity", "humidity");
    private static final Map<String, String> PARAM_10 = Map.of("rainfall_10", "rain", "temp_10", "tmean",
            "humidity_10", "humidity", "pet_10", "pet");
    /** Graph parameter ids of TabFragment_Graph to their series. */
    private static final Map<String, String> GRAPH = Map.of("3", "rain", "5", "tmean", "7", "humidity",
            "11", "pet");

    private final HttpServer server;
    private final Map<String, Map<String, double[]>> towns; // township id -> series -> values
    private final Path feedbackFile;

    private BackendServer(Map<String, Map<String, double[]>> towns, Path feedbackFile) throws IOException {
        this.towns = towns;
        this.feedbackFile = feedbackFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Reads the data file and starts the server on a free loopback port. */
    public static BackendServer start(Path dataFile, Path feedbackFile) throws IOException {
        BackendServer s = new BackendServer(load(dataFile), feedbackFile);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's plain-HTTP traffic (the app's hosts) at the server. */
    public static void useAsProxy(BackendServer s) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(s.port()));
    }

    static Map<String, Map<String, double[]>> load(Path dataFile) throws IOException {
        Map<String, Map<String, double[]>> towns = new LinkedHashMap<>();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] t = line.split("\\s+");
            Integer n = SERIES.get(t.length > 1 ? t[1] : "");
            if (n == null || t.length != n + 2) throw new IOException("bad data line: " + line);
            double[] v = new double[n];
            for (int i = 0; i < n; i++) v[i] = Double.parseDouble(t[i + 2]);
            towns.computeIfAbsent(t[0], k -> new HashMap<>()).put(t[1], v);
        }
        for (Map.Entry<String, Map<String, double[]>> e : towns.entrySet()) {
            if (!e.getValue().keySet().containsAll(SERIES.keySet())) {
                throw new IOException("township " + e.getKey() + " lacks a series of " + SERIES.keySet());
            }
        }
        return towns;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            URI uri = ex.getRequestURI(); // absolute when sent through the proxy setting
            String path = uri.getPath() == null ? "" : uri.getPath();
            int at = path.indexOf(BASE);
            body = at < 0 ? null : route(path.substring(at + BASE.length()).split("/"), query(uri.getRawQuery()));
            if (body == null) {
                status = 404;
                body = "{\"error\":\"not found\"}";
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer for a path (split after rest_server/), or null for 404. */
    private String route(String[] p, Map<String, String> q) {
        LocalDate today = LocalDate.now();
        String name = p[0];
        if (p.length == 1 && name.equals("current_interval")) {
            return "{\"current_date\":\"" + today + "\",\"start_date\":\"" + today
                    + "\",\"end_date\":\"" + today.plusDays(9) + "\"}";
        }
        if (p.length == 5 && name.equals("param_3days") && p[1].equals("param") && p[3].equals("day")) {
            return dayMap(PARAM_3.get(p[2]), p[4], 3);
        }
        if (p.length == 3 && p[1].equals("day")) {
            return dayMap(PARAM_10.get(name), p[2], 10);
        }
        Map<String, double[]> town = p.length >= 3 && p[1].equals("town") ? towns.get(p[2]) : null;
        if (p.length == 3 && town != null) {
            switch (name) {
                case "advisory":
                    return "[{\"pentad1\":" + pentad(town, today, 0) + "},{\"pentad2\":" + pentad(town, today, 1) + "}]";
                case "monthseason":
                    return outlook(town, today.getMonthValue()); // from next month (0-based index)
                case "monthseason_previous":
                    return outlook(town, today.getMonthValue() - 1); // from this month
                default:
                    return null;
            }
        }
        if (p.length == 5 && town != null && name.equals("analysis") && p[3].equals("day")) {
            return analysis(town, today, p[4]);
        }
        if (p.length == 1 && name.equals("town_param_for_graph")) {
            return graph(q, today);
        }
        if (p.length == 1 && name.equals("feedback")) {
            return feedback(q);
        }
        return null;
    }

    /** {"id": value of that day, ...} for every township, day counted from 1 = today. */
    private String dayMap(String series, String dayText, int days) {
        int day = parseDay(dayText, days);
        if (series == null || day < 1) return null;
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Map<String, double[]>> e : towns.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(e.getKey()).append("\":").append(value(series, e.getValue().get(series)[day - 1]));
        }
        return sb.append('}').toString();
    }

    /** Pentad k (0: days 1-5, 1: days 6-10): sums and means of its days, its spell against normal. */
    private String pentad(Map<String, double[]> town, LocalDate today, int k) {
        LocalDate first = today.plusDays(5L * k);
        double rain = sum(town.get("rain"), 5 * k, 5);
        double normal = town.get("normal")[first.getMonthValue() - 1] * 5 / first.lengthOfMonth();
        return "{\"pentad_id\":" + pentadId(first)
                + ",\"rainfall\":\"" + value("rain", rain) + '"'
                + ",\"temp_min\":\"" + fmt(sum(town.get("tmin"), 5 * k, 5) / 5, 1) + '"'
                + ",\"temp_max\":\"" + fmt(sum(town.get("tmax"), 5 * k, 5) / 5, 1) + '"'
                + ",\"humidity\":\"" + fmt(sum(town.get("humidity"), 5 * k, 5) / 5, 1) + '"'
                + ",\"pet\":\"" + fmt(sum(town.get("pet"), 5 * k, 5) / 5, 1) + '"'
                + ",\"spell_type\":\"" + spell(rain, normal) + "\"}";
    }

    static String spell(double rain, double normal) {
        if (normal <= 0) return rain > 0 ? "Very Wet" : "Normal";
        double r = rain / normal;
        return r < 0.4 ? "Very Dry" : r < 0.8 ? "Dry" : r <= 1.2 ? "Normal" : r <= 1.6 ? "Wet" : "Very Wet";
    }

    /** Pentad of the year (1..73) holding the date. */
    static int pentadId(LocalDate d) {
        return Math.min(73, (d.getDayOfYear() - 1) / 5 + 1);
    }

    /** [{month outlook of month m (0-based, wrapping), season outlook of m..m+2}] */
    private String outlook(Map<String, double[]> town, int m) {
        double[] fc = town.get("outlook"), normal = town.get("normal");
        double seasonFc = 0, seasonNormal = 0;
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            seasonFc += fc[(m + i) % 12];
            seasonNormal += normal[(m + i) % 12];
            initials.append(MONTHS[(m + i) % 12].charAt(0));
        }
        return "[{\"monthly_rainfall\":" + fmt(fc[m % 12], 1) + ",\"monthly_normal\":" + fmt(normal[m % 12], 1)
                + ",\"seasonal_rainfall\":" + fmt(seasonFc, 1) + ",\"seasonal_normal\":" + fmt(seasonNormal, 1)
                + ",\"month\":\"" + MONTHS[m % 12] + "\",\"seasonal\":\"" + initials + "\"}]";
    }

    /** [[the parameter's 10 daily values]] when p1 and p2 are the two current pentads. */
    private String graph(Map<String, String> q, LocalDate today) {
        Map<String, double[]> town = towns.get(q.get("town"));
        String series = GRAPH.get(q.get("param"));
        if (town == null || series == null
                || !String.valueOf(pentadId(today)).equals(q.get("p1"))
                || !String.valueOf(pentadId(today.plusDays(5))).equals(q.get("p2"))) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[[");
        double[] v = town.get(series);
        for (int i = 0; i < v.length; i++) sb.append(i > 0 ? "," : "").append(value(series, v[i]));
        return sb.append("]]").toString();
    }

    /**
     * [[rain forecast made d days ahead], [rain observed], [dd-MM labels]] over the past days.
     * The stored forecast is one day ahead; its error against the observation grows with the lead:
     * forecast(d) = max(0, obs + d * (forecast(1) - obs)).
     */
    private String analysis(Map<String, double[]> town, LocalDate today, String dayText) {
        int d = parseDay(dayText, 3);
        if (d < 1) return null;
        double[] fc = town.get("past_fcst"), obs = town.get("past_obs");
        StringBuilder f = new StringBuilder(), o = new StringBuilder(), l = new StringBuilder();
        DateTimeFormatter label = DateTimeFormatter.ofPattern("dd-MM");
        for (int i = 0; i < obs.length; i++) {
            String sep = i > 0 ? "," : "";
            f.append(sep).append(value("rain", Math.max(0, obs[i] + d * (fc[i] - obs[i]))));
            o.append(sep).append(value("rain", obs[i]));
            l.append(sep).append('"').append(today.minusDays(obs.length - i).format(label)).append('"');
        }
        return "[[" + f + "],[" + o + "],[" + l + "]]";
    }

    /** Appends name, dept and feedback (one tab-separated line) to the feedback file. */
    private String feedback(Map<String, String> q) {
        StringBuilder line = new StringBuilder();
        for (String key : List.of("name", "dept", "feedback")) {
            String v = q.get(key);
            if (v == null) return null;
            line.append(line.length() > 0 ? "\t" : "").append(v.replaceAll("[\\t\\r\\n]+", " "));
        }
        synchronized (this) {
            try {
                if (feedbackFile.getParent() != null) Files.createDirectories(feedbackFile.getParent());
                Files.writeString(feedbackFile, line.append('\n'), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "\"success\"";
    }

    /** A value as the app shows it: rain (stored in mm) in inches with 2 decimals, others with 1. */
    private static String value(String series, double v) {
        return series.equals("rain") ? fmt(v / 25.4, 2) : fmt(v, 1);
    }

    private static String fmt(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    private static double sum(double[] v, int from, int n) {
        double s = 0;
        for (int i = from; i < from + n; i++) s += v[i];
        return s;
    }

    /** The day number if it is 1..max, else -1. */
    private static int parseDay(String text, int max) {
        try {
            int d = Integer.parseInt(text);
            return d >= 1 && d <= max ? d : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
