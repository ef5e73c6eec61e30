/*
 * Holds only constant integer codes, command and key strings, and two mutable flags; it has no
 * methods, so all behaviour lies with the code that reads these values. The integer constants are
 * grouped by name prefix, and values repeat across groups (TYPE_0, LEVEL_0, STATUS_0, REASON_0,
 * ROLE_0, SOURCE_0, PHASE_0, MODE_0 and STATE_0 are all 0). A bare int therefore only has meaning
 * once its group is known. Because the int and String fields are static final compile-time
 * constants, javac copies their values into every class that uses them, so changing one requires
 * recompiling those classes; isDebug and isTest are instead read at run time.
 */
package com.tencent.av;

public class VideoConstants
{
  /**
   * TYPE_0 sits apart from the rest of its series (TYPE_1, TYPE_2 and TYPE_3 to TYPE_45 are
   * declared further down), so a search for a TYPE value has to cover the whole class.
   */
  public static final int TYPE_0 = 0;
  /**
   * EVENT_21 to EVENT_29 are consecutive; EVENT_20 is declared further down and completes the run,
   * so the named events cover 20 to 29 with no gap.
   */
  public static final int EVENT_21 = 21;
  public static final int EVENT_22 = 22;
  public static final int EVENT_23 = 23;
  public static final int EVENT_24 = 24;
  public static final int EVENT_25 = 25;
  public static final int EVENT_26 = 26;
  public static final int EVENT_27 = 27;
  public static final int EVENT_28 = 28;
  public static final int EVENT_29 = 29;
  /**
   * LEVEL_0 to LEVEL_3 and STATUS_0 to STATUS_4 each start at 0 and step by one, giving 4 and 5
   * distinct values respectively.
   */
  public static final int LEVEL_0 = 0;
  public static final int LEVEL_1 = 1;
  public static final int LEVEL_2 = 2;
  public static final int LEVEL_3 = 3;
  public static final int STATUS_0 = 0;
  public static final int STATUS_1 = 1;
  public static final int STATUS_2 = 2;
  public static final int STATUS_3 = 3;
  public static final int STATUS_4 = 4;
  /**
   * REASON values run 0 to 7 here, continue with 8 to 19 further down and end with 30. The values
   * 20 to 29 have no REASON name, so a reason code in that range cannot be mapped back to a
   * constant of this class.
   */
  public static final int REASON_0 = 0;
  public static final int REASON_1 = 1;
  public static final int REASON_2 = 2;
  public static final int REASON_3 = 3;
  public static final int REASON_4 = 4;
  public static final int REASON_5 = 5;
  public static final int REASON_6 = 6;
  public static final int REASON_7 = 7;
  /**
   * STEP_14 to STEP_38 are contiguous, and STEP_10 to STEP_13 close the int block at the end of
   * the class. Together they cover 10 to 38 with no gap, and no STEP value below 10 is named.
   */
  public static final int STEP_14 = 14;
  public static final int STEP_15 = 15;
  public static final int STEP_16 = 16;
  public static final int STEP_17 = 17;
  public static final int STEP_18 = 18;
  public static final int STEP_19 = 19;
  public static final int STEP_20 = 20;
  public static final int STEP_21 = 21;
  public static final int STEP_22 = 22;
  public static final int STEP_23 = 23;
  public static final int STEP_24 = 24;
  public static final int STEP_25 = 25;
  public static final int STEP_26 = 26;
  public static final int STEP_27 = 27;
  public static final int STEP_28 = 28;
  public static final int STEP_29 = 29;
  public static final int STEP_30 = 30;
  public static final int STEP_31 = 31;
  public static final int STEP_32 = 32;
  public static final int STEP_33 = 33;
  public static final int STEP_34 = 34;
  public static final int STEP_35 = 35;
  public static final int STEP_36 = 36;
  public static final int STEP_37 = 37;
  public static final int STEP_38 = 38;
  public static final int EVENT_20 = 20;
  /**
   * TYPE_1 and ROLE_2 belong to series whose other members (TYPE_2, ROLE_0, ROLE_1) are declared
   * later in the class.
   */
  public static final int TYPE_1 = 1;
  public static final int ROLE_2 = 2;
  /**
   * SOURCE_0 to SOURCE_2 and PHASE_0 to PHASE_6 each count up by one from 0.
   */
  public static final int SOURCE_0 = 0;
  public static final int SOURCE_1 = 1;
  public static final int SOURCE_2 = 2;
  public static final int PHASE_0 = 0;
  public static final int PHASE_1 = 1;
  public static final int PHASE_2 = 2;
  public static final int PHASE_3 = 3;
  public static final int PHASE_4 = 4;
  public static final int PHASE_5 = 5;
  public static final int PHASE_6 = 6;
  /**
   * CODE_100 to CODE_114 continue as CODE_115 to CODE_125 further down, so the 1xx codes run
   * unbroken from 100 to 125. The other CODE blocks are 200 to 215 with 213 skipped, 300 to 305,
   * and 400 to 403.
   */
  public static final int CODE_100 = 100;
  public static final int CODE_101 = 101;
  public static final int CODE_102 = 102;
  public static final int CODE_103 = 103;
  public static final int CODE_104 = 104;
  public static final int CODE_105 = 105;
  public static final int CODE_106 = 106;
  public static final int CODE_107 = 107;
  public static final int CODE_108 = 108;
  public static final int CODE_109 = 109;
  public static final int CODE_110 = 110;
  public static final int CODE_111 = 111;
  public static final int CODE_112 = 112;
  public static final int CODE_113 = 113;
  public static final int CODE_114 = 114;
  public static final int REASON_8 = 8;
  public static final int REASON_9 = 9;
  public static final int REASON_10 = 10;
  public static final int REASON_11 = 11;
  public static final int REASON_12 = 12;
  public static final int REASON_13 = 13;
  public static final int REASON_14 = 14;
  public static final int REASON_15 = 15;
  public static final int REASON_16 = 16;
  public static final int REASON_17 = 17;
  public static final int REASON_18 = 18;
  public static final int REASON_19 = 19;
  public static final int REASON_30 = 30;
  /**
   * OPTION values start at 1, so 0 matches none of them.
   */
  public static final int OPTION_1 = 1;
  public static final int OPTION_2 = 2;
  public static final int OPTION_3 = 3;
  /**
   * ACTION_40 to ACTION_47 form a single run of eight consecutive values.
   */
  public static final int ACTION_40 = 40;
  public static final int ACTION_41 = 41;
  public static final int ACTION_42 = 42;
  public static final int ACTION_43 = 43;
  public static final int ACTION_44 = 44;
  public static final int ACTION_45 = 45;
  public static final int ACTION_46 = 46;
  public static final int ACTION_47 = 47;
  public static final int ROLE_0 = 0;
  public static final int ROLE_1 = 1;
  public static final int TYPE_2 = 2;
  public static final int CODE_300 = 300;
  public static final int CODE_301 = 301;
  public static final int CODE_302 = 302;
  public static final int CODE_303 = 303;
  public static final int CODE_304 = 304;
  public static final int CODE_305 = 305;
  public static final int CODE_400 = 400;
  public static final int CODE_401 = 401;
  public static final int CODE_402 = 402;
  public static final int CODE_403 = 403;
  public static final int CODE_115 = 115;
  public static final int CODE_116 = 116;
  public static final int CODE_117 = 117;
  public static final int CODE_118 = 118;
  public static final int CODE_119 = 119;
  public static final int CODE_120 = 120;
  public static final int CODE_121 = 121;
  public static final int CODE_122 = 122;
  public static final int CODE_123 = 123;
  public static final int CODE_124 = 124;
  public static final int CODE_125 = 125;
  public static final int CODE_200 = 200;
  public static final int CODE_201 = 201;
  public static final int CODE_202 = 202;
  public static final int CODE_203 = 203;
  public static final int CODE_204 = 204;
  public static final int CODE_205 = 205;
  public static final int CODE_206 = 206;
  public static final int CODE_207 = 207;
  public static final int CODE_208 = 208;
  public static final int CODE_209 = 209;
  public static final int CODE_210 = 210;
  public static final int CODE_211 = 211;
  public static final int CODE_212 = 212;
  /**
   * No CODE_213 is declared, so a loop over 200 to 215 meets one value that has no constant here.
   */
  public static final int CODE_214 = 214;
  public static final int CODE_215 = 215;
  /**
   * TYPE_3 to TYPE_20 are contiguous. After that only 25, 28, 29, 35 and 39 to 45 are named, so
   * the series is sparse above 20.
   */
  public static final int TYPE_3 = 3;
  public static final int TYPE_4 = 4;
  public static final int TYPE_5 = 5;
  public static final int TYPE_6 = 6;
  public static final int TYPE_7 = 7;
  public static final int TYPE_8 = 8;
  public static final int TYPE_9 = 9;
  public static final int TYPE_10 = 10;
  public static final int TYPE_11 = 11;
  public static final int TYPE_12 = 12;
  public static final int TYPE_13 = 13;
  public static final int TYPE_14 = 14;
  public static final int TYPE_15 = 15;
  public static final int TYPE_16 = 16;
  public static final int TYPE_17 = 17;
  public static final int TYPE_18 = 18;
  public static final int TYPE_19 = 19;
  public static final int TYPE_20 = 20;
  public static final int TYPE_25 = 25;
  public static final int TYPE_28 = 28;
  public static final int TYPE_29 = 29;
  public static final int TYPE_35 = 35;
  public static final int TYPE_39 = 39;
  public static final int TYPE_40 = 40;
  public static final int TYPE_41 = 41;
  public static final int TYPE_42 = 42;
  public static final int TYPE_43 = 43;
  public static final int TYPE_44 = 44;
  public static final int TYPE_45 = 45;
  /**
   * MODE_0 to MODE_4 and STATE_0 to STATE_10 each count up by one from 0.
   */
  public static final int MODE_0 = 0;
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;
  public static final int STATE_0 = 0;
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int STATE_3 = 3;
  public static final int STATE_4 = 4;
  public static final int STATE_5 = 5;
  public static final int STATE_6 = 6;
  public static final int STATE_7 = 7;
  public static final int STATE_8 = 8;
  public static final int STATE_9 = 9;
  public static final int STATE_10 = 10;
  public static final int STEP_10 = 10;
  public static final int STEP_11 = 11;
  public static final int STEP_12 = 12;
  public static final int STEP_13 = 13;
  /**
   * isDebug, unlike the other fields, is neither final nor volatile. It starts true, any class may
   * reassign it, and readers see its current value rather than an inlined copy. Under the Java
   * memory model, a write from one thread is not guaranteed to be visible to another thread
   * without some other synchronization.
   */
  public static boolean isDebug = true;
  /**
   * isTest starts false and, like isDebug, is a plain mutable static shared by every user of the
   * class.
   */
  public static boolean isTest = false;
  /**
   * The command strings below split into two families by their third dot-separated segment: v2q up
   * to RECEIVE_REQUEST_CMD, then q2v. Matching by content has to use equals, and each string must
   * stay identical wherever it is compared.
   */
  public static final String ADD_VIDEO_MSG_CMD = "tencent.video.v2q.AddVideoMsg";
  public static final String FINISH_VIDEO_PROCESS_CMD = "tencent.video.v2q.FinishVideoProcess";
  public static final String VIDEO_FLOW_SIZE_CMD = "tencent.video.v2q.VideoFlowSize";
  public static final String ADD_NEW_VIDEO_MSG_CMD = "tencent.video.v2q.AddNewVideoMsg";
  /**
   * MULTI_VIDEO_CMD and Q2V_MULTI_VIDEO_CMD both end in MultiVideo but differ in their second and
   * third segments, so the two strings never compare equal.
   */
  public static final String MULTI_VIDEO_CMD = "tencent.av.v2q.MultiVideo";
  public static final String START_VIDEO_CHAT_CMD = "tencent.av.v2q.StartVideoChat";
  public static final String STOP_VIDEO_CHAT_CMD = "tencent.av.v2q.StopVideoChat";
  public static final String ADD_MSG_SIG_CMD = "tencent.video.v2q.AddMsgSig";
  public static final String ADD_CONTACTS_TO_DISCUSS_CMD = "tencent.video.v2q.AddContactsToDiscuss";
  public static final String RECEIVE_REQUEST_CMD = "tencent.video.v2q.ReceiveRequest";
  /**
   * WAKE_UP_CMD is the first constant of the q2v family.
   */
  public static final String WAKE_UP_CMD = "tencent.video.q2v.WakeUp";
  public static final String RECV_VIDEO_CALL_CMD = "tencent.video.q2v.RecvVideoCall";
  public static final String RECV_SHARP_VIDEO_CALL_CMD = "tencent.video.q2v.RecvSharpVideoCall";
  public static final String RECV_MULTI_VIDEO_CALL_CMD = "tencent.video.q2v.RecvMultiVideoCall";
  public static final String RECV_VIDEO_CONFIG_CMD = "tencent.video.q2v.RecvVideoConfig";
  public static final String SEND_VIDEO_REQUEST_CMD = "tencent.video.q2v.SendVideoRequest";
  public static final String ACCOUNT_CHANGED_CMD = "tencent.video.q2v.AccountChanged";
  public static final String UPDATE_CONFIG_CMD = "tencent.video.q2v.UpdateConfig";
  public static final String Q2V_MULTI_VIDEO_CMD = "tencent.video.q2v.MultiVideo";
  public static final String ADD_DISCUSS_MEMBER_CMD = "tencent.video.q2v.AddDiscussMember";
  /**
   * Key names are case-sensitive and use two styles. Most are capitalized words such as SelfUin,
   * while FROM_INTERNAL_KEY and FROM_APP_CONTACT_KEY are lower case with underscores, so a lookup
   * should use the constant rather than a retyped name.
   */
  public static final String SELF_UIN_KEY = "SelfUin";
  public static final String FRIEND_UIN_KEY = "FriendUin";
  public static final String FACE_ID_KEY = "FaceID";
  public static final String FRIEND_NAME_KEY = "FriendName";
  public static final String MESSAGE_BODY_KEY = "MessageBody";
  public static final String MESSAGE_TIME_KEY = "MessageTime";
  public static final String FROM_INTERNAL_KEY = "from_internal";
  public static final String FROM_APP_CONTACT_KEY = "from_app_contact";
  public static final String BE_M2M_KEY = "BeM2M";
}
