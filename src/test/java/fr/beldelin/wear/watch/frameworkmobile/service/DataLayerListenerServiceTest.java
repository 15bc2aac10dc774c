package fr.beldelin.wear.watch.frameworkmobile.service;

import static fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService.KEY_DATA;
import static fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService.KEY_VALUE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.google.android.gm.GmailProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.OpenWeatherMapServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import fr.beldelin.wear.watch.digital.MobileApplication;
import fr.beldelin.wear.watch.digital.WatchHost;
import fr.beldelin.wear.watch.digital.WelcomeActivity;
import fr.beldelin.wear.watch.digital.weather.owm.JSONWeatherParser;
import fr.beldelin.wear.watch.digital.weather.owm.OwmWeather;
import fr.beldelin.wear.watch.digital.weather.owm.OwmWeatherData;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.frameworkmobile.activity.maps.MapsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class DataLayerListenerServiceTest {
    private Application mApp;
    private PathGiver mPaths;
    private final List<DataMap> mAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        OpenWeatherMapServer owm = OpenWeatherMapServer.start();
        owm.clearStations();
        owm.addStation(2988507, "Paris", 48.85, 2.35, 18.5, 500, "light rain");
        owm.addStation(2147714, "Sydney", -33.87, 151.21, 25.25, 800, "clear sky");
        mApp = RuntimeEnvironment.getApplication();
        mPaths = new PathGiver(((MobileApplication) mApp).getFeaturePath());
        Robolectric.setupService(DataLayerListenerService.class);
        Wearable.getDataClient(mApp).addListener(events -> {
            for (DataEvent event : events) {
                mAnswers.add(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        });
    }

    /** The watch's request on a path, and the phone's answer on it. */
    private DataMap ask(String path) throws InterruptedException {
        int before = mAnswers.size();
        Wearable.getMessageClient(mApp).sendMessage("peer-node", path, new byte[0]);
        return awaitAnswer(before);
    }

    /** The next answer after the first `before` ones (weather comes from a thread). */
    private DataMap awaitAnswer(int before) throws InterruptedException {
        WatchHost.idleUntil(() -> mAnswers.size() > before);
        return mAnswers.size() == before ? null : mAnswers.get(before);
    }

    /** What the companion's Fit connection does, the sign-in screen answering with an account. */
    public static void signInToFit() {
        GoogleSignIn.getClient(Robolectric.buildActivity(Activity.class).get(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope(Scopes.FITNESS_ACTIVITY_READ), new Scope(Scopes.FITNESS_LOCATION_READ)).build());
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
    }

    @Test
    public void parserReadsOwmBodyAndRejectsBrokenOne() throws Exception {
        OwmWeatherData weather = JSONWeatherParser.getWeather("{\"coord\":{\"lon\":2.35,\"lat\":48.85},\"weather\":[{\"id\":803,"
                + "\"main\":\"Clouds\",\"description\":\"broken clouds\",\"icon\":\"04d\"}],\"base\":\"stations\",\"main\":{\"temp\":21.6,"
                + "\"pressure\":1016,\"humidity\":52},\"dt\":1629990000,\"id\":2988507,\"name\":\"Paris\",\"cod\":200}\r\n");
        assertEquals(21.6f, weather.getTemperature(), 0.001f);
        assertEquals(803, weather.getConditionCode());
        try {
            JSONWeatherParser.getWeather("{\"cod\":200,\"main\":{\"temp\":");
            throw new AssertionError("broken body parsed");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void owmRefusalGivesNoWeather() {
        assertNull(OwmWeather.getWeatherDataForLocation("48.85", "2.35", ""));
    }

    @Test
    public void weatherIsNopermWithoutLocationThenDevicePositionOrManualOne() throws Exception {
        DataMap answer = ask(mPaths.PATH_PHONE_WEATHER);
        assertEquals(-999f, answer.getFloat(KEY_VALUE), 0);
        assertEquals("noperm", answer.getString(KEY_DATA));

        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location sydney = new Location(LocationManager.GPS_PROVIDER);
        sydney.setLatitude(-33.9);
        sydney.setLongitude(151.2);
        shadowOf(mApp.getSystemService(LocationManager.class)).simulateLocation(sydney);
        assertEquals(25.25f, ask(mPaths.PATH_PHONE_WEATHER).getFloat(KEY_VALUE), 0.001f);

        // The manual position switched on, and a tap on the map near Paris.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putInt("WEATHER_POSITION_MANUAL", 1).apply();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        WatchHost.idle();
        View map = ((ViewGroup) maps.findViewById(android.R.id.content)).getChildAt(0);
        float x = (2.35f + 180) / 360 * map.getWidth(), y = (90 - 48.85f) / 180 * map.getHeight();
        int before = mAnswers.size();
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        answer = awaitAnswer(before);
        assertEquals(18.5f, answer.getFloat(KEY_VALUE), 0.001f);
        assertEquals("500", answer.getString(KEY_DATA));
    }

    @Test
    public void phoneBatteryIsTheLevelFraction() throws Exception {
        WatchHost.setBattery(57);
        assertEquals(0.57f, ask(mPaths.PATH_PHONE_BATTERY).getFloat(KEY_VALUE), 0.001f);
    }

    @Test
    public void fitIsNopermUntilSignedInThenTodaysTotal() throws Exception {
        HistoryClient.clear();
        long now = System.currentTimeMillis();
        HistoryClient.record(DataType.TYPE_STEP_COUNT_DELTA, now - 1000, 1000);
        HistoryClient.record(DataType.TYPE_STEP_COUNT_DELTA, now - 500, 234);
        HistoryClient.record(DataType.TYPE_STEP_COUNT_DELTA, now - 2 * 86400000L, 5000);
        assertEquals("noperm", ask(mPaths.PATH_PHONE_STEPS_COUNT).getString(KEY_DATA));

        signInToFit();
        assertEquals(1234f, ask(mPaths.PATH_PHONE_STEPS_COUNT).getFloat(KEY_VALUE), 0);
        assertEquals(0f, ask(mPaths.PATH_PHONE_DISTANCE).getFloat(KEY_VALUE), 0);
    }

    @Test
    public void gmailNeedsPermissionsAndCountsInboxesOfAccounts() throws Exception {
        GmailProvider gmail = Robolectric.setupContentProvider(GmailProvider.class, GmailProvider.AUTHORITY);
        gmail.setUnread("me@example.com", "^i", 3);
        gmail.setUnread("me@example.com", "^t", 5);
        assertEquals("noperm", ask(mPaths.PATH_PHONE_GMAIL).getString(KEY_DATA));

        shadowOf(mApp).grantPermissions(Manifest.permission.GET_ACCOUNTS, GmailProvider.READ_PERMISSION);
        assertEquals(0f, ask(mPaths.PATH_PHONE_GMAIL).getFloat(KEY_VALUE), 0);

        shadowOf(AccountManager.get(mApp)).addAccount(new Account("me@example.com", "com.google"));
        DataMap answer = ask(mPaths.PATH_PHONE_GMAIL);
        assertEquals(3f, answer.getFloat(KEY_VALUE), 0);
        assertEquals("3__3__me@example.com", answer.getString(KEY_DATA));
    }

    @Test
    public void permissionRequestOpensWelcomeOnPermissionPage() throws Exception {
        Wearable.getMessageClient(mApp).sendMessage("peer-node", BaseConfig.PATH_ENDPOINT_PERMISSION, new byte[0]);
        WatchHost.idle();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(DataLayerListenerService.EXTRA_PERMISSION, false));
    }
}
