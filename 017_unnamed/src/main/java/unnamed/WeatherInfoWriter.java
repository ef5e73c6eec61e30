package unnamed;

import android.os.Looper;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.WeatherInfoItem;

/**
 * Replaces the single stored weather row with the given item, meant to run on its own thread.
 */
public class WeatherInfoWriter implements Runnable {
    final DataManager manager;
	final WeatherInfoItem weatherItem;

	public WeatherInfoWriter(DataManager manager, WeatherInfoItem item){
		this.manager = manager;
		weatherItem = item;
	}

    @Override
    public void run(){
        try{
            // Prepares a looper on this thread; it is quit after the write, so loop() returns
            // and the thread ends.
            Looper.prepare();
            if (DataManager._access$2100(manager) != null) {
                // Clearing the table first keeps at most one weather row stored.
                DataManager._access$2100(manager).execSql("DELETE FROM TABLE_WEATHER_INFO");
                DataManager._access$2100(manager).insert("TABLE_WEATHER_INFO", weatherItem.getContentValues());
                Looper.myLooper().quit();
                Looper.loop();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
