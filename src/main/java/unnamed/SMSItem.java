package unnamed;

import com.tencent.mobileqq.config.struct.SMSConf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One entry of the SMS block (SMSConf): its 1-based index, the menu title, the message sent, the
 * number it goes to, the text shown before sending and a note.
 */
public class SMSItem {
	final SMSConf conf;
	public byte index;
	public String title;
	public String message;
	public String number;
	public String content;
	public String note;

	public SMSItem(SMSConf conf) {
		this.conf = conf;
	}

	public void readFrom(DataInputStream in) throws IOException {
		index = in.readByte();
		title = in.readUTF();
		message = in.readUTF();
		number = in.readUTF();
		content = in.readUTF();
		note = in.readUTF();
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeByte(index);
		out.writeUTF(title == null ? "" : title);
		out.writeUTF(message == null ? "" : message);
		out.writeUTF(number == null ? "" : number);
		out.writeUTF(content == null ? "" : content);
		out.writeUTF(note == null ? "" : note);
	}
}
