package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The profile part of a home page: who it is (uin, nickname, gender), the zone's VIP state (vip, super vip, level, score, speed, ratio), how the viewer may enter (access type, space right), the viewer's relation to the owner (friend state, followed, special care, blacklist, refused, shielded), the counts shown (friends, following, followers, visitors) and the access questions.
 */
public final class s_profile extends JceStruct
{
	static ArrayList<String> cache_questions;

	static
	{
		cache_questions = new ArrayList<String>();
		cache_questions.add("");
	}

	public long uin = 0L;
	public String nickname = "";
	public int gender = 0;
	public int is_vip = 0;
	public int is_supervip = 0;
	public int vip_level = 0;
	public int vip_score = 0;
	public int vip_speed = 0;
	public int vip_ratio = 0;
	public int access_type = 0;
	public int space_right = 0;
	public int friend_state = 0;
	public int is_followed = 0;
	public int is_special_care = 0;
	public int in_blacklist = 0;
	public int refuse_watch = 0;
	public int shield_flag = 0;
	public int friend_num = 0;
	public int following_num = 0;
	public int follower_num = 0;
	public int visitor_num = 0;
	public ArrayList<String> questions = null;

	public s_profile()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.nickname != null) {
			os.write(this.nickname, 1);
		}
		os.write(this.gender, 2);
		os.write(this.is_vip, 3);
		os.write(this.is_supervip, 4);
		os.write(this.vip_level, 5);
		os.write(this.vip_score, 6);
		os.write(this.vip_speed, 7);
		os.write(this.vip_ratio, 8);
		os.write(this.access_type, 9);
		os.write(this.space_right, 10);
		os.write(this.friend_state, 11);
		os.write(this.is_followed, 12);
		os.write(this.is_special_care, 13);
		os.write(this.in_blacklist, 14);
		os.write(this.refuse_watch, 15);
		os.write(this.shield_flag, 16);
		os.write(this.friend_num, 17);
		os.write(this.following_num, 18);
		os.write(this.follower_num, 19);
		os.write(this.visitor_num, 20);
		if (this.questions != null) {
			os.write(this.questions, 21);
		}
	}


	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nickname = is.readString(1, false);
		this.gender = is.read(this.gender, 2, false);
		this.is_vip = is.read(this.is_vip, 3, false);
		this.is_supervip = is.read(this.is_supervip, 4, false);
		this.vip_level = is.read(this.vip_level, 5, false);
		this.vip_score = is.read(this.vip_score, 6, false);
		this.vip_speed = is.read(this.vip_speed, 7, false);
		this.vip_ratio = is.read(this.vip_ratio, 8, false);
		this.access_type = is.read(this.access_type, 9, false);
		this.space_right = is.read(this.space_right, 10, false);
		this.friend_state = is.read(this.friend_state, 11, false);
		this.is_followed = is.read(this.is_followed, 12, false);
		this.is_special_care = is.read(this.is_special_care, 13, false);
		this.in_blacklist = is.read(this.in_blacklist, 14, false);
		this.refuse_watch = is.read(this.refuse_watch, 15, false);
		this.shield_flag = is.read(this.shield_flag, 16, false);
		this.friend_num = is.read(this.friend_num, 17, false);
		this.following_num = is.read(this.following_num, 18, false);
		this.follower_num = is.read(this.follower_num, 19, false);
		this.visitor_num = is.read(this.visitor_num, 20, false);
		this.questions = (ArrayList<String>) is.read(cache_questions, 21, false);
	}
}
