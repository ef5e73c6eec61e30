/*
 * Runnable that resolves the card background for one ImageRequest. It builds a local file name
 * from the request's prefix and the MD5 of its hash source. If that file exists and is not empty,
 * the activity shows it; otherwise the activity is asked to download it to that path. It then
 * posts message 250 to the activity's UI handler so the next queued request is taken up.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

/**
 * 远程加载资料卡背景
 */
public class CardImageLoader implements Runnable {
	final ChatOptionActivity activity;
	final ImageRequest request;
	
	public CardImageLoader(ChatOptionActivity activity, ImageRequest request){
		this.activity = activity;
		this.request=request;
	}
	@Override
	public void run() {
		// Equal hash sources give the same file name, so a file fetched once is reused on later
		// runs.
		String fileName = request.fileNamePrefix + "_" + MD5.toMD5(request.hashSource);
        String localUrl = AppConstants.PATH_CARD_QZONE + fileName;
        File localFile = new File(localUrl);
        if (localFile.exists() && localFile.length() > 0) {
        	request.imageView.setTag(localUrl);
            BitmapDrawable myCard = new BitmapDrawable(activity.getResources(), localUrl);
            activity.showCardDrawable(myCard, request.imageView);
        } else {
        	activity.downloadCardImage(request.hashSource, localUrl, request.imageView);
        }
        // The hasMessages check keeps at most one 250 message waiting when several loads finish
        // close together.
        if (!activity.uiHandler.hasMessages(250)) {
            activity.uiHandler.sendEmptyMessage(250);
        }
	}
}
