/*
 * Holds only int constants and no behaviour: command numbers, several sets of type and status
 * codes, and a few standalone values. The constants are listed alphabetically, so members of one
 * set are scattered. Values also repeat across sets: Skey, COLLECTION_TYPE_TEXT and
 * COLLECTION_STATUS_VALID are all 1, so an int alone does not tell which set it came from.
 */
package com.tencent.protofile.favorites;

public final class VelneliaCommonMessage {
    public static final int A2 = 8;
    /**
     * The command numbers from GetCollectionList to ApplyDownloadFile fill 20000 to 20014 with no
     * gaps or repeats.
     */
    public static final int AddAudioCollection = 20006;
    /**
     * Add commands are not COLLECTION_TYPE plus a fixed offset. 20002 + type holds for text
     * through audio (20003 to 20006), but AddFileCollection is 20007 while COLLECTION_TYPE_FILE is
     * 6, and no Add command exists for COLLECTION_TYPE_VIDEO.
     */
    public static final int AddFileCollection = 20007;
    public static final int AddGalleryCollection = 20005;
    public static final int AddLinkCollection = 20004;
    public static final int AddLocationCollection = 20008;
    public static final int AddRichMediaCollection = 20009;
    public static final int AddTextCollection = 20003;
    public static final int ApplyDownloadFile = 20014;
    /**
     * Author types run from 1 to 5 with no 0 entry, unlike the sets that give 0 to an ALL
     * constant.
     */
    public static final int COLLECTION_AUTHOR_TYPE_EMAIL = 4;
    public static final int COLLECTION_AUTHOR_TYPE_GROUP = 2;
    public static final int COLLECTION_AUTHOR_TYPE_PHONE = 5;
    public static final int COLLECTION_AUTHOR_TYPE_TEMP_TEAM = 3;
    public static final int COLLECTION_AUTHOR_TYPE_UIN = 1;
    public static final int COLLECTION_BID_ALL = 0;
    public static final int COLLECTION_BID_QQ = 1;
    public static final int COLLECTION_BID_QZONE = 2;
    public static final int COLLECTION_ORDER_TIME_ASCENT = 0;
    public static final int COLLECTION_ORDER_TIME_DESCENT = 1;
    public static final int COLLECTION_STATUS_ALL = 0;
    public static final int COLLECTION_STATUS_DELETED = 3;
    public static final int COLLECTION_STATUS_UNCOMPLETED = 2;
    public static final int COLLECTION_STATUS_VALID = 1;
    public static final int COLLECTION_SYNC_ALL = 0;
    public static final int COLLECTION_SYNC_VALID = 1;
    /**
     * Collection types take each value from 0 to 8 exactly once, and COLLECTION_TYPE_ALL holds 0.
     */
    public static final int COLLECTION_TYPE_ALL = 0;
    public static final int COLLECTION_TYPE_AUDIO = 4;
    public static final int COLLECTION_TYPE_FILE = 6;
    public static final int COLLECTION_TYPE_GALLERY = 3;
    public static final int COLLECTION_TYPE_LINK = 2;
    public static final int COLLECTION_TYPE_LOCATION = 7;
    public static final int COLLECTION_TYPE_RICHMEDIA = 8;
    public static final int COLLECTION_TYPE_TEXT = 1;
    public static final int COLLECTION_TYPE_VIDEO = 5;
    public static final int DelCollection = 20002;
    public static final int FAST_UPLOAD_RESULT_DUMP_FAILED = 2;
    public static final int FAST_UPLOAD_RESULT_NEED_DATA = 1;
    public static final int FAST_UPLOAD_RESULT_SUCCESS = 0;
    public static final int FAST_UPLOAD_RESULT_UNSUPPORTED = 3;
    public static final int FILE_SRC_TYPE_FTN = 1;
    public static final int FILE_SRC_TYPE_LOCAL = 0;
    public static final int FastUploadResource = 20010;
    public static final int GetCollectionContent = 20001;
    public static final int GetCollectionCountByCatetory = 20011;
    public static final int GetCollectionFullInfo = 20013;
    public static final int GetCollectionList = 20000;
    public static final int InnerIp = 1002;
    public static final int Invalid = 0;
    public static final int LSkey = 7;
    public static final int MiniA2 = 17;
    public static final int ModCollection = 20012;
    public static final int PIC_TYPE_LOCAL = 1;
    public static final int PIC_TYPE_QPIC = 0;
    public static final int PIC_TYPE_QQ_C2C = 3;
    public static final int PIC_TYPE_QQ_GROUP = 4;
    public static final int PIC_TYPE_QQ_TEAM = 5;
    public static final int PIC_TYPE_URL = 2;
    public static final int PushSig = 1001;
    /**
     * RichMedia item codes use 1 to 7 and have no 0 entry.
     */
    public static final int RichMediaAnchorItem = 2;
    public static final int RichMediaAudioItem = 4;
    public static final int RichMediaFileItem = 7;
    public static final int RichMediaFlashItem = 6;
    public static final int RichMediaParagraphItem = 1;
    public static final int RichMediaPictureItem = 3;
    public static final int RichMediaVideoItem = 5;
    public static final int ShortLSkey = 11;
    public static final int Skey = 1;
    public static final int St = 3;

    /**
     * Private so the class cannot be instantiated; its constants are reached statically.
     */
    private VelneliaCommonMessage() {
    }
}
