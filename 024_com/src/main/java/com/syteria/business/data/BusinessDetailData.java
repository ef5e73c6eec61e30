/*
 * Turns a feed detail response into one Parcelable BusinessDetailData and writes that object to a
 * Parcel. convertFromResponseData wraps the response in a JceFeedCellData and passes it, with the
 * response's paging values, to convertFromJceData. convertFromJceData reads each cell that is
 * present and leaves the fields of absent cells null or zero. Static helpers turn users, replies,
 * picture lists and encoded rich-content entries into data-model objects, and the quoted original
 * post is converted recursively into originalData. The picture cell's URLs are read twice, and the
 * order of those two reads matters because the second read decodes the shared URL objects in
 * place.
 */
package com.syteria.business.data;

import NS_MOBILE_FEEDS.cell_detail_content;
import NS_MOBILE_FEEDS.cell_link;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.cell_text;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_likeman;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.s_reply;
import NS_MOBILE_FEEDS.s_user;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.qq.jce.wup.UniAttribute;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.JceFeedCellData;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.TextInfo;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;
import com.syteria.view.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BusinessDetailDataCreator;

/**
 * Mutable holder whose public fields are filled directly by convertFromJceData; any field whose
 * cell is missing from the response keeps its Java default.
 */
public class BusinessDetailData implements Parcelable {
    public static final String STORE_KEY = "BusinessDetailDataStoreKey";
    public boolean liked;
    /**
     * Holds one entry per picdata item, in server order. An entry is null where
     * getPictureUrlFromPicData rejects the item, so indexes stay aligned with the picture cell.
     */
    public ArrayList pictureUrls;
    public String summary;
    public String title;
    public String displayTime;
    public String location;
    public User user;
    public String albumId;
    public String albumName;
    public String albumDesc;
    public int uploadNum;
    public int albumNum;
    public PictureInfo pictureInfo;
    public String refer;
    /**
     * Each element is a Pair of uin (as Long) and nickname (as String). writeToParcel casts to
     * exactly these types.
     */
    public List likeList;
    public List comments;
    public int commentNum;
    public int shareNum;
    public int likeNum;
    public String attachInfo;
    /**
     * Paging values from the response. A nested originalData always gets 0 here and an empty
     * attachInfo.
     */
    public int hasMore;
    public String orgLikeKey;
    public String curLikeKey;
    public String cellId;
    public String cellSubId;
    public BusinessDetailData originalData;
    /**
     * Holds a mix of TextInfo, PictureUrl and VideoInfo objects in content order, or null when the
     * detail-content cell is absent or empty.
     */
    public ArrayList richContent;
    public int subId;
    public Map busiParam;
    public int operateMask;
    public VideoInfo videoInfo;
    public MusicInfo musicInfo;
    public int appId;
    /**
     * Parcel uses this to rebuild instances. It has to read values in exactly the order
     * writeToParcel writes them.
     */
    public static final Creator CREATOR =new BusinessDetailDataCreator();

    public BusinessDetailData() {
        this.liked = false;
    }

    /**
     * Entry point for a whole detail response. Only the top-level object carries the response's
     * attach_info and hasmore.
     */
    public static BusinessDetailData convertFromResponseData(mobile_detail_rsp rsp) {
        return convertFromJceData(new JceFeedCellData(rsp), rsp.attach_info, rsp.hasmore);
    }

    public static BusinessDetailData convertFromJceData(JceFeedCellData jceData, String attach_info, int hasMore) {
        int i;
        BusinessDetailData data = new BusinessDetailData();
        data.attachInfo = attach_info;
        data.hasMore = hasMore;

        if (jceData.cellComm != null) {
            data.appId = jceData.cellComm.getAppid();
            // The server time is in seconds. It is widened to long before multiplying, so
            // 1,500,000,000 s becomes 1,500,000,000,000 ms instead of overflowing int arithmetic.
            data.displayTime = DateUtil.getDisplayTime(((long) jceData.cellComm.getTime()) * 1000);
            data.refer = jceData.cellComm.getRefer();
            data.orgLikeKey = jceData.cellComm.getOrglikekey();
            data.curLikeKey = jceData.cellComm.getCurlikekey();
            data.subId = jceData.cellComm.getSubid();
            data.operateMask = jceData.cellComm.getOperatemask();
        }
        if (jceData.cellUserInfo != null) {
            s_user s_User = jceData.cellUserInfo.getUser();
            if (s_User != null) {
                data.user = new User();
                data.user = getUserDataFromSUser(s_User);
            }
        }
        if (jceData.cellId != null) {
            data.cellId = jceData.cellId.getCellid();
            data.cellSubId = jceData.cellId.getSubid();
        }
        if (jceData.cellLbs != null) {
            data.location = jceData.cellLbs.location;
        }
        if (jceData.cellTitle != null) {
            data.title = jceData.cellTitle.getTitle();
        }
        if (jceData.cellSummary != null) {
            data.summary = jceData.cellSummary.getSummary();
            if (data.summary != null) {
                data.summary.length();
            }
        }
        data.richContent = getRichContentFromDetailContentCell(jceData.cellDetailContent);
        if (jceData.cellPic != null) {
            data.albumId = jceData.cellPic.getAlbumid();
            data.albumName = jceData.cellPic.getAlbumname();
            data.albumDesc = jceData.cellPic.getDesc();
            data.uploadNum = jceData.cellPic.getUploadnum();
            data.albumNum = jceData.cellPic.getAlbumnum();
            ArrayList vecPicdata = jceData.cellPic.getPicdata();
            data.pictureUrls = new ArrayList();
            int size = vecPicdata.size();
            for (i = 0; i < size; i++) {
                // getPictureUrlFromPicData can return null, and that null is still added, so
                // pictureUrls may contain null entries.
                PictureUrl pictureUrl = getPictureUrlFromPicData((s_picdata) vecPicdata.get(i));
                data.pictureUrls.add(pictureUrl);
            }
            // This call must come after the loop above. getPicInfo decodes the same s_picurl
            // objects in place, so running it first would make the loop decode twice, turning
            // "%2520" into " " instead of "%20".
            data.pictureInfo = getPicInfo(jceData.cellPic);
        }
        if (jceData.cellVideo != null) {
            data.videoInfo = new VideoInfo();
            data.videoInfo.title = jceData.cellVideo.getVideoid();
            // Only action types 2, 3 and 4 carry a playable URL; for any other type videoInfo.url
            // stays null.
            switch (jceData.cellVideo.getActiontype()) {
                case 2:
                case 3:
                case 4:
                    data.videoInfo.url = jceData.cellVideo.getActionurl();
                    break;
                default:
                    break;
            }
            // Takes the cover stored under key 1, the key that getPicInfo treats as the middle
            // size. If there is no such entry, the thumbnail stays null.
            s_picurl picurl = (s_picurl) jceData.cellVideo.coverurl.get(Integer.valueOf(1));
            if (picurl != null) {
                data.videoInfo.thumbnail = new PictureUrl(picurl.url, picurl.getWidth(), picurl.getHeight());
            }
        }
        if (jceData.cellMusic != null) {
            data.musicInfo = new MusicInfo();
            data.musicInfo.title = jceData.cellMusic.getMusicid();
            data.musicInfo.url = jceData.cellMusic.getMusicurl();
            data.musicInfo.cover = new PictureUrl(jceData.cellMusic.getCoverurl(), jceData.cellMusic.getWidth(), jceData.cellMusic.getHeight());
        }
        if (jceData.cellOperation != null) {
            data.busiParam = jceData.cellOperation.busi_param;
        }
        // The original post is converted with the same method, so nesting depth follows the
        // response. The nested object gets no paging data, and the object allocated just before
        // the call is replaced by the call's result.
        if (jceData.cellOriginal != null) {
            JceFeedCellData originalCellData = new JceFeedCellData(jceData.cellOriginal.original_data);
            if (data.originalData == null) {
                data.originalData = new BusinessDetailData();
            }
            data.originalData = convertFromJceData(originalCellData, "", 0);
        }
        if (jceData.cellLike != null) {
            data.likeNum = jceData.cellLike.getNum();
            // Any nonzero isliked counts as liked.
            data.liked = jceData.cellLike.getIsliked() != 0;
            if (jceData.cellLike.likemans != null) {
                data.likeList = new ArrayList();
                // Like entries without a user are skipped, so likeList can be shorter than
                // likemans. likeNum is the server's total, not the list size.
                for (i = 0; i < jceData.cellLike.likemans.size(); i++) {
                    s_likeman likeman = (s_likeman) jceData.cellLike.likemans.get(i);
                    if (likeman.getUser() != null) {
                        data.likeList.add(new Pair(Long.valueOf(likeman.getUser().getUin()), likeman.getUser().getNickname()));
                    }
                }
            }
        }
        if (jceData.cellComment != null) {
            // commentNum is the server's total count, while comments holds only the entries
            // actually sent, so the two can differ.
            data.commentNum = jceData.cellComment.getNum();
            if (jceData.cellComment.commments != null) {
                data.comments = new ArrayList();
                for (i = 0; i < jceData.cellComment.commments.size(); i++) {
                    s_commment comment = (s_commment) jceData.cellComment.commments.get(i);
                    Comment commemt = new Comment();
                    commemt.content = comment.getCommentid();
                    commemt.time = comment.getContent();
                    commemt.index = comment.getDate();
                    commemt.type = comment.getReplynum();
                    commemt.user = new User();
                    commemt.user = getUserDataFromSUser(comment.user);
                    // Returns null rather than an empty list when a comment has no replies.
                    commemt.replies = getReplyListsFromList(comment.replys);
                    data.comments.add(commemt);
                }
            }
        }
        if (jceData.cellShare != null) {
            data.shareNum = jceData.cellShare.getNum();
        }
        return data;
    }

    private static ArrayList getRichContentFromDetailContentCell(cell_detail_content detailContent) {
        // Returns null both for a missing cell and for an empty content list, so callers never get
        // an empty list from here.
        if (detailContent == null) {
            return null;
        }
        ArrayList vecContent = detailContent.getDetail_content();
        if (vecContent.size() <= 0) {
            return null;
        }
        ArrayList richContent = new ArrayList();
        int size = vecContent.size();
        for (int i = 0; i < size; i++) {
            Object obj = null;
            // Each entry is a separately encoded byte array, so a fresh UniAttribute decodes each
            // one with UTF-8 strings.
            UniAttribute attr = new UniAttribute();
            attr.setEncodeName("utf8");
            attr.decode((byte[]) vecContent.get(i));
            // The keys are tested in the order text, link, picture, video, and the first one found
            // decides the entry's type.
            if (attr.containsKey("enum_cell_text")) {
                cell_text cellText = (cell_text) attr.get("enum_cell_text");
                obj = new TextInfo();
                ((TextInfo) obj).isLink = false;
                ((TextInfo) obj).link = cellText.getData();
            } else if (attr.containsKey("enum_cell_link")) {
                cell_link cellLink = (cell_link) attr.get("enum_cell_link");
                obj = new TextInfo();
                ((TextInfo) obj).isLink = true;
                ((TextInfo) obj).link = cellLink.getData();
                ((TextInfo) obj).text = cellLink.getUrl();
            } else if (attr.containsKey("enum_cell_pic")) {
                cell_pic cellPic = (cell_pic) attr.get("enum_cell_pic");
                PictureUrl pictureUrl = new PictureUrl();
                try {
                    // Uses the first picdata item's URL under key 1. An empty picdata list makes
                    // get(0) throw, and a missing key leaves picurl null so reading url throws;
                    // both cases end in the catch below.
                    s_picurl picurl = (s_picurl) ((s_picdata) cellPic.getPicdata().get(0)).getPhotourl().get(Integer.valueOf(1));
                    pictureUrl.url = picurl.url;
                    pictureUrl.width = picurl.width;
                    pictureUrl.height = picurl.height;
                    obj = pictureUrl;
                } catch (Exception e) {
                    // an incomplete picture cell still yields an empty entry
                    obj = pictureUrl;
                }
            } else if (attr.containsKey("enum_cell_video")) {
                cell_video cellVideo = (cell_video) attr.get("enum_cell_video");
                obj = new VideoInfo();
                ((VideoInfo) obj).title = cellVideo.getVideoid();
                switch (cellVideo.getActiontype()) {
                    case 2:
                    case 3:
                    case 4:
                        ((VideoInfo) obj).url = cellVideo.getActionurl();
                        break;
                    default:
                        break;
                }
                s_picurl picurl = (s_picurl) cellVideo.coverurl.get(Integer.valueOf(1));
                if (picurl != null) {
                    ((VideoInfo) obj).thumbnail = new PictureUrl(picurl.url, picurl.getWidth(), picurl.getHeight());
                }
            }
            // Entries that match none of the four keys are dropped, so richContent can be shorter
            // than the encoded list.
            if (obj != null) {
                richContent.add(obj);
            }
        }
        return richContent;
    }

    private static PictureUrl getPictureUrlFromPicData(s_picdata picData) {
        // Returns null when there is no photo map, no entry under key 1, or an empty URL;
        // otherwise it copies name, keys, size and the decoded URL into a new PictureUrl.
        if (picData.getPhotourl() == null) {
            return null;
        }
        PictureUrl pictureUrl = new PictureUrl();
        s_picurl picurl = (s_picurl) picData.getPhotourl().get(Integer.valueOf(1));
        if (picurl == null || picurl.url == null || picurl.url.length() == 0) {
            return null;
        }
        String url = picurl.url;
        try {
            // The URL arrives percent-encoded and is decoded into the result only, so the source
            // s_picdata keeps it encoded for getPicInfo to decode once; UTF-8 is always supported,
            // so the catch is never reached.
            url = URLDecoder.decode(picurl.url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        pictureUrl.name = picData.getPicname();
        pictureUrl.key = picData.getLloc();
        pictureUrl.localPath = picData.getSloc();
        pictureUrl.width = picurl.width;
        pictureUrl.height = picurl.height;
        pictureUrl.url = url;
        return pictureUrl;
    }

    /**
     * Builds a fresh User from five s_user values. It serves the feed author, each commenter and
     * each reply author.
     */
    private static User getUserDataFromSUser(s_user s_User) {
        User userData = new User();
        userData.setLevel(s_User.getFrom());
        userData.setUidAndNickname(s_User.getUin(), s_User.getNickname());
        userData.setUid(s_User.getTimestamp());
        userData.setAvatarUrl(s_User.getUinkey());
        userData.setExtInfo(s_User.getLogo());
        return userData;
    }

    private static List getReplyListsFromList(List replys) {
        // Null and empty input both give null, so Comment.replies is never an empty list.
        if (replys == null || replys.size() == 0) {
            return null;
        }
        List result = new ArrayList(replys.size());
        Iterator it = replys.iterator();
        while (it.hasNext()) {
            s_reply reply = (s_reply) it.next();
            Reply replyMsg = new Reply();
            replyMsg.createTime = reply.content;
            replyMsg.type = reply.date;
            replyMsg.replyId = reply.refer;
            replyMsg.content = reply.replyid;
            replyMsg.replyUser = getUserDataFromSUser(reply.user);
            result.add(replyMsg);
        }
        return result;
    }

    /**
     * Builds the album-level PictureInfo plus one PictureItem per picdata entry. The URLs are
     * decoded in the shared s_picurl objects, so this runs after pictureUrls has been built.
     */
    private static PictureInfo getPicInfo(cell_pic detail) {
        if (detail == null) {
            return null;
        }
        PictureInfo picture = new PictureInfo();
        picture.picId = detail.albumname;
        picture.picUrl = detail.albumid;
        picture.width = detail.albumnum;
        picture.height = detail.uploadnum;
        picture.isOriginal = detail.balbum;
        picture.fileSize = detail.uin;
        picture.uploadTime = detail.lastupdatetime;
        ArrayList vecPicdata = detail.getPicdata();
        // With no picdata, items stays unset and only the album-level fields are filled.
        if (vecPicdata != null && vecPicdata.size() > 0) {
            picture.items = new PictureItem[vecPicdata.size()];
            int size = vecPicdata.size();
            for (int i = 0; i < size; i++) {
                int type;
                s_picdata picData = (s_picdata) vecPicdata.get(i);
                picture.items[i] = new PictureItem();
                picture.items[i].id = picData.picname;
                picture.items[i].name = picData.sloc;
                picture.items[i].caption = picData.lloc;
                picture.items[i].isSelected = picData.ismylike;
                picture.items[i].index = picData.likecount;
                picture.items[i].type = picData.commentcount;
                if (picData.photourl != null) {
                    // Map iteration order does not matter here, because each key writes only its
                    // own slot.
                    Iterator it = picData.photourl.keySet().iterator();
                    while (it.hasNext()) {
                        type = ((Integer) it.next()).intValue();
                        s_picurl pic = (s_picurl) picData.photourl.get(Integer.valueOf(type));
                        // Entries with a null or empty URL are skipped and leave their slot
                        // untouched. For example, photourl {0: "a", 1: ""} fills only thumbUrl.
                        if (!(pic.url == null || pic.url.length() == 0)) {
                            try {
                                // Decoding here changes the shared s_picurl.
                                pic.url = URLDecoder.decode(pic.url, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                            // Keys 0 to 4 fill thumb, middle, big, hd and origin in that order;
                            // any other key is decoded but then ignored.
                            switch (type) {
                                case 0:
                                    picture.items[i].thumbUrl.width = pic.width;
                                    picture.items[i].thumbUrl.height = pic.height;
                                    picture.items[i].thumbUrl.url = pic.url;
                                    break;
                                case 1:
                                    picture.items[i].middleUrl.width = pic.width;
                                    picture.items[i].middleUrl.height = pic.height;
                                    picture.items[i].middleUrl.url = pic.url;
                                    break;
                                case 2:
                                    picture.items[i].bigUrl.width = pic.width;
                                    picture.items[i].bigUrl.height = pic.height;
                                    picture.items[i].bigUrl.url = pic.url;
                                    break;
                                case 3:
                                    picture.items[i].hdUrl.width = pic.width;
                                    picture.items[i].hdUrl.height = pic.height;
                                    picture.items[i].hdUrl.url = pic.url;
                                    break;
                                case 4:
                                    picture.items[i].originUrl.width = pic.width;
                                    picture.items[i].originUrl.height = pic.height;
                                    picture.items[i].originUrl.url = pic.url;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return picture;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The reading side must consume values in this exact order and with these exact types.
        // Adding or reordering a field here needs the same change wherever CREATOR reads.
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.displayTime);
        dest.writeString(this.location);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeList(this.pictureUrls);
        // The original post is written with this same method, so nested data is parcelled
        // recursively.
        dest.writeParcelable(this.originalData, 0);
        dest.writeString(this.albumId);
        dest.writeString(this.albumName);
        dest.writeString(this.albumDesc);
        dest.writeInt(this.uploadNum);
        dest.writeInt(this.albumNum);
        dest.writeParcelable(this.pictureInfo, 0);
        dest.writeString(this.refer);
        // Pairs are written by hand as a count followed by long/string pairs. A null likeList
        // writes a count of 0, so it cannot be told apart from an empty list after reading.
        int likes = this.likeList == null ? 0 : this.likeList.size();
        dest.writeInt(likes);
        int i = 0;
        while (i < likes) {
            Pair like = (Pair) this.likeList.get(i);
            dest.writeLong(((Long) like.first).longValue());
            dest.writeString((String) like.second);
            i++;
        }
        dest.writeList(this.comments);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.shareNum);
        // The boolean is stored as the int 1 or 0.
        dest.writeInt(this.liked ? 1 : 0);
        dest.writeInt(this.likeNum);
        dest.writeString(this.attachInfo);
        dest.writeInt(this.hasMore);
        dest.writeString(this.orgLikeKey);
        dest.writeString(this.curLikeKey);
        dest.writeString(this.cellId);
        dest.writeString(this.cellSubId);
        // Map keys and values must be types Parcel.writeMap can handle.
        dest.writeMap(this.busiParam);
        dest.writeInt(this.subId);
        dest.writeInt(this.operateMask);
        dest.writeParcelable(this.videoInfo, 0);
        dest.writeParcelable(this.musicInfo, 0);
        dest.writeInt(this.appId);
    }
}
