/*
 * Parses the JSON answer to a goods-token request and copies its values into shared singletons
 * (APDataInterface, APAppDataInterface, APChannelList, APHFAmountList), keeping some in its own
 * fields for the getters. onFinishAns does all the work: it reads ret and msg, and on ret 0 fills
 * price, mode, channel, VIP and key data, then calls helpers that build the channel lists and
 * first-charge amounts. On other codes it appends err_code to the message. The is_zy, user_info,
 * session_token and is_report fields are read after that branch for any ret, and most optional
 * fields fall back to a default on their own.
 */
package com.pay.network.modle;

import com.pay.http.APBaseHttpAns;
import com.pay.http.APBaseHttpReq;
import com.pay.http.APErrorCode;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APDataInterface;
import com.pay.tool.APLog;
import com.pay.tool.APToolAES;
import com.pay.ui.channel.APChannelInfo;
import com.pay.ui.channel.APChannelList;
import com.pay.ui.channel.APHFAmountList;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APGoodsTokenAns extends APBaseHttpAns {

	/**
	 * Filled from token_id only when ret is 0; stays empty otherwise.
	 */
	private String goodsTokenId = "";
	private String urlParam = "";
	//回包中sdk 密钥 是否改变 ，默认没改变
	private boolean isChangeKey = false;
	private String logUrl = "";
	private String style = "";  //支付页面样式
	private String tips = ""; //提示语
	//应用默认金额(unit_price)
	private String goodsPrice = "";
	//当前金额（discount_price）
	private String goodsDiscount = "";
	//折扣情况（discount_sc）
	private String disService = "";
	//vip服务代码
	private String vipServiceCode = "";
	//快捷支付对应的银行列表
	private String express = "";
	//应用模式（appmode），2 表示金额可改
	private String appMode="";
	//当前请求使用的次数
	private String count ="";
	//最大使用次数
	private String maxSaveNum = "";
	
	/** 是否存在可以修改的金额 */
	public boolean getIsAmtCanChange(){
		// appMode stays empty until a successful answer supplies appmode, so this returns false
		// before that; when appmode is absent onFinishAns sets the shared flag true while this
		// field keeps its earlier value.
		if(appMode.equals("2")){
			return true;
		}else{
			return false;
		}
	}

	public APGoodsTokenAns(APHttpHandle httpHandle, IAPHttpAnsObserver ansObs,
			HashMap ansParams, String ansType) {
		super(httpHandle, ansObs, ansParams, ansType);
		
	}


	@Override
	public void onErrorAns(APBaseHttpReq httpReq) {
	}


	@Override
	public void onFinishAns(byte[] resultData, APBaseHttpReq httpReq) {
		// Decodes the bytes with the platform default charset.
		String jsonStr = new String(resultData);
		
		APLog.i("APGoodsTokenAns", "resultData=" + jsonStr); 
		
		JSONObject jo = null;
		try {
			jo = new JSONObject(jsonStr);
			APDataInterface apdi = APDataInterface.singleton();
			// ret is read as a string and parsed, so a non-numeric ret raises
			// NumberFormatException, which the JSONException handler below does not catch.
			resultCode = Integer.parseInt(jo.getString("ret").toString());
			resultMsg = jo.getString("msg").toString();
			
			// info is fetched before ret is checked, so an answer without info goes straight to
			// the outer catch and gets the busy message even when ret is an error code.
			JSONObject joInfo = jo.getJSONObject("info");
			
			if( resultCode == 0 ) { // 表示成功
				String offerName = joInfo.getString("goodsname");
				String metaName = joInfo.getString("merchant_name");
				// 应用中-单位字段
				String unit = joInfo.getString("unit");
				// 样式
				style = joInfo.getString("style");
				tips = joInfo.getString("tips");
				apdi.setOfferName(offerName);
				apdi.setMetaName(metaName);
				apdi.setUnit(unit);
				apdi.setTips(tips);
				goodsTokenId = jo.getString("token_id");
				urlParam = jo.getString("url_param");
				
				// Every occurrence is replaced, so a url_param containing mobile_goods_info yields
				// a save URL with mobile_save_goods in its place, while the unchanged URL is kept
				// as the buy URL.
				String url = urlParam.replace("mobile_goods_info", "mobile_save_goods");
				APDataInterface.singleton().setGoodsSaveUrl(url);
				APDataInterface.singleton().setTokenId(goodsTokenId);
				APDataInterface.singleton().setbuyGoodsUrl(urlParam);
				String balance = "";
				try {
					// qqacct_balance arrives URL-encoded; if it is missing or fails to decode, an
					// empty balance is stored.
					balance = java.net.URLDecoder.decode(joInfo.getString("qqacct_balance"), "UTF-8");
				}catch(Exception ex) {
				}
				apdi.setQqacct_balance(balance);
				//金额是否可改 2 可改，其它不可改
				try{
					appMode = joInfo.getString("appmode");
					if(appMode.equals("2")){
						apdi.setIsAmtChange(true);
					}else{
						apdi.setIsAmtChange(false);
					}
				}catch(Exception e){
					// A missing appmode is treated as editable in the shared data.
					apdi.setIsAmtChange(true);
				}
				//金额数字
				try{
					goodsPrice = joInfo.getString("unit_price");
					goodsDiscount = joInfo.getString("discount_price");
				}catch(Exception e){
					goodsPrice ="";
					goodsDiscount = "";
				}
				apdi.setPrice(goodsPrice);
				apdi.setDiscount(goodsDiscount);
				
				//快捷支付的银行列表
				try{
					express = joInfo.getString("express_channel");
				}catch(Exception e){
					express = "";
				}
				APChannelList.singleton().setExpressPay(express);
				//默认支付方式
				try{
					String channel_id =  joInfo.getString("default_channel");
					APChannelList.singleton().setDefaultChannel(channel_id);
				}catch(Exception ex){
					
				}
				//是否是财付通用户 1是 2 不是
				try{
					
					String cft_user = joInfo.getString("is_cft_user");
					APDataInterface.singleton().setIsCftUser(cft_user);
				}catch(Exception ex){
					// Missing is_cft_user defaults to "2", which the comment above marks as not a
					// user.
					APDataInterface.singleton().setIsCftUser("2");
				}
				
				//解析vip 信息
				try{
					disService = joInfo.getString("discount_sc");
				}catch(Exception ex){
					disService = "";
				}
				apdi.setVipType(disService);
				//获取应用使用到次数
				try{
					count = joInfo.getString("count");
				}catch(Exception ex){
					count = "";
				}
				apdi.setSaveNumber(count);
				//解析应用回包存续次数
				try{
					// No reset in the catch, so a missing max_num keeps the field's previous
					// value, initially empty.
					maxSaveNum = joInfo.getString("max_num");
				}catch(Exception ex){
					
				}
				apdi.setMaxSaveNum(maxSaveNum);
				//判断openid是否开通快捷支付
				try{
					
					String isKj = joInfo.getString("is_kj");
					if( isKj.equals("1") ) {
						apdi.setOpenidHasExpress(true);
					} else {
						apdi.setOpenidHasExpress(false);
					}
				}catch(Exception ex){
					apdi.setOpenidHasExpress( false );
				}

				//判断是否是关联用户
				try{
					
					String iswcbindqq = joInfo.getString("wc_bind_qq");
					if( iswcbindqq.equals("1") ) {
						apdi.setWeChatHasUin(true);
					} else {
						apdi.setWeChatHasUin(false);
					}
				}catch(Exception ex){
					apdi.setWeChatHasUin(false);
				}
				
				loadChannelLists( joInfo );
				
				// 载入允许使用的首充档位
				loadHfAmountAllow( joInfo );
				
				//获取特权费率
				try{
					JSONObject rate_info = joInfo.getJSONObject("special_rate");
					// special_rate is keyed by the save count stored just above, so setSaveNumber
					// must run first; with count "3" the rate under key "3" is used, and a missing
					// key stores an empty rate.
					String rate = rate_info.getString(APDataInterface.singleton().getSaveNumber());
					APDataInterface.singleton().setSpecialRate(rate);
				}catch(JSONException ex){
					APDataInterface.singleton().setSpecialRate("");
				}

				//密钥是否修改
				isChangeKey = parseIsChangeKey(joInfo);
				
				//获取公司logo
				logUrl = encodeLogo(joInfo);
			} else {
				// With msg "fail" and err_code "1001" the message becomes "fail", a newline, then
				// "(1001)"; a missing err_code throws and the outer catch overwrites the message.
				String errCode = jo.getString("err_code").toString();
				if( !errCode.equals("")) {
					resultMsg += "\n(";
					resultMsg += errCode;
					resultMsg += ")";
				}
			}
			try{
				// Only 1 sets the own-research flag; other values clear it, and a missing key
				// leaves it unchanged.
				int is_zy = joInfo.getInt("is_zy");
				if(is_zy==1){
					APAppDataInterface.singleton().setIsOwnResearch(true);
				}else{
					APAppDataInterface.singleton().setIsOwnResearch(false);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				JSONObject user_info = joInfo.getJSONObject("user_info");
				String userIn1 = user_info.getString("uin");
				String uin_type = user_info.getString("uin_type");
				int uin_len = user_info.getInt("uin_len");
				int codeindex = user_info.getInt("codeindex");
				// codeindex picks the AES key and must be below the key array length; the
				// decrypted text is then cut to uin_len characters, e.g. 9 keeps the first nine.
				if(!userIn1.equals("") && codeindex < AesEncodeKey.length){
					String saveUin = APToolAES.doDecode(userIn1, AesEncodeKey[codeindex]);
					saveUin = saveUin.substring(0, uin_len);
					APDataInterface.singleton().setUinFromSvr(saveUin);
				}
				// The uin type is stored even when the uin is empty or the index is out of range.
				APDataInterface.singleton().setUinTypeFromSvr(uin_type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				String guid = joInfo.getString("session_token");
				APDataInterface.singleton().setGUID(guid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				String is_report = joInfo.getString("is_report");
				// Only "0" turns reporting off; any other value leaves the current setting
				// untouched.
				if(is_report.equals("0")){
					APDataInterface.singleton().setIsSendReport(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException replaces the message with the busy text plus APErrorCode's text
			// for 1003; resultCode keeps whatever was parsed before the failure.
			resultMsg = "系统繁忙,请稍后再试\n"
					+ APErrorCode.getErrorCode(1003);
			APLog.w("APGetBuyInfoAdapter", e.getMessage());
		}

	}
	
	private boolean parseIsChangeKey(JSONObject joInfo) {
		// Reset first so a flag from an earlier answer does not carry over; the shared flag is
		// only ever set to true here, never cleared.
		isChangeKey = false;
		
		try {
			//密钥是否修改
			String isChange = joInfo.getString("is_change_key");
			if( isChange.equals("1") ) { // 表示密钥改变
				isChangeKey = true;
				APDataInterface.singleton().setIsChangeKey(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return isChangeKey;
	}

	/**
	 * 对logo地址进行URL编码
	 */
	private static String encodeLogo(JSONObject joInfo) {
		String logo = "";
		try {
			logo = joInfo.getString("logo");
			// The logo URL is URL-encoded as UTF-8; a missing logo returns an empty string.
			logo = URLEncoder.encode(logo, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return logo;
	}

	@Override
	public void onReceiveAns(byte[] curResultData, int totalSize,
			long iReceiveSize, APBaseHttpReq httpReq) {

	}

	@Override
	public void onStartAns(APBaseHttpReq httpReq) {

	}

	@Override
	public void onStopAns(APBaseHttpReq httpReq) {

	}
	
	public String getLogUrl(){
		return logUrl;
	}
	
	public boolean getIsChangeKey() {
		return isChangeKey;
	}
	
	public String getGoodsTokenId() {
		return goodsTokenId;
	}

	public String getStyle() {
		return style;
	}

	public String getTips() {
		return tips;
	}
	
	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsDiscount() {
		return goodsDiscount;
	}

	public String disService(){
		return disService;
	}
	
	public String vipServiceCode(){
		return vipServiceCode;
	}
	
	public String express(){
		return express;
	}
	
	public String getAppMode(){
		return appMode;
	}
	
	public String getCount(){
		return count;
	}
	
	public String getMaxSaveNum(){
		return maxSaveNum;
	}
	
	/**
	 * 为首充载入允许修改的档位
	 */
	private static void loadHfAmountAllow( JSONObject objInfo ) {
		String amt;
		try {
			APHFAmountList aList;
			// Amounts are appended to the shared list without clearing it on success, so repeated
			// answers add to earlier entries; on a parse failure the whole list is cleared,
			// dropping any partial additions.
			JSONArray hf_amt_allow = objInfo.getJSONArray( "hf_amt_allow" );
			final int cnt = hf_amt_allow.length();
			
			for( int i = 0; i < cnt; i++ ) {
				// toString turns numeric elements into their text form, e.g. 10 becomes "10".
				amt = hf_amt_allow.get(i).toString();
				aList = APHFAmountList.singleton();
				aList.addHFAmountList( amt );
			}
		} catch (JSONException e) {
			APHFAmountList.singleton().clear();
			e.printStackTrace();
		}
	}
	
	/**
	 * 从返回包中解析支付渠道的列表
	 */
	private static void loadChannelLists( JSONObject objInfo ) {
		
		// 帐户渠道
		try {
			// Account channels: a missing name or discount in any item aborts the loop, and the
			// shared account list is then not replaced.
			JSONArray qq_savechannel = objInfo.getJSONArray( "qqacct_save_channel" );
			ArrayList<APChannelInfo> ls = new ArrayList<APChannelInfo>();
			APChannelInfo cInfo;
			final int cnt = qq_savechannel.length();
			for( int i = 0; i < cnt; i++ ) {
				JSONObject objItem = (JSONObject) qq_savechannel.get(i);
				cInfo = new APChannelInfo();
				cInfo.channelId = objItem.getString( "name" );
				cInfo.channelDiscount = String.valueOf( objItem.getInt( "discount" ) );
				// Every parsed channel starts with state 2.
				cInfo.channelState = 2;
				
				try {
					// channelname is URL-decoded; an empty, missing or undecodable name becomes an
					// empty string without discarding the channel.
					if( objItem.getString( "channelname" ).length() != 0 )
						cInfo.channelName = URLDecoder.decode( objItem.getString( "channelname" ), "UTF-8" );
					else
						cInfo.channelName = "";
				} catch ( Exception e ) {
					cInfo.channelName = "";
				}
				
				ls.add( cInfo );
			}
			APChannelList.singleton().setAccoutChannelList( ls );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// 普通渠道
		try {
			// Common channels follow the same rules as account channels but also require an info
			// field.
			JSONArray qqchannel = objInfo.getJSONArray( "channel" );
			APChannelInfo cInfo;
			final int cnt = qqchannel.length();
			ArrayList<APChannelInfo> ls = new ArrayList<APChannelInfo>();
			
			for( int i = 0; i < cnt; i++ ) {
				JSONObject objItem = (JSONObject) qqchannel.get(i);
				cInfo = new APChannelInfo();
				cInfo.channelId = objItem.getString( "name" );
				cInfo.channelDiscount = String.valueOf( objItem.getInt( "discount" ) );
				cInfo.channelInfo = objItem.getString( "info" );
				cInfo.channelState = 2;
				
				try {
					if( objItem.getString( "channelname" ).length() != 0 )
						cInfo.channelName = URLDecoder.decode( objItem.getString( "channelname" ), "UTF-8" );
					else
						cInfo.channelName = "";
				} catch ( Exception e ) {
					cInfo.channelName = "";
				}
				ls.add( cInfo );
			}
			APChannelList.singleton().setCommChannelList( ls );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
