/*
 * Handles push list clicks: a user click reports action 41 with that user's id and opens that
 * user; the more and header clicks report 42 and 43 with an empty id.
 */
package unnamed;

import feedcloud.FeedCloudMeta$StUser;

class PushListItemListener implements PushUserCallback
{
    final FeedBottomPresenter presenter;
    /**
     * Built when the list was bound; the more and header clicks both open this URL.
     */
    final String jumpUrl;

    PushListItemListener(FeedBottomPresenter presenter, String buildPushListUrl)
    {
        this.presenter = presenter;
        this.jumpUrl = buildPushListUrl;
    }

    @Override
    public void onUserClick(FeedCloudMeta$StUser user)
    {
        FeedActionReporter.report(user.id.get(), presenter.getPageInfo(), presenter.position, 41);
        UserJumpHelper.jump(user);
    }

    @Override
    public void onMoreClick()
    {
        FeedActionReporter.report("", presenter.getPageInfo(), presenter.position, 42);
        UserJumpHelper.jump(presenter.pushListView.getContext(), jumpUrl);
    }

    @Override
    public void onHeaderClick()
    {
        FeedActionReporter.report("", presenter.getPageInfo(), presenter.position, 43);
        UserJumpHelper.jump(presenter.pushListView.getContext(), jumpUrl);
    }
}
