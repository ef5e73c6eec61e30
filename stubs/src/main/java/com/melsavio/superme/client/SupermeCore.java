/*
 * Stand-in for the game-overlay engine's core (the engine, not rebuilt). No engine runs here:
 * stopping it does nothing and it never reports itself running.
 */
package com.melsavio.superme.client;

public class SupermeCore {

    private static final SupermeCore INSTANCE = new SupermeCore();

    public static SupermeCore a() {
        return INSTANCE;
    }

    /** Stops the engine's virtual environment. */
    public void z() {
    }

    /** Whether the engine's service process is running. */
    public boolean p() {
        return false;
    }
}
