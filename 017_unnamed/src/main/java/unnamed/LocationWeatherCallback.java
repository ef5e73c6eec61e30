/*
 * Receives location and weather results and their failures, and records each outcome in a report.
 * It then stores the results into DataManager through its _access$ accessors and posts message
 * codes to whichever of the handlers from _access$1500, _access$1600 and _access$1900 are set.
 * Location results also pick a cached LocNameAndType within a distance of 1500 of the stored
 * position and store it through _access$1402. Each state update sits in its own try block, so a
 * failure there is logged and the handler messages still go out.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.logic.datamgr.callbacks.LocReqCallback;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.data.database.LocNameAndType;
import com.tencent.zebra.util.data.database.LocationInfoItem;
import com.tencent.zebra.util.data.database.WeatherInfoItem;
import com.tencent.zebra.util.report.DataReport;
import com.tencent.zebra.util.report.ReportInfo;

public class LocationWeatherCallback implements LocReqCallback {
	final DataManager dataManager;

	public LocationWeatherCallback(DataManager manager){
		dataManager = manager;
	}

    /**
     * Does nothing for a null item; otherwise reports success with code (10, 34), updates the
     * location state and sends 10005 to the _access$1500 and _access$1600 handlers.
     */
    public void handleLocation(LocationInfoItem item) {
        if (item != null) {
            try{
                ReportInfo reportInfo = ReportInfo.create(10, 34);
                reportInfo.setRet(0);
                DataReport.getInstance().report(reportInfo); 
            }catch (Exception e) { 
                e.printStackTrace();
            }
            try{
                // Only when no location has been stored yet: if the value from _access$1000 has
                // neither name nor type, the first entry of the new item's list replaces it via
                // updateLocName.
                if(DataManager._access$900(dataManager) == null){
                    LocNameAndType re = DataManager._access$1000(dataManager);
                    if(re.name == null && re.type == null && item.getLocList().size() != 0){
                        re = (LocNameAndType)item.getLocList().get(0);
                        dataManager.updateLocName(re);
                    }
                }

                int size = DataManager._access$1100(dataManager).size();
                boolean inRange = false;
                // The cache check runs only while the flag from _access$1200 is false; when it is
                // true, the block after it falls back to the first entry of the new list.
                if (!DataManager._access$1200(dataManager).get()) {
                    for(int i = 0; i < size; i++){
                        LocNameAndType locInfo = (LocNameAndType)DataManager._access$1100(dataManager).get(i);
                        if(locInfo == null)
                            continue;
                        double _longitude = 0.0f;
                        double _latitude = 0.0f;
                        // The position compared is the one stored before this call, or the
                        // _access$1300 array as longitude then latitude when none is stored; item
                        // itself is stored only at the end of this block.
                        if(DataManager._access$900(dataManager) != null){
                            _longitude = DataManager._access$900(dataManager).getLongitude();
                            _latitude = DataManager._access$900(dataManager).getLatitude();
                        }else{
                            _longitude = DataManager._access$1300(dataManager)[0];
                            _latitude = DataManager._access$1300(dataManager)[1];
                        }

                        float distance = Util.calculateDistance(_longitude, _latitude, locInfo.longitude, locInfo.latitude);
                        if(distance <= 1500){
                            inRange = true;
                            // A match is stored only if nothing is stored in _access$1400 yet,
                            // unlike handleLocationFail, which always overwrites it.
                            if(DataManager._access$1400(dataManager) == null){
                                DataManager._access$1402(dataManager, locInfo);
                            }
                            break;
                        }
                    }

                    if(!inRange && item.getLocList().size() != 0){
                        // This assignment repeats the one in the block below, which runs whenever
                        // inRange is false and the list is non-empty, including when the check was
                        // skipped; both need a non-empty location list.
                        DataManager._access$1402(dataManager, (LocNameAndType)item.getLocList().get(0));
                    }
                }

                if(!inRange && item.getLocList().size() != 0){
                    Log.d("zebra", "onGetLocationInfo not in range");
                    DataManager._access$1402(dataManager, (LocNameAndType)item.getLocList().get(0));
                }

                Log.d("zebra", "onGetLocationInfo lastLocInfo : " + DataManager._access$1400(dataManager));

                // The item is stamped with the current time before it becomes the stored location
                // read by _access$900.
                item.setStartTime(System.currentTimeMillis());

                DataManager._access$902(dataManager, item);
            }catch (Exception e) {
                QLog.e("DataManager", "exception in onGetLocationInfo", e);
            }

            // Location results go to the _access$1500 and _access$1600 handlers; weather results
            // go to _access$1500 and _access$1900.
            if (DataManager._access$1500(dataManager) != null)
                DataManager._access$1500(dataManager).obtainMessage(10005).sendToTarget();

            if(DataManager._access$1600(dataManager) != null){
                DataManager._access$1600(dataManager).sendEmptyMessage(10005);
            }
        }
    }

    /**
     * Reports with code (10, 33), stores item as the latest weather through _access$1702, sends
     * 10006 to the _access$1500 and _access$1900 handlers, then passes item to _access$2000.
     */
    public void handleWeather(WeatherInfoItem item) {
        try{
            ReportInfo reportInfo = ReportInfo.create(10, 33);
            reportInfo.setRet(0);
            DataReport.getInstance().report(reportInfo); 
        }catch (Exception e) { 
            e.printStackTrace();
        }
        try{
            item.setStartTime(System.currentTimeMillis());
            // The flag is true only when a previous weather item exists and its key differs: a
            // first result sets false, while keys "A" then "B" set true.
            if (DataManager._access$1700(dataManager) != null && !DataManager._access$1700(dataManager).getWeatherKey().equals(item.getWeatherKey())) {
                DataManager._access$1802(dataManager, true);
            } else {
                DataManager._access$1802(dataManager, false);
            }
            DataManager._access$1702(dataManager, item);
        }catch (Exception e) {
            QLog.e("DataManager", "exception in onGetWeatherInfo", e);
        }

        if (DataManager._access$1500(dataManager) != null)
            DataManager._access$1500(dataManager).obtainMessage(10006).sendToTarget();
        if (DataManager._access$1900(dataManager) != null)
            DataManager._access$1900(dataManager).obtainMessage(10006).sendToTarget();

        DataManager._access$2000(dataManager, item);
    }

    /**
     * Reports the failure code as the ret value, then decides whether a cached location may still
     * stand in, before telling all three handlers with 10013 and the source in arg1.
     */
    @Override
    public void handleLocationFail(int from, int result) {
        try{
            ReportInfo reportInfo = ReportInfo.create(10, 34);
            reportInfo.setRet(result);
            DataReport.getInstance().report(reportInfo); 
        }catch (Exception e) { 
            e.printStackTrace();
        }
        try{
            long lastLocT = DataManager.getInstance().getLastLocTime();
            // A cached match is searched only if no location time is known (-1) or the last one is
            // at most 2 * 60 * 60 * 1000 = 7,200,000 ms old; a location taken three hours ago
            // gives 10,800,000, so the stored LocNameAndType is cleared.
            if(lastLocT == -1 || (System.currentTimeMillis() - lastLocT) <= 2 * 60 * 60 * 1000){
                boolean inRange = false;
                //检测当前是否有当前范围内的位置缓存
                int size = DataManager._access$1100(dataManager).size();
                for(int i = 0; i < size; i++){
                    LocNameAndType locInfo = 
                        (LocNameAndType)DataManager._access$1100(dataManager).get(i);
                    if(locInfo == null)
                        continue;
                    double _longitude = 0.0f;
                    double _latitude = 0.0f;
                    if(DataManager._access$900(dataManager) != null){
                        _longitude = DataManager._access$900(dataManager).getLongitude();
                        _latitude = DataManager._access$900(dataManager).getLatitude();
                    }else{
                        _longitude = DataManager._access$1300(dataManager)[0];
                        _latitude = DataManager._access$1300(dataManager)[1];
                    }

                    float distance = Util.calculateDistance(_longitude, _latitude, locInfo.longitude, locInfo.latitude);
                    if(distance <= 1500){
                        inRange = true;
                        // Here a match always replaces the stored entry, and no match clears it to
                        // null.
                        DataManager._access$1402(dataManager, locInfo);
                        break;
                    }
                }
                if(!inRange){
                    DataManager._access$1402(dataManager, null);
                }
            }else{
                DataManager._access$1402(dataManager, null);
            }
        }catch (Exception e) {
            QLog.e("DataManager", "exception in onGetLocationInfoFail", e);
        }

        if (DataManager._access$1500(dataManager) != null) {
            Message msg = DataManager._access$1500(dataManager).obtainMessage(10013);
            // arg1 carries the caller's from value; the result code goes only into the report.
            msg.arg1 = from;
            msg.sendToTarget();
        }
        if(DataManager._access$1900(dataManager) != null){
            Message msg = DataManager._access$1900(dataManager).obtainMessage(10013);
            msg.arg1 = from;
            msg.sendToTarget(); 
        }                
        if(DataManager._access$1600(dataManager) != null){
            Message msg = DataManager._access$1600(dataManager).obtainMessage(10013);
            msg.arg1 = from;
            msg.sendToTarget(); 
        }
    }

    /**
     * Only reports the failure and sends 10012 with from in arg1; no stored weather state is
     * changed.
     */
    @Override
    public void handleWeatherFail(int from, int result) {
        try{
            ReportInfo reportInfo = ReportInfo.create(10, 33);
            reportInfo.setRet(result);
            DataReport.getInstance().report(reportInfo); 
        }catch (Exception e) { 
            e.printStackTrace();
        }
        if (DataManager._access$1500(dataManager) != null) {
            Message msg = DataManager._access$1500(dataManager).obtainMessage(10012);
            msg.arg1 = from;
            msg.sendToTarget();
        }
        if(DataManager._access$1900(dataManager) != null){
            Message msg = DataManager._access$1900(dataManager).obtainMessage(10012);
            msg.arg1 = from;
            msg.sendToTarget(); 
        }   
    }

}
