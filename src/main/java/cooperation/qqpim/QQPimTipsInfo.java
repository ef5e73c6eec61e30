package cooperation.qqpim;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contact tip that the plug-in's sync service works out for the host (TipsLogic.getTipsInfo):
 * its type (0 none, 1 not backed up, 2 contacts to restore, 3 duplicates to merge, 4 changed
 * contacts), its text, its flag and, for type 3, how many contacts repeat. It goes to the host in an
 * IPC bundle.
 */
public class QQPimTipsInfo implements Parcelable {
	public int tipsType;
	public String tipsText;
	public int tipsFlag;
	public int repeatNum;

	public QQPimTipsInfo() {
	}

	protected QQPimTipsInfo(Parcel in) {
		tipsType = in.readInt();
		tipsText = in.readString();
		tipsFlag = in.readInt();
		repeatNum = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tipsType);
		dest.writeString(tipsText);
		dest.writeInt(tipsFlag);
		dest.writeInt(repeatNum);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<QQPimTipsInfo> CREATOR = new Creator<QQPimTipsInfo>() {
		@Override
		public QQPimTipsInfo createFromParcel(Parcel in) {
			return new QQPimTipsInfo(in);
		}

		@Override
		public QQPimTipsInfo[] newArray(int size) {
			return new QQPimTipsInfo[size];
		}
	};
}
