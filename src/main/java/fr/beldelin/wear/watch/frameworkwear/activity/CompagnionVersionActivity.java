package fr.beldelin.wear.watch.frameworkwear.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.TextView;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.R;

/**
 * Same layout as the check screen, without its button: shows the app's name and version.
 */
public class CompagnionVersionActivity extends WearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compagnion_check);

        // Enables Always-on
        setAmbientEnabled();

        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
        ((TextView) findViewById(R.id.information_text_view)).setText(AbstractWearApplication.getInstance().getAppName() + "\n" + getString(R.string.config_version) + " " + version);
        findViewById(R.id.remote_open_button).setVisibility(View.GONE);
    }
}
