package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing: product details answer. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
