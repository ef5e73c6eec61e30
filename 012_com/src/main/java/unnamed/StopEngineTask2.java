/*
 * Runnable stored in SelectItemsUiListener.resetTask. It reaches the activity through that
 * listener, then resets the engine and starts its hotspot, the same steps as ResetEngineTask.
 */
package unnamed;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

//重置BussinessEngine
class StopEngineTask2 implements Runnable {
    final  SelectItemsUiListener owner;
    StopEngineTask2(SelectItemsUiListener owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYlfsnNIVe2mRTSz1A8kTwyPh6sU4meuv89CqvhlRK9sptL0CmUzafTa");

        // Both calls run one after the other on whatever thread runs the task; reset returns
        // before the hotspot is started.
        SelectItemsActivity.getEngine(owner.activity).reset();
        SelectItemsActivity.getEngine( owner.activity).startHotspot();
    }
}
