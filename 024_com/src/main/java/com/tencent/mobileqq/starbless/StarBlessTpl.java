/*
 * Reads a template description from XML into a StarBlessTpl: the attributes of each tpl element
 * fill the grid and file fields, and each star element becomes a StarBlessTplStar added to
 * starList in document order. parseString and parseFile wrap their input in a Reader and hand it
 * to parse. They then close the reader and turn any exception into a null result, so callers only
 * need a null check. videoFilePath is not read from the XML;
 * StarBlessTplDownloadTask.downloadVideo fills it in later.
 */
package com.tencent.mobileqq.starbless;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StarBlessTpl {
	
	public static final String TAG_TPL = "tpl";
	public static final String TAG_STAR = "star";

	public static final String ATTR_INDEX = "index";
	public static final String ATTR_FILE_SIZE = "fileSize";
	public static final String ATTR_FILE_MD5 = "fileMD5";
	public static final String ATTR_ROW_COUNT = "rowCount";
	public static final String ATTR_COL_COUNT = "colCount";
	public static final String ATTR_START_ROW = "startRow";
	public static final String ATTR_START_COL = "startCol";
	public static final String ATTR_END_ROW = "endRow";
	public static final String ATTR_END_COL = "endCol";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_FILE_URL = "fileUrl";
	
	public String index;
	public long fileSize;
	public String fileUrl;
	/**
	 * Local path of the downloaded video. parse never sets it;
	 * StarBlessTplDownloadTask.downloadVideo does, and isVideoFileValid compares that file's
	 * length with fileSize.
	 */
	public String videoFilePath;
	public String fileMD5;
	
	public int rowCount;
	public int colCount;
	public int startRow;
	public int startCol;
	public int endRow;
	public int endCol;
	/**
	 * Holds one StarBlessTplStar per star element, in the order they appear. It starts empty, so a
	 * document without star elements gives an empty list, not null.
	 */
	public ArrayList starList = new ArrayList();
	public ArrayList spareStarList;
	
	
	public static StarBlessTpl parseString(String xmlStr){
		StarBlessTpl result = null;
		
		StringReader reader = null;
		try {
			// A null xmlStr also ends in null, because the StringReader constructor throws
			// NullPointerException, which the catch below absorbs.
			reader = new StringReader(xmlStr);
			// Returns null both for malformed XML and for a non-numeric number attribute, since
			// parse lets NumberFormatException escape and it is caught here.
			result = parse(reader);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	
	public static StarBlessTpl parseFile(String fileName){
		StarBlessTpl result = null;
		
		InputStreamReader reader = null;
		try {
			// A missing file makes FileInputStream throw before reader is assigned, so the result
			// is null and nothing needs closing.
			reader = new InputStreamReader(new FileInputStream(fileName));
			result = parse(reader);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Walks every parser event once and reacts only to start tags; end tags and text are ignored,
	 * so nesting does not matter and a star element counts wherever it sits. Malformed XML returns
	 * null after logging, while IOException and NumberFormatException propagate to the caller. If
	 * several tpl elements appear, a later one overwrites the earlier values.
	 */
	public static StarBlessTpl parse(Reader reader) throws IOException{
		StarBlessTpl result = null;
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);

			int  eventCode = parser.getEventType();
			String tagName;
			String attrName;
			
			// Created before the loop, so a document with no tpl element still yields a non-null
			// object with zero counts and null strings.
			result = new StarBlessTpl();
			while(eventCode != XmlPullParser.END_DOCUMENT) {
				switch(eventCode){
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if(TAG_TPL.equals(tagName)){
						int attrCount = parser.getAttributeCount();
						for(int i=0; i<attrCount; i++){
							attrName = parser.getAttributeName(i);
							if(ATTR_INDEX.equals(attrName)){
								result.index = parser.getAttributeValue(i);
							} else if(ATTR_FILE_SIZE.equals(attrName)){
								// For example fileSize="2048" becomes 2048, the length
								// isVideoFileValid later expects of the video file.
								result.fileSize = Long.valueOf(parser.getAttributeValue(i)).longValue();
							} else if(ATTR_FILE_URL.equals(attrName)){
								result.fileUrl = parser.getAttributeValue(i);
							} else if(ATTR_FILE_MD5.equals(attrName)){
								result.fileMD5 = parser.getAttributeValue(i);
							} else if(ATTR_ROW_COUNT.equals(attrName)){
								result.rowCount = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_COL_COUNT.equals(attrName)){
								result.colCount = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_START_ROW.equals(attrName)){
								result.startRow = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_START_COL.equals(attrName)){
								result.startCol = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_END_ROW.equals(attrName)){
								result.endRow = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_END_COL.equals(attrName)){
								result.endCol = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							}
						}
					} else if(TAG_STAR.equals(tagName)){
						// Star attributes not handled below, such as rowCount or colCount, are
						// skipped and leave nothing set.
						StarBlessTplStar star = new StarBlessTplStar();
						int attrCount = parser.getAttributeCount();
						for(int i=0; i<attrCount; i++){
							attrName = parser.getAttributeName(i);
							if(ATTR_NAME.equals(attrName)){
								star.name = parser.getAttributeValue(i);
							}
							
							if(ATTR_START_ROW.equals(attrName)){
								star.startRow = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_START_COL.equals(attrName)){
								star.startCol = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_END_COL.equals(attrName)){
								star.endCol = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							} else if(ATTR_END_ROW.equals(attrName)){
								star.endRow = Integer.valueOf(parser.getAttributeValue(i)).intValue();
							}
						}
						
						result.starList.add(star);
					} 
					
					
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				
				// Advancing at the end of the body means the event read before the loop is handled
				// too.
				eventCode = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			result = null;
		}
		

		
		return result;
	}
	
	@Override
	public String toString() {
		return "StarBlessTpl [videoFilePath=" + videoFilePath + ", index=" + index + ", fileUrl=" + fileUrl + ", fileSize=" + fileSize+ ", fileMD5=" + fileMD5 + ", rowCount=" + rowCount + ", colCount=" + colCount + ", startRow=" + startRow
				+ ", startCol=" + startCol + ", endRow=" + endRow + ", endCol=" + endCol + ", starList=" + starList + "]";
	}
	
}
