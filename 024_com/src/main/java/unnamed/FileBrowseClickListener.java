/*
 * Opens the file viewer when a transfer row's main panel is tapped. The row's ItemHolder comes
 * from the view tag set in FileTransferAdapter.getView, and its session id is used to fetch the
 * current DataLineMsgRecord. That record is converted to a file manager entity and packed into a
 * ForwardFileInfo for QfileFileViewerActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;

import java.util.ArrayList;

class FileBrowseClickListener implements View.OnClickListener {
	FileBrowseClickListener(FileTransferAdapter p_adapter) {
		this.adapter = p_adapter;
	}
	@Override
	public void onClick(View view) {
		ItemHolder record = (ItemHolder) view.getTag();
		int depCode;
		// A holder bound to a null record never gets fileInfo, so taps on such rows do nothing.
		if( record.fileInfo == null )
			return;

		// 查找对象，展开浏览
		depCode = DataLineMsgRecord.getDevTypeBySeId(record.fileInfo.sessionId);
		// The device type is derived from the session id itself and picks the proxy that stores
		// this record; a record that is no longer stored ends the click silently.
		DataLineMsgRecord lineMsgRecord = adapter.appInterface.getMessageFacade().getDataLineMsgProxy(depCode).getMsgBySessionId(record.fileInfo.sessionId);
		if( lineMsgRecord == null )
			return;
		
		FileManagerEntity fileEntity = FileUtils.toFileManagerEntity(lineMsgRecord);
        ForwardFileInfo forwardFileInfo = new ForwardFileInfo();
        forwardFileInfo.setForwardType(10009);//转发类型
        forwardFileInfo.setFromType(6);
        forwardFileInfo.setSessionId(fileEntity.nSessionId);
        forwardFileInfo.setFileName(lineMsgRecord.filename);	//绑定名字
        forwardFileInfo.setDataLineSessionId(lineMsgRecord.sessionid);	//绑定sessionid
        forwardFileInfo.setFileSize(lineMsgRecord.filesize);	//绑定文件大小
        forwardFileInfo.setLocalPath(lineMsgRecord.path);
        
		Intent intent = new Intent(adapter.context.getApplicationContext(), QfileFileViewerActivity.class);
		// For file types 0 and 1 the viewer also gets a one-item list holding this entity's
		// session id as text.
		if(fileEntity.nFileType == 0 || fileEntity.nFileType == 1){
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add(String.valueOf(fileEntity.nSessionId));
            intent.putStringArrayListExtra("Aio_SessionId_ImageList", arrayList);            
        }
        
		intent.putExtra("fileinfo", forwardFileInfo);
		// The viewer is started from the owning activity rather than the adapter's context, so its
		// result is delivered to that activity with request code 102.
		adapter.activity.startActivityForResult(intent,102);
	}
	final FileTransferAdapter adapter;
}
