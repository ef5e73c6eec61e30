/*
 * Refreshes the list, then looks up the data line record by id. If the record's path still equals
 * the captured path, it deletes the record's thumbnail file. If the file at that path no longer
 * exists, it also clears the state and removes the record through the data line handler, then
 * refreshes the list a second time.
 */
package unnamed;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.data.DataLineMsgRecord;

import java.io.File;

class DataLineDeleteRunnable implements Runnable {

    final DataLineUiObserver outer;
    final long id;
    final String path;
    DataLineDeleteRunnable(DataLineUiObserver dataline, long id, String path){
        this.outer = dataline;
        this.id = id;
        this.path = path;
    }
    public void run()
    {
        LiteActivity.getAdapter(this.outer.activity).notifyDataSetChanged();
        DataLineMsgRecord record = LiteActivity.getRecordManager(this.outer.activity).getService().findRecord(this.id);
        // Nothing is touched unless the record exists and its path matches the path captured when
        // this runnable was built.
        if ((record != null) && (record.path != null) && (record.thumbPath != null) && (record.path.equals(this.path))){
            File file = new File(record.thumbPath);
            if (file.exists())
                file.delete();
        }
        // the original file is gone: drop the record
        if ((record != null) && (record.path != null) && (record.path.equals(this.path)) && (!new File(record.path).exists()))
        {
            LiteActivity.clearDataLineState(this.outer.activity);
            // The business handler with id 9 is cast to DataLineHandler. The record's state is
            // cleared before the record is removed.
            DataLineHandler dataLineHandler = (DataLineHandler)LiteActivity.getBusinessManager(this.outer.activity).getBusinessHandler(9);
            dataLineHandler.clearRecordState(this.id);
            dataLineHandler.removeRecord(this.id);
            // Refreshes again so the list no longer shows the removed record.
            LiteActivity.getAdapter(this.outer.activity).notifyDataSetChanged();
        }
    }

}
