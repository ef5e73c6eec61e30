/*
 * Links a double-clickable view to the list activity: a double click goes to onScrollToTopClick,
 * and whether a single click is intercepted is decided by the activity's onInterceptClick.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.view.DoubleClickAbleView;

public class CustomListDoubleClickListener implements DoubleClickAbleView.OnDoubleClickListener {

    final CustomListViewActivity activity;

    public CustomListDoubleClickListener(CustomListViewActivity activity){
        this.activity = activity;
    }

    @Override
    @TargetApi(8)
    public void onDoubleClick(View paramView)
    {
        this.activity.onScrollToTopClick(paramView);
    }

    @Override
    public boolean onInterceptClick(View paramView)
    {
        return this.activity.onInterceptClick(paramView);
    }
}
