/*
 * Receives SKU details for the three plans from BillingManager and fills in the matching rows of a
 * BillingActivity. Each callback ignores null details, so a plan with no details keeps its row as
 * the layout left it. A non-null plan has its row made visible, with its price and the configured
 * title. The year callback also derives a per-month price and selects the year plan.
 */
package com.bp.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.bp.R;
import com.bp.util.billing.BillingManager;

class BillingSkuListener implements BillingManager.SkuDetailsListener {
    final BillingActivity billingActivity;

    BillingSkuListener(BillingActivity act) {
        billingActivity = act;
    }

    @Override
    public void onYearSkuDetails(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }
        billingActivity.findViewById(R.id.layout_year).setVisibility(View.VISIBLE);
        ((TextView) billingActivity.findViewById(R.id.tv_year_price)).setText(skuDetails.getPrice() + " / " + BillingManager.getSkuConfig().getYear().getTitle());
        try {
            // Parses the text after the first "$" in getPrice(). For example, "$23.99" gives 23.99 / 12 ≈
            // 1.9991666, shown unrounded. Text with no "$" or a non-number after it hides the
            // monthly line.
            float yearTotalPrice = Float.parseFloat(skuDetails.getPrice().split("\\$")[1]);
            float yearPrice = yearTotalPrice / 12;
            ((TextView) billingActivity.findViewById(R.id.tv_year_monthly_price)).setText("($" + yearPrice + " / Month)");
        } catch (Exception e) {
            Log.e("BillingActivity", "e = " + e.toString());
            billingActivity.findViewById(R.id.tv_year_monthly_price).setVisibility(View.GONE);
        }
        // This runs whenever year details arrive. It replaces any plan the user picked before then
        // with the year plan.
        billingActivity.selectYearPlan();
    }

    @Override
    public void onMonthSkuDetails(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }
        billingActivity.findViewById(R.id.layout_month).setVisibility(View.VISIBLE);
        ((TextView) billingActivity.findViewById(R.id.tv_month_price)).setText(skuDetails.getPrice() + " / " + BillingManager.getSkuConfig().getMonth().getTitle());
    }

    @Override
    public void onMemberSkuDetails(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }
        billingActivity.findViewById(R.id.layout_member).setVisibility(View.VISIBLE);
        ((TextView) billingActivity.findViewById(R.id.tv_member_price)).setText(skuDetails.getPrice() + " / " + BillingManager.getSkuConfig().getMember().getTitle());
    }
}
