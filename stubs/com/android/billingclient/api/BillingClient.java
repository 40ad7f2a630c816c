// Stand-in for the Google Play Billing Library 5 client: billing is a service that is not rebuilt, and no
// registry here serves the library. It answers as an account that pays for nothing: it connects at once,
// owns no purchases, gives details for each product asked, and every billing flow is cancelled by the user.
// Only tests in this package may make the account own purchases (owned) or the flow paid (paid).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);
    static final List<Purchase> owned = new ArrayList<>();
    static boolean paid;

    private PurchasesUpdatedListener listener;
    private boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Calls the listener before returning, unlike Play Billing, which connects asynchronously.
        stateListener.onBillingSetupFinished(OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(OK, new ArrayList<>(owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Gives details for every id asked, unlike Play Billing, which leaves out unknown
            // products.
            details.add(new ProductDetails(product.productId));
        }
        responseListener.onProductDetailsResponse(OK, details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) {
            // The listener runs inside launchBillingFlow here. Play Billing shows its purchase
            // screen and reports later.
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            return OK;
        }
        List<Purchase> bought = new ArrayList<>();
        try {
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                bought.add(new Purchase(new JSONObject().put("productId", item.productDetails.productId)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.addAll(bought);
        listener.onPurchasesUpdated(OK, bought);
        return OK;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        responseListener.onConsumeResponse(OK, params.purchaseToken);
    }
}
