/*
 * Lets the user browse the SD card and pick up to 20 files, then returns them to the caller as a
 * list of SendInfo objects in the result intent. onCreate picks a start folder (the save folder on
 * the first launch in a process, after that the folder saved for the account), and loadDirectory
 * fills the shared fileInfos list that FileAdapter draws. The outside listeners reach private
 * members through the static _access methods, which keep selectedPaths, the title count and the
 * send button in step. returnSelection gathers one SendInfo per pending path from its future, sets
 * the result and finishes; onDestroy saves the last folder for the next launch.
 */
package com.welveno.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveno.util.file.FileAdapter;
import com.welveno.util.file.FileInfo;
import com.welveno.util.file.FileUtil;
import com.welveno.util.file.SendInfo;
import com.tencent.component.thread.Future;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileViewClickListener;
import unnamed.LiteFileDismissListener;

public class LiteFileActivity extends IphoneTitleBarActivity {
	public static String TAG = "LiteFileActivity";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	public static int FILE_SIZE_5MB = 5 * 1024 * 1024;
	/**
	 * Static, so it holds across instances in the same process: only the first onCreate opens the
	 * save folder, and later ones read the saved preference.
	 */
	private static boolean isFirst = true;
	private TextView titleView;
	private TextView backView;
	private TextView pathView = null;
	private TextView emptyView = null;

	private ImageView parentButton = null;
	private ListView fileList = null;
	private BaseAdapter fileAdapter = null;
	public String sdPath = FileUtil.getSDPath();
	public String currentPath = sdPath;
	// file list 
	public List fileInfos = new ArrayList();
	// 已经选择的文件列表
	public ArrayList selectedPaths = new ArrayList();
	/**
	 * The list put into the result intent; returnSelection adds to it by position.
	 */
	public ArrayList sendInfos = new ArrayList();
	// 等待或正在生成发送信息的文件列表
	public ArrayList pendingPaths = new ArrayList();
	/**
	 * Read by index together with pendingPaths in returnSelection: future i belongs to path i, so
	 * both lists must keep the same order and length.
	 */
	public ArrayList pendingFutures = new ArrayList();
	public int selectionCount = 0; 
	private String titleBase = null;


	protected AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

	// static accessors through which the screen's listeners call its private members
	public static boolean _access$000(LiteFileActivity activity) {
		return activity.superOnBackEvent();
	}

	/** The picked files' size in all (the send button asks first above _access$500, off Wi-Fi). */
	public static long _access$400(LiteFileActivity activity) {
		// File.length() gives 0 for a path that no longer exists, so a missing file adds nothing
		// to the total.
		long total = 0;
		for (Object path : activity.selectedPaths) {
			total += new File((String) path).length();
		}
		return total;
	}

	public static int _access$500() {
		return FILE_SIZE_5MB;
	}

	public static void _access$600(LiteFileActivity activity) {
		activity.showConfirmDialog();
	}

	public static void _access$700(LiteFileActivity activity) {
		activity.returnSelection();
	}

	/** The large-file question's yes (LiteFileDismissListener): the picked files go back. */
	public static void handleConfirm(LiteFileActivity activity) {
		activity.returnSelection();
	}

	public static boolean _access$900(LiteFileActivity activity, String path) {
		return activity.isSelected(path);
	}

	public static boolean _access$1000(LiteFileActivity activity) {
		return activity.checkSelectionLimit();
	}

	public static void _access$1200(LiteFileActivity activity) {
		activity.showNoticeToast();
	}

	public static void _access$1300(LiteFileActivity activity, String path) {
		activity.selectPath(path);
	}

	public static SendInfo _access$1400(LiteFileActivity activity, String path) {
		return activity.createSendInfo(path);
	}

	public static void _access$1800(LiteFileActivity activity, String path) {
		activity.deselectPath(path);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dataline_files);

		if(isFirst) {
			currentPath = AppConstants.SDCARD_FILE_SAVE;
			isFirst = false;
		} else {
			// The key is the account followed by "dataline", the same key onDestroy writes, so
			// each account resumes in its own last folder.
			currentPath = PreferenceManager.getDefaultSharedPreferences(LiteFileActivity.this).getString(app.getAccount() + "dataline", AppConstants.SDCARD_FILE_SAVE);
		}

		// mkdirs also creates any missing parent folders; its result is not checked.
		createSaveFolderIfNecessary();

		
		titleBase = getString(R.string.dataline_select_file);
		initTitleBar();


		pathView = (TextView) findViewById(R.id.path_text);
		parentButton = (ImageView) findViewById(R.id.dir_parent);
		fileList = (ListView) findViewById(R.id.file_list);

		emptyView = (TextView) findViewById(R.id.empty);

		// The adapter holds this same fileInfos list, which is why loadDirectory changes it in
		// place and then notifies; assigning a new list would leave the adapter showing the old
		// one.
		fileAdapter = new FileAdapter(this, fileInfos);
		fileList.setAdapter(fileAdapter);
		fileList.setOnItemClickListener(itemClickListener);

		fileList.setEmptyView(emptyView);

		// This has to come after pathView and fileAdapter are set, because loadDirectory uses
		// both.
		loadDirectory(currentPath);

		parentButton.setOnClickListener(new ParentDirClickListener(this));
	}

	private static void createSaveFolderIfNecessary() {
		File mkDirFile = new File(AppConstants.SDCARD_FILE_SAVE);
		if (!FileUtils.fileExists(AppConstants.SDCARD_FILE_SAVE))
		{
			mkDirFile.mkdirs();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the folder that was last loaded, so the next launch that is not the first opens
		// there; commit writes before it returns.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LiteFileActivity.this).edit();
		editor.putString(app.getAccount() + "dataline", currentPath);
		editor.commit();
	}

	private void initTitleBar()
	{
		setTitle(R.string.dataline_select_file);
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.title);
		}
		// leftView comes from the base title bar and may be null, so the listener is set only when
		// it exists.
		backView = this.leftView;
		if (null != backView) {
			backView.setOnClickListener(new BackClickListener(this));
		}
		setRightHighlightButton(R.string.lite_send, new FileViewClickListener(this));

		// The send button is enabled only while something is selected; in onCreate nothing is
		// selected yet, so it starts disabled.
		if (selectedPaths.size() == 0)
		{
			enableRightHighlight(false);
		} else {
			enableRightHighlight(true);
		}
	}

	private boolean superOnBackEvent() {
		return super.onBackEvent();
	}

	private void returnSelection() {
		Intent data = new Intent();

		// Runs over pendingFutures and looks up pendingPaths at the same index.
		for (int i = 0; i < pendingFutures.size(); i++) {
			String fileName = (String) pendingPaths.get(i);
			Future future = (Future) pendingFutures.get(i);
			SendInfo sendInfo = null;
			// A finished future gives its SendInfo, which may be null. An unfinished one is
			// cancelled and replaced by a SendInfo with no thumbnail and message id 0.
			if (future.isDone()) {
				sendInfo = (SendInfo) future.get();
			} else {
				future.cancel();
				sendInfo = SendInfo.create(fileName, null, 0L);
				if (sendInfo != null) {
					sendInfo.setFileType(DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE.ordinal());
				}
			}

			if (sendInfo != null) {
				// This keeps results in selection order where it can. For example, with
				// selectedPaths [a, b, c] and two infos already stored, b (pos 1) is inserted at
				// index 1, while c (pos 2, not below size 2) is appended.
				int pos = selectedPaths.indexOf(fileName);
				if ((pos >= 0) && (pos < this.sendInfos.size())) {
					this.sendInfos.add(pos, sendInfo);
				} else {
					this.sendInfos.add(sendInfo);
				}
			}
		}

		data.putParcelableArrayListExtra("sendInfo", this.sendInfos);
		// -1 is Activity.RESULT_OK.
		setResult(-1, data);
		this.pendingFutures.clear();
		this.pendingPaths.clear();
		this.selectedPaths.clear();
		this.fileInfos.clear();
		finish();
	}

	private void showConfirmDialog() {
		LiteFileDismissListener dialogListener = new LiteFileDismissListener(this);
		DismissDialogClickListener dialogCancelListener = new DismissDialogClickListener(this);

		DialogUtil.createCustomDialog(getActivity(), 230, getString(R.string.dataline_large_file_title), getString(R.string.dataline_large_file_message), R.string.cancel, R.string.ok, dialogListener, dialogCancelListener).show();
	}

	private void showWarningToast() {
		QQToast toast = new QQToast(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		toast.icon = toast.resources.getDrawable(R.drawable.toast_warn);
		toast.duration = 2000;
		toast.text = toast.resources.getString(R.string.dataline_select_limit);
		// The toast is placed at half the screen height.
		toast.create(metrics.heightPixels / 2).show();
	}

	private void showNoticeToast()
	{
		QQToast toast = new QQToast(this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		toast.icon = toast.resources.getDrawable(R.drawable.toast_warn);
		toast.duration = 2000;
		// Differs from showWarningToast only in the text resource.
		toast.text = toast.resources.getString(R.string.file_browser_empty_file);
		toast.create(metrics.heightPixels / 2).show();
	}
	
	private int getSelectedCount() {
		return selectedPaths.size();
	}
	
	private boolean checkSelectionLimit() {
		// At 20 selections it warns and refuses. The same 20 appears in updateTitleCount's "/20",
		// so change both together.
		if (selectedPaths.size() >= 20) {
			showWarningToast();
			return false;
		}
		return true;
	}

	private void selectPath(String path) {
		// The contains check prevents duplicates, and the title is updated only when a path is
		// really added.
		if(!selectedPaths.contains(path))
		{
			if (selectedPaths.add(path)) {
				updateTitleCount();
			}
		}
		// rightViewText is the base class's right button; the null check skips enabling it if the
		// button is absent.
		if ((rightViewText != null) && (selectedPaths.size() > 0)) {
			enableRightHighlight(true);
		}
	}

	private void deselectPath(String path) {
		// remove(Object) returns false when the path is not in the list, so the title stays as it
		// is.
		if (selectedPaths.remove(path)) {
			updateTitleCount();
		}
		if ((rightViewText != null) && (selectedPaths.size() == 0)) {
			enableRightHighlight(false);
		}
	}

	private boolean isSelected(String path) {
		return selectedPaths.contains(path);
	}

	final public void updateTitleCount() {
		int selectedSize = selectedPaths.size();
		// With 3 selected, the title becomes titleBase followed by "(3/20)".
		setTitle(titleBase+"("+Integer.toString(selectedSize)+"/20)");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;

		// Back cancels with result 0 (RESULT_CANCELED) and sends
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(0, null);
			finish();
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}

		return isConsumed;
	}

	//显示一个文件夹中的所有文件
	final public void loadDirectory(String path) {
		// A null or empty path leaves the current listing unchanged.
		if ((path == null) || (path.length() == 0)) {
			return;
		}

		File dirFile = new File(path);

		// Climbs to the nearest folder that exists: if /sdcard/a/b and /sdcard/a are both missing,
		// /sdcard is loaded. If no ancestor exists, getParent ends as null and nothing is loaded.
		while (!dirFile.exists()) {
			path = dirFile.getParent();
			if (path == null) {
				break;
			}
			dirFile = new File(path);
		}
		if (path != null) {
			// A null result keeps the previous listing, path and title.
			ArrayList newlist = FileUtil.getFiles(path, false);
			if (newlist != null) {
				fileInfos.clear();
				fileInfos.addAll(newlist);
				// fileInfos already holds its own copies of the references, so clearing newlist
				// does not empty it.
				newlist.clear();
				if ((fileInfos != null) && (fileInfos.size() > 0)) {
					for (int i = 0; i < fileInfos.size(); i++) {
						FileInfo tmpFileInfo = (FileInfo) fileInfos.get(i);
						// Marks files that were selected earlier, possibly in other folders, so
						// they still show as checked when the user returns.
						int pos = selectedPaths.indexOf(tmpFileInfo.path);
						if (pos != -1) {
							tmpFileInfo.selected = true;
						}
					}
				}
				// currentPath changes only after a listing loads, so onDestroy always saves a
				// folder that was actually shown.
				currentPath = path;
				pathView.setText(currentPath);
				fileAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 打开文件
	 * @param filePath
	 */
	private void openFile(String filePath) {
		Intent intent = new Intent();
		// NEW_TASK lets the viewer start in its own task. startActivity throws
		// ActivityNotFoundException if no app handles the MIME type.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		File file = new File(filePath);
		String mime = FileUtil.getMIMEType(file.getName());
		intent.setDataAndType(Uri.fromFile(file), mime);
		startActivity(intent);
	}

	private SendInfo createSendInfo(String mediaPath) {
		SendInfo sendInfo = null;
		// With no thumbnail this returns null at once. Otherwise the message is added first, and
		// the SendInfo is built only if the path is still selected, so a null result can mean
		// either case.
		String thumbPath = FileUtil.createThumbnail(this, mediaPath);
		if (thumbPath != null) {
			long msgId = ((DataLineHandler) app.getHandler("dataline")).addFileMsg(null, thumbPath, DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE, 0L);
			if (selectedPaths.contains(mediaPath))
			{
				sendInfo = SendInfo.create(mediaPath, thumbPath, msgId);
				sendInfo.setFileType(DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE.ordinal());
			} 
			QLog.d(TAG, "mediaPath:"+mediaPath+", thumbPath:"+thumbPath+", msgId:"+msgId);
		}
		return sendInfo;
	}
}
