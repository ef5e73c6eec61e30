/*
 * Installs a loaded contact list: it replaces activity.contacts, attaches the adapter to the list
 * view, rebinds and dismisses loading. Contacts are set first so the adapter's getCount sees the
 * new list.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;

import java.util.List;

public class RecommendContactListRunnable implements Runnable {
    final RecommendContactActivity activity;
    final List list;
    
    public RecommendContactListRunnable(RecommendContactActivity recommendcontactactivity, List list1) {
        activity = recommendcontactactivity;
        list = list1;
    }
	
    @Override
    public void run() {
        activity.contacts = list;
        activity.listView.setAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
        activity.dismissLoading();
    }
}
