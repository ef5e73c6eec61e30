/*
 * Click listener that hands every click on its view to RecommendContactActivity.refresh, passing
 * nothing from the view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

public class RecommendContactRefreshListener implements View.OnClickListener {
    final RecommendContactActivity activity;
    
    public RecommendContactRefreshListener(RecommendContactActivity recommendcontactactivity) {
        activity = recommendcontactactivity;
    }
    
	@Override
	public void onClick(View v) {
        activity.refresh();
	}
}
