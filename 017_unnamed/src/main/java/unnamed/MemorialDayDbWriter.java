/*
 * Replaces the memorial-day history row for one item inside a single database transaction. It
 * deletes any rows whose NAME matches the item, then inserts the item's content values.
 */
package unnamed;

import android.database.DatabaseUtils;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.data.database.DBHelper;
import com.tencent.zebra.util.data.database.MemorialDayHistoryItem;

public class MemorialDayDbWriter
    implements Runnable
{

    final DataManager manager;
    final MemorialDayHistoryItem item;

    @Override
    public void run()
    {
        // The transaction is opened on the database returned through DataManager._access$2100, and
        // every exit path closes it in finally.
        DataManager._access$2100(manager).getDatabase().beginTransaction();
        try
        {
            // sqlEscapeString quotes the name for SQL. String.valueOf turns a null name into the
            // text null, so the query never breaks on null.
            String s = "NAME=" + DatabaseUtils.sqlEscapeString(String.valueOf(item.name));
            DBHelper.getInstance().delete("TABLE_MEMORIALDAY_HIS", s);
            DBHelper.getInstance().insert("TABLE_MEMORIALDAY_HIS", item.getContentValues());
            // Only reached if both delete and insert return normally. Otherwise endTransaction
            // rolls the work back.
            DataManager._access$2100(manager).getDatabase().setTransactionSuccessful();
        }
        catch (Exception exception)
        {
            // Errors are logged and swallowed, so callers never see the failure.
            QLog.e("DataManager", "Error in updateUserHistoryDBTransaction.", exception);
        }
        finally
        {
            DataManager._access$2100(manager).getDatabase().endTransaction();
        }
    }

    public MemorialDayDbWriter(DataManager datamanager, MemorialDayHistoryItem memorialdayhistoryitem)
    {
        manager = datamanager;
        item = memorialdayhistoryitem;
    }
}
