/*
 * Runs the juggling game's rules as a state machine that update steps once per frame: READY leads
 * to RUNNING, which ends in LEVEL_CLEAR or LEVEL_FAILED. PAUSED holds everything still while an
 * interstitial ad is shown. Balls, ripples and hit coins are recycled through libGDX pools and
 * kept in live arrays that other code reads through the getters. Input code calls hitBallTest and
 * juggleBall, which feed the combo timer and each ball's juggle count; updateRunning sums those
 * counts every frame to decide a clear or a failure. Scores, coins, unlocks and the reached level
 * are written to GamePreferences. applyLevel must run before the ready delay ends, because
 * updateRunning reads currentLevel.
 */
package com.quatanex.masterjuggler;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.entity.ChestOpen;
import com.quatanex.masterjuggler.entity.ComboState;
import com.quatanex.masterjuggler.entity.ExplosiveParticles;
import com.quatanex.masterjuggler.entity.FlyingState;
import com.quatanex.masterjuggler.entity.GameReady;
import com.quatanex.masterjuggler.entity.HitCoin;
import com.quatanex.masterjuggler.entity.ReportText;
import com.quatanex.masterjuggler.entity.RippleTouch;
import com.quatanex.masterjuggler.entity.TimeFreeze;
import com.quatanex.masterjuggler.ui.FacebookButton;
import com.quatanex.masterjuggler.ui.TwitterButton;
import com.quatanex.masterjuggler.utils.PlatformActionResolver;

import java.util.Iterator;

public class GameWorld
{

    /**
     * PAUSED is set only while an interstitial ad is up; update does nothing in it until the ad's
     * close callback sets READY again.
     */
    public static enum State{READY, RUNNING, LEVEL_CLEAR, LEVEL_FAILED, NEW_LEVEL, PAUSED}
    private State state;

    /*
     * Different state timer
     */
    private static final float READY_DURATION = 0.5f;

    /*
     * Virtual World Width and Height
     */
    private final float vWidth, vHeight;

    /*
     * Ball size in pixel
     */
    private static final int BALL_SIZE = 80;

    /*
     * All level lists
     */
    private Array<GameLevel> levels;
    /**
     * Set by applyLevel and null until then, so reloadLevel, loadNextLevel, atMaxLevel and the
     * RUNNING update all need a level applied first.
     */
    private GameLevel currentLevel;

    /*
     * Game State timer
     */
    private float endLevelRuntime;
    /**
     * Seconds since the clear or failed text started; once above 0.25 the camera shake is turned
     * off. endLevelRuntime advances in the same two states and gates isEndLevelScreenReady.
     */
    private float stateChangeRuntime;

    /*
     * Camera Flag
     */
    private boolean camShaking;

    /*
     * Juggler Stats
     */
    public int juggleCount;

    /*
     * Player coins and new score
     */
    public int newscore;
    public int coins;

    /*
     * Time Freeze
     */
    private TimeFreeze tfreeze;
    public boolean isTimeFreeze;

    /*
     * Player combo counter and timer
     */
    private static final float COMBO_LIMITED_DURATION = 2;

    /**
     * -1 means no combo window is open; otherwise it holds the seconds since the window opened,
     * minus 0.05 for each extra juggle. Past COMBO_LIMITED_DURATION it returns to -1, and the next
     * juggle starts a new count at 1.
     */
    private float comboTimer;
    private int comboCounter;
    /**
     * Largest combo of 3 or more in the current level. It is added to both score and coins on a
     * clear, and reset sets it back to 0.
     */
    private int maxCombos;
    private static final float COMBO_TIME_OFFSET = 0.05f; //50 miliseconds

    /*
     * List of All Available and active for Balls. Balls are managed by ballPool
     */
    private Array<Ball> activeBalls;
    /**
     * New balls are built at the origin with BALL_SIZE sides and the world size; freed balls are
     * handed out again by applyLevel's obtain calls.
     */
    private Pool<Ball> ballPool = new Pool<Ball>()
    {
        @Override protected Ball newObject()
        {
            return new Ball(0, 0, BALL_SIZE, BALL_SIZE, vWidth, vHeight);
        }
    };

    /*
     * Ripple touch object manager
     */
    private Array<RippleTouch> rtouch;
    private Pool<RippleTouch> touchPool = new Pool<RippleTouch>()
    {
        @Override protected RippleTouch newObject()
        {
            return new RippleTouch(AssetLoaders.getInstance().rippleTouch, 0f, 0f);
        }
    };

    /*
     * Manage hit object
     */
    private Array<HitCoin> hitCoins;
    private Pool<HitCoin> hcPool = new Pool<HitCoin>()
    {
        @Override protected HitCoin newObject()
        {
            return new HitCoin(0f, 0f, 32f, 32f);
        }
    };

    /*
     * List of all available explosive particles, in level failed state
     */
    private Array<ExplosiveParticles> activeEP;

    private static final int DEFAULT_BALL_COUNT = 2;

    /*
     * Array of active combo state
     */
    private Array<ComboState> comboStates;

    /*
     * Speed Multpiler
     */
    private float gameSpeed = 1;

    /*
     * Open Chest Button
     */
    public ChestOpen chestOpen;
    public boolean forceCloseChest;

    //Share Using Facebook and Twitter
    public TwitterButton twitterButton;
    public FacebookButton facebookButton;

    /*
     * Game Ready Object
     */
    private GameReady gameReady;

    /*
     * FOV and focal variable, used by flying text object
     */
    private float thfov;
    private float focalLength;

    private static final float FOV = 60f;

    /*
     * Flying state object, used during level clear state
     */
    public FlyingState clearState;
    public FlyingState failedState;
    public FlyingState combo3x;
    public FlyingState combo5x;

    /*
     * Report Text Object, used in level clear state
     */
    public ReportText newscoreText;
    public ReportText coinsText;

    /*
     * All Game Music and Sound
     */
    public boolean isSoundOn;
    private Music bgMusic;
    private Music timeStop;
    private Music lvlClearMusic;
    private Music goMusic;
    private Music lose;
    private Sound juggleSound;
    private Sound stateChangeSound;

    /*
     * Preference System
     */
    private GamePreferences prefs;

    //Interstitial ads Limiter
    public int adsCounter;
    /**
     * While the ads preference is nonzero, loadNextLevel shows an ad on every second level
     * advance.
     */
    private static final int MAX_ADS_COUNTER = 2;

    //Juggling Text Feedback
    public ReportText jugglingText;

    /*
     * Vertical offset used primary to position fly text state and reports
     */
    private static final float BUTTON_SIZE = 40f;


    /**
     * Order matters: reset uses gameReady, chestOpen, tfreeze, the arrays and bgMusic, so object
     * and sound setup must come first. The world ends in READY with no level applied.
     */
    public GameWorld(float width, float height)
    {
        vWidth = width;
        vHeight = height;
        prefs = GamePreferences.getInstance();
        initPreferences();
        initReportTexts();
        initFlyingStates();
        initGameObjects();
        initSounds();
        reset();
    }

    /**
     * Loads the saved score and coin totals; reset reloads coins from the same source again.
     */
    private void initPreferences()
    {
        newscore = prefs.getNewScores();
        coins = prefs.getCoins();
    }

    private void initReportTexts()
    {
        newscoreText = new ReportText(28f, vHeight * 0.5f + BUTTON_SIZE + 125, 0.2f);
        coinsText = new ReportText(28f, vHeight * 0.5f + BUTTON_SIZE + 95, 0.4f);
    }

    private void initFlyingStates()
    {
        AssetLoaders loader = AssetLoaders.getInstance();
        // tangent of half the field of view (30 degrees in radians)
        thfov = (float) Math.tan(FOV * 0.5f * MathUtils.degreesToRadians);
        // Distance at which half the view height spans half the field of view. With a view height
        // of 800, 400 / 0.577 gives about 693, which is passed as the last argument of every
        // fromTo call.
        focalLength = vHeight * 0.5f / thfov;

        clearState = new FlyingState(loader.levelClear, thfov, vWidth, vHeight, 261f, 66f);
        failedState = new FlyingState(loader.levelFailed, thfov, vWidth, vHeight, 261f, 66f);
    }

    private void initGameObjects()
    {
        LevelGenerator lgen = new LevelGenerator();
        levels = lgen.getLevels();
        tfreeze = new TimeFreeze(vWidth, vHeight);
        activeBalls = new Array<Ball>();
        hitCoins = new Array<HitCoin>();
        activeEP = new Array<ExplosiveParticles>();
        gameReady = new GameReady();
        rtouch = new Array<RippleTouch>();
        comboStates = new Array<ComboState>();
        chestOpen = new ChestOpen(this, vWidth, vHeight);
        twitterButton = new TwitterButton(this, vWidth, vHeight);
        facebookButton = new FacebookButton(this, vWidth, vHeight);
    }

    private void initSounds()
    {
        AssetLoaders loaders = AssetLoaders.getInstance();
        isSoundOn = true;
        bgMusic = loaders.bgMusic;
        goMusic = loaders.goMusic;
        timeStop = loaders.timeStop;
        lvlClearMusic = loaders.lvlClearMusic;
        lose = loaders.lose;
        juggleSound = loaders.juggleSound;
        stateChangeSound = loaders.stateChangeSound;
    }

    /**
     * The index is 1-based, so level 1 reads levels[0], and a higher index than the saved maximum
     * is stored first. All active balls go back to the pool, walking from the end so removeIndex
     * keeps the earlier indices valid. Then exactly totalBall balls are obtained, reused or newly
     * built.
     */
    public void applyLevel(int index)
    {

        if(prefs.getLevels() < index)
        {
            prefs.putLevels(index);
            prefs.save();
        }
        currentLevel = levels.get(index - 1);
        MasterJuggler.getResolver().logLevel(currentLevel.level);
        Ball ball;
        for(int i = activeBalls.size ; --i >= 0;)
        {
            ball = activeBalls.removeIndex(i);
            ballPool.free(ball);
            ball.reset();
        }
        //Insert Ball Here
        for(int i = 0; i < currentLevel.totalBall; i++)
        {
            ball = ballPool.obtain();
            activeBalls.add(ball);
        }

    }

    /**
     * Restarts the current level: reset returns the world to READY and applyLevel rebuilds its
     * ball set.
     */
    public void reloadLevel()
    {

        reset();
        applyLevel(currentLevel.level);
    }

    /**
     * The next index must exist in levels; atMaxLevel reports when the current level is the last
     * one.
     */
    public void loadNextLevel()
    {
        reset();
        applyLevel(currentLevel.level + 1);
        // With ads on, the counter counts advances: going from 0 to 1 shows nothing, and going
        // from 1 to 2 shows an ad and sets it back to 0. While the ad is up the state is PAUSED,
        // and closing it sets READY, which replays the ready delay.
        if(prefs.getAds() == 0) return;
        adsCounter++;
        if(adsCounter == MAX_ADS_COUNTER)
        {
            state = State.PAUSED;
            adsCounter = 0;
            MasterJuggler.getResolver().showInterstitialAds(new PlatformActionResolver.IntersitialAdsCallback()
            {
                @Override public void onClose()
                {
                    state = State.READY;
                }

                @Override public void onOpen()
                {
                }
            });

        }
    }

    /**
     * Called once per frame. Each state advances only its own objects, and PAUSED advances
     * nothing.
     */
    public void update(float delta)
    {
        switch(state)
        {
            case READY:
                updateReady(delta);
                break;
            case RUNNING:
                updateRunning(delta);
                break;
            case LEVEL_CLEAR:
                endLevelRuntime += delta;
                updateReportText(delta);
                updateChestOpen(delta);
                break;
            case LEVEL_FAILED:
                endLevelRuntime += delta;
                updateLevelFailed(delta);
                break;
            case PAUSED:
                break;
            default:
                break;

        }

    }

    private void updateChestOpen(float delta)
    {
        if(forceCloseChest) return;
        chestOpen.update(delta);
    }

    /**
     * Waits until the ready object's duration passes half a second, then switches to RUNNING and
     * starts the background music.
     */
    private void updateReady(float delta)
    {

        gameReady.update(delta);
        if(gameReady.getDuration() > READY_DURATION)
        {
            state = State.RUNNING;
            bgMusic.play();
        }


    }

    /**
     * The level score is rebuilt from zero each frame as the sum of every ball's juggle count, so
     * nothing carries between frames. The level ends as soon as that running sum meets the target
     * or a ball reports BREAKING.
     */
    private void updateRunning(float delta)
    {
        Ball ball;
        currentLevel.currentScore = 0;

        /*
         * move Hit Coin
         */
        HitCoin hitc;
        for(Iterator<HitCoin> it = hitCoins.iterator(); it.hasNext();)
        {
            hitc = it.next();
            hitc.update(delta);
        }

        // With a window open at 1.9 s, a frame of 0.2 s takes the timer to 2.1, which exceeds 2
        // and closes the window.
        if(comboTimer != -1)
        {
            comboTimer += delta;
        }
        if(comboTimer > COMBO_LIMITED_DURATION)
        {
            comboTimer = -1;
        }

        /*
         * Update Combo Fly Text
         */
        ComboState cs;
        for(Iterator<ComboState> it = comboStates.iterator(); it.hasNext();)
        {
            cs = it.next();
            cs.update(delta);
            // The camera shake that a combo started stops once its text reaches its target.
            if(cs.isReached())
            {
                camShaking = false;
            }
            if(cs.isFinished())
            {
                comboStates.pop();
            }
        }

        /*
         * Update Touch Rippple, and return faded ones to the pool
         */
        RippleTouch rt;
        for(Iterator<RippleTouch> it = rtouch.iterator(); it.hasNext();)
        {
            rt = it.next();
            rt.update(delta);
            // Ripples whose value drops below 0.1 go back to the pool and are removed through the
            // iterator, so the loop keeps its place.
            if(rt.getDeltaValue() < 0.1f)
            {
                touchPool.free(rt);
                it.remove();
            }
        }

        tfreeze.update(delta);
        // Ends the freeze once its timer runs out, which also restarts the background music.
        if(isTimeFreeze && tfreeze.endLifeTime())
        {

            endTimeFreeze();
        }

        for(Iterator<Ball> it = activeBalls.iterator(); it.hasNext();)
        {
            ball = it.next();
            currentLevel.currentScore += ball.getJuggleCount();

            // During a freeze, balls use their freeze update, and neither the clear check nor the
            // failure check runs.
            if(isTimeFreeze)
            {
                ball.updateTimeFreeze(delta);
            }
            else
            {
                ball.update(delta, gameSpeed);


                // The check runs against the partial sum after each ball. For example, juggle
                // counts of 6 and 5 against a target of 10 trigger the clear on the second ball.
                if(currentLevel.currentScore >= currentLevel.targetScore)
                {
                    clearState.fromTo(0, vHeight * 0.5f, 0, 0, 70 , focalLength);
                    if(isSoundOn) stateChangeSound.play();
                    camShaking = true;
                    stateChangeRuntime = 0f;
                    chestOpen.reset();

                    bgMusic.stop();
                    lvlClearMusic.play();
                    state = State.LEVEL_CLEAR;
                    juggleCount = currentLevel.targetScore;
                    // For a target of 10 and a best combo of 4, the score grows by 14 and coins by
                    // 54. Both are saved, and the high score keeps the larger of the old and new
                    // values.
                    newscore = newscore + currentLevel.targetScore + maxCombos;
                    coins = coins + (currentLevel.targetScore * 5) + maxCombos;
                    prefs.putNewScores(newscore);
                    prefs.putCoins(coins);
                    int highScores = prefs.getHighScores();
                    highScores = (highScores < newscore) ? newscore : highScores;
                    prefs.putHighScores(highScores);
                    prefs.save();
                    newscoreText.reset(28, vHeight + BUTTON_SIZE);
                    coinsText.reset(28, vHeight + BUTTON_SIZE);

                    // Every ball goes back to the pool, so activeBalls is empty while the clear
                    // screen shows.
                    for(int i = activeBalls.size; --i >= 0;)
                    {
                        Ball cleared = activeBalls.removeIndex(i);
                        ballPool.free(cleared);
                        cleared.reset();
                    }

                    //Unlocks skin
                    int nextlevel = currentLevel.level + 1;
                    // Clearing an odd level up to 23 makes the next level even, which unlocks item
                    // next/2 + 1: clearing level 3 unlocks item 3, and clearing level 23 unlocks
                    // item 13. There the chest is enabled only for a fresh unlock. On other levels
                    // it is enabled only when coins strictly exceed GameItems.ITEM_PRICE.
                    if(nextlevel <= LevelGenerator.TOTAL_LEVEL && nextlevel % 2 == 0)
                    {
                        int unlockNumber = (nextlevel / 2) + 1;
                        if(!prefs.isUnlocked(unlockNumber))
                        {
                            prefs.addUnlockItem(unlockNumber);
                            prefs.save();
                            chestOpen.setEnabled(true);
                        }
                        else
                        {
                            chestOpen.setEnabled(false);
                        }

                    }
                    else
                    {
                        if(coins > GameItems.ITEM_PRICE)
                        {
                            chestOpen.setEnabled(true);
                        }
                        else
                        {
                            chestOpen.setEnabled(false);
                        }
                    }

                    // Records the next level as reached, so the saved maximum already counts it
                    // before loadNextLevel runs.
                    int reachedLevel = currentLevel.level + 1;
                    if(prefs.getLevels() < reachedLevel)
                    {
                        prefs.putLevels(reachedLevel);
                        prefs.save();
                    }
                }

                // One breaking ball fails the whole level. Every ball is freed and replaced by an
                // ExplosiveParticles at its position. The loop then breaks, since activeBalls was
                // emptied under the iterator.
                if(ball.getState() == Ball.State.BREAKING)
                {
                    failedState.fromTo(0, vHeight * 0.5f, 0, 0, 100 , focalLength);
                    if(isSoundOn) stateChangeSound.play();
                    camShaking = true;
                    stateChangeRuntime = 0f;
                    bgMusic.stop();
                    // The lose sound is skipped when sound is off, but goMusic starts either way;
                    // switchSoundState mutes it through its volume.
                    if(isSoundOn) lose.play();
                    goMusic.play();
                    activeEP.clear();
                    for(int i = activeBalls.size; --i >= 0;)
                    {
                        ball = activeBalls.removeIndex(i);
                        ballPool.free(ball);
                        ExplosiveParticles ep = new ExplosiveParticles(ball.getX(), ball.getY(), 12);
                        activeEP.add(ep);
                        ball.reset();
                    }
                    state = State.LEVEL_FAILED;
                    break;
                }
            }
        }

    }

    /**
     * Advances the level-clear text and both report texts, and ends the camera shake 0.25 s after
     * the clear.
     */
    private void updateReportText(float delta)
    {
        stateChangeRuntime += delta;
        if(stateChangeRuntime > 0.25f)
        {
            camShaking = false;
        }
        clearState.update(delta);
        newscoreText.update(delta);
        coinsText.update(delta);
    }

    /**
     * Same shake timing as the clear state, but it advances the failed text and every explosion
     * instead.
     */
    private void updateLevelFailed(float delta)
    {
        stateChangeRuntime += delta;
        if(stateChangeRuntime > 0.25f)
        {
            camShaking = false;
        }
        failedState.update(delta);
        for(Iterator<ExplosiveParticles> it = activeEP.iterator(); it.hasNext();)
        {
            ExplosiveParticles ep = it.next();
            ep.update(delta);
        }


    }

    private void updateNextLevel(float delta)
    {

    }

    /**
     * Returns the first ball, in activeBalls order, whose bounds contain the point, or null if
     * none does; with overlapping balls the earlier one wins.
     */
    public Ball hitBallTest(float x, float y)
    {
        for(Iterator<Ball> it = activeBalls.iterator(); it.hasNext();)
        {
            Ball ball = it.next();
            if(ball.getBound().contains(x, y))
                return ball;
        }
        return null;

    }

    /**
     * A breaking ball is refused with false and nothing changes. Otherwise the first juggle opens
     * a combo window with a count of 1. Each juggle inside the window adds 1 to the count and
     * pulls the timer back 0.05 s, so quick juggles keep the window open longer.
     */
    public boolean juggleBall(Ball ball)
    {
        if(ball.getState() == Ball.State.BREAKING) return false;
        if(comboTimer == -1)
        {
            comboTimer = 0;
            comboCounter = 1;

        }
        else
        {
            comboTimer = comboTimer - COMBO_TIME_OFFSET;
            comboCounter++;
        }

        // From the third juggle in a window, a combo text is made with a random value in [-30, 30)
        // as its last argument. It replaces any current combo text, plays the combo sound and
        // starts the camera shake.
        if(comboCounter >= 3)
        {
            if(comboCounter > maxCombos) maxCombos = comboCounter;
            RandomXS128 rn = MasterJuggler.getRandomizer();
            AssetLoaders loaders = AssetLoaders.getInstance();
            ComboState cs = new ComboState(thfov, vWidth, vHeight, 180f, 50, rn.nextFloat() * 60f - 30f);
            cs.setCombo(comboCounter);
            cs.setDelay(1.0f);
            cs.fromTo(0, vHeight * 0.5f, 0, 0, 0, focalLength);
            if(comboStates.size > 0) comboStates.pop();
            comboStates.add(cs);
            if(isSoundOn) loaders.comboSound.play();
            camShaking = true;
        }

        if(isTimeFreeze)
        {
            ball.setJuggleTimeFreeze();
        }
        else
        {
            ball.setJuggle();
        }
        // A pooled hit coin is placed at the juggled ball's position; it is moved each running
        // frame and returned to the pool by reset.
        HitCoin hc = hcPool.obtain();
        hc.reset(ball.getX(), ball.getY());
        hitCoins.add(hc);
        if(isSoundOn) juggleSound.play();
        return true;
    }

    /**
     * Background, game-over and level-clear music are muted through their volume. Sound effects
     * are instead skipped at each play call while isSoundOn is false.
     */
    public void switchSoundState()
    {
        isSoundOn = !isSoundOn;
        if(isSoundOn)
        {
            bgMusic.setVolume(1);
            goMusic.setVolume(1);
            lvlClearMusic.setVolume(1);
        }
        else
        {
            bgMusic.setVolume(0);
            goMusic.setVolume(0);
            lvlClearMusic.setVolume(0);
        }


    }

    /**
     * Returns the world to READY without changing the level. Combo data, timers and the chest are
     * cleared, coins are reloaded from prefs, and hit coins and ripples go back to their pools.
     * Active balls are reset in place rather than freed.
     */
    public void reset()
    {
        gameReady.reset();
        bgMusic.stop();
        comboTimer = -1;
        comboCounter = 0;
        comboStates.clear();
        maxCombos = 0;
        juggleCount = 0;
        endLevelRuntime = 0;
        forceCloseChest = false;
        coins = prefs.getCoins();
        chestOpen.reset();
        tfreeze.reset();
        HitCoin hc;
        for(int i=hitCoins.size;--i>=0;)
        {
            hc = hitCoins.get(i);
            hcPool.free(hc);
            hitCoins.removeIndex(i);
        }
        RippleTouch rt;
        for(int i=rtouch.size;--i>=0;)
        {
            rt = rtouch.get(i);
            touchPool.free(rt);
            rtouch.removeIndex(i);
        }

        for(Iterator<Ball> it = activeBalls.iterator(); it.hasNext();)
        {
            Ball ball = it.next();
            ball.reset();
        }
        state = State.READY;
    }

    /**
     * True when the current level number equals the number of levels, since numbers run from 1 to
     * levels.size.
     */
    public boolean atMaxLevel()
    {
        return currentLevel.level == levels.size;
    }


    /**
     * A speed preference of 0 gives 0.75, 1 gives 1, and any other value gives 2; ball.update
     * receives it during normal running.
     */
    public void updateGameSpeed()
    {
        int _speed = GamePreferences.getInstance().getSpeed();
        if(_speed == 0) gameSpeed = 0.75f;
        else if(_speed == 1) gameSpeed = 1.f;
        else gameSpeed = 2.f;
    }

    public void addRipple(float x, float y)
    {
        RippleTouch rt = touchPool.obtain();
        rt.reset(x, y);
        rtouch.add(rt);

    }

    public TimeFreeze getTimeFreeze()
    {
        return tfreeze;
    }

    public void setTimeFreeze(boolean isTimeFreeze)
    {
        this.isTimeFreeze = isTimeFreeze;

    }

    /**
     * Stops and resets the freeze timer, silences the time-stop music and resumes the background
     * music.
     */
    public void endTimeFreeze()
    {
        tfreeze.stopTimer();
        isTimeFreeze = false;
        tfreeze.reset();
        timeStop.stop();
        bgMusic.play();
    }

    /**
     * True once half a second has passed in LEVEL_CLEAR or LEVEL_FAILED, the only states that
     * advance endLevelRuntime; reset puts it back to 0.
     */
    public boolean isEndLevelScreenReady()
    {
        return endLevelRuntime > 0.5f;
    }

    /**
     * Returns the live array itself, so changes made by callers affect the world directly.
     */
    public Array<Ball> getActiveBalls()
    {

        return activeBalls;

    }

    public Pool<Ball> getBallPool()
    {
        return ballPool;
    }

    public Array<HitCoin> getHitCoins()
    {
        return hitCoins;
    }



    public Array<ExplosiveParticles> getActiveEP()
    {
        return activeEP;
    }

    public State getState()
    {
        return state;
    }


    public GameReady getGameReady()
    {
        return gameReady;
    }

    public GameLevel getCurrentLevel()
    {
        return currentLevel;
    }

    public boolean isCamShaking()
    {
        return camShaking;
    }

    public Array<RippleTouch> getRipples()
    {
        return rtouch;
    }

    public Array<ComboState> getComboStates()
    {
        return comboStates;
    }
}
