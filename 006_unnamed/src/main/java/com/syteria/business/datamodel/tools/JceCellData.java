/*
 * Decodes a map of encoded cell payloads, keyed by integer type id, into one typed public field
 * per cell kind. The constructor runs decodeAll at once, which pairs each id from 0 to 24 with a
 * fixed struct class and hands the bytes to decodeSingleDetail, which delegates to
 * JceEncoder.decodeWup. A field stays null when its id is absent, its value is null, or decoding
 * fails.
 */
package com.syteria.business.datamodel.tools;

import NS_MOBILE_FEEDS.cell_audio;
import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_detail_content;
import NS_MOBILE_FEEDS.cell_forward;
import NS_MOBILE_FEEDS.cell_gift;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_lbs;
import NS_MOBILE_FEEDS.cell_left_thumb;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_link;
import NS_MOBILE_FEEDS.cell_music;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_original;
import NS_MOBILE_FEEDS.cell_permission;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.cell_refer;
import NS_MOBILE_FEEDS.cell_remark;
import NS_MOBILE_FEEDS.cell_share;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_text;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.cell_visitor;

import com.qq.taf.jce.JceStruct;

import java.util.Map;

public class JceCellData {
	/**
	 * Callers must null-check every field, since any of them can be left unset by a missing or
	 * undecodable entry.
	 */
	public cell_comm comm=null;
	public cell_userinfo userInfo=null;
	public cell_id cellId=null;
	public cell_title title=null;
	public cell_summary summary=null;
	public cell_pic pic=null;
	public cell_music music=null;
	public cell_video video=null;
	public cell_lbs lbs=null;
	public cell_remark remark=null;
	public cell_comment comment=null;
	public cell_like like=null;
	public cell_share share=null;
	public cell_forward forward=null;
	public cell_original original=null;
	public cell_detail_content detailContent=null;
	public cell_link link=null;
	public cell_text text=null;
	public cell_operation operation=null;
	public cell_gift gift=null;
	public cell_visitor visitor=null;
	public cell_audio audio=null;
	public cell_refer refer=null;
	public cell_left_thumb leftThumb=null;
	public cell_permission permission=null;
	
	/**
	 * Decoding is eager, so a constructed instance is already filled. A null map throws
	 * NullPointerException at the first lookup.
	 */
	public JceCellData(Map<Integer, byte[]> cellDetailsMap){
		decodeAll(cellDetailsMap);
	}
	
	// map keys are the cell detail type ids, each holding one encoded cell
	public void decodeAll(Map<Integer, byte[]> cellDetailsMap){
		// Each id-to-class pairing below must match how the payload was encoded; if the pairing is
		// wrong, the bytes are read into the wrong struct.
		comm=decodeSingleDetail(cellDetailsMap, 0, cell_comm.class);
		userInfo=decodeSingleDetail(cellDetailsMap, 1, cell_userinfo.class);
		cellId=decodeSingleDetail(cellDetailsMap, 2, cell_id.class);
		title=decodeSingleDetail(cellDetailsMap, 3, cell_title.class);
		summary=decodeSingleDetail(cellDetailsMap, 4, cell_summary.class);
		pic=decodeSingleDetail(cellDetailsMap, 5, cell_pic.class);
		music=decodeSingleDetail(cellDetailsMap, 6, cell_music.class);
		video=decodeSingleDetail(cellDetailsMap, 7, cell_video.class);
		lbs=decodeSingleDetail(cellDetailsMap, 8, cell_lbs.class);
		remark=decodeSingleDetail(cellDetailsMap, 9, cell_remark.class);
		comment=decodeSingleDetail(cellDetailsMap, 10, cell_comment.class);
		like=decodeSingleDetail(cellDetailsMap, 11, cell_like.class);
		share=decodeSingleDetail(cellDetailsMap, 12, cell_share.class);
		forward=decodeSingleDetail(cellDetailsMap, 13, cell_forward.class);
		original=decodeSingleDetail(cellDetailsMap, 14, cell_original.class);
		detailContent=decodeSingleDetail(cellDetailsMap, 15, cell_detail_content.class);
		link=decodeSingleDetail(cellDetailsMap, 16, cell_link.class);
		text=decodeSingleDetail(cellDetailsMap, 17, cell_text.class);
		operation=decodeSingleDetail(cellDetailsMap, 18, cell_operation.class);
		gift=decodeSingleDetail(cellDetailsMap, 19, cell_gift.class);
		visitor=decodeSingleDetail(cellDetailsMap, 20, cell_visitor.class);
		audio=decodeSingleDetail(cellDetailsMap, 21, cell_audio.class);
		refer=decodeSingleDetail(cellDetailsMap, 22, cell_refer.class);
		leftThumb=decodeSingleDetail(cellDetailsMap, 23, cell_left_thumb.class);
		permission=decodeSingleDetail(cellDetailsMap, 24, cell_permission.class);
	}
	
	private static <T extends JceStruct> T decodeSingleDetail(Map<Integer, byte[]> cellDetailsMap,int detailType,Class<T> type){
		T detail=null;
		// detailType autoboxes to Integer, so a lookup for 5 finds an entry stored under Integer
		// 5.
		byte[] data=cellDetailsMap.get(detailType);
		if(data!=null){
			// decodeWup returns null on failure, so one bad payload leaves only this field null
			// and does not stop the other decodes.
			detail=JceEncoder.decodeWup(type, data);
		}
		return detail;
	}
}
