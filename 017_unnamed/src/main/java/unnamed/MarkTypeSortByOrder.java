/*
 * Orders MarkTypeItem objects in ascending order of their order field. The stored DataManager
 * takes no part in comparing.
 */
package unnamed;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.MarkTypeItem;

import java.util.Comparator;

public class MarkTypeSortByOrder
    implements Comparator<MarkTypeItem>
{

    final DataManager manager;

    @Override
    public int compare(MarkTypeItem marktypeitem, MarkTypeItem marktypeitem1)
    {
        if (marktypeitem.order != marktypeitem1.order)
        {
            // For example, orders 5 and 2 give 3, so the item with order 2 comes first.
            return marktypeitem.order - marktypeitem1.order;
        } else
        {
            return 0;
        }
    }

    public MarkTypeSortByOrder(DataManager datamanager)
    {
        manager = datamanager;
    }
}
