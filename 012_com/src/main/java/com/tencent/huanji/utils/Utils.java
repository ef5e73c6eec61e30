/*
 * Holds app-wide flags and a shared SoundPool, triggers vibration, and turns a URI's query string
 * into a key/value map. loadSound must run before playSound, which does nothing while the pool is
 * null.
 */
package com.tencent.huanji.utils;

import com.tencent.huanji.R;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class Utils {
    public static boolean soundEnabled = false;
    /** Set when a backup starts. */
    public static boolean isBackingUp = false;
    private static SoundPool soundPool;

    /**
     * A repeat index of -1 plays the pattern once. A null context skips vibration.
     */
    public static void vibrate2(Context context, long[] pattern) {
        if (context != null) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(pattern, -1);
        }
    }

    public static void loadSound(Context context) {
        // Each call builds a new pool, and playSound uses whichever pool was created last.
        soundPool = new SoundPool(10, 1, 5);
        soundPool.load(context, R.raw.huanji_finish_sound, 1);
    }

    public static void playSound() {
        if (soundPool != null) {
            // Plays sample ID 1 at full left and right volume, with priority 0, no looping and
            // normal rate.
            soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Returns the text between the first and second '?', or null when there is none. For example,
     * "a?b=1" gives "b=1", while "a?" gives null because split drops the trailing empty piece.
     */
    private static String extractQuery(String uri) {
        String uri2 = uri.trim();
        String[] urifath = uri2.split("[?]");
        if (uri2.length() <= 1 || urifath.length <= 1 || urifath[1] == null) {
            return null;
        }
        return urifath[1];
    }

    /**
     * Never returns null, and a null URI gives an empty map. For example, "x?a=1&b" gives {a=1,
     * b=""}, and "a=1=2" keeps only "1". A repeated key keeps its last value. Keys with no value
     * are stored without decoding.
     */
    public static HashMap<String, String> parseQueryParams(String uri) {
        HashMap<String, String> params = new HashMap<>();
        if (uri != null) {
            String query = extractQuery(uri);
            if (query != null) {
                String[] urlfath = query.split("[&]");
                for (String string : urlfath) {
                    String[] paramlst = string.split("[=]");
                    if (paramlst.length > 1) {
                        try {
                            params.put(URLDecoder.decode(paramlst[0]), URLDecoder.decode(paramlst[1]));
                        } catch (IllegalArgumentException e) {
                            // A parameter with a malformed escape is skipped.
                        }
                    } else if (!TextUtils.isEmpty(paramlst[0])) {
                        params.put(paramlst[0], "");
                    }
                }
            }
        }
        return params;
    }
}
