/*
 * Runs on the UI thread after an icon download and redraws the plug list; it does nothing when the
 * activity has no adapter yet.
 */
package unnamed;

class PlugIconAdapterRefresher implements Runnable {

        final unnamed.PlugIconDownloadListener listener;

        PlugIconAdapterRefresher(PlugIconDownloadListener plugIconDownloadListener) {
            this.listener = plugIconDownloadListener;
        }

        public void run() {
            if (listener.activity.adapter != null) {
                listener.activity.adapter.notifyDataSetChanged();
            }
        }
    }
