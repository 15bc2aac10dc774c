/*
 * Wraps a billing client for in-app products. The constructor makes this object the client's
 * purchase listener. startSetup connects, and on success it notifies the listener, caches the
 * product details and reads the owned purchases. Both owned purchases and new ones pass through
 * onPurchasesUpdated, which keeps only the purchases whose signature verifies against mPublicKey.
 * initiatePurchaseFlow needs the cached details, so it can succeed only after startSetup's detail
 * query has answered.
 */
package fr.beldelin.wear.watch.framework.billing;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import fr.beldelin.wear.watch.framework.utils.Logger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the billing client for in-app products: connects, loads the product details, reports the
 * owned purchases whose signature the app's public key verifies, and launches a purchase.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    private final Activity mActivity;
    private final String mPublicKey;
    private final BillingUpdatesListener mListener;
    private final BillingClient mBillingClient;
    /**
     * Keyed by product id and filled only by a successful detail query. A repeated id replaces the
     * earlier details.
     */
    private final HashMap<String, SkuDetails> mSkuDetails = new HashMap<>();
    /**
     * Reads as disconnected until the setup answers, and returns to disconnected whenever the
     * service drops.
     */
    private int mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    /**
     * The last product id that initiatePurchaseFlow accepted. It is reported on ITEM_ALREADY_OWNED
     * and is null if no flow has started.
     */
    private String mPurchasingSku;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onQuerySkuDetailsFinished(List<SkuDetails> skusWithSkuDetails);

        void onConsumeFinished(String token, BillingResult billingResult);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onPurchaseAlreadyOwned(String purchasedItem);
    }

    public BillingManager(Activity activity, String publicKey, BillingUpdatesListener listener) {
        mActivity = activity;
        mPublicKey = publicKey;
        mListener = listener;
        // Purchase results from this client arrive in onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Connects, then loads the details of the given products and the owned purchases.
     */
    public void startSetup(final List<String> skus) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The code is stored whatever the result, so getBillingClientResponseCode reports
                // failures too.
                mBillingClientResponseCode = billingResult.getResponseCode();
                Logger.d(TAG, "onBillingSetupFinished: " + mBillingClientResponseCode);
                // Only an OK setup notifies the listener and starts the queries; any other code is
                // just stored.
                if (mBillingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    mListener.onBillingClientSetupFinished();
                    // The detail query answers asynchronously, while queryPurchases answers within
                    // this callback.
                    querySkuDetails(skus);
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // getBillingClientResponseCode reports the drop from here on.
                mBillingClientResponseCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            }
        });
    }

    private void querySkuDetails(List<String> skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed query leaves the cache unchanged, but the listener is still called and may
            // receive a null list.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    mSkuDetails.put(skuDetails.getSku(), skuDetails);
                }
            }
            mListener.onQuerySkuDetailsFinished(skuDetailsList);
        });
    }

    public void queryPurchases() {
        // Does nothing when the client is not connected.
        if (mBillingClient.isReady()) {
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // Owned purchases go through the same signature filter as new ones.
            onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
        }
    }

    /**
     * Only the purchases signed with the app's key are handed on.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // A null purchase list reaches the listener as an empty list.
            List<Purchase> verified = new ArrayList<>();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (isSignatureValid(purchase)) {
                        verified.add(purchase);
                    } else {
                        Logger.w(TAG, "onPurchasesUpdated: invalid signature for " + purchase.getSku());
                    }
                }
            }
            mListener.onPurchasesUpdated(verified);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The id reported here is null if no purchase flow was started.
            mListener.onPurchaseAlreadyOwned(mPurchasingSku);
        } else {
            Logger.d(TAG, "onPurchasesUpdated: response " + responseCode);
        }
    }

    private boolean isSignatureValid(Purchase purchase) {
        try {
            // The key is decoded on every call. Any failure, such as a bad key, bad Base64 or a
            // missing signature, drops the purchase.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            // The signature is checked against the exact bytes of the purchase's original JSON.
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Logger.w(TAG, "isSignatureValid: " + e);
            return false;
        }
    }

    public SkuDetails getSkuDetail(String skuId) {
        return mSkuDetails.get(skuId);
    }

    /**
     * Returns false when the product's details are not loaded or the flow could not start.
     */
    public boolean initiatePurchaseFlow(String skuId) {
        SkuDetails skuDetails = mSkuDetails.get(skuId);
        // Returns false before the details are cached or while the client is not ready.
        if (skuDetails == null || !mBillingClient.isReady()) {
            return false;
        }
        // The id is stored before launching, so it is kept even if the launch fails.
        mPurchasingSku = skuId;
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // OK means only that the flow started; its result comes back through onPurchasesUpdated.
        return mBillingClient.launchBillingFlow(mActivity, params).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void destroy() {
        // The connection is ended only when the client is ready.
        if (mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }
}
