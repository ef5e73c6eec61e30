/*
 * Debug-screen click handler that hands BussinessEngine seven SwitchItems, one per option type,
 * and gives each a restore state. It then starts TransferActivity with phone_type_key set to 1.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.Random;

// 以随机状态填充各条目后打开 TransferActivity
public class TransferClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public TransferClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A41arxrgC2h2");
        Intent intent = new Intent(this.activity, TransferActivity.class);
        intent.putExtra("phone_type_key", 1);
        ArrayList<SwitchItem> itemTypes = new ArrayList<>();
        // Items reach setItems in this array's order.
        int[] types = new int[]{1, 2, 32, 128, 1024, 2048, 4096};
        for (int type : types) {
            SwitchItem item = new SwitchItem();
            item.optionType = type;
            itemTypes.add(item);
        }
        // setItems runs first, so the updateRestoreState calls below refer to types the engine
        // already holds.
        BussinessEngine.getInstance().setItems(itemTypes);
        for (SwitchItem item2 : itemTypes) {
            // nextInt(6) yields a value from 0 to 5 inclusive, and a new Random is made for each
            // item.
            BussinessEngine.getInstance().updateRestoreState(item2.optionType, 0, new Random().nextInt(6));
        }
        this.activity.startActivity(intent);
    }
}
