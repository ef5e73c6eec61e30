/*
 * Makes the given view visible when run; run() touches only the view, so like any view change it
 * must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.RecommendContactActivity;

public class RecommendContactShowLoadingRunnable implements Runnable {
	final RecommendContactActivity activity;
    final View view;
    
    public RecommendContactShowLoadingRunnable(RecommendContactActivity recommendcontactactivity, View view1) {
        activity = recommendcontactactivity;
        view =view1;
    }
    
	@Override
	public void run() {
        view.setVisibility(View.VISIBLE);
	}
}
