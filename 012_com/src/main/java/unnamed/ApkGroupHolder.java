/*
 * Holds the single title view of one APK group header row.
 */
package unnamed;

import android.widget.TextView;

public class ApkGroupHolder {

    public TextView title;

}
