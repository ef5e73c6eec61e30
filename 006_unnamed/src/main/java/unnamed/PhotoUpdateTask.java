/*
 * Runnable that removes an image from the photo activity. It acts only when the service is a
 * QZoneLocalService, the type is 1 and args has at least one entry. That first entry must be a
 * String, or the cast throws.
 */
package unnamed;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.business.service.QZoneLocalService;

public class PhotoUpdateTask implements Runnable {

    final PhotoActivity activity;
    final Object service;
    final int type;
    final Object[] args;

    public PhotoUpdateTask(PhotoActivity activity, Object o, int i, Object[] os){
        this.activity = activity;
        this.service = o;
        this.type = i;
        this.args = os;
    }
    public void run(){
        if ((this.service instanceof QZoneLocalService) && (this.type == 1) && (this.args != null) && (this.args.length > 0))
        {
            String str = (String)this.args[0];
            this.activity.removeImage(str);
        }
    }
}
