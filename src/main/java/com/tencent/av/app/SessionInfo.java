package com.tencent.av.app;

import android.graphics.Bitmap;

import com.tencent.av.gaudio.VideoViewInfo;

import java.util.ArrayList;

/** The state of the video process's call session: 0 while no call is on. */
public class SessionInfo {
	public int state;

	// The call as the nearby video chat screen sets it up from its intent (AVActivity).
	/** 1 while the call rings, 4 once it is connected. */
	public int chatState;
	public int sessionType;
	public int entrySessionType;
	public int subServiceType;
	public int businessType;
	public int uinType = -1;
	public String peerUin;
	public String peerName;
	public String extraUin;
	public String extraCode;
	public int extraType;
	public String phoneNum;
	public String selfNation;
	public String selfMobile;
	public String dstClient;
	public String bindId;
	public int bindType;
	public byte[] sig;
	public boolean isReceiver;
	public boolean isAudioMode;
	public boolean isPeerNetworkWell;
	public boolean isFriend;
	public boolean isDoubleVideoMeeting;
	public boolean isAVMeeting;
	public boolean isAVGroupMeeting;
	public boolean shutCamera;
	public long funCallId;
	public int vipType;
	public int friendTerminal;
	public int graySwitch;
	public int ltC2CMembership;
	public int ltMultiMembership;
	public int ipPstnEnterType;
	public boolean pstnSwitchToMulti;
	public int multiAVType;
	public int groupType;
	public String relationIdStr;
	public long relationId;
	public long[] discussUins;
	public boolean conferenceFlyTicket;
	public boolean startByTerminalSwitch;
	public long otherTerminalRoomId;
	public boolean startFromVideoEntry;
	public String c2bLogoUrl;
	public String c2bSessionId;
	public String c2bAppId;
	public String c2bUserInfo;
	public String c2bCallDirectArtificial;
	public String confSessionId;
	public boolean localCameraOn;
	public boolean remoteVideoOn;
	public boolean isLeaving;
	public boolean beautyPanelShowing;
	public boolean effectPanelShowing;
	public boolean starting;
	public int exitAnimType;
	// The nearby video chat engine's session and room (its VideoController's sessionHolder and getRoomInfo()).
	public String peerId;
	public String nick;
	public int mode;
	public boolean speakerphoneOn;
	public boolean isDoubleRoom;
	public long roomId;
	public boolean switching;
	public ArrayList<VideoViewInfo> videoViews = new ArrayList<VideoViewInfo>();
	public final ExtraPeer extraPeer = new ExtraPeer();

	/** The other party of a call that came in through an extra (temporary) account. */
	public static class ExtraPeer {
		public boolean isActive;
		public String uin;
		public String name;
		public String headUrl;
		public Bitmap headBitmap;
		public boolean selfUinLarger;
	}

	public void setMultiAVType(int type) {
		multiAVType = type;
	}

	public boolean isConnected() {
		return chatState == 4;
	}

	public boolean isInviting() {
		return chatState == 1 && !isReceiver;
	}

	public boolean isBeingInvited() {
		return chatState == 1 && isReceiver;
	}
}
