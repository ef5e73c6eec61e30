package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.belrofen.chong.mobile.ao.VirsualQChongDealAo;
import com.belrofen.chong.util.JsonUtil;
import com.belrofen.chong.util.NetUtil;

/** Asks the channel, stock and price of a number and face value and posts them (what = 3). */
public class ProductInfoTask extends AsyncTask<String, Void, String> {
    public VirsualQChongDealAo dealAo;

    public ProductInfoTask(VirsualQChongDealAo dealAo) {
        this.dealAo = dealAo;
    }

    @Override
    protected String doInBackground(String... urls) {
        return NetUtil.get(urls[0], 10000);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            dealAo.notifyDealError();
            return;
        }
        Message.obtain(dealAo.handler, 3, JsonUtil.parseGoodsInfo(result)).sendToTarget();
    }
}
