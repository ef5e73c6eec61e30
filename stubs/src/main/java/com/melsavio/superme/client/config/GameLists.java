/*
 * Stand-in for the game-overlay engine's game lists (part of the engine, not rebuilt): the games
 * that get a warning before they are started with key mapping, as the key mapper's code names them.
 */
package com.melsavio.superme.client.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GameLists {

    public static final Set<String> WARNING_PACKAGES =
            Collections.unmodifiableSet(new HashSet<>(Collections.singletonList("com.tencent.tmgp.pubgmhd")));
}
