/*
 * Drives a first-start walkthrough as a pager with one page per entry of welcome_titles. The
 * permission page carries an allow button, and the last page carries a button that opens the
 * companion settings. A single flag, mPermissionAnswered, is shared by the button, the page-change
 * listener and the permission result; updateSwipe turns that flag into the pager's swipe lock.
 * Whenever the pager reports a blocked forward swipe, the permission request is made again.
 */
package fr.beldelin.wear.watch.digital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import fr.beldelin.wear.watch.digital.tools.IntroViewPager;
import fr.beldelin.wear.watch.digital.tools.PermissionHelper;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.service.DataLayerListenerService;

/**
 * The welcome screens shown on the first start: intro pages, the permission page, whose forward
 * swipe stays blocked until the permission request is answered, then the companion settings.
 * Opened with DataLayerListenerService.EXTRA_PERMISSION, it starts on the permission page.
 */
public class WelcomeActivity extends Activity implements IntroViewPager.OnNextPageRequestedListener {

    /**
     * This is the third page, so welcome_titles needs at least three entries. With exactly three,
     * page 2 is also the last page; the permission branch wins there, and no page shows the
     * settings button.
     */
    static final int PAGE_PERMISSION = 2;

    private final PermissionHelper mPermissionHelper = new PermissionHelper();
    private IntroViewPager mPager;
    /**
     * This flag is overwritten on every askPermissions call, so it can return to false. The
     * permission result only ever sets it to true.
     */
    private boolean mPermissionAnswered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The texts are read by the same position as the titles, so welcome_texts needs at least
        // as many entries as welcome_titles.
        final String[] titles = getResources().getStringArray(R.array.welcome_titles);
        final String[] texts = getResources().getStringArray(R.array.welcome_texts);

        mPager = findViewById(R.id.welcome_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the titles alone.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the view is its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(R.layout.welcome_page, container, false);
                ((TextView) page.findViewById(R.id.welcome_title)).setText(titles[position]);
                ((TextView) page.findViewById(R.id.welcome_text)).setText(texts[position]);
                Button button = page.findViewById(R.id.welcome_button);
                // Only these two positions set up the button. Every other page keeps the
                // visibility that the inflated layout gives it.
                if (position == PAGE_PERMISSION) {
                    button.setText(R.string.welcome_allow);
                    button.setOnClickListener(v -> askPermissions());
                    button.setVisibility(View.VISIBLE);
                } else if (position == titles.length - 1) {
                    button.setText(R.string.welcome_open_settings);
                    button.setOnClickListener(v -> openSettings());
                    button.setVisibility(View.VISIBLE);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.setOnNextPageRequestedListener(this);
        // Arriving on the permission page before it is answered asks at once. updateSwipe runs on
        // every page change, so the lock is released as soon as the pager leaves page 2.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == PAGE_PERMISSION && !mPermissionAnswered) {
                    askPermissions();
                }
                updateSwipe();
            }
        });
        // Jumps to the permission page without animation.
        if (getIntent().getBooleanExtra(DataLayerListenerService.EXTRA_PERMISSION, false)) {
            mPager.setCurrentItem(PAGE_PERMISSION, false);
        }
    }

    /** Answered at once when everything is granted already; otherwise the request is shown. */
    private void askPermissions() {
        // The helper returns true when everything is granted already, which unlocks the swipe at
        // once. Otherwise the flag stays false until the result arrives.
        mPermissionAnswered = mPermissionHelper.checkAndRequestPermissions(this);
        updateSwipe();
    }

    private void updateSwipe() {
        // Swiping is allowed on any page except the permission page. On that page it is allowed
        // only once the request has been answered.
        mPager.canSwipe(mPager.getCurrentItem() != PAGE_PERMISSION || mPermissionAnswered);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // False while a denied permission can still be asked for: its description is shown.
        if (mPermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)) {
            // This is the only place outside askPermissions where the flag changes, and it only
            // ever becomes true here.
            mPermissionAnswered = true;
            updateSwipe();
        }
    }

    @Override
    public void onRequestedNextPageBlocked() {
        askPermissions();
    }

    private void openSettings() {
        // The welcome is marked done before the settings screen starts. finish then closes this
        // activity.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(AbstractWatchFaceCompanionConfigActivity.PREF_WELCOME_DONE, true).apply();
        startActivity(new Intent(this, AbstractMobileApplication.getInstance().getConfigClass()));
        finish();
    }
}
