/*
 * Keeps the audio/video module's shared names and numbers as public static members: Intent action
 * strings, Intent extra keys, many groups of int codes, and a few mutable boolean flags. The class
 * has no logic of its own; other classes only read or assign these members. Every final String and
 * int here is a compile-time constant, so the Java compiler copies its value into each class that
 * uses it, and a changed value reaches a caller only once that caller is recompiled. The non-final
 * booleans are the only state held here, shared by all code in the process, and nothing in this
 * class resets them after they are first set.
 */
package com.tencent.av;

// Broadcast actions, intent extra keys and numeric codes of the audio/video module.
public class VideoConstants
{
  /**
   * Int codes in different prefix groups reuse the same values: TYPE_35, EVENT_35, STEP_35 and
   * OPERATION_35 are all 35. A value alone therefore does not say which group it came from, so
   * compare it only with constants of the group its field or parameter belongs to. One Java switch
   * cannot use two of these equal constants as case labels, because duplicate case labels do not
   * compile.
   */
  public static final int TYPE_35 = 35;
  /**
   * Action strings use two prefixes for the same direction: this one starts with tencent.av.v2q,
   * while ACTION_V2Q_ADD_VIDEO_MSG starts with tencent.video.v2q. Android matches an IntentFilter
   * action against the whole string, so a check built on one prefix would catch only some of these
   * actions; register each constant by itself.
   */
  public static final String ACTION_V2Q_CHECK_CHAT_ABILITY = "tencent.av.v2q.CheckChatAbility";
  public static final int TYPE_39 = 39;
  /**
   * The class name is held as a String, not a Class literal, so the compiler does not check it:
   * renaming or moving that activity leaves this value pointing at nothing until it is edited by
   * hand.
   */
  public static final String VCHAT_ACTIVITY_CLASS_NAME = "com.tencent.av.ui.VChatActivity";
  public static final int TYPE_40 = 40;
  /**
   * An action read from a received Intent may be a separate String object, so compare it with
   * equals against these constants, not with ==; only two compile-time constants are sure to be
   * the same interned object.
   */
  public static final String ACTION_Q2V_RECV_VIDEO_CALL = "tencent.video.q2v.RecvVideoCall";
  public static final int TYPE_41 = 41;
  public static final String ACTION_Q2V_RECV_SHARP_VIDEO_CALL = "tencent.video.q2v.RecvSharpVideoCall";
  public static final int TYPE_42 = 42;
  public static final String ACTION_Q2V_RECV_MULTI_VIDEO_CALL = "tencent.video.q2v.RecvMultiVideoCall";
  public static final int TYPE_43 = 43;
  public static final String ACTION_Q2V_RECV_VIDEO_CONFIG = "tencent.video.q2v.RecvVideoConfig";
  public static final int TYPE_44 = 44;
  public static final String ACTION_Q2V_SEND_VIDEO_REQUEST = "tencent.video.q2v.SendVideoRequest";
  public static final int TYPE_45 = 45;
  public static final String ACTION_Q2V_ACCOUNT_CHANGED = "tencent.video.q2v.AccountChanged";
  public static final int TYPE_46 = 46;
  public static final String ACTION_Q2V_UPDATE_CONFIG = "tencent.video.q2v.UpdateConfig";
  public static final int TYPE_47 = 47;
  public static final String ACTION_Q2V_MULTI_VIDEO = "tencent.video.q2v.MultiVideo";
  public static final int TYPE_48 = 48;
  public static final String ACTION_Q2V_MEMBERS_CHANGE = "tencent.video.q2v.membersChange";
  public static final int TYPE_49 = 49;
  public static final String ACTION_Q2V_ADD_DISCUSS_MEMBER = "tencent.video.q2v.AddDiscussMember";
  public static final int TYPE_50 = 50;
  public static final String ACTION_Q2V_SWITCH_TO_DISCUSS = "tencent.video.q2v.SwitchToDiscuss";
  public static final int TYPE_51 = 51;
  public static final String ACTION_Q2V_ANIMATE_DOWNLOAD_FINISH = "tencent.video.q2v.AnnimateDownloadFinish";
  public static final int TYPE_52 = 52;
  public static final String ACTION_Q2V_RECV_CRM_IVR_PUSH = "tencent.video.q2v.RecvCrmIVRPush";
  public static final int TYPE_53 = 53;
  public static final String ACTION_Q2V_GROUP_SYSTEM_MSG = "tencent.video.q2v.GroupSystemMsg";
  public static final int TYPE_54 = 54;
  /**
   * Differs from ACTION_V2Q_AUDIO_ENGINE_READY only in q2v against v2q, so the two are distinct
   * actions, and a receiver registered for one does not get the other.
   */
  public static final String ACTION_Q2V_AUDIO_ENGINE_READY = "tencent.video.q2v.AudioEngineReady";
  public static final int TYPE_55 = 55;
  /**
   * Bundle extra keys are matched exactly and case-sensitively, so SelfUin and selfuin would be
   * two different extras. The sender and the reader should both use the constant rather than a
   * retyped literal.
   */
  public static final String KEY_SELF_UIN = "SelfUin";
  public static final int TYPE_56 = 56;
  public static final String KEY_FRIEND_UIN = "FriendUin";
  public static final int TYPE_57 = 57;
  public static final String KEY_FACE_ID = "FaceID";
  public static final int TYPE_58 = 58;
  public static final String KEY_FRIEND_NAME = "FriendName";
  /**
   * KIND_0 to KIND_4 sit between KEY_ strings, but nothing in this class ties a KIND value to the
   * key beside it; the order of these constant fields has no effect at run time.
   */
  public static final int KIND_0 = 0;
  public static final String KEY_MESSAGE_BODY = "MessageBody";
  public static final int KIND_1 = 1;
  public static final String KEY_BE_M2M = "BeM2M";
  public static final int KIND_2 = 2;
  public static final String KEY_MESSAGE_TIME = "MessageTime";
  public static final int KIND_3 = 3;
  /**
   * Unlike the CamelCase keys above, these two keys are lower case with underscores; because keys
   * compare exactly, a sender that writes FromInternal would put in an extra that a reader using
   * this constant never finds.
   */
  public static final String KEY_FROM_INTERNAL = "from_internal";
  public static final int KIND_4 = 4;
  public static final String KEY_FROM_APP_CONTACT = "from_app_contact";
  /**
   * TYPE_0 shares the value 0 with KIND_0, MODE_0, STAGE_0, STATE_0 and other groups' zero codes.
   * An int field left at Java's default of 0 therefore reads as each of these codes, so code that
   * must tell an unset value from a real zero code needs a separate marker.
   */
  public static final int TYPE_0 = 0;
  public static final String KEY_QAV_NOTIFY_FLAG = "qav_notify_flag";
  /**
   * EVENT codes come in several runs spread across the class (10 to 40, 61 to 89, 301 to 307, and
   * 400), not in one ordered block. Search the whole file before choosing a value for a new EVENT
   * constant.
   */
  public static final int EVENT_23 = 23;
  public static final int EVENT_24 = 24;
  public static final int EVENT_25 = 25;
  public static final int EVENT_26 = 26;
  public static final int EVENT_27 = 27;
  public static final int EVENT_28 = 28;
  public static final int EVENT_29 = 29;
  public static final int EVENT_30 = 30;
  public static final int EVENT_31 = 31;
  public static final int EVENT_32 = 32;
  public static final int EVENT_33 = 33;
  public static final int EVENT_34 = 34;
  public static final int EVENT_35 = 35;
  public static final int EVENT_36 = 36;
  public static final int EVENT_37 = 37;
  public static final int EVENT_38 = 38;
  public static final int EVENT_39 = 39;
  public static final int EVENT_40 = 40;
  public static final int EVENT_61 = 61;
  public static final int EVENT_62 = 62;
  public static final int EVENT_63 = 63;
  public static final int EVENT_64 = 64;
  public static final int EVENT_65 = 65;
  public static final int EVENT_66 = 66;
  public static final int EVENT_67 = 67;
  public static final int EVENT_68 = 68;
  /**
   * MODE_0 to MODE_12 form one unbroken run from 0. The KEY_FORWARD_DISCUSS strings mixed into it
   * are Bundle keys and take no part in the numbering.
   */
  public static final int MODE_0 = 0;
  public static final String KEY_FORWARD_DISCUSS_MEM = "Forward_Discuss_Mem";
  public static final int MODE_1 = 1;
  public static final String KEY_FORWARD_DISCUSS_LINE = "Forward_Discuss_Line";
  public static final int MODE_2 = 2;
  public static final String KEY_FORWARD_DISCUSS_FROM = "Forward_Discuss_From";
  public static final int MODE_3 = 3;
  public static final int MODE_4 = 4;
  public static final int MODE_5 = 5;
  public static final int MODE_6 = 6;
  public static final int MODE_7 = 7;
  public static final int MODE_8 = 8;
  public static final int MODE_9 = 9;
  public static final int MODE_10 = 10;
  public static final int MODE_11 = 11;
  public static final int MODE_12 = 12;
  public static final int EVENT_10 = 10;
  public static final int EVENT_11 = 11;
  public static final int EVENT_12 = 12;
  public static final int EVENT_13 = 13;
  public static final int EVENT_14 = 14;
  public static final int EVENT_15 = 15;
  public static final int EVENT_16 = 16;
  public static final int EVENT_17 = 17;
  public static final int EVENT_18 = 18;
  public static final int EVENT_19 = 19;
  public static final int EVENT_20 = 20;
  public static final int EVENT_21 = 21;
  public static final int EVENT_22 = 22;
  public static final int TYPE_1 = 1;
  /**
   * TYPE values run from 0 to 58 but not every number has a name; 23 or 24, for example, has no
   * TYPE constant. Code should not loop over a numeric range on the assumption that every number
   * in it is a named TYPE.
   */
  public static final String ACTION_V2Q_ADD_VIDEO_MSG = "tencent.video.v2q.AddVideoMsg";
  /**
   * EVENT_306 and EVENT_307 continue the EVENT_301 to EVENT_305 run declared further down;
   * EVENT_400 stands alone and has the same value as ERROR_400.
   */
  public static final int EVENT_306 = 306;
  public static final int EVENT_307 = 307;
  public static final int EVENT_400 = 400;
  /**
   * STEP_20 to STEP_35 start at 20, not 0, and overlap EVENT_20 to EVENT_35 and OPERATION_30 to
   * OPERATION_35 in value.
   */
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
  /**
   * STAGE and STATE both start at 0. STATE goes on further down with STATE_3 to STATE_10, so its
   * full run from 0 to 10 is declared in two places.
   */
  public static final int STAGE_0 = 0;
  public static final int STAGE_1 = 1;
  public static final int STAGE_2 = 2;
  public static final int STAGE_3 = 3;
  public static final int STATE_0 = 0;
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int EVENT_69 = 69;
  public static final int EVENT_70 = 70;
  public static final int EVENT_71 = 71;
  public static final int EVENT_72 = 72;
  public static final int EVENT_73 = 73;
  public static final int EVENT_74 = 74;
  public static final int EVENT_75 = 75;
  public static final int EVENT_76 = 76;
  public static final int EVENT_77 = 77;
  public static final int EVENT_78 = 78;
  public static final int EVENT_79 = 79;
  public static final int EVENT_80 = 80;
  public static final int EVENT_81 = 81;
  public static final int EVENT_82 = 82;
  public static final int EVENT_83 = 83;
  public static final int EVENT_84 = 84;
  public static final int EVENT_85 = 85;
  public static final int EVENT_86 = 86;
  public static final int EVENT_87 = 87;
  public static final int EVENT_88 = 88;
  public static final int EVENT_89 = 89;
  /**
   * EVENT_301 to EVENT_305 hold the same numbers as ERROR_301 to ERROR_305, so a stored or logged
   * 301 cannot be assigned to either group without the context it came from.
   */
  public static final int EVENT_301 = 301;
  public static final int EVENT_302 = 302;
  public static final int EVENT_303 = 303;
  public static final int EVENT_304 = 304;
  public static final int EVENT_305 = 305;
  public static final int TYPE_2 = 2;
  public static final String ACTION_V2Q_VIDEO_FLOW_SIZE = "tencent.video.v2q.VideoFlowSize";
  /**
   * STATUS is also split: STATUS_18 to STATUS_23 and STATUS_30 are here, STATUS_0 to STATUS_17 are
   * further down, and no STATUS constant has a value from 24 to 29.
   */
  public static final int STATUS_18 = 18;
  public static final int STATUS_19 = 19;
  public static final int STATUS_20 = 20;
  public static final int STATUS_21 = 21;
  public static final int STATUS_22 = 22;
  public static final int STATUS_23 = 23;
  public static final int STATUS_30 = 30;
  /**
   * LEVEL jumps from 3 to 40, and LEVEL_40 to LEVEL_47 share their values with TYPE_40 to TYPE_47
   * and with other groups.
   */
  public static final int LEVEL_1 = 1;
  public static final int LEVEL_2 = 2;
  public static final int LEVEL_3 = 3;
  public static final int LEVEL_40 = 40;
  public static final int LEVEL_41 = 41;
  public static final int LEVEL_42 = 42;
  public static final int LEVEL_43 = 43;
  public static final int LEVEL_44 = 44;
  public static final int LEVEL_45 = 45;
  public static final int LEVEL_46 = 46;
  public static final int LEVEL_47 = 47;
  /**
   * ROLE, SOURCE and REASON each begin at 0 here; REASON continues in three later blocks.
   */
  public static final int ROLE_0 = 0;
  public static final int ROLE_1 = 1;
  public static final int ROLE_2 = 2;
  public static final int SOURCE_0 = 0;
  public static final int SOURCE_1 = 1;
  public static final int SOURCE_2 = 2;
  public static final int REASON_0 = 0;
  public static final int REASON_1 = 1;
  public static final int STATE_3 = 3;
  public static final int STATE_4 = 4;
  public static final int STATE_5 = 5;
  public static final int STATE_6 = 6;
  public static final int STATE_7 = 7;
  public static final int STATE_8 = 8;
  public static final int STATE_9 = 9;
  public static final int STATE_10 = 10;
  public static final int STATUS_0 = 0;
  public static final int STATUS_1 = 1;
  public static final int STATUS_2 = 2;
  public static final int STATUS_3 = 3;
  public static final int STATUS_4 = 4;
  public static final int STATUS_5 = 5;
  public static final int STATUS_6 = 6;
  public static final int STATUS_7 = 7;
  public static final int STATUS_8 = 8;
  public static final int STATUS_9 = 9;
  public static final int STATUS_10 = 10;
  public static final int STATUS_11 = 11;
  public static final int STATUS_12 = 12;
  public static final int STATUS_13 = 13;
  public static final int STATUS_14 = 14;
  public static final int STATUS_15 = 15;
  public static final int STATUS_16 = 16;
  public static final int STATUS_17 = 17;
  public static final int TYPE_3 = 3;
  public static final String ACTION_V2Q_ADD_NEW_VIDEO_MSG = "tencent.video.v2q.AddNewVideoMsg";
  /**
   * REASON values are not declared in numeric order: 0 and 1 appear above, 121 to 215 here, then 2
   * to 6 and 100 to 120 further down. Within 200 to 215, the value 213 has no REASON name.
   */
  public static final int REASON_121 = 121;
  public static final int REASON_122 = 122;
  public static final int REASON_123 = 123;
  public static final int REASON_124 = 124;
  public static final int REASON_125 = 125;
  public static final int REASON_200 = 200;
  public static final int REASON_201 = 201;
  public static final int REASON_202 = 202;
  public static final int REASON_203 = 203;
  public static final int REASON_204 = 204;
  public static final int REASON_205 = 205;
  public static final int REASON_206 = 206;
  public static final int REASON_207 = 207;
  public static final int REASON_208 = 208;
  public static final int REASON_209 = 209;
  public static final int REASON_210 = 210;
  public static final int REASON_211 = 211;
  public static final int REASON_212 = 212;
  public static final int REASON_214 = 214;
  public static final int REASON_215 = 215;
  /**
   * RESULT_1 to RESULT_4 share the values 1 to 4 with ERROR_1 to ERROR_4, so a result of 1 and an
   * error of 1 are the same int.
   */
  public static final int RESULT_0 = 0;
  public static final int RESULT_1 = 1;
  public static final int RESULT_2 = 2;
  public static final int RESULT_3 = 3;
  public static final int RESULT_4 = 4;
  /**
   * CATEGORY_0 is declared here and CATEGORY_1 to CATEGORY_4 further down; together they cover 0
   * to 4.
   */
  public static final int CATEGORY_0 = 0;
  public static final int REASON_2 = 2;
  public static final int REASON_3 = 3;
  public static final int REASON_4 = 4;
  public static final int REASON_5 = 5;
  public static final int REASON_6 = 6;
  public static final int REASON_100 = 100;
  public static final int REASON_101 = 101;
  public static final int REASON_102 = 102;
  public static final int REASON_103 = 103;
  public static final int REASON_104 = 104;
  public static final int REASON_105 = 105;
  public static final int REASON_106 = 106;
  public static final int REASON_107 = 107;
  public static final int REASON_108 = 108;
  public static final int REASON_109 = 109;
  public static final int REASON_110 = 110;
  public static final int REASON_111 = 111;
  public static final int REASON_112 = 112;
  public static final int REASON_113 = 113;
  public static final int REASON_114 = 114;
  public static final int REASON_115 = 115;
  public static final int REASON_116 = 116;
  public static final int REASON_117 = 117;
  public static final int REASON_118 = 118;
  public static final int REASON_119 = 119;
  public static final int REASON_120 = 120;
  public static final int TYPE_4 = 4;
  /**
   * Another tencent.av.v2q action among mostly tencent.video ones; a receiver has to register this
   * exact string, not one derived from the field name.
   */
  public static final String ACTION_V2Q_RECV_VIDEO_REQUEST = "tencent.av.v2q.RecvVideoRequest";
  public static final int POSITION_2 = 2;
  public static final int POSITION_3 = 3;
  public static final int POSITION_4 = 4;
  public static final int POSITION_5 = 5;
  public static final int SWITCH_0 = 0;
  public static final int SWITCH_1 = 1;
  public static final int PRIORITY_0 = 0;
  public static final int PRIORITY_1 = 1;
  public static final int PRIORITY_2 = 2;
  public static final int PRIORITY_3 = 3;
  public static final int ERROR_1 = 1;
  public static final int ERROR_2 = 2;
  public static final int ERROR_3 = 3;
  public static final int ERROR_4 = 4;
  /**
   * ERROR codes form three runs: 1 to 4, 300 to 305, and 400 to 403. A range test such as value >=
   * 300 would therefore take in the 400 run as well.
   */
  public static final int ERROR_300 = 300;
  public static final int ERROR_301 = 301;
  public static final int ERROR_302 = 302;
  public static final int ERROR_303 = 303;
  public static final int ERROR_304 = 304;
  public static final int ERROR_305 = 305;
  public static final int ERROR_400 = 400;
  public static final int ERROR_401 = 401;
  public static final int ERROR_402 = 402;
  public static final int ERROR_403 = 403;
  /**
   * SCENE_0 and SCENE_1 belong with SCENE_2 onward further down; after 5, the group names only 7,
   * 9, 11, 13, 14, 16 and 18.
   */
  public static final int SCENE_0 = 0;
  public static final int SCENE_1 = 1;
  public static final int CATEGORY_1 = 1;
  public static final int CATEGORY_2 = 2;
  public static final int CATEGORY_3 = 3;
  public static final int CATEGORY_4 = 4;
  public static final int PHASE_0 = 0;
  public static final int PHASE_1 = 1;
  public static final int PHASE_2 = 2;
  public static final int PHASE_3 = 3;
  public static final int PHASE_4 = 4;
  public static final int OPTION_0 = 0;
  public static final int OPTION_1 = 1;
  public static final int OPTION_2 = 2;
  public static final int OPTION_3 = 3;
  public static final int STYLE_0 = 0;
  public static final int STYLE_1 = 1;
  public static final int STYLE_2 = 2;
  public static final int STYLE_3 = 3;
  public static final int STYLE_4 = 4;
  public static final int COMMAND_0 = 0;
  public static final int COMMAND_1 = 1;
  public static final int COMMAND_2 = 2;
  public static final int COMMAND_3 = 3;
  public static final int COMMAND_4 = 4;
  public static final int COMMAND_5 = 5;
  /**
   * POSITION_0 and POSITION_1 are declared after POSITION_2 to POSITION_5; declaration order does
   * not matter for constants, and together they cover 0 to 5.
   */
  public static final int POSITION_0 = 0;
  public static final int POSITION_1 = 1;
  public static final int TYPE_5 = 5;
  public static final String ACTION_V2Q_MULTI_VIDEO = "tencent.av.v2q.MultiVideo";
  /**
   * OPERATION codes are spread over several blocks (6 to 51 here, then 1 to 5, then 52 to 109
   * below). Many numbers in between have no name, such as 14 to 19, 40 and 41.
   */
  public static final int OPERATION_6 = 6;
  public static final int OPERATION_7 = 7;
  public static final int OPERATION_8 = 8;
  public static final int OPERATION_9 = 9;
  public static final int OPERATION_10 = 10;
  public static final int OPERATION_11 = 11;
  public static final int OPERATION_12 = 12;
  public static final int OPERATION_13 = 13;
  public static final int OPERATION_20 = 20;
  public static final int OPERATION_30 = 30;
  public static final int OPERATION_31 = 31;
  public static final int OPERATION_32 = 32;
  public static final int OPERATION_33 = 33;
  public static final int OPERATION_34 = 34;
  public static final int OPERATION_35 = 35;
  public static final int OPERATION_36 = 36;
  public static final int OPERATION_37 = 37;
  public static final int OPERATION_38 = 38;
  public static final int OPERATION_39 = 39;
  public static final int OPERATION_42 = 42;
  public static final int OPERATION_43 = 43;
  public static final int OPERATION_44 = 44;
  public static final int OPERATION_45 = 45;
  public static final int OPERATION_46 = 46;
  public static final int OPERATION_50 = 50;
  public static final int OPERATION_51 = 51;
  public static final int SCENE_2 = 2;
  public static final int SCENE_3 = 3;
  public static final int SCENE_4 = 4;
  public static final int SCENE_5 = 5;
  public static final int SCENE_7 = 7;
  public static final int SCENE_9 = 9;
  public static final int SCENE_11 = 11;
  public static final int SCENE_13 = 13;
  public static final int SCENE_14 = 14;
  public static final int SCENE_16 = 16;
  public static final int SCENE_18 = 18;
  /**
   * LAYOUT_0 to LAYOUT_7 and TOGGLE_0 to TOGGLE_1 are unbroken runs starting at 0.
   */
  public static final int LAYOUT_0 = 0;
  public static final int LAYOUT_1 = 1;
  public static final int LAYOUT_2 = 2;
  public static final int LAYOUT_3 = 3;
  public static final int LAYOUT_4 = 4;
  public static final int LAYOUT_5 = 5;
  public static final int LAYOUT_6 = 6;
  public static final int LAYOUT_7 = 7;
  public static final int TOGGLE_0 = 0;
  public static final int TOGGLE_1 = 1;
  public static final int OPERATION_1 = 1;
  public static final int OPERATION_2 = 2;
  public static final int OPERATION_3 = 3;
  public static final int OPERATION_4 = 4;
  public static final int OPERATION_5 = 5;
  public static final int TYPE_6 = 6;
  public static final String ACTION_V2Q_START_VIDEO_CHAT = "tencent.av.v2q.StartVideoChat";
  /**
   * OPERATION_105 to OPERATION_109 are declared before 52 to 104, so reading this block from top
   * to bottom does not give numeric order.
   */
  public static final int OPERATION_105 = 105;
  public static final int OPERATION_106 = 106;
  public static final int OPERATION_107 = 107;
  public static final int OPERATION_108 = 108;
  public static final int OPERATION_109 = 109;
  public static final int OPERATION_52 = 52;
  public static final int OPERATION_61 = 61;
  public static final int OPERATION_70 = 70;
  public static final int OPERATION_71 = 71;
  public static final int OPERATION_72 = 72;
  public static final int OPERATION_73 = 73;
  public static final int OPERATION_74 = 74;
  public static final int OPERATION_75 = 75;
  public static final int OPERATION_76 = 76;
  public static final int OPERATION_77 = 77;
  public static final int OPERATION_78 = 78;
  public static final int OPERATION_79 = 79;
  public static final int OPERATION_80 = 80;
  public static final int OPERATION_90 = 90;
  public static final int OPERATION_91 = 91;
  public static final int OPERATION_92 = 92;
  public static final int OPERATION_93 = 93;
  public static final int OPERATION_94 = 94;
  public static final int OPERATION_95 = 95;
  public static final int OPERATION_96 = 96;
  public static final int OPERATION_97 = 97;
  public static final int OPERATION_98 = 98;
  public static final int OPERATION_101 = 101;
  public static final int OPERATION_102 = 102;
  public static final int OPERATION_103 = 103;
  public static final int OPERATION_104 = 104;
  public static final int TYPE_7 = 7;
  /**
   * From here to the last action, each v2q action is its own exact string, and neighbours differ
   * in case as well as in prefix: replyMsg and leaveMsg begin in lower case, while AddMsgSig
   * begins in upper case. An action matches only letter for letter.
   */
  public static final String ACTION_V2Q_AV_SWITCH = "tencent.av.v2q.AvSwitch";
  public static final int TYPE_8 = 8;
  public static final String ACTION_V2Q_STOP_VIDEO_CHAT = "tencent.av.v2q.StopVideoChat";
  public static final int TYPE_9 = 9;
  public static final String ACTION_V2Q_ADD_MSG_SIG = "tencent.video.v2q.AddMsgSig";
  public static final int TYPE_10 = 10;
  public static final String ACTION_V2Q_ADD_CONTACTS_TO_DISCUSS = "tencent.video.v2q.AddContactsToDiscuss";
  public static final int TYPE_11 = 11;
  public static final String ACTION_V2Q_ADD_CONTACTS_FROM_C2C = "tencent.video.v2q.AddContactsFromC2C";
  public static final int TYPE_12 = 12;
  public static final String ACTION_V2Q_RECEIVE_REQUEST = "tencent.video.v2q.ReceiveRequest";
  public static final int TYPE_13 = 13;
  public static final String ACTION_V2Q_REPLY_MSG = "tencent.video.v2q.replyMsg";
  public static final int TYPE_14 = 14;
  public static final String ACTION_V2Q_LEAVE_MSG = "tencent.video.v2q.leaveMsg";
  public static final int TYPE_15 = 15;
  public static final String ACTION_V2Q_ANOTHER_TER_CHATTING = "tencent.av.v2q.AnotherTerChating";
  public static final int TYPE_16 = 16;
  public static final String ACTION_V2Q_AUDIO_ENGINE_READY = "tencent.video.v2q.AudioEngineReady";
  public static final int TYPE_17 = 17;
  public static final String ACTION_V2Q_GAUDIO_OPEN_TROOP_CARD = "tencent.video.v2q.GaudioOpenTroopCard";
  public static final int TYPE_18 = 18;
  public static final String ACTION_V2Q_CALLING_DIALOG = "tencent.video.v2q.CallingDialog";
  public static final int TYPE_19 = 19;
  public static final String ACTION_V2Q_CALLING_DIALOG_MULTI = "tencent.video.v2q.CallingDialogMulti";
  public static final int TYPE_20 = 20;
  public static final String ACTION_V2Q_BIND_CONTACT = "tencent.video.v2q.BindContact";
  public static final int TYPE_21 = 21;
  public static final String ACTION_V2Q_OPEN_CONTACT_LIST = "tencent.video.v2q.OpenContactList";
  public static final int TYPE_22 = 22;
  public static final String ACTION_V2Q_ANIMATE_DOWNLOAD_START = "tencent.video.v2q.AnnimateDownloadStart";
  public static final int TYPE_25 = 25;
  public static final String ACTION_V2Q_COMING_RING_DOWNLOAD = "tencent.video.v2q.commingRingDownload";
  public static final int TYPE_28 = 28;
  /**
   * This action and ACTION_V2Q_ADD_LIGHTALK_SIG below differ in prefix too, tencent.video against
   * tencent.av, so they are not one prefix with two suffixes.
   */
  public static final String ACTION_V2Q_ADD_LIGHTALK_MSG = "tencent.video.v2q.AddLightalkMsg";
  public static final int TYPE_29 = 29;
  public static final String ACTION_V2Q_ADD_LIGHTALK_SIG = "tencent.av.v2q.AddLightalkSig";
  /**
   * Public and not final, so any class can overwrite this flag and the one below whatever their
   * names say. They hold true and false only until some code assigns them, and nothing in this
   * class sets them back.
   */
  public static boolean sDefaultTrueFlag = true;
  public static boolean sDefaultFalseFlag = false;
  /**
   * Set while a video screen is in the background (it reported "Video_ResignActive"), cleared when
   * one comes back.
   */
  public static boolean FLAG_VIDEO_RUNNING_BACKGROUND = false;
  /** The request screen's shown event, as a push or while online (VideoController.sendPopEvent). */
  public static final String POP_VIDEO_CHAT_PUSH = "Video_Pop_Push";
  /**
   * Final, unlike FLAG_VIDEO_RUNNING_BACKGROUND above, so it is a compile-time constant copied
   * into each caller, while the flag is read live from this class every time.
   */
  public static final String POP_VIDEO_CHAT_ONLINE = "Video_Pop_Online";
}
