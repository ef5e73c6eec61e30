/*
 * Delivers the server-time answer to CheckBannerTask. On success it stores serverTime in
 * lastServerTime, and in every case it posts a token so the waiting task resumes.
 */
package unnamed;

import mqq.observer.ServerConfigObserver;

class ServerTimeObserver
        extends ServerConfigObserver {
    final CheckBannerTask owner;

    ServerTimeObserver(CheckBannerTask owner) {
        this.owner = owner;
    }

    public void onGetServerTime(boolean success, int serverTime) {
        if (success) {
            this.owner.lastServerTime = serverTime;
        }
        this.owner.notifySignal();
    }
}
