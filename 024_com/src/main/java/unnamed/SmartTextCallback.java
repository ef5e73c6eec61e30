/*
 * Handles the suggestion fetch result. It stops listening on the repository and writes a status
 * line. On the first delivery only, it fills the presenter's list and builds its grid.
 */
package unnamed;

import android.support.annotation.Nullable;

class SmartTextCallback implements ResultCallback<SmartTextResult> {
    final GifTextPresenter presenter;

    SmartTextCallback(GifTextPresenter gifTextPresenter) {
        this.presenter = gifTextPresenter;
    }

    @Override
    public void onResult(@Nullable SmartTextResult smartTextResult) {
        this.presenter.viewModel.getRepository().detach(this.presenter.activity);
        // A null result or a null key is replaced by a new result keyed "default", which takes the
        // preset branch below. Texts carried by the replaced result are not used.
        if (smartTextResult == null || smartTextResult.key == null) {
            smartTextResult = new SmartTextResult();
            smartTextResult.key = "default";
        }
        final String s = this.presenter.emotionLabels.get(smartTextResult.key);
        String str;
        if (!smartTextResult.key.equals("default")) {
            str = ALanguageManager.get(2131700368) + s + ALanguageManager.get(2131700361);
        } else {
            str = ALanguageManager.get(2131700357);
            smartTextResult.texts.addAll(GifTextPresenter.PRESET_TEXTS);
        }
        this.presenter.statusText.setText(str);
        // Only the first result fills the list. A later result still updates the status text.
        if (this.presenter.smartTexts.size() == 0 && !this.presenter.dataLoaded) {
            this.presenter.smartTexts.addAll(smartTextResult.texts);
            this.presenter.onLoadCompleted();
            this.presenter.dataLoaded = true;
        }
    }
}
