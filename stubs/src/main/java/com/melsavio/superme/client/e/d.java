/* Stand-in for the game-overlay engine's service shutdown (the engine, not rebuilt): no engine process runs here. */
package com.melsavio.superme.client.e;

public class d {

    public static void b() {
    }
}
