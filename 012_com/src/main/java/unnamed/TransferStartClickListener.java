/*
 * Click listener that gives its device id string to the shared BussinessEngine as the SMS package,
 * then calls the engine's checkDefaultSms.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.adapter.TransferAdapter;
import com.tencent.huanji.component.listener.OnTMAClickListener;
import com.tencent.huanji.switchphone.BussinessEngine;

public class TransferStartClickListener extends OnTMAClickListener {
    final TransferAdapter adapter;
    final String deviceId;
    
    public TransferStartClickListener(TransferAdapter adapter, String deviceId) {
        this.adapter = adapter;
        this.deviceId = deviceId;
    }
    
    @Override
    public void onTMAClick(View view) {
        // Both calls go through getInstance, so they act on the same shared engine.
        BussinessEngine engine = BussinessEngine.getInstance();
        engine.setSmsPackage(deviceId);
        BussinessEngine.getInstance().checkDefaultSms();
    }
}
