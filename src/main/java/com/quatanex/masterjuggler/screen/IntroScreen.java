/*
 * Shows three help pages side by side, each one viewport wide, which the user swipes horizontally.
 * While the screen is touched, drawPages polls the pointer and moves targetX with the drag. On
 * release it snaps tempTarget to 0, -vWidth or -2 * vWidth based on position and the last drag
 * direction, and xp eases toward tempTarget each frame. show loads the screen atlas and takes the
 * page textures from it, and hide unloads it. The input handler only handles the menu button,
 * which returns to the home screen.
 */
package com.quatanex.masterjuggler.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.quatanex.masterjuggler.AssetLoaders;
import com.quatanex.masterjuggler.MasterJuggler;
import com.quatanex.masterjuggler.entity.IconButton;

public class IntroScreen extends ScreenAdapter
{
    private float vWidth, vHeight;
    private OrthographicCamera cam;
    private SpriteBatch batch;    
        
    private TextureRegion intro1, intro2, intro3;
    private float xp, yp; //posisi X dan Y wallpaper
    /**
     * targetX follows the finger; tempTarget is the position xp eases toward, and equals targetX
     * while dragging.
     */
    private float targetX, tempTarget;
    /**
     * lastX of 0 means there is no previous sample in the current drag; deltaX is the last
     * per-frame movement in screen pixels.
     */
    private float lastX, newX, deltaX;
    private float targetHeight;
    
    private IconButton menuBtn;    
    private InputHandler inputHandler;
    private MasterJuggler mgame;

    /**
     * Becomes true once a release has been handled, so the snap logic runs only once per release.
     */
    private boolean switchInput;
    
    //konstanta yang menentukan seberapa cepat halaman bergeser.
    private final static float EASING = 0.15f;    

    private int currentPage; //index halaman.

    public IntroScreen(MasterJuggler mgame)
    {
        this.mgame = mgame;
        vWidth = mgame.getViewportWidth();
        vHeight = mgame.getViewportHeight();
        cam = mgame.getGuiCamera();
        batch = mgame.getSpriteBatch();
        init();
    }
    
    private void init()
    {
        menuBtn = new IconButton( AssetLoaders.getInstance().menu );
        // Dividing by two thirds makes each page 1.5 times as tall as it is wide, for example 480
        // units for a 320-unit viewport; yp then centres it vertically.
        targetHeight = vWidth / 0.66666667f;
        xp = 0.0f;
        targetX = 0.0f;
        yp = ( vHeight - targetHeight ) * 0.5f;
                
        inputHandler = new InputHandler();
    }
    
    @Override
    public void render(float delta)
    {   
        Gdx.gl.glClearColor(0.70f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(cam.combined);
        batch.begin();        
        
        drawPages();
        drawButtons();
        
        batch.end();
    }
    
    private void drawPages()
    {
        if(Gdx.input.isTouched())
        {
            newX = Gdx.input.getX();
            
            // The first sample of a drag only records the position, so the pages do not jump.
            if(lastX != 0.0f)
            {
                deltaX = newX - lastX;            
                // Screen pixels are damped by 0.35, so a 100-pixel drag moves the pages 35 units.
                targetX += ( deltaX * 0.35f );   
            }
            lastX = newX;   
            tempTarget = targetX;
            switchInput = false;
        }
        else if (!switchInput)
        {
            switchInput = true;
            lastX = 0.0f;
            // With vWidth 320 and targetX -400: a last deltaX of -3 snaps to -640 (third page),
            // and +3 snaps to -320 (second page).
            if(targetX > 0.0f)
            {
                tempTarget = 0.0f;
            } 
            else if(targetX < -vWidth * 2.0f || (targetX < -vWidth && deltaX <= 0.0f))
            {
                tempTarget = -vWidth * 2.0f;
            } 
            else if(targetX < 0.0f && deltaX <= 0.0f)
            {
                tempTarget = -vWidth;
            } 
            else if(targetX >= -vWidth * 2.0f && targetX < -vWidth && deltaX >= 0.0f)
            {
                tempTarget = - vWidth;
            } 
            else if(targetX > -vWidth && deltaX >= 0.0f)
            {
                tempTarget = 0.0f;
            } 

            targetX = tempTarget;            
        }

        // Same 15% easing per frame as the home screen selector.
        xp += ((tempTarget - xp) * EASING);
                
        // Each following page is offset by one viewport width.
        batch.draw( intro1, xp, yp, vWidth, targetHeight );
        batch.draw( intro2, xp + vWidth, yp, vWidth, targetHeight );
        batch.draw( intro3, xp + 2 * vWidth, yp, vWidth, targetHeight );
    }
      
    
    private void drawButtons()
    {
        // Centres a 40-unit-wide button, 10 units above the bottom.
        menuBtn.setPosition((vWidth - 40) * 0.5f, 10 );
        menuBtn.draw(batch);            
    }
        
    @Override
    public void show()
    {
        AssetLoaders loader = AssetLoaders.getInstance();
        // The atlas must be loaded before its page regions are read, and since hide unloads it,
        // they are fetched again on every show.
        loader.loadScreenAtlas();
        intro1 = loader.intro1;
        intro2 = loader.intro2;
        intro3 = loader.intro3;
        
        Gdx.input.setInputProcessor(inputHandler);
        tempTarget = 0.0f;
        targetX = 0.0f;
        // Starting 100 units to the right makes the first page slide into place when the screen
        // opens.
        xp = 100.0f;
        lastX = 0.0f;
    }
    
    @Override
    public void hide()
    {
        AssetLoaders.getInstance().unloadScreenAtlas();
        Gdx.input.setInputProcessor(null);
    }
    
    @Override
    public void dispose()
    {
        
    }    
    
    /**
     * Only the menu button is handled here; swipes are read by polling in drawPages.
     */
    public class InputHandler extends InputAdapter
    {
            private Vector3 touchPoint = new Vector3();

            @Override
            public boolean touchDown( int x, int y, int pointer, int button )
            {
                cam.unproject(touchPoint.set( x, y, 0 ));

                if(menuBtn.contains(touchPoint.x, touchPoint.y))
                {
                    menuBtn.down();
                }
                
                // A new drag starts from the page being snapped to, with no movement yet.
                targetX = tempTarget;
                deltaX = 0.0f;
                
                return true;
            }

            @Override
            public boolean touchUp( int x, int y, int pointer, int button )
            {
                cam.unproject(touchPoint.set( x, y, 0 ));

                // Any release after a press that began on the button returns home, wherever the
                // release happens.
                if(menuBtn.isDown())
                {
                    mgame.setHomeScreen();
                }
                
                menuBtn.up();
                
                return true;
            }
    }
}
