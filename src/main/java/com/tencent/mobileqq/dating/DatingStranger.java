package com.tencent.mobileqq.dating;

/**
 * A person on a dating's viewer or applicant list. Two entries are the same person when their
 * uins match, so lists merged from several pages hold each one once.
 */
public class DatingStranger {
	public long uin;
	public String nickname;
	public int age;
	/** 1 female, else male; the viewer list calls it gender, the applicant list sex. */
	public int gender;
	public int sex;
	/** The applicant's state in the dating, as the server sent it. */
	public int status;

	@Override
	public boolean equals(Object o) {
		return o instanceof DatingStranger && ((DatingStranger) o).uin == uin;
	}

	@Override
	public int hashCode() {
		return (int) (uin ^ (uin >>> 32));
	}
}
