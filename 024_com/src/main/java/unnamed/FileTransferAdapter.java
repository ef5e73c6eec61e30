/*
 * Backs the list of data-line file transfers: one row per arrived DataLineMsgRecord in a
 * DataLineMsgSet, plus a trailing footer row showing how many records are still awaited or have
 * timed out. getView binds each record into a recycled ItemHolder, including a DLFileInfo whose
 * state code (from toFileInfo) decides what the row's button does. Both click listeners share this
 * adapter and read the holder from the clicked view's tag. OperationClickListener calls back into
 * acceptRecord, resendRecord and openRecord, and updateProgress redraws a row while its transfer
 * runs, but only if that row is visible.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.activities.DLFilesViewerActivity;
import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.welveno.util.widget.WaitTextView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class FileTransferAdapter extends BaseAdapter {
	Context context;
	private DataLineMsgSet msgSet;// 消息数据集
	private LayoutInflater inflater;
	QQAppInterface appInterface;
	DLFilesViewerActivity activity;
	
	/**
	 * Both listeners are created once and shared by every row; each row's holder is set as the tag
	 * of the views they are attached to.
	 */
	private View.OnClickListener contentClickListener = new FileBrowseClickListener(this);
	public View.OnClickListener actionClickListener;
	private final int viewTypeCount = 2;// view展示类型(0: DataLineMsgRecord展示view, 1 消息等待view)

	public FileTransferAdapter(Context context, DataLineMsgSet msgSet,
			DLFilesViewerActivity activity, QQAppInterface appInterface) {
		actionClickListener = new OperationClickListener(this);
		this.context = context;
		this.msgSet = msgSet;
		this.activity = activity;
		this.appInterface = appInterface;
		inflater = LayoutInflater.from(this.context);
	}
	
    /**
     * Finds the row by walking msgSet.values() in order until the session id matches, so the loop
     * index equals the adapter position; the child index is that position minus the first visible
     * position. Progress is a fraction, e.g. 0.457 sets the bar to 45 and the text to "45%", and
     * it is never drawn below the record's stored progress.
     */
    public void updateProgress(long sessionId, ListView listView, float progress)
    {
		if (listView == null||sessionId ==0)
			return;
		int receiveIndex = 0;
		for (DataLineMsgRecord record : msgSet.values()) {
			if (record != null && record.sessionid == sessionId)
				break;
			receiveIndex++;
		}
		View itemView = listView.getChildAt(receiveIndex
				- listView.getFirstVisiblePosition());// 找到对应列表项
		// An off-screen row has no child view, so nothing is drawn; getView paints the record's
		// progress when the row is next bound.
		if (itemView == null||receiveIndex >= msgSet.getTotalCount())// 列表项不可见的话不处理
			return;
		DataLineMsgRecord record = msgSet.getItemBySessionId(sessionId);
        if (record==null) return;
        if(progress<record.progress){
            progress = record.progress;
        }
		ProgressBar progressBar = (ProgressBar) itemView
				.findViewById(R.id.file_transfer_progress_bar);
        if(progressBar!=null)
		    progressBar.setProgress((int)(progress * 100));
		TextView progressText = (TextView) itemView
				.findViewById(R.id.file_transfer_progress_tv);
        if(progressText!=null)
            progressText.setText(String.valueOf((int)(progress * 100)) + "%");
   }

	@Override
	public int getCount() {
		// One extra position for the footer, which is always last.
		return msgSet.getComeCount() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public Object getItem(int position) {
		// Null for the footer; every other position indexes msgSet.values() directly.
		return position == getCount() - 1 ? null : msgSet.values().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the footer and type 0 a file row; these two types must match viewTypeCount so
		// ListView recycles each layout only into rows of its own type.
		return (position == getCount() - 1) ? 1 : 0;
	}

	@TargetApi(8)
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		int viewType = getItemViewType(position);// 视图类型
		DataLineMsgRecord record = viewType == 0 ? (DataLineMsgRecord) getItem(position)
				: null;
		ItemHolder holder;
		// Views are inflated only when none is recycled. The holder stored in the tag keeps the
		// looked-up children, and listeners are wired once here because they fetch the holder from
		// the tag at click time.
		if (contentView == null) {
			holder = new ItemHolder(this);
			if (viewType == 1) {
				contentView = inflater.inflate(
						R.layout.file_transfer_wait_item, null);
				holder.thumbView = (ImageView) contentView
						.findViewById(R.id.no_file_iv);
				holder.waitView = (WaitTextView) contentView
						.findViewById(R.id.no_file_tv);
			} else {
				contentView = inflater.inflate(R.layout.file_transfer_item,
						null);
				holder.itemLayout = (RelativeLayout) contentView
						.findViewById(R.id.main_panel);
				holder.itemLayout.setOnClickListener(contentClickListener);
				holder.itemLayout.setTag(holder);
				holder.imageView = (AsyncImageView) contentView
						.findViewById(R.id.file_transfer_file_thumb);
				holder.imageView.setDefaultImage(R.drawable.unknow);
				holder.imageView.setIsDrawRound(false);
				holder.nameView = (TextView) contentView
						.findViewById(R.id.file_transfer_name_tv);
				holder.sizeView = (TextView) contentView
						.findViewById(R.id.file_transfer_id_tv);
				holder.progressText = (TextView) contentView
						.findViewById(R.id.file_transfer_progress_tv);
				holder.progressBar = (ProgressBar) contentView
						.findViewById(R.id.file_transfer_progress_bar);
				holder.actionButton = (Button) contentView
						.findViewById(R.id.operation_button);
				holder.actionButton.setTag(holder);
				holder.actionButton.setOnClickListener(actionClickListener);
			}
			contentView.setTag(holder);
		} else {
			holder = (ItemHolder) contentView.getTag();
		}

		if (viewType == 1) {
			// Once every expected record has arrived, the footer is hidden but keeps its place in
			// the list.
			if (msgSet.getComeCount() == msgSet.getTotalCount()) {
				contentView.setVisibility(View.INVISIBLE);
				holder.waitView.stopWaiting();
			} else {
				if (!msgSet.isTimeOut()) {// 没超时
					holder.thumbView.setVisibility(View.GONE);
					holder.waitView.setVisibility(View.VISIBLE);
					int devCome = msgSet.getComeCount();
					// Remaining records: e.g. 5 expected and 3 arrived gives 2 for the wait text,
					// while the timeout text gets both 3 and 2.
					int count = msgSet.getTotalCount() - devCome;
                    String fillData = appInterface.getApp().getString(R.string.msg_set_msg_wait_tip);
					holder.waitView.setWaitText(String
							.format(fillData, count));
					holder.waitView.startWaiting();
				} else {// 超时
					holder.waitView.stopWaiting();
					holder.thumbView.setVisibility(View.VISIBLE);
					holder.waitView.setVisibility(View.VISIBLE);
					int devCome = msgSet.getComeCount();
					int count = msgSet.getTotalCount() - devCome;
                    String fillData = appInterface.getApp().getString(R.string.msg_set_msg_timeout_tip);
					holder.waitView.setWaitText(String
							.format(fillData, devCome, count));
				}
			}
		} else {
			if (record == null) {
				// 实体对象为空
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.actionButton.setVisibility(View.INVISIBLE);
			} else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
                // fileInfo is rebuilt on every bind so its state code reflects the record at that
                // moment; the click listeners act on this state.
                holder.fileInfo = toFileInfo(record);
                holder.type = record.msgtype;
				// An APK with a molo key takes its icon from a URL; otherwise FileUtils chooses
				// the icon from the record.
				if (record.strMoloKey != null && record.bIsApkFile) {
				    holder.imageView.setDefaultImage(R.drawable.unknow);
                    holder.imageView.setAsyncImage(record.strMoloIconUrl);
				} else
				    FileUtils.setFileIcon(holder.imageView, record);
				holder.nameView.setText(record.filename);
				holder.sizeView.setText(FileSizeFormatter.format(record.filesize));
				// A row counts as in progress only while it is incomplete, not failed, and has a
				// message status other than 1 or 2; its button then offers to stop.
				if(record.progress!=1&&record.issuc&&record.fileMsgStatus !=1&&record.fileMsgStatus !=2){
				
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.progressText.setVisibility(View.VISIBLE);
						int progress = (int) (record.progress * 100);
						holder.progressBar.setProgress(progress);
						holder.progressText
								.setText(String.valueOf(progress) + "%");
						holder.actionButton
								.setText(R.string.file_transfer_notify_stop);
				} else {
						holder.progressBar.setVisibility(View.INVISIBLE);
						holder.progressText.setVisibility(View.INVISIBLE);
						// Outside the in-progress case, a successful record with status other than
						// 1 or 2 gets an open label, or a retry label if it is a molo APK whose
						// nAppStatus is not 1; failed records and those with status 1 or 2 get
						// resend.
						if (record.issuc&&record.fileMsgStatus !=1&&record.fileMsgStatus !=2) {// 发送或接收成功
							if (record.progress == 1) {// 进度显示满至100%
								if (record.strMoloKey != null && record.bIsApkFile&&record.nAppStatus!=1)
									holder.actionButton
											.setText(R.string.file_transfer_notify_retry);// “打开”按钮改为“重新安装”按钮；
								else
								    holder.actionButton
										.setText(R.string.file_transfer_notify_open);
							}
						}else{//失败
							holder.actionButton.setText(R.string.file_transfer_notify_resend);
						}
				}
			}
		}
		return contentView;
	}
	/**
	 * Maps a record to a DLFileInfo state code: 0 sending, 1 send failed, 2 expired, 3 receiving,
	 * 4 receive failed, 5 completed. Status 0 splits on issuc, progress and direction; status 2
	 * maps to a failure by direction; any other status, such as 1, becomes 2. For example, status
	 * 0 with issuc true and progress 0.5 on a received file gives 3.
	 */
	public static DLFileInfo toFileInfo(DataLineMsgRecord p_record) {
		DLFileInfo ret = new DLFileInfo();
		ret.fileName = p_record.filename; // 绑定文件名
		ret.fileSize = p_record.filesize; // 绑定文件大小
		ret.filePath = p_record.path; // 绑定文件路径
		ret.sessionId = p_record.sessionid; // 绑定会话id
		if( p_record.fileMsgStatus == 0 )	//文件消息状态：0为正常，1为已过期，2为有异常情况
		{
			if( p_record.issuc == false )	//失败
			{
			    if( p_record.isSendFromLocal() )
		            ret.state = 1;	//发送失败
				else
				    ret.state = 4;	//接收失败
			}
			else
			{
				// Completion is an exact comparison against 1.0.
				if( p_record.progress != 1.0 )	//非完成
				{
				    if( p_record.isSendFromLocal() )
			            ret.state = 0;	//正在发送
					else
					    ret.state = 3;	//正在接收
				}
				else	//成功
					ret.state = 5;		//绑定打开(收发成功)
			}
		}
		else if( p_record.fileMsgStatus == 2 ){
			if( p_record.isSendFromLocal() )
	            ret.state = 1;//发送失败
			else
			    ret.state = 4;//接收失败
		}else			//过期失效
			ret.state = 2;//过期失效
		return ret;
	}
	
	/**
	 * Asks the transfer manager to accept this one session. Only on success is the holder moved to
	 * receiving, the record's status reset to 0 and written back through the message proxy, and
	 * issuc set so the next bind shows the row in progress. A refused accept only shows a toast
	 * and leaves the record and holder unchanged.
	 */
	final void acceptRecord(ItemHolder holder, DataLineMsgRecord record) {
		FileTransferManager manager = (FileTransferManager) appInterface
				.getManager(8);
		// Records with a molo key switch the manager's transfer type before accepting.
		if(record.strMoloKey != null)
			manager.setTransferType(111);
		List<Long> sessionIdlist = new ArrayList<Long>();
		sessionIdlist.add(record.sessionid);
		if (manager.acceptFiles(sessionIdlist)) { // 接收文件操作
			holder.fileInfo.state = 3;// 绑定到接受中
			record.fileMsgStatus = 0L;//消息状态
			int devCode = DataLineMsgRecord.getDevTypeBySeId(record.sessionid);
			appInterface.getMessageFacade().getDataLineMsgProxy(devCode)
					.updateMsgStatus(record.msgId);// 更新数据库消息状态
			record.issuc = true;
		} else {// 重新接收失败
			FmToastHelper.showToastRes(R.string.file_transfer_prompt_resend_fail);
		}
	}

	/**
	 * Resends through the manager, passing 1 as the kind for records whose msgtype was 0 and 0
	 * otherwise, then marks the holder as sending so the next button click pauses it.
	 */
	final void resendRecord(ItemHolder holder, DataLineMsgRecord record) {
		FileTransferManager manager = (FileTransferManager) appInterface
				.getManager(8);
		if (holder.type == 0) { // 是图片文件
			manager.resendFile(record.path, record.thumbPath, 1,
					record.sessionid, record.groupId, record.groupSize,
					record.groupIndex, true);
		} else { // 文件
			manager.resendFile(record.path, record.thumbPath, 0,
					record.sessionid, record.groupId, record.groupSize,
					record.groupIndex, true);
		}
		// 更新按钮中的文字，变成暂停
		holder.fileInfo.state = 0;
	}


	/**
	 * For a molo record, an APK whose nAppStatus is not 1 is cancelled; otherwise the install
	 * status is queried, where 2 shows "already installed", 0 shows nothing and any other value
	 * shows an install failure. Without a molo key, the local path is opened in the activity.
	 */
	final void openRecord(DataLineMsgRecord record) {
		if (record.strMoloKey != null) {
			FileTransferManager manager = (FileTransferManager) appInterface
					.getManager(8);
			if (record.bIsApkFile&&record.nAppStatus!=1) {
				manager.cancelMolo(record.strMoloKey);
			} else {
				int ret = manager.getMoloStatus(record.strMoloKey);
				if (ret == 2)
					FmToastHelper.showToastRes(R.string.molo_app_already_installed);
				else if (ret != 0) {
					FmToastHelper.showToastRes(R.string.molo_app_install_fail);
				}
			}
		} else {
			String path = record.path;
			FileUtils.openFile(activity, path);	
		}
	}
}
