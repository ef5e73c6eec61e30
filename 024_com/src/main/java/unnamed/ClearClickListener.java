/*
 * Click handler that resets the presenter's preview text and styling to their defaults through
 * clearSmartText.
 */
package unnamed;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final GifTextPresenter presenter;

    ClearClickListener(GifTextPresenter gifTextPresenter) {
        this.presenter = gifTextPresenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.clearSmartText();
    }
}
