package fr.beldelin.wear.watch.digital.weather.owm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads OpenWeatherMap's current weather body: "name", "main.temp" and the first entry of
 * "weather" with its condition "id".
 */
public class JSONWeatherParser {

    public static OwmWeatherData getWeather(String data) throws JSONException {
        JSONObject jObj = new JSONObject(data);
        JSONObject condition = jObj.getJSONArray("weather").getJSONObject(0);
        float temperature = (float) jObj.getJSONObject("main").getDouble("temp");
        return new OwmWeatherData(jObj.optString("name"), temperature, condition.getInt("id"));
    }
}
