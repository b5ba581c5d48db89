/*
 * Keeps purchases and listeners in static lists shared by every client in the JVM, and reads the
 * product file again on each query.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for Play Billing (SkuDetails era): always ready, answers UNPAID. Product details come
 * from stubs/data/billing_products.properties (folder: system property "stubs.data", default
 * "stubs/data"), keys "&lt;sku&gt;.type" (subs/inapp) and ".price". A purchase flow never
 * starts (ITEM_UNAVAILABLE); only a test may mark a purchase, with markPurchasedForTest.
 */
public class BillingClient {
    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final List<PurchasesUpdatedListener> LISTENERS = new ArrayList<>();

    public static final class SkuType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    BillingClient(PurchasesUpdatedListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.add(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: records a purchase of sku (of any type) and tells every client's listener. */
    public static void markPurchasedForTest(String sku) {
        Purchase p = new Purchase(sku);
        synchronized (LISTENERS) {
            PURCHASES.add(p);
            for (PurchasesUpdatedListener l : LISTENERS) {
                l.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(p));
            }
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        Properties products = products();
        List<Purchase> list = new ArrayList<>();
        synchronized (LISTENERS) {
            for (Purchase p : PURCHASES) {
                // A purchased sku with no .type entry matches whichever type is asked for, so it
                // is listed for both subs and inapp.
                if (skuType.equals(products.getProperty(p.getSku() + ".type", skuType))) {
                    list.add(p);
                }
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        Properties products = products();
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (params.type.equals(products.getProperty(sku + ".type"))) {
                try {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku)
                            .put("price", products.getProperty(sku + ".price")).toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() ->
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
    }

    private static Properties products() {
        Properties p = new Properties();
        String dir = System.getProperty("stubs.data", "stubs/data");
        try (InputStream in = new FileInputStream(dir + "/billing_products.properties")) {
            p.load(in);
        } catch (IOException e) {
            // no data file: no products
        }
        return p;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build checks neither the listener nor enablePendingPurchases, whereas Play Billing's
         * build throws IllegalArgumentException if either is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
