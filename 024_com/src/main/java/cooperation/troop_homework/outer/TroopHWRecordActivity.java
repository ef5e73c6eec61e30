/*
 * Record screen that inflates a sound-recording panel, adds it to the base class's container and
 * wires it to this activity and its handler.
 */
package cooperation.troop_homework.outer;

import android.os.Handler;
import android.view.LayoutInflater;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import unnamed.TroopHWRecordHandler;

public class TroopHWRecordActivity extends TroopHWRecordBaseActivity {
    private Handler handler;

     public TroopHWRecordActivity() {
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
        // Built in the constructor, so the handler exists before initRecordPanel passes it to the
        // panel.
        this.handler =  new TroopHWRecordHandler(this);
    }

    @Override
    protected void initRecordPanel() {
        this.recordSoundPanel = (CommonRecordSoundPanel) LayoutInflater.from(this).inflate(R.layout.troophw_record_panel, null);
        this.recordPanelContainer.addView(this.recordSoundPanel);
        // init must run before prepare; the time-out of 360000 is set last.
        this.recordSoundPanel.init(this.app, this, this.handler);
        this.recordSoundPanel.prepare();
        this.recordSoundPanel.setTimeOutTime(360000);
    }
}
