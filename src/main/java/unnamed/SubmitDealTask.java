package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.belrofen.chong.mobile.ao.VirsualQChongDealAo;
import com.belrofen.chong.util.JsonUtil;
import com.belrofen.chong.util.NetUtil;

import org.json.JSONObject;

/** Submits a deal and posts the pay token from the url the server answers (what = 4). */
public class SubmitDealTask extends AsyncTask<String, Void, String> {
    public VirsualQChongDealAo dealAo;

    public SubmitDealTask(VirsualQChongDealAo dealAo) {
        this.dealAo = dealAo;
    }

    @Override
    protected String doInBackground(String... urls) {
        return NetUtil.get(urls[0], 10000);
    }

    @Override
    protected void onPostExecute(String result) {
        String token = "";
        try {
            JSONObject json = new JSONObject(result);
            if (json.optInt("errCode", -1) == 0) {
                token = JsonUtil.parseToken(json.optString("data"));
            }
        } catch (Exception e) {
        }
        // A deal without a token cannot be paid.
        if (token.length() == 0) {
            dealAo.notifyDealError();
            return;
        }
        Message.obtain(dealAo.handler, 4, token).sendToTarget();
    }
}
