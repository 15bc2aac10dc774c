/*
 * Stand-in for the OpenWeatherMap current weather API (data/2.5/weather), which can't be reached
 * here: a small HTTP server on this machine's loopback. It answers from the station table that the
 * start or a test gives it: the station nearest to the asked lat/lon, its temperature in the asked
 * units (metric: Celsius, imperial: Fahrenheit, otherwise Kelvin) and condition code; 401 without an
 * appid. start() points OwmWeather at it through the system property "owm.url".
 */
package org.openweathermap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenWeatherMapServer {

    public static final String URL_PROPERTY = "owm.url";

    private static OpenWeatherMapServer sInstance;

    private final List<Station> mStations = new CopyOnWriteArrayList<>();
    private final HttpServer mServer;

    private OpenWeatherMapServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/data/2.5/weather", this::handle);
        mServer.start();
    }

    /** Starts the server once (later calls return the same server) and points "owm.url" at it. */
    public static synchronized OpenWeatherMapServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new OpenWeatherMapServer();
        }
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + sInstance.mServer.getAddress().getPort() + "/data/2.5/weather?");
        return sInstance;
    }

    public void addStation(int id, String name, double lat, double lon, double celsius, int conditionCode, String description) {
        mStations.add(new Station(id, name, lat, lon, celsius, conditionCode, description));
    }

    public void clearStations() {
        mStations.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String appid = query.get("appid");
        if (appid == null || appid.isEmpty()) {
            send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        Station nearest = null;
        double lat = 0, lon = 0, best = Double.MAX_VALUE;
        // Parsed numbers aren't range-checked here; the real API answers an out-of-range latitude
        // with 400.
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude\"}");
            return;
        }
        for (Station station : mStations) {
            double d = distance(lat, lon, station.lat, station.lon);
            if (d < best) {
                best = d;
                nearest = station;
            }
        }
        // With no stations added, every request gets 404; the real API answers valid coordinates
        // without any table.
        if (nearest == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        double celsius = nearest.celsius;
        String units = query.get("units");
        double temp = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        // Only these fields are sent, and dt is the current time; the real API adds wind, clouds,
        // humidity and more, with dt the time of the observation.
        send(exchange, 200, String.format(Locale.US,
                "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},\"weather\":[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\"}],"
                        + "\"base\":\"stations\",\"main\":{\"temp\":%.2f},\"dt\":%d,\"id\":%d,\"name\":\"%s\",\"cod\":200}",
                nearest.lon, nearest.lat, nearest.code, group(nearest.code), nearest.description, temp,
                System.currentTimeMillis() / 1000, nearest.id, nearest.name));
    }

    private static class Station {
        final int id, code;
        final String name, description;
        final double lat, lon, celsius;

        Station(int id, String name, double lat, double lon, double celsius, int code, String description) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.celsius = celsius;
            this.code = code;
            this.description = description;
        }
    }

    private static String group(int code) {
        switch (code / 100) {
            case 2: return "Thunderstorm";
            case 3: return "Drizzle";
            case 5: return "Rain";
            case 6: return "Snow";
            // Codes 7xx get main "Atmosphere" here; the real API names the condition itself, such
            // as Mist or Fog.
            case 7: return "Atmosphere";
            default: return code == 800 ? "Clear" : "Clouds";
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
