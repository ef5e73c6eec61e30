package com.tencent.mobileqq.scanfu.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scan-fu activity's common resources and words as the main process hands them to the tool
 * process (ScanFuIPC.queryCommonResource, built by ScanFuIPCProxy from the ScanFuConfig); the
 * scan screen reads them. Times are in milliseconds.
 */
public class ScanFuItem implements Parcelable {
	/** The feature resource folder (common resource type 1) */
	public String featureDir;
	/** The recognition model folder (type 2) */
	public String modelDir;
	/** The screen's pictures folder (type 3): background, close, share, logos */
	public String resDir;
	/** The activity's id, the screen's request id */
	public String activityId;
	/** The award's logo picture */
	public String sponsorLogo;
	/** The award's background picture */
	public String sponsorBg;
	/** The award's title */
	public String sponsorName;
	/** The award's greeting */
	public String cashTip;
	/** The least time between two grab requests */
	public int grabReqInterval;
	/** The least time between two grabs */
	public int grabInterval;
	/** The video's transparent-colour ratios, "0.1|0.5" */
	public String transparentColor;
	/** The award's added words */
	public String cashTitle;
	/** Whether the result offers to follow the public account (showPublic) */
	public int followDesc;
	/** The public account to follow */
	public String followUin;
	/** The public account's words */
	public String followName;
	/** When the formal stage's countdown ends (formalActivityBeginTime), ms */
	public long preheatStartTime;
	/** When the activity ends (enterEndTime), ms */
	public long endTime;
	/** The wait after preheatStartTime before the formal stage (queryRedPackRemainDelayTime), ms */
	public long preheatDuration;
	/** The preheat stage's words */
	public String preheatTip;
	/** The formal stage's pull-down words */
	public String formalText;
	/** The red packets in all, shown before the first count arrives */
	public long defaultPackCount;
	public String shareUrl;
	public String shareIconUrl;
	public String shareTitle;
	public String shareSummary;
	/** The share's content */
	public String shareExtra;
	/** The no-prize dialog's link words */
	public String noPrizeButton;
	/** The no-prize dialog's link */
	public String noPrizeUrl;
	/** The preheat stage's time words, its title */
	public String preheatText;
	/** The recognition's score threshold */
	public int recogThreshold;
	/** The model's input width */
	public int scaledImgWidth;
	/** The model's input height */
	public int scaledImgHeight;
	/** The share's greeting (sharedWord) */
	public String shareSource;
	/** AllowPlayVideo: 2 grabs at once without the video */
	public int grabMode;
	/** The no-prize dialog's first title */
	public String noPrizeTitle;
	/** The no-prize dialog's second title */
	public String noPrizeText;
	/** The words when recognition fails */
	public String recFailTips;
	public String reportBadCase;
	public String reportUrl;
	/** The activity's title */
	public String titleText;
	/** The activity's tips, the formal view's hint */
	public String formalConfig;
	/** The toast when a fu is found */
	public String foundTip;
	/** 1 when the scans are limited (maxScanLimit_control) */
	public int limitType;
	/** The scans allowed (maxScanCount) */
	public int bingLimit;
	/** The share words shown when the limit is reached */
	public String buttonText;
	/** The formal view's title: the activity's title. */
	public String formalTip;

	public ScanFuItem() {
	}

	/** The values in ScanFuIPCProxy's order. */
	public ScanFuItem(String featureDir, String modelDir, String resDir, String activityId, String sponsorLogo, String sponsorBg, String sponsorName, String cashTip, int grabReqInterval, int grabInterval, String transparentColor, String cashTitle, int followDesc, String followUin, String followName, long preheatStartTime, long endTime, long preheatDuration, String preheatTip, String formalText, long defaultPackCount, String shareUrl, String shareIconUrl, String shareTitle, String shareSummary, String shareExtra, String noPrizeButton, String noPrizeUrl, String preheatText, int recogThreshold, int scaledImgWidth, int scaledImgHeight, String shareSource, int grabMode, String noPrizeTitle, String noPrizeText, String recFailTips, String reportBadCase, String reportUrl, String titleText, String formalConfig, String foundTip, int limitType, int bingLimit, String buttonText) {
		this.featureDir = featureDir;
		this.modelDir = modelDir;
		this.resDir = resDir;
		this.activityId = activityId;
		this.sponsorLogo = sponsorLogo;
		this.sponsorBg = sponsorBg;
		this.sponsorName = sponsorName;
		this.cashTip = cashTip;
		this.grabReqInterval = grabReqInterval;
		this.grabInterval = grabInterval;
		this.transparentColor = transparentColor;
		this.cashTitle = cashTitle;
		this.followDesc = followDesc;
		this.followUin = followUin;
		this.followName = followName;
		this.preheatStartTime = preheatStartTime;
		this.endTime = endTime;
		this.preheatDuration = preheatDuration;
		this.preheatTip = preheatTip;
		this.formalText = formalText;
		this.defaultPackCount = defaultPackCount;
		this.shareUrl = shareUrl;
		this.shareIconUrl = shareIconUrl;
		this.shareTitle = shareTitle;
		this.shareSummary = shareSummary;
		this.shareExtra = shareExtra;
		this.noPrizeButton = noPrizeButton;
		this.noPrizeUrl = noPrizeUrl;
		this.preheatText = preheatText;
		this.recogThreshold = recogThreshold;
		this.scaledImgWidth = scaledImgWidth;
		this.scaledImgHeight = scaledImgHeight;
		this.shareSource = shareSource;
		this.grabMode = grabMode;
		this.noPrizeTitle = noPrizeTitle;
		this.noPrizeText = noPrizeText;
		this.recFailTips = recFailTips;
		this.reportBadCase = reportBadCase;
		this.reportUrl = reportUrl;
		this.titleText = titleText;
		this.formalConfig = formalConfig;
		this.foundTip = foundTip;
		this.limitType = limitType;
		this.bingLimit = bingLimit;
		this.buttonText = buttonText;
		this.formalTip = titleText;
	}

	private ScanFuItem(Parcel in) {
		featureDir = in.readString();
		modelDir = in.readString();
		resDir = in.readString();
		activityId = in.readString();
		sponsorLogo = in.readString();
		sponsorBg = in.readString();
		sponsorName = in.readString();
		cashTip = in.readString();
		grabReqInterval = in.readInt();
		grabInterval = in.readInt();
		transparentColor = in.readString();
		cashTitle = in.readString();
		followDesc = in.readInt();
		followUin = in.readString();
		followName = in.readString();
		preheatStartTime = in.readLong();
		endTime = in.readLong();
		preheatDuration = in.readLong();
		preheatTip = in.readString();
		formalText = in.readString();
		defaultPackCount = in.readLong();
		shareUrl = in.readString();
		shareIconUrl = in.readString();
		shareTitle = in.readString();
		shareSummary = in.readString();
		shareExtra = in.readString();
		noPrizeButton = in.readString();
		noPrizeUrl = in.readString();
		preheatText = in.readString();
		recogThreshold = in.readInt();
		scaledImgWidth = in.readInt();
		scaledImgHeight = in.readInt();
		shareSource = in.readString();
		grabMode = in.readInt();
		noPrizeTitle = in.readString();
		noPrizeText = in.readString();
		recFailTips = in.readString();
		reportBadCase = in.readString();
		reportUrl = in.readString();
		titleText = in.readString();
		formalConfig = in.readString();
		foundTip = in.readString();
		limitType = in.readInt();
		bingLimit = in.readInt();
		buttonText = in.readString();
		formalTip = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(featureDir);
		dest.writeString(modelDir);
		dest.writeString(resDir);
		dest.writeString(activityId);
		dest.writeString(sponsorLogo);
		dest.writeString(sponsorBg);
		dest.writeString(sponsorName);
		dest.writeString(cashTip);
		dest.writeInt(grabReqInterval);
		dest.writeInt(grabInterval);
		dest.writeString(transparentColor);
		dest.writeString(cashTitle);
		dest.writeInt(followDesc);
		dest.writeString(followUin);
		dest.writeString(followName);
		dest.writeLong(preheatStartTime);
		dest.writeLong(endTime);
		dest.writeLong(preheatDuration);
		dest.writeString(preheatTip);
		dest.writeString(formalText);
		dest.writeLong(defaultPackCount);
		dest.writeString(shareUrl);
		dest.writeString(shareIconUrl);
		dest.writeString(shareTitle);
		dest.writeString(shareSummary);
		dest.writeString(shareExtra);
		dest.writeString(noPrizeButton);
		dest.writeString(noPrizeUrl);
		dest.writeString(preheatText);
		dest.writeInt(recogThreshold);
		dest.writeInt(scaledImgWidth);
		dest.writeInt(scaledImgHeight);
		dest.writeString(shareSource);
		dest.writeInt(grabMode);
		dest.writeString(noPrizeTitle);
		dest.writeString(noPrizeText);
		dest.writeString(recFailTips);
		dest.writeString(reportBadCase);
		dest.writeString(reportUrl);
		dest.writeString(titleText);
		dest.writeString(formalConfig);
		dest.writeString(foundTip);
		dest.writeInt(limitType);
		dest.writeInt(bingLimit);
		dest.writeString(buttonText);
		dest.writeString(formalTip);
	}

	public static final Parcelable.Creator<ScanFuItem> CREATOR = new Parcelable.Creator<ScanFuItem>() {
		@Override
		public ScanFuItem createFromParcel(Parcel source) {
			return new ScanFuItem(source);
		}

		@Override
		public ScanFuItem[] newArray(int size) {
			return new ScanFuItem[size];
		}
	};
}
