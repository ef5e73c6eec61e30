/*
 * Decodes a feed detail map into typed JCE cell objects the same way JceCellData does, but only
 * for indexes 0 through 19, ending with cellGift; entries at higher indexes are ignored. It can
 * start from a raw map or from a mobile_detail_rsp, whose detail data supplies the singledetail
 * map. decodeDetails fills each field through decodeSingleDetail, which hands the stored bytes and
 * the target class to JceEncoder.decodeWup. It yields null when an index has no bytes.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.cell_comm;
import NS_MOBILE_FEEDS.cell_comment;
import NS_MOBILE_FEEDS.cell_detail_content;
import NS_MOBILE_FEEDS.cell_forward;
import NS_MOBILE_FEEDS.cell_gift;
import NS_MOBILE_FEEDS.cell_id;
import NS_MOBILE_FEEDS.cell_lbs;
import NS_MOBILE_FEEDS.cell_like;
import NS_MOBILE_FEEDS.cell_link;
import NS_MOBILE_FEEDS.cell_music;
import NS_MOBILE_FEEDS.cell_operation;
import NS_MOBILE_FEEDS.cell_original;
import NS_MOBILE_FEEDS.cell_pic;
import NS_MOBILE_FEEDS.cell_remark;
import NS_MOBILE_FEEDS.cell_share;
import NS_MOBILE_FEEDS.cell_summary;
import NS_MOBILE_FEEDS.cell_text;
import NS_MOBILE_FEEDS.cell_title;
import NS_MOBILE_FEEDS.cell_userinfo;
import NS_MOBILE_FEEDS.cell_video;
import NS_MOBILE_FEEDS.mobile_detail_rsp;

import com.qq.taf.jce.JceStruct;
import com.syteria.business.data.JceEncoder;

import java.util.Map;

public class JceFeedCellData 
{
  public cell_comm cellComm = null;  
  public cell_userinfo cellUserInfo = null;  
  public cell_id cellId = null; //id
  public cell_title cellTitle = null;  
  public cell_summary cellSummary= null;  
  public cell_pic cellPic= null;  
  public cell_music cellMusic= null;     
  public cell_video cellVideo = null;
  public cell_lbs cellLbs = null;     
  public cell_remark cellRemark = null;    
  public cell_comment cellComment = null;  
  public cell_like cellLike = null;  
  public cell_share cellShare = null;  
  public cell_forward cellForward = null;  
  public cell_original cellOriginal= null;  
  public cell_detail_content cellDetailContent = null;    
  public cell_link cellLink = null;    
  public cell_text cellText = null;    
  public cell_operation cellOperation = null;    
  public cell_gift cellGift = null;
  
  /**
   * response, its detail data and that data's singledetail map must all be non-null. Otherwise the
   * getter chain or the first map lookup throws before any field is set.
   */
  public JceFeedCellData(mobile_detail_rsp response) {
      decodeDetails(response.getDetail_data().singledetail);
  }
  
  /**
   * Keys must be Integer objects, since each lookup boxes an int index. Keys of another type never
   * match, and every field stays null.
   */
  public JceFeedCellData(Map detail) {
      decodeDetails(detail);
  }
  
  /**
   * Fields are filled in index order, each index tied to one class. For example, index 5 is
   * decoded as cell_pic into cellPic.
   */
  private void decodeDetails(Map details) {
      this.cellComm = (cell_comm) decodeSingleDetail(details, 0, cell_comm.class);
      this.cellUserInfo = (cell_userinfo) decodeSingleDetail(details, 1, cell_userinfo.class);
      this.cellId = (cell_id) decodeSingleDetail(details, 2, cell_id.class);
      this.cellTitle = (cell_title) decodeSingleDetail(details, 3, cell_title.class);
      this.cellSummary = (cell_summary) decodeSingleDetail(details, 4, cell_summary.class);
      this.cellPic = (cell_pic) decodeSingleDetail(details, 5, cell_pic.class);
      this.cellMusic = (cell_music) decodeSingleDetail(details, 6, cell_music.class);
      this.cellVideo = (cell_video) decodeSingleDetail(details, 7, cell_video.class);
      this.cellLbs = (cell_lbs) decodeSingleDetail(details, 8, cell_lbs.class);
      this.cellRemark = (cell_remark) decodeSingleDetail(details, 9, cell_remark.class);
      
      this.cellComment = (cell_comment) decodeSingleDetail(details, 10, cell_comment.class);
      this.cellLike = (cell_like) decodeSingleDetail(details, 11, cell_like.class);
      this.cellShare = (cell_share) decodeSingleDetail(details, 12, cell_share.class);
      this.cellForward = (cell_forward) decodeSingleDetail(details, 13, cell_forward.class);
      this.cellOriginal = (cell_original) decodeSingleDetail(details, 14, cell_original.class);
      this.cellDetailContent = (cell_detail_content) decodeSingleDetail(details, 15, cell_detail_content.class);
      this.cellLink = (cell_link) decodeSingleDetail(details, 16, cell_link.class);
      this.cellText = (cell_text) decodeSingleDetail(details, 17, cell_text.class);
      this.cellOperation = (cell_operation) decodeSingleDetail(details, 18, cell_operation.class);
      this.cellGift = (cell_gift) decodeSingleDetail(details, 19, cell_gift.class);
  }
  private static JceStruct decodeSingleDetail(Map details, int index, Class clz) {
    // The cast requires each present value to be a byte array. A missing key and a null value both
    // skip decoding and leave the field null.
    byte[] buffer = (byte[]) details.get(index);
    if (buffer != null) {
      return JceEncoder.decodeWup(clz, buffer);
    }
    return null;
  }
}
