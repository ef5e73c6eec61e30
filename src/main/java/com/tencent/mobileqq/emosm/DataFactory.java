package com.tencent.mobileqq.emosm;

import java.util.ArrayList;

import android.os.Bundle;

/**
 * The requests web screens send to the emoticon service and the answers they get, as Bundles.
 * A request packet holds "cmd", "callbackid" (the page's callback), "respkey" (the key of the
 * observer that takes the answer) and "request" (the request's own Bundle); the answer adds
 * "response" and "failcode".
 */
public class DataFactory {
	/** A request's own data. */
	public static abstract class RemoteReqData {
		public abstract Bundle toBundle();
	}

	/** A request packet for cmd with data, answered to the observer of key. */
	public static Bundle makeRemoteReqData(String cmd, String callbackId, int key, RemoteReqData data) {
		Bundle packet = new Bundle();
		packet.putString("cmd", cmd);
		packet.putString("callbackid", callbackId);
		packet.putInt("respkey", key);
		packet.putBundle("request", data == null ? new Bundle() : data.toBundle());
		return packet;
	}

	/** A request packet of a module's command cmd with params, answered to the observer of key. */
	public static Bundle makeIPCRequestPacket(String module, String cmd, int key, Bundle params) {
		Bundle packet = new Bundle();
		packet.putString("module", module);
		packet.putString("cmd", cmd);
		packet.putInt("respkey", key);
		packet.putBundle("request", params == null ? new Bundle() : params);
		return packet;
	}

	/**
	 * Asks for a key of the signed-in account: keyType 1 the session id, 2 the skey, 3 both (then
	 * subType says which one this request is for). seq tells requests apart.
	 */
	public static class GetClientKeyReqData extends RemoteReqData {
		public String uin;
		public int keyType;
		public int subType;
		public int seq;

		public GetClientKeyReqData(String uin, int keyType, int seq) {
			this.uin = uin;
			this.keyType = keyType;
			this.seq = seq;
		}

		@Override
		public Bundle toBundle() {
			Bundle b = new Bundle();
			b.putString("uin", uin);
			b.putInt("keyType", keyType);
			b.putInt("subType", subType);
			b.putInt("seq", seq);
			return b;
		}

		public static GetClientKeyReqData makeGetClientKeyReqData(Bundle b) {
			if (b == null) {
				return null;
			}
			GetClientKeyReqData data = new GetClientKeyReqData(b.getString("uin"), b.getInt("keyType"), b.getInt("seq"));
			data.subType = b.getInt("subType");
			return data;
		}

		@Override
		public String toString() {
			return "GetClientKeyReqData{keyType=" + keyType + ",subType=" + subType + ",seq=" + seq + "}";
		}
	}

	/** The page's callback of a payment, read back from the payment screen's result. */
	public static class EmojiPayReqData {
		public String callbackId;

		public static EmojiPayReqData makeEmojiPayReqData(Bundle b) {
			EmojiPayReqData data = new EmojiPayReqData();
			data.callbackId = b == null ? null : b.getString("callbackId");
			return data;
		}
	}

	/** The outcome of a payment as the payment screen gives it back (its result extras). */
	public static class EmojiPayRespData {
		public int result;
		public String message;
		public int realSaveNum;
		public int payChannel;
		public int payState;
		public int provideState;

		public static EmojiPayRespData makeEmojiPayRespData(Bundle b) {
			EmojiPayRespData data = new EmojiPayRespData();
			if (b != null) {
				data.result = b.getInt("resultCode", -1);
				data.message = b.getString("resultString");
				data.realSaveNum = b.getInt("realSaveNum");
				data.payChannel = b.getInt("payChannel", -1);
				data.payState = b.getInt("payState", -1);
				data.provideState = b.getInt("provideState", -1);
			}
			return data;
		}
	}

	/** The outcome of making a magic face, written back to the emoticon service. */
	public static class QFaceResultReqData extends RemoteReqData {
		public int resultCode;
		public String name;
		public int type;
		public String author;
		public String materialId;
		public String packId;
		public String md5;
		public ArrayList<String> eIds;
		public ArrayList<String> shortcuts;

		public QFaceResultReqData(int resultCode, String name, int type, String author, String materialId, String packId,
				String md5, ArrayList<String> eIds, ArrayList<String> shortcuts) {
			this.resultCode = resultCode;
			this.name = name;
			this.type = type;
			this.author = author;
			this.materialId = materialId;
			this.packId = packId;
			this.md5 = md5;
			this.eIds = eIds;
			this.shortcuts = shortcuts;
		}

		@Override
		public Bundle toBundle() {
			Bundle b = new Bundle();
			b.putInt("resultCode", resultCode);
			b.putString("name", name);
			b.putInt("type", type);
			b.putString("author", author);
			b.putString("materialId", materialId);
			b.putString("packId", packId);
			b.putString("md5", md5);
			b.putStringArrayList("eIds", eIds);
			b.putStringArrayList("shortcuts", shortcuts);
			return b;
		}
	}

	/** Asks for the state of the emoticon package id (bought, downloaded, how far). */
	public static class QueryEmojiInfoReqData extends RemoteReqData {
		public String id;

		public QueryEmojiInfoReqData(String id) {
			this.id = id;
		}

		@Override
		public Bundle toBundle() {
			Bundle b = new Bundle();
			b.putString("id", id);
			return b;
		}
	}

	/** Asks for the emoticon package emoPackId to be downloaded. */
	public static class StartDownloadEmojiReqData extends RemoteReqData {
		public int emoPackId;

		public StartDownloadEmojiReqData(int emoPackId) {
			this.emoPackId = emoPackId;
		}

		@Override
		public Bundle toBundle() {
			Bundle b = new Bundle();
			b.putInt("emoPackId", emoPackId);
			return b;
		}

		public static StartDownloadEmojiReqData makeStartDownloadEmojiReqData(Bundle b) {
			return new StartDownloadEmojiReqData(b == null ? -1 : b.getInt("emoPackId", -1));
		}
	}

	/** Asks for the download of the emoticon package emoPackId to stop. */
	public static class StopDownloadEmojiReqData extends RemoteReqData {
		public int emoPackId;

		public StopDownloadEmojiReqData(int emoPackId) {
			this.emoPackId = emoPackId;
		}

		@Override
		public Bundle toBundle() {
			Bundle b = new Bundle();
			b.putInt("emoPackId", emoPackId);
			return b;
		}
	}

	/** The outcome of downloading an emoticon package: result (0 done) and a message. */
	public static class StartDownloadEmojiRespData {
		public int result;
		public String message;

		public StartDownloadEmojiRespData(int result, String message) {
			this.result = result;
			this.message = message;
		}
	}
}
