/*
 * Loads gift types and a type count off the UI thread through the cache manager, then hands both
 * in one GiftTypeResult to a callback on the UI thread. The constructor captures manager, type and
 * callback; doInBackground runs the two queries and onPostExecute delivers their result.
 */
package unnamed;

import android.os.AsyncTask;

import com.syteria.business.gift.QzoneGiftCacheManager;
import com.syteria.business.gift.QzoneGiftCacheManager.Callback;
import com.syteria.model.gift.GiftTypeResult;

public class GiftTypeAsyncTask extends AsyncTask<Void, Void, GiftTypeResult>
{
    final QzoneGiftCacheManager manager;
    final Callback callback;
    final int giftType;

    public GiftTypeAsyncTask(QzoneGiftCacheManager manager, int type, Callback callback)
    {
        this.manager = manager;
        this.giftType = type;
        this.callback = callback;
    }

    @Override
    protected GiftTypeResult doInBackground(Void... params) {
        GiftTypeResult result = new GiftTypeResult();
        result.giftTypes = this.manager.loadTypes(this.giftType, 7);
        result.count = this.manager.countTypes(7);
        return result;
    }

    @Override
    protected void onPostExecute(GiftTypeResult result) {
        // A null callback is allowed; the result is then still computed but dropped.
        if (this.callback != null)
            this.callback.onResult(result);
    }
}
