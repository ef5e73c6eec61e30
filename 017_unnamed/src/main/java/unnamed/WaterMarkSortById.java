/*
 * Orders WaterMarkItem objects in ascending order of their id field. The stored DataManager plays
 * no part in comparing.
 */
package unnamed;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.WaterMarkItem;

import java.util.Comparator;

public class WaterMarkSortById
    implements Comparator<WaterMarkItem>
{

    final DataManager manager;

    @Override
    public int compare(WaterMarkItem watermarkitem, WaterMarkItem watermarkitem1)
    {
        if (watermarkitem.id != watermarkitem1.id)
        {
            // For example, ids 10 and 4 give 6, so the item with id 4 sorts first.
            return watermarkitem.id - watermarkitem1.id;
        } else
        {
            return 0;
        }
    }

    public WaterMarkSortById(DataManager datamanager)
    {
        manager = datamanager;
    }
}
