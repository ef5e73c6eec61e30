/*
 * Holds one user entry shared by the home-page lists, with sixteen fields under JCE tags 0 through
 * 15. writeTo emits them in tag order and readFrom reads the same tags back, so both methods must
 * change together when a field is added or renumbered. The getters and setters expose only a few
 * of the public fields; the rest are used directly.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A user of the home page lists: friend requests, birthdays, visitors, special friends.
 */
public final class s_user extends JceStruct
{
	public long uin = 0L;
	public String nickname = "";
	public int from = 0;
	public long vtime = 0L;
	public String uinkey = "";
	public String dateval = "";
	public boolean is_send = false;
	public int comm_friend_num = 0;
	public String profile_url = "";
	public boolean is_lunar = false;
	public String birthday_time = "";
	public String question = "";
	public String answer = "";
	public boolean is_qq_friend = false;
	public String visit_info = "";
	public boolean is_new_visitor = false;

	public s_user()
	{
	}

	public long getUin()
	{
		return uin;
	}

	public void setUin(long uin)
	{
		this.uin = uin;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getDateval()
	{
		return dateval;
	}

	public boolean getIs_send()
	{
		return is_send;
	}

	public boolean getIs_lunar()
	{
		return is_lunar;
	}

	public String getBirthday_time()
	{
		return birthday_time;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}

	public void setAnswer(String answer)
	{
		this.answer = answer;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		// A null string field is left out of the stream entirely rather than written as empty, so
		// the receiver sees its tag as absent.
		if (this.nickname != null) {
			os.write(this.nickname, 1);
		}
		os.write(this.from, 2);
		os.write(this.vtime, 3);
		if (this.uinkey != null) {
			os.write(this.uinkey, 4);
		}
		if (this.dateval != null) {
			os.write(this.dateval, 5);
		}
		os.write(this.is_send, 6);
		os.write(this.comm_friend_num, 7);
		if (this.profile_url != null) {
			os.write(this.profile_url, 8);
		}
		os.write(this.is_lunar, 9);
		if (this.birthday_time != null) {
			os.write(this.birthday_time, 10);
		}
		if (this.question != null) {
			os.write(this.question, 11);
		}
		if (this.answer != null) {
			os.write(this.answer, 12);
		}
		os.write(this.is_qq_friend, 13);
		if (this.visit_info != null) {
			os.write(this.visit_info, 14);
		}
		os.write(this.is_new_visitor, 15);
	}

	/**
	 * Every tag is read as optional, so a message that lacks some tags still decodes. Each numeric
	 * and boolean field passes its current value to the stream as the fallback for a missing tag.
	 */
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		// Strings are read with readString, which is given no current value to fall back on.
		// Whatever it returns for a missing tag replaces the initial empty string.
		this.nickname = is.readString(1, false);
		this.from = is.read(this.from, 2, false);
		this.vtime = is.read(this.vtime, 3, false);
		this.uinkey = is.readString(4, false);
		this.dateval = is.readString(5, false);
		this.is_send = is.read(this.is_send, 6, false);
		this.comm_friend_num = is.read(this.comm_friend_num, 7, false);
		this.profile_url = is.readString(8, false);
		this.is_lunar = is.read(this.is_lunar, 9, false);
		this.birthday_time = is.readString(10, false);
		this.question = is.readString(11, false);
		this.answer = is.readString(12, false);
		this.is_qq_friend = is.read(this.is_qq_friend, 13, false);
		this.visit_info = is.readString(14, false);
		this.is_new_visitor = is.read(this.is_new_visitor, 15, false);
	}
}
