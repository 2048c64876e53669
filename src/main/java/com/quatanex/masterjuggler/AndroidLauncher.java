/*
 * Android entry point that creates the game with an Android action resolver, attaches a Google
 * Play billing purchase manager to it, and then hands it to the libGDX Android backend with a
 * default configuration.
 */
package com.quatanex.masterjuggler;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.quatanex.masterjuggler.utils.AndroidActionResolver;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        MasterJuggler game = new MasterJuggler(new AndroidActionResolver(this));

        //set purchase manager
        game.purchaseManager = new PurchaseManagerGoogleBilling(this);

        // The purchase manager is assigned before initialize hands the game to the backend, so the
        // field is already set when the game is started.
        initialize(game, config);
    }
}
