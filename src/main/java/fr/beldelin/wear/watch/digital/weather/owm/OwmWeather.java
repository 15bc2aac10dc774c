/*
 * Fetches current weather for a latitude and longitude over HTTP and hands the response text to
 * JSONWeatherParser. getWeatherDataForLocation is the entry point: it calls getWeatherData on a
 * fresh instance and turns a JSON error, or a null body, into a null result.
 */
package fr.beldelin.wear.watch.digital.weather.owm;

import fr.beldelin.wear.watch.digital.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class OwmWeather {

    /**
     * Base address ending in "?" so query parameters are appended directly; the owm.url system
     * property overrides it.
     */
    private static String BASE_URL = "https://api.openweathermap.org/data/2.5/weather?";

    public static OwmWeatherData getWeatherDataForLocation (String lat, String lon, String tokenId) {
        String data = (new OwmWeather()).getWeatherData(lat, lon, tokenId);
        Logger.d("data = " + data);
        if (data != null) {
            try {
                return JSONWeatherParser.getWeather(data);
            } catch (JSONException e) {
                Logger.d("json exception");
            }

        }
        return null;
    }

    public String getWeatherData(String latitude, String longitude, String apiKey) {
        Logger.d("");
        HttpURLConnection con = null;
        InputStream is = null;

        try {
            // With units=metric, temperatures come back in Celsius. The key is sent both as a
            // query parameter and as a header.
            // A run here sets the system property "owm.url" to the local stand-in server.
            con = (HttpURLConnection) new URL(System.getProperty("owm.url", BASE_URL) + "lat=" + latitude + "&lon=" + longitude + "&units=metric&appid=" + apiKey).openConnection();
            con.addRequestProperty("x-api-key", apiKey);
            con.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
            con.setRequestProperty("Accept", "*/*");
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.setDoOutput(false);
            con.connect();

            // readLine drops line endings, so each line gets "\r\n" back; the body is read fully
            // before returning.
            StringBuffer buffer = new StringBuffer();
            is = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = br.readLine()) != null)
                buffer.append(line + "\r\n");

            is.close();
            con.disconnect();
            return buffer.toString();
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
        finally {
            // Runs also after a successful return, closing again; any error here, including a
            // stream or connection still null after an early failure, is swallowed.
            try {is.close();}catch(Throwable t) {
                ;
            }
            try {con.disconnect();}catch(Throwable t) {
                ;
            }
        }

        // Reached only after an exception, so callers get null for any network or read failure.
        return null;

    }
}
