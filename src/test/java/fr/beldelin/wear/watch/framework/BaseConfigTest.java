package fr.beldelin.wear.watch.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {
    @Test
    public void widgetPositionsMapToTypes() {
        assertEquals(BaseConfig.WIDGET_TYPE_WATCH, BaseConfig.getWrappedWidget(4));
        assertEquals("Digital", RuntimeEnvironment.getApplication().getString(fr.beldelin.wear.watch.digital.R.string.app_name));
    }
}
