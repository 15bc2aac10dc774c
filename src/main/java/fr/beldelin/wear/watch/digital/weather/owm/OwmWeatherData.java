package fr.beldelin.wear.watch.digital.weather.owm;

/**
 * Current weather of one place as OpenWeatherMap reports it, with metric units: the temperature in
 * Celsius and the condition code (2xx thunderstorm ... 800 clear, 80x clouds).
 */
public class OwmWeatherData {

    private final String mCity;
    private final float mTemperature;
    private final int mConditionCode;

    public OwmWeatherData(String city, float temperature, int conditionCode) {
        mCity = city;
        mTemperature = temperature;
        mConditionCode = conditionCode;
    }

    public String getCity() {
        return mCity;
    }

    public float getTemperature() {
        return mTemperature;
    }

    public int getConditionCode() {
        return mConditionCode;
    }
}
