/*
 * Stack of game states in which only the top state is updated, rendered and given input. add swaps
 * the old top's input processor for the new state's processor. discard pops and disposes the top
 * state, then restores and resumes the state below it. pop and remove change only the stack and
 * leave the multiplexer as it is. The class also keeps a score counter and passes ad show/hide
 * requests to the AdStateHandler.
 */
package com.ixtaria.racerush;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixtaria.racerush.states.State;

import java.util.Stack;

public class StateManager implements ScoreHandler {
    private int score = 0;
    private AdStateHandler adHandler;
    private Stack<State> states;

    private InputMultiplexer inputMultiplexer;
    
    public StateManager(InputMultiplexer m, AdStateHandler handler) {
        adHandler = handler;
        inputMultiplexer = m;
        states = new Stack<State>();
    }
    
    public void addInputProcessor(InputProcessor i) {
        inputMultiplexer.addProcessor(i);
    }
    
    public State pop() {
        return states.pop();
    }
    
    /**
     * Only one state's input processor is registered at a time; the previous top stays on the
     * stack but receives no input until it becomes the top again.
     */
    public void add(State state) {
        if (length() > 0) {
            State top = peek();
            inputMultiplexer.removeProcessor(top.getInputProcessor());
        }
        
        states.push(state);
        
        addInputProcessor(state.getInputProcessor());
    }
    
    public State peek() {
        return states.peek();
    }
    
    /**
     * On an empty stack, Stack.pop throws EmptyStackException; RaceRush calls this only when more
     * than one state is left.
     */
    public void discard() {
        State top = states.pop();
        inputMultiplexer.removeProcessor(top.getInputProcessor());
        top.dispose();
        
        if (length() > 0) {
            State state = peek();
            addInputProcessor(state.getInputProcessor());
            
            state.resume();
        }
    }
    
    public int length() {
        return states.size();
    }
    
    public void update(float dt) {
        if (!states.empty()) {
            states.peek().update(dt);
        }
    }
    
    /**
     * The batch is begun and ended here, so a state's render must draw into it without calling
     * begin or end itself.
     */
    public void render(SpriteBatch s) {
        if (!states.empty()) {
            s.begin();
            states.peek().render(s);
            s.end();
        }
    }
    
    public void showAd() {
        adHandler.displayAd(true);
    }
    
    public void hideAd() {
        adHandler.displayAd(false);
    }

    @Override
    public void addScore() {
        score++;
    }

    @Override
    public void resetScore() {
        score = 0;
    }

    public int getScore() {
        return score;
    }

    /**
     * This uses object equality and does nothing if the state is not present.
     */
    public void remove(State state) {
        states.remove(state);
    }
}
