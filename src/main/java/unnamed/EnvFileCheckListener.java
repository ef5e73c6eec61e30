package unnamed;

import android.widget.CompoundButton;

import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A switch of the environment debug screen that stands for a file: the file holding the given
 * content exists while the switch is on (or, inverted, while it is off).
 */
public class EnvFileCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final File file;
	final String content;
	final boolean onWhenExists;

	public EnvFileCheckListener(File file, String content, boolean onWhenExists)
	{
		this.file = file;
		this.content = content;
		this.onWhenExists = onWhenExists;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (isChecked != onWhenExists) {
			file.delete();
			return;
		}
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			QLog.e("EnvSwitchActivity", 1, "cannot write " + file, e);
		}
	}
}
