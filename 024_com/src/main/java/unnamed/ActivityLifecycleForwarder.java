/*
 * Relays each activity lifecycle step and activity result to the plugin listeners held by the
 * presenter currently attached to a PluginHost. Each dispatch method reads host.presenter.plugins
 * afresh at call time, so listeners added by a later attach are reached without registering this
 * forwarder again. Every method shares the same guard: nothing happens while the host has no
 * presenter or the presenter's plugin set is null or empty.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class ActivityLifecycleForwarder extends ActivityLifecycle {

    /**
     * Read on each dispatch rather than cached, so swapping host.presenter changes which listeners
     * receive later events.
     */
    final PluginHost host;

    public ActivityLifecycleForwarder(PluginHost host) {
        this.host = host;
    }

    @Override
    public void dispatchCreate(Bundle savedInstanceState, Bundle persistentState) {
        // The plugin set is filled by BaseEventPresenter.attach from getPlugins; when it is the
        // HashSet attach creates, listeners are called in hash order, not in the order they were
        // added.
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onCreate(savedInstanceState, persistentState);
            }
        }
    }

    @Override
    public void dispatchStart() {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onStart();
            }
        }
    }

    @Override
    public void dispatchResume() {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onResume();
            }
        }
    }

    @Override
    public void dispatchPause() {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onPause();
            }
        }
    }

    @Override
    public void dispatchStop() {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onStop();
            }
        }
    }

    @Override
    public void dispatchDestroy() {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onDestroy();
            }
        }
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (host.presenter != null && host.presenter.plugins != null && !host.presenter.plugins.isEmpty()) {
            for (PluginListener pluginListener : host.presenter.plugins) {
                pluginListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
