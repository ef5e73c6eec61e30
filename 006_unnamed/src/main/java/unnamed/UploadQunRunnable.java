/*
 * Holds an upload request made by UploadPhotoStateQun and, when run, passes it to
 * uploadQunPictures.
 */
package unnamed;

import com.syteria.activities.UploadPhotoStateQun;
import com.syteria.business.QZoneBusinessService;

import java.util.List;

public class UploadQunRunnable implements Runnable{

    final UploadPhotoStateQun owner;
    final List list;
    final Object[] args;
    final String uin;
    final String title;
    final int kind;

    public UploadQunRunnable(UploadPhotoStateQun owner, List list, Object[] args, String uin, String title, int kind){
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
        // args[0] is cast to String and must be one. The call uses the fixed first argument 1, a
        // null sixth argument and the captured kind.
        QZoneBusinessService.getInstance().getWriteOperationService().uploadQunPictures(1, this.list, (String)this.args[0], this.uin, this.title, null, this.kind);
    }

}
