/*
 * Background task that downloads the normal and pressed icons of a MarkTypeItem through
 * Util.doDownIcon, passing the value from DataManager._access$100. The icons are saved under the
 * tag id with the suffixes _normal and _pressed. If either icon URL is null or empty, neither icon
 * is downloaded.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.util.Util;
import com.tencent.zebra.util.data.database.MarkTypeItem;

public class WatermarkIconDownloader extends AsyncTask<MarkTypeItem, Void, Void> {
	final DataManager manager;

	public WatermarkIconDownloader(DataManager manager){
       		this.manager = manager;
       }

    @Override
    protected Void doInBackground(MarkTypeItem... params) {
        // Only params[0] is read, so any further items passed to execute are ignored.
        String tagid = params[0].getTagId();
        String normalurl = params[0].getNormalIconUrl();
        if (TextUtils.isEmpty(normalurl))
            return null;
        String pressedurl = params[0].getPressedIconUrl();
        if (TextUtils.isEmpty(pressedurl))
            return null;
        Util.doDownIcon(normalurl, tagid + "_normal", DataManager._access$100(manager));
        Util.doDownIcon(pressedurl, tagid + "_pressed", DataManager._access$100(manager));
        return null;
    }

}
