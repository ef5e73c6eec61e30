/*
 * Handles the engine's second listener interface for the selection screen. Only onReady does real
 * work. It builds a one-button dialog whose message says the new phone has disconnected and marks
 * it non-cancelable. It then posts a ShowDialogTask to the main handler, so the dialog is created
 * on the main thread whatever thread calls onReady. The dialog info and the show task both keep
 * this listener and read its activity field. Control therefore runs from onReady to
 * ShowDialogTask.run, and then to the button or cancel, which finishes the activity. Every other
 * callback only logs.
 */
package unnamed;

import com.tencent.huanji.R;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;

import com.tencent.huanji.AppConst.OneBtnDialogInfo;
import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.BussinessEngine$ProgressItem;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.HashMap;

//接收发送接口回调消息
public class SelectItemsUiListener2 implements BussinessEngine$IUiListener2 {
    /**
     * Shared with FinishOnClickDialogInfo and ShowDialogTask, which read it through their owner
     * reference.
     */
    final SelectItemsActivity activity;

    public SelectItemsUiListener2(SelectItemsActivity a) {
        activity=a;
    }
    @Override
    public void onReady() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYae+rqhhmNAF9NSe0rh3MsP21wPRl+dMw==");

        // Using this subclass makes both the button and cancel finish the activity.
        OneBtnDialogInfo dialogInfo = new FinishOnClickDialogInfo(this);
        dialogInfo.message= "新机已断开连接";
        // The label is read from the activity's resources here, on the calling thread, before the
        // post.
        dialogInfo.buttonText= activity.getString(R.string.enter);
        // Both flags are false so the dialog is not dismissed by an outside touch or a cancel,
        // which leaves the button as the way out.
        dialogInfo.dismissOnTouchOutside = false;
        dialogInfo.cancelable = false;
        // The task runs later on the main thread, after onReady has returned.
        HandlerUtils.getMainHandler().post(new ShowDialogTask(this,dialogInfo));
    }

    @Override
    public void onProgress(BussinessEngine$ProgressItem progress) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYZg6LS5yzschbFWY04JBISmhJz45oFFJZiENMyiBT0pSxjcLX9yG7vVfatA5FZWmg==");

    }

    @Override
    public void onItemStart(int dataType) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYZg6LS5yzscRZ0nhTgf+HUJdkffVby1bi7CGq1gjpVH");

    }

    @Override
    public void onItemComplete(int dataType) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRSBunj1FDF/pujrDKQxCuthNzvNQRxvZcw==");

    }

    @Override
    public void onItemDone(int dataType, boolean status) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRVfzDaR4o1EW0pHyLi0FxL5aM/v1QeK8g7e4lJ+mvWa9");

    }

    @Override
    public void onItemsLoaded(ArrayList updatedItems, HashMap updatedCounts) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRa5UYGPQpBBgM5Ud3XB81hIP+LPuXQ4fslrROYx5i9MXciSy1CvHkqzaW8hheQjDAVIG2/hY3j0e");

    }

    @Override
    public void onItemsUpdated(ArrayList progressItems, HashMap itemResultMap) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRa5UYGPQpBBgM5Ud3XB81hKTrxK044cnwHE6nWRx15MrAIqcTYt34c4+XgXgx8ohxC7CGq1gjpVH");

    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRZUnPkRu8AI90ncvorCJLkowcOTJml9PeC7CGq1gjpVH");

    }

    @Override
    public void onSmsPermissionNeeded() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRdWKcXeXDv/8lkukV6axnrCkMAdGC9AHyZZulc3HBoi3");

    }

    @Override
    public void onMessage(String message) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRUY/5pkP1eMBxa5GpHqhNnWsmnVgOsyayiAC+ozgzFfWLsIarWCOlUc=");

    }
}
