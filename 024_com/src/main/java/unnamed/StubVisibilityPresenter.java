/*
 * Inflates a stub and sends clicks on it through StubClickListener. On each bind it stores the
 * data and position, then shows the view when isDataReady returns true and hides it otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

public class StubVisibilityPresenter extends BaseViewPresenter
{
    public void inflateView(ViewStub viewStub)
    {
        if (viewStub != null)
        {
            view = viewStub.inflate();

            view.setOnClickListener(new StubClickListener(this));
        }
    }

    public void bindData(Object data, int pos)
    {
        this.data = data;
        this.position = pos;
        // The data is stored first, so isDataReady sees the values just bound.
        if (isDataReady())
        {
            view.setVisibility(View.VISIBLE);
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }
}
