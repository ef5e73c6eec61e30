/*
 * Callback handed the wrapped adapter each time the header/footer data observer relays one of its
 * change notices.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.Adapter;

public interface AdapterChangeListener {
    void onAdapterChanged(Adapter adapter);
}
