// Stand-in for Play Billing (see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String originalJson;
    private final JSONObject json;

    Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    /**
     * Returns the raw JSON value. Play Billing maps raw values to PURCHASED or PENDING.
     */
    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        skus.add(json.optString("productId"));
        return skus;
    }
}
