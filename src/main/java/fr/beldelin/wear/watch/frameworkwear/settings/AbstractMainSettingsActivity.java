package fr.beldelin.wear.watch.frameworkwear.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableRecyclerView;

import com.google.android.wearable.playstore.PlayStoreAvailability;

import fr.beldelin.wear.watch.digital.settings.Controller;
import fr.beldelin.wear.watch.digital.settings.CustomRecyclerAdapter;
import fr.beldelin.wear.watch.digital.settings.IController;
import fr.beldelin.wear.watch.digital.settings.ScalingOffsettingHelper;
import fr.beldelin.wear.watch.framework.BaseConfig;
import fr.beldelin.wear.watch.framework.InAppPremiumManager;
import fr.beldelin.wear.watch.frameworkwear.R;

import java.util.ArrayList;

/**
 * The watch face's settings menu: the rows the subclass lists in mElements, each opening its
 * screen, and a last row offering the donation/premium purchase.
 */
public abstract class AbstractMainSettingsActivity extends WearableActivity implements IController, InAppPremiumManager.IInAppPremiumUser {

    /** Set on each start of the menu: the watch runs Wear 2 (API 24 and up). */
    public static boolean mIsWear2 = false;
    /** Set on each start of the menu: the paired phone has no Play Store, so it is an iPhone. */
    public static boolean mIsIphone = false;
    private static boolean sPremiumBased = true;
    private static boolean sPremium = false;

    protected final ArrayList<MainSettingsElement> mElements = new ArrayList<>();
    private InAppPremiumManager mPremiumManager;
    private WearableRecyclerView mWearableRecyclerView;

    protected abstract String getInAppPurchasePublicKey();

    /** Fills mElements from mIsWear2, mIsIphone and canAccessPremiumSettings(). */
    protected abstract void initializeElements();

    /**
     * True when the premium settings may be changed: the face is not premium-based, or the user
     * owns a purchase.
     */
    public static boolean canAccessPremiumSettings() {
        return !sPremiumBased || sPremium;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);

        mIsWear2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        mIsIphone = PlayStoreAvailability.getPlayStoreAvailabilityOnPhone(getApplicationContext()) == PlayStoreAvailability.PLAY_STORE_ON_PHONE_UNAVAILABLE;

        mWearableRecyclerView = findViewById(R.id.recycler_view);
        mWearableRecyclerView.setCenterEdgeItems(true);
        mWearableRecyclerView.setOffsettingHelper(new ScalingOffsettingHelper());
        mWearableRecyclerView.setHasFixedSize(true);

        mPremiumManager = new InAppPremiumManager(this, this, getInAppPurchasePublicKey(), true);
        sPremiumBased = isPremiumBased();
        sPremium = mPremiumManager.isPremium();
        showElements();

        mPremiumManager.addSkuToBuy(BaseConfig.SKU_WCANDY, R.id.paid_candy, R.id.paid_candy, R.string.paid_candy, "0.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_WCHEESE, R.id.paid_cheese, R.id.paid_cheese, R.string.paid_cheese, "1.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_WBEER, R.id.paid_beer, R.id.paid_beer, R.string.paid_beer, "2.99 €");
        mPremiumManager.addSkuToBuy(BaseConfig.SKU_WWINE, R.id.paid_wine, R.id.paid_wine, R.string.paid_wine, "4.99 €");
        mPremiumManager.setFragmentlayout(R.layout.premium_dialog);
        mPremiumManager.restoreState(savedInstanceState);
        mPremiumManager.startSetup();
    }

    private void showElements() {
        initializeElements();
        final int count = mElements.size();
        final String[] labels = new String[count + 1];
        final int[] images = new int[count + 1];
        for (int i = 0; i < count; i++) {
            labels[i] = getString(mElements.get(i).mStringId);
            images[i] = mElements.get(i).mDrawableId;
        }
        labels[count] = getString(R.string.paid_donate);
        images[count] = R.drawable.config_rate;
        mWearableRecyclerView.setAdapter(new CustomRecyclerAdapter(labels, images, new Controller(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPremiumManager.resume();
    }

    @Override
    protected void onDestroy() {
        mPremiumManager.dispose();
        super.onDestroy();
    }

    /** A row was tapped: its screen opens, or the last row's donation dialog. */
    @Override
    public void itemSelected(int position) {
        if (position < mElements.size()) {
            startActivity(new Intent(this, mElements.get(position).mActivityClass));
        } else {
            mPremiumManager.onGoPremium();
        }
    }

    @Override
    public void onPremiumResult(boolean premium) {
        sPremium = premium;
        showElements();
    }

    public static class MainSettingsElement {
        final Class<?> mActivityClass;
        final int mDrawableId;
        final int mStringId;

        public MainSettingsElement(Class<?> activityClass, int drawableId, int stringId) {
            mActivityClass = activityClass;
            mDrawableId = drawableId;
            mStringId = stringId;
        }
    }
}
