/*
 * Builds an AddFriendSystemMsg from a pushed message string, chosen by shmsgtype. Types 187 and
 * 190 read a version byte and length-prefixed text from the string's bytes. Most other types build
 * message from uin plus a string resource. Types 9 and 513, and unlisted types, give an object
 * only when uin is "10000" and otherwise return null, as a null message does.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.utils.httputils.PkgTools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 处理添加好友推送过来的消息
 */

public class AddFriendSystemMsg {
	/**
	 * cVession and sMsg are filled only for types 187 and 190.
	 */
	public int cVession;
	public String sMsg;
	public String message;
	public String append;
	
	
	static public AddFriendSystemMsg decode(String message, String uin, int shmsgtype)
	{
		DataInputStream dis = null;
		AddFriendSystemMsg systemMsg = null;
			
		if (message==null)
			return null;
		
		// getBytes uses the platform default charset, so the byte layout depends on it.
		byte[] ba = message.getBytes();
		ByteArrayInputStream bis=new ByteArrayInputStream(ba);
		dis = new DataInputStream (bis);
		
		try {
			switch (shmsgtype) {
			case 9:
				// A null uin throws NullPointerException here and at the other uin checks.
				if (uin.equals(String.valueOf(10000L))) {
					systemMsg = new AddFriendSystemMsg ();
					systemMsg.message = message;
				}
				break;
			case 187:
				systemMsg = new AddFriendSystemMsg ();
				// Layout is version byte, length byte (0–255), then that many text bytes. For
				// example, bytes 1, 3, 'a', 'b', 'c' give cVession 1 and sMsg "abc".
				systemMsg.cVession = dis.readUnsignedByte();
				int acelenght = dis.readUnsignedByte();
				byte[] acemsgbuf = new byte[acelenght];
				dis.read(acemsgbuf);
				// If the stream ends early, unfilled zero bytes remain, and trim strips them from
				// the end.
				systemMsg.sMsg = new String(acemsgbuf).trim();
				systemMsg.message = uin + QQApplication.getContext().getString(2131362481);
				break;
			case 188:
				systemMsg = new AddFriendSystemMsg ();
				systemMsg.message = uin + QQApplication.getContext().getString(2131362482);
				break;
			case 189:
				systemMsg = new AddFriendSystemMsg ();
				systemMsg.message = uin + QQApplication.getContext().getString(2131362483);
				break;
			case 190:
				{
					systemMsg = new AddFriendSystemMsg ();
					systemMsg.cVession = dis.readUnsignedByte();
					int answerLen = dis.readUnsignedByte();
					byte[] answerbuf = new byte[answerLen];
					dis.read(answerbuf);
					String answer = new String(answerbuf).trim();
					// An empty answer after trim is replaced by a separate resource string.
					systemMsg.sMsg = QQApplication.getContext().getString(2131362484) + "：" + 
							(answer == null || "".equals(answer) ? QQApplication.getContext().getString(2131362485) : answer);
					systemMsg.message = uin + QQApplication.getContext().getString(2131362486); 
				}
				break;
			case 191:
				systemMsg = new AddFriendSystemMsg ();
				systemMsg.message = uin + QQApplication.getContext().getString(2131362487);
				break;
			case 513:
			
				if (uin.equals(String.valueOf(10000L))) {
					systemMsg = new AddFriendSystemMsg ();
					// Takes the DESC parameter of the message and passes it through
					// PkgTools.Decodecgi.
					systemMsg.message = PkgTools.Decodecgi(PkgTools.GetParaVal("DESC", message));
				}
				break;
			default:
				if (uin.equals(String.valueOf(10000L))) {
					systemMsg = new AddFriendSystemMsg ();
					systemMsg.message = "unknow";
				}
			}
			
		}catch(IOException e)
		{
			
		}
		
		// After an IOException, such as EOFException when fewer than two header bytes exist, the
		// partly filled object is still returned.
		return systemMsg;
	}

}
