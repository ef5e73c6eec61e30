package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

/**
 * The base of the profile screens. It also holds what callers need to open a profile: the
 * AllInOne data holder that travels in the "AllInOne" extra, and the static open and photo helpers.
 */
public class ProfileActivity extends BaseActivity
{
	public static final String TAG = "ProfileActivity";
	public static final String KEY_ALL_IN_ONE = "AllInOne";
	/** Two actions closer together than this count as one tap. */
	public static final long ACTION_INTERVAL = 1000L;

	public AllInOne profileData;
	/** The screen's density; a profile screen sets it when it lays out its views. */
	public float mDensity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.profileData = (AllInOne)getIntent().getParcelableExtra(KEY_ALL_IN_ONE);
		if (getClass() != ProfileActivity.class) {
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		if (this.profileData != null) {
			text.setText((this.profileData.nickname != null ? this.profileData.nickname + "\n" : "") + this.profileData.uin);
		}
		layout.addView(text);
		setContentView(layout);
	}

	/** The intent that opens screen with the person or troop that allInOne names. */
	private static Intent profileIntent(Context context, String screen, AllInOne allInOne)
	{
		Intent intent = new Intent().setClassName(context, screen);
		intent.putExtra(KEY_ALL_IN_ONE, allInOne);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/** Opens the profile card of the person that allInOne names. */
	public static void openProfileCard(Context context, AllInOne allInOne)
	{
		context.startActivity(profileIntent(context, FriendProfileCardActivity.class.getName(), allInOne));
	}

	public static void openProfileCardForResult(Activity activity, AllInOne allInOne, int requestCode)
	{
		activity.startActivityForResult(profileIntent(activity, FriendProfileCardActivity.class.getName(), allInOne), requestCode);
	}

	/** Opens the plain profile screen of the person that allInOne names. */
	public static void openProfile(Context context, AllInOne allInOne)
	{
		context.startActivity(profileIntent(context, FriendProfileActivity.class.getName(), allInOne));
	}

	/** Opens the troop's information screen; allInOne carries its uin and code. */
	public static void openTroopProfile(Context context, AllInOne allInOne)
	{
		context.startActivity(profileIntent(context, TroopInfoActivity.class.getName(), allInOne));
	}

	/**
	 * Starts the camera, writing the photo to a new file, and returns that file's Uri; the caller
	 * keeps it to read the photo when the result with requestCode comes back.
	 */
	public static Uri enterSnapshot(Activity activity, int requestCode)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/photo/");
		dir.mkdirs();
		Uri uri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			QLog.d(TAG, 2, "enterSnapshot: " + e);
		}
		return uri;
	}

	/** Lets the user pick a photo from the album list for the account uin. */
	public static void enterPhotoList(Activity activity, int requestCode, String uin)
	{
		Intent intent = new Intent(activity, PhotoListActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Shows the photo that came back from the camera or the album for requestCode; a camera photo
	 * is read from photoUri, an album photo from the result's data.
	 */
	public static void enterPhotoPreivew(Activity activity, int requestCode, Intent data, Uri photoUri, String uin)
	{
		String path = null;
		if (data != null && data.getData() != null) {
			path = data.getData().getPath();
		} else if (photoUri != null) {
			path = photoUri.getPath();
		}
		if (path == null) {
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(path);
		Intent intent = new Intent(activity, PhotoPreviewActivity.class);
		intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", paths);
		intent.putExtra("uin", uin);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Logs the outcome of a profile photo transfer. */
	public static void doStatistic(String uin, int what, Object fileMsg)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "transfer uin=" + uin + " what=" + what + " file=" + fileMsg);
		}
	}

	/** Logs a visit to the photo wall of uin. */
	public static void doStaticForPhotoWall(Object account, String uin, int mode)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "photo wall account=" + account + " uin=" + uin + " mode=" + mode);
		}
	}

	/** True when the last action was at least ACTION_INTERVAL before now. */
	public static boolean isValideToDoAction(long lastTime, long currentTime)
	{
		return currentTime - lastTime >= ACTION_INTERVAL || currentTime < lastTime;
	}

	/** The card background key for a background index: the index as 4 big-endian bytes. */
	public static byte[] getFilekeyFromIndex(int index)
	{
		return new byte[] { (byte)(index >>> 24), (byte)(index >>> 16), (byte)(index >>> 8), (byte)index };
	}

	/** The background index that a key names; 0 (the default background) for no or short keys. */
	public static int getIndexFromFilekey(byte[] key)
	{
		if (key == null || key.length < 4) {
			return 0;
		}
		return ((key[0] & 0xFF) << 24) | ((key[1] & 0xFF) << 16) | ((key[2] & 0xFF) << 8) | (key[3] & 0xFF);
	}

	private static String backgroundDir()
	{
		return LbsPortraitUtil.TOP_IMAGE_PATH + "background/";
	}

	public static void makeBackgroundDir()
	{
		File dir = new File(backgroundDir());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** The path of the downloaded background for key, or null when it is not on disk. */
	public static String haveBackground(byte[] key)
	{
		if (key == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : key) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		File f = new File(backgroundDir() + hex + ".jpg");
		return f.exists() && f.length() > 0L ? f.getPath() : null;
	}

	/** A phone contact shown on a profile card: name, mobile number and country code. */
	public static class CardContactInfo implements Parcelable
	{
		public String contactName;
		public String mobileCode;
		public String nationCode;
		public String firstText;
		public String secondText;
		public String thirdText;

		public static final Parcelable.Creator<CardContactInfo> CREATOR = new Parcelable.Creator<CardContactInfo>()
		{
			@Override
			public CardContactInfo createFromParcel(Parcel in)
			{
				return new CardContactInfo(in.readString(), in.readString(), in.readString());
			}

			@Override
			public CardContactInfo[] newArray(int size)
			{
				return new CardContactInfo[size];
			}
		};

		public CardContactInfo(String contactName, String mobileCode, String nationCode)
		{
			this.contactName = contactName;
			this.mobileCode = mobileCode;
			this.nationCode = nationCode;
		}

		public CardContactInfo(Parcel in)
		{
			if (in != null) {
				this.contactName = in.readString();
				this.mobileCode = in.readString();
				this.nationCode = in.readString();
			}
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(this.contactName);
			dest.writeString(this.mobileCode);
			dest.writeString(this.nationCode);
		}
	}

	/**
	 * Everything a profile screen needs to know about the person or troop it shows and where it
	 * was opened from. type (also read as mode and entryType) says which kind of profile it is.
	 */
	public static class AllInOne implements Parcelable
	{
		public String uin;
		public int type;
		public int mode;
		public int entryType;
		public String nickname;
		public String nickName;
		public String name;
		public String remark;
		public String signature;
		public String contactName;
		public String ability;
		public byte gender = -1;
		public byte age;
		public short faceId = -1;
		public int faceType;
		public boolean isFriend;
		public boolean allowAdd = true;
		public boolean inTroop;
		public boolean returnHomeOnClose;
		public boolean classChanged;
		public String troopUin;
		public String troopCode;
		public String memberTroopCode;
		public String memberUin;
		public String troopOwnerUin;
		public String troopFace;
		public String troopMemo;
		public String fingerMemo;
		public String administrators;
		public String ownerName;
		public String location;
		public String groupClassText;
		public long groupClassExt;
		public byte groupOption;
		public String discussionUin;
		public String discussUin;
		public String chatUin;
		public int chatType;
		public int chatUinType;
		public int uinType;
		public String accostUin;
		public byte[] accostSig;
		public byte[] chatSig;
		public String seg;
		public int profileSource;
		public int profileEntryType;
		public int profileEntrySubType;
		public int profileMode;
		public int profileScene;
		public int sourceId;
		public int subSourceId;
		public int sourceType;
		public int sourceSubType;
		public int subSourceType;
		public int subSource;
		public int srcType;
		public int subSrcType;
		public int entrance;
		public int entranceSubType;
		public int subEntrance;
		public int openFrom;
		public int fromType;
		public int businessId;
		public Object friendInfo;
		public Object returnInfo;
		public ArrayList<CardContactInfo> contactInfos;
		public ArrayList extraInfoList;
		/** The fields of the other parcel layout, the one unnamed.AllInOneCreator reads. */
		public String firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText, fifteenthText, sixteenthText, seventeenthText, eighteenthText, nineteenthText, twentiethText, twentyFirstText, twentySecondText;
		public int firstNumber, secondNumber, thirdNumber, fourthNumber, fifthNumber;
		public byte firstCode, secondCode;
		public short shortCode;
		public boolean firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag;
		public long longValue;

		public static final Parcelable.Creator<AllInOne> CREATOR = new Parcelable.Creator<AllInOne>()
		{
			@Override
			public AllInOne createFromParcel(Parcel in)
			{
				return new AllInOne(in);
			}

			@Override
			public AllInOne[] newArray(int size)
			{
				return new AllInOne[size];
			}
		};

		public AllInOne(String uin)
		{
			this.uin = uin;
		}

		public AllInOne(String uin, int type)
		{
			this.uin = uin;
			this.type = type;
			this.mode = type;
			this.entryType = type;
		}

		private AllInOne(Parcel in)
		{
			this.uin = in.readString();
			this.type = in.readInt();
			this.mode = in.readInt();
			this.entryType = in.readInt();
			this.nickname = in.readString();
			this.nickName = in.readString();
			this.name = in.readString();
			this.remark = in.readString();
			this.signature = in.readString();
			this.contactName = in.readString();
			this.ability = in.readString();
			this.gender = in.readByte();
			this.age = in.readByte();
			this.faceId = (short)in.readInt();
			this.faceType = in.readInt();
			this.isFriend = in.readByte() == 1;
			this.allowAdd = in.readByte() == 1;
			this.inTroop = in.readByte() == 1;
			this.returnHomeOnClose = in.readByte() == 1;
			this.classChanged = in.readByte() == 1;
			this.troopUin = in.readString();
			this.troopCode = in.readString();
			this.memberTroopCode = in.readString();
			this.memberUin = in.readString();
			this.troopOwnerUin = in.readString();
			this.troopFace = in.readString();
			this.troopMemo = in.readString();
			this.fingerMemo = in.readString();
			this.administrators = in.readString();
			this.ownerName = in.readString();
			this.location = in.readString();
			this.groupClassText = in.readString();
			this.groupClassExt = in.readLong();
			this.groupOption = in.readByte();
			this.discussionUin = in.readString();
			this.discussUin = in.readString();
			this.chatUin = in.readString();
			this.chatType = in.readInt();
			this.chatUinType = in.readInt();
			this.uinType = in.readInt();
			this.accostUin = in.readString();
			this.accostSig = in.createByteArray();
			this.chatSig = in.createByteArray();
			this.seg = in.readString();
			int[] ints = in.createIntArray();
			this.profileSource = ints[0];
			this.profileEntryType = ints[1];
			this.profileEntrySubType = ints[2];
			this.profileMode = ints[3];
			this.profileScene = ints[4];
			this.sourceId = ints[5];
			this.subSourceId = ints[6];
			this.sourceType = ints[7];
			this.sourceSubType = ints[8];
			this.subSourceType = ints[9];
			this.subSource = ints[10];
			this.srcType = ints[11];
			this.subSrcType = ints[12];
			this.entrance = ints[13];
			this.entranceSubType = ints[14];
			this.subEntrance = ints[15];
			this.openFrom = ints[16];
			this.fromType = ints[17];
			this.businessId = ints[18];
			this.contactInfos = in.createTypedArrayList(CardContactInfo.CREATOR);
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(this.uin);
			dest.writeInt(this.type);
			dest.writeInt(this.mode);
			dest.writeInt(this.entryType);
			dest.writeString(this.nickname);
			dest.writeString(this.nickName);
			dest.writeString(this.name);
			dest.writeString(this.remark);
			dest.writeString(this.signature);
			dest.writeString(this.contactName);
			dest.writeString(this.ability);
			dest.writeByte(this.gender);
			dest.writeByte(this.age);
			dest.writeInt(this.faceId);
			dest.writeInt(this.faceType);
			dest.writeByte((byte)(this.isFriend ? 1 : 0));
			dest.writeByte((byte)(this.allowAdd ? 1 : 0));
			dest.writeByte((byte)(this.inTroop ? 1 : 0));
			dest.writeByte((byte)(this.returnHomeOnClose ? 1 : 0));
			dest.writeByte((byte)(this.classChanged ? 1 : 0));
			dest.writeString(this.troopUin);
			dest.writeString(this.troopCode);
			dest.writeString(this.memberTroopCode);
			dest.writeString(this.memberUin);
			dest.writeString(this.troopOwnerUin);
			dest.writeString(this.troopFace);
			dest.writeString(this.troopMemo);
			dest.writeString(this.fingerMemo);
			dest.writeString(this.administrators);
			dest.writeString(this.ownerName);
			dest.writeString(this.location);
			dest.writeString(this.groupClassText);
			dest.writeLong(this.groupClassExt);
			dest.writeByte(this.groupOption);
			dest.writeString(this.discussionUin);
			dest.writeString(this.discussUin);
			dest.writeString(this.chatUin);
			dest.writeInt(this.chatType);
			dest.writeInt(this.chatUinType);
			dest.writeInt(this.uinType);
			dest.writeString(this.accostUin);
			dest.writeByteArray(this.accostSig);
			dest.writeByteArray(this.chatSig);
			dest.writeString(this.seg);
			dest.writeIntArray(new int[] { this.profileSource, this.profileEntryType, this.profileEntrySubType, this.profileMode,
					this.profileScene, this.sourceId, this.subSourceId, this.sourceType, this.sourceSubType, this.subSourceType,
					this.subSource, this.srcType, this.subSrcType, this.entrance, this.entranceSubType, this.subEntrance,
					this.openFrom, this.fromType, this.businessId });
			dest.writeTypedList(this.contactInfos);
		}
	}
}
