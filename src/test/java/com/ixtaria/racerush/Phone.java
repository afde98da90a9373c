/*
 * Stands in for an Android device so the game can run under Robolectric. launch must run first,
 * because it fills the controller, launcher, graphics and gl fields that every other method uses.
 * Input methods send Android touch and key events to the game's view and then run frames, so the
 * game handles them. Inspection methods (state, stage, find, screen) read the running RaceRush's
 * private fields by reflection and walk the top state's stage. pauseAndResume and stop drive the
 * activity's lifecycle while another thread keeps drawing frames.
 */
package com.ixtaria.racerush;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.AdView;
import com.ixtaria.racerush.actors.Dashboard;
import com.ixtaria.racerush.phone.Speaker;
import com.ixtaria.racerush.states.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * The start: launches AndroidLauncher under Robolectric and plays the phone's part, its GL thread
 * (an 800x460 surface, one frame at a time), touch screen and back key, following the script in
 * -Dscript, for example "frames 120; tap 400 300; stop". Steps: frames N, tap X Y, hold X Y N,
 * drag X1 Y1 X2 Y2 N, back, stop; coordinates are the game's 800x460 world, origin bottom-left.
 * After each step it prints one line of what the screen shows. Tests drive the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * The touch surface has this size, and touch flips y against HEIGHT.
     */
    public static final int WIDTH = 800;
    public static final int HEIGHT = 460;

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private AndroidGraphics graphics;
    private GL10 gl;

    @Test
    public void run() {
        launch();
        System.out.println("launch | " + screen());

        // Without -Dscript the run only plays 120 frames. Trailing separators are harmless because
        // split drops trailing empty strings, but an empty step in the middle gives an
        // unknown-step error.
        for (String step : System.getProperty("script", "frames 120").split("[;\n]")) {
            String[] w = step.trim().split("\\s+");
            int[] n = new int[w.length];
            // Words after the first must be whole numbers, or parseInt throws. A step with too few
            // numbers fails on the array index.
            for (int i = 1; i < w.length; i++) n[i] = Integer.parseInt(w[i]);

            switch (w[0]) {
                case "frames": frames(n[1]); break;
                case "tap": tap(n[1], n[2]); break;
                case "hold": hold(n[1], n[2], n[3]); break;
                case "drag": drag(n[1], n[2], n[3], n[4], n[5]); break;
                case "back": back(); break;
                case "stop": stop(); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            // After stop it prints the saved prefs instead of the screen.
            System.out.println(step.trim() + " | " + (w[0].equals("stop") ? "prefs " + prefs().getAll() : screen()));
        }
    }

    public AndroidLauncher launch() {
        // As in a new process: no ad load has finished yet.
        RaceRush.AdLoaded = false;
        Speaker.plugIn();
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();

        // The GL thread's part: the surface comes up at 800x460, the size of the game's world.
        graphics = (AndroidGraphics) Gdx.graphics;
        // The GL comes from the current EGL context.
        gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
        // The surface is created before it is sized, in the order a GL thread reports them.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        return launcher;
    }

    /**
     * Frames come at the display's 60 per second. Work posted to the UI thread runs first, then the
     * frame; posted game work runs in the frame.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Each frame gets 1000000000 / 60 = 16666666 ns of wall time.
            long next = System.nanoTime() + 1000000000L / 60;
            // UI-thread work, such as a posted ad callback, runs before the frame draws.
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame(gl);
            while (System.nanoTime() < next) Thread.yield();
        }
        // Drains UI work posted during the last frame.
        ShadowLooper.idleMainLooper();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame between down and up lets the game see the finger held for one frame.
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void tap(Actor a) {
        // The actor's centre goes from local to stage to screen coordinates, where y counts from
        // the top.
        Vector2 p = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        // touch flips y again, so it is turned back to bottom-left coordinates here. For example,
        // screen y 100 becomes 360, and touch turns that back into 100.
        tap(p.x, HEIGHT - p.y);
    }

    public void hold(float x, float y, int n) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(n);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void drag(float x1, float y1, float x2, float y2, int n) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= n; i++) {
            // Step i lands i/n of the way, so the last move is exactly on x2,y2. drag(600, 300,
            // 600, 200, 10) moves 10 units down per frame. With n at 0 there are no moves, only a
            // down at the start and an up at the end.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    public void back() {
        // A down and an up make one press of the back key.
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    public void pauseAndResume() {
        // The pause has to finish while frames are still being drawn, so it runs under
        // whileDrawing.
        whileDrawing(() -> controller.pause());
        controller.resume();
        frames(1);
    }

    public void stop() {
        // The activity is paused and then stopped. Tests read the prefs only after this.
        whileDrawing(() -> controller.pause().stop());
    }

    public SharedPreferences prefs() {
        // Mode 0 is private, and the file is the same "configs" that tests write before launch.
        return launcher.getSharedPreferences("configs", 0);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Android's y counts from the top of the view, so it is flipped here. Down time and event
        // time are the same moment.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        // The event goes back to Android's pool only after dispatch.
        event.recycle();
    }

    /**
     * Pausing waits until the GL thread has drawn a frame, so frames come from a second thread
     * meanwhile.
     */
    private void whileDrawing(Runnable lifecycle) {
        // A one-element array lets the lambda see the flag change, since a captured local must be
        // effectively final.
        final boolean[] done = {false};
        Thread glThread = new Thread(() -> {
            while (!done[0]) {
                // A frame is drawn about every 5 ms until the lifecycle call returns.
                graphics.onDrawFrame(gl);
                SystemClock.sleep(5);
            }
        });
        glThread.start();
        lifecycle.run();
        done[0] = true;
        try {
            // Joining means no frame from the helper thread runs after whileDrawing returns.
            glThread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public StateManager stateManager() {
        // Reads RaceRush's private "sm" field from the running application listener.
        return (StateManager) field(Gdx.app.getApplicationListener(), RaceRush.class, "sm");
    }

    public State state() {
        return stateManager().peek();
    }

    /**
     * The top state's stage; Loading has none.
     */
    public Stage stage() {
        // Only a Stage given as the input processor counts as the stage.
        return state().getInputProcessor() instanceof Stage ? (Stage) state().getInputProcessor() : null;
    }

    public <T extends Actor> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Gives an empty list when the top state has no stage.
        if (stage() != null) collect(stage().getRoot(), type, found);
        return found;
    }

    public List<AdView> banners() {
        // The first child of the content view is the layout that holds the game view and both
        // banners.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        List<AdView> banners = new ArrayList<AdView>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) banners.add((AdView) layout.getChildAt(i));
        }
        return banners;
    }

    public boolean bannersVisible() {
        // This needs at least two banners, or get(1) throws.
        return banners().get(0).getVisibility() == View.VISIBLE && banners().get(1).getVisibility() == View.VISIBLE;
    }

    public static Object field(Object owner, Class<?> type, String name) {
        try {
            // getDeclaredField looks only at the given class, not its superclasses, so type must
            // be the class that declares the field. Reflection failures become unchecked
            // exceptions.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The top state; its actors with position and visibility; an open dialog's title, labels,
     * checked buttons and sliders; the HUD; the banners.
     */
    public String screen() {
        // The result starts with the state's simple name and ends with " | banners" and one
        // VISIBLE or GONE for each banner.
        StringBuilder s = new StringBuilder(state().getClass().getSimpleName());
        if (stage() != null) {
            for (Actor a : stage().getRoot().getChildren()) describe(a, s);
        }
        s.append(" | banners");
        for (AdView banner : banners()) s.append(banner.getVisibility() == View.VISIBLE ? " VISIBLE" : " GONE");
        if (launcher.isFinishing()) s.append(" | app finishing");
        return s.toString();
    }

    private void describe(Actor a, StringBuilder s) {
        if (a instanceof Dialog) {
            Dialog d = (Dialog) a;
            s.append(String.format(Locale.ENGLISH, " | dialog \"%s\"", d.getTitleLabel().getText()));
            for (Label l : collect(d.getContentTable(), Label.class, new ArrayList<Label>())) {
                // Labels inside buttons are skipped because buttons print their own text. Newlines
                // become "/" so the description stays on one line.
                if (!(l.getParent() instanceof TextButton)) s.append(" \"").append(l.getText().toString().replace("\n", "/")).append('"');
            }
            for (TextButton b : collect(d, TextButton.class, new ArrayList<TextButton>())) {
                s.append(' ').append(b.getText().toString().trim()).append(at(b)).append(b.isChecked() ? " checked" : "");
            }
            for (Slider slider : collect(d, Slider.class, new ArrayList<Slider>())) {
                s.append(" slider").append(at(slider)).append('=').append((int) slider.getValue());
            }
            // Returning here stops the dialog's children from being described again as plain
            // actors.
            return;
        }
        if (a instanceof Group) {
            // Groups themselves are not printed, only the actors they contain.
            for (Actor child : ((Group) a).getChildren()) describe(child, s);
            return;
        }
        s.append(' ').append(a.getClass().getSimpleName()).append(at(a)).append(a.isVisible() ? "" : " hidden");
        if (a instanceof Dashboard) {
            // Speed is cut down to an int, so 7.9 prints as 007. The width of getRelativePosition
            // is the view's right edge, so right edge minus 140 minus left edge is the view width
            // less 140. With an 800-wide viewport centred at x 400 this prints x+660.
            s.append(String.format(Locale.ENGLISH, " LAPS %02d SPEED %03d at view x+%.0f", field(a, Dashboard.class, "score"),
                (int) (float) (Float) field(a, Dashboard.class, "speed"),
                ((Dashboard) a).getRelativePosition().getWidth() - 140 - ((Dashboard) a).getRelativePosition().x));
        }
    }

    /**
     * Where the actor lies on the stage: its left and bottom edges, width and height.
     */
    private static String at(Actor a) {
        // The local origin, moved into stage coordinates, is the actor's bottom-left corner.
        Vector2 p = a.localToStageCoordinates(new Vector2());
        return String.format(Locale.ENGLISH, "(%.0f,%.0f %.0fx%.0f)", p.x, p.y, a.getWidth(), a.getHeight());
    }

    private static <T extends Actor> List<T> collect(Actor a, Class<T> type, List<T> found) {
        // The walk is depth-first with each parent before its children. The starting actor itself
        // counts if it matches.
        if (type.isInstance(a)) found.add(type.cast(a));
        if (a instanceof Group) {
            Array<Actor> children = ((Group) a).getChildren();
            for (Actor child : children) collect(child, type, found);
        }
        return found;
    }
}
