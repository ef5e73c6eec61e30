/*
 * On a send click, collects the selected items from the adapter, stores and pushes them through
 * the engine singleton, and starts the backup connection. It then detaches the screen's engine
 * listeners, opens TransferActivity and closes this screen. It also reports a start-send event. If
 * a selected item has optionType 16, it reports that item's count as a stats record and a Beacon
 * event. If the adapter returns null, nothing happens.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;

import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

//点击发送时候，启动发送界面
public class StartSendClickListener extends OnTMAParamClickListener {
   final SelectItemsActivity activity;
   public StartSendClickListener(SelectItemsActivity a){
      super();
      activity=a;
   }
    @Override
    public void onTMAClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tk7jeq4wjoiJuJl/osbQuYR+fd5e28eCZ8M3W6pYMTXm8vCxTXcVjVrhg36kII4w2fjrTbK7DiH1fCwZmZY45j80B1il+eZ4g");

        // Filled by getSelectedItems as a side output; this method never reads it afterwards.
        HashMap map = new HashMap();
        ArrayList items = SelectItemsActivity.getAdapter(activity).getSelectedItems(map);
        // Only null stops here: an empty list still goes on to the transfer screen.
        if(items==null) {
            return;
        }
            // Items are stored, then pushed, then connectBackup is started, all on the
            // BussinessEngine singleton, while the two listener calls below go through the
            // activity's engine.
            BussinessEngine.getInstance().updateSwitchItems(items);
            BussinessEngine.getInstance().pushSwitchItems();
            BussinessEngine.getInstance().connectBackup();
            // Both slots are cleared before TransferActivity starts, so this screen stops getting
            // engine callbacks at the hand-over.
            SelectItemsActivity.getEngine(activity).setUiCallback((BussinessEngine$IUiListener) null);
            SelectItemsActivity.getEngine(activity).setUiCallback2((BussinessEngine$IUiListener2) null);
            Intent intent = new Intent(activity, TransferActivity.class);
            intent.putExtra("phone_type_key", 2);
            activity.startActivity(intent);
            BeaconReport.report("OldPhone_StartSend");
            // The scan stops at the first item with optionType 16. For example, items of types 1,
            // 16, 16 report only the second item's count; if no item has that type, nothing extra
            // is reported.
            Iterator iterator = items.iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                SwitchItem item = (SwitchItem)iterator.next();
                if(item.optionType != 16) {
                    continue;
                }

                STInfoV2 stInfo = STInfoBuilder.buildSTInfo(activity, 100);
                stInfo.slotId = "04_001";
                // The count is sent as a decimal string, so 12 becomes "12"; the same string goes
                // to Beacon below.
                stInfo.extraData = String.valueOf(item.count);
                STLogV2.report(stInfo);
                BeaconReport.report("OldPhone_SendApkCount", true, new String[]{String.valueOf(item.count)});
                break;
            }
            // finish() comes after startActivity, and the exposure report still runs on the
            // finishing activity.
            activity.finish();
            SelectItemsActivity.reportSlotExpose(activity, "14", 200, "");
        }
    }
