package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import java.util.HashMap;
import java.util.Set;

/**
 * The search page's observer of the engine: phones that come are shown as contacts to choose
 * (state 3), phones that go are removed, and the hotspot's result, the wait's time-out and a
 * connection move the page to its states 2, 6, 5 and 4.
 */
public class SearchLogicEngineListener extends com.tencent.qlink.engine.QlinkLogicEngineListenser {
    final QlinkSearchActivity activity;

    public SearchLogicEngineListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserCome(Set<Long> peers) {
        HashMap<Long, ContactInfo> shown = QlinkSearchActivity.getSearchedUinMap(activity);
        QlinkAppInterface app = QlinkSearchActivity.getAppInterfaceForUin(activity);
        for (Long uin : peers) {
            if (shown.containsKey(uin)) {
                continue;
            }
            String uinStr = String.valueOf(uin);
            QlinkContactsRelativeLayout.ContactData contact = new QlinkContactsRelativeLayout.ContactData();
            contact.setUin(uin.longValue());
            contact.setNick(app.getQlinkLoyalObs().getNickOf(uinStr));
            QlinkSearchActivity.getContactsLayout(activity).showContact(contact);
            shown.put(uin, new ContactInfo(activity, shown.size(), contact));
            app.getQlinkLoyalObs().fetchAvatarAsync(uinStr);
        }
        QlinkAppUtil.Log.info(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: onUserCome. shown:" + shown.size());
        if (!shown.isEmpty()) {
            QlinkSearchActivity.invokeStopSearchAnim(activity);
            QlinkSearchActivity.invokeChangeSearchState(activity, 3, null);
        }
    }

    @Override
    public void onUserGone(Set<Long> peers) {
        HashMap<Long, ContactInfo> shown = QlinkSearchActivity.getSearchedUinMap(activity);
        for (Long uin : peers) {
            if (shown.remove(uin) != null) {
                QlinkSearchActivity.getContactsLayout(activity).removeContact(uin.longValue());
            }
        }
        // With no phone left the page searches again: the sender waits on its hotspot (2), the
        // receiver looks on (1).
        if (shown.isEmpty() && QlinkSearchActivity.isSearching(activity)) {
            QlinkSearchActivity.invokeChangeSearchState(activity,
                    QlinkSearchActivity.isSendMode(activity) && !QlinkSearchActivity.isForIphone(activity) ? 2 : 1, null);
            QlinkSearchActivity.invokeStartSearchAnim(activity);
        }
    }

    @Override
    public void onCreateAPSuccess(String ssid, String key) {
        QlinkSearchActivity.invokeChangeSearchState(activity, 2, ssid);
    }

    @Override
    public void onCreateAPFailed(int errCode, int reason) {
        QlinkSearchActivity.invokeChangeSearchState(activity, 6, null);
    }

    @Override
    public void onWaitComeTimeout(String ssid) {
        QlinkSearchActivity.invokeStopSearchAnim(activity);
        QlinkSearchActivity.invokeChangeSearchState(activity, 5, null);
    }

    @Override
    public void onConnected(long uin) {
        QlinkSearchActivity.invokeChangeSearchState(activity, 4, null);
    }
}
