/*
 * When a report type is picked, reports action 34 with the presenter's reportInfo plus one extra
 * entry keyed "ext2" that holds the type as a decimal string.
 */
package unnamed;

import feedcloud.FeedCloudCommon$Entry;

import java.util.ArrayList;
import java.util.List;

class ReportTypeListener implements ReportTypeCallback
{
    final FeedBottomPresenter presenter;
    ReportTypeListener(FeedBottomPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onTypeSelected(int type)
    {
        List<FeedCloudCommon$Entry> entries = new ArrayList<>();
        entries.add(FeatureSwitch.createEntry("ext2",String.valueOf(type)));
        FeedActionReporter.report(34, 2, presenter.reportInfo, entries);
    }
}
