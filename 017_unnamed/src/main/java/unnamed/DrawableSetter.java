/*
 * When run, shows the image view and sets the drawable on it, doing nothing if either is null.
 * Being a Runnable, it can be posted to run later.
 */
package unnamed;

import android.view.View;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatOptionActivity;

/**
 * 显示图片
 */
public class DrawableSetter implements Runnable {
	final ChatOptionActivity activity;
	final Drawable drawable;
	final ImageView view;
	public DrawableSetter(ChatOptionActivity activity, Drawable drawable,ImageView view) {
		this.activity=activity;
		this.drawable=drawable;
		this.view=view;
	}
	@Override
	public void run() {
		if(drawable!=null && view!=null){
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(drawable);
        }
	}
}
