/*
 * Runnable that records a nearby person's face timestamp under their tiny id with type 3001, then
 * logs the id and both timestamps when color-level logging is on.
 */
package unnamed;

import EncounterSvc.RespEncounterInfo;

import com.tencent.mobileqq.adapter.PeopleAroundAdapter;
import com.tencent.qphone.base.util.QLog;

public class NearbyTinyIdFaceRefresher implements Runnable
{
    final PeopleAroundAdapter adapter;
    
    final String tinyId;
    
    final RespEncounterInfo info;
    
    public NearbyTinyIdFaceRefresher(PeopleAroundAdapter adapter, String tinyId, RespEncounterInfo info)
    {
        this.adapter = adapter;
        this.tinyId = tinyId;
        this.info = info;
    }

    @Override
    public void run()
    {
        // A positive stranger timestamp wins; otherwise the common one is used, so stranger 0 with
        // common 1234 stores 1234.
        adapter.appInterface.updateFaceTimestamp(tinyId, 3001, 
                info.stranger_face_timestamp > 0 ? 
                        (long) info.stranger_face_timestamp : info.common_face_timestamp);
        if (QLog.isColorLevel()) {
            QLog.d("Q.nearby_people_card.refresh_head", 2, 
                    "refresh face, tinyid = " + tinyId + ", type=3001, " + 
                    "stranger_face_timestamp=" + info.stranger_face_timestamp 
                    + ", common_face_timestamp=" + info.common_face_timestamp);
        }
    }
}
