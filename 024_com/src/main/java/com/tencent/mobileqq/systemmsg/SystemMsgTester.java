/*
 * Builds fixed system-notification messages of the structmsg types. Each creat... method fills one
 * StructMsg: its msg_type picks the friend (1) or group (2) family, its msg.sub_type and
 * msg.group_msg_type pick the case, and many also carry a list of SystemMsgAction buttons.
 * getSystemMsgList wraps eighteen of these in MessageForSystemMsg objects. buildSystemMsgResponse
 * packs five friend messages into an RspSystemMsg with a zero result code. Action type codes come
 * from static fields set by the static initializer, and every call builds new objects and stamps
 * msg_time from the clock.
 */
package com.tencent.mobileqq.systemmsg;

import java.util.ArrayList;
import java.util.List;

import tencent.mobileim.structmsg.structmsg;

/**
 * Holds only static members plus one private instance method, and keeps no state between calls
 * beyond the action codes set once at class initialization.
 */
public class SystemMsgTester
{
  /**
   * Action codes written into SystemMsgActionInfo.type. They are not final: the static block gives
   * friend codes 1 to 4 and group codes 5 to 8, and any later assignment would change what every
   * builder that reads them writes from then on.
   */
  public static int FRIEND_AGREE;
  public static int FRIEND_AGREE_AND_ADD;
  public static int FRIEND_IGNORE;
  public static int FRIEND_REJECT;
  public static int GROUP_AGREE;
  public static int GROUP_IGNORE;
  public static int GROUP_REJECT;
  public static int GROUP_REJECT_AND_BLACKLIST;
  /**
   * Friend sub-types. Each friend builder creatFriendsSystemMsgStructMsgModleN sets msg.sub_type
   * and msg_seq to N, matching the constant of the same number; for example Modle4 sets 4, the
   * value of QQSystemMsgFriend_Sub_Type4_BeAgreed.
   */
  public static final int QQSystemMsgFriend_Sub_Type10_PassQuestion = 10;
  public static final int QQSystemMsgFriend_Sub_Type1_BeRequestAdd = 1;
  public static final int QQSystemMsgFriend_Sub_Type2_Agreed = 2;
  public static final int QQSystemMsgFriend_Sub_Type3_AgreedAndAdd = 3;
  public static final int QQSystemMsgFriend_Sub_Type4_BeAgreed = 4;
  public static final int QQSystemMsgFriend_Sub_Type5_BeAgreedAndAdd = 5;
  public static final int QQSystemMsgFriend_Sub_Type6_BeReject = 6;
  public static final int QQSystemMsgFriend_Sub_Type7_Reject = 7;
  public static final int QQSystemMsgFriend_Sub_Type9_AnyoneAdd = 9;
  /**
   * Values for msg.group_msg_type. The TypeN in each name is not its value: Type1_RequestAddGroup
   * is 7 and Type35_AdminAgreedAddGroup is 8. In a group builder named
   * creatGroupSystemMsgStructMsgModleX_N, N is the TypeN of the constant whose value it sets, so
   * Modle1_22 sets 10 and Modle3_11 sets 9.
   */
  public static final int QQSystemMsgGroup_Group_Msg_Type10_RejectAddGroup = 6;
  public static final int QQSystemMsgGroup_Group_Msg_Type11_BeRejectAddGroup = 9;
  public static final int QQSystemMsgGroup_Group_Msg_Type12_AgreedInviteAddGroup = 5;
  public static final int QQSystemMsgGroup_Group_Msg_Type1_RequestAddGroup = 7;
  public static final int QQSystemMsgGroup_Group_Msg_Type22_RequestFromInviteAddGroup = 10;
  public static final int QQSystemMsgGroup_Group_Msg_Type2_InviteAddGroup = 2;
  public static final int QQSystemMsgGroup_Group_Msg_Type35_AdminAgreedAddGroup = 8;
  /**
   * Values for msg.sub_type on group messages. The X in a group builder name maps onto these in
   * order: 1 sets Unsettled (1), 2 sets Agreed (3), 3 sets Reject (4); for example Modle2_35 sets
   * sub_type 3.
   */
  public static final int QQSystemMsgGroup_Sub_Type_Agreed = 3;
  public static final int QQSystemMsgGroup_Sub_Type_Reject = 4;
  public static final int QQSystemMsgGroup_Sub_Type_Unsettled = 1;
  /**
   * Values for StructMsg.msg_type: every friend builder here sets 1 and every group builder sets
   * 2.
   */
  public static final int SYSTEM_MSG_Friend = 1;
  public static final int SYSTEM_MSG_GROUP = 2;
  
  /**
   * Runs once when the class is initialized, which Java does before any static method here
   * executes, so builders such as Modle9 that read FRIEND_AGREE see 1 rather than the default 0
   * unless another class has reassigned it. Friend and group codes use disjoint ranges, 1 to 4 and
   * 5 to 8.
   */
  static
  {
    FRIEND_AGREE = 1;
    FRIEND_AGREE_AND_ADD = 2;
    FRIEND_REJECT = 3;
    FRIEND_IGNORE = 4;
    GROUP_AGREE = 5;
    GROUP_REJECT = 6;
    GROUP_REJECT_AND_BLACKLIST = 7;
    GROUP_IGNORE = 8;
  }
  
  /**
   * Friend request awaiting a decision: msg_seq and sub_type are both 1 (Sub_Type1_BeRequestAdd),
   * and three actions are attached. It is the only friend builder with a non-zero src_id,
   * sub_src_id and group_code.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle1()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(1L);
    // Milliseconds since the epoch at build time, so a message built later in one call carries a
    // stamp no earlier than those built before it, barring a clock change.
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(111111111L);
    // Replaces msg with a fresh SystemMsg before filling it, so nothing left on an earlier msg
    // object carries into this message. Modle10 and all group builders skip this step and write
    // into the msg object the new StructMsg already holds.
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(1);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师申请加你为好友");
    localStructMsg.msg.msg_decided.set("已处理");
    localStructMsg.msg.msg_additional.set("你好！我是。。。");
    localStructMsg.msg.msg_source.set("来源：手Q");
    localStructMsg.msg.src_id.set(3014);
    localStructMsg.msg.sub_src_id.set(1);
    localStructMsg.msg.group_code.set(267010282L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("Test");
    localStructMsg.msg.action_uin_nick.set("Test");
    localStructMsg.msg.msg_detail.set("测试msg_detail");
    // The first two actions are field-for-field the same agree button; the third is a reject.
    // Their action_info.type values are literals, 1 for the agree buttons and 3 for the reject,
    // equal to FRIEND_AGREE and FRIEND_REJECT. All three use action 1.
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    // A new SystemMsgActionInfo is assigned before its fields are set, so each action owns its own
    // info object instead of sharing one.
    localSystemMsgAction.action_info = new structmsg.SystemMsgActionInfo();
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(1);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.msg.set("");
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    // actions.add appends, so the list order is the add order: agree, agree, reject.
    localStructMsg.msg.actions.add(localSystemMsgAction);
    // Reassigning the local to a new SystemMsgAction keeps the entry already added untouched by
    // the set calls that follow.
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.action_info = new structmsg.SystemMsgActionInfo();
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(1);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.msg.set("");
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("拒绝");
    localSystemMsgAction.result.set("你已拒绝");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.action_info = new structmsg.SystemMsgActionInfo();
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(3);
    localSystemMsgAction.action_info.group_code.set(0L);
    // This reject action carries a non-empty msg and group_id 0, while the agree actions use
    // group_id 2 and an empty msg.
    localSystemMsgAction.action_info.msg.set("ASDADASDADAS");
    localSystemMsgAction.action_info.group_id.set(0);
    localSystemMsgAction.action_info.remark.set("NEAL");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Friend sub-type 10 (Sub_Type10_PassQuestion): msg_seq and sub_type are 10 and req_uin is
   * 10101010. It writes straight into the msg the new StructMsg holds and into each action's
   * existing action_info, so it needs those nested objects to be present right after construction.
   * Two identical agree actions are added.
   */
  public static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle10()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(10101010L);
    localStructMsg.msg.sub_type.set(10);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师已正确回答了你的问题并添加你为好友");
    localStructMsg.msg.msg_additional.set("你好，我很高兴能知道你问题的答案并直接加你");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.msg_detail.set("测试:msg_detail_10,应该不出现");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("加为好友");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.detail_name.set("详情上的名字");
    // Reads the static code, 1 after class initialization; action_info.msg is not set here, unlike
    // in Modle1.
    localSystemMsgAction.action_info.type.set(FRIEND_AGREE);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("加为好友");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(FRIEND_AGREE);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Friend sub-type 2 (Sub_Type2_Agreed) with the agreed decision text and no actions added.
   * Unlike Modle3 to Modle6, it fills group_name and action_uin_nick with text even though this is
   * a friend message.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle2()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(2L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(222222222L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(2);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师申请加你为好友");
    localStructMsg.msg.msg_additional.set("你好！我是。。。");
    localStructMsg.msg.msg_source.set("来源：手Q");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("ruby");
    localStructMsg.msg.action_uin_nick.set("febby");
    localStructMsg.msg.msg_detail.set("测试msg_detail_2");
    return localStructMsg;
  }
  
  /**
   * Sub-type 3 (Sub_Type3_AgreedAndAdd). Built the same way as Modle2, but with seq 3, req_uin
   * 333333333 and empty group_name and action_uin_nick.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle3()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(3L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(333333333L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(3);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师申请加你为好友");
    localStructMsg.msg.msg_additional.set("你好！我是。。。");
    localStructMsg.msg.msg_source.set("来源：手Q");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("");
    localStructMsg.msg.action_uin_nick.set("");
    localStructMsg.msg.msg_detail.set("测试msg_detail_3");
    return localStructMsg;
  }
  
  /**
   * Sub-type 4 (Sub_Type4_BeAgreed), sourced as PC, with no actions. Of the friend builders, only
   * this one and Modle10 are public.
   */
  public static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle4()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(4L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(444444444L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(4);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师已同意加你为好友");
    localStructMsg.msg.msg_additional.set("老湿加我4");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("");
    localStructMsg.msg.action_uin_nick.set("");
    localStructMsg.msg.msg_detail.set("测试:msg_detail_4");
    return localStructMsg;
  }
  
  /**
   * Sub-type 5 (Sub_Type5_BeAgreedAndAdd). It is built like Modle4 with seq 5 and req_uin
   * 555555555.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle5()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(5L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(555555555L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(5);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师已同意并添加你为好友");
    localStructMsg.msg.msg_additional.set("老湿加我5");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("");
    localStructMsg.msg.action_uin_nick.set("");
    localStructMsg.msg.msg_detail.set("测试:msg_detail_4");
    return localStructMsg;
  }
  
  /**
   * Sub-type 6 (Sub_Type6_BeReject). It uses the rejected decision text, sets msg_detail as well
   * and adds no actions.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle6()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(6L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(666666666L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(6);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师拒绝添加你为好友");
    localStructMsg.msg.msg_additional.set("老湿加我6");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("");
    localStructMsg.msg.action_uin_nick.set("");
    localStructMsg.msg.msg_detail.set("");
    return localStructMsg;
  }
  
  /**
   * Sub-type 7 (Sub_Type7_Reject). It carries the rejected decision text and non-empty group_name
   * and action_uin_nick, and adds no actions.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle7()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(7L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(777777777L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(7);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师申请加你为好友");
    localStructMsg.msg.msg_additional.set("你好，我是。。。");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("ASD");
    localStructMsg.msg.action_uin_nick.set("FFFF");
    localStructMsg.msg.msg_detail.set("测试:msg_detail_7");
    return localStructMsg;
  }
  
  /**
   * Sub-type 9 (Sub_Type9_AnyoneAdd) with two identical agree actions of type FRIEND_AGREE. Unlike
   * Modle10, each action gets a new SystemMsgActionInfo before its fields are set.
   */
  private static structmsg.StructMsg creatFriendsSystemMsgStructMsgModle9()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(1);
    localStructMsg.msg_seq.set(9L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(999999999L);
    localStructMsg.msg.set(new structmsg.SystemMsg());
    localStructMsg.msg.sub_type.set(9);
    localStructMsg.msg.msg_title.set("好友消息");
    localStructMsg.msg.msg_describe.set("苍老师已添加你为好友");
    localStructMsg.msg.msg_additional.set("你好，我很高兴能直接加你");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(0L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(0);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.msg_detail.set("测试:msg_detail_9");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("加为好友");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.action_info = new structmsg.SystemMsgActionInfo();
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(FRIEND_AGREE);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("加为好友");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(1);
    localSystemMsgAction.action_info = new structmsg.SystemMsgActionInfo();
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(FRIEND_AGREE);
    localSystemMsgAction.action_info.group_code.set(0L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Returns a new raw ArrayList of 18 MessageForSystemMsg wrappers: the nine friend builders in
   * order 1 to 7, 9, 10, then nine group builders. Only the structMsg field of each wrapper is set
   * here; its other fields keep whatever the MessageForSystemMsg constructor gives them. Every
   * entry is built on this call, so changing the list or its messages does not affect later calls.
   */
  public static List getSystemMsgList()
  {
    ArrayList localArrayList = new ArrayList();
    // One new wrapper per message. The local is reassigned before each add, so no two list entries
    // share a wrapper.
    MessageForSystemMsg localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle1();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle2();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle3();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle4();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle5();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle6();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle7();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle9();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatFriendsSystemMsgStructMsgModle10();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    // Group entries follow in the order 1_1, 1_2, 2_1, 2_2, 3_2, 3_1, 2_35, 3_11, 1_22, giving
    // sub_types 1, 1, 3, 3, 4, 4, 3, 4, 1.
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle1_1();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle1_2();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle2_1();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle2_2();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle3_2();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle3_1();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle2_35();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle3_11();
    localArrayList.add(localMessageForSystemMsg);
    localMessageForSystemMsg = new MessageForSystemMsg();
    localMessageForSystemMsg.structMsg = creatGroupSystemMsgStructMsgModle1_22();
    localArrayList.add(localMessageForSystemMsg);
    return localArrayList;
  }
  
  /**
   * Returns an RspSystemMsg whose head has result 0 and whose msgs hold friend messages 1 to 5,
   * appended in seq order. It is an instance method, so it needs a SystemMsgTester object, though
   * it reads no instance state.
   */
  private structmsg.RspSystemMsg buildSystemMsgResponse()
  {
    structmsg.RspSystemMsg localRspSystemMsg = new structmsg.RspSystemMsg();
    structmsg.RspHead localRspHead = new structmsg.RspHead();
    localRspHead.result.set(0);
    // The head is attached with set before any message is added to the repeated msgs field.
    localRspSystemMsg.head.set(localRspHead);
    localRspSystemMsg.msgs.add(creatFriendsSystemMsgStructMsgModle1());
    localRspSystemMsg.msgs.add(creatFriendsSystemMsgStructMsgModle2());
    localRspSystemMsg.msgs.add(creatFriendsSystemMsgStructMsgModle3());
    localRspSystemMsg.msgs.add(creatFriendsSystemMsgStructMsgModle4());
    localRspSystemMsg.msgs.add(creatFriendsSystemMsgStructMsgModle5());
    return localRspSystemMsg;
  }
  
  /**
   * Group invitation still pending: sub_type 1 (Unsettled), group_msg_type 2
   * (Type2_InviteAddGroup) and group_code 30300000, which each action_info repeats. It adds three
   * actions with action 2: two agree buttons, both of type GROUP_AGREE (5), and one reject of type
   * GROUP_REJECT (6).
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle1_2()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    // msg_seq 10 is also used by Modle10 and by most group builders. Only Modle1_22, Modle2_35 and
    // Modle3_11 give their own seq (122, 235, 311).
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(12121212L);
    localStructMsg.msg.sub_type.set(1);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("苍老师邀请你加入群");
    localStructMsg.msg.msg_additional.set("“用户昵称”邀请你加入“群名称”群");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(30300000L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(2);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("苍老师中国少年班");
    localStructMsg.msg.action_uin_nick.set("action_uin_nick_1_2");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(2);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_AGREE);
    localSystemMsgAction.action_info.group_code.set(30300000L);
    // Of the three actions, only the first sets action_info.msg.
    localSystemMsgAction.action_info.msg.set("msg");
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意并添加");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(2);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_AGREE);
    localSystemMsgAction.action_info.group_code.set(30300000L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("拒绝");
    localSystemMsgAction.result.set("你已拒绝");
    localSystemMsgAction.action.set(2);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_REJECT);
    localSystemMsgAction.action_info.group_code.set(30300000L);
    localSystemMsgAction.action_info.group_id.set(0);
    localSystemMsgAction.action_info.remark.set("Freed");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Join request that came through another member's invitation: group_msg_type 10
   * (Type22_RequestFromInviteAddGroup), sub_type 1, msg_seq 122. It is the only Unsettled group
   * builder with a non-zero action_uin, 111111111, named by action_uin_nick. It adds two actions
   * with action 0: agree (GROUP_AGREE) and reject (GROUP_REJECT).
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle1_22()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(122L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(122122122L);
    localStructMsg.msg.sub_type.set(1);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("22:“用户昵称”申请加入“群名称”群。附加信息：来自群成员XXX的邀请");
    localStructMsg.msg.msg_additional.set("群成员邀请测试A加入");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(111111111L);
    localStructMsg.msg.group_msg_type.set(10);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("扯蛋群");
    localStructMsg.msg.action_uin_nick.set("邀请方");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_AGREE);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("拒绝");
    localSystemMsgAction.result.set("已拒绝");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_REJECT);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(0);
    localSystemMsgAction.action_info.remark.set("二级界面的“同意”按钮");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Pending join request: group_msg_type 7 (Type1_RequestAddGroup), sub_type 1, group_code
   * 123456789, which every action_info repeats. It adds three actions with action 0: two of type
   * GROUP_AGREE and one of GROUP_REJECT.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle1_1()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(11111111L);
    localStructMsg.msg.sub_type.set(1);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("测试A申请加入扯淡群");
    localStructMsg.msg.msg_additional.set("我是测试A");
    localStructMsg.msg.msg_source.set("来源：PC");
    // msg_decided is set while sub_type is still Unsettled. The Agreed and Reject group builders
    // set it to the agreed or rejected text instead.
    localStructMsg.msg.msg_decided.set("");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(7);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("1:“用户昵称”申请加入“群名称”群");
    localStructMsg.msg.action_uin_nick.set("“用户昵称”申请加入“群名称”群");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_AGREE);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("同意并添加");
    localSystemMsgAction.result.set("已同意");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_AGREE);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("苍井空");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("拒绝");
    localSystemMsgAction.result.set("你已拒绝");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(GROUP_REJECT);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(0);
    localSystemMsgAction.action_info.remark.set("ballll");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Shares the requester nick, group_code and description with Modle1_1, but is marked sub_type 3
   * (Agreed) with the agreed decision text. group_msg_type stays 7 and no actions are added.
   */
  private static structmsg.StructMsg creatGroupSystemMsgStructMsgModle2_1()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(21212121L);
    localStructMsg.msg.sub_type.set(3);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("测试A申请加入扯淡群");
    localStructMsg.msg.msg_additional.set("我是测试A");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(7);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("2:“用户昵称”邀请你加入“群名称”群。");
    localStructMsg.msg.action_uin_nick.set("asdfsdf");
    return localStructMsg;
  }
  
  /**
   * Invited friend has agreed: sub_type 3, group_msg_type 5 (Type12_AgreedInviteAddGroup),
   * group_code 30300000. It sets no msg_additional, no action_uin_nick and no actions.
   */
  private static structmsg.StructMsg creatGroupSystemMsgStructMsgModle2_12()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(212212212L);
    localStructMsg.msg.sub_type.set(3);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("好友“用户昵称”已经同意加入“群名称”群");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(30300000L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(5);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("苍老师中国少年班");
    return localStructMsg;
  }
  
  /**
   * Invitation already agreed: sub_type 3 (Agreed) with group_msg_type 2 (Type2_InviteAddGroup).
   * It uses the same group_code and description as Modle1_2 and adds no actions.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle2_2()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(22222222L);
    localStructMsg.msg.sub_type.set(3);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("苍老师邀请你加入群");
    localStructMsg.msg.msg_additional.set("加进来吧");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(30300000L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(2);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("苍老师中国少年班");
    return localStructMsg;
  }
  
  /**
   * Agreed join request: sub_type 3, group_msg_type 8 (Type35_AdminAgreedAddGroup), msg_seq 235.
   * action_uin is 888888888, the same value Modle3_11 uses, with its nick in action_uin_nick.
   * msg_qna is also set, and no actions are added to msg.actions.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle2_35()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(235L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(235235235L);
    localStructMsg.msg.sub_type.set(3);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("35: 群“群名称”管理员已同意你的加群申请");
    localStructMsg.msg.msg_additional.set("扯蛋群欢迎你");
    localStructMsg.msg.msg_source.set("来源：手机通讯录");
    localStructMsg.msg.msg_decided.set("已同意");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    new structmsg.SystemMsgAction();
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(888888888L);
    localStructMsg.msg.group_msg_type.set(8);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("扯蛋群");
    localStructMsg.msg.action_uin_nick.set("群主");
    localStructMsg.msg.msg_qna.set("");
    return localStructMsg;
  }
  
  /**
   * Rejected join request: sub_type 4 (Reject), group_msg_type 7 (Type1_RequestAddGroup), the
   * rejected decision text and no actions. It shares group_code 123456789 with Modle1_1 and
   * Modle2_1.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle3_1()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(31313131L);
    localStructMsg.msg.sub_type.set(4);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("你的好友“用户昵称”拒绝加入“群名称”群。拒绝理由：XXX");
    localStructMsg.msg.msg_additional.set("我是测试A");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(7);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("扯淡群");
    localStructMsg.msg.action_uin_nick.set("asdfasd");
    return localStructMsg;
  }
  
  /**
   * Friend declined to join: sub_type 4, group_msg_type 6 (Type10_RejectAddGroup), group_code
   * 30300000, no msg_additional and no actions.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle3_10()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(310310310L);
    localStructMsg.msg.sub_type.set(4);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("好友“用户昵称”已经拒绝加入“群名称”群");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(30300000L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(6);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("苍老师中国少年班");
    return localStructMsg;
  }
  
  /**
   * Join request turned down: sub_type 4, group_msg_type 9 (Type11_BeRejectAddGroup), msg_seq 311,
   * action_uin 888888888. It is the only Reject builder with an action: a single button whose
   * action_info.type is 0, outside the 1 to 8 range of the static action codes.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle3_11()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(311L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(311311311L);
    localStructMsg.msg.sub_type.set(4);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("群主拒绝让我加入群");
    localStructMsg.msg.msg_additional.set("11:\t群名称”群管理员“用户昵称”拒绝了你的加群请求。拒绝理由：XXX");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(123456789L);
    localStructMsg.msg.action_uin.set(888888888L);
    localStructMsg.msg.group_msg_type.set(9);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("测试A");
    localStructMsg.msg.group_name.set("test");
    localStructMsg.msg.action_uin_nick.set("群主");
    structmsg.SystemMsgAction localSystemMsgAction = new structmsg.SystemMsgAction();
    localSystemMsgAction.name.set("加入");
    localSystemMsgAction.result.set("已同意发送");
    localSystemMsgAction.action.set(0);
    localSystemMsgAction.detail_name.set("详情上的名字");
    localSystemMsgAction.action_info.type.set(0);
    localSystemMsgAction.action_info.group_code.set(123456789L);
    localSystemMsgAction.action_info.group_id.set(2);
    localSystemMsgAction.action_info.remark.set("智能备注");
    localStructMsg.msg.actions.add(localSystemMsgAction);
    return localStructMsg;
  }
  
  /**
   * Invitation declined: sub_type 4 with group_msg_type 2 (Type2_InviteAddGroup). It uses the same
   * group_code, description and additional text as Modle2_2, but with the rejected decision text
   * and no actions.
   */
  public static structmsg.StructMsg creatGroupSystemMsgStructMsgModle3_2()
  {
    structmsg.StructMsg localStructMsg = new structmsg.StructMsg();
    localStructMsg.version.set(1);
    localStructMsg.msg_type.set(2);
    localStructMsg.msg_seq.set(10L);
    localStructMsg.msg_time.set(System.currentTimeMillis());
    localStructMsg.req_uin.set(32323232L);
    localStructMsg.msg.sub_type.set(4);
    localStructMsg.msg.msg_title.set("群消息");
    localStructMsg.msg.msg_describe.set("苍老师邀请你加入群");
    localStructMsg.msg.msg_additional.set("加进来吧");
    localStructMsg.msg.msg_source.set("来源：PC");
    localStructMsg.msg.msg_decided.set("已拒绝");
    localStructMsg.msg.src_id.set(0);
    localStructMsg.msg.sub_src_id.set(0);
    localStructMsg.msg.group_code.set(30300000L);
    localStructMsg.msg.action_uin.set(0L);
    localStructMsg.msg.group_msg_type.set(2);
    localStructMsg.msg.req_uin_faceid.set(50);
    localStructMsg.msg.req_uin_nick.set("苍老师");
    localStructMsg.msg.group_name.set("苍老师中国少年班");
    return localStructMsg;
  }
}
