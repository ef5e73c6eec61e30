/*
 * Holds a friend count at tag 0 and a list of PetUserInfo at tag 1, in JCE form. iTotal is sent
 * separately from the list, so it need not equal the list's size.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PetRelationChain extends JceStruct {
    static ArrayList<PetUserInfo> cache_vecFriInfo;

    public int                    iTotal      = 0;           // _EOP_ 好友总数
    public ArrayList<PetUserInfo> vecFriInfo  = null;        // _EOP_ 好友信息

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTotal, 0);
        if (null != this.vecFriInfo) {
            _os.write(this.vecFriInfo, 1);
        }
    }


    static {
        // The one-element prototype list tells the reader to decode the elements at tag 1 as
        // PetUserInfo.
        cache_vecFriInfo = new ArrayList<PetUserInfo>();
        PetUserInfo friInfo = new PetUserInfo();
        cache_vecFriInfo.add(friInfo);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iTotal = _is.read(this.iTotal, 0, false);
        this.vecFriInfo = (ArrayList<PetUserInfo>) _is.read(cache_vecFriInfo, 1, false);
    }
}
