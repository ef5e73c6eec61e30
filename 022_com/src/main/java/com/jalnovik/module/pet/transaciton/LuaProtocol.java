/*
 * Defines the commands Java sends to the Lua scripts. Private string constants hold each command's
 * name, and each public nested class extends ILuaCmd, returns one of those names from getCmd and
 * publishes key constants for its parameters. A caller instantiates a nested class, adds values
 * under its keys with the inherited add methods and passes it to LuaTransaciton, which renders it
 * as return {cmd = '<name>', ...}. Apart from the inherited builder the classes hold no state, so
 * reusing an instance carries its earlier parameters into the next message.
 */
package com.jalnovik.module.pet.transaciton;

public class LuaProtocol {
	/**
	 * Each string is written verbatim into the cmd field, so its exact spelling and its prefix
	 * (Cmd_, CMD_, or Cmd with no underscore) are what the receiving script sees. Renaming a Java
	 * constant leaves the output alone; editing a string value changes the protocol.
	 */
	private static final String CMD_SHOW_PET = "Cmd_SetVisible";
	// 加载模型
	private static final String CMD_LOAD_MODEL = "CMD_LoadModel";
	// 加载动作
	private static final String CMD_LOAD_ACTION = "CMD_LoadAction";
	// 播放动作
	private static final String CMD_PLAY_ACTION = "Cmd_PlayAction";

	private static final String CMD_RESET_ACTION = "Cmd_ResetAction";
	private static final String CMD_RUN_DST_ACTION = "Cmd_RunDestination";
	private static final String CMD_RUN_BACK_ACTION = "Cmd_RunBack";

	private static final String CMD_SET_SPEED = "Cmd_SetSpeed";
	// 获取模型大小位置
	private static final String CMD_GET_PET_RECT = "Cmd_GetPetRect";
	// 修改模型的x、y坐标
	private static final String EVENT_CMD_CHANGE_PET_XY = "Cmd_ChangePetXY";
	// 删除模型
	private static final String CMD_REMOVE_PET_MODEL = "Cmd_RemovePetModel";

	// 单个模型的装扮切换
	private static final String CMD_UPDATE_DRESS_UP = "Cmd_UpdateDressUp";
	// 清除所有的模型
	private static final String CMD_CLEAR_ALL_MODEL = "Cmd_RemoveAllModel";
	// 打开聊天页
	private static final String CMD_CHAT_PANEL_SHOW = "Cmd_ChatPanelShow";
	// 关闭聊天页
	private static final String CMD_CHAT_PANEL_CLOSE = "Cmd_ChatPanelClose";
	// 关闭键盘
	private static final String CMD_CHAT_PANEL_INPUT_HIDE = "Cmd_ChatInputHide";
	
	// 设置模型的入场离场
	private static final String CMD_PET_ENTER = "CmdOnEnterOrQuit";
	
	// 停止当前表演
	private static final String CMD_INTERRUPT_ACTION = "CmdInterruptAction";
	/**
	 * Different from CMD_SHOW_PET: CMD_SetVisibleByTrans sends Cmd_SetVisibleByTran, while
	 * CMD_SetPetVisible sends Cmd_SetVisible.
	 */
	private static final String EVENT_CMD_PET_SET_VISIBLE_BY_TRANS = "Cmd_SetVisibleByTran";
	
	// 设置模型的位置
	private static final String EVENT_CMD_PET_SET_POS = "CmdPetSetPos";
	// 光强的改变，需要更新
	private static final String CMD_LIGHT_VALUE_CHANGED = "Cmd_LightChanged";
	
	private static final String CMD_HIDE_UGC_ACTION = "CmdHideUgcPet";
	
	private static final String CMD_PET_WELCOM_ACTION = "CmdPlayWelcomeAction";
	
	/**
	 * The two custom-action names differ only by the trailing 2: CMD_RecordRoadFinish sends
	 * CmdPlayCustomAction and CMD_CustomAction sends CmdPlayCustomAction2.
	 */
	private static final String CMD_PET_CUSTOM_ACTION = "CmdPlayCustomAction";
	
	private static final String CMD_PET_CUSTOM_ACTION2 = "CmdPlayCustomAction2";
	
	private static final String CMD_INTERACT_ACTION = "Cmd_InteractAction"; // 交互动作
	
	// 设置模型帧率
	private static final String CMD_FRAME_RATE_SET = "CmdFrameRateSet"; 
	
	private static final String CMD_LIKE_INTERACTION_ACTION = "CmdLikeInteractionAction";
	
	// 封面挂件
	private static final String EVENT_CMD_PET_NOTIFY_COVER_WIDGET_CHANGE = "CmdNotifyWidgetChange";
	
	// 显示feed快捷评论
	private static final String EVENT_CMD_SHOW_FEEDS_QUICK_COMMENT = "CmdShowFeedsQuickComment";
	
	// 设置默认位置
	private static final String CMD_SET_PET_DEFAULT_POS = "CmdSetPetDefaultPos";
	
	// 设置骨骼
	private static final String CMD_SETUP_BONES = "CmdSetupBones";
	
	/**
	 * Carries only model name and uin keys; the same two-key pair, ModelName and Uin, recurs in
	 * most classes below.
	 */
	public static class CMD_ShowFeedsQuickComment extends ILuaCmd {
		private static final String CMD = EVENT_CMD_SHOW_FEEDS_QUICK_COMMENT;
		
		/**
		 * KEY_MODULE_NAME_S here and KEY_MODEL_NAME_S in other classes both hold ModelName, so
		 * either constant writes the same Lua field.
		 */
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_SetDefaultPos extends ILuaCmd {
		private static final String CMD = CMD_SET_PET_DEFAULT_POS;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_SetupBones extends ILuaCmd {
		private static final String CMD = CMD_SETUP_BONES;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Defines no key constants; only the command name is sent unless the caller appends parameters
	 * through the inherited methods.
	 */
	public static class CMD_UGCHidePet extends ILuaCmd {
		private static final String CMD = CMD_HIDE_UGC_ACTION;
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_NotifyCoverWidgetChange extends ILuaCmd {
		private static final String CMD = EVENT_CMD_PET_NOTIFY_COVER_WIDGET_CHANGE;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		/**
		 * The trailing notes such as bool or float record the value type meant for the key.
		 */
		public static final String KEY_WIDGET_EXIST = "WidgetExist"; // bool
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Sends CmdLikeInteractionAction. Besides model and uin it carries a Passive flag, a PosX/PosY
	 * point and a FeedKey string.
	 */
	public static class CMD_PetPraiseAction extends ILuaCmd{
		private static final String CMD = CMD_LIKE_INTERACTION_ACTION;
		
		public static final String KEY_PASSIVE = "Passive"; // bool
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		public static final String KEY_POS_X = "PosX"; // float
		public static final String KEY_POS_Y = "PosY"; // float
	
		public static final String KEY_FEEDKEY = "FeedKey"; // string
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Defines no model or uin key, only FpsLevel.
	 */
	public static class CMD_FrameSet extends ILuaCmd{
		private static final String CMD = CMD_FRAME_RATE_SET;
		
		public static final String KEY_FPS = "FpsLevel"; // int
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Carries just model and uin under CmdPlayWelcomeAction; the constant behind it is spelled
	 * CMD_PET_WELCOM_ACTION.
	 */
	public static class CMD_WelcomeAction extends ILuaCmd{
		private static final String CMD = CMD_PET_WELCOM_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_CustomAction extends ILuaCmd{
		private static final String CMD = CMD_PET_CUSTOM_ACTION2;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Sends CmdPlayCustomAction, with the point list and the action part list as strings under
	 * PointList and ActionPartList.
	 */
	public static class CMD_RecordRoadFinish extends ILuaCmd{
		private static final String CMD = CMD_PET_CUSTOM_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		public static final String KEY_RECORD_POINT_LIST = "PointList"; // string
		public static final String KEY_ACTION_PART_LIST = "ActionPartList"; // string
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_InterruptAction extends ILuaCmd{
		private static final String CMD = CMD_INTERRUPT_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		public static final String KEY_FLAG = "Flag";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_SetPetEnter extends ILuaCmd{
		private static final String CMD = CMD_PET_ENTER;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		public static final String KEY_ENTER_STATE = "EnterState";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Pairs two models. Master and guest each get their own name and uin keys (MasterUin and
	 * GuestUin in place of Uin) plus a separate animations key per side.
	 */
	public static class CMD_InteractAction extends ILuaCmd{
		private static final String CMD = CMD_INTERACT_ACTION;
		
		public static final String KEY_MASTER_MODEL_NAME_S = "MasterModelName"; 
		public static final String KEY_MASTER_MODEL_UIN_S = "MasterUin";
		public static final String KEY_GUEST_MODEL_NAME_S = "GuestModelName"; 
		public static final String KEY_GUEST_MODEL_UIN_S = "GuestUin"; 
		public static final String KEY_MASTER_ANIMS_T = "MasterAnims";
		public static final String KEY_GUEST_ANIMS_T = "GuestAnims";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_ChatPanelInputHide extends ILuaCmd {
		private static final String CMD = CMD_CHAT_PANEL_INPUT_HIDE;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	public static class CMD_ChatPanelClose extends ILuaCmd {
		private static final String CMD = CMD_CHAT_PANEL_CLOSE;
		
		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Shares the DestX/DestY key strings with CMD_RunDstAction and adds the welcome-bubble and
	 * channel id keys.
	 */
	public static class CMD_ChatPanelShow extends ILuaCmd {
		private static final String CMD = CMD_CHAT_PANEL_SHOW;

		public static final String KEY_MODULE_NAME_S = "ModelName"; 
		public static final String KEY_UIN_S = "Uin"; 
		public static final String KEY_DST_X = "DestX"; // float
		public static final String KEY_DST_Y = "DestY"; // float

		public static final String KEY_NEED_SHOW_WELCOME_BUBBLE = "NeedShowWelcomeBubble";
		public static final String KEY_CHANNEL_ID = "ChannelId";

		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	/**
	 * Like CMD_UGCHidePet, defines no keys.
	 */
	public static class CMD_ClearAllModel extends ILuaCmd {
		private static final String CMD = CMD_CLEAR_ALL_MODEL;

		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Uses the KEY_MODEL_NAME_S spelling; Enable and LightValue go alongside the model and uin
	 * keys.
	 */
	public static class CMD_Pet_Light_Change extends ILuaCmd {
		private static final String CMD = CMD_LIGHT_VALUE_CHANGED;

		public static final String KEY_ENABLE_S = "Enable";
		public static final String KEY_MODEL_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_LIGHT_VALUE = "LightValue"; // float
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	/**
	 * update DressUP
	 */
	public static class CMD_UpdateDressUp extends ILuaCmd {
		private static final String CMD = CMD_UPDATE_DRESS_UP;

		public static final String KEY_MODEL_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";

		/**
		 * The emitted key keeps the mixed-case spelling DressUPMap.
		 */
		public static final String KEY_DRESSUP_MAP_S = "DressUPMap";
		public static final String KEY_CURRENT_SKIN_PATH = "CurrSkinPath";

		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	/**
	 * The coordinate keys here are lowercase x and y, unlike the PosX/PosY keys of CMD_SetPosition
	 * and CMD_PetPraiseAction, so the two position commands cannot share key constants.
	 */
	public static class Cmd_ChangePetXY extends ILuaCmd {
		private static final String CMD = EVENT_CMD_CHANGE_PET_XY;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";

		public static final String PETX = "x";
		public static final String PETY = "y";
		
		public static final String KEY_ACTION_NAME_S = "ActionName";
		@Override
		protected String getCmd() {
			return CMD;
		}

	}

	public static class CMD_LoadAction extends ILuaCmd {
		private static final String CMD = CMD_LOAD_ACTION;

		public static final String KEY_MODEL_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_ACTION_LIST_S = "ActionInfoList"; 

		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	/**
	 * Scale is noted as float; ModelPath and the name keys follow the same add-then-render flow.
	 */
	public static class CMD_LoadModel extends ILuaCmd {
		private static final String CMD = CMD_LOAD_MODEL;
		
		public static final String KEY_MODEL_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";

		public static final String KEY_MODEL_PATH_S = "ModelPath";
		public static final String KEY_MODEL_SCALE = "Scale"; // float

		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	public static class CMD_SetPetVisible extends ILuaCmd {
		private static final String CMD = CMD_SHOW_PET;

		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_VISIBLE_B = "IsVisible"; // bool

		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * The class name differs from the command string Cmd_RemovePetModel, so search for the string
	 * when tracing this command into the script.
	 */
	public static class CMD_RemoveCalbeVelModel extends ILuaCmd {
		 private static final String CMD = CMD_REMOVE_PET_MODEL;
		
		 public static final String KEY_MODULE_NAME_S = "ModelName";
		 public static final String KEY_UIN_S = "Uin";

		 @Override
		 protected String getCmd() {
			 return CMD;
		 }
	}

	public static class CMD_ResetAction extends ILuaCmd {
		private static final String CMD = CMD_RESET_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_EXTEND_S = "Extends";
		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	/**
	 * IsBackable goes with the DestX/DestY target.
	 */
	public static class CMD_RunDstAction extends ILuaCmd {
		private static final String CMD = CMD_RUN_DST_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";

		public static final String KEY_DST_X = "DestX";
		public static final String KEY_DST_Y = "DestY";
		public static final String KEY_BACKABLE_B = "IsBackable";

		@Override
		protected String getCmd() {
			return CMD;
		}

	}

	public static class CMD_RunBackAction extends ILuaCmd {
		private static final String CMD = CMD_RUN_BACK_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	public static class CMD_SetSpeed extends ILuaCmd {
		private static final String CMD = CMD_SET_SPEED;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_ACTION_ID_S = "ActionId";
		
		/**
		 * Key_SPEED_F breaks the KEY_ prefix pattern, but only its value, Speed, is emitted.
		 */
		public static final String Key_SPEED_F = "Speed";
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * The class has the same name as the CMD_GET_PET_RECT field. In the initializer below, Java
	 * resolves the simple name to the variable rather than the type in an expression, so CMD is
	 * Cmd_GetPetRect.
	 */
	public static class CMD_GET_PET_RECT extends ILuaCmd
	{
		private static final String CMD = CMD_GET_PET_RECT;
		
		public static final String KEY_MODEL_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}

	public static class Cmd_PlayAction extends ILuaCmd {
		private static final String CMD = CMD_PLAY_ACTION;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		public static final String KEY_ACTION_NAME_S = "ActionName";
		/**
		 * The constant is named KEY_ACION_INFO; its emitted value is ActionInfo.
		 */
		public static final String KEY_ACION_INFO = "ActionInfo";
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * The PosX/PosY key strings match those of CMD_PetPraiseAction.
	 */
	public static class CMD_SetPosition extends ILuaCmd {
		private static final String CMD = EVENT_CMD_PET_SET_POS;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		public static final String KEY_POS_X = "PosX"; // float
		public static final String KEY_POS_Y = "PosY"; // float
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
	
	/**
	 * Uses the same IsVisible key string as CMD_SetPetVisible, but sends it under
	 * Cmd_SetVisibleByTran.
	 */
	public static class CMD_SetVisibleByTrans extends ILuaCmd {
		private static final String CMD = EVENT_CMD_PET_SET_VISIBLE_BY_TRANS;
		
		public static final String KEY_MODULE_NAME_S = "ModelName";
		public static final String KEY_UIN_S = "Uin";
		
		public static final String KEY_VISIBLE_B = "IsVisible"; // bool
		
		@Override
		protected String getCmd() {
			return CMD;
		}
	}
}
