/*
 * Stores one account's contact map, group map and sync key as files named from fileKey, always
 * writing into appMapDir and reading from appMapDir or externalMapDir. Loaded maps are cached in
 * contactMapCache and groupMapCache, and clearMap deletes the files and drops both caches. The
 * newer map files, with a "_1" suffix, hold a 4-byte little-endian header, then blocks made of a
 * 4-byte length and TccTeaEncryptDecrypt-encrypted text of tab-separated, newline-ended rows.
 * While a map's config version tag is 0 and no newer file exists, the reader falls back to an
 * older plain-text file with one row per line. A successful write sets the tag to 1 and deletes
 * the older files, so later reads look only in appMapDir.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import android.os.Environment;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.utils.StorageUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Persists the contact map, the group map and the sync key of one account to files.
 */
public class MapModel implements IMap{
		
	
	/**
	 * Read only as a fallback and cleared by the delete methods; openFileForWrite never writes
	 * here.
	 */
	private static final String externalMapDir = Environment.getExternalStorageDirectory().getPath() + "/.belnonor/map/";
	private static final String appMapDir = StorageUtil.getAppDir().getPath() + "/belnonor/map/";
	
	/**
	 * Null means the map has not been loaded or the last load failed, so the next read tries the
	 * files again. The update methods leave both caches alone, so a read after an update returns
	 * the earlier loaded map unless clearMap has run.
	 */
	private HashMap contactMapCache = null;
	private Map groupMapCache = null;
	
	private String fileKey = null;
	
	/**
	 * Reused by updateContactMap and updateGroupMap, which each empty it before building their
	 * rows.
	 */
	private StringBuilder rowBuffer = null;
	
	/**
	 * fileKey starts every file name, e.g. key "abc" gives abc_contact_1, abc_group_1 and
	 * abc_synckey.
	 */
	public MapModel(String fileKey){
		this.fileKey = fileKey;
		rowBuffer =new StringBuilder(4096);
	}
	
	@Override
	public boolean clearMap() {
		
		// Each delete is stored in its own variable first, so the group files are still deleted
		// when deleting the contact files fails.
		boolean flag = delContactMap();
		boolean flag2 = delGroupMap();
		contactMapCache = null;
		groupMapCache = null;
		
		return flag && flag2;
	}

	@Override
	public String getSyncKey() {
		String fileName = fileKey + "_" +  "synckey";
		// appMapDir is tried first because updateSyncKey writes only there, so a newer key wins
		// over an external copy.
		String syncKeyStr = readSyncKey(appMapDir, fileName);
		if(syncKeyStr == null){
			syncKeyStr = readSyncKey(externalMapDir, fileName);
			if(syncKeyStr == null){
				syncKeyStr = "";
			}
		}
		return syncKeyStr;
	}
	
	/**
	 * Reads the contact map. The file starts with a 4-byte header, followed by blocks of
	 * a 4-byte length and encrypted tab-separated rows.
	 */
	@Override
	public HashMap readContactMapFromFile() {
		if(contactMapCache == null){
			
			FileInputStream fileInputStream = null;
			try {
				
				// readNewContactFile chooses the directories from CONTACT_MAP_VERSION.
				fileInputStream = readNewContactFile();
				if(fileInputStream == null){
					Plog.w("MapModel", "readNewContactFile return fileInputStream null");
					// The older format is only tried before migration; after it, a missing newer
					// file leaves the cache null and returns null.
					if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.CONTACT_MAP_VERSION,0) == 0 ){
						Plog.w("MapModel", "readContactMapFromFileOld");
						contactMapCache = readContactMapFromFileOld();
					}
					return contactMapCache;
				}
				contactMapCache = new HashMap();
				byte[] buff =new byte[4];
				StringBuffer buffer = new StringBuffer();
				// The header value is read and discarded; only the blocks after it are parsed.
				fileInputStream.read(buff, 0, 4);
				bytesToInt(buff);
				int index = 0;
				// A read of -1 means end of file, so the loop stops after the last block.
				while(fileInputStream.read(buff, 0, 4) != -1){
					int tmpstrlen = bytesToInt(buff);
					// A length that is negative or larger than the bytes left marks a corrupt
					// file, e.g. 5000 with 200 bytes left throws before the array is allocated.
					if (tmpstrlen < 0 || tmpstrlen > fileInputStream.available()) {
						throw new IOException("invalid block length " + tmpstrlen);
					}
					byte[] tmpbuff = new byte[tmpstrlen];
					fileInputStream.read(tmpbuff, 0, tmpstrlen);
					byte[] unpackByte = TccTeaEncryptDecrypt.decrypt(tmpbuff,TccTeaEncryptDecrypt.getKey());
					String recrodContent = new String(unpackByte, "UTF-8");
					int len = recrodContent.length();
					MapContactObject newObj = new MapContactObject();
					// updateContactMap ends every block on a row end, so buffer and index, kept
					// outside the block loop, are empty when each block starts.
					for(int i = 0; i < len; i++){
						// A newline ends the row, and the text since the last tab is its fourth
						// field, the photo md5. needPhoto is set true even when that field is
						// "null". The object is keyed by clientId, which HashMap accepts even when
						// null.
						if(recrodContent.charAt(i) == '\n'){
							String photoMd5 = buffer.toString().equals("null") ? null : buffer.toString();
							newObj.needPhoto = true;
							newObj.photoMd5 = photoMd5;
							contactMapCache.put(newObj.clientId,newObj);
							index = 0;
							newObj =new MapContactObject();
							buffer.delete(0, buffer.length());
							continue;
						}
						// A tab ends fields 0 to 2: clientId, serverId and checksum, with "null"
						// turned into null or 0. E.g. "c7\tnull\t42\tnull\n" gives clientId "c7",
						// serverId 0, checksum 42 and photoMd5 null.
						if(recrodContent.charAt(i) == '\t'){
							String fieldvalue = buffer.toString().equals("null") ? null : buffer.toString();
							switch(index){
							case 0:
								newObj.clientId = fieldvalue;
								break;
							case 1:
								if(fieldvalue == null)
									newObj.serverId = 0;
								else
									newObj.serverId = Integer.valueOf(fieldvalue);
								break;
							case 2:
								if(fieldvalue == null)
									newObj.checksum = 0;
								else
									newObj.checksum = Long.valueOf(fieldvalue);
								break;
							default:
								break;
							
							}
							buffer.delete(0, buffer.length());
							index++;
							continue;
						}
						buffer.append(recrodContent.charAt(i));
					}
				}
				
			} catch(Throwable t) {
				// Any failure, including a bad number or decrypt error, discards the partly filled
				// map and returns null.
				Plog.e("MapModel", "readContactMapFromFile()"  + t.toString());
				contactMapCache = null;
				return null;
			} finally {
				try {
					if (fileInputStream != null) {
						fileInputStream.close();
					}
				} catch (IOException e) {
				}
			}
			
		}
		else{
			return contactMapCache;
		}
		return contactMapCache;
	}

	/**
	 * Opens a file of the old text format for reading.
	 * @return the reader, or null if the file does not exist or cannot be opened
	 */
	private FileReader readFileForReadOld( String dir, String fileName ) {
		FileReader fileReader = null;
		try {
			File file = new File(dir + fileName);
			if (file.exists()) {
				fileReader = new FileReader( file );
			}
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File"  + e.toString());
		}
		return fileReader;
	}
	
	/**
	 * Opens a file for reading.
	 * @return the stream, or null if the file does not exist or cannot be opened
	 */
	private FileInputStream readFileForRead( String dir, String fileName ) {
		FileInputStream fileinput = null;
		try {
			File file = new File(dir + fileName);
			if (file.exists()) {
				fileinput = new FileInputStream( file );
			}
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File"  + e.toString());
		}
		return fileinput;
	}

	/**
	 * Reads the older contact file from appMapDir, then externalMapDir, returning null when
	 * neither exists or any row fails to parse.
	 */
	private HashMap readContactMapFromFileOld() {
		FileReader fileinput = null;
		BufferedReader reader = null;
		try {
			String contactFileName =  fileKey + "_" +  "contact";
			fileinput = readFileForReadOld(appMapDir, contactFileName);
			if(fileinput == null){
				fileinput = readFileForReadOld(externalMapDir, contactFileName);
				if(fileinput == null){
					return null;
				}
			}
			HashMap contactMap = new HashMap();
			reader = new BufferedReader(fileinput);
			String recrodContent = null;
			while ((recrodContent = reader.readLine()) != null) {
				// String.split drops trailing empty strings, so a line whose last field is empty
				// yields fewer than four parts and is skipped.
				String[] fileds = recrodContent.split("\t");
				if (fileds != null && fileds.length == 4) { 
					MapContactObject contactObj = new MapContactObject();
					if (fileds[0].equals("null")) {
						contactObj.clientId = null;
					} else {
						contactObj.clientId = fileds[0];
					}
					if (fileds[1].equals("null")) {
						contactObj.serverId = 0;
					} else {
						contactObj.serverId = Integer.valueOf(fileds[1]);
					}
					if (fileds[2].equals("null")) {
						contactObj.checksum = 0;
					} else {
						contactObj.checksum = Long.valueOf(fileds[2]);
					}
					if (fileds[3].equals("null")) {
						contactObj.photoMd5 = null;
					} else {
						contactObj.photoMd5 = fileds[3];
						// Unlike the newer format, needPhoto is set only when an md5 is present.
						contactObj.needPhoto = true;
					}
					// Keyed by the raw text, so a row whose clientId field is "null" is stored
					// under the string "null" while its object has a null clientId.
					contactMap.put(fileds[0], contactObj);
				}
			}
			return contactMap;
		} catch(Throwable t) {
			Plog.e("MapModel", "readContactMapFromFileOld()"  + t.toString());
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (fileinput != null) {
					fileinput.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	
	@Override
	public Map readGroupMapFromFile() {
		
		if( groupMapCache == null){
			FileInputStream fileinput = null;
			try {
				// readNewGroupFile chooses the directories from GROUP_MAP_VERSION.
				fileinput = readNewGroupFile();
				
				if(fileinput  == null){
					// The group fallback checks GROUP_MAP_VERSION, as readNewGroupFile does when
					// picking its directory.
					if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.GROUP_MAP_VERSION,0) == 0 ){
						Plog.i("MapModel", "getContactMap strmap == null");
						groupMapCache = readGroupMapFromFileOld();
					}
					return groupMapCache;
				}
				
				groupMapCache = new HashMap();
				
				byte[] buff =new byte[4];
				StringBuffer buffer = new StringBuffer();
				// As for contacts, the header is read and its value ignored.
				fileinput.read(buff, 0, 4);
				bytesToInt(buff);
				int index = 0;
				while(fileinput.read(buff, 0, 4) != -1){
					int tmpstrlen = bytesToInt(buff);
					// Same corrupt-length check as the contact reader, made before allocating the
					// block.
					if (tmpstrlen < 0 || tmpstrlen > fileinput.available()) {
						throw new IOException("invalid block length " + tmpstrlen);
					}
					byte[] tmpbuff = new byte[tmpstrlen];
					fileinput.read(tmpbuff, 0, tmpstrlen);
					byte[] unpackByte = TccTeaEncryptDecrypt.decrypt(tmpbuff,TccTeaEncryptDecrypt.getKey());
					String recrodContent = new String(unpackByte, "UTF-8");
					int len = recrodContent.length();
					MapGroupObject newObj = new MapGroupObject();
					for(int i = 0; i < len; i++){
						if(recrodContent.charAt(i) == '\n'){
							// only complete rows with all four fields are kept
							if (index == 3) {
								String fieldvalue = buffer.toString();;
								if (fieldvalue == null || fieldvalue.equals("null")) {
									fieldvalue = null;
								}
								if (fieldvalue == null)
									newObj.checksum = 0;
								else
									newObj.checksum = Long.valueOf(fieldvalue);
								// Rows without a clientId are dropped, unlike the contact reader.
								if (newObj.clientId != null) {
									groupMapCache.put(newObj.clientId, newObj);
								}
							} 
							// Every row ends here, so the object and leftover text of an
							// incomplete row are dropped.
							newObj =new MapGroupObject();
							buffer.delete(0, buffer.length());
							index = 0;
							continue;
						}
						// Tabs end clientId, serverId and name; the checksum is the text before
						// the newline. E.g. "g1\t5\tFriends\t99\n" reaches index 3 and is stored
						// under "g1", while "g1\t5\tFriends\n" stops at index 2 and is dropped.
						if(recrodContent.charAt(i) == '\t'){
							String fieldvalue = buffer.toString().equals("null") ? null : buffer.toString();
							switch(index){
							case 0:
								newObj.clientId = fieldvalue;
								break;
							case 1:
								if(fieldvalue == null)
									newObj.serverId = 0;
								else
									newObj.serverId = Integer.valueOf(fieldvalue);
								break;
							case 2:
								newObj.name = fieldvalue;
								break;
							default:
								break;
							
							}
							buffer.delete(0, buffer.length());
							index++;
							continue;
						}
						buffer.append(recrodContent.charAt(i));
					}
				}
			} catch (Throwable e) {
				
				Plog.e("MapModel", "readGroupMapFromFile()"  + e.toString());
				groupMapCache = null;
				
				return null;
			} finally {
				
				try {
					
					if (fileinput != null) {
						fileinput.close();
					}
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
			}
			
		}
		else{
			return groupMapCache;
		}
		return  groupMapCache;
	}

	/**
	 * Reads the older group file with the same directory order and null results as
	 * readContactMapFromFileOld.
	 */
	private Map readGroupMapFromFileOld() {
		FileReader fileinput = null;
		BufferedReader reader = null;
		try {
			String fileName =  fileKey + "_" +  "group";
			fileinput = readFileForReadOld(appMapDir, fileName);
			if(fileinput == null){
				fileinput = readFileForReadOld(externalMapDir, fileName);
				if(fileinput == null){
					Plog.i("MapModel", "getContactMap strmap == null");
					return null;
				}
			}
			Map groupMap = new HashMap();
			reader =new BufferedReader(fileinput);
			String tmp = null;
			while ((tmp = reader.readLine()) != null) {
				String[] fileds = tmp.split("\t");
				// A name holding a tab splits into more than four parts, so that line is skipped.
				if (fileds != null && fileds.length == 4) {
					MapGroupObject newObj = new MapGroupObject();
					if (fileds[0].equals("null")) {
						newObj.clientId = null;
					} else {
						newObj.clientId = fileds[0];
					}
					if (fileds[1].equals("null")) {
						newObj.serverId = 0;
					} else {
						newObj.serverId = Integer.valueOf(fileds[1]);
					}
					if (fileds[2].equals("null")) {
						newObj.name = null;
					} else {
						newObj.name = fileds[2];
					}
					if (fileds[3].equals("null")) {
						newObj.checksum = 0;
					} else {
						newObj.checksum = Long.valueOf(fileds[3]);
					}
					// Keyed by the raw first field, as in the older contact reader.
					groupMap.put(fileds[0], newObj);
				}
			}
			return groupMap;
		} catch (Throwable e) {
			Plog.e("MapModel", "readGroupMapFromFileOld()"  + e.toString());
			return null;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (fileinput != null) {
					fileinput.close();
				}
			} catch (IOException e) {
			}
		}
	}

	// little-endian
	private int bytesToInt(byte[] b) {

		// The masks stop each shifted byte's sign bits from spilling into other positions, e.g.
		// {0x2C, 0x01, 0x00, 0x00} gives 300.
		return b[0] & 0x000000FF | (b[1] << 8) & 0x0000FF00
				| (b[2] << 16) & 0x00FF0000 | (b[3] << 24) & 0xFF000000;

	}

	// little-endian
	private byte[] intToByte(int i) {

		// The inverse of bytesToInt, e.g. 300 (0x12C) becomes {0x2C, 0x01, 0x00, 0x00}; the byte
		// casts keep only the low 8 bits.
		byte[] abyte0 = new byte[4];
		abyte0[0] = (byte) ((0xFF & i));
		abyte0[1] = (byte) ((0xFF00 & i) >> 8);
		abyte0[2] = (byte) ((0xFF0000 & i) >> 16);
		abyte0[3] = (byte) ((0xFF000000 & i) >> 24);
		return abyte0;
	}

	/**
	 * Returns null when the file is absent or fails to read, which makes getSyncKey try the next
	 * directory.
	 */
	private String readSyncKey(String dir, String fileName) {
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			StringBuilder sbf = new StringBuilder();
			File file = new File(dir + fileName);
			if (file.exists()) {
				fileReader = new FileReader(file);
				reader = new BufferedReader(fileReader);
				// Only the first line is kept; an empty file makes readLine return null, which
				// gives the empty key.
				String line = reader.readLine();
				sbf.append(line == null ? "" : line);
				return sbf.toString();
			} else {
				return null;
			}
		} catch (Throwable e) {
			Plog.e("MapModel", "save2File"  + e.toString());
			return null;
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				// A return in finally replaces a value returned by the try block, so a failed
				// close makes the whole read return null.
				return null;
			}
		}
	}
	
	/**
	 * Writes the contact map, encrypting every 100 rows as one block.
	 */
	@Override
	public void updateContactMap(Map map) {
		
		// A null map writes nothing and leaves any existing file as it is.
		if(map == null)
			return;
		FileOutputStream outputfile = null;
		try {
			
			String fileName =	fileKey + "_" +  "contact_1";
			// The stream does not append, so an existing file is truncated and fully rewritten.
			outputfile = openFileForWrite(fileName);
			
			if ( outputfile == null ) 
				return;
			
			// Both readers skip this header without checking its value.
			outputfile.write(intToByte(1));

			rowBuffer.delete(0, rowBuffer.length());
			Iterator iter = map.entrySet().iterator();
			int count = 0;
			while (iter.hasNext()) {
				
				Map.Entry entry = (Map.Entry) iter.next();
				MapContactObject obj = (MapContactObject) entry.getValue();
				// Field order matches the parser in readContactMapFromFile: clientId, serverId,
				// checksum, then photoMd5 before the newline.
				if (obj.clientId == null) {
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append(obj.clientId + "\t");
				}
				if (obj.serverId == 0) { // 0 is stored as null
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append( obj.serverId + "\t");
				}
				if (obj.checksum == 0L) { // 0 is stored as null
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append(obj.checksum + "\t");
				}
				// An md5 is written only with needPhoto set, and every row read back from this
				// format gets needPhoto true.
				if (obj.photoMd5 != null && obj.needPhoto) {
					rowBuffer.append(obj.photoMd5 + "\n");
				} else {
					rowBuffer.append("null" + "\n");
				}
				count++;
				// Blocks hold up to 100 rows, e.g. 250 entries give blocks of 100, 100 and 50
				// rows.
				if(count == 100){
					byte[] packByte = TccTeaEncryptDecrypt.encrypt(rowBuffer.toString().getBytes(),TccTeaEncryptDecrypt.getKey());
					outputfile.write(intToByte(packByte.length));
					outputfile.write(packByte);
					rowBuffer.delete(0, rowBuffer.length());
					count = 0;
				}
			}
			// An empty map writes only the header, which reads back as an empty map.
			if(count != 0){
				byte[] packByte = TccTeaEncryptDecrypt.encrypt(rowBuffer.toString().getBytes(),TccTeaEncryptDecrypt.getKey());
				outputfile.write(intToByte(packByte.length));
				outputfile.write(packByte);
			}
			outputfile.close();
			// Reached only when every write succeeded; it removes the older files in both
			// directories and sets the version tag to 1, after which readNewContactFile looks only
			// in appMapDir.
			if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.CONTACT_MAP_VERSION,0) == 0 ){
				delFile(externalMapDir + fileKey + "_" + "contact");
				delFile(appMapDir + fileKey + "_" + "contact");
				ConfigDao.getInstance().setIntValue(IConfigDao.ConfigValueTag.CONTACT_MAP_VERSION, 1);
			}
			
		} catch (IOException e) {
			Plog.e("MapModel", "updateContactMap() e = " + e.toString());
		} finally {
			if(null != outputfile) {
				try {
					outputfile.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Opens a file in the app map directory for writing, creating the directory if needed.
	 * @return the stream, or null if it cannot be opened
	 */
	private FileOutputStream openFileForWrite( final String fileName ){
		FileOutputStream outputfile = null;
		try {
			
			File file = new File(appMapDir);
			boolean flag = false;
			// When the path exists as a plain file, mkdirs returns false and null is returned.
			if(!file.exists() || !file.isDirectory()){
				flag = file.mkdirs();
			} else {
				flag = true;
			}
			if( flag )
				outputfile = new FileOutputStream(appMapDir + fileName);
			
		} catch ( Throwable t ) {
			Plog.e("MapModel", "writeToFile() t = " + t.toString());
			outputfile = null;
		}
		return outputfile;
	}
	
	/**
	 * Writes the group map as one encrypted block.
	 */
	@Override
	public void updateGroupMap(Map map) {
		// A null map writes nothing and leaves any existing file as it is.
		if( map == null)
			return;
		
		FileOutputStream outputfile = null;
		
		try {
			
			String groupFileName =  fileKey + "_" +  "group_1";
			outputfile = openFileForWrite(groupFileName);
			if( outputfile == null ) 
				return;
			
			// The same header value as the contact file, skipped by readGroupMapFromFile.
			outputfile.write(intToByte(1));
			
			rowBuffer.delete(0, rowBuffer.length());
			Iterator iter = map.entrySet().iterator();
			// Row order is clientId, serverId, name, checksum, the last ended by a newline,
			// matching the parser in readGroupMapFromFile.
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				MapGroupObject obj = (MapGroupObject) entry.getValue();
				if (obj.clientId == null) {
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append(obj.clientId + "\t");
				}
				if (obj.serverId == 0) { // 0 is stored as null
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append(obj.serverId + "\t");
				}
				if (obj.name == null) {
					rowBuffer.append("null" + "\t");
				} else {
					rowBuffer.append(obj.name + "\t");
				}
				if (obj.checksum == 0) { // 0 is stored as null
					rowBuffer.append("null" + "\n");
				} else {
					rowBuffer.append(obj.checksum + "\n");
				}
			}
			// All rows go into a single block whatever the map's size; an empty map still writes
			// one block built from an empty string.
			byte[] packByte = TccTeaEncryptDecrypt.encrypt(rowBuffer.toString().getBytes("UTF-8"),TccTeaEncryptDecrypt.getKey());
			outputfile.write(intToByte(packByte.length));
			outputfile.write(packByte);
			
			// As for contacts, the older group files are deleted and the tag set to 1 only after
			// the block is written.
			if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.GROUP_MAP_VERSION,0) == 0 ){
				delFile(externalMapDir + fileKey + "_" + "group");
				delFile(appMapDir + fileKey + "_" + "group");
				ConfigDao.getInstance().setIntValue(IConfigDao.ConfigValueTag.GROUP_MAP_VERSION, 1);
			}
		} catch ( Throwable t ) {
			Plog.e("MapModel", "updateGroupMap() t = " + t.toString());
		} finally {
			if(null != outputfile) {
				try {
					outputfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Deletes a file.
	 * @param fileName full path of the file
	 * @return true if the file is gone afterwards
	 */
	private boolean delFile( final String fileName ) {
		// A missing file counts as success, so deleting twice returns true both times.
		boolean result = true;
		try {
			File file = new File(fileName);
			if(file.exists()) {
				result = file.delete();
			}
		}catch(Throwable t) {
			Plog.e("MapModel", "delFile() file : " + fileName + " t = " + t.toString());
			result = false;
		}
		return result;
	}
	
	
	@Override
	public void updateSyncKey(String name) {
		// A null key leaves the stored key unchanged.
		if(name == null)
			return ;
		FileOutputStream outputfile = null;
		try {
			String synckeyFileName =  fileKey + "_" +  "synckey";
			outputfile = openFileForWrite(synckeyFileName);
			if( outputfile != null ) {
				// No newline is written; readSyncKey returns only the first line, so a key
				// containing a newline comes back cut at it.
				outputfile.write(name.getBytes());
			}

		} catch (IOException e) {
			Plog.e("MapModel", "saveSyncKey() e = " + e.toString());
		} finally {
			if(null != outputfile) {
				try {
					outputfile.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * All four deletes run, and the result is true only if every path is gone afterwards.
	 */
	private boolean delContactMap() {
		String fileName1 =  externalMapDir + fileKey + "_" +  "contact_1";
		String fileName2 = externalMapDir + fileKey + "_" +  "contact";
		
		String fileName3 =  appMapDir + fileKey + "_" +  "contact_1";
		String fileName4 = appMapDir + fileKey + "_" +  "contact";
		
		boolean ret1 = delFile(fileName1);
		boolean ret2 = delFile(fileName2);
		boolean ret3 = delFile(fileName3);
		boolean ret4 = delFile(fileName4);
		return ret1 && ret2  && ret3 && ret4;
	}
	
	/**
	 * Same as delContactMap for the four group file paths.
	 */
	private boolean delGroupMap() {
		String fileName1 = externalMapDir + fileKey + "_" +  "group_1";
		String fileName2 =  externalMapDir + fileKey + "_" +  "group";
		
		String fileName3 =  appMapDir + fileKey + "_" +  "group_1";
		String fileName4 =  appMapDir + fileKey + "_" +  "group";
		
		boolean ret1 = delFile(fileName1);
		boolean ret2 = delFile(fileName2);
		boolean ret3 = delFile(fileName3);
		boolean ret4 = delFile(fileName4);
		return ret1 && ret2  && ret3 && ret4;
	}
	
	private FileInputStream readNewContactFile (){
		String contactFileName =  fileKey + "_" +  "contact_1";
		FileInputStream fileInputStream= null;
		if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.CONTACT_MAP_VERSION,0) == 0) { // not migrated yet, try the sd card first
			fileInputStream = readFileForRead(externalMapDir, contactFileName);
			if(fileInputStream == null){
				fileInputStream = readFileForRead(appMapDir, contactFileName);
			}
		} else{
			// After migration any copy in externalMapDir is ignored.
			fileInputStream = readFileForRead(appMapDir, contactFileName);
		}
		return fileInputStream;
	}
	
	private FileInputStream readNewGroupFile (){
		String groupFileName =  fileKey + "_" +  "group_1";
		FileInputStream fileInputStream= null;
		if(ConfigDao.getInstance().getIntValue(IConfigDao.ConfigValueTag.GROUP_MAP_VERSION,0) == 0) { // not migrated yet, try the sd card first
			fileInputStream = readFileForRead(externalMapDir, groupFileName);
			if(fileInputStream == null){
				fileInputStream = readFileForRead(appMapDir, groupFileName);
			}
		} else{
			// After migration any copy in externalMapDir is ignored.
			fileInputStream = readFileForRead(appMapDir, groupFileName);
		}
		return fileInputStream;
	}

}
