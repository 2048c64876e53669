/*
 * Unlike gdx-pay's Google Play manager, nothing here reaches Play billing: install succeeds at
 * once, each purchase ends in handlePurchaseError, and restore finds nothing.
 */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * Billing stand-in: no registry here serves the Google Play billing manager. It answers unpaid:
 * the store is never reached, so no offer is known and every purchase fails.
 */
public class PurchaseManagerGoogleBilling implements PurchaseManager {

    private final Activity activity;
    private PurchaseObserver observer;
    private boolean installed;

    public PurchaseManagerGoogleBilling(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String storeName() {
        return "GooglePlay";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        installed = true;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return installed;
    }

    @Override
    public void dispose() {
        observer = null;
        installed = false;
    }

    @Override
    public void purchase(String identifier) {
        observer.handlePurchaseError(new IllegalStateException(
                "the store is not reachable from " + activity.getPackageName()));
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
