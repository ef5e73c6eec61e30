package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A friend's new blog entry in the QZone feed: its title, summary and pictures, author,
 * and the comments on it.
 */
public final class BlogFeed extends JceStruct
{
	static ArrayList<BlogComment> cache_commnetlist;

	static
	{
		cache_commnetlist = new ArrayList<BlogComment>();
		cache_commnetlist.add(new BlogComment());
	}

	public long authorid = 0L;
	public String authorname = "";
	public int blogid = 0;
	public int type = 0;
	public String title = "";
	public String summary = "";
	public String imagebig = "";
	public String image2 = "";
	public String image3 = "";
	public int cmtnum = 0;
	public ArrayList<BlogComment> commnetlist = null;

	public BlogFeed()
	{
	}

	public int getBlogid()
	{
		return this.blogid;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.authorid, 0);
		if (this.authorname != null) {
			os.write(this.authorname, 1);
		}
		os.write(this.blogid, 2);
		os.write(this.type, 3);
		if (this.title != null) {
			os.write(this.title, 4);
		}
		if (this.summary != null) {
			os.write(this.summary, 5);
		}
		if (this.imagebig != null) {
			os.write(this.imagebig, 6);
		}
		if (this.image2 != null) {
			os.write(this.image2, 7);
		}
		if (this.image3 != null) {
			os.write(this.image3, 8);
		}
		os.write(this.cmtnum, 9);
		if (this.commnetlist != null) {
			os.write(this.commnetlist, 10);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.authorid = is.read(this.authorid, 0, false);
		this.authorname = is.readString(1, false);
		this.blogid = is.read(this.blogid, 2, false);
		this.type = is.read(this.type, 3, false);
		this.title = is.readString(4, false);
		this.summary = is.readString(5, false);
		this.imagebig = is.readString(6, false);
		this.image2 = is.readString(7, false);
		this.image3 = is.readString(8, false);
		this.cmtnum = is.read(this.cmtnum, 9, false);
		this.commnetlist = (ArrayList<BlogComment>) is.read(cache_commnetlist, 10, false);
	}
}
