package com.quatanex.masterjuggler;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.quatanex.masterjuggler.entity.Background;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The phone: Robolectric runs AndroidLauncher, and this host does what the device does for it. It
 * gives libGDX's Android backend its surface and its frames in real time, and hands the player's
 * touches (screen pixels, y down) to the game's view. Run on its own (README), it is the start: it
 * plays the taps file named by -Dtaps and prints the screen showing after each line.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidHost {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final long FRAME_MS = 16;

    public AndroidLauncher activity;
    public AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** Creates the activity as a new process would (no statics left from an earlier launch). */
    public AndroidHost open() {
        for (Class<?> c : new Class<?>[]{AssetLoaders.class, GamePreferences.class, Background.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().visible().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        return this;
    }

    /** Hands libGDX its surface: the game's create() runs here. */
    public AndroidHost surface() {
        graphics.onSurfaceCreated(gl10, new EGLConfig() {});
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        return this;
    }

    public AndroidHost launch() {
        return open().surface();
    }

    /** Plays until the splash has handed over to Home (launching first if need be). */
    public AndroidHost launchToHome() {
        if (activity == null) launch();
        until(() -> screen() instanceof com.quatanex.masterjuggler.screen.HomeScreen, 10);
        frame();
        return this;
    }

    public MasterJuggler game() {
        return (MasterJuggler) activity.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public void frame() {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        graphics.onDrawFrame(gl10);
    }

    public void play(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) frame();
    }

    /** Plays until the condition holds, at most the given seconds; answers whether it held. */
    public boolean until(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            frame();
        }
        return true;
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    @Test
    public void start() throws IOException {
        launch();
        String taps = System.getProperty("taps", "");
        play(3);
        System.out.println("screen: " + screen().getClass().getSimpleName());
        if (taps.isEmpty()) return;
        for (String line : Files.readAllLines(Paths.get(taps))) {
            String[] w = line.trim().split("\\s+");
            switch (w[0]) {
                case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "drag": drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
                case "wait": play(Float.parseFloat(w[1])); break;
                default: continue;
            }
            play(0.2f);
            System.out.println(line.trim() + " -> screen: " + screen().getClass().getSimpleName());
        }
    }
}
