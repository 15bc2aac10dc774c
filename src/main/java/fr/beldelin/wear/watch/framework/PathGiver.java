package fr.beldelin.wear.watch.framework;

/**
 * The paths on which the watch asks the phone for each widget's data: the feature path followed
 * by the BaseConfig endpoint.
 */
public class PathGiver {
    public final String PATH_PHONE_BATTERY;
    public final String PATH_PHONE_STEPS_COUNT;
    public final String PATH_PHONE_DISTANCE;
    public final String PATH_PHONE_CALORIES;
    public final String PATH_PHONE_WEATHER;
    public final String PATH_PHONE_GMAIL;

    public PathGiver(String featurePath) {
        PATH_PHONE_BATTERY = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_BATTERY;
        PATH_PHONE_STEPS_COUNT = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_STEPS;
        PATH_PHONE_DISTANCE = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_DISTANCE;
        PATH_PHONE_CALORIES = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_CALORIES;
        PATH_PHONE_WEATHER = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_WEATHER;
        PATH_PHONE_GMAIL = featurePath + BaseConfig.PATH_ENDPOINT_PHONE_GMAIL;
    }
}
