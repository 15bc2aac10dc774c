package fr.beldelin.wear.watch.framework.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTextsTest {
    @Test
    public void batteryKeepsItsPeakWhileDischargingAndRestartsItWhenCharging() {
        BridgeBattery battery = new BridgeBattery(0);
        battery.set(80);
        String[] atPeak = battery.getData().split("__");
        battery.set(70);
        String[] discharged = battery.getData().split("__");
        assertEquals("70", discharged[0]);
        assertEquals("80", discharged[1]);
        assertEquals(atPeak[2], discharged[2]);

        battery.set(75);
        String[] charging = battery.getData().split("__");
        assertEquals("75", charging[1]);
    }

    @Test
    public void distanceShowsKilometresOrMiles() {
        BridgeDistance distance = new BridgeDistance(1500, "");
        distance.setSynched();
        assertEquals("1.50km", distance.getAsText("%s%s"));
        distance.setUnit(1);
        assertEquals("0.93mi", distance.getAsText("%s%s"));
        distance.set(-1);
        assertEquals("TAP ME", distance.getAsText("%s%s"));
    }
}
