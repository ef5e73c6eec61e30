/*
 * Holds the arguments of a reship request made by ReshipPhotoStateQunAIO. When run, it passes them
 * to the write service's quoteQunPictures along with the logged-in uin.
 */
package unnamed;

import com.syteria.activities.ReshipPhotoStateQunAIO;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;

import java.util.List;

public class ReshipAioRunnable implements Runnable {


    final ReshipPhotoStateQunAIO owner;
    final Object[] args;
    final String uin;
    final String title;

    public ReshipAioRunnable(ReshipPhotoStateQunAIO aio, Object[] args, String uin, String title){
        this.owner = aio;
        this.args = args;
        this.uin = uin;
        this.title = title;
    }

    public void run()
    {

        // args[0] and args[1] must be Strings and args[2] a List, or the casts throw
        // ClassCastException. The first argument is always null.
        QZoneBusinessService.getInstance().getWriteOperationService().quoteQunPictures(null, (String)this.args[0], this.uin, this.title, LoginData.getInstance().getUin(), (List)this.args[2], (String)this.args[1]);
    }

}
