/*
 * Click handler that opens the profile card for the given uin with type 41, entry type 4 and
 * source type 5.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.HornListActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

public class HornAuthorClickListener implements android.view.View.OnClickListener
{

    public HornAuthorClickListener(HornListActivity activity, String s)
    {
        this.activity = activity;
        uin = s;
    }

    @Override
    public void onClick(View view)
    {
        String s = uin;
        ProfileActivity.AllInOne allinone = new ProfileActivity.AllInOne(s, 41);
        // Nickname and seg come from activity.topHorn rather than from the uin, so topHorn must be
        // non-null at click time.
        allinone.nickname = activity.topHorn.nickName;
        allinone.seg = activity.topHorn.seg;
        allinone.entryType = 4;
        allinone.sourceType = 5;
        ProfileActivity.openProfileCard(activity, allinone);
    }

    final HornListActivity activity;
    final String uin;
}
