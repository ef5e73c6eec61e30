/*
 * Holds a reship request made by ReshipPhotoStateQun and, when run, passes it to quoteQunPictures
 * with the logged-in uin.
 */
package unnamed;

import com.syteria.activities.ReshipPhotoStateQun;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;

import java.util.List;

public class ReshipQunRunnable implements Runnable {

    final ReshipPhotoStateQun qun;
    final Object[] args;
    final String uin;
    final String title;
    final List list;

    public ReshipQunRunnable(ReshipPhotoStateQun qun, Object[] args, String uin, String title, List list){
        this.qun = qun;
        this.args = args;
        this.uin = uin;
        this.title = title;
        this.list = list;
    }

    public void run()
    {
        // args[1] and args[2] must be Strings, since the casts throw otherwise. The list is passed
        // as given.
        QZoneBusinessService.getInstance().getWriteOperationService().quoteQunPictures(null, (String)this.args[1], this.uin, this.title, LoginData.getInstance().getUin(), this.list, (String)this.args[2]);
    }

}
