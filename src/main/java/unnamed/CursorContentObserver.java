package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.widget.XCursorAdapter;

/**
 * Watches the content behind the cursor of an XCursorAdapter: when it changes, the adapter
 * requeries its cursor if it is set to do so.
 */
public class CursorContentObserver extends ContentObserver
{
	final XCursorAdapter adapter;

	public CursorContentObserver(XCursorAdapter adapter)
	{
		super(new Handler());
		this.adapter = adapter;
	}

	@Override
	public boolean deliverSelfNotifications()
	{
		return true;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		adapter.requeryIfAutoRequery();
	}
}
