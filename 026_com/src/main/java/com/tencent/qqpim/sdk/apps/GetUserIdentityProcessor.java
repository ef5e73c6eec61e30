/*
 * Fetches the current user's identity from the WUP server in one HTTP round trip that also
 * requests the access-server configuration, and keeps the outcome as flags on a shared singleton.
 * getUserIdentity gathers device and account info and merges two encoded UniPacket requests into
 * one payload. It posts them and splits the reply by request id. The configuration reply is saved
 * as a server list. The identity reply loads the dynamic keys, sets the flags and is mapped by
 * handleMsgReturn to a small status code. The four flags are cleared at the start of each call and
 * read afterwards through the getters, while reset and the setters change them from outside
 * without any locking.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DevInf;
import NORVANO.GetAccServerConfigResp;
import NORVANO.GetUserIdentityReq;
import NORVANO.GetUserIdentityResp;
import NORVANO.IpAndPort;

import android.os.Message;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.protocol.network.util.NetworkTypeUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.TextCheckUtil;
import com.tencent.qqpim.sdk.utils.WupPacketCodec;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GetUserIdentityProcessor {
	
	/**
	 * Volatile so that the double-checked locking in getSingleInstance publishes a fully built
	 * instance to other threads.
	 */
	private static volatile GetUserIdentityProcessor instance = null;
	
	private static final String WUP_SYNC = "";
	private static final String FUNCTION_GET_USER_ID = "GetUserIdentity";
	/**
	 * These request ids tag the two merged packets, and handleTwoRespReturnInt uses them to tell
	 * the replies apart, so the two values must differ.
	 */
	private static final int REQID_GetUserIdentity = 20;
    private static final int REQID_GetAccServerConfig = 21;
	private static final String REQ = "req";
	private static final String RESP = "resp";
	private static final String TAG = "GetUserIdentityProcessor";
	
	/**
	 * Flags describing the last identity result. getUserIdentity and handleMsgReturn write them,
	 * and the getters read them.
	 */
	private boolean mHasPimPwd = false;
	private boolean mNeedCheckPim = false;
	private boolean mIsDeivceLimit = false;
	private boolean mIsLoginKeyVaild = false;

    private GetUserIdentityProcessor() {
    }

    public static GetUserIdentityProcessor getSingleInstance() {
        if (null == instance) {
            synchronized (GetUserIdentityProcessor.class) {
                if (null == instance) {
                    instance = new GetUserIdentityProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the account and device info, plus a fresh R1 from DynamicKey, into a UTF-8 UniPacket
     * tagged with the identity request id and function name, and returns the encoded bytes.
     */
    private byte[] constructRequestData(AccInfo accInfo, DevInf devInfo) {
		
		byte[] reqData = null;
		GetUserIdentityReq getVerifyCodeInfoReq = new GetUserIdentityReq();
		getVerifyCodeInfoReq.userInfo = accInfo;
		getVerifyCodeInfoReq.devInfo = devInfo;
		getVerifyCodeInfoReq.r1 = DynamicKey.generateR1();
		
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(REQID_GetUserIdentity);
		uniPacket.setServantName(WUP_SYNC);
		uniPacket.setFuncName(FUNCTION_GET_USER_ID);
		uniPacket.put(REQ, getVerifyCodeInfoReq);
		reqData = uniPacket.encode();
		return reqData;
	}

    /**
     * Encodes the identity request and a config request built from the same device's imsi and
     * network type, then merges them so that a single POST carries both.
     */
    private byte[] constructTwoRequestData(AccInfo accInfo, DevInf devInfo) {
        byte[] reqData = null;
        byte[] userIdentityData = constructRequestData(accInfo, devInfo);
        byte[] accServerConfData = AccRequestBuilder
                .build(WUP_SYNC, REQID_GetAccServerConfig, devInfo.imsi, devInfo.nettype, accInfo, false);
        reqData = WupPacketCodec.merge(userIdentityData, accServerConfData);

        return reqData;
    }
	
    /**
     * Only result 0 is acted on: entries with a null or empty ip are skipped and the rest are
     * stored through saveList. Any other result, or a null reply, leaves the stored list
     * unchanged.
     */
    private void handleAccServerConfigResp(GetAccServerConfigResp resp) {
        if (resp != null) {
            final int ret = resp.result;
            Plog.e(TAG, "handleAccServerConfigResp ret:" + ret);
            switch (ret) {
                case 0: {
                    AccServerConfig config = new AccServerConfig();
                    for (IpAndPort temp : resp.accServerList) {
                        if (temp != null && !TextUtils.isEmpty(temp.ip)) {
                            config.addSrv(temp.ip, temp.port);
                        }
                    }
                    config.saveList();
                    break;
                }
            }
        }
    }
	
	/**
	 * Returns 8 when no identity reply was decoded. Otherwise R2 and T3 are loaded into DynamicKey
	 * first, because the T3 check below reads what decryptT3 stored.
	 */
	private int handleIdentityRespReturnInt(GetUserIdentityResp resp){
		int ret = 0;
		if (resp == null) {
			Plog.e(TAG, "handleIdentityResp resp null");
			ret = 8;
		} else {
			DynamicKey.decryptR2(resp.r2);

			DynamicKey.decryptT3(resp.t3);

			mHasPimPwd = resp.hasPimPwd;

			mNeedCheckPim = resp.needCheckPim;

			mIsLoginKeyVaild = true;

			Message msg = new Message();
			msg.what = resp.result;
			// A server success without a usable T3 is turned into 602, so result 0 with an empty
			// T3 returns 5 rather than 0.
			if (msg.what == 0) {
				if (TextCheckUtil.isEmpty(DynamicKey.getT3())) {
					msg.what = 602;
				}
			}
			Plog.i(TAG, "getUserIdentity msg.what " + msg.what);
			ret = handleMsgReturn(msg.what);
		}
		return ret;
	}

	/**
	 * Maps a server or local result to the public code: 0 gives 0, 1 or 2 gives 2, 3 gives 4, 4
	 * gives 1, 5 gives 3, 601 gives 7, 602 gives 5, and anything else gives 6. Code 0 clears the
	 * device limit and marks the key valid, 1 or 2 mark the key invalid, and 4 sets the device
	 * limit.
	 */
	private final int handleMsgReturn(int msgWhat) {
		int ret = 0;
		Plog.i(TAG, "handleMsgReturn() msg.what = " + msgWhat);
		switch (msgWhat) {
		case 0: {
			mIsDeivceLimit = false;
			mIsLoginKeyVaild = true;
		}
			break;
		case 1:
		case 2:
			ret = 2;
			mIsLoginKeyVaild = false;
			break;
		case 3:
			ret = 4;
			break;
		case 4:
			ret = 1;
			mIsDeivceLimit = true;
			break;
		case 5:
			ret = 3;
			break;
		case 601:
			ret = 7;
			break;
		case 602:
			ret = 5;
			break;
		default:
			ret = 6;
		}
		return ret;
	}

	/**
	 * A null or empty list returns 8. Otherwise each packet is checked: config replies are applied
	 * at once and the identity reply is kept. If several packets carry the identity id, the last
	 * one wins, and a decode failure leaves resp null, which later yields 8.
	 */
	private int handleTwoRespReturnInt(List<UniPacket> packs) {
		int ret = 8;
		if (packs != null && packs.size() > 0) {

			GetUserIdentityResp resp = null;

			int requestId = 0;
			for (UniPacket tmpPack : packs) {
				if (tmpPack != null) {
					requestId = tmpPack.getRequestId();
					if (REQID_GetUserIdentity == requestId) {
						try {
							resp = (GetUserIdentityResp) tmpPack
									.getByClass(RESP,
											new GetUserIdentityResp());

						} catch (Exception exception) {
							Plog.e(TAG, "getResp(), " + exception.toString());
						}
					} else if (REQID_GetAccServerConfig == requestId) {
						GetAccServerConfigResp accServerConfigResp = null;
						try {
							accServerConfigResp = (GetAccServerConfigResp) tmpPack
									.getByClass(RESP,
											new GetAccServerConfigResp());
						} catch (Exception exception) {
							Plog.e(TAG, "getResp(), " + exception.toString());
						}
						handleAccServerConfigResp(accServerConfigResp);
					}
				}

			}
			// Runs after the loop, so config replies are saved wherever they sit in the list
			// relative to the identity reply.
			ret = handleIdentityRespReturnInt(resp);

		} else {
			Plog.e(TAG, "handleTwoResp(): packs empty");
		}
		return ret;
	}

	/**
	 * 获取用户身份的实现
	 * @return
	 * <li>1 -> 设备锁定</li>
     * <li>2 -> 用户登陆密钥过期</li>
     * <li>3 -> 用户不存在</li>
     * <li>4 -> 未激活用户</li>
     * <li>5 -> 登陆密钥无效</li>
     * <li>6 -> 其它异常</li>
     * <li>7 -> 流异常</li>
     * <li>8 -> 内部数据异常</li>
     * <li>9 -> IMEI为空</li>
	 */
	public int getUserIdentity() {
		int ret = 0;

		String imei = BelnoNorUtils.getImei();
		// A null or empty IMEI returns 9 without touching the flags or the network.
		if (null == imei || imei.length() == 0) {
			ret = 9;
		} else {

			// Cleared before the request so that a failed call keeps no flags from an earlier
			// success.
			mIsLoginKeyVaild = false;
			mHasPimPwd = false;
			mNeedCheckPim = false;
			mIsDeivceLimit = false;

			DevInf devInfo = new DevInf();
			devInfo.imei = imei;
			Plog.i(TAG, "getUserIdentity():imei = "+ devInfo.imei);
			devInfo.imsi = BelnoNorUtils.getImsi();
			devInfo.manufactor = BelnoNorUtils.getManufaturer();
			devInfo.model = BelnoNorUtils.getModel();
			devInfo.system = BelnoNorUtils.getSDKVersionStr();
			devInfo.sdkVersion = 120;
            devInfo.nettype = NetworkTypeUtil.getNetworkType();
			devInfo.product = 1;
			devInfo.platform = 2;
			AccInfo accInfo = AccountInfoFactory.getAccountInfo().getAccInfo();
            byte[] reqData = constructTwoRequestData(accInfo, devInfo);
			// A null payload is treated as local result 601, which returns 7.
			if (null == reqData) {
				Plog.e(TAG, "getUserIdentity null == data");
				ret = handleMsgReturn(601);
			} else {
				AtomicInteger responseCode = new AtomicInteger();
				byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), responseCode);
                // Any HTTP status other than 200, or a missing body, is treated as 602 and returns
                // 5, the same code as a success with an empty T3.
                if (HttpURLConnection.HTTP_OK != responseCode.get() || null == respData) {
					Plog.i(TAG, "getUserIdentity recv err");
					ret = handleMsgReturn(602);
				} else {
                    List<UniPacket> uniPackets = WupPacketCodec.decode(respData);
                    ret = handleTwoRespReturnInt(uniPackets);
				}
			}
		}
		return ret;
	}

	/**
	 * 获取设备是否受限
	 */
	public boolean isDeivceLimit() {
		return mIsDeivceLimit;
	}
	
	/**
	 * 获取用户是否需要配置PIN码
	 */
	public boolean isHasPimPwd() {
		return mHasPimPwd;
	}

	/**
	 * 获取登陆密钥是否有效
	 */
	public boolean isLoginKeyVaild() {
		return mIsLoginKeyVaild;
	}
	
	/**
	 * 获取用户是否需要校验PIN码
	 */
	public boolean isNeedCheckPim() {
		return mNeedCheckPim;
	}

	/**
	 * Clears all four flags without contacting the server, the same clearing getUserIdentity does
	 * before each request.
	 */
	public void reset() {
		mHasPimPwd = false;
		mNeedCheckPim = false;
		mIsDeivceLimit = false;
		mIsLoginKeyVaild = false;
	}
	
	/**
	 * 设置设备是否受限，供外部调用
	 */
	public void setDeviceLimit(boolean value) {
		// The value set here lasts until the next getUserIdentity call or reset.
		mIsDeivceLimit = value;
	}
	
	/**
	 * 用于设置用户是否需要暗码校验，供外部调用
	 */
	public void setNeedCheckPim(boolean value) {
		mNeedCheckPim = value;
	}

}
