/*
 * Gift sender record pairing a User struct at JCE tag 0 with score, remark and rank at tags 1 to
 * 3.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 礼物发送者
 */

public final class GiftSender extends JceStruct
{
	/**
	 * Template telling the input stream to decode tag 0 as a User.
	 */
	static User cache_user;
	static
	{
		cache_user = new User();
	}

	public GiftSender()
	{
	}

	public User user = null;

	public int score = 0;

	public String remark = "";

	public int rank = 0;

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != user)
		{
			_os.write(user, 0);
		}
		_os.write(score, 1);
		if (null != remark)
		{
			_os.write(remark, 2);
		}
		// Both ints are written unconditionally; only a null user or remark is left out.
		_os.write(rank, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		user = (User) _is.read(cache_user, 0, false);
		score = _is.read(score, 1, false);
		remark = _is.readString(2, false);
		rank = _is.read(rank, 3, false);
	}
}
