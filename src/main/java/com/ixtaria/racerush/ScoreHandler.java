package com.ixtaria.racerush;

/**
 * Score counter interface: add one point or reset the count to zero.
 */
public interface ScoreHandler {
    void addScore();
    void resetScore();
}
