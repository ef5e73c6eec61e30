/*
 * Runnable that resets the selection activity's engine and then starts its hotspot again. It does
 * the same work as StopEngineTask2, but holds the activity directly instead of reaching it through
 * a listener.
 */
package unnamed;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

//重置BussinessEngine
public class ResetEngineTask implements Runnable {
    final SelectItemsActivity activity;

    public ResetEngineTask(SelectItemsActivity a){
        activity=a;
    }
    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tmbDIXLh4LVDjZ8eT1EQLNbb7BPNlZAm3sEbMg0o/0onersPNDO/w4vVxbrGZuMcKnivA/P4xVL0=");

        // The reset runs before startHotspot, so the hotspot is started on the freshly reset
        // engine.
        SelectItemsActivity.getEngine( activity).reset();
        SelectItemsActivity.getEngine(activity).startHotspot();
    }
}
