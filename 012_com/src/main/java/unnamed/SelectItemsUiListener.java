/*
 * Receiver for the engine's first listener interface on the item-selection screen. Every callback
 * here only writes a log entry and changes no state. Errors, completion, received items, new
 * sessions and connections therefore have no visible effect through this class. Its only behaviour
 * is the resetTask field: a StopEngineTask2 created in the constructor that, when run, resets the
 * engine and restarts its hotspot through this listener's activity. ExitCleanupTask and
 * StartSendClickListener clear the engine's IUiListener slot, after which the engine no longer
 * delivers events to that slot.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

public class SelectItemsUiListener implements BussinessEngine$IUiListener {
    /**
     * The selection screen. StopEngineTask2 reads it through its owner reference, which is why the
     * field is package-visible.
     */
    final  SelectItemsActivity activity;
    /**
     * Public and not final, so other code can run it or replace it; it is created once per
     * listener and bound to this instance.
     */
    public Runnable resetTask;
    public SelectItemsUiListener(SelectItemsActivity a){
        activity =a;
        // The task keeps this listener and reads activity only when run; activity is already
        // assigned on the line above.
        resetTask=new StopEngineTask2(this);
    }
    @Override
    public void onWaitChanged(boolean is) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRQAd/JmrDZe55ng6ahnAa6scOJP+f3guQLgB8tysrFR2");
    }

    @Override
    public void onTransferError(String detail, String detail2) {

        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRfnviXfVL13OujOEwNhtx8ypp7Wd8PJtuzAHKEANg8UsFzUsjMCPNMf1vokYPmA6wsk5Z7MGtQB5nivA/P4xVL0=");

    }

    @Override
    public void onStateChanged(boolean running) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRWEkHHlK5Tx6wokQzJ9dlg3svYYDidD6GkDB8T7adDId");

    }

    @Override
    public void onItemResult(String dataType, boolean result) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRXRylzbdqOkmdotQjMVY097StXznOr59ueMoZV9Xp7/B0p0AhJiWwBnG+X3XdhzrDQ==");

    }

    @Override
    public void onFinished() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRZ6t6OtsNY5EO76e6+S3gHa6QHZnVnWJDC7CGq1gjpVH");

    }

    @Override
    public void onItemsReceived(ArrayList items) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRbHabrt++ocehJFxBH8wku+MkU/ccER9cj+p35E8NNoz");

    }

    @Override
    public void onMessage(String info) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRbTM8c4Ss1U0Q1vuoDWI/3/3R1BIuBujzS96X6AwMl6N");

    }

    @Override
    public void onSessionCreated(String sessionId) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                        "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRbHabrt++ocedAN4WzZJGwEF3vL2r/OK4Ua8UMU2B3Pr");


    }

    @Override
    public void onConnected() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                        "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRcYcnY/XTpA7QP+uoBAoRbNJXbhopo8ZVXaF4wMX6hwVlm6VzccGiLc=");



    }

    @Override
    public void onUserInfo(UserInfo info) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRbHabrt++ocedD4CJiTlnZwcPjyTeDEcZb40Ad/Ey9wN");

    }
}
