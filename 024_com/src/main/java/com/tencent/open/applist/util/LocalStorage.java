/*
 * Keeps a map of string keys and values in memory and mirrors it to the file local.data in a
 * storage folder under Common.SDCARD_PATH. The static initializer creates the folder and loads the
 * file once, when the class loads. Each setItem, and each removeItem of a present key, rewrites
 * the whole file through save. The file holds a 4-byte big-endian entry count, then each key and
 * value as a 4-byte length followed by UTF-8 bytes. Reads and writes share one lock, so a get
 * never sees a half-applied change.
 */
package com.tencent.open.applist.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocalStorage {
	
	/**
	 * Raw map of String keys to String values; only the static initializer and the locked methods
	 * touch it.
	 */
	private static Map data = new HashMap();
	private static String dataFileName="";
	private static final String DEFAULT_ENCODE = "UTF-8";
	
	private static Lock writeLock = new ReentrantLock();
	static{
		try {
			String localstorage = Common.SDCARD_PATH + File.separator + ".WebBuffer_QQ" + File.separator + "storage" + File.separator;
			File localstorageFile = new File(localstorage);
			if(!localstorageFile.exists()){
				localstorageFile.mkdirs();
			}
			dataFileName=localstorage+"local.data";
			File dataFile=new File(dataFileName);
			if(dataFile.exists()){
				FileInputStream fileInputStream = null;
				try{
					fileInputStream = new FileInputStream(dataFile);
					// available() is taken as the file size, and the whole file is read in one
					// call.
					byte[] buffer=new byte[fileInputStream.available()];
					if(buffer.length>0){
						fileInputStream.read(buffer);
						ByteBuffer byteBuffer=ByteBuffer.wrap(buffer);
						byte[] countB=new byte[4];
						byteBuffer.get(countB);
						// A truncated or malformed file throws a runtime exception that the outer
						// catch absorbs, leaving the entries read before the failure loaded.
						int count=debyteInt(countB);
						for(int i=0;i<count;i++){
							data.put(decodeStr(byteBuffer), decodeStr(byteBuffer));
						}
						
					}
				}
				catch(IOException ex){
					Logger.error(Logger.Benson, ex.getMessage(), ex);
					ex.printStackTrace();
				}
				finally{
					if(fileInputStream!=null){
						try {
							fileInputStream.close();
						} catch (IOException e) {
							Logger.error(Logger.Benson, e.getMessage(), e);
							e.printStackTrace();
						}
					}
				}
			}
			else{
				try {
					// A missing file is created empty; an empty file loads no entries.
					dataFile.createNewFile();
				} catch (IOException e) {
					Logger.error(Logger.Benson, e.getMessage(), e);
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public LocalStorage(){
		
	};
	/**
	 * save reports file errors only by printing them, so the map keeps the new value even when the
	 * write fails.
	 */
	public static void setItem(String key,String value){
		writeLock.lock();
		try{
			data.put(key, value);
			save();
			
		}
		catch(Exception ex){
			
		}
		finally{
			writeLock.unlock();
		}
	}
	
	public static void removeItem(String key){
		writeLock.lock();
		try {
			if(data.containsKey(key))
			{
				data.remove(key);
				save();
			}
		} catch (Exception e) {
			
		}
		finally
		{
			writeLock.unlock();
		}
	}

	
	public static String getItem(String key){
		writeLock.lock();
		try{
			// A missing key returns "", the same as a stored empty value.
			if(!data.containsKey(key)){
				return "";
			}
			else{
				return (String)data.get(key);
			}
		}
		finally{
			writeLock.unlock();
		}
	}
	
	private static void save(){
		FileOutputStream fileOutputStream = null;
		try {
			// Opening with append set to false truncates the file, so each save writes a full
			// snapshot.
			fileOutputStream = new FileOutputStream(dataFileName, false);
			fileOutputStream.write(enbyteInt(data.size()));
			for(Object entryObj:data.entrySet()){
				Map.Entry<String, String> entry = (Map.Entry<String, String>)entryObj;
				fileOutputStream.write(encodeStr(entry.getKey()));
				fileOutputStream.write(encodeStr(entry.getValue()));
			}
			fileOutputStream.flush();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		finally{
			if(fileOutputStream != null){
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 编码为4字节长度头加字符串字节
	 * @param str
	 * @return
	 */
	private static byte[] encodeStr(String str){
		byte[] crc = null;
		try {
			// A null string is written as an empty one.
			if(str==null) str = "";
			byte[] strBuff = str.getBytes(DEFAULT_ENCODE);

			ByteArrayOutputStream resultBuff = new ByteArrayOutputStream();
			try {
				resultBuff.write(enbyteInt(strBuff.length));
				resultBuff.write(strBuff);
			} catch (IOException ex) {
				throw new RuntimeException(ex.getMessage());
			}
			crc = resultBuff.toByteArray();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncoding " + DEFAULT_ENCODE + ", encodeString fail.");
		}
		return crc;
	}
	/**
	 * 读取4字节长度头，再按该长度解码字符串
	 * @param byteBuffer
	 * @return
	 */
	private static String decodeStr(ByteBuffer byteBuffer){
		int dataSize=0;
		byte[] data=new byte[4];
		byteBuffer.get(data);
		dataSize=debyteInt(data);
		// Lengths above 10240 bytes are skipped and read as "", so a longer stored value comes
		// back empty after the next load.
		if(dataSize==0){
			return "";
		}
		if(dataSize>10240){
			byteBuffer.position(byteBuffer.position()+dataSize);
			return "";
		}
		
		String str="";
		if(dataSize>0){
			byte[] strData=new byte[dataSize];
			byteBuffer.get(strData);
			try {
				str=new String(strData,DEFAULT_ENCODE);
			} catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
			}
		}
		
		return str;
	}
	/**
	 * 生成四字节数组
	 * @param input
	 * @return
	 */
	private static byte[] enbyteInt(int input){
		// Big-endian order, so enbyteInt(300) gives {0, 0, 1, 44}, and debyteInt turns that back
		// into 300.
		byte[] keyid_buff = new byte[4];
		for (int i = 0; i < 4; i++)
			keyid_buff[3 - i] = (byte) (input >> (8 * i) & 0xFF);
		return keyid_buff;
	}
	/**
	 * 生成四字节数解码
	 * @param input
	 * @return
	 */
	private static int debyteInt(byte[] input){
		int result = 0;
		// Anything but exactly four bytes is rejected with a RuntimeException.
		if (input == null || input.length != 4)
			throw new RuntimeException("data error");
		for (int i = 0; i < 4; i++)
			result += (input[3 - i] & 0xFF) << (8 * i);
		return result;
	}
	
}
