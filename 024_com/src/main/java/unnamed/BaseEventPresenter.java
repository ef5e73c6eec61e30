/*
 * Base for list-item presenters that bind an ItemViewHolder3 and can hook into the event bus and
 * activity lifecycle plugins. attach records the host and position. On its first call it registers
 * every subscriber from getSubscribers with EventBus and copies getPlugins into the plugins set.
 * After that it rebinds the host's holder on every call. detachAll undoes both registrations, so
 * it must follow an attach that set host whenever plugins are present.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.Subscriber;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseEventPresenter implements IEventReceiver {
    public PluginHost host;
    protected Map<Subscriber, String> subscribers;
    protected Set<PluginListener> plugins;
    protected boolean initialized;
    private long lastClickTime;

    public boolean valid;

    public BaseEventPresenter() {

    }

    /**
     * Registration runs once per instance: initialized is never reset, including by detachAll, so
     * attaching again after a detach only rebinds and registers nothing.
     */
    public final void attach(@NonNull PluginHost host, int index, @NonNull BindContext bindContext) {
        host.position = index;
        this.host = host;
        if (!initialized) {
            Map<Subscriber, String> subscribers = getSubscribers();
            if (subscribers != null && !subscribers.isEmpty()) {
                for (Map.Entry<Subscriber, String> entry : subscribers.entrySet()) {
                    Subscriber subscriber = entry.getKey();
                    String eventType = entry.getValue();
                    EventBus.getInstance().registerSubscriber(eventType, subscriber);
                }
                if (this.subscribers == null) {
                    this.subscribers = new HashMap<>();
                }
                this.subscribers.putAll(subscribers);
            }
            Set<PluginListener> plugins = getPlugins();
            if (plugins != null && !plugins.isEmpty()) {
                if (this.plugins == null) {
                    this.plugins = new HashSet<>();
                }
                this.plugins.addAll(plugins);
            }
            this.initialized = true;
        }
        this.bindHolder(host.holder, bindContext);
    }

    /**
     * Clears the holder to defaults before onBindHolder, so subclasses set only what they need and
     * recycled views keep no state from a previous item.
     */
    public final void bindHolder(ItemViewHolder3 holder, BindContext bindContext) {
        holder.reset();
        this.onBindHolder(holder, bindContext);
    }

    public abstract void onBindHolder(ItemViewHolder3 holder, BindContext bindContext);

    /**
     * Throttles clicks to one per 500 ms, and a rejected click does not move the window. Example:
     * a click at t=1000 is allowed, one at 1300 is rejected, and one at 1600 is allowed since 600
     * ms have passed.
     */
    public boolean isClickAllowed(View view) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public Map<Subscriber, String> getSubscribers() {
        return null;
    }

    public Set<PluginListener> getPlugins() {
        return null;
    }

    @Override
    public boolean isValidate() {
        return this.valid;
    }

    public void detachAll() {
        if (subscribers != null && !subscribers.isEmpty()) {
            for (Map.Entry<Subscriber, String> entry : subscribers.entrySet()) {
                Subscriber subscriber = entry.getKey();
                EventBus.getInstance().unRegisterSubscriber(subscriber);
            }
            subscribers.clear();
        }
        if (plugins != null && !plugins.isEmpty()) {
            for (PluginListener pluginListener : plugins) {
                this.host.unregisterPlugin(pluginListener);
            }
            plugins.clear();
        }
    }
}
