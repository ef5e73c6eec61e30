/*
 * Rewrites the used-location table from the DataManager's in-memory list in one transaction. It
 * deletes every row, then inserts one row per LocNameAndType, so the table ends as an exact copy
 * of the list.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.LocNameAndType;

import java.util.List;

public class UsedLocationDbWriter
    implements Runnable
{

    final DataManager manager;

    @Override
    public void run()
    {
        // Beginning the transaction first makes the delete and all inserts commit together or not
        // at all.
        DataManager._access$2100(manager).getDatabase().beginTransaction();
        try
        {
            // With an empty list, the table is left empty after commit.
            DataManager._access$2100(manager).execSql("DELETE FROM TABLE_USED_LOCATION");
            // The list comes from DataManager._access$1100 and is cast without a check. A
            // non-LocNameAndType element would throw ClassCastException, which the catch below
            // handles.
            for (LocNameAndType locnameandtype : (List<LocNameAndType>) (List) DataManager._access$1100(manager))
            {
                QLog.d("zebra", "db insert item : " + locnameandtype.toString());
                DataManager._access$2100(manager).insert("TABLE_USED_LOCATION", locnameandtype.getContentValues());
            }
            // Reached only if every insert returned normally.
            DataManager._access$2100(manager).getDatabase().setTransactionSuccessful();
        }
        catch (Exception exception)
        {
            QLog.e("DataManager", "Error in updateUserHistoryDBTransaction.", exception);
        }
        finally
        {
            // Without setTransactionSuccessful, endTransaction rolls back, so a failure leaves the
            // old rows in place.
            DataManager._access$2100(manager).getDatabase().endTransaction();
        }
    }

    public UsedLocationDbWriter(DataManager datamanager)
    {
        manager = datamanager;
    }
}
