/*
 * Drives a script-side single-action animation for chats by turning Java action tasks into
 * JavaScript source passed to runScript, and by reacting to status events the script reports back.
 * A play request from playC2CAction or playGroupAction first goes through handleReadyPlay, which
 * resets the surface worker, marks the manager's current task, disposes the script scene and
 * advances the shared ApolloActionManager executor; only then is the play call emitted. Status
 * events arrive through onHandleGameEvent as JSON and handleGameStatus dispatches them to role
 * bookkeeping, restoreAnimation or handleStatusChange. The inherited ready flag gates both play
 * methods and clearSprites; handleReadyPlay sets it and handleStatusChange clears it.
 */
package com.tencent.mobileqq.apollo.script;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.apollo.ApolloSurfaceView;
import com.tencent.mobileqq.apollo.task.ApolloActionHelper;
import com.tencent.mobileqq.apollo.task.ApolloActionManager;
import com.tencent.mobileqq.apollo.task.ApolloActionTask;
import com.tencent.mobileqq.apollo.task.ApolloTaskExecutor;
import com.tencent.mobileqq.apollo.view.ChatApolloViewListener;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import org.json.JSONObject;

public class ApolloSingleActScript extends ApolloAioScript {
    public ApolloSingleActScript(String str, QQAppInterface qQAppInterface) {
        super(3, str, qQAppInterface);
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void initSingleAction() {
        // The if test skips the call when singleActionInit is a falsy value in the script; the
        // play, callback and clear calls below use the same pattern.
        runScript("if(singleActionInit){singleActionInit();}");
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void onDressChanged(long l, QQAppInterface qQAppInterface, String str, String str2, String str3, int i, int[] dressIds, int i2) {
    }

    /**
     * Returns silently on a null task or info, and logs and returns when the script is not ready.
     * info.isMe picks the role, the uin (senderUin for me, friendUin for friend) and the slot in
     * the manager's two-element positions array: with positions {a, b}, isMe true uses a and
     * senderUin, false uses b and friendUin. Nothing plays unless positions has exactly two
     * entries and getActionStrings returns at least two strings.
     */
    public void playC2CAction(ApolloActionTask apolloActionTask) {
        String[] actionStrings;
        if (QLog.isColorLevel()) {
            QLog.d("ApolloSingleActScript", 2, "[playC2CSingleAction]");
        }
        if (apolloActionTask != null && apolloActionTask.info != null) {
            if (!isReady()) {
                QLog.d("ApolloSingleActScript", 2, "script NOT ready.");
                return;
            }
            String str = apolloActionTask.info.isMe ? "me" : "friend";
            int[] iArr = ApolloActionManager.getInstance().positions;
            if (iArr != null && iArr.length == 2 && (actionStrings = ApolloActionHelper.getActionStrings(1, apolloActionTask.info.actionDescOrId, apolloActionTask.info.isMe ? iArr[0] : iArr[1], true)) != null && actionStrings.length >= 2) {
                int position = apolloActionTask.info.isMe ? iArr[0] : iArr[1];
                // The flag is set before handleReadyPlay, which sets it again and advances the
                // executor before this play script runs.
                setReady(true);
                String str2 = apolloActionTask.info.isMe ? apolloActionTask.info.senderUin : apolloActionTask.info.friendUin;
                handleReadyPlay(str2);
                int mapScriptType = ApolloScriptUtil.mapScriptType(apolloActionTask.info.status);
                String str3 = "";
                String str4 = "";
                // With noText set, both the caption and its resource string stay empty, so the
                // script receives '' for each.
                if (!apolloActionTask.info.noText) {
                    str4 = apolloActionTask.info.text;
                    str3 = ApolloScriptRscBuilder.buildRsc(str2, str4, position);
                }
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("if(playC2CSingleAction){playC2CSingleAction('");
                    sb.append(str2);
                    sb.append("',");
                    // The role is appended without quotes, so the script receives the identifier
                    // me or friend rather than a string.
                    sb.append(str);
                    sb.append(",");
                    sb.append(apolloActionTask.info.msgId);
                    sb.append(",");
                    sb.append(mapScriptType);
                    sb.append(",'");
                    // The caption sits inside single quotes, so it is escaped to keep a quote or
                    // line break in the text from ending the literal.
                    sb.append(escapeJsString(str4));
                    sb.append("','");
                    sb.append(actionStrings[0]);
                    sb.append("','");
                    sb.append(str3);
                    sb.append("');}");
                    runScript(sb.toString());
                } catch (Throwable t) {
                    QLog.e("ApolloSingleActScript", 1, "[playC2CSingleAction], errInfo->", t);
                }
            }
        }
    }

    /**
     * getActionInfo must return an Integer followed by an int[]; the integer serves as the
     * position for the action name, the action strings and the resource string, and the array is
     * turned into text by buildIntArray. Returns silently when that info is missing or has the
     * wrong length, the app is null, or fewer than two action strings come back.
     */
    public void playGroupAction(ApolloActionTask apolloActionTask) {
        if (QLog.isColorLevel()) {
            QLog.d("ApolloSingleActScript", 2, "[playGroupSingleAction]");
        }
        if (!isReady()) {
            QLog.d("ApolloSingleActScript", 2, "script NOT ready.");
            return;
        }
        Object[] actionInfo = ApolloActionHelper.getActionInfo(apolloActionTask.info.senderUin, getApp());
        if (actionInfo != null && actionInfo.length == 2) {
            QQAppInterface app = getApp();
            if (app == null) {
                return;
            }
            int intValue = ((Integer) actionInfo[0]).intValue();
            String buildIntArray = ApolloScriptRscBuilder.buildIntArray((int[]) actionInfo[1]);
            String actionName = ApolloActionHelper.getActionName(0, intValue);
            String[] actionStrings = ApolloActionHelper.getActionStrings(1, apolloActionTask.info.actionDescOrId, intValue, true);
            if (actionStrings == null || actionStrings.length < 2) {
                return;
            }
            String str = apolloActionTask.info.senderUin;
            String displayName = ApolloActionTask.getDisplayName(app, apolloActionTask.info.type, str);
            // When the sender is the logged-in account, a fixed literal replaces the looked-up
            // display name.
            if (!TextUtils.isEmpty(str) && str.equals(app.getCurrentAccountUin())) {
                displayName = "\u6211";
            }
            String buildRscWithUin = ApolloScriptRscBuilder.buildRscWithUin(str, intValue);
            int mapScriptType = ApolloScriptUtil.mapScriptType(apolloActionTask.info.status);
            String str2 = "";
            String str3 = "";
            if (!apolloActionTask.info.noText) {
                str2 = apolloActionTask.info.text;
                str3 = ApolloScriptRscBuilder.buildRsc(str, str2, intValue);
            }
            // Unlike playC2CAction, the ready flag is not set here beforehand; handleReadyPlay
            // sets it.
            handleReadyPlay(str);
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("if(playGroupSingleAction){playGroupSingleAction('");
                sb.append(str);
                sb.append("','");
                sb.append(escapeJsString(displayName));
                sb.append("',");
                sb.append(apolloActionTask.info.msgId);
                sb.append(",");
                sb.append(mapScriptType);
                sb.append(",'");
                sb.append(escapeJsString(str2));
                sb.append("','");
                sb.append(actionName);
                sb.append("',");
                // Appended without quotes, so the builder's text is inserted as a script
                // expression.
                sb.append(buildIntArray);
                sb.append(",'");
                sb.append(actionStrings[0]);
                sb.append("','");
                sb.append(buildRscWithUin);
                sb.append("','");
                sb.append(str3);
                sb.append("');}");
                runScript(sb.toString());
            } catch (Throwable t) {
                QLog.e("ApolloSingleActScript", 1, "[playC2CSingleAction], errInfo->", t);
            }
        }
    }

    /**
     * Escapes text for a single- or double-quoted script literal: backslash, single and double
     * quotes get a leading backslash, e.g. a'b becomes a\'b; control characters, U+2028, U+2029, <
     * and > become four-digit unicode escapes.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            // A null result, once passed to StringBuilder.append, writes the four characters null
            // into the script.
            return null;
        }
        // Each escaped character adds one or five output characters, so the 16 spare chars cover a
        // few escapes before the builder grows.
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The argument is inserted unquoted and unescaped, so it must already be valid script source
     * such as a JSON object; null or empty input runs nothing.
     */
    public void callSaInitCallback(String str) {
        if (!TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder();
            sb.append("if(saInitCallback){saInitCallback(");
            sb.append(str);
            sb.append(");}");
            runScript(sb.toString());
        }
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void clearSprites() {
        if (QLog.isColorLevel()) {
            QLog.d("ApolloSingleActScript", 2, "[clearSprites]");
        }
        // After handleStatusChange clears the flag, this does nothing until something sets the
        // flag again.
        if (isReady()) {
            runScript("if(clearSprite){clearSprite();}");
        }
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void onHandleGameEvent(String str, String str2) {
        // Every other command is ignored; the inner equals test repeats this one, so only a null
        // view stops handling.
        if ("cs.single_action_status_changed.local".equals(str)) {
            if (QLog.isColorLevel()) {
                QLog.d("ApolloSingleActScript", 2, "[onHandleGameEvent], cmd:", str, ",reqData:", str2);
            }
            if (getView() != null && "cs.single_action_status_changed.local".equals(str)) {
                handleGameStatus(str2);
            }
        }
    }

    /**
     * Prepares the scene for a new action; it only acts when a view exists and catches any
     * exception, so a calling play method goes on to emit its script even if this step fails.
     */
    public void handleReadyPlay(String str) {
        try {
            ApolloSurfaceView view = getView();
            if (view != null) {
                ApolloActionManager apolloActionManager = ApolloActionManager.getInstance();
                if (QLog.isColorLevel()) {
                    QLog.d("ApolloSingleActScript", 2, "uin:" + str);
                }
                // An empty uin leaves the manager's previous curUin and uinFlag in place.
                if (!TextUtils.isEmpty(str)) {
                    apolloActionManager.curUin = str;
                    apolloActionManager.uinFlag = "0";
                }
                view.getWorker().reset();
                ApolloActionTask currentTask = apolloActionManager.getCurrentTask();
                if (currentTask != null && currentTask.info != null) {
                    // The interrupted current task is marked not to restore and given status 4 for
                    // the me role before the scene is disposed.
                    currentTask.info.needRestore = false;
                    apolloActionManager.updateStatus(currentTask.info.msgId, 4, "me");
                }
                setReady(true);
                // Called without a guard, unlike the wrapped entry points.
                runScript("dispose();");
                ApolloWhiteFaceScript whiteFaceScript = ApolloScriptUtil.getWhiteFaceScript(getApp());
                if (whiteFaceScript != null) {
                    whiteFaceScript.clearSprites();
                }
                ApolloTaskExecutor apolloTaskExecutor = apolloActionManager.executor;
                if (apolloTaskExecutor != null) {
                    // Advances the shared task queue.
                    apolloTaskExecutor.executeNext();
                }
            }
        } catch (Exception e) {
            QLog.e("ApolloSingleActScript", 1, "[handleReadyPlay], errInfo->", e);
        }
    }

    /**
     * Missing keys read as 0 for the ints and an empty string for roleName. Example:
     * {"msgSign":5,"status":1,"roleName":"me"} records role me for sign 5 and, since 5 is below
     * 1000000, sets view status 8 and calls updateStatus(0, 0). Status values other than 1 to 4
     * are ignored.
     */
    public void handleGameStatus(String str) {
        try {
            ApolloSurfaceView view = getView();
            if (view != null) {
                JSONObject jSONObject = new JSONObject(str);
                int msgSign = jSONObject.optInt("msgSign");
                int status = jSONObject.optInt("status");
                int aioType = jSONObject.optInt("aioType");
                String roleName = jSONObject.optString("roleName");
                switch (status) {
                    case 1:
                        ApolloActionManager.getInstance().setRoleName(msgSign, roleName);
                        if (msgSign < 1000000) {
                            view.setStatus(8);
                            ApolloActionManager.getInstance().updateStatus(0, 0);
                            return;
                        }
                        // Signs of 1000000 or more only get their role name recorded.
                        return;
                    case 2:
                        ApolloActionManager.getInstance().setStatusRole(msgSign, 0, roleName);
                        return;
                    case 3:
                        restoreAnimation(msgSign, roleName);
                        return;
                    case 4:
                        handleStatusChange(msgSign, aioType);
                        return;
                    default:
                        return;
                }
            }
        } catch (Throwable t) {
            QLog.e("ApolloSingleActScript", 1, "[onHandleGameEvent], errInfo->", t);
        }
    }

    public void handleStatusChange(int msgSign, int aioType) {
        BaseChatPie baseChatPie;
        // The flag is cleared on every path, so play calls are refused until handleReadyPlay or
        // playC2CAction sets it again.
        setReady(false);
        ApolloActionManager apolloActionManager = ApolloActionManager.getInstance();
        // For any aioType but 1, the manager's target action starts only when a listener reference
        // exists, nothing is playing, the executor is null or empty, and both the listener and its
        // chat pie are still reachable.
        if (aioType != 1) {
            if (apolloActionManager.listenerRef != null && (playInfo == null || !playInfo.isPlaying())) {
                ApolloTaskExecutor apolloTaskExecutor = apolloActionManager.executor;
                if (apolloTaskExecutor == null || apolloTaskExecutor.size() <= 0) {
                    ChatApolloViewListener chatApolloViewListener = (ChatApolloViewListener) apolloActionManager.listenerRef.get();
                    if (chatApolloViewListener != null && chatApolloViewListener.chatPieRef != null && (baseChatPie = (BaseChatPie) chatApolloViewListener.chatPieRef.get()) != null) {
                        apolloActionManager.startAction(apolloActionManager.targetId, false, baseChatPie.getRealUin());
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // For aioType 1, only signs below 1000000 with no current task call updateStatus(1, 0).
        if (msgSign < 1000000 && apolloActionManager.getCurrentTask() == null) {
            apolloActionManager.updateStatus(1, 0);
        }
    }

    /**
     * Signs of 1000000 or more, or a null executor, leave everything unchanged.
     */
    public void restoreAnimation(int msgSign, String roleName) {
        if (msgSign >= 1000000) {
            return;
        }
        ApolloActionManager apolloActionManager = ApolloActionManager.getInstance();
        if (apolloActionManager.executor != null) {
            ApolloActionTask task = apolloActionManager.executor.getTask(msgSign);
            // With no queued task for this sign, both roles restore only when a current task
            // exists and its playState is not 1.
            if (task == null) {
                ApolloActionTask currentTask = apolloActionManager.getCurrentTask();
                if (currentTask != null && currentTask.info.playState != 1) {
                    runScript("me.restoreAnimationState();");
                    runScript("friend.restoreAnimationState();");
                    return;
                }
                return;
            }
            // A mode 1 task updates and restores both roles, clears needRestore only when the
            // script is enabled, then advances the queue.
            if (task != null && task.info.mode == 1) {
                if (isEnabled()) {
                    task.info.needRestore = false;
                }
                apolloActionManager.updateStatus(msgSign, 3, "me");
                apolloActionManager.updateStatus(msgSign, 3, "friend");
                if (task.info.playState != 1) {
                    runScript("me.restoreAnimationState();");
                    runScript("friend.restoreAnimationState();");
                }
                apolloActionManager.executor.executeNext();
                return;
            }
            // Otherwise only the named role gets status 3 and a restore; a roleName other than me
            // or friend updates the status but runs no script.
            apolloActionManager.updateStatus(msgSign, 3, roleName);
            if (task.info.playState != 1) {
                if ("me".equals(roleName)) {
                    runScript("me.restoreAnimationState();");
                } else if ("friend".equals(roleName)) {
                    runScript("friend.restoreAnimationState();");
                }
            }
        }
    }
}
