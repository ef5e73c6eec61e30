/*
 * Runnable that records a nearby person's face timestamp under their uin with type 3000, then logs
 * the uin and both timestamps when color-level logging is on.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;

import com.tencent.mobileqq.adapter.PeopleAroundAdapter;
import com.tencent.qphone.base.util.QLog;

public class NearbyUinFaceRefresher implements Runnable
{
    final PeopleAroundAdapter adapter;
    
    final String uin;
    
    final RespEncounterInfo info;
    
    public NearbyUinFaceRefresher(PeopleAroundAdapter adapter, String uin, RespEncounterInfo info)
    {
        this.adapter = adapter;
        this.uin = uin;
        this.info = info;
    }

    @Override
    public void run()
    {
        // A stranger timestamp of 0 or less falls back to the common timestamp; stranger 0 with
        // common 1234 stores 1234.
        adapter.appInterface.updateFaceTimestamp(uin, 3000,
                info.stranger_face_timestamp > 0 ? 
                        (long) info.stranger_face_timestamp : info.common_face_timestamp);
        if (QLog.isColorLevel()) {
            QLog.d("Q.nearby_people_card.refresh_head", 2, 
                    "refresh face, uin = " + uin + ", type=3000, " + 
                    "stranger_face_timestamp=" + info.stranger_face_timestamp + 
                    ", common_face_timestamp=" + info.common_face_timestamp);
        }
    }
}
