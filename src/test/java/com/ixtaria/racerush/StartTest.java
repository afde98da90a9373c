/*
 * Checks a first launch. It stores only a music level, then checks the view layout, the two
 * banners, the Loading state, the ad flag and the music volume right after launch. After 120
 * frames it checks the Start menu and its buttons, and after stop it checks the prefs that were
 * saved.
 */
package com.ixtaria.racerush;

import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.ixtaria.racerush.actors.About;
import com.ixtaria.racerush.actors.SettingsButton;
import com.ixtaria.racerush.states.Loading;
import com.ixtaria.racerush.states.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Phone phone = new Phone();

    @Test
    public void launchReadsPrefsShowsBannersOverGameAndReachesStartMenuAfterAdLoad() {
        // The music level is committed before launch, so the game starts with it.
        RuntimeEnvironment.getApplication().getSharedPreferences("configs", 0).edit().putInt("music", 8).commit();
        phone.launch();

        ViewGroup layout = (ViewGroup) phone.banners().get(0).getParent();
        // The game view is the first child of the layout that holds the banners.
        assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));
        assertEquals(2, phone.banners().size());
        assertTrue(phone.state() instanceof Loading);
        assertFalse(RaceRush.AdLoaded);
        // A stored music level of 8 becomes volume 0.8.
        assertEquals(0.8f, ((Music) Phone.field(Gdx.app.getApplicationListener(), RaceRush.class, "music")).getVolume(), 0.001f);

        phone.frames(120);

        assertTrue(RaceRush.AdLoaded);
        assertTrue(phone.state() instanceof Start);
        assertTrue(phone.bannersVisible());
        assertTrue(phone.find(com.ixtaria.racerush.actors.Start.class).get(0).isVisible());
        assertEquals(1, phone.find(SettingsButton.class).size());
        assertEquals(1, phone.find(About.class).size());

        phone.stop();
        // The level that was never set is saved as 0, the value under which DialogsTest finds Hard
        // checked. Sound is saved as 6, and music keeps its stored 8.
        assertEquals(0, phone.prefs().getInt("level", -1));
        assertEquals(8, phone.prefs().getInt("music", -1));
        assertEquals(6, phone.prefs().getInt("sound", -1));
    }
}
