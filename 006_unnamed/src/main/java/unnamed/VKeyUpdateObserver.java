/*
 * On a vkey update it unregisters itself and posts a token, so the waiting CheckBannerTask resumes
 * and reads the vkey from the app.
 */
package unnamed;

import mqq.observer.AccountObserver;

class VKeyUpdateObserver
        extends AccountObserver {
    final CheckBannerTask owner;

    VKeyUpdateObserver(CheckBannerTask owner) {
        this.owner = owner;
    }

    public void onUpdateVKey(String vKey) {
        this.owner.app.unRegistObserver(this);
        this.owner.notifySignal();
    }
}
