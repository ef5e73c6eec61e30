/*
 * One queued card-image load: the target ImageView, the string whose MD5 names the cached file,
 * and the file name prefix.
 */
package unnamed;

import android.widget.ImageView;

import com.tencent.mobileqq.activity.ChatOptionActivity;

/**
 * 远程加载资料卡背景
 */
public class ImageRequest {
	public ImageView imageView;
    public String hashSource;
    public String fileNamePrefix;
    final ChatOptionActivity activity;
    private ImageRequest(ChatOptionActivity activity){this.activity=activity;}
    /**
     * The ChatOptionAccessTag argument is not used; this constructor only forwards the activity to
     * the private one.
     */
    public ImageRequest(ChatOptionActivity activity, ChatOptionAccessTag access){this(activity);}
}
