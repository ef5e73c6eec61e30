package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

/** OK in ContactActivity's debug dialog: keeps the file server address typed (host:port) for the debug build. */
public class DebugOkListener implements DialogInterface.OnClickListener
{
	final ContactActivity activity;
	final EditText editText;

	public DebugOkListener(ContactActivity activity, EditText editText)
	{
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String address = this.editText.getText().toString().trim();
		PreferenceManager.getDefaultSharedPreferences(this.activity).edit()
				.putString("debug_trans_file_server", address).commit();
	}
}
