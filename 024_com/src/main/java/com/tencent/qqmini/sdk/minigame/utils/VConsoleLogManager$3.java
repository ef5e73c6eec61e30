/*
 * Runnable that forwards one log message to the web view's JavaScript console. It builds a
 * javascript: URL that calls console.<method> with the message as a quoted JS string, and passes
 * it to the manager's evaluateJs.
 */
package com.tencent.qqmini.sdk.minigame.utils;

import org.json.JSONObject;

import unnamed.VConsoleLogManager;

public class VConsoleLogManager$3 implements Runnable {
    final VConsoleLogManager manager;
    final String method;
    final String message;

    public VConsoleLogManager$3(VConsoleLogManager vConsoleLogManager, String method, String message) {
        this.manager = vConsoleLogManager;
        this.method = method;
        this.message = message;
    }

    @Override
    public void run() {
        VConsoleLogManager.evaluateJs(manager, "javascript:console." + method + "(" + toJsString(message) + ")");
    }

    private static String toJsString(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters. % is escaped so the
        // javascript: URL is not percent-decoded, and U+2028/U+2029 are escaped because older
        // JavaScript ends string literals at them.
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
