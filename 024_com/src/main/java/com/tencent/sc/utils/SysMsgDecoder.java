/*
 * Turns a system message, chosen by appid, into a holder whose message is myNick followed by a
 * localized string from the application context. Appids 187 and 190 read a binary payload from the
 * message's bytes: one unsigned type byte, one unsigned length byte (0 to 255), then that many
 * name bytes, which are appended to the message. Appids 188, 189 and 191 read nothing. Any other
 * appid returns null.
 */
package com.tencent.sc.utils;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class SysMsgDecoder {  
	public int type;
	public String name; 
	public String message;
	public String detail;

	public static SysMsgDecoder decode(String msg, String myNick, int appid) {
		byte[] data = msg.getBytes();
		
		ByteArrayInputStream bai = new ByteArrayInputStream(data);
		DataInputStream dni = new DataInputStream(bai);
		SysMsgDecoder sd = null;
		
		try {
			
			switch(appid) {
		
			case 187:
				
				sd = new SysMsgDecoder();
				sd.type = dni.readUnsignedByte();
				int len = dni.readUnsignedByte();  // name len
				byte[] nametext = new byte[len];
				dni.read(nametext);
				sd.name = new String(nametext);
				
				sd.message = myNick
						+ BaseApplication.getContext().getString(R.string.sysmsg_add_name)
						+ sd.name;
				return sd;
			case 188: //帐号下线
				
				sd = new SysMsgDecoder();
				
				sd.message = myNick	+ BaseApplication.getContext().getString(R.string.sysmsg_friend_offline);
				return sd;
				
			case 189: //会话结束
				
				sd = new SysMsgDecoder();
				
				sd.message = myNick	+ BaseApplication.getContext().getString(R.string.sysmsg_conversation_over);
				return sd;
			case 190: //情侣相关的操作
			{	sd = new SysMsgDecoder();
				sd.type = dni.readUnsignedByte();
				int len1 = dni.readUnsignedByte();  // length
				byte[] nametext1 = new byte[len1];
				dni.read(nametext1);
				sd.name = new String(nametext1);
				
				sd.message = myNick	+ BaseApplication.getContext().getString(R.string.sysmsg_you_send_intima) + sd.name;
				return sd;
			}
			case 191:
			{	sd = new SysMsgDecoder();
				sd.message = myNick	+ BaseApplication.getContext().getString(R.string.sysmsg_add_name) ;
				return sd;
			}
			default: 
				return null;
			}
			
		} catch (IOException e) {
			// If the stream ends early, for example when the two header bytes are missing, the
			// partly filled object is returned with message still null.
			e.printStackTrace();
			return sd;
		}
		
	}
}
