package com.ixtaria.racerush.states;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixtaria.racerush.Context;
import com.ixtaria.racerush.StateManager;

/**
 * Base of the game states held by StateManager. A state without input of its own hands out an
 * input processor that ignores everything, always the same one, so the manager can add and remove
 * it like any other.
 */
public abstract class State {
    private Context context;
    private StateManager stateManager;
    /**
     * InputAdapter returns false for everything, so a multiplexer passes each event on to the next
     * processor.
     */
    private InputProcessor inputProcessor = new InputAdapter();

    public State(Context context, StateManager sm) {
        this.context = context;
        this.stateManager = sm;
    }

    public Context getContext() {
        return context;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public abstract void update(float dt);

    public abstract void render(SpriteBatch sBatch);

    public abstract void dispose();

    public abstract void resume();

    /**
     * Phone.stage tells whether a state has a stage by whether this returns a Stage.
     */
    public InputProcessor getInputProcessor() {
        return inputProcessor;
    }
}
