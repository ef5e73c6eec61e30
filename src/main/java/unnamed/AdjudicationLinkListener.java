package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.activity.QlinkApGuidelineActivity;

/**
 * The link under the adjudication screen's tip: it opens the guide to connecting, as the screen's
 * help row does.
 */
public class AdjudicationLinkListener implements FileManagerUtil.TipsClickedInterface {
    final QlinkAdjudicationActivity activity;

    public AdjudicationLinkListener(QlinkAdjudicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipsClicked(View view) {
        activity.startActivity(new Intent(activity, QlinkApGuidelineActivity.class));
    }
}
