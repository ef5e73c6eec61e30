package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.belrofen.chong.mobile.ao.VirsualQChongDealAo;
import com.belrofen.chong.util.JsonUtil;
import com.belrofen.chong.util.NetUtil;

import com.belrofen.chong.mobile.bo.PhoneContact;

import java.util.List;

/** Loads the numbers this account topped up before and posts them (what = 1). */
public class HistoryPhoneTask extends AsyncTask<String, Void, String> {
    public VirsualQChongDealAo dealAo;

    public HistoryPhoneTask(VirsualQChongDealAo dealAo) {
        this.dealAo = dealAo;
    }

    @Override
    protected String doInBackground(String... urls) {
        return NetUtil.get(urls[0], 10000);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            return;
        }
        List list = JsonUtil.parseHistList(result);
        // The history rows come as number and remark; the screen lists them as number and name.
        for (PhoneContact contact : (List<PhoneContact>) list) {
            contact.phoneNum = contact.mobile;
            contact.name = contact.mark;
        }
        Message.obtain(dealAo.handler, 1, list).sendToTarget();
    }
}
