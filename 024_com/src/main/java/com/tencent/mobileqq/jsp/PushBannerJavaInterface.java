/*
 * Dispatches named commands from a web page to command objects, after checking that the hosting
 * WebView's current URL matches an https pattern. The activity, WebView and app interface are held
 * through weak references, so the bridge does not keep them alive. Negative return codes tell the
 * page why a call was refused. loadJs runs a named page function with one escaped string argument,
 * and createMsg shapes the JSON envelope for callback and event messages.
 */
package com.tencent.mobileqq.jsp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.JavaScriptInterface;
import com.tencent.util.WeakReferenceHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientInfoCommand;
import unnamed.CreateGroupCommand;
import unnamed.EmotionStoreCommand;
import unnamed.NearGroupCommand;
import unnamed.JsCommand;
import unnamed.ReloadPageCommand;

public class PushBannerJavaInterface
        implements Handler.Callback, JavaScriptInterface {
    private static final String CMD_CONTACT_QUAN = "Contact.Quan";
    private static final String CMD_GROUP_CREATE = "Group.Create";
    private static final String CMD_GROUP_NEAR = "Group.Near";
    private static final String CMD_IM_CLIENT_INFO = "IM.ClientInfo";
    private static final String CMD_SERVICE_EMOTION_STORE = "Service.EmotionStore";
    private static final String CMD_WINDOW_RELOAD_PAGE = "Window.ReloadPage";
    public static final String JS_NAME = "external";
    /**
     * Any of these weak references may return null once its target is collected, so each get()
     * result can be null.
     */
    public WeakReference<Activity> activityRef;
    public WeakReference<AppInterface> appInterfaceRef;
    private WeakReferenceHandler weakHandler;
    public WeakReference<WebView> webViewRef;

    public PushBannerJavaInterface(Activity activity, WebView webView, AppInterface appInterface) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.appInterfaceRef = new WeakReference<>(appInterface);
        this.weakHandler = new WeakReferenceHandler(this);
    }

    /**
     * Returns -9526 for a null cmd, -9527 when the page URL is null or fails the pattern, and
     * -9528 if reading the URL throws. Otherwise it returns -1 from invokeCommand, whether or not
     * cmd named a known command.
     */
    public int callClientAPI(String cmd, String params, String callback) {
        if (cmd == null) {
            return -9526;
        }
        WebView webView = this.webViewRef.get();
        if (webView != null) {
            try {
                // Only pages served from the trusted domain may call into the client
                String url = webView.getUrl();
                // matches() tests the whole string, so the URL needs the https scheme, a host
                // ending in the pattern's suffix including its leading dot, and a slash after the
                // host.
                if ((url == null) || (!url.matches("^https://[^/]*\\.portal\\.example/.*"))) {
                    return -9527;
                }
            } catch (Exception e) {
                return -9528;
            }
        }
        // An unknown command leaves this null, as does Contact.Quan, and invokeCommand then runs
        // nothing.
        Object command = null;
        if (cmd.equals("Window.ReloadPage")) {
            command = new ReloadPageCommand(this, cmd, params, callback);
        } else {
            if (cmd.equals("Contact.Quan")) {
                command = null;
            } else {
                if (cmd.equals("IM.ClientInfo")) {
                    command = new ClientInfoCommand(this, cmd, params, callback);
                } else {
                    if (cmd.equals("Group.Create")) {
                        command = new CreateGroupCommand(this, cmd, params, callback);
                    } else {
                        if (cmd.equals("Group.Near")) {
                            command = new NearGroupCommand(this, cmd, params, callback);
                        } else {
                            if (cmd.equals("Service.EmotionStore")) {
                                command = new EmotionStoreCommand(this, cmd, params, callback);
                            }
                        }
                    }
                }
            }
        }
        return invokeCommand((JsCommand) command);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Reports every message as handled without acting on it.
        return true;
    }

    private void loadJs(String funcName, String data) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, it's becomes it\'s and the page runs cb('it\'s'). A
        // null data is concatenated as the text null.
        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        String js = "javascript:" + funcName + "('" + escaped + "')";
        try {
            // If the WebView has been collected, get() returns null. The resulting exception is
            // swallowed, so the script is silently not run.
            this.webViewRef.get().loadUrl(js);
        } catch (Exception e) {
        }
    }

    /**
     * Calls execute on the caller's thread and returns -1 in every case.
     */
    private int invokeCommand(JsCommand command) {
        if (command != null) {
            command.execute();
        }
        return -1;
    }

    /**
     * Passes result to the page function named by the command's callback.
     */
    private void sendResult(JsCommand command, String result) {
        loadJs(command.getCallback(), result);
    }

    /**
     * Builds {type, cmd, result:{ec, data}}, with type set to callback when isCallback is true and
     * to event otherwise. JSONObject.put with a null value removes the key, so a null data leaves
     * result without a data entry.
     */
    private static String createMsg(boolean isCallback, String cmd, int errorCode, JSONObject data)
            throws JSONException {
        JSONObject result = new JSONObject();
        result.put("ec", errorCode);
        result.put("data", data);
        JSONObject message = new JSONObject();
        if (isCallback) {
            message.put("type", "callback");
        } else {
            message.put("type", "event");
        }
        message.put("cmd", cmd);
        message.put("result", result);
        return message.toString();
    }
}
