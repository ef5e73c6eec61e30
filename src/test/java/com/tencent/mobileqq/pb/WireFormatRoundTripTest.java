package com.tencent.mobileqq.pb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import MELRINOR.PetActionInfo;
import MELRINOR.PetActionSet;
import MELRINOR.PetBasicRsp;
import MELRINOR.PetEventActions;
import MELRINOR.PetFile;
import MELRINOR.PetInfo;
import MELRINOR.PetMenuItemInfo;

import org.junit.Test;

import tencent.im.oidb.cmd0x969.cmd0x969$AuthResult;
import tencent.im.oidb.cmd0x969.cmd0x969$AuthRsp;
import tencent.im.oidb.cmd0x969.cmd0x969$RspBody;
import tencent.im.oidb.cmd0x969.cmd0x969$VVscoreRsp;
import tencent.im.oidb.room.room$RoomInfo;

/**
 * Round trips through the real JCE, WUP and protocol buffer streams: what a struct or message
 * writes, the same class reads back.
 */
public class WireFormatRoundTripTest
{
	private static PetFile file(int id, String name)
	{
		PetFile f = new PetFile();
		f.iFileId = id;
		f.strName = name;
		f.strUrl = "http://example.invalid/" + name;
		f.strMd5 = "d41d8cd98f00b204e9800998ecf8427e";
		f.iSize = 70000;
		f.iWidth = 320;
		f.iHeight = -1;
		return f;
	}

	private static PetBasicRsp sampleRsp()
	{
		PetBasicRsp rsp = new PetBasicRsp();
		rsp.iFreq = 5;
		rsp.lUin = 123456789012L;
		rsp.iSeq = -40000;
		PetInfo pet = new PetInfo();
		pet.iPetId = 77;
		pet.strPetName = "宠物";
		pet.fDisplayScale = 1.5;
		pet.lBirthTime = 1500000000L;
		pet.stModelFile = file(1, "model.zip");
		pet.mapImage = new HashMap<String, PetFile>();
		pet.mapImage.put("small", file(2, "small.png"));
		pet.mapImage.put("big", file(3, "big.png"));
		pet.mapExtInfo = new HashMap<String, String>();
		pet.mapExtInfo.put("k", "v");
		rsp.stPetInfo = pet;

		PetActionInfo action = new PetActionInfo();
		action.strTrace = "trace";
		action.iDelayMs = 300;
		action.vecActionNode = new ArrayList<MELRINOR.PetActionNode>();
		PetActionSet set = new PetActionSet();
		set.iID = 9;
		set.vecActionInfo = new ArrayList<PetActionInfo>(Arrays.asList(action));
		PetEventActions events = new PetEventActions();
		events.mapEventActions = new HashMap<Integer, PetActionSet>();
		events.mapEventActions.put(4, set);
		rsp.mapCateActions = new HashMap<Integer, PetEventActions>();
		rsp.mapCateActions.put(1, events);

		rsp.mapExtInfo = new HashMap<String, String>();
		rsp.mapExtInfo.put("long", repeat('x', 300));
		PetMenuItemInfo item = new PetMenuItemInfo();
		item.iItemID = 65536;
		item.stIcon = file(4, "icon.png");
		item.strUrl = "mqq://menu";
		rsp.vecMenuItem = new ArrayList<PetMenuItemInfo>(Arrays.asList(item, new PetMenuItemInfo()));
		rsp.mapCheckSum = new HashMap<Integer, String>();
		rsp.mapCheckSum.put(0, "");
		return rsp;
	}

	private static String repeat(char c, int n)
	{
		char[] cs = new char[n];
		Arrays.fill(cs, c);
		return new String(cs);
	}

	private static void assertSampleRsp(PetBasicRsp back)
	{
		assertEquals(5, back.iFreq);
		assertEquals(123456789012L, back.lUin);
		assertEquals(-40000, back.iSeq);
		assertEquals(77, back.stPetInfo.iPetId);
		assertEquals("宠物", back.stPetInfo.strPetName);
		assertEquals(1.5, back.stPetInfo.fDisplayScale, 0.0);
		assertEquals(1500000000L, back.stPetInfo.lBirthTime);
		assertEquals("model.zip", back.stPetInfo.stModelFile.strName);
		assertEquals(2, back.stPetInfo.mapImage.size());
		assertEquals(3, back.stPetInfo.mapImage.get("big").iFileId);
		assertEquals(-1, back.stPetInfo.mapImage.get("small").iHeight);
		assertEquals("v", back.stPetInfo.mapExtInfo.get("k"));
		PetActionSet set = back.mapCateActions.get(1).mapEventActions.get(4);
		assertEquals(9, set.iID);
		assertEquals(1, set.vecActionInfo.size());
		assertEquals("trace", set.vecActionInfo.get(0).strTrace);
		assertEquals(300, set.vecActionInfo.get(0).iDelayMs);
		assertEquals(300, back.mapExtInfo.get("long").length());
		assertEquals(2, back.vecMenuItem.size());
		assertEquals(65536, back.vecMenuItem.get(0).iItemID);
		assertEquals("icon.png", back.vecMenuItem.get(0).stIcon.strName);
		assertEquals("mqq://menu", back.vecMenuItem.get(0).strUrl);
		assertEquals("", back.mapCheckSum.get(0));
	}

	@Test
	public void jceStructWithNestedStructsListsAndMapsReadsBackWhatItWrote()
	{
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding("UTF-8");
		sampleRsp().writeTo(out);
		byte[] bytes = out.toByteArray();

		JceInputStream in = new JceInputStream(bytes);
		in.setServerEncoding("UTF-8");
		PetBasicRsp back = new PetBasicRsp();
		back.readFrom(in);
		assertSampleRsp(back);
	}

	@Test
	public void pbMessageWithRepeatedAndNestedFieldsReadsBackWhatItWrote() throws Exception
	{
		cmd0x969$RspBody rsp = new cmd0x969$RspBody();
		cmd0x969$AuthRsp auth = new cmd0x969$AuthRsp();
		for (int i = 1; i <= 3; i++) {
			cmd0x969$AuthResult r = new cmd0x969$AuthResult();
			r.enum_type.set(i);
			r.bytes_wordings.set(ByteStringMicro.copyFromUtf8("wording " + i));
			r.uint32_auth_pos.set(i * 1000);
			auth.rpt_msg_auth_result.add(r);
		}
		rsp.msg_auth_rsp.set(auth);
		rsp.msg_vvscore_rsp.uint32_left_vv_score.set(-1);
		rsp.msg_vvscore_rsp.setHasFlag(true);
		// set but not marked present: not written
		rsp.msg_porn_rsp.uint32_action_req.set(9);
		byte[] bytes = rsp.toByteArray();

		cmd0x969$RspBody back = new cmd0x969$RspBody();
		back.mergeFrom(bytes);
		assertTrue(back.msg_auth_rsp.has());
		assertEquals(3, back.msg_auth_rsp.rpt_msg_auth_result.size());
		cmd0x969$AuthResult second = back.msg_auth_rsp.rpt_msg_auth_result.get(1);
		assertEquals(2, second.enum_type.get());
		assertEquals("wording 2", second.bytes_wordings.get().toStringUtf8());
		assertEquals(2000, second.uint32_auth_pos.get());
		assertFalse(second.uint32_tips_type.has());
		assertEquals(-1, back.msg_vvscore_rsp.uint32_left_vv_score.get());
		assertFalse(back.msg_porn_rsp.has());
		assertEquals(0, back.msg_porn_rsp.uint32_action_req.get());
		assertArrayEquals(bytes, back.toByteArray());

		room$RoomInfo room = new room$RoomInfo();
		room.str_room_id.set("room-1");
		room.rpt_uint64_member.add(10001L);
		room.rpt_uint64_member.add(4294967296L);
		room.int32_total_add_duration.set(-5);
		room$RoomInfo roomBack = new room$RoomInfo();
		roomBack.mergeFrom(room.toByteArray());
		assertEquals("room-1", roomBack.str_room_id.get());
		assertEquals(Arrays.asList(10001L, 4294967296L), roomBack.rpt_uint64_member.get());
		assertEquals(-5, roomBack.int32_total_add_duration.get());
		assertFalse(roomBack.uint32_status.has());

		cmd0x969$AuthRsp copy = new cmd0x969$AuthRsp();
		copy.set(back.msg_auth_rsp.get());
		assertNotSame(copy.rpt_msg_auth_result.get(), back.msg_auth_rsp.rpt_msg_auth_result.get());
		assertEquals(3, copy.rpt_msg_auth_result.size());
	}

	@Test
	public void unknownFieldsAreSkipped() throws Exception
	{
		room$RoomInfo room = new room$RoomInfo();
		room.str_room_id.set("r");
		room.rpt_uint64_member.add(5L);
		room.uint32_status.set(3);
		// field 1 comes as a string where VVscoreRsp has a varint, the rest are unknown to it
		cmd0x969$VVscoreRsp other = new cmd0x969$VVscoreRsp();
		other.mergeFrom(room.toByteArray());
		assertFalse(other.uint32_left_vv_score.has());
		assertFalse(other.uint32_lose_score_by_match.has());
		room$RoomInfo back = new room$RoomInfo();
		back.mergeFrom(room.toByteArray());
		assertEquals(3, back.uint32_status.get());
	}
}
