/*
 * Checks the mapping in BaseConfig between widget positions and widget type values: 13 positions
 * that each map to a type and back, and out-of-range positions and dropped types that fall back to
 * none at position 0.
 */
package fr.beldelin.wear.watch.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {
    @Test
    public void widgetPositionsMapToTypesAndBack() {
        assertEquals(13, BaseConfig.getWidgetsCount());
        assertEquals(BaseConfig.WIDGET_TYPE_NONE, BaseConfig.getWrappedWidget(0));
        assertEquals(BaseConfig.WIDGET_TYPE_WATCH, BaseConfig.getWrappedWidget(4));
        assertEquals(BaseConfig.WIDGET_TYPE_WATER, BaseConfig.getWrappedWidget(12));
        for (int position = 0; position < BaseConfig.getWidgetsCount(); position++) {
            // Each position maps to a type that maps back to the same position, so no two
            // positions share a type.
            assertEquals(position, BaseConfig.getWidgetIndex(BaseConfig.getWrappedWidget(position)));
        }
    }

    @Test
    public void unknownPositionsAndTypesFallBackToNone() {
        assertEquals(BaseConfig.WIDGET_TYPE_NONE, BaseConfig.getWrappedWidget(13));
        // Positions just past either end give none instead of failing.
        assertEquals(BaseConfig.WIDGET_TYPE_NONE, BaseConfig.getWrappedWidget(-1));
        // 3 (unread SMS) is no longer offered.
        assertEquals(0, BaseConfig.getWidgetIndex(3));
    }
}
