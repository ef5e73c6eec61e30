/*
 * Toggling click handler for a select-all control. When the activity reports that everything is
 * selected, it clears every selection; otherwise it selects every item through the adapter.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SelectAllClickListener extends OnTMAParamClickListener {
    final  SelectItemsActivity activity;

    public SelectAllClickListener(SelectItemsActivity a){
        super();
        activity=a;
    }
    @Override
    public void onTMAClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tjkFRf6wrsYkUwyAcdIiGh23eXWcsH7WvI9iXvm3mG49afZDCgBlGHQEFvcnCXMFW");

        // Example: with all 5 items checked this calls selectAll(false), leaving 0 checked; with
        // any item unchecked it calls selectAll(true). The early return keeps the two calls
        // exclusive.
        if(SelectItemsActivity.getAllSelected(activity)) {
            SelectItemsActivity.getAdapter( activity).selectAll(false);
            return;
        }

        SelectItemsActivity.getAdapter(activity).selectAll(true);
    }
}
