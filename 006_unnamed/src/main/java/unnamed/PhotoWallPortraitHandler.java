/*
 * Receives transfer messages whose obj is a FileMsg and ignores any whose uin differs from
 * activity.photoAdapter. Message 2003 refreshes the photo wall grid. Messages 1004 and 1005 end
 * the pending upload as failed, unless the file is the temp avatar file.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;

public class PhotoWallPortraitHandler extends TransProcessorHandler {
	final PhotoWallActivity activity;
	
	public PhotoWallPortraitHandler(PhotoWallActivity a) {
		activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
        if ((msg != null) && (msg.obj != null)){
            FileMsg fileMsg = (FileMsg)msg.obj;
            if(!activity.photoAdapter.equals(fileMsg.uin)) {
            	return;
            }
            switch((int)msg.what) {
            	case 2003: {
            		//refresh the view
            		activity.rootScrollView.notifyDataSetChanged();
            		break;
            	}
            	case 1004:
            	case 1005: {
					String localfile = ProfileCardUtil.getTempAvatarFilePath();
            		// Messages for the temp avatar path are left alone, so only other files clear
            		// the uploading cell with a failure result.
            		if(!fileMsg.filePath.equals(localfile)) {
						activity.rootScrollView.onUploadFinished(false, null, 2131494752);
            		}
            		break;
            	}
            }
        }
	}
}
