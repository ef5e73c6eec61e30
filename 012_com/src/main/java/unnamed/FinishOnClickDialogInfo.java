/*
 * Behaviour for the one-button disconnect notice built in SelectItemsUiListener2.onReady. Whether
 * the button is pressed or the dialog is cancelled, the activity held by the owning listener is
 * finished.
 */
package unnamed;

import com.tencent.huanji.AppConst.OneBtnDialogInfo;
import com.tencent.mobileqq.PreciseLogCat_raven;

class FinishOnClickDialogInfo extends OneBtnDialogInfo {
    /**
     * The listener that built this dialog; its activity is read each time a click or cancel
     * arrives.
     */
    final SelectItemsUiListener2 owner;
    FinishOnClickDialogInfo(SelectItemsUiListener2 owner){
        this.owner=owner;
    }
    @Override
    public void onButtonClick() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYae+rqhhmNAF9NSe0rh3MtOGRG622jJ+KEWcDeGOVEsq8XFay4ECk5rXZsiN6lIyxcyQBi+dEvy");

        owner.activity.finish();
    }

    @Override
    public void onCancel() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRYae+rqhhmNAF9NSe0rh3MtOGRG622jJ+KEWcDeGOVEsq8XFay4ECk7Kqdf9n7yjGPYp7XJ02i9e");

        owner.activity.finish();
    }

}
