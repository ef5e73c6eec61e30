package cooperation.troop_homework.outer;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The homework plug-in's voice recording screen: its subclass puts a record panel into
 * recordPanelContainer; when a recording ends the screen closes with RESULT_OK and the file's
 * path under "record_path".
 */
public abstract class TroopHWRecordBaseActivity extends BaseActivity {
	protected ViewGroup recordPanelContainer;
	protected CommonRecordSoundPanel recordSoundPanel;

	@Override
	protected boolean doOnCreate(Bundle bundle) {
		boolean result = super.doOnCreate(bundle);
		setContentView(R.layout.troophw_record);
		this.recordPanelContainer = (ViewGroup) findViewById(R.id.troophw_record_panel_container);
		initRecordPanel();
		return result;
	}

	protected abstract void initRecordPanel();

	/** The panel's recording has ended: hand its file back to the caller. */
	public void onRecordStopped() {
		setResult(RESULT_OK, new Intent().putExtra("record_path", this.recordSoundPanel.getRecordPath()));
		finish();
	}
}
