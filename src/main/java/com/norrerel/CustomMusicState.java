package com.norrerel;

/**
 * État global des musiques custom.
 */
public class CustomMusicState {
    /**
     * Volatile, so a write on one thread is seen by other threads.
     */
    public static volatile int suppressTicks = 0;
}
