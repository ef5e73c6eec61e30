/*
 * Handles the JSON response of a version request for DataManager. On success it parses the body,
 * passes the first parsed string to DataManager._access$200, clears a DataManager flag and records
 * the current time as the last check time. On error it clears two flags and calls
 * DataManager._access$600 with 10001 and 10016. Failure and cancel responses are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.logic.datamgr.callbacks.JSONReqCallback;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.dataparser.WatermarkJsonParser;

import java.util.Calendar;

public class VersionCheckCallback
    implements JSONReqCallback
{

    final DataManager manager;

    @Override
    public void onError(Throwable throwable)
    {
        DataManager._access$502(manager, false);
        DataManager._access$302(manager, false);
        DataManager._access$600(manager, 10001, 10016);
    }

    @Override
    public void onSuccess(String s) {
        QLog.d("DataManager", "onGetSvrVersion...");
        // If parsing returns null, nothing is updated, including the last check time.
        String as[] = WatermarkJsonParser.parseGenVerJson(s);
        if (as != null && as != null)
        {
            DataManager._access$200(manager, as[0]);
            DataManager._access$302(manager, false);
            long l = Calendar.getInstance().getTimeInMillis();
            // The check time is recorded only after a successful parse, so errors leave the
            // previous time in place.
            manager.setLastCheckTime(l);
        }
    }

    @Override
    public void onFailure(String s){
    }

    @Override
    public void onCancel(String s){
    }

    /**
     * Does nothing when DataManager._access$400 returns null. Otherwise it sends a message with
     * what set to 4 and the raw text under the key resultStr.
     */
    public void sendResultToHandler(String s) {
        if (DataManager._access$400(manager) != null)
        {
            Message message = new Message();
            message.what = 4;
            Bundle bundle = new Bundle();
            Util.DisplayInfo("NetworkTool resultStr:" + s);
            bundle.putSerializable("resultStr", s);
            message.setData(bundle);
            DataManager._access$400(manager).sendMessage(message);
        }
    }

    public VersionCheckCallback(DataManager datamanager)
    {
        super();
        manager = datamanager;
    }
}
