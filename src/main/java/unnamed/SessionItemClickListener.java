package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.welveno.util.file.FileUtil;
import com.welveno.util.DatalineSessionAdapter;

import java.io.File;

/**
 * The tap on a data line row (DatalineSessionAdapter): a picture, video or file that is on the phone
 * opens in the viewer that takes its type; a text row does nothing.
 */
public class SessionItemClickListener implements View.OnClickListener
{
	final DatalineSessionAdapter adapter;

	public SessionItemClickListener(DatalineSessionAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		DatalineSessionAdapter.ItemHolder holder = (DatalineSessionAdapter.ItemHolder) v.getTag();
		if (holder == null || holder.getMsgType() == -1000 || holder.getPath() == null)
			return;
		File file = new File(holder.getPath());
		if (!file.exists()) {
			FMToastUtil.toastError(com.tencent.mobileqq.R.string.dataline_file_missing);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), FileUtil.getMIMEType(file.getName()));
		try {
			adapter.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			FMToastUtil.toastError(com.tencent.mobileqq.R.string.dataline_no_viewer);
		}
	}
}
