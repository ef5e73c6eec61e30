/*
 * Row holder for the phone-contact list: PhoneContactListAdapter.getView fills it, stores it as
 * the row view's tag and rebinds it whenever that view is recycled.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.TroopMemberListActivity.ViewHolder;
import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;
import com.tencent.mobileqq.data.PhoneContact;

// 联系人数据类，保存listitem里的组件
public class ContactViewHolder extends ViewHolder {

    final ContactsInnerFrame frame;

    ContactViewHolder(ContactsInnerFrame frame) {
        this.frame = frame;
    }

    public ImageView    contactAvatar; // 头像
    public CheckBox     checkBox;      // 选中框
    /**
     * For a contact whose uin is "0" this is nationCode followed by mobileCode, and it is also the
     * key used for selection.
     */
    public String       contactUin;    // QQ号，若无QQ号用手机号
    public int          faceType;      // 头像类型，聊天头像或未注册用户头像
    public PhoneContact contact;       // 手机联系人
}
