/*
 * Holds one list row's child views together with the DLFileInfo and message type bound to it, so
 * views are looked up once per inflation and listeners can recover the row data from a view tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.welveno.util.widget.WaitTextView;
import com.tencent.qphone.base.util.QLog;

public class ItemHolder implements Cloneable {
	public RelativeLayout itemLayout;
	public AsyncImageView imageView;
	public TextView nameView;
	public TextView sizeView;
	public TextView progressText;
	public ProgressBar progressBar;
	public Button actionButton;
	public DLFileInfo fileInfo;
	/**
	 * Copied from the record's msgtype; resendRecord treats 0 as an image.
	 */
	int type;
	public ImageView thumbView;
	public WaitTextView waitView;
	final FileTransferAdapter adapter;

	public ItemHolder(FileTransferAdapter p_adapter) {
		this.adapter = p_adapter;
	}


	/**
	 * Shallow copy that shares the same views, fileInfo and adapter; if cloning fails it logs and
	 * returns this object itself.
	 */
	@Override
	public Object clone() {
		Object ret = this;
		try {
			ret = super.clone();
		} catch (CloneNotSupportedException e) {
			if (QLog.isColorLevel())
				QLog.d("DatalineFilesAdapter", 2, "ItemHolder clone failed." + e.toString());
		}
		return ret;
	}
}
