/*
 * Holds the name and code text views of one recycled country row; the public constructor ignores
 * its marker.
 */
package unnamed;

import android.widget.TextView;

public class CountryViewHolder {
    public TextView nameView;
    public TextView codeView;

    private CountryViewHolder() {
    }

    public CountryViewHolder(AccessMarker marker) {
        this();
    }
}
