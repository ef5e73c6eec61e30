/*
 * Main-thread step that shows a prepared one-button dialog over the selection activity;
 * SelectItemsUiListener2.onReady posts it. Both fields are final and set once, so the dialog shown
 * uses exactly the info built in onReady.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ShowDialogTask implements Runnable {
    final  SelectItemsUiListener2 owner;
    final AppConst.OneBtnDialogInfo dialogInfo;
    ShowDialogTask(SelectItemsUiListener2 owner,AppConst.OneBtnDialogInfo dialogInfo2){
        this.owner=owner;
        dialogInfo=dialogInfo2;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYae+rqhhmNAF9NSe0rh3MtOGRG622jJ+LgY0vAAPC7m+EEdINLDExzwB6uifnnckBfucffgj5AQx/9ETe3c8ug=");

        // The activity is read from the owning listener when the task runs, not when it is
        // constructed.
        DialogUtils.showOneButtonDialog(owner.activity,dialogInfo);
    }
}
