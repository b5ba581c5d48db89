/*
 * Subscription purchase screen with three plans: month, year and member. A subscribed user sees
 * the "already VIP" label and no plan rows. Otherwise, initViews asks BillingManager for SKU
 * details through BillingSkuListener, which reveals each plan row and preselects the year plan.
 * Selecting a plan stores its plan code and SkuDetails and restyles all three rows. The upgrade
 * button logs an analytics event for that plan and launches the purchase with the stored
 * SkuDetails. A BillingLoadListener is also registered in onCreate.
 */
package com.bp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;
import com.bp.R;
import com.bp.util.Analytics;
import com.bp.util.billing.BillingManager;
import com.bp.widget.FiveStartLayout;

public class BillingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before anything else. onClick casts it back to Activity for the
     * purchase flow.
     */
    Context context;
    private LinearLayout monthLayout, memberLayout;
    private RelativeLayout yearLayout;

    private ImageView monthIcon, memberIcon, yearIcon;
    private SkuDetails selectedSku;

    /**
     * Plan codes. selectedPlan stays 0 until a plan is selected, so no analytics branch matches
     * before then.
     */
    private int monthPlan = 1;
    private int yearPlan = 2;
    private int memberPlan = 3;
    private int selectedPlan = 0;

    private void selectMonthPlan() {
        selectedPlan = monthPlan;
        // Each select method sets the plan code, the SkuDetails and all six backgrounds, so
        // exactly one row and one icon look selected afterwards.
        this.selectedSku = BillingManager.getSkuConfig().getMonth().getSkuDetails();
        monthLayout.setBackgroundResource(R.drawable.billing_plan_selected);
        yearLayout.setBackgroundResource(0);
        memberLayout.setBackgroundResource(0);
        monthIcon.setBackgroundResource(R.drawable.plan_selected);
        yearIcon.setBackgroundResource(R.drawable.plan_unselect);
        memberIcon.setBackgroundResource(R.drawable.plan_unselect);
    }

    /**
     * Not private, so BillingSkuListener can call it to preselect the year plan.
     */
    final void selectYearPlan() {
        selectedPlan = yearPlan;
        this.selectedSku = BillingManager.getSkuConfig().getYear().getSkuDetails();
        monthLayout.setBackgroundResource(0);
        yearLayout.setBackgroundResource(R.drawable.billing_plan_selected);
        memberLayout.setBackgroundResource(0);
        monthIcon.setBackgroundResource(R.drawable.plan_unselect);
        yearIcon.setBackgroundResource(R.drawable.plan_selected);
        memberIcon.setBackgroundResource(R.drawable.plan_unselect);
    }

    private void initViews() {
        monthLayout = findViewById(R.id.layout_month);
        yearLayout = findViewById(R.id.layout_year);
        memberLayout = findViewById(R.id.layout_member);
        monthIcon = findViewById(R.id.iv_month);
        yearIcon = findViewById(R.id.iv_year);
        memberIcon = findViewById(R.id.iv_member);
        ((FiveStartLayout) findViewById(R.id.star_layout)).setScore(4.5f);

        // The subscription state is checked once when the views are built. Subscribed users never
        // query SKU details here.
        if (BillingManager.isSubscribed()) {
            showSubscribedState();
        } else {
            findViewById(R.id.tv_already_vip).setVisibility(View.GONE);
            loadSkuDetails();
        }
    }

    final void showSubscribedState() {
        findViewById(R.id.tv_already_vip).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_upgrade).setVisibility(View.GONE);
        findViewById(R.id.layout_month).setVisibility(View.GONE);
        findViewById(R.id.layout_year).setVisibility(View.GONE);
        findViewById(R.id.layout_member).setVisibility(View.GONE);
    }

    private void loadSkuDetails() {
        BillingManager.querySkuDetails(new BillingSkuListener(this));
    }

    private void selectMemberPlan() {
        selectedPlan = memberPlan;
        this.selectedSku = BillingManager.getSkuConfig().getMember().getSkuDetails();
        monthLayout.setBackgroundResource(0);
        yearLayout.setBackgroundResource(0);
        memberLayout.setBackgroundResource(R.drawable.billing_plan_selected);
        monthIcon.setBackgroundResource(R.drawable.plan_unselect);
        yearIcon.setBackgroundResource(R.drawable.plan_unselect);
        memberIcon.setBackgroundResource(R.drawable.plan_selected);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iavBack:
                finish();
                break;
            case R.id.tv_upgrade:
                // Nothing happens until a plan with non-null SkuDetails has been selected.
                if (selectedSku == null) {
                    return;
                }
                if (selectedPlan == monthPlan) {
                    Analytics.logEvent("Billing", "sub_month", "", 0L);
                } else if (selectedPlan == yearPlan) {
                    Analytics.logEvent("Billing", "sub_year", "", 0L);
                } else if (selectedPlan == memberPlan) {
                    Analytics.logEvent("Billing", "sub_member", "", 0L);
                }
                int responseCode = BillingManager.launchPurchase((Activity) context, this.selectedSku);
                // 0 is the Play Billing OK code. Any other code is shown to the user as a toast.
                if (responseCode != 0) {
                    Toast.makeText(context, "error code = " + responseCode, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_month:
                selectMonthPlan();
                break;
            case R.id.layout_year:
                selectYearPlan();
                break;
            case R.id.layout_member:
                selectMemberPlan();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_billing_layout);
        context = this;
        initViews();
        BillingManager.registerListener(new BillingLoadListener(this));
    }
}
