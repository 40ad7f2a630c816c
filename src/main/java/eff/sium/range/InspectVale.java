/*
 * Drives Google Play in-app purchases for the game and reports results to Lua through RetaEdify.
 * attritionSpeleology must run first: it builds the BillingClient, installs the purchase listener
 * and connects. boorishInspiration then checks for an owned but unconsumed purchase, then for a
 * locally cached purchase, and only then launches a new billing flow. A successful purchase is
 * first cached under its product id via Cocos2dxHelper, then consumed, and the consume callback
 * sends code 41 to Lua. resultCrossfire clears that cache entry. The instance keeps shared state
 * (the client and the last request payload), so ScavengeDrawing creates one instance and reuses it
 * for every call.
 */
package eff.sium.range;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class InspectVale {
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Holds the last request string. Every code 41 message to Lua is this value followed by "|"
     * and the purchase JSON.
     */
    private String payload = "";

    /**
     * Private, so ScavengeDrawing has to create the instance through reflection.
     */
    private InspectVale(Activity activity) {
        this.activity = activity;
    }

    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Lua hears of a purchase only after consumption succeeds, and a failed consume sends
        // nothing.
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                RetaEdify.callLua(41, payload + "|" + purchase.getOriginalJson(), 0);
            }
        });
    }

    /**
     * The request is "productId|rest", and only the part before the first "|" is the product id.
     * For example, "gem_10|abc" looks up "gem_10". If the client is null or not ready, nothing
     * happens and Lua receives no reply.
     */
    public void boorishInspiration(String str) {
        payload = str;
        String productId = str.split("\\|")[0];
        if (billingClient != null && billingClient.isReady()) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult, purchases) -> {
                // A purchased item that is still owned is consumed first, which also makes it
                // buyable again.
                if (handleOwnedPurchase(productId, billingResult, purchases)) return;
                if (restoreCachedPurchase(productId)) return;

                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build())).build();
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, (detailsResult, productDetailsList) -> {
                    // An unknown product id ends the request silently.
                    if (productDetailsList == null || productDetailsList.isEmpty()) return;
                    // Only the first returned product is used, since the query asks for exactly
                    // one id.
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build());
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                });
            });
        }
    }


    private boolean restoreCachedPurchase(String productId) {
        // Entries are written in the purchase listener and reset to "" by resultCrossfire, so a
        // non-empty value means Lua has not yet confirmed that purchase.
        String cached = Cocos2dxHelper.getStringForKey(productId, "");
        if (cached != null && !cached.isEmpty()) {
            RetaEdify.callLua(41, cached, 0);
            return true;
        }
        return false;
    }

    private boolean handleOwnedPurchase(String productId, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty())
            return false;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, and only the first matching purchase is consumed.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(productId)) {
                consumePurchase(purchase);
                return true;
            }
        }
        return false;
    }


    public void attritionSpeleology(String str) {
        billingClient = BillingClient.newBuilder(activity).setListener((billingResult, purchases) -> {
            // Any non-OK response, including a user cancel, is reported to Lua as code 42 with an
            // empty message.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    try {
                        // The product id comes from the purchase JSON. If parsing fails, that
                        // purchase is neither cached nor consumed.
                        String productId = new JSONObject(purchase.getOriginalJson()).getString("productId");
                        // The purchase is cached before it is consumed, so a later request for the
                        // same product can replay it through restoreCachedPurchase if the consume
                        // callback never arrives.
                        Cocos2dxHelper.setStringForKey(productId, payload + "|" + purchase.getOriginalJson());
                        consumePurchase(purchase);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                RetaEdify.callLua(42,"",0);
            }
        }).enablePendingPurchases().build();
        connectBillingClient();
    }

    /**
     * Empties the cache entry for product id s, which stops restoreCachedPurchase from replaying
     * it.
     */
    public void resultCrossfire(String s) {
        Cocos2dxHelper.setStringForKey(s, "");
    }

    /**
     * Readiness is checked later through isReady rather than in onBillingSetupFinished.
     */
    private void connectBillingClient() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects every time the service disconnects.
                connectBillingClient();
            }
        });
    }
}
