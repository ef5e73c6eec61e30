/*
 * UI-thread step after PlugMgrLoadTask's query. It rebuilds viewDataList before notifying, so the
 * adapter's count and rows reflect the new data.
 */
package unnamed;

class PlugMgrListRefresher implements Runnable {

        final unnamed.PlugMgrLoadTask owner;

        PlugMgrListRefresher(PlugMgrLoadTask plugMgrLoadTask) {
            this.owner = plugMgrLoadTask;
        }

        public void run() {
            owner.activity.buildViewData();
            if (owner.activity.adapter != null) {
                owner.activity.adapter.notifyDataSetChanged();
            }
        }
    }
