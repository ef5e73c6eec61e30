/*
 * Merges a batch of WaterMarkSceneItem objects into the live list reached through _access$800,
 * holding the monitor of the object from _access$700 for the whole merge. The batch is walked from
 * its last item to its first, and each item not already present is inserted at index 0, so new
 * items end up at the front in batch order. An empty live list is instead replaced by a copy of
 * the whole batch.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.WaterMarkSceneItem;

import java.util.ArrayList;

public class SceneListMerger implements Runnable {
	final DataManager manager;
       final ArrayList sceneList;

       public SceneListMerger(DataManager manager, ArrayList sceneList){
       		this.manager = manager;
		this.sceneList = sceneList;
       }

       @Override
       public void run()
    {
        ArrayList list = null;

        boolean isFind = false;
        synchronized (DataManager._access$700(manager)) {
            // Items added at index 0 during this run shift the live list, so j reads the live list
            // up to its current length.
            list = new ArrayList(DataManager._access$800(manager));
            // Example: live [C], batch [A, B]: B is inserted giving [B, C], then A giving [A, B,
            // C].
            for(int i = sceneList.size()-1; i >= 0; i--) {
                isFind = false;
                WaterMarkSceneItem item = (WaterMarkSceneItem)sceneList.get(i);
                // 第一次获取到数据，直接new一个append
                if(DataManager._access$800(manager).size() == 0){
                    // The copy replaces the list object itself, and the loop stops since every
                    // batch item is now present.
                    DataManager._access$802(manager, new ArrayList(sceneList));
                    break;
                }else{
                    for(int j = 0; j < DataManager._access$800(manager).size(); j++) {
                        WaterMarkSceneItem itemTmp = (WaterMarkSceneItem)DataManager._access$800(manager).get(j);
                        QLog.d("zebra", "item sid, sceneid = " + item.getSid() + " , " + item.getSceneId());
                        QLog.d("zebra", "itemTmp sid, sceneid = " + itemTmp.getSid() + " , " + itemTmp.getSceneId());
                        // Items count as the same only when sid, scene id, id and tag are all
                        // equal.
                        if(itemTmp.getSid().equals(item.getSid())
                                && itemTmp.getSceneId().equals(item.getSceneId())
                                && itemTmp.getId().equals(item.getId())
                                && itemTmp.getTag().equals(item.getTag())) {
                            isFind = true;
                            QLog.d("zebra", "find the same one.");
                            break;
                        }
                    }

                    if(!isFind){
                        QLog.d("zebra", "add item.");
                        DataManager._access$800(manager).add(0, item);
                    }
                    QLog.d("zebra", "addMemWaterMarkScene sceneList.size = " + DataManager._access$800(manager).size());
                }
            }
            QLog.d("zebra", "End.");
        }
    }
}
