/*
 * Drives the start menu's Settings and About dialogs through Phone: it taps their buttons, drags a
 * slider, and reads the dialog actors, the music volume and the saved prefs. Each test starts from
 * a fresh launch that has run 120 frames, which is enough to reach the Start menu.
 */
package com.ixtaria.racerush;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ixtaria.racerush.actors.About;
import com.ixtaria.racerush.actors.AboutWindow;
import com.ixtaria.racerush.actors.Settings;
import com.ixtaria.racerush.actors.SettingsButton;
import com.ixtaria.racerush.actors.Start;
import com.ixtaria.racerush.states.Race;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Phone phone = new Phone();

    @Before
    public void openMenu() {
        phone.launch();
        phone.frames(120);
    }

    /**
     * Matches on the trimmed label text and returns the first match in depth-first stage order. It
     * fails the test if no button matches.
     */
    private TextButton button(String text) {
        for (TextButton b : phone.find(TextButton.class)) {
            if (b.getText().toString().trim().equals(text)) return b;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void settingsChooseLevelAndMusicVolumeAndStopSavesThem() {
        phone.tap(phone.find(SettingsButton.class).get(0));
        // Only one Settings dialog is open after the tap.
        assertEquals(1, phone.find(Settings.class).size());
        assertTrue(button("Hard").isChecked());
        // Index 0 is the music slider, because collect walks children in order. The next slider's
        // starting value of 6 matches the default sound level that StartTest finds saved.
        Slider music = phone.find(Slider.class).get(0);
        assertEquals(5, music.getValue(), 0);
        assertEquals(6, phone.find(Slider.class).get(1).getValue(), 0);

        phone.tap(button("Easy"));
        // From the knob at 5, in the middle, to the slider's right end.
        Vector2 knob = music.localToStageCoordinates(new Vector2(music.getWidth() / 2, music.getHeight() / 2));
        phone.drag(knob.x, knob.y, knob.x + music.getWidth() / 2, knob.y, 10);
        assertEquals(10, music.getValue(), 0);
        // Slider value 10 gives volume 1.0, just as StartTest's stored 8 gives 0.8.
        assertEquals(1.0f, ((Music) Phone.field(Gdx.app.getApplicationListener(), RaceRush.class, "music")).getVolume(), 0.001f);

        phone.tap(button("OK"));
        assertEquals(0, phone.find(Settings.class).size());

        // The prefs are read only after the activity has stopped. Choosing Easy is saved as level
        // 2.
        phone.stop();
        assertEquals(2, phone.prefs().getInt("level", -1));
        assertEquals(10, phone.prefs().getInt("music", -1));
    }

    @Test
    public void aboutOpensOverMenuAndOkClosesIt() {
        phone.tap(phone.find(About.class).get(0));
        assertEquals(1, phone.find(AboutWindow.class).size());
        assertTrue(phone.find(Label.class).get(1).getText().toString().startsWith("Credits:"));

        // Modal: the start button under the dialog takes no touch.
        phone.tap(phone.find(Start.class).get(0));
        // The state is still the Start menu, so the tap never reached the button.
        assertTrue(phone.state() instanceof com.ixtaria.racerush.states.Start);

        phone.tap(button("OK"));
        assertEquals(0, phone.find(AboutWindow.class).size());
        phone.tap(phone.find(Start.class).get(0));
        assertTrue(phone.state() instanceof Race);
    }
}
