/*
 * Passes every click on the view straight to the presenter's onClickAction and keeps no state
 * besides that presenter.
 */
package unnamed;

import android.view.View;

/**
 * StubVisibilityPresenter - Click listener for stub inflated view.
 */
class StubClickListener implements View.OnClickListener
{
    final StubVisibilityPresenter presenter;

    StubClickListener(StubVisibilityPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {
        presenter.onClickAction();
    }
}
