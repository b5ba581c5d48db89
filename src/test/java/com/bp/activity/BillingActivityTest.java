/*
 * Tests the billing screen against the test BillingClient. The first test covers the plan prices,
 * the star rating, plan selection and the error toast from a failed purchase launch. The second
 * test marks a purchase and checks the VIP state and the back button. After each test, the
 * client's static PURCHASES list is cleared by reflection, so one test's purchase does not leak
 * into the next.
 */
package com.bp.activity;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.bp.BpApplication;
import com.bp.R;
import com.bp.widget.FiveStartLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class BillingActivityTest {
    @After
    public void forgetPurchases() throws ReflectiveOperationException {
        var purchases = BillingClient.class.getDeclaredField("PURCHASES");
        purchases.setAccessible(true);
        ((List<?>) purchases.get(null)).clear();
    }

    private static String text(BillingActivity billing, int id) {
        return ((TextView) billing.findViewById(id)).getText().toString();
    }

    private static BillingActivity openWithPlans() throws InterruptedException {
        var billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Both the year and member layouts become visible only after their plan details arrive, so
        // this waits for the two separate queries.
        Loop.until(() -> billing.findViewById(R.id.layout_year).getVisibility() == View.VISIBLE
                && billing.findViewById(R.id.layout_member).getVisibility() == View.VISIBLE);
        return billing;
    }

    @Test
    public void plansShowPricesYearFirstUpgradeShowsCode() throws Exception {
        var billing = openWithPlans();
        assertEquals("$23.99 / Year", text(billing, R.id.tv_year_price));
        // The year price divided by 12: 23.99 / 12 = 1.99916..., printed as a float as 1.9991666.
        assertEquals("($1.9991666 / Month)", text(billing, R.id.tv_year_monthly_price));
        assertEquals("$4.99 / Month", text(billing, R.id.tv_month_price));
        // The rating of 4.5: the fourth star full, the fifth half.
        assertEquals(R.drawable.star_full, shadowOf(billing.findViewById(R.id.star_4).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.star_half, shadowOf(billing.findViewById(R.id.star_5).getBackground()).getCreatedFromResId());
        // A lower score on the same view hides the stars past it; a view made in code has its stars.
        ((FiveStartLayout) billing.findViewById(R.id.star_layout)).setScore(2f);
        assertEquals(View.GONE, billing.findViewById(R.id.star_3).getVisibility());
        new FiveStartLayout(billing).setScore(1f);
        // The year plan starts selected: only the selected layout has a background.
        assertNotNull(billing.findViewById(R.id.layout_year).getBackground());
        assertNull(billing.findViewById(R.id.layout_month).getBackground());

        // Tapping a plan moves the selection background to it and clears it from the previous one.
        billing.findViewById(R.id.layout_month).performClick();
        assertNotNull(billing.findViewById(R.id.layout_month).getBackground());
        assertNull(billing.findViewById(R.id.layout_year).getBackground());
        billing.findViewById(R.id.tv_upgrade).performClick();
        // The purchase launch returns response code 4 here, and the screen reports it in a toast.
        assertEquals("error code = 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markedPurchaseShowsVipStateAndBackCloses() throws Exception {
        var billing = openWithPlans();
        // Marking a purchase fires the purchase-update path, which switches the screen to the VIP
        // state at once.
        BillingClient.markPurchasedForTest("sub_year");
        assertEquals(View.VISIBLE, billing.findViewById(R.id.tv_already_vip).getVisibility());
        // In the VIP state, the upgrade button and all three plan layouts are gone.
        for (int id : new int[]{R.id.tv_upgrade, R.id.layout_month, R.id.layout_year, R.id.layout_member}) {
            assertEquals(View.GONE, billing.findViewById(id).getVisibility());
        }
        billing.findViewById(R.id.iavBack).performClick();
        assertTrue(billing.isFinishing());
    }
}
