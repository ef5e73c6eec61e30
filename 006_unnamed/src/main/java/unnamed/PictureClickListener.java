/*
 * Opens the picture viewer for the one picture this listener was made with. The clicked view is
 * passed to the list data to get its cut info, which goes to the viewer beside a one-picture info
 * object.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.syteria.applist.AppListMsgbData;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.preview.PictureViewerFactory;

import java.util.ArrayList;

public class PictureClickListener implements View.OnClickListener
{
	private PictureItem picture;
	final AppListMsgbData msgbData;
	
	public PictureClickListener(AppListMsgbData msgbData, PictureItem picture)
	{
		this.msgbData = msgbData;
		this.picture = picture;
	}
	
	@Override
	public void onClick(View v)
	{
		ArrayList<PictureCutInfo> cutInfoList = new ArrayList<PictureCutInfo>();
		PictureCutInfo cutInfo = AppListMsgbData.access$000(this.msgbData, v);
		// With no cut info the viewer gets an empty list, not a null one.
		if (cutInfo != null)
		{
			cutInfoList.add(cutInfo);
		}
		CellPictureInfo picInfo = new CellPictureInfo();
		picInfo.picCount = 1;
		picInfo.pictures = new ArrayList<PictureItem>();
		PictureItem item = this.picture;
		picInfo.pictures.add(item);
		// The list data's context must be an Activity, or this cast throws ClassCastException;
		// index 0 opens the only picture.
		PictureViewerFactory.showMultiPictureViewer((Activity) this.msgbData.context, picInfo, 0, 20121204, cutInfoList);
	}
}
