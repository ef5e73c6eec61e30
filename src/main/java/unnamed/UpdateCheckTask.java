package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.belrofen.chong.mobile.ao.VirsualQChongDealAo;
import com.belrofen.chong.util.JsonUtil;
import com.belrofen.chong.util.NetUtil;

/** Loads the screen's script config and posts the ad it holds (what = 2). */
public class UpdateCheckTask extends AsyncTask<String, Void, String> {
    public VirsualQChongDealAo dealAo;

    public UpdateCheckTask(VirsualQChongDealAo dealAo) {
        this.dealAo = dealAo;
    }

    @Override
    protected String doInBackground(String... urls) {
        return NetUtil.get(urls[0], 10000);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Message.obtain(dealAo.handler, 2, JsonUtil.parseAdInfo(result)).sendToTarget();
        }
    }
}
