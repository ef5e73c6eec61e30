/*
 * Handles card callbacks for the PhotoPreview's portrait album. A successful album fetch for the
 * viewed user reloads the file key list into the album workspace. A delete result for the
 * logged-in account updates the workspace and signals preview.uiHandler with a code that
 * TransferHandler handles. Delete outcomes 1 and 2 also request fresh album info through
 * LbsPortraitUtil, each with its own handler.
 */
package unnamed;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.utils.HexUtil;

import java.util.ArrayList;

public class PortraitCardObserver extends CardObserver
{

    final PhotoPreview preview;

    public PortraitCardObserver(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    protected void onGetPortraitAlbum(boolean flag, String s, ArrayList<String> arraylist, long l, byte data[])
    {
        // Only a successful result whose uin matches a non-empty touin is applied. The card is
        // fetched again and its joined hex key string is split into fileKeysList, with
        // indexInAlbum kept as the workspace position.
        if (flag && preview.touin != null && !"".equals(preview.touin) && preview.touin.equals(s) && flag)
        {
            preview.card = preview.fetchCard(s);
            preview.fileKeysList = CardHandler.getFileKeysHexStr(preview.card.getStrJoinHexAlbumFileKey());
            preview.albumWorkspace.setFileKeyList(preview.fileKeysList, preview.indexInAlbum);
        }
    }

    protected void onDeletePortrait(boolean flag, Card card, int i, byte fileKey[])
    {
        // Results for any other account are ignored.
        if (card.uin.equals(preview.app.getAccount()))
        {
            switch (i)
            {
            // Any outcome code other than 0, 1 or 2 returns without effect.
            default:
                return;
            // Outcome 0 sets portraitChanged, so DeleteCompleteTask later reports changed as true.
            // It also drops the deleted key from the workspace before sending 1114115.
            case 0: // '\0'
                preview.portraitChanged = true;
                preview.albumWorkspace.removeFileKey(HexUtil.bytes2HexStr(fileKey));
                preview.recycleCurrImage();
                preview.uiHandler.sendEmptyMessage(1114115);
                return;
            case 1: // '\001'
                preview.uiHandler.sendEmptyMessage(1114116);
                // parseLong throws NumberFormatException if the account string is not numeric.
                LbsPortraitUtil.getPortraitAlbumInfo(preview.cardAddHandler, Long.parseLong(preview.app.getAccount()), preview.touin, 0);
                return;
            case 2: // '\002'
                preview.uiHandler.sendEmptyMessage(1114115);
                LbsPortraitUtil.getPortraitAlbumInfo(preview.cardDeleteHander, Long.parseLong(preview.app.getAccount()), preview.touin, 0);
                return;
            }
        } else
        {
            return;
        }
    }
}
