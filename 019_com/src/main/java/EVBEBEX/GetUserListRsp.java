/*
 * Lists interactive users along with a CommonInfo header, a total count and the viewer's own User
 * record. Here the user list takes tag 0 and the header tag 1, followed by totalNum at tag 2 and
 * viewer at tag 3. readFrom and writeTo follow this order. Three static prototypes, shared by all
 * instances, give the decoder the struct and element types.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserListRsp extends JceStruct {

    /**
     * A one-element prototype that gives tag 0 its element type.
     */
    static ArrayList<InteractiveInfo> cache_user_list = new ArrayList();
    static CommonInfo cache_commonInfo = new CommonInfo();
    static User cache_viewer = new User();
    public CommonInfo commonInfo = null;
    public int totalNum = 0;
    public ArrayList<InteractiveInfo> user_list = null;
    public User viewer = null;

    static {
        cache_user_list.add(new InteractiveInfo());
    }

    public GetUserListRsp() {
    }

    public GetUserListRsp(ArrayList<InteractiveInfo> user_list, CommonInfo commonInfo, int totalNum, User viewer) {
        this.user_list = user_list;
        this.commonInfo = commonInfo;
        this.totalNum = totalNum;
        this.viewer = viewer;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.user_list = (ArrayList) jceInputStream.read(cache_user_list, 0, false);
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 1, false);
        // totalNum is read separately from user_list, and nothing here ties it to the decoded
        // list's size.
        this.totalNum = jceInputStream.read(this.totalNum, 2, false);
        this.viewer = (User) jceInputStream.read(cache_viewer, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.user_list != null) {
            jceOutputStream.write(this.user_list, 0);
        }
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 1);
        }
        // Always written, including when it is 0.
        jceOutputStream.write(this.totalNum, 2);
        if (this.viewer != null) {
            jceOutputStream.write(this.viewer, 3);
        }
    }
}
