package unnamed;

import com.tencent.mobileqq.config.struct.URLConf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One entry of the link block (URLConf): its 1-based index, the names and urls side by side, and
 * whether it still holds the default (unset by the server).
 */
public class UrlItem {
	final URLConf conf;
	public byte index;
	public String[] names = new String[0];
	public String[] urls = new String[0];
	public boolean unset = true;

	public UrlItem(URLConf conf) {
		this.conf = conf;
	}

	public void readFrom(DataInputStream in) throws IOException {
		index = in.readByte();
		int count = in.readInt();
		names = new String[count];
		urls = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = in.readUTF();
			urls[i] = in.readUTF();
		}
		unset = in.readBoolean();
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeByte(index);
		out.writeInt(urls.length);
		for (int i = 0; i < urls.length; i++) {
			out.writeUTF(i < names.length && names[i] != null ? names[i] : "");
			out.writeUTF(urls[i] == null ? "" : urls[i]);
		}
		out.writeBoolean(unset);
	}
}
