package unnamed;

import com.tencent.huanji.Settings;

/**
 * Stores a value in a settings section, converted with String.valueOf, so a null value is stored
 * as the text "null".
 */
public class SettingsPutTask implements Runnable {
    final Settings settings;
	final String key;
    final String name;
    final Object value;

    public SettingsPutTask(Settings settings, String key, String name, Object value) {
        this.settings = settings;
		this.key = key;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        // Inserts only when the update finds no row, so a value that is already present is
        // updated in place rather than written again.
        if(!Settings.getSettingTable(settings).updateSetting(key, name, String.valueOf(value)))
            Settings.getSettingTable(settings).insertSetting(key, name, String.valueOf(value));
    }
}
