/*
 * Callbacks Race sends each listener on a rock hit: crash, then endGame.
 */
package com.ixtaria.racerush.states;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface StateEventListener {
    public void crash(Actor crashObject);
    public void endGame();
}
