/*
 * Orders WaterMarkItem objects in ascending order of their order field. The DataManager it holds
 * takes no part in the result.
 */
package unnamed;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.WaterMarkItem;

import java.util.Comparator;

public class WaterMarkSortByOrder
    implements Comparator<WaterMarkItem>
{

    final DataManager manager;

    @Override
    public int compare(WaterMarkItem watermarkitem, WaterMarkItem watermarkitem1)
    {
        if (watermarkitem.order != watermarkitem1.order)
        {
            // For example, orders 1 and 8 give -7, placing the item with order 1 ahead.
            return watermarkitem.order - watermarkitem1.order;
        } else
        {
            return 0;
        }
    }

    public WaterMarkSortByOrder(DataManager datamanager)
    {
        manager = datamanager;
    }
}
