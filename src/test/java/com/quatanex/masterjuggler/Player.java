package com.quatanex.masterjuggler;

import com.badlogic.gdx.math.Rectangle;
import com.quatanex.masterjuggler.entity.Ball;
import com.quatanex.masterjuggler.screen.HomeScreen;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The tests' player on the phone that AndroidHost is: touches in the game's world units, the way
 * into a level, juggling, and a look at what the game keeps to itself.
 */
public class Player extends AndroidHost {

    @Override
    public Player open() {
        super.open();
        return this;
    }

    @Override
    public Player surface() {
        super.surface();
        return this;
    }

    @Override
    public Player launchToHome() {
        super.launchToHome();
        return this;
    }

    /** Screen pixels of a point in the game's 320-wide world (y up). */
    public float px(float worldX) {
        return worldX * WIDTH / game().vWidth;
    }

    public float py(float worldY) {
        return HEIGHT - worldY * HEIGHT / game().vHeight;
    }

    public void tapWorld(float x, float y) {
        tap(px(x), py(y));
    }

    public void tapWorld(Rectangle r) {
        tapWorld(r.x + r.width / 2, r.y + r.height / 2);
    }

    /** From Home, through New Game and the level picker, into a game at the given level. */
    public GameWorld startLevel(int level) {
        if (GamePreferences.getInstance().getLevels() < level) GamePreferences.getInstance().putLevels(level);
        tapWorld(((HomeScreen) screen()).newGame.getBound());
        Rectangle[] cells = get(screen(), "bounds");
        tapWorld(cells[level - 1]);
        return world();
    }

    /** Starts the level and plays past READY. */
    public GameWorld running(int level) {
        GameWorld world = startLevel(level);
        awaitRunning(world);
        return world;
    }

    /** Waits out READY, and one frame more so the balls' hit boxes sit round them. */
    private void awaitRunning(GameWorld world) {
        until(() -> world.getState() == GameWorld.State.RUNNING, 2);
        frame();
    }

    public GameWorld world() {
        return get(get(game(), "gameScreen"), "world");
    }

    /** Taps the lowest ball in view, a little above its centre (clear of the buttons below). */
    public void juggleLowest(GameWorld world) {
        Ball low = null;
        float top = game().vHeight - 2;
        for (Ball b : world.getActiveBalls()) {
            if (b.getBound().y < top - 2 && (low == null || b.getY() < low.getY())) low = b;
        }
        if (low == null) frame();
        else tapWorld(low.getX(), Math.min(low.getY() + 30, top));
    }

    /** Juggles until the level is cleared (or lost), at most the given seconds. */
    public void clearLevel(GameWorld world, float seconds) {
        awaitRunning(world);
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (world.getState() == GameWorld.State.RUNNING && System.nanoTime() < end) juggleLowest(world);
    }

    /** Reads a field the game keeps to itself (a screen's world, a dialog's bounds). */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Class<?> c, Object owner, String name, Object value) {
        try {
            field(c, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A sound or music that notes each call by name in calls, then passes it on. */
    public static <T> T spy(Class<T> type, T real, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return method.invoke(real, args);
        }));
    }

    public static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(msg));
    }
}
