package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;

/**
 * Opens the clicked feed through the activity's onFeedClick handler.
 */
public class MyFeedItemClickListener
        implements AdapterView.OnItemClickListener {
    final QZoneMyFeedActivity activity;
    public MyFeedItemClickListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The cast assumes getItemAt returns a BusinessFeedData at every position.
        BusinessFeedData feed = (BusinessFeedData) activity.getItemAt(position, false);
        activity.onFeedClick(feed);
    }
}
