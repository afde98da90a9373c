/*
 * Single callback the Start actor fires to begin a race; Start and Race implement it.
 */
package com.ixtaria.racerush.states;

public interface StateStartEventListener {
    public void startGame();
}
