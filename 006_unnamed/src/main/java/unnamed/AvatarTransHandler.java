/*
 * Reacts to file transfer messages only when the sender matches the current account and the file
 * path equals the temporary avatar path. For codes 1004 and 1005 it marks the avatar updated,
 * redraws it and shows a toast.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;

public class AvatarTransHandler extends TransProcessorHandler
{
	final DetailProfileActivity activity;

	public AvatarTransHandler(DetailProfileActivity paramDetailProfileActivity)
	{
		this.activity = paramDetailProfileActivity;
	}

	public void handleMessage(Message paramMessage)
	{
		// Messages without a payload are dropped before the FileMsg cast below.
		if ((paramMessage == null) || (paramMessage.obj == null))
			return;
		FileMsg localFileMsg = (FileMsg)paramMessage.obj;
		if (!DetailProfileActivity._access$100(this.activity).getAccount().equals(localFileMsg.senderUin))
			return;
		switch (paramMessage.what)
		{
		case 1004:
		case 1005:
		{
			String str = ProfileCardUtil.getTempAvatarFilePath();
			// Other transfers by the same account fall through with no effect.
			if (localFileMsg.filePath.equals(str))
			{
				this.activity.setAvatarUpdated(true);
				this.activity.updateAvatar(this.activity.avatar);
				this.activity.showToast(2131495727, 1);
			}
			break;
		}
		default:
			break;
		}
	}
}
