/*
 * Counts the entries of one backup category, then posts BackupCheckUpdateTask to the main handler
 * so the row's view changes happen there. Type 1 counts contacts, type 2 SMS and type 1024 call
 * records. Each of these sets count and selectedTotal to the same value. Any other type leaves the
 * item untouched but still posts the update.
 */
package unnamed;

import com.tencent.huanji.datatransfer.modules.CallRecordBackupComposer;
import com.tencent.huanji.datatransfer.modules.NewContactBackupComposer;
import com.tencent.huanji.datatransfer.modules.SmsBackupComposer;
import com.tencent.huanji.switchphone.ItemViewHolder;
import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.utils.HandlerUtils;

public class BackupCountTask implements Runnable {

    final SelectAdapter adapter;

    final int type;

    final SelectItemInfo item;

    final ItemViewHolder holder;

    public BackupCountTask(SelectAdapter selectAdapter, int i, SelectItemInfo selectItemInfo,
            ItemViewHolder itemViewHolder) {
        this.adapter = selectAdapter;
        this.type = i;
        this.item = selectItemInfo;
        this.holder = itemViewHolder;
    }

    @Override
    public void run() {

        switch (this.type) {

            case 1: {

                NewContactBackupComposer contactComposer = new NewContactBackupComposer(SelectAdapter.getContext(this.adapter));
                // selectedTotal starts equal to count, the same as in the other two cases.
                this.item.count = contactComposer.getCountQuick();
                this.item.selectedTotal = this.item.count;

            }
                break;
            case 2: {

                SmsBackupComposer smsComposer = new SmsBackupComposer(SelectAdapter.getContext(this.adapter));
                this.item.count = smsComposer.getCountQuick();
                this.item.selectedTotal = this.item.count;

            }
                break;
            case 1024: {

                CallRecordBackupComposer callComposer = new CallRecordBackupComposer(SelectAdapter.getContext(this.adapter));

                int temCount = callComposer.getEntryCount();

                // Call records are capped at 100: 250 entries give a count of 100, and 40 entries
                // give 40.
                this.item.count = (temCount > 100 ? 100 : temCount);
                this.item.selectedTotal = this.item.count;

            }
                break;
        }

        // Posted for every type, including types that match no case, so the title selection flips
        // on every run.
        HandlerUtils.getMainHandler().post(new BackupCheckUpdateTask(this));

    }

}
