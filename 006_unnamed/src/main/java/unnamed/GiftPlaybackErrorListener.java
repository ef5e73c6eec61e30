/*
 * Turns a MediaPlayer error into a toast chosen by the what code. It then stops playback and sets
 * the button state to 2.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.ui.gift.GiftButtonView;

public class GiftPlaybackErrorListener implements MediaPlayer.OnErrorListener
{
	final GiftButtonView view;
	
	public GiftPlaybackErrorListener(GiftButtonView view){
		this.view=view;
	}
	
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		String errorMsg = "";
		switch (what)
		{
		case -2:
			errorMsg = "语音文件不存在";
			break;
		case -1:
			errorMsg = "语音播放失败";
			break;
		// Every code other than -2 and -1 gets the storage-space message.
		default:
			errorMsg = "存储卡剩余空间不足，语音无法播放";
		}
		view.toast.setText(errorMsg);
		view.toast.setDuration(0);
		view.toast.show();
		view.stopPlayback();
		view.setState(2);
		return false;
	}
}
