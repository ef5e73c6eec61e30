/*
 * Drives the white-face animation script, type 2, by running JavaScript strings through the base
 * class. initWhiteFaceParam sends view size and session details once. buildActionParams turns a
 * list of action ids into the action-name and play-area arrays the script expects, adding pre and
 * post steps from the local action data. onHandleGameEvent reacts to three commands from the
 * script. Finishing starts the manager's target action. Getting ready to play clears manager state
 * and single-action sprites. The panel command posts a panel runnable.
 */
package com.tencent.mobileqq.apollo.script;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.apollo.ApolloManager;
import com.tencent.mobileqq.apollo.ApolloSurfaceView;
import com.tencent.mobileqq.apollo.task.ApolloActionHelper;
import com.tencent.mobileqq.apollo.task.ApolloActionManager;
import com.tencent.mobileqq.apollo.task.ApolloActionTask;
import com.tencent.mobileqq.apollo.utils.ApolloDaoManager;
import com.tencent.mobileqq.apollo.utils.ApolloUtil;
import com.tencent.mobileqq.apollo.view.ApolloGame;
import com.tencent.mobileqq.apollo.view.ChatApolloViewListener;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.app.utils.ApolloContentUpdateHandler;
import com.tencent.mobileqq.data.ApolloActionData;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ShowPanelRunnable;
import unnamed.ActionStep;

public class ApolloWhiteFaceScript extends ApolloAioScript {
    public ApolloWhiteFaceScript(String str, QQAppInterface qQAppInterface) {
        super(2, str, qQAppInterface);
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void clearSprites() {
        if (QLog.isColorLevel()) {
            QLog.d("ApolloWhiteFaceScript", 2, "[clearSprites]");
        }
        // Runs only while ready, so an unprepared script never receives the dispose call.
        if (isReady()) {
            runScript("if(disposeWhiteFace){disposeWhiteFace();}");
        }
    }

    /**
     * Sends two calls in order: init with the size as floats, and then a JSON object handed to
     * mGlobalParam.addMoreInitials. Any exception is printed and logged rather than thrown.
     */
    public void initWhiteFaceParam(int width, int height, int type, String str) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("try{if(init){init(");
            // Multiplying by 1.0f makes the number print as a float, for example 720 becomes
            // 720.0.
            sb.append(width * 1.0f);
            sb.append(",");
            sb.append(height * 1.0f);
            sb.append(",");
            sb.append(1.0f);
            sb.append(",");
            sb.append(ApolloActionManager.getInstance().apolloVersion);
            sb.append(",'");
            sb.append("7.2.0");
            sb.append("');}}catch(error){}");
            runScript(sb.toString());
            JSONObject jSONObject = new JSONObject();
            // The uin key is left out when the manager has no app reference.
            if (ApolloActionManager.getInstance().qqApp != null) {
                jSONObject.put("uin", ApolloActionManager.getInstance().qqApp.getCurrentAccountUin());
            }
            jSONObject.put("platform", "android");
            jSONObject.put("aioType", ApolloGame.toAioType(type));
            jSONObject.put("friendUin", str);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("if(mGlobalParam && mGlobalParam.addMoreInitials){mGlobalParam.addMoreInitials('");
            // The JSON text is placed inside a single-quoted literal, so the script receives it as
            // a string to parse.
            sb2.append(jSONObject.toString());
            sb2.append("')}");
            runScript(sb2.toString());
        } catch (Exception e) {
            e.printStackTrace();
            QLog.e("ApolloWhiteFaceScript", 1, "[makeBasicParam4WhiteFace], errInfo->", e);
        }
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void onHandleGameEvent(String str, String str2) {
        BaseChatPie baseChatPie;
        if ("cs.finish_group_whiteface.local".equals(str) || "cs.ready_play_whiteface.local".equals(str) || "cs.show_apollo_panel.local".equals(str)) {
            if (QLog.isColorLevel()) {
                QLog.d("ApolloWhiteFaceScript", 2, "[onHandleGameEvent], cmd:", str, ",reqData:", str2);
            }
            ApolloActionManager apolloActionManager = ApolloActionManager.getInstance();
            if ("cs.finish_group_whiteface.local".equals(str)) {
                // Without a listener reference nothing happens. With one, ready is cleared even
                // when the listener or chat pie has been released and no action is started.
                if (apolloActionManager.listenerRef != null) {
                    ChatApolloViewListener chatApolloViewListener = (ChatApolloViewListener) apolloActionManager.listenerRef.get();
                    if (chatApolloViewListener != null && chatApolloViewListener.chatPieRef != null && (baseChatPie = (BaseChatPie) chatApolloViewListener.chatPieRef.get()) != null) {
                        apolloActionManager.startAction(apolloActionManager.targetId, false, baseChatPie.getRealUin());
                    }
                    setReady(false);
                    return;
                }
                return;
            }
            // Close to the single-action handleReadyPlay, but it clears all manager state instead
            // of updating a status or running the next task. It takes the uin from the JSON
            // request and clears the single-action script's sprites rather than the white-face
            // ones. Exceptions are swallowed.
            if ("cs.ready_play_whiteface.local".equals(str)) {
                try {
                    ApolloSurfaceView view = getView();
                    if (view != null) {
                        String optString = new JSONObject(str2).optString("uin");
                        if (QLog.isColorLevel()) {
                            QLog.d("ApolloWhiteFaceScript", 2, "uin:" + optString);
                        }
                        if (!TextUtils.isEmpty(optString)) {
                            apolloActionManager.curUin = optString;
                            apolloActionManager.uinFlag = "0";
                        }
                        view.getWorker().reset();
                        ApolloActionTask currentTask = apolloActionManager.getCurrentTask();
                        if (currentTask != null && currentTask.info != null) {
                            // Marked so the interrupted task's animation is not restored.
                            currentTask.info.needRestore = false;
                        }
                        apolloActionManager.clearAll();
                        setReady(true);
                        runScript("dispose();");
                        ApolloSingleActScript singleActScript = ApolloScriptUtil.getSingleActScript(getApp());
                        if (singleActScript != null) {
                            singleActScript.clearSprites();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            if ("cs.show_apollo_panel.local".equals(str) && apolloActionManager.listenerRef != null) {
                // The listener is read now and may be null by the time the runnable uses it.
                ThreadManager.getDefaultHandler().post(new ShowPanelRunnable(this, (ChatApolloViewListener) apolloActionManager.listenerRef.get()));
            }
        }
    }

    @Override // com.tencent.mobileqq.apollo.script.ApolloAioScript
    public void onDressChanged(long l, QQAppInterface qQAppInterface, String str, String str2, String str3, int i, int[] dressIds, int i2) {
        // Does nothing while the script is disabled. The uin is inserted raw between quotes, and
        // the ids are passed as an array literal.
        if (isEnabled()) {
            String buildIntArray = ApolloScriptRscBuilder.buildIntArray(dressIds);
            StringBuilder sb = new StringBuilder();
            sb.append("try{if(onDressChanged){ onDressChanged('");
            sb.append(str);
            sb.append("',");
            sb.append(buildIntArray);
            sb.append(");}}catch(e){}");
            if (QLog.isColorLevel()) {
                QLog.d("ApolloWhiteFaceScript", 2, "dressStr:", buildIntArray);
            }
            runScript(sb.toString());
        }
    }

    /**
     * Returns null for null or empty input, a null app, or when no step is available locally.
     * Otherwise it returns two strings: a quoted list of action names and a matching list of play
     * areas. For ids [5,5,7], where 5 has both pre and post actions and 7 has neither, the steps
     * are 5 pre, 5 main, 5 main, 5 post, 7 main.
     */
    public Object[] buildActionParams(ArrayList arrayList, QQAppInterface qQAppInterface) {
        boolean hasValid;
        int area;
        if (arrayList != null && arrayList.size() != 0 && qQAppInterface != null) {
            ApolloDaoManager apolloDaoManager = (ApolloDaoManager) qQAppInterface.getManager(154);
            ArrayList arrayList2 = new ArrayList();
            boolean hasMissing = false;
            int index = 0;
            // lastId of -1 means no previous action whose post step could be added.
            int lastId = -1;
            // expand each action into optional pre step, main step and optional post step
            while (index < arrayList.size()) {
                int intValue = ((Integer) arrayList.get(index)).intValue();
                if (-1 != lastId) {
                    ApolloActionData apolloActionData = apolloDaoManager.getApolloActionData(lastId);
                    // A repeated id suppresses the post step between copies. The previous post
                    // step is added before checking whether the current id exists.
                    if (apolloActionData != null && apolloActionData.isHasPostAction() && lastId != intValue) {
                        arrayList2.add(new ActionStep(lastId, 2));
                    }
                }
                ApolloActionData apolloActionData2 = apolloDaoManager.getApolloActionData(intValue);
                // An unknown id resets lastId, so no post step follows it, and it marks the
                // content for an update request.
                if (apolloActionData2 == null) {
                    lastId = -1;
                    index++;
                    hasMissing = true;
                    QLog.i("ApolloWhiteFaceScript", 1, "[insertPrePost], action NOT exist locally, id:" + intValue);
                } else {
                    if (intValue != lastId && apolloActionData2.isHasPreAction()) {
                        arrayList2.add(new ActionStep(intValue, 0));
                    }
                    arrayList2.add(new ActionStep(intValue, 1));
                    index++;
                    lastId = intValue;
                }
            }
            // Closes the sequence with the post step of the final known action.
            if (-1 != lastId) {
                ApolloActionData apolloActionData3 = apolloDaoManager.getApolloActionData(lastId);
                if (apolloActionData3 != null && apolloActionData3.isHasPostAction()) {
                    arrayList2.add(new ActionStep(lastId, 2));
                }
            }
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            sb.append("[");
            sb2.append("[");
            ApolloManager apolloManager = (ApolloManager) qQAppInterface.getManager(152);
            int validSize = 0;
            for (int j = 0; j < arrayList2.size(); j++) {
                ActionStep actionStep = (ActionStep) arrayList2.get(j);
                String[] buildActionIds = ApolloActionHelper.buildActionIds(actionStep.actionId, actionStep.stepType, true, true);
                ApolloActionData apolloActionData4 = apolloDaoManager.getApolloActionData(actionStep.actionId);
                if (apolloActionData4 != null) {
                    // Steps not available locally are cached under a per-action key and left out
                    // of both arrays.
                    if (!ApolloUtil.isActionAvailable(actionStep.actionId, actionStep.stepType, 0, true)) {
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.add(apolloActionData4);
                        apolloManager.cacheActionList(arrayList3, "apollo_key_whiteface_" + apolloActionData4.actionId);
                    } else {
                        // The first entry opens its quote, and later entries close the previous
                        // quote before opening the next. Two steps named x and y therefore give
                        // ['x','y'].
                        if (validSize == 0) {
                            sb.append("'");
                        } else {
                            sb.append("','");
                        }
                        sb.append(buildActionIds[0]);
                        int playArea = apolloActionData4.playArea;
                        // A play area of 0 is sent as 1. For example, areas 0 and 3 give [1,3].
                        if (playArea == 0) {
                            area = 1;
                        } else {
                            area = playArea;
                        }
                        if (validSize != 0) {
                            sb2.append(",");
                        }
                        sb2.append(area);
                        validSize++;
                    }
                } else {
                    QLog.w("ApolloWhiteFaceScript", 1, "fail to find action, actionId:" + actionStep.actionId);
                }
            }
            sb.append("']");
            sb2.append("]");
            // The update request is sent even when the method then returns null.
            if (hasMissing) {
                ApolloContentUpdateHandler.requestUpdate(qQAppInterface, 2);
            }
            if (QLog.isColorLevel()) {
                QLog.d("ApolloWhiteFaceScript", 2, "validSize:" + validSize);
            }
            if (validSize <= 0) {
                hasValid = false;
            } else {
                hasValid = true;
            }
            if (!hasValid) {
                return null;
            }
            return new Object[]{sb.toString(), sb2.toString()};
        }
        return null;
    }
}
