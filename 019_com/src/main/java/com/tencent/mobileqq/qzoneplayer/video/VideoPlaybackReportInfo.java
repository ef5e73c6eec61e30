/*
 * Holds the fields that describe one video playback for reporting, lets them cross component
 * boundaries as a Parcelable, and derives a video id from a URL. Only fourteen fields travel
 * through the parcel, and writeToParcel and the Parcel constructor must write and read them in
 * exactly the same order. Fields outside that set keep their declared initial values when a copy
 * is rebuilt from a parcel.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VideoPlaybackReportInfo implements Parcelable
{
    /**
     * Feed-type codes are kept as strings, so comparisons against them need equals rather than ==.
     */
    public static final String FEEDS_TYPE_FORWARD = "3";

    public static final String FEEDS_TYPE_GDT_AD = "5";

    public static final String FEEDS_TYPE_NORMAL = "1";

    public static final String FEEDS_TYPE_OTHERS = "9";

    public static final String FEEDS_TYPE_RECOMMEND = "2";

    public static final String FEEDS_TYPE_SHARE = "4";

    public static final String VIDEO_PLAY_SCENE_FEEDS_ACTIVE = "1";

    public static final String VIDEO_PLAY_SCENE_FEEDS_DETAIL = "3";

    public static final String VIDEO_PLAY_SCENE_FEEDS_MINE = "2";

    public static final String VIDEO_PLAY_SCENE_FLOATING_DIRECT = "4";

    public static final String VIDEO_PLAY_SCENE_FLOATING_RECOMMEND = "5";

    public static final String VIDEO_PLAY_SCENE_VIDEO_BANNER = "8";

    public static final String VIDEO_PLAY_SCENE_WINDOW_PLAY = "11";

    public static final String VIDEO_SOURCE_AUTHORIZED_SPACE = "3";

    public static final String VIDEO_SOURCE_JOURNAL = "5";

    public static final String VIDEO_SOURCE_LIVE = "7";

    public static final String VIDEO_SOURCE_OTHERS = "9";

    public static final String VIDEO_SOURCE_OUTER_SITE = "4";

    public static final String VIDEO_SOURCE_TOPIC_GROUP = "2";

    public static final String VIDEO_SOURCE_UGC = "1";

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<VideoPlaybackReportInfo> CREATOR = new Parcelable.Creator<VideoPlaybackReportInfo>()
    {
        public VideoPlaybackReportInfo createFromParcel(Parcel source)
        {
            return new VideoPlaybackReportInfo(source);
        }

        public VideoPlaybackReportInfo[] newArray(int size)
        {
            return new VideoPlaybackReportInfo[size];
        }
    };
    public String mAuthorUin = "";
    public String mCellId = "";
    public long mEnterLivePagePosition;
    public String mFeedsType = "";
    public String mFeedsUrl;
    public boolean mIsAutoPlay;
    public boolean mIsLiveReplay;
    public boolean mIsMiniVideo;
    public boolean mIsOriginal;
    public boolean mIsTcVideo;
    public String mLauncherUin;
    public String mLivePage;
    public String mLivePreviewState = "";
    public String mLiveSource;
    public String mLiveState;
    public String mLiveUserType;
    public String mPlayId;
    public String mReposterUin = "";
    public String mRepostUin;
    public String mVideoHeight = "";
    public String mVideoId = "";
    public String mVideoPlayScene = "";
    public String mVideoPlaySource;
    public String mVideoSize = "";
    /**
     * The default is "9", the same value as VIDEO_SOURCE_OTHERS.
     */
    public String mVideoSource = "9";
    public String mVideoTotalTime = "";
    public String mVideoWidth = "";
    public String mWriteFrom = "";
    public String refer = "";
    public String s_vid;
    public String seq;

    public VideoPlaybackReportInfo()
    {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a field written as null comes back
     * null, replacing any empty-string default.
     */
    protected VideoPlaybackReportInfo(Parcel in)
    {
        this.mVideoId = in.readString();
        // Booleans travel as a single byte, where any nonzero value means true.
        this.mIsAutoPlay = (in.readByte() != 0);
        this.mIsOriginal = (in.readByte() != 0);
        this.mVideoPlayScene = in.readString();
        this.mVideoSource = in.readString();
        this.mVideoTotalTime = in.readString();
        this.mVideoSize = in.readString();
        this.mVideoWidth = in.readString();
        this.mVideoHeight = in.readString();
        this.mFeedsType = in.readString();
        this.mAuthorUin = in.readString();
        this.mCellId = in.readString();
        this.mWriteFrom = in.readString();
        this.refer = in.readString();
    }

    public static String getVideoIdFromUrl(String url)
    {
        if (TextUtils.isEmpty(url))
            return "";
        Uri uri = Uri.parse(url);
        String path = uri.getLastPathSegment();
        if (TextUtils.isEmpty(path))
        {
            return "";
        }
        else
        {
            String[] splitStrs = path.split("\\.");
            // A segment made only of dots, such as "..", splits into an empty array because
            // String.split drops trailing empty strings, so this check prevents an index error.
            if (splitStrs.length > 0)
                return splitStrs[0];
            else
                return "";
        }
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags argument is ignored; any field added here must also be read at the same position
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mVideoId);
        dest.writeByte((byte)(this.mIsAutoPlay ? 1 : 0));
        dest.writeByte((byte)(this.mIsOriginal ? 1 : 0));
        dest.writeString(this.mVideoPlayScene);
        dest.writeString(this.mVideoSource);
        dest.writeString(this.mVideoTotalTime);
        dest.writeString(this.mVideoSize);
        dest.writeString(this.mVideoWidth);
        dest.writeString(this.mVideoHeight);
        dest.writeString(this.mFeedsType);
        dest.writeString(this.mAuthorUin);
        dest.writeString(this.mCellId);
        dest.writeString(this.mWriteFrom);
        dest.writeString(this.refer);
    }
}
