package com.valberen.dietplan.common.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.vending.billing.StoreForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingHelperTest {

    private Activity activity;
    private BillingHelper helper;
    private BillingResult result;
    private Purchase purchase;
    private Inventory inventory;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new BillingHelper(activity, "key");
        helper.startSetup(r -> result = r);
        idle();
        assertTrue(result.isSuccess());
    }

    @After
    public void tearDown() {
        StoreForTests.setPaid(false);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void buy(String sku) throws Exception {
        helper.launchPurchaseFlow(activity, sku, 10001, (r, p) -> {
            result = r;
            purchase = p;
        }, "payload");
        idle();
    }

    private Purchase owned(String sku) throws Exception {
        helper.queryInventoryAsync((r, inv) -> inventory = inv);
        idle();
        return inventory.getPurchase(sku);
    }

    @Test
    public void unpaidStoreOwnsNothingAndPurchaseEndsUnbought() throws Exception {
        assertNull(owned("premium"));

        buy("premium");

        assertTrue(result.isFailure());
        assertNull(purchase);
        assertNull(owned("premium"));
    }

    @Test
    public void paidPurchaseIsOwnedUntilFinished() throws Exception {
        StoreForTests.setPaid(true);

        buy("premium");

        assertTrue(result.isSuccess());
        assertEquals("premium", purchase.getSku());
        assertNotNull(owned("premium"));
        helper.finishPurchase(purchase, null);
        assertNull(owned("premium"));
    }

    @Test(expected = BillingHelper.BillingException.class)
    public void purchaseBeforeSetupIsRefused() throws Exception {
        new BillingHelper(activity, "key").launchPurchaseFlow(activity, "premium", 10001, (r, p) -> { }, "payload");
    }
}
