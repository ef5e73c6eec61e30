/*
 * Starts a normal photo upload using the captured photo list, uin, title, album type and location
 * info, targeting the album currently selected in the activity.
 */
package unnamed;

import com.syteria.activities.UploadPhotoStateNormal;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;

import java.util.List;

public class UploadPhotoNormalRunnable implements Runnable {

    final UploadPhotoStateNormal normal;
    final List list;
    final String uin;
    final String title;
    final Object[] args;
    final int albumType;
    final LbsData.QzonePoiInfo info;


    public UploadPhotoNormalRunnable(UploadPhotoStateNormal normal, List list, String uin, String title, Object[] args, int albumType, LbsData.QzonePoiInfo info){
        this.normal = normal;
        this.list = list;
        this.uin = uin;
        this.title = title;
        this.args = args;
        this.albumType = albumType;
        this.info = info;
    }

    @Override
    public void run()
    {
        // The album info is read when the runnable runs, not when it is built, so a later change
        // of album still takes effect.
        BusinessAlbumInfo localBusinessAlbumInfo = this.normal.activity.albumInfo;
        // args[0] must be a non-null Boolean, or the cast or unboxing throws. With no album info,
        // the album id falls back to 0L. The first argument is 0, where the Qun upload runnables
        // pass 1.
        QZoneBusinessService.getInstance().getWriteOperationService().uploadPhotos(0, this.list, this.uin, this.title, ((Boolean) this.args[0]).booleanValue(), this.albumType, this.info, localBusinessAlbumInfo != null ? localBusinessAlbumInfo.albumId : 0L);
    }
}
