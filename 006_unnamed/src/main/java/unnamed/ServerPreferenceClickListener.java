/*
 * Makes the server options act as a radio group. A click calls resetOptions, checks the clicked
 * preference, which must be a RadioPreference, and selects the server named by its key. Returning
 * false leaves the click unconsumed.
 */
package unnamed;

import android.preference.Preference;

import com.syteria.activities.ServerSetting;
import com.syteria.view.RadioPreference;

public class ServerPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final ServerSetting setting;

    public ServerPreferenceClickListener(ServerSetting setting) {
        this.setting = setting;
    }


    public boolean onPreferenceClick(Preference preference) {
        this.setting.resetOptions();
        ((RadioPreference) preference).setRadioChecked(true);
        String str = ((RadioPreference) preference).getKey();
        this.setting.selectServer(str);
        return false;
    }
}
