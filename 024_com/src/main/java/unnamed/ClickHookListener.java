/*
 * Reports a click-hook action from the poly-praise layout through FeedActionReporter, choosing the
 * action code by the hook flag; dismiss does nothing.
 */
package unnamed;

class ClickHookListener implements ClickHookCallback
{
    final FeedBottomPresenter presenter;

    ClickHookListener(FeedBottomPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onReport(boolean hook)
    {
        int action = (hook) ? 35 : 37;
        FeedActionReporter.report(action, 2, presenter.reportInfo);
    }

    @Override
    public void onDismiss()
    {
    }
}
