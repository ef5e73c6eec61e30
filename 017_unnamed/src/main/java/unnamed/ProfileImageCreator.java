package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.FriendProfileImageAdapter;
import com.tencent.mobileqq.util.ImageCreator;

import java.io.File;

public class ProfileImageCreator implements ImageCreator {

	final FriendProfileImageAdapter	adapter;
	String					path;
	Context					context;
	
	public ProfileImageCreator(FriendProfileImageAdapter adapter, String path,Context context) {
		this.adapter = adapter;
		this.path = path;
		this.context = context;
	}
	
	@Override
	public Drawable createImage() {
		Drawable localDrawable;
		// The existence check keeps decodeImage from being called on a missing file.
		if ((this.path != null) && (new File(this.path).exists()))
	        return FriendProfileImageAdapter.decodeImage(this.path , adapter.decodeWidth, adapter.decodeHeight , context , adapter.targetDensity );
	      localDrawable = null;
	    return localDrawable;
	}
}
