package com.syteria.business.datamodel.tools;

import NS_MOBILE_FEEDS.cell_detail_content;
import NS_MOBILE_FEEDS.cell_music;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.s_audio;
import NS_MOBILE_FEEDS.s_commment;
import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_FEEDS.s_picurl;
import NS_MOBILE_FEEDS.s_reply;
import NS_MOBILE_FEEDS.s_user;

import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.MusicInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.VideoInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns the feed protocol's structs into the client's feed models. Each method returns null for a
 * null struct.
 */
public class FeedDataConvertHelper {

	public static User getUser(s_user user) {
		if (user == null) {
			return null;
		}
		User result = new User();
		result.setUidAndNickname(user.uin, user.nickname);
		result.setAvatarUrl(user.logo);
		return result;
	}

	public static PictureUrl getPictureUrl(s_picurl url) {
		if (url == null) {
			return null;
		}
		return new PictureUrl(url.url, url.width, url.height);
	}

	/**
	 * Size keys 0 to 4 of photourl fill the thumb, middle, big, hd and origin urls, as the feed list
	 * reads them; other keys and blank urls are skipped.
	 */
	public static PictureItem getPictureItem(s_picdata picData) {
		if (picData == null) {
			return null;
		}
		PictureItem item = new PictureItem();
		item.id = picData.picname;
		item.name = picData.sloc;
		item.caption = picData.lloc;
		item.description = picData.desc;
		item.isSelected = picData.ismylike;
		if (picData.photourl != null) {
			for (Map.Entry<Integer, s_picurl> entry : picData.photourl.entrySet()) {
				s_picurl url = entry.getValue();
				if (entry.getKey() == null || url == null || url.url == null || url.url.length() == 0) {
					continue;
				}
				PictureUrl target;
				switch (entry.getKey()) {
					case 0: target = item.thumbUrl; break;
					case 1: target = item.middleUrl; break;
					case 2: target = item.bigUrl; break;
					case 3: target = item.hdUrl; break;
					case 4: target = item.originUrl; break;
					default: continue;
				}
				target.url = url.url;
				target.width = url.width;
				target.height = url.height;
				target.type = picData.type;
			}
		}
		return item;
	}

	public static Comment getComment(s_commment comment) {
		if (comment == null) {
			return null;
		}
		Comment result = new Comment();
		result.user = getUser(comment.user);
		result.content = comment.content;
		result.time = String.valueOf(comment.date);
		result.extra = comment.commentid;
		result.replies = new ArrayList<Reply>();
		if (comment.replys != null) {
			for (s_reply reply : comment.replys) {
				if (reply != null) {
					result.replies.add(getReply(reply));
				}
			}
		}
		return result;
	}

	private static Reply getReply(s_reply reply) {
		Reply result = new Reply();
		result.replyId = reply.replyid;
		result.replyUser = getUser(reply.user);
		result.targetUser = getUser(reply.target);
		result.content = reply.content;
		result.createTime = String.valueOf(reply.date);
		return result;
	}

	public static MusicInfo getMusic(cell_music music) {
		if (music == null) {
			return null;
		}
		MusicInfo result = new MusicInfo();
		result.title = music.title;
		result.playUrl = music.musicurl;
		result.duration = music.musictime;
		result.coverUrl = new PictureUrl(music.coverurl, music.width, music.height);
		return result;
	}

	/**
	 * The cover is taken from size key 1 of coverurl, the one the detail page shows; it is also the
	 * small cover, and size key 2 the big one (the small one when coverurl has no key 2).
	 */
	public static VideoInfo getVideo(cell_video video) {
		if (video == null) {
			return null;
		}
		VideoInfo result = new VideoInfo();
		result.url = video.actionurl;
		result.videoType = video.actiontype;
		if (video.coverurl != null) {
			result.thumbnail = getPictureUrl(video.coverurl.get(1));
			result.smallCoverUrl = result.thumbnail;
			result.bigCoverUrl = video.coverurl.get(2) != null ? getPictureUrl(video.coverurl.get(2)) : result.thumbnail;
		}
		return result;
	}

	public static AudioInfo getAudio(s_audio audio) {
		if (audio == null) {
			return null;
		}
		return new AudioInfo();
	}

	/** The detail content cell carries no fields this client reads: its list is empty. */
	public static ArrayList<Object> getDetailContent(cell_detail_content content) {
		if (content == null) {
			return null;
		}
		return new ArrayList<Object>();
	}
}
