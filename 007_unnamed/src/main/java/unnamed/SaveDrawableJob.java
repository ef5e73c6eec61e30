/*
 * Renders a drawable into a bitmap inside a thread-pool job and writes it as a JPEG to the given
 * path. For a SpecifiedDrawable it records the clip geometry through ImageLoader.access$1700. It
 * then registers the written file with the loader's file cache and always returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.troop.ablum.image.ImageLoader;
import com.tencent.mobileqq.troop.ablum.image.SpecifiedDrawable;
import com.tencent.mobileqq.troop.ablum.util.ImageUtil;
import com.tencent.mobileqq.troop.ablum.util.ThreadPool$Job;
import com.tencent.mobileqq.troop.ablum.util.ThreadPool$JobContext;

import java.io.File;

public class SaveDrawableJob implements ThreadPool$Job {
	 /** 成员变量 */
	final ImageLoader loader;
    final Drawable drawable;
    final String path;

    public SaveDrawableJob(ImageLoader imageloader, Drawable drawable, String s){
    	this.loader = imageloader;
    	this.drawable = drawable;
    	this.path = s;
    }
    
    @Override
    public Object run(ThreadPool$JobContext jobcontext){
        // A null drawable, or one with empty bounds, is skipped and nothing is written.
        if((drawable != null) && !drawable.getBounds().isEmpty()){
        	// The bitmap takes the intrinsic size, not the bounds, and uses RGB_565, so any alpha
        	// is dropped.
        	Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            // Saves as JPEG at quality 90. flag is kept for the file-cache step below.
            boolean flag = ImageUtil.saveBitmapToFile(bitmap, path, android.graphics.Bitmap.CompressFormat.JPEG, 90, true);
            if((drawable instanceof SpecifiedDrawable)){
            	float f = ((SpecifiedDrawable)drawable).getClipOffsetX();
                float f1 = ((SpecifiedDrawable)drawable).getClipOffsetY();
                int i = ((SpecifiedDrawable)drawable).getClipWidth();
                int j = ((SpecifiedDrawable)drawable).getClipHeight();
                int funWorkstate = ((SpecifiedDrawable)drawable).getRotation();
                // The clip data is one comma-joined string of
                // offsetX,offsetY,width,height,rotation, for example "0.0,12.5,200,200,90".
                ImageLoader.access$1700(loader, path, (new StringBuilder()).append(f).append(",").append(f1).append(",").append(i).append(",").append(j).append(",").append(funWorkstate).toString());
            }
            File file = new File(path);
            // The file is added to the cache, by name only, and only if the save reported success
            // and isFileValid accepts it. The clip string above is recorded either way.
            if(flag && ImageLoader.isFileValid(file))
            {
            	loader.fileCache.addFile(file.getName());
            }
        }
        return null;
    }
}
