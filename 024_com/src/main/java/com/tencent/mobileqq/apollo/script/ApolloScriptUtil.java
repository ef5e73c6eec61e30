/*
 * Static helpers connect queued action tasks to the two chat scripts. The white-face and
 * single-action scripts are fetched from the script manager by their type numbers. dispatchAction
 * routes a task to the one-to-one or the group player according to its chat type. playActionById
 * looks a task up in the shared executor, marks its status and hands it to dispatchAction.
 * mapScriptType turns a task status into the number that is passed into the script calls.
 */
package com.tencent.mobileqq.apollo.script;

import com.tencent.mobileqq.apollo.task.ApolloActionManager;
import com.tencent.mobileqq.apollo.task.ApolloActionTask;
import com.tencent.mobileqq.apollo.task.ApolloTaskExecutor;
import com.tencent.mobileqq.app.QQAppInterface;

public class ApolloScriptUtil {
    public static ApolloWhiteFaceScript getWhiteFaceScript(QQAppInterface qQAppInterface) {
        ApolloWhiteFaceScript whiteFaceScript = null;
        if (qQAppInterface == null) {
            return null;
        }
        // Script type 2 matches the number the white-face constructor gives its superclass. The
        // cast throws if the manager returns another class for it.
        ApolloAioScript script = ((ApolloScriptManager) qQAppInterface.getManager(238)).getScript(2);
        if (script != null) {
            whiteFaceScript = (ApolloWhiteFaceScript) script;
        }
        return whiteFaceScript;
    }

    public static ApolloSingleActScript getSingleActScript(QQAppInterface qQAppInterface) {
        ApolloSingleActScript singleActScript = null;
        if (qQAppInterface == null) {
            return null;
        }
        ApolloAioScript script = ((ApolloScriptManager) qQAppInterface.getManager(238)).getScript(3);
        if (script != null) {
            singleActScript = (ApolloSingleActScript) script;
        }
        return singleActScript;
    }

    public static void dispatchAction(QQAppInterface qQAppInterface, ApolloActionTask apolloActionTask) {
        ApolloSingleActScript singleActScript;
        if (apolloActionTask != null && apolloActionTask.info != null && (singleActScript = getSingleActScript(qQAppInterface)) != null) {
            // Type 0 goes to the one-to-one player, and types 1 and 3000 go to the group player.
            // Any other type is dropped silently, as is a null task, a null info or a missing
            // script.
            if (apolloActionTask.info.type == 0) {
                singleActScript.playC2CAction(apolloActionTask);
            } else if (apolloActionTask.info.type == 1 || apolloActionTask.info.type == 3000) {
                singleActScript.playGroupAction(apolloActionTask);
            }
        }
    }

    public static boolean playActionById(QQAppInterface qQAppInterface, long j) {
        ApolloActionTask task;
        if (qQAppInterface == null) {
            return false;
        }
        ApolloTaskExecutor apolloTaskExecutor = ApolloActionManager.getInstance().executor;
        if (apolloTaskExecutor == null || (task = apolloTaskExecutor.getTask(j)) == null || !task.isValid()) {
            return false;
        }
        // Status is set to 2 before dispatch, so the scripts receive mapScriptType(2), which is 1.
        task.info.status = 2;
        dispatchAction(qQAppInterface, task);
        return true;
    }

    /**
     * Maps 0 to 2, 1 to 3 and 2 to 1, and every other value to -1. For example, the status 2 set
     * by playActionById becomes 1.
     */
    public static int mapScriptType(int status) {
        if (status != 0) {
            if (status != 1) {
                return status != 2 ? -1 : 1;
            }
            return 3;
        }
        return 2;
    }
}
