package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.Friend;

/**
 * Parcelable creator of com.syteria.business.datamodel.Friend: reads the fields in the order
 * Friend.writeToParcel writes them (uin, name, remark, avatarUrl, relation, groupId, signature).
 */
public class FriendCreator implements Parcelable.Creator<Friend> {
	@Override
	public Friend createFromParcel(Parcel source) {
		Friend friend = new Friend();
		friend.uin = source.readLong();
		friend.name = source.readString();
		friend.remark = source.readString();
		friend.avatarUrl = source.readString();
		friend.relation = source.readInt();
		friend.groupId = source.readInt();
		friend.signature = source.readString();
		return friend;
	}

	@Override
	public Friend[] newArray(int size) {
		return new Friend[size];
	}
}
