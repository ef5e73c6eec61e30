/*
 * Starts MainActivity from any Context as a new-account login. It adds the new_account extra,
 * clears activities above an existing MainActivity instance, and uses FLAG_ACTIVITY_NEW_TASK so
 * that a non-Activity context, such as the application context passed by LoginListener, can launch
 * it.
 */
package com.tencent.sc.activity;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static void startNewMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        //FLAG_ACTIVITY_CLEAR_TOP :如果跳转到某个activity的时候如果这个activity已经存在那么这个activity上面所 
        //有的activity都要被清除掉。
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //FLAG_ACTIVITY_NEW_TASK:他会使所打开的activity启动到一个新的Task中
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //标记是新账号登录的流程
        intent.putExtra("new_account", true);
        context.startActivity(intent);
    }

}
