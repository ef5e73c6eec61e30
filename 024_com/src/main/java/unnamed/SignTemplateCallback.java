/*
 * Load callback that the holder gives to its template background drawable. When loading is ready
 * it logs the status and reapplies the color scheme; error and progress events are ignored.
 */
package unnamed;

class SignTemplateCallback implements FontLoadCallback {
    final SignViewHolder holder;

    SignTemplateCallback(SignViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFontReady() {
        this.holder.logRichStatus();
        this.holder.applyColorScheme();
    }

    @Override
    public void onFontError() {
    }

    @Override
    public void onFontLoading() {
    }
}
