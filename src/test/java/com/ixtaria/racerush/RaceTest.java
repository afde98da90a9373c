/*
 * Sets level 2 in the prefs, launches the game, reaches the menu and taps Start, keeping the
 * race's car for the tests. Each test then plays touches and frames through Phone and checks the
 * car's velocity and position, the rocks, the banners, the finish line and the HUD.
 */
package com.ixtaria.racerush;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.Camera;
import com.ixtaria.racerush.actors.Car;
import com.ixtaria.racerush.actors.Dashboard;
import com.ixtaria.racerush.actors.FinishLine;
import com.ixtaria.racerush.actors.Rock;
import com.ixtaria.racerush.actors.Start;
import com.ixtaria.racerush.states.Race;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Races on Easy (level 2): max speed 8 and two rocks.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
    private final Phone phone = new Phone();
    private Car car;

    @Before
    public void startRaceOnEasy() {
        // The level is committed before launch so the game reads it when it starts. It is the same
        // "configs" file that Phone.prefs reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("configs", 0).edit().putInt("level", 2).commit();
        phone.launch();
        phone.frames(120);
        phone.tap(phone.find(Start.class).get(0));
        car = phone.find(Car.class).get(0);
    }

    @Test
    public void raceHidesBannersAndHasTheLevelsRocks() {
        assertTrue(phone.state() instanceof Race);
        assertEquals(View.GONE, phone.banners().get(0).getVisibility());
        assertEquals(View.GONE, phone.banners().get(1).getVisibility());
        assertEquals(2, phone.find(Rock.class).size());
    }

    @Test
    public void holdingAcceleratesUpToMaxSpeedAndReleasingBrakes() {
        phone.frames(10);
        // After 10 frames with no touch, the car's x velocity is taken as its cruising speed.
        float cruising = car.getVelocity().x;

        // A touch-down with no touch-up holds the press across all the frames below.
        phone.touch(MotionEvent.ACTION_DOWN, 600, 230);
        float top = 0;
        for (int i = 0; i < 60; i++) {
            phone.frames(1);
            // The peak is the highest x velocity over 60 frames, one second at 60 per second.
            top = Math.max(top, car.getVelocity().x);
        }
        assertTrue(cruising < top);
        assertEquals(8, top, 0.001f);

        phone.touch(MotionEvent.ACTION_UP, 600, 230);
        phone.frames(20);
        // Twenty frames after release, the speed is back to cruising speed.
        assertEquals(cruising, car.getVelocity().x, 0.001f);
    }

    @Test
    public void dragSteersOffTheCentreLineAndCarDriftsBack() {
        phone.frames(10);
        // The centre line leaves equal space above and below the car. For example, a car 60 high
        // gives (460 - 60) / 2 = 200.
        float centre = (Phone.HEIGHT - car.getHeight()) / 2;
        assertEquals(centre, car.getY(), 0.001f);

        // The finger moves from y 300 to y 200 in steps of 10 per frame, and that must pull the
        // car more than 50 off the centre line.
        phone.drag(600, 300, 600, 200, 10);
        assertTrue(Math.abs(car.getY() - centre) > 50);

        phone.frames(60);
        // Within 60 frames the car is exactly back on the centre line.
        assertEquals(centre, car.getY(), 0.001f);
    }

    @Test
    public void crossingTheFinishLineCountsOneLapWhileTheHudFollowsTheView() {
        // Rocks off the road, so nothing ends the round.
        for (Rock rock : phone.find(Rock.class)) rock.setY(-1000);
        FinishLine line = phone.find(FinishLine.class).get(0);
        Dashboard hud = phone.find(Dashboard.class).get(0);
        Camera camera = phone.stage().getCamera();

        phone.touch(MotionEvent.ACTION_DOWN, 600, 230);
        // The press is held for up to 600 frames, stopping once the car passes x 1800.
        for (int i = 0; i < 600 && car.getX() < 1800; i++) phone.frames(1);

        assertEquals(1, phone.stateManager().getScore());
        // The state manager's score and the dashboard's private score both read one lap.
        assertEquals(1, Phone.field(hud, Dashboard.class, "score"));
        // The view has passed the line, so it waits a lap ahead.
        assertEquals(3200, line.getX(), 0);
        // getRelativePosition's width is the view's right edge, camera x + 400, so the HUD's
        // anchor sits 140 in from that edge.
        assertEquals(camera.position.x + Phone.WIDTH / 2 - 140, hud.getRelativePosition().getWidth() - 140, 0.001f);
    }
}
