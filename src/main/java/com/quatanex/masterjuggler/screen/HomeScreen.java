/*
 * Shows the ball-selection menu: a title, a column of text buttons, previous and next arrows, an
 * "n/total" counter and a sliding strip of ball thumbnails clipped by the GL scissor test to one
 * thumbnail-sized window. HomeInputHandler receives input while the screen is shown and calls the
 * public methods here to change the selection, start a game or open other screens. The selected
 * index lives in BallSelector and is written to GamePreferences on each change. show() rebuilds
 * the thumbnail array from the saved unlock flags, so locked balls appear as the lock texture. A
 * rewarded-ad flow switches to DIALOG_CONFIRM, where a ConfirmDialog is drawn over an overlay
 * until the ad closes without a reward or two seconds after the reward message appears.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.GameItems;
import com.quatanex.masterjuggler.GamePreferences;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.entity.IconButton;
import com.quatanex.masterjuggler.entity.TextButton;
import com.quatanex.masterjuggler.input.HomeInputHandler;
import com.quatanex.masterjuggler.ui.ConfirmDialog;
import com.quatanex.masterjuggler.utils.PlatformActionResolver;

/*	
	[Class ini merupakan intermediate screen, dimana user bisa memilih bola dan menu - menu
	lainnya.
    ]
*/	
public class HomeScreen extends ScreenAdapter
{       
    /**
     * Viewport size from the game; every position and size on this screen is in these units, not
     * pixels.
     */
    private float vWidth, vHeight;
    private OrthographicCamera cam;
    private SpriteBatch batch;    
    
    //Komponen User Interface.
    private TextureRegion mj;
    private Background bg;
    public IconButton preBtn, nextBtn;
    private BitmapFont counterFont;
    private GlyphLayout glo;
    private TextureRegion lock, configOverlayTex;
    /**
     * Entry i holds the texture for ball i + 1, or the lock texture when that ball is still
     * locked.
     */
    private TextureRegion[] utextures; //menampung texture ball dan lock secara dinamis.
    
    public TextButton newGame, unlock, settings, intro, freeCoin;
    
    //Komponen game logic.
    public BallSelector selector;
 
    /**
     * When true, drawTextButtons puts "Free Coins" directly under "New Game" and moves the other
     * three buttons down by one 35-unit row.
     */
    public boolean useFreecoin; //berfungsi untuk menampilkan tombol "dapet koin gratis".
    private int unlockables;
    /**
     * Unlock flags from preferences, indexed like the selector; zero means locked, and
     * startNewGame refuses to start with a locked ball.
     */
    private int[] flags;    
    private MasterJuggler mgame;
    private GamePreferences prefs;
    private HomeInputHandler inputHandler;
    
    //var untuk mendukung animasi scissor.
    private float scaleRatio;    
    
    //Elemen konfigurasi dan dialog kustom.
    private ConfirmDialog confirmDialog;
    /**
     * Only advances while the dialog is in its RESPOND state, and is reset each time
     * setDialogConfirmState opens the dialog.
     */
    private float dialogRuntime; //dalam detik, ini untuk mendapatkan interval 2 detik dari respond.
    private final static String REWARD_TEXT = "Earn 50 coins by watching a rewarded ads?";
    private final static int REWARD_AMOUNT = 50;
    
    private enum State
    {
        NORMAL, DIALOG_CONFIRM
    }
    private State state;
    /**
     * Set by the ad callback when the reward is granted; onClose reads it to choose between the
     * reply message and closing the dialog.
     */
    private boolean rewardedEarnt;
    
    private final static float TITLE_WIDTH = 248.00f;
    private final static float TITLE_HEIGHT = 50.00f;
    private final static float THUMBNAIL_WIDTH = 128.00f;
    private final static float THUMBNAIL_HEIGHT = 128.00f;
    /**
     * Thumbnails are scaled around their centre, so each is about 108.8 units wide inside its
     * 128-unit slot, leaving a gap between neighbours.
     */
    private final static float THUMBNAIL_SCALE = 0.85f;
    
    private final static float CONFIRM_DIALOG_WIDTH = 220.0f;
    private final static float CONFIRM_DIALOG_HEIGHT = 180.0f;
    
    //--- util methods ---
    @Override
	public void show()
	{
	    //hook inputdrawer ke interface HomeScreen ini.
        Gdx.input.setInputProcessor(inputHandler);
        // Rebuilt on every show so a ball unlocked on another screen appears here;
        // BallSelector.draw reads utextures, so this must run before the first render.
        loadUnlocksTexture();
        // select() sets the scroll offset directly, so returning to this screen shows the saved
        // ball at once instead of sliding to it.
        if( selector.index != prefs.getSelectedBall() )
        {
            selector.select( prefs.getSelectedBall() );
        }
        state = State.NORMAL;
        
        // Calls up() on each text button so none stays pressed from before the screen was left.
        newGame.up();
        intro.up();
        unlock.up();
        settings.up();

	}

	@Override
	public void hide()
	{
	    // Detaches the handler so touches on other screens are not sent to this one.
	    Gdx.input.setInputProcessor(null);	
	}

	@Override
	public void dispose()
	{
	}
	
	/**
	 * Fills utextures from the unlock flags; ball textures are fetched by i + 1, so flags {1, 0,
	 * 1} give ball 1, lock, ball 3. The flags array is indexed up to UNLOCKABLES - 1, so it must
	 * be at least that long.
	 */
	private void loadUnlocksTexture()
    {
        unlockables = GameItems.UNLOCKABLES;    
        
        utextures = new TextureRegion[ unlockables ];        
        flags = prefs.getUnlockArray();
                
        AssetLoaders loader = AssetLoaders.getInstance();
        
        for( int i = 0; i < unlockables; i++ )
        {
            if( flags[i] == 0 ) //cek nilai flag trsb
            {
                utextures[i] = lock;
            }
            else
            {   
                utextures[i] = loader.getBallTexture( i + 1 ); 

            }            
        }
    }    
    
    public HomeScreen(MasterJuggler game)
	{
		mgame = game;	
	    
	    vWidth = mgame.getViewportWidth();
	    vHeight = mgame.getViewportHeight();
	    cam = mgame.getGuiCamera();
	    batch = mgame.getSpriteBatch();
	    // init reads vWidth and vHeight, so they must be set before it runs.
	    init();
	}	
	
	private void init()
	{	    
        //tombol koin gratis awalnya tidak ditampilkan.
        useFreecoin = false;
        
	    prefs = GamePreferences.getInstance();
	    
        // Converts viewport units to screen pixels for glScissor; a 960-pixel-wide window with a
        // 320-unit viewport gives 3.0. The same width-based ratio is used for both axes.
        scaleRatio = Gdx.graphics.getWidth() / vWidth ;
	    
        AssetLoaders loader = AssetLoaders.getInstance();
	    mj = loader.mj;        
        glo = loader.glo;
        
        configOverlayTex = loader.configOverlay;
        
        BitmapFont buttonFont = loader.menuFont;
        newGame = new TextButton( "New Game", buttonFont );
        intro = new TextButton( "Help", buttonFont );
        unlock = new TextButton( "Unlock", buttonFont );
        settings = new TextButton( "Settings", buttonFont );
        
        freeCoin = new TextButton( "Free Coins", buttonFont );

        
        lock = loader.lock;
        
	    bg = Background.getInstance( vWidth, vHeight );
	    	    
	    nextBtn = new IconButton( loader.nextBtn );
	    nextBtn.setSize( 32, 32 );
	    nextBtn.setShiftDistance(2);
	    
	    preBtn = new IconButton( loader.preBtn );
	    preBtn.setSize( 32, 32 );
	    preBtn.setShiftDistance(2);  
	    counterFont = loader.counterFont;
	    
	    inputHandler = new HomeInputHandler(this, cam);
	    
	    // Created after the viewport size is known because its constructor reads it; unlockables
	    // stays 0 until show loads the textures.
	    selector = new BallSelector();

        confirmDialog = new ConfirmDialog(vWidth, vHeight, CONFIRM_DIALOG_WIDTH,
                CONFIRM_DIALOG_HEIGHT);
	}	
         
	@Override
	public void render(float delta)
	{
        Gdx.gl.glClearColor(0.95f, 0.95f, 0.95f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        
	    bg.update(delta);
	    bg.draw(batch, cam);	    
	    
        // Title is centred horizontally, with its bottom edge 80 units below the top of the
        // viewport.
        batch.draw( mj,
                (vWidth - TITLE_WIDTH) * 0.5f, //x
                vHeight - 80, //y
                TITLE_WIDTH, //width
                TITLE_HEIGHT //height
                );		
                
        drawTextButtons();
	    drawButtons();	    
	    drawCounter();
	    // Anything still queued in the batch would be clipped to the thumbnail window if it were
	    // flushed after the scissor is enabled, so the title, buttons and counter are sent now.
	    batch.flush(); // diperlukan untuk penanganan scissor yang baik.
	    //---obs: dipanggil flush(), karena flush dibutuhkan agar apapun tidak kelupaan
	    //apapun yang dilukis dengan batch, nantinya dapat tampil dengan baik.
	    //---1. pasang scissor.
	    drawSelector();
	    // Ending the batch flushes the thumbnails while the scissor is still on; it is switched
	    // off only afterwards.
	    batch.end();
	    //---2. lepas scissor.
	    Gdx.gl.glDisable( GL20.GL_SCISSOR_TEST );	
	    
        // Drawn in a second batch pass, after the scissor is disabled, so the overlay and dialog
        // cover the whole screen.
        if (state == State.DIALOG_CONFIRM)
        {
            batch.begin();
            drawConfirmDialog();

            // The two-second countdown only starts once the reply is showing; at 60 frames per
            // second, about 121 frames pass before the screen returns to NORMAL.
            if (confirmDialog.getState() == ConfirmDialog.State.RESPOND)
            {
                dialogRuntime += delta;
                if (dialogRuntime > 2.00f)
                {
                    state = State.NORMAL;
                }
            }
            batch.end();
        }
	}
	
    private void drawConfirmDialog()
    {
        batch.draw(configOverlayTex, 0.0f, 0.0f, vWidth, vHeight);
        confirmDialog.draw(batch);
    }
	
	private void drawTextButtons()
	{
	    // Every text button is centred horizontally; rows start 35 units below the middle and step
	    // down 35 units each.
	    newGame.draw( batch, ((vWidth - newGame.getWidth()) * 0.5f), vHeight * 0.5f - 35.0f);
	    
	    
	    if( useFreecoin )
	    {
            freeCoin.draw( batch, ((vWidth - freeCoin.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 35.0f);
            
            unlock.draw( batch, ((vWidth - unlock.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 70.0f);
            
            intro.draw( batch, ((vWidth - intro.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 105.0f);
	        
            settings.draw( batch, ((vWidth - settings.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 140.0f);
	    }
	    else
	    {
	        unlock.draw( batch, ((vWidth - unlock.getWidth()) * 0.5f), 
	                vHeight * 0.5f - 35.0f - 35.0f);
	        
            intro.draw( batch, ((vWidth - intro.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 70.0f);
	        
            settings.draw( batch, ((vWidth - settings.getWidth()) * 0.5f), 
                    vHeight * 0.5f - 35.0f - 105.0f);
	    }
	    
	}
	
	/**
	 * The scissor rectangle is the same slot as BallSelector's origin, converted to pixels, so
	 * only the thumbnail inside that slot is visible while the strip slides.
	 */
	private void drawSelector()
	{   
	    float x = ((vWidth - THUMBNAIL_WIDTH) * 0.5f);
        float y = ((vHeight - THUMBNAIL_HEIGHT) * 0.5f) + 80;
        
	    Gdx.gl.glEnable( GL20.GL_SCISSOR_TEST );
	    Gdx.gl.glScissor( (int)(x * scaleRatio), (int)(y * scaleRatio),
                (int)(THUMBNAIL_WIDTH * scaleRatio), (int)(THUMBNAIL_HEIGHT * scaleRatio));	    

	    // One easing step is applied per frame, just before drawing.
	    selector.update();	    
        selector.draw( batch );
	    
	}
	
	private void drawButtons()
	{
	    // Arrows sit 80 units left and right of centre and 65 units above the middle; their
	    // positions are set every frame.
	    nextBtn.setPosition( (vWidth - 32) * 0.5f + 80, (vHeight * 0.5f) + 65);
	    nextBtn.draw( batch );

	    preBtn.setPosition( (vWidth - 32) * 0.5f - 80, (vHeight * 0.5f) + 65);
	    preBtn.draw( batch );	    	    
	}
	
	private void drawCounter()
	{
	    // Shown 1-based: index 0 with five balls reads "1/5".
	    String counter = (selector.index + 1) + "/" +unlockables; 
	    // The layout gives the text width used to centre the counter.
	    glo.setText( counterFont, counter );
	    	    
        counterFont.setColor( 1, 1, 1, 1 );
        counterFont.draw( batch, counter, 
                (vWidth - glo.width) * 0.5f, 
                    vHeight * 0.5f + 14 );	    
	}
	
	public void nextBall()
	{
	    selector.next();
	}
	
	public void previousBall()
	{
	    selector.prev();
	}
	
	/**
	 * Only an unlocked ball starts the game; for a locked one, stopping the sound before playing
	 * it restarts it on repeated taps instead of layering copies.
	 */
	public void startNewGame()
	{
	    if( flags[ selector.index ] != 0 )
	    {
	        mgame.setLevelScreen();
	        // Saves the preferences, including the selected ball already stored by the selector.
	        prefs.save();
	    }
	    else
	    {
            AssetLoaders.getInstance().lockedSound.stop();
            AssetLoaders.getInstance().lockedSound.play();	   
	    }
	}
	
	public void launchSetting()
	{
	    mgame.setSettingScreen();
	}
	
	public void launchIntro()
	{
	    mgame.setIntroScreen();
	}
		
    public void launchUnlock()
    {
        mgame.setUnlockScreen();
    }
	
	public int getSelection()
	{
	    return selector.index;
	}
	
    /**
     * Resets the timer and reward flag so nothing carries over from an earlier dialog.
     */
    public void setDialogConfirmState()
    {
        state = State.DIALOG_CONFIRM;
        dialogRuntime = 0.00f;
        rewardedEarnt = false;

        confirmDialog.setConfirmState(REWARD_TEXT);
    }
    
    public void setNormalState()
    {
        state = State.NORMAL;
    }
    
    public boolean isNormalState()
    {
        return state == State.NORMAL;
    }
    
    public ConfirmDialog getConfirmDialog()
    {
        return confirmDialog;
    }
    
    /**
     * Shows a rewarded ad through the platform resolver. onEarnReward adds the coins and saves
     * them; onClose then either shows the new total in the dialog or, when no reward was earned,
     * returns straight to NORMAL.
     */
    public void claimRewards()
    {
        PlatformActionResolver resolver = MasterJuggler.getResolver();
        
        resolver.showRewardedAds(new PlatformActionResolver.RewardedAdsCallback()
        {
            
            @Override
            public void onOpen()
            {
            }
            
            @Override
            public void onEarnReward()
            {
                // For example, 120 saved coins become 170.
                int coins = prefs.getCoins() + REWARD_AMOUNT;
                prefs.putCoins(coins);
                prefs.save();
                
                rewardedEarnt = true;
            }
            
            @Override
            public void onClose()
            {
                if(rewardedEarnt)
                {
                    String message = "Congratulations, your new coins is " + prefs.getCoins();
                    confirmDialog.setRespondState(message);
                }
                else
                {
                    setNormalState();
                }                
            }
        });
    }
    
	/**
	 * index is the chosen ball; value is the current horizontal scroll of the strip, eased toward
	 * index * THUMBNAIL_WIDTH on each update.
	 */
	class BallSelector
	{
        public float xorigin, yorigin;
	    public int index; //0 <= index < unlockables
	    private float value;
	    
        private float shift;
        private final static float EASING = 0.15f;
	    
	    public BallSelector()
	    {
            // Same origin as the scissor rectangle in drawSelector.
            xorigin = (vWidth - THUMBNAIL_WIDTH) * 0.5f;
            yorigin = ((vHeight - THUMBNAIL_HEIGHT) * 0.5f) + 80;
	        
	        value = 0.0f; //bola ke satu dulu.
	    }
	    
	    public void next()
	    {
	        // The index is clamped at the ends, but the preference is written even when it did not
	        // change.
	        if( index < unlockables - 1 )
            {   
                index++;
            }
	        prefs.setSelectedBall(index);
        }
	    
	    public void prev()
	    {
	        if( index > 0 )
	        {
	            index--;
	        }
            prefs.setSelectedBall(index);
	    }	    
	    
	    public void draw(SpriteBatch batch)
	    {   
	        for( int i = 0; i < unlockables; i++ )
	        {
	            // Thumbnail i is drawn at xorigin + i * 128 - value, so when value equals index *
	            // 128 the chosen ball sits exactly in the clipped window at xorigin.
	            batch.draw(utextures[ i ],
	                    xorigin + (i * THUMBNAIL_WIDTH) - value,
	                    yorigin,
	                    THUMBNAIL_HEIGHT / 2,
	                    THUMBNAIL_HEIGHT / 2,
	                    THUMBNAIL_WIDTH,
	                    THUMBNAIL_HEIGHT,
	                    THUMBNAIL_SCALE,THUMBNAIL_SCALE,
	                    0);
	        }

	    }
	    
	    /**
	     * Jumps without animation by setting value to the final offset; the index is not
	     * range-checked here.
	     */
	    public void select( int index )
	    {
	        this.index = index;
	        value = this.index * THUMBNAIL_WIDTH;
	        
            prefs.setSelectedBall(index);
	    }
	    
	    /**
	     * Moves 15% of the remaining distance each frame: going from ball 0 to ball 1, value
	     * becomes 19.2, then 35.52, and approaches 128 without a fixed end.
	     */
	    public void update()
	    {
            float target = index * THUMBNAIL_WIDTH;
            shift = (target - value) * EASING;
            value += shift;		    
	    }
	}    
}
