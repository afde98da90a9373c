/*
 * Plays whole rounds through Phone. Each test launches the game, waits for the menu and taps
 * Start, except the last two, which check loading and the window. Rocks are moved by hand, either
 * off the road so a lap can finish or right in front of the car to end the round. The checks cover
 * the car's motion, the start button, the banners, the scores, back-key navigation, pause and
 * resume during loading, and the window flags.
 */
package com.ixtaria.racerush;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.ixtaria.racerush.actors.Car;
import com.ixtaria.racerush.actors.Dashboard;
import com.ixtaria.racerush.actors.Rock;
import com.ixtaria.racerush.states.Loading;
import com.ixtaria.racerush.states.Race;
import com.ixtaria.racerush.states.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    private final Phone phone = new Phone();

    @Test
    public void rockEndsTheRoundAndTheStartButtonBeginsANewOne() {
        phone.launch();
        phone.frames(120);
        phone.tap(phone.find(com.ixtaria.racerush.actors.Start.class).get(0));
        Car car = phone.find(Car.class).get(0);
        for (Rock rock : phone.find(Rock.class)) rock.setY(-1000);
        phone.touch(MotionEvent.ACTION_DOWN, 600, 230);
        // Holding the press, it waits up to 600 frames for the first lap to score.
        for (int i = 0; i < 600 && phone.stateManager().getScore() == 0; i++) phone.frames(1);
        phone.touch(MotionEvent.ACTION_UP, 600, 230);
        // A rock placed 100 ahead in the car's own lane ends the round.
        phone.find(Rock.class).get(0).setPosition(car.getX() + 100, car.getY());

        phone.frames(60);
        float stoppedAt = car.getX();
        phone.frames(10);
        // Ten more frames leave the car exactly where it stopped.
        assertEquals(stoppedAt, car.getX(), 0);
        com.ixtaria.racerush.actors.Start start = phone.find(com.ixtaria.racerush.actors.Start.class).get(0);
        assertTrue(start.isVisible());
        assertTrue(phone.bannersVisible());

        phone.tap(start);
        assertFalse(start.isVisible());
        assertEquals(View.GONE, phone.banners().get(0).getVisibility());
        assertEquals(0, phone.stateManager().getScore());
        assertEquals(0, Phone.field(phone.find(Dashboard.class).get(0), Dashboard.class, "score"));
        float x = car.getX();
        phone.frames(10);
        // After the restart, both scores are back at 0 and the car moves forward again.
        assertTrue(car.getX() > x);
    }

    @Test
    public void backLeavesTheRaceForTheMenuAndBackOnTheMenuExits() {
        AndroidLauncher launcher = phone.launch();
        phone.frames(120);
        phone.tap(phone.find(com.ixtaria.racerush.actors.Start.class).get(0));
        // The race's input processor is kept so the test can check that back removes it from the
        // input multiplexer.
        InputProcessor race = phone.state().getInputProcessor();
        phone.back();
        assertTrue(phone.state() instanceof Start);
        // The game's processor must be an InputMultiplexer. contains with true compares by
        // identity.
        assertFalse(((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().contains(race, true));
        assertTrue(phone.bannersVisible());

        phone.tap(phone.find(com.ixtaria.racerush.actors.Start.class).get(0));
        assertTrue(phone.state() instanceof Race);
        phone.back();
        // The first back leaves the race for the menu, and only a back on the menu finishes the
        // activity.
        assertFalse(launcher.isFinishing());
        phone.back();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void resumeFinishesLoadingBeforeGoingOn() {
        phone.launch();
        phone.frames(1);
        // After a single frame the game is still loading.
        assertTrue(phone.state() instanceof Loading);

        phone.pauseAndResume();
        // The Start menu is on top right after the resume and one frame, with no further frames.
        assertTrue(phone.state() instanceof Start);
    }

    @Test
    public void focusMakesTheWindowFullScreen() {
        AndroidLauncher launcher = phone.launch();
        launcher.onWindowFocusChanged(true);

        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the three flags ignores any other system UI flags that are set.
        assertEquals(immersive, launcher.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    }
}
