/*
 * Top-level libGDX game that owns the shared camera, sprite batch and random generator, switches
 * between screens, and passes in-app purchase events back to the UI. create() sizes a
 * 320-unit-wide virtual viewport from the window aspect ratio, builds the camera and batch, sets
 * logging, installs the purchase manager, then shows the splash screen. Each setXxxScreen method
 * builds its screen on first use and reuses it afterwards, and dispose() releases every screen
 * that was built. Purchase results reach the game through an inner observer that forwards them to
 * the PurchaseCallback most recently registered.
 */
package com.quatanex.masterjuggler;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.quatanex.masterjuggler.screen.EndGameScreen;
import com.quatanex.masterjuggler.screen.GameScreen;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.IntroScreen;
import com.quatanex.masterjuggler.screen.LevelScreen;
import com.quatanex.masterjuggler.screen.SettingScreen;
import com.quatanex.masterjuggler.screen.SplashScreen;
import com.quatanex.masterjuggler.screen.UnlockScreen;
import com.quatanex.masterjuggler.utils.PlatformActionResolver;

public class MasterJuggler extends Game {

    public static final String playURL = "https://play.google.com/store/apps/details?id=com.quatanex.masterjuggler";

    /**
     * Static so other code can reach platform services through getResolver() without holding a
     * game reference; it is set only by the constructor, so it stays null until a MasterJuggler is
     * built.
     */
    private static PlatformActionResolver resolver;
    
    /**
     * Shared generator seeded in create(); getRandomizer() returns null before create() runs, and
     * Ball and Clouds read it in their constructors, so those objects must be built afterwards.
     */
    private static RandomXS128 randomizer;
    public static RandomXS128 getRandomizer() {
    	return randomizer;
    }
            
	/**
	 * The virtual width is fixed, and create() derives vHeight from it so the viewport keeps the
	 * window's aspect ratio.
	 */
	public float vWidth = 320f;
	public float vHeight;
    public OrthographicCamera guiCam;
    private SpriteBatch batch;
    
	private HomeScreen mainMenuScreen;
    private SplashScreen splashScreen;
	private EndGameScreen endGameScreen;
	private SettingScreen settingScreen;
	private IntroScreen introScreen;
	private UnlockScreen unlockScreen;
	private LevelScreen levelScreen;
    private GameScreen gameScreen;
	
    // Platform methods
	public MasterJuggler(PlatformActionResolver _platformResolver) {
		// Stored first so the init event can be logged at construction time, before create() runs.
		resolver = _platformResolver;
		resolver.logEvent("app_init");
    }

    public static PlatformActionResolver getResolver() {
        return resolver;
    }
    
    @Override
    public void create() {
		// Seeding from the current time gives a different sequence on each launch.
		randomizer = new RandomXS128(System.currentTimeMillis());
		  
        // Example: a 1080x1920 portrait window gives an aspect of 0.5625, so vHeight = (int)(320 /
        // 0.5625) = 568; the int cast drops the fraction before the value is stored back as a
        // float.
        float aspectRatio = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
        vHeight = (int)(vWidth / aspectRatio);
        
        guiCam = new OrthographicCamera();
        // A y-up camera covering the virtual area from (0,0) to (vWidth, vHeight).
        guiCam.setToOrtho(false, vWidth, vHeight);
        batch = new SpriteBatch();
        
        initLogging();
        
        initPurchaseManager(); 
        
        bootstrap();
	}
	
    /**
     * The splash screen is created directly here, while the other screens are built lazily by
     * their setters.
     */
    private void bootstrap() {
        splashScreen = new SplashScreen(this);
        setScreen(splashScreen);
    }

    @Override
    public void dispose() {
        // super.dispose() hides the current screen first; then the batch and each screen created
        // so far are disposed, and the null checks skip screens that were never visited.
        super.dispose();

        batch.dispose();

        if (null != gameScreen) {
            gameScreen.dispose();
        }

        if (null != mainMenuScreen) {
            mainMenuScreen.dispose();
        }

        if (null != splashScreen) {
            splashScreen.dispose();
        }

        if (null != endGameScreen) {
            endGameScreen.dispose();
        }
        
        if (settingScreen != null) {
        	settingScreen.dispose();
        }
        
        if (levelScreen != null) {
        	levelScreen.dispose();
        }
        
        if (introScreen != null) {
            introScreen.dispose();
        }
        
        if (unlockScreen != null) {
            unlockScreen.dispose();
        }
        
    }

    /**
     * The screen is constructed on first request and the same instance is reused afterwards, so
     * its fields persist between visits; the same pattern holds for the setters below.
     */
    public void setGameScreen() {
    	if (gameScreen == null) {
    		gameScreen = new GameScreen(this);
    	}
        setScreen(gameScreen);
    }

    public void setHomeScreen() {
    	if (mainMenuScreen == null) {
    		mainMenuScreen = new HomeScreen(this);
    	}
        setScreen(mainMenuScreen);
    }

    public void setEndGameScreen() {
    	if (endGameScreen == null) {
    		endGameScreen = new EndGameScreen(this);
    	}
        setScreen(endGameScreen);
    }

    public void setSettingScreen() {
    	if (settingScreen == null) {
    		settingScreen = new SettingScreen(this);
    	}
        setScreen(settingScreen);
    }

    public void setLevelScreen() {
    	if (levelScreen == null) {
    		levelScreen = new LevelScreen(this);
    	}
        setScreen(levelScreen);
    }
    
    public void setIntroScreen() {
    	if (introScreen == null) {
    		introScreen = new IntroScreen(this);
    	}
        setScreen(introScreen);
    }
    
    /**
     * showAds is written on every call, so the cached screen reflects the latest request rather
     * than its value at first creation; the no-argument form passes false.
     */
    public void setUnlockScreen(boolean showAds) {
    	if (unlockScreen == null) {
    		unlockScreen = new UnlockScreen(this);
    	}
    	unlockScreen.showAds = showAds;
        setScreen(unlockScreen);
    }
    public void setUnlockScreen() {
    	setUnlockScreen(false);
    }
    
    public float getViewportWidth() {
        return vWidth;
    }

    public float getViewportHeight() {
        return vHeight;
    }

    public OrthographicCamera getGuiCamera() {
        return guiCam;
    }

    public SpriteBatch getSpriteBatch() {
        return batch;
    }

    
    /**
     * Writes two 256x256 PNGs per unlockable ball into local storage under balls/, each filled
     * with a random opaque colour inset 2 pixels from the edge, reusing one pixmap that is
     * disposed at the end.
     */
    private void generateTestAssets() {
    	RandomXS128 rand = MasterJuggler.getRandomizer();
    	
    	Pixmap pixmap = new Pixmap(256, 256, Pixmap.Format.RGBA8888);
    	for (int i=1; i<=GameItems.UNLOCKABLES; i++) {
    		pixmap.setColor(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
    		pixmap.fillRectangle(2, 2, 256 - 2*2, 256 - 2 * 2);
    		PixmapIO.writePNG(Gdx.files.local("balls/" + "Ball" + i + "_1.png"), pixmap);
    		
    		pixmap.setColor(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 1);
    		pixmap.fillRectangle(2, 2, 256 - 2*2, 256 - 2 * 2);
    		PixmapIO.writePNG(Gdx.files.local("balls/" + "Ball" + i + "_2.png"), pixmap);
    	}
    	
    	pixmap.dispose();
    }
    
    private void initLogging() {
        // Debug level lets both the Gdx.app.log and Gdx.app.error calls below reach the log.
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
    }
    
    // ================================ PURCHASE METHODS ================================
    
    public static final String MY_ENTITLEMENT = "unlockall";
	public PurchaseManager purchaseManager;
	private PurchaseCallback purchaseCallback;
	/**
	 * Gates the restore messages and the restoreError callback, so a restore is reported only
	 * while this flag is true.
	 */
	private boolean usingRestore;

	/**
	 * Registers the single entitlement offer and installs the manager with the observer; the final
	 * true asks it to fetch offer information automatically, which handleInstall then reads.
	 */
	private void initPurchaseManager() {
        PurchaseManagerConfig pmc = new PurchaseManagerConfig();
        pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(MY_ENTITLEMENT));
        purchaseManager.install(new MyPurchaseObserver(), pmc, true);
    }

    /**
     * Starts the store purchase flow for the entitlement; the outcome arrives later through
     * MyPurchaseObserver.
     */
    public void purchaseEntitlement() {
        purchaseManager.purchase(MY_ENTITLEMENT);
    }
    
    /**
     * Only one callback is held: a later call replaces the earlier one, and null turns off
     * purchase notifications.
     */
    public void setPurchaseCallback(PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    /**
     * Turns purchase-manager events into log lines and PurchaseCallback calls; log lines and the
     * success check are posted to the render thread with postRunnable.
     */
    private class MyPurchaseObserver implements PurchaseObserver {

        //////////////// MAIN FUNCTIONS //////////////////

        @Override
        public void handleInstall(){
            Gdx.app.log("MyApp", "PMC Installed");
            //after installing PurchaseManager, need get information feedback from PurchaseManager
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Runs on the render thread; a null or UNAVAILABLE result means the store
                    // returned no details for the entitlement.
                    Information information = purchaseManager.getInformation(MY_ENTITLEMENT);
                    if (information == null || information.equals(Information.UNAVAILABLE)) {
                        Gdx.app.log("MyApp", "SKU not available");
                    } else {
                        Gdx.app.log("MyApp", information.getLocalName()+" "+information.getLocalPricing());
                    }
                }
            });
        }

        @Override
        public void handleInstallError(final Throwable e) {
            Gdx.app.error("MyApp", "Error when trying to install PurchaseManager", e);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Gdx.app.log("MyApp", "Install error");
                }
            });
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
            // Each restored transaction goes through the same path as a new purchase, so a
            // restored entitlement also fires purchaseSucccesful.
            if(transactions != null && transactions.length > 0){
                for(Transaction t : transactions){
                    handlePurchase(t, true);
                }
            } else {
                // An empty or null restore is reported only when usingRestore is set.
                if(usingRestore){
                    showErrorOnMainThread("Nothing to restore");
                }
            }
        }

        @Override
        public void handleRestoreError(Throwable e) {
            if(usingRestore){
                showErrorOnMainThread("Error restoring purchases: " + e.getMessage());
                if(purchaseCallback != null) {
                    purchaseCallback.restoreError();
                }
            }
        }

        @Override
        public void handlePurchase(Transaction transaction) {
            handlePurchase(transaction, false);
        }

        /**
         * Only a purchased transaction whose identifier is unlockall triggers the callback, and
         * any other is ignored; purchaseCallback is read when the posted runnable runs, not when
         * the event arrived.
         */
        protected void handlePurchase(final Transaction transaction, boolean isRestored) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (transaction.isPurchased()) {
                        if (transaction.getIdentifier().equals(MY_ENTITLEMENT)) {
                            Gdx.app.log("MyApp", "Purchased succesful");
                            if(purchaseCallback != null) {
                                purchaseCallback.purchaseSucccesful();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            // The callback here runs at once on the calling thread, while the log line is posted
            // to the render thread.
            showErrorOnMainThread("Error on buying:\n" + e.getMessage());
            if(purchaseCallback != null) {
                purchaseCallback.purchaseError();
            }
        }

        @Override
        public void handlePurchaseCanceled() {
            showErrorOnMainThread("Purchase canceled");
            if(purchaseCallback != null) {
                purchaseCallback.purchaseCancel();
            }
        }

        //////////////// UTILS //////////////////

        private void showErrorOnMainThread(final String message) {
            // Despite its name this only logs the message, after posting it to the render thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Gdx.app.log("MyApp", message);
                }
            });
        }

    }

    /**
     * Receiver for purchase outcomes; register one through setPurchaseCallback.
     */
    public interface PurchaseCallback {
        void purchaseError();
        void purchaseCancel();
        void purchaseSucccesful();
        void restoreError();
        void restoreSuccessful();
    }


}
