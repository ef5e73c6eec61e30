/*
 * Stand-in for the game-overlay engine's environment (the engine, not rebuilt). No engine runs
 * here, so it asks for no prompt of its own and the system overlay permission applies.
 */
package com.melsavio.superme.core.env;

public class OverlayEnv {

    private static final OverlayEnv INSTANCE = new OverlayEnv();

    public static OverlayEnv getInstance() {
        return INSTANCE;
    }

    public boolean requiresOverlayPrompt() {
        return false;
    }
}
