package fr.beldelin.wear.watch.framework.utils;

import static org.junit.Assert.assertEquals;

import java.util.SimpleTimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void timeZoneShowsSignedHoursAndMinutes() {
        assertEquals("(GMT+5:30) India", Utils.displayTimeZone(new SimpleTimeZone(19800000, "India")));
        assertEquals("(GMT-3:30) Newfoundland", Utils.displayTimeZone(new SimpleTimeZone(-12600000, "Newfoundland")));
    }
}
