/*
 * Stand-in for the app store's billing service, which cannot be had here. It takes no payment:
 * every item answers unpaid and a purchase never completes. Only a test's own call to
 * setOwnedForTest marks an item owned.
 */
package store.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingService {

    private static final Set<String> owned = new HashSet<String>();

    public static void setOwnedForTest(String itemId, boolean isOwned) {
        if (isOwned)
            owned.add(itemId);
        else
            owned.remove(itemId);
    }

    public BillingService(Context context) {
    }

    public boolean isOwned(String itemId) {
        return owned.contains(itemId);
    }

    /**
     * Returns false: no purchase flow exists here, so the item stays unpaid.
     */
    public boolean launchPurchase(Activity activity, String itemId) {
        return false;
    }
}
