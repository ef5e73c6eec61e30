package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.debug.FontTestActivity;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A tapped file of the font test: a font becomes the preview's typeface (and the font in use), a
 * test text becomes the preview's text.
 */
public class FontItemClickListener implements AdapterView.OnItemClickListener
{
	final FontTestActivity activity;

	public FontItemClickListener(FontTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof File)) {
			return;
		}
		File file = (File) item;
		try {
			if (file.getAbsolutePath().startsWith(FontTestActivity.TEST_TEXT_DIR)) {
				byte[] text = new byte[(int) file.length()];
				FileInputStream in = new FileInputStream(file);
				try {
					int read = 0;
					while (read < text.length) {
						int n = in.read(text, read, text.length - read);
						if (n < 0) {
							break;
						}
						read += n;
					}
				} finally {
					in.close();
				}
				activity.previewText.setText(new String(text, "UTF-8"));
			} else {
				activity.previewText.setTypeface(Typeface.createFromFile(file));
				activity.fontPath = file.getAbsolutePath();
			}
		} catch (IOException e) {
			QQToast.makeText(activity, "读取失败：" + file.getName(), 0).show();
		} catch (RuntimeException e) {
			// Typeface.createFromFile throws for a file that is no font
			QQToast.makeText(activity, "不是字体文件：" + file.getName(), 0).show();
		}
	}
}
