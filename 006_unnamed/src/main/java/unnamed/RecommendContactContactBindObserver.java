/*
 * Reacts once to a contact bind-state change. It unregisters itself first, so later changes no
 * longer reach it, then reloads recommendations and refreshes the adapter's contacts unless the
 * contact manager's state is 1.
 */
package unnamed;

import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class RecommendContactContactBindObserver extends ContactBindObserver {
    final RecommendContactActivity activity;
    final PhoneContactManager phonecontactmanager;
    
    public RecommendContactContactBindObserver(RecommendContactActivity recommendcontactactivity, PhoneContactManager phonecontactmanager1) {
        super();
        activity = recommendcontactactivity;
        phonecontactmanager = phonecontactmanager1;
    }
    
    @Override
    protected void onBindStateChanged(boolean success, boolean unbind) {
        // Unregistration happens regardless of the success and unbind flags or of the state check
        // below.
        RecommendContactActivity._access$500(activity).unRegistObserver(this);
        if (phonecontactmanager.getState() != 1) {
            RecommendContactActivity._access$600(activity).getRecommendHandler().reloadRecommends();
            activity.adapter.refreshContacts();
        }
    }

}
