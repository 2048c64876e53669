/*
 * Drives the Settings screen by touch. Each of the five config items opens a dialog, and one tap
 * inside it picks an option. The test checks how the items' labels react to each other, and that
 * Menu saves the choices to GamePreferences and the background. It then checks that a new game at
 * level 1 picks them up in its world and renderer.
 */
package com.quatanex.masterjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.quatanex.masterjuggler.entity.Background;
import com.quatanex.masterjuggler.screen.HomeScreen;
import com.quatanex.masterjuggler.screen.SettingScreen;
import com.quatanex.masterjuggler.ui.ConfigDialog;
import com.quatanex.masterjuggler.ui.ConfigSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Player host;
    /**
     * Filled by each item's private id. As the assertions show, 0 is the preset, 1 and 2 are the
     * items the preset sets, 3 is the touch colour and 4 the background colour.
     */
    private ConfigSection.Item[] items = new ConfigSection.Item[5];

    /** Opens the item's dialog by touch and taps the dialog's area of the given name. */
    private void choose(int item, String area, int index) {
        host.tapWorld(Player.<Rectangle>get(items[item], "bound"));
        SettingScreen screen = (SettingScreen) host.screen();
        assertEquals(SettingScreen.State.DIALOG, screen.getState());
        ConfigDialog<?> dialog = items[item].getDialogHandler();
        Object hit = Player.get(dialog, area);
        // A negative index means the area field is a single Rectangle. Otherwise it is an array
        // and the index picks one cell, as the colour grids need.
        host.tapWorld(index < 0 ? (Rectangle) hit : ((Rectangle[]) hit)[index]);
        assertEquals(SettingScreen.State.NORMAL, screen.getState());
    }

    @Test
    public void dialogsSetTheOptionsAndMenuSavesThemForHomeAndTheNextGame() {
        host = new Player().launchToHome();
        HomeScreen home = (HomeScreen) host.screen();
        host.tapWorld(home.settings.getBound());
        SettingScreen screen = (SettingScreen) host.screen();
        Array<ConfigSection.Item> list = Player.get(Player.get(screen, "config"), "items");
        for (ConfigSection.Item i : list) items[Player.<Integer>get(i, "id")] = i;

        choose(0, "master", -1);
        assertEquals("Master", items[0].toString());
        assertEquals("Heavy", items[1].toString());
        assertEquals("Small", items[2].toString());

        // Changing one option by hand turns the preset's label to Custom.
        choose(1, "medium", -1);
        assertEquals("Medium", items[1].toString());
        assertEquals("Custom", items[0].toString());
        choose(0, "novice", -1);
        assertEquals("Light", items[1].toString());
        assertEquals("X-Large", items[2].toString());
        choose(2, "large", -1);
        assertEquals("Large", items[2].toString());
        // After Novice plus a hand-picked size, the preset's value is 3, which prefs report as the
        // difficulty once Menu has saved.
        assertEquals(3, items[0].getValue());

        choose(3, "bounds", 22);
        assertEquals(Color.RED.toString(), items[3].getValue());
        choose(4, "bounds", 29);
        assertEquals(Color.TEAL.toString(), items[4].getValue());

        // Menu saves the choices and returns to the very Home instance left earlier.
        host.tapWorld(screen.menuBtn.getBoundingRectangle());
        assertSame(home, host.screen());
        GamePreferences prefs = GamePreferences.getInstance();
        assertEquals(3, prefs.getDifficulty());
        assertEquals(0, prefs.getSpeed());
        assertEquals(1, prefs.getBallSize());
        assertEquals(Color.RED, prefs.getTouchColor());
        assertEquals(Color.TEAL, Player.get(Background.getInstance(0, 0), "currentColor"));

        GameWorld world = host.startLevel(1);
        // Speed 0 and ball size 1 from the prefs above show up here as a 0.75 speed factor, a
        // 100-unit-wide first ball and a renderer ball size of 1.25.
        assertEquals(0.75f, Player.<Float>get(world, "gameSpeed"), 0f);
        assertEquals(100f, world.getActiveBalls().first().getBound().width, 0f);
        GameRenderer renderer = Player.get(host.screen(), "renderer");
        assertEquals(Color.RED, Player.get(renderer, "touchColor"));
        assertEquals(1.25f, Player.<Float>get(renderer, "ballSize"), 0f);
    }
}
