/*
 * Wraps the store billing service for the single Ahkam lessons item. setup must be called first,
 * since isPurchased and launchPurchase both use the service and activity it stores.
 */
package com.welvalio.quran.tajweed_en.amma_en.billing;

import android.app.Activity;

import store.billing.BillingService;

/**
 * Asks the app store's billing service whether the Ahkam lessons are bought, and starts their
 * purchase.
 */
public class PurchaseManager {

    /**
     * Public so tests can set this item's owned state.
     */
    public static final String AHKAM_LESSONS_ITEM = "ahkam_lessons";

    Activity activity;
    BillingService billing;

    public void setup(Activity activity) {
        this.activity = activity;
        billing = new BillingService(activity);
    }

    public boolean isPurchased() {
        return billing.isOwned(AHKAM_LESSONS_ITEM);
    }

    public void launchPurchase() {
        billing.launchPurchase(activity, AHKAM_LESSONS_ITEM);
    }
}
