/*
 * Launches through AndroidHost and checks startup in order. The splash comes first, along with the
 * launch event and installed billing. Then comes Home, after the billing lookup has logged and ads
 * are initialised, with every asset loaded.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quatanex.masterjuggler.Player.logged;

import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLogsInstallsBillingLoadsAssetsAndOpensHome() {
        AndroidHost host = new AndroidHost().launch();
        assertTrue(logged("MasterJuggler", "app_init"));
        assertTrue(host.game().purchaseManager.installed());
        assertTrue(logged("MyApp", "PMC Installed"));
        assertTrue(host.screen() instanceof SplashScreen);

        // The activity already exists here, so launchToHome does not launch again and only plays
        // frames until the splash hands over.
        host.launchToHome();
        assertTrue(host.screen() instanceof HomeScreen);
        assertTrue(logged("MyApp", "SKU not available"));
        assertTrue(logged("MasterJuggler", "ads initialised"));
        AssetLoaders assets = AssetLoaders.getInstance();
        assertEquals(1f, assets.getProgress(), 0f);
        // Each of the 50 balls has two texture frames, 1 and 2. Combo numbers cover 3 to 30, from
        // the smallest combo up to the last image.
        for (int ball = 1; ball <= 50; ball++) {
            assertTrue(assets.getBallTextureIndex(ball, 1) != null && assets.getBallTextureIndex(ball, 2) != null);
        }
        for (int combo = 3; combo <= 30; combo++) {
            assertTrue(assets.getComboNumber(combo) != null);
        }
        assertTrue(assets.unlockSkin != null && assets.cryingDog.getKeyFrame(0) != null && assets.textFont != null);
    }
}
