/*
 * Holds an upload request made by UploadPhotoStateQun4PhotoList and, when run, sends the picture
 * list to the write service's uploadQunPictures.
 */
package unnamed;

import com.syteria.activities.UploadPhotoStateQun4PhotoList;
import com.syteria.business.QZoneBusinessService;

import java.util.List;

public class UploadQunPhotoListRunnable implements Runnable{

    final UploadPhotoStateQun4PhotoList owner;
    final List list;
    final Object[] args;
    final String uin;
    final String title;
    final int kind;

    public UploadQunPhotoListRunnable(UploadPhotoStateQun4PhotoList owner, List list, Object[] args, String uin, String title, int kind){
        this.owner = owner;
        this.list = list;
        this.args = args;
        this.uin = uin;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        // args[0] must be a String or the cast throws. The first argument is always 1 and the
        // sixth is always null.
        QZoneBusinessService.getInstance().getWriteOperationService().uploadQunPictures(1, this.list, (String)this.args[0], this.uin, this.title, null, this.kind);
    }

}
