/*
 * Tracks whether the user owns any in-app purchase by combining a cached flag in the default
 * shared preferences with results that BillingManager delivers through the BillingUpdatesListener
 * callbacks. The host activity builds the manager, registers items with addSkuToBuy, sets the
 * dialog layout, then calls startSetup; resume re-queries purchases and dispose tears billing
 * down. When purchases arrive, the premium flag is set and persisted, may be announced to
 * connected wearable nodes, and is reported to the IInAppPremiumUser. onGoPremium checks the
 * billing response code and, once SKU details were queried, shows BuyPremiumDialogFragment, which
 * reads the manager's fields directly to fill texts, prices and purchase buttons.
 */
package fr.beldelin.wear.watch.framework;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.framework.billing.BillingManager;
import fr.beldelin.wear.watch.framework.utils.Firebase;
import fr.beldelin.wear.watch.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class InAppPremiumManager implements BillingManager.BillingUpdatesListener {
    private static final String TAG = "InAppPremiumManager";
    /**
     * Preference key that this class only ever writes as true, in savePremium; nothing here clears
     * it.
     */
    public static final String PREMIUM_PREF = "PREMIUM_PREF";
	private final BillingManager mBillingManager;
    /**
     * Becomes true after the first onPurchasesUpdated, whether or not that update held any
     * purchase.
     */
    private boolean mInitialized = false;
    private final IInAppPremiumUser mPremiumUser;
    private final Activity mActivity;
    /**
     * Never reset to false in this class: an empty purchase update leaves it unchanged, so a
     * cached true survives.
     */
    private boolean mIsPremium = false;
    /**
     * Must be filled before startSetup, which copies the ids at call time; the dialog wires
     * buttons in this same order.
     */
    private final ArrayList<SkuToBuy> mSkus = new ArrayList<>();
    /**
     * Copied into the dialog by onGoPremium and restoreState, so setFragmentlayout has to run
     * before either of them, or the dialog gets 0.
     */
    private int mFragmentLayout;
    /**
     * Set by onQuerySkuDetailsFinished; until then onGoPremium shows a toast instead of the
     * dialog.
     */
    private boolean mReadyToPurchase = false;

    public InAppPremiumManager(Activity activity, IInAppPremiumUser premiumUser, final String publicKey, boolean useCacheValue) {
        mPremiumUser = premiumUser;
        mActivity = activity;

        // Lets isPremium report true before billing answers; only a stored true changes the flag,
        // a missing or false value keeps the default false.
        if (useCacheValue) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            if (defaultSharedPreferences.getBoolean(PREMIUM_PREF, false)) {
                mIsPremium = true;
            }
            Logger.d(TAG, "InAppPremiumManager: " + PREMIUM_PREF + " from cache is " + mIsPremium);
        }

        // The manager passes itself as listener, so the BillingUpdatesListener methods below
        // receive the billing results.
        mBillingManager = new BillingManager(activity, publicKey, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
        Logger.d(TAG, "Billing Manager setup finished");
    }

    @Override
    public void onQuerySkuDetailsFinished(List<SkuDetails> skusWithSkuDetails) {
        Logger.d(TAG, "Billing Manager query details finished");
        // The detail list is not inspected, so any completion, even with an empty list, enables
        // the purchase dialog.
        mReadyToPurchase = true;
    }

    @Override
    public void onConsumeFinished(String token, BillingResult billingResult) {
        Logger.d(TAG, "Billing Manager consume finished");
    }

    /**
     * Handler to billing updates
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Logger.d(TAG, "Billing Manager purchase finished successfully.");

        for (Purchase purchase : purchases) {
            String sku = purchase.getSku();
            Logger.d(TAG, "onPurchasesUpdated: '" + sku + "' owned");
        }

        // Premium means at least one purchase of any SKU: two purchases give premium, zero leave
        // mIsPremium as it was rather than setting it false.
        boolean isPremiumValue = purchases.size() > 0;
        Logger.d(TAG, "onPurchasesUpdated: User is " + (isPremiumValue ? "PREMIUM" : "NOT PREMIUM"));
        if (isPremiumValue) {
            // Devices are only messaged on a false to true change, so a value already loaded from
            // cache does not resend on every query.
            if (mIsPremium) {
                Logger.d(TAG, "onPurchasesUpdated: cache value was already good, no need to send to devices");
            }else{
                sendPremiumToDevices();
            }

            mIsPremium = true;
            // Runs on every non-empty update, rewriting true even when the flag was already set.
            savePremium(mActivity.getApplicationContext());
        }
        // Both lines run for empty updates too, so the user always receives the current flag after
        // each purchase update.
        mInitialized = true;
        mPremiumUser.onPremiumResult(mIsPremium);
    }

    /**
     * Static so callers can persist premium without a manager instance; apply commits the write in
     * the background.
     */
    public static void savePremium(Context context) {
        Logger.d(TAG, "savePremium: YEAH!");

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putBoolean(PREMIUM_PREF, true);
        edit.apply();
    }

    private void sendPremiumToDevices() {
        // Users that are not premium based never message wearable nodes.
        if (!mPremiumUser.isPremiumBased()) {
            Logger.d(TAG, "sendPremiumToDevices: Not premium based, no need to send");
            return;
        }
		// The activity is checked both here and inside the completion listener, because it may
		// finish while the node request is pending.
		if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
			Logger.d(TAG, "sendPremiumToDevices: ");
			Task<List<Node>> nodeListTask = Wearable.getNodeClient(mActivity).getConnectedNodes();

			nodeListTask.addOnCompleteListener(task -> {
				if (task.isSuccessful()) {
					Logger.d(TAG, "Nodes request succeeded.");
					if (mActivity.isFinishing() || mActivity.isDestroyed())
						return;

					List<Node> result = task.getResult();
					if (result != null) {
						for (Node node : result) {
							// One message per connected node, with a path of the application's
							// feature path plus "/watchfacepremium" and no payload; the send
							// result is not observed.
							Wearable.getMessageClient(mActivity).sendMessage(node.getId(), AbstractApplication.getInstance().getFeaturePath() + "/watchfacepremium", null);
						}
					}
				} else {
					Logger.d(TAG, "Nodes request failed to return any results.");
				}
			});
		}else{
			Logger.d(TAG, "sendPremiumToDevices: activity not available anymore");
		}
    }

    @Override
    public void onPurchaseAlreadyOwned(String purchasedItem) {
        Logger.d(TAG, "onPurchaseAlreadyOwned: " + purchasedItem);
        // Only informs the user; the premium flag is not changed here.
        Toast.makeText(mActivity.getBaseContext(),
                mActivity.getString(R.string.billing_already_owned), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Only the ids are handed to billing, in registration order; items added after this call are
     * not part of this setup.
     */
    public void startSetup() {
        ArrayList<String> skusId = new ArrayList<>();
        for (int i = 0; i < mSkus.size(); i++){
            skusId.add(mSkus.get(i).skuId);
        }
        mBillingManager.startSetup(skusId);
    }

    public void dispose() {
        mBillingManager.destroy();
    }

    public void resume() {
        mBillingManager.queryPurchases();
    }

    public void addSkuToBuy(String skuId, int idButton, int idText, int idResText, String defaultPrice) {
        mSkus.add(new SkuToBuy(skuId, idButton, idText, idResText, defaultPrice));
    }

    /**
     * One purchasable item: billing id, view id of its buy button, view id of its price text,
     * string resource formatted with the price, and a fallback price.
     */
    static class SkuToBuy {
		private final String skuId;
		private final int idButton;
		private final int idText;
		private final int idResText;
		private final String defaultPrice;

        public SkuToBuy(String skuId, int idButton, int idText, int idResText, String defaultPrice) {
            this.skuId = skuId;
            this.idButton = idButton;
            this.idText = idText;
            this.idResText = idResText;
            this.defaultPrice = defaultPrice;
        }
    }

    public void setFragmentlayout(int layoutId) {
        mFragmentLayout = layoutId;
    }

    /**
     * Manager and layout are injected through setters, not arguments; plain fields do not survive
     * recreation, so restoreState sets them again on a recreated instance.
     */
    public static class BuyPremiumDialogFragment extends DialogFragment {
        private InAppPremiumManager mManager;
        private int mFragmentLayout;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = super.onCreateDialog(savedInstanceState);

            final Window window = dialog.getWindow();
            if (window != null) {
                // The title feature must be requested before content is attached, so it is done
                // while the dialog is created.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }

            return dialog;
        }

        @Override
        public void onDestroy() {
            // Drops the manager reference, so the destroyed fragment no longer reaches the manager
            // or its activity.
            mManager = null;
            super.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(mFragmentLayout, container, false);
            // Picks one of three texts: a donation text for users not premium based, an
            // already-premium text, or the premium offer.
            if (!mManager.mPremiumUser.isPremiumBased()) {
                TextView viewTitle = v.findViewById(R.id.premium_title);
                viewTitle.setText(R.string.paid_donate);
                TextView viewDesc = v.findViewById(R.id.premium_desc);
                viewDesc.setText(R.string.paid_donate_desc);
            }else{
                if (mManager.mIsPremium) {
                    TextView viewTitle = v.findViewById(R.id.premium_title);
                    viewTitle.setText(R.string.premium_already);
                    TextView viewDesc = v.findViewById(R.id.premium_desc);
                    viewDesc.setText(R.string.premium_desc_already);
                } else {
                    TextView viewTitle = v.findViewById(R.id.premium_title);
                    viewTitle.setText(R.string.premium);
                    TextView viewDesc = v.findViewById(R.id.premium_desc);
                    viewDesc.setText(R.string.premium_desc);
                }
            }

            for (int i = 0; i < mManager.mSkus.size(); i++) {
                SkuToBuy skuToBuy = mManager.mSkus.get(i);
                int paid_now = skuToBuy.idButton;
                final String skuId = skuToBuy.skuId;
                SkuDetails skuDetail = mManager.mBillingManager.getSkuDetail(skuId);
                TextView paid_text = v.findViewById(skuToBuy.idText);
                // Uses the queried store price when details exist for the id; with no details for
                // that id the resource is formatted with defaultPrice instead.
                paid_text.setText(v.getResources().getString(skuToBuy.idResText,
                        skuDetail != null ? skuDetail.getPrice() : skuToBuy.defaultPrice));
                v.findViewById(paid_now)
                        .setOnClickListener(v1 -> {
                            Logger.d(TAG, "onClick: Launching purchase flow for premium.");
                            Firebase.getInstance().logEvent("inapp", "start");
                            // A false return means the flow could not start: a retry event is
                            // logged and the user is told details are unavailable.
                            if (!mManager.mBillingManager.initiatePurchaseFlow(skuId)) {
                                Firebase.getInstance().logEvent("inapp", "retry");
                                Toast.makeText(v1.getContext(),
                                        R.string.billing_querydetails_unavailable,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
            }
            return v;
        }

        public void setManager(InAppPremiumManager inAppPremiumManager) {
            mManager = inAppPremiumManager;
        }

        public void setLayout(int layoutId) {
            mFragmentLayout = layoutId;
        }
    }

    public void onGoPremium() {
        final int billingResponseCode = mBillingManager.getBillingClientResponseCode();
        // Only three codes are treated as errors; every other code, including success, reaches
        // default.
        switch (billingResponseCode) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                Firebase.getInstance().logEvent("inapp", "no_account");
                Toast.makeText(mActivity.getBaseContext(),
                        R.string.billing_unavailable, Toast.LENGTH_SHORT)
                        .show();
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                Firebase.getInstance().logEvent("inapp", "notsupported");
                Toast.makeText(mActivity.getBaseContext(),
                        R.string.billing_feature_not_supported, Toast.LENGTH_SHORT)
                        .show();
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                Firebase.getInstance().logEvent("inapp", "unavailable");
                Toast.makeText(mActivity.getBaseContext(),
                        R.string.billing_service_unavailable, Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                Firebase.getInstance().logEvent("inapp", "ready");
                // The dialog is only shown after SKU details were queried, so prices and purchase
                // flows can use them.
                if (mReadyToPurchase) {
                    FragmentTransaction ft = mActivity.getFragmentManager().beginTransaction();
                    BuyPremiumDialogFragment dialog = new BuyPremiumDialogFragment();
                    dialog.setLayout(mFragmentLayout);
                    dialog.setManager(this);
                    // This tag is what restoreState looks up after recreation.
                    dialog.show(ft, "premiumDialog");
                } else {
                    Toast.makeText(mActivity.getBaseContext(),
                            R.string.billing_querydetails_unavailable, Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // Only acts when the activity is recreated from saved state; call it after
        // setFragmentlayout so the dialog gets a real layout id.
        if (savedInstanceState!=null) {
            BuyPremiumDialogFragment dialogFragment = (BuyPremiumDialogFragment)mActivity.getFragmentManager().findFragmentByTag("premiumDialog");
            if (dialogFragment != null) {
                dialogFragment.setManager(this);
                dialogFragment.setLayout(mFragmentLayout);
            }
        }
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    /**
     * False until the first purchase update, while isPremium may already be true from the cache.
     */
    public boolean isInitialized() {
        return mInitialized;
    }

    public interface IInAppPremiumUser{
        /**
         * Return true if a premium must be sent to device(s) once the user is premium-ed
         * @return true if premium enabled
         */
        boolean isPremiumBased();

        /**
         * Called when the premium has been acquired or not for this user
         * @param premium true if the user has acquired premium, false else
         */
        void onPremiumResult(boolean premium);
    }
}
