/*
 * Wraps the billing client for three fixed plans: two subscriptions (month and year) and one
 * one-time product (member). The client is built lazily by client() and shared by every static
 * method. querySkuDetails() fills each SkuItem's details asynchronously and reports them per plan
 * to a SkuDetailsListener. The UI then passes those details to launchPurchase(). Purchase updates
 * re-run isSubscribed() and fan the result out to every registered BillingListener.
 */
package com.bp.util.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bp.BpApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The subscription plans (month, year, member) over Play Billing.
 */
public class BillingManager {
    /**
     * Single shared set of plans; query() writes each item's skuDetails into it, so getSkuConfig()
     * callers see the latest query's results.
     */
    private static final SkuConfig SKU_CONFIG = new SkuConfig();
    /**
     * Filled by registerListener() and read by the purchase-update callback in client().
     */
    private static final List<BillingListener> LISTENERS = new ArrayList<>();
    private static BillingClient client;

    /** Told, on the main thread, of each plan's details as they arrive; null when a plan is not offered. */
    public interface SkuDetailsListener {
        void onYearSkuDetails(SkuDetails skuDetails);

        void onMonthSkuDetails(SkuDetails skuDetails);

        void onMemberSkuDetails(SkuDetails skuDetails);
    }

    /** Told when purchases change, with the new subscription state. */
    public interface BillingListener {
        void onSubscriptionChanged(boolean subscribed);
    }

    /** One plan: its product id, the period shown after its price, and its details once queried. */
    public static class SkuItem {
        final String sku;
        final String title;
        SkuDetails skuDetails;

        SkuItem(String sku, String title) {
            this.sku = sku;
            this.title = title;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public String getTitle() {
            return title;
        }
    }

    /** The three plans. */
    public static class SkuConfig {
        private final SkuItem month = new SkuItem("sub_month", "Month");
        private final SkuItem year = new SkuItem("sub_year", "Year");
        private final SkuItem member = new SkuItem("sub_member", "Lifetime");

        public SkuItem getMonth() {
            return month;
        }

        public SkuItem getYear() {
            return year;
        }

        public SkuItem getMember() {
            return member;
        }
    }

    /**
     * Synchronized so concurrent first calls build only one client. The purchase-update callback
     * ignores its result and purchases arguments and recomputes the state from queryPurchases
     * instead.
     */
    private static synchronized BillingClient client() {
        if (client == null) {
            client = BillingClient.newBuilder(BpApplication.getInstance())
                    .setListener((result, purchases) -> {
                        boolean subscribed = isSubscribed();
                        // Iterates over a copy, so a listener that registers another listener
                        // during the callback cannot break the loop.
                        for (BillingListener l : new ArrayList<>(LISTENERS)) {
                            l.onSubscriptionChanged(subscribed);
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return client;
    }

    public static SkuConfig getSkuConfig() {
        return SKU_CONFIG;
    }

    /** True when any plan is purchased (month/year subscription or the one-time member plan). */
    public static boolean isSubscribed() {
        // Checks subscriptions first, then one-time products; the first purchase in the PURCHASED
        // state ends the search with true. Pending purchases, allowed by enablePendingPurchases(),
        // do not count.
        for (String type : new String[]{BillingClient.SkuType.SUBS, BillingClient.SkuType.INAPP}) {
            List<Purchase> purchases = client().queryPurchases(type).getPurchasesList();
            if (purchases != null) {
                for (Purchase p : purchases) {
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void querySkuDetails(SkuDetailsListener listener) {
        // Two separate requests, because one SkuDetailsParams carries only one type: month and
        // year as subscriptions, member as a one-time product.
        query(BillingClient.SkuType.SUBS, Arrays.asList(SKU_CONFIG.month, SKU_CONFIG.year), listener);
        query(BillingClient.SkuType.INAPP, Arrays.asList(SKU_CONFIG.member), listener);
    }

    private static void query(String type, List<SkuItem> items, SkuDetailsListener listener) {
        List<String> skus = new ArrayList<>();
        for (SkuItem item : items) {
            skus.add(item.sku);
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        client().querySkuDetailsAsync(params, (result, list) -> {
            for (SkuItem item : items) {
                // Cleared before matching, so a plan missing from this answer reports null instead
                // of keeping stale details from an earlier query.
                item.skuDetails = null;
                // A null answer is treated as empty, so every plan of this request is reported
                // with null.
                for (SkuDetails d : list == null ? new ArrayList<SkuDetails>() : list) {
                    if (d.getSku().equals(item.sku)) {
                        item.skuDetails = d;
                    }
                }
                // Dispatch compares identity with the shared items. Anything that is neither month
                // nor year falls to the member callback, which only the one-time request can
                // reach.
                if (item == SKU_CONFIG.month) {
                    listener.onMonthSkuDetails(item.skuDetails);
                } else if (item == SKU_CONFIG.year) {
                    listener.onYearSkuDetails(item.skuDetails);
                } else {
                    listener.onMemberSkuDetails(item.skuDetails);
                }
            }
        });
    }

    /** Starts the purchase flow; returns its response code (0 = started). */
    public static int launchPurchase(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The returned code comes straight from the billing client's result for launchBillingFlow.
        return client().launchBillingFlow(activity, params).getResponseCode();
    }

    public static void registerListener(BillingListener listener) {
        LISTENERS.add(listener);
    }
}
