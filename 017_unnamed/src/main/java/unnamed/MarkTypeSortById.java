/*
 * Orders MarkTypeItem objects in ascending order of their id field. The DataManager it holds plays
 * no part in the comparison.
 */
package unnamed;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.MarkTypeItem;

import java.util.Comparator;

public class MarkTypeSortById
    implements Comparator<MarkTypeItem>
{

    final DataManager manager;

    @Override
    public int compare(MarkTypeItem marktypeitem, MarkTypeItem marktypeitem1)
    {
        if (marktypeitem.id != marktypeitem1.id)
        {
            // For example, ids 3 and 7 give -4, so the item with id 3 sorts first.
            return marktypeitem.id - marktypeitem1.id;
        } else
        {
            return 0;
        }
    }

    public MarkTypeSortById(DataManager datamanager)
    {
        manager = datamanager;
    }
}
