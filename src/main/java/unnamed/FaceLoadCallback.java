package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.SelectMemberListAdapter;
import com.tencent.mobileqq.util.ImageCreator;

/** Makes the face of one friend row of SelectMemberListAdapter from its face id and uin. */
public class FaceLoadCallback implements ImageCreator
{
	final SelectMemberListAdapter adapter;
	final short faceId;
	final String uin;

	public FaceLoadCallback(SelectMemberListAdapter adapter, short faceId, String uin)
	{
		this.adapter = adapter;
		this.faceId = faceId;
		this.uin = uin;
	}

	@Override
	public Drawable createImage()
	{
		return adapter.app.getFaceDrawable(faceId, uin, false, true);
	}
}
