/*
 * Shared constants used across the app: request and result codes, menu, notification and page
 * indices, local table names, broadcast and event keys, server type codes kept as strings, list
 * paging and footer states, and payment identifiers. The final int and String fields are
 * compile-time constants, copied into callers when those are compiled, so a changed value only
 * reaches code that is recompiled. Numbers repeat between groups and sometimes within one group,
 * so a value has meaning only together with the place it is used. The Integer fields and the three
 * non-final fields at the end are read at run time.
 */
package com.torvedor.other.util;

public class Constants {

	public static final String ARREAID_BJ = "49B75A9C8000000156669A3828220222";

	/**
	 * Request codes 0, 1 and 2 here are reused by REQUEST_COMMUNITY, REQUEST_CREATE_COMMUNITY,
	 * REQUEST_FEED_DETAIL and REQUEST_BACKLOG_DETAIL, so a screen that sends several of these
	 * cannot tell the replies apart by number.
	 */
	public static final int REQUEST_REGISTER = 0;
	public static final int REQUEST_MENU = 1;
	public static final int REQUEST_MODIFYINFO = 2;
	/**
	 * 4097 is also the value of REQUEST_SEARCH and PERSON_EDIT.
	 */
	public static final int REQUEST_LOGIN = 4097;
	public static final int REQUEST_COMMUNITY = 0;
	public static final int REQUEST_CREATE_COMMUNITY = 1;
	public static final int REQUEST_FEED_DETAIL = 1;
	public static final int REQUEST_BACKLOG_DETAIL = 2;
	public static final int REQUEST_SEARCH = 4097;
	public static final int REQUEST_FEED_TOPIC = 5;
	public static final int REQUEST_FEED_ABCKLOG = 6;
	/**
	 * Capture, gallery and video picks use 8193 to 8196, values no other field in this class
	 * shares.
	 */
	public static final int REQUEST_CAPTURE = 8193;
	public static final int REQUEST_GALLERY = 8194;
	public static final int REQUEST_VIDEO_CAMARA= 8195;
	public static final int REQUEST_VIDEO_LOCAL= 8196;
	/**
	 * These table names share one prefix with the TABLE_* names further down.
	 */
	public static final String TABLE_TOPIC_PRESET = "dajia_topic_preset";
	/** 菜单列表库 */
	public static final String TABLE_PRESET_MENU = "dajia_preset_menu";
	
	/**
	 * Success is 1 and failure or cancel is 0, the same pair as PERSON_EDIT_SUCCESS and
	 * PERSON_EDIT_FAIL; RESULT_CREATE_COMMUNITY and RESULT_ADD_COMMUNITY are also 1.
	 */
	public static final int RESULT_SUCCESS = 1;
	// 成功是1,失败是0
	public static final int PERSON_EDIT = 4097;
	public static final int PERSON_EDIT_SUCCESS = 1;
	public static final int PERSON_EDIT_FAIL = 0;
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_CREATE_COMMUNITY = 1;
	/**
	 * LARGE_PAGE_SIZE is 1000, against a PAGE_SIZE of 20; PAGE_SIZE and PAGE_SIZE_20 are separate
	 * fields, so changing one leaves the other at 20.
	 */
	public static final int LARGE_PAGE_SIZE = 1000;
	public static final String CATEGORY = "CATEGORY";
	public static final int CATEGORY_ME = 0;
	/**
	 * -1 lies outside the menu category range of 0 to 8 below.
	 */
	public static final int WEB_NORMAL = -1;
	/**
	 * Menu categories run without gaps from 0 to 8.
	 */
	public static final int MENU_CATEGORY_HOME = 0;
	public static final int MENU_CATEGORY_PERSON = 1;
	public static final int MENU_CATEGORY_GROUP = 2;
	public static final int MENU_CATEGORY_CONTACT = 3;
	public static final int MENU_CATEGORY_SETTING = 4;
	public static final int MENU_CATEGORY_INVITE = 5;
	public static final int MENU_CATEGORY_TOPIC = 6;
	public static final int MENU_CATEGORY_PORTAL = 7;
	public static final int MENU_CATEGORY_QRCODE = 8;
	
	public static final int BEFOREDRAG_NET_PRESETMENU_ORDER = 3;
	/**
	 * FROM_ACTIVITY_NO, FROM_ACTIVITY_BACKLOG and FROM_EXP_REGISTER form one sequence: 0, 1, 2.
	 */
	public static final int FROM_ACTIVITY_NO = 0;
	public static final int FROM_ACTIVITY_BACKLOG = 1;
	public static final int FROM_EXP_REGISTER = 2;
	public static final int COMMUNITY_NO=1;
	/**
	 * This text differs from BROADCAST_TYPE_AUTHORIZED, so the two are not interchangeable.
	 */
	public static final String  AUTHORIZED_INVALID="authorized_invalid";
	public static final int RESULT_ADD_COMMUNITY = 1;
	public static final int ADD_COMMUNITY_TYPE_NEW = 1;
	public static final int ADD_COMMUNITY_TYPE_EXIST = 2;

	/**
	 * Chooser indices run 0 to 3; NEW_ADD_* is numbered separately, and there 2 is voice rather
	 * than file.
	 */
	public static final int CHOOSER_CAMERA = 0;
	public static final int CHOOSER_PICTURE = 1;
	public static final int CHOOSER_FILE = 2;
	public static final int CHOOSER_RECORD = 3;

	/**
	 * Splitting CUR_APPROVE_FEED on this separator yields four entries.
	 */
	public static final String SPLIT = ",";

	public static final String KEY_EXP_SHOW_WELCOME = "key_exp_show_welcom";
	public static final String KEY_EXP = "key_exp";
	
	public static final int PAGE_SIZE = 20;

	public static final int PAGE_SIZE_20 = 20;
	public static final String LETTER_DIVIDOR = "_______";

	public static final String CUR_APPROVE_FEED = "1,3,5,11";

	public static final int MAX_LINES = 7;
	
	/** broadcast动作 */
	public static final String BROADCAST_TYPE_COMMUNITY = "community";
	/**
	 * BROADCAST_TYPE_FEED holds the same text as COMMENT_TYPE_FEED, "feed".
	 */
	public static final String BROADCAST_TYPE_GROUP = "group";
	public static final String BROADCAST_TYPE_CONTACT = "contact";
	public static final String BROADCAST_TYPE_NOTIFICATION = "notification";
	public static final String BROADCAST_TYPE_MESSAGE = "message";
	public static final String BROADCAST_TYPE_AUTHORIZED = "authorized";
	public static final String BROADCAST_TYPE_FEED = "feed";
	public static final String BROADCAST_TYPE_BAIDUPUSH = "baidupush";

	/**
	 * Scope codes start at 0; the NEW_RESULT_* codes for public, person and group start at 1, one
	 * higher for each.
	 */
	public static final int NEW_PUBLIC = 0;
	public static final int NEW_PERSON = 1;
	public static final int NEW_GROUP = 2;
	public static final String WEIXIN_RESULT = "com.joyears.shop.WeixinResult";

	/**
	 * The text of each event key is its field name in lower case.
	 */
	public static final String GROUP_JOIN = "group_join";
	public static final String GROUP_QUIT = "group_quit";
	public static final String GROUP_UPDATE = "group_update";
	public static final String FEED_PRAISE = "feed_praise";
	public static final String FEED_FAVORITE = "feed_favorite";
	public static final String FEED_FAVORITE_CANCEL = "feed_favorite_cancel";
	public static final String FEED_INSERT = "feed_insert";
	public static final String FEED_DELETE = "feed_delete";
	public static final String FEED_BACKLOG = "feed_backlog";
	public static final String FEED_BACKLOG_CANCEL = "feed_backlog_cancel";
	public static final String COMMENT_DELETE = "comment_delete";
	public static final String COMMENT_INSERT = "comment_insert";
	public static final String COMMENT_TYPE_FEED = "feed";
	/** 关注用户 */
	public static final String CONTACT_IS_SUCCESS = "contact_is_success";

	/*
	 * 群操作类型(ti_UserGroup)<br/> 1: 申请加入 2: 直接加入 3: xxx邀请您加入 4: xxx退出该组
	 */
	public static final String C_sInviteType_Group = "1";
	/**
	 * Invite types are compared as strings, so "14" matches only that exact text and not a number.
	 */
	public static final String C_sInviteType_Join = "3";
	public static final String C_sInviteType_Out = "4";
	public static final String C_sInviteType_Community = "14";
	/* 私信子类型(子消息类型) */
	/** 普通信息(正文) */
	public static final String C_SubInfoType_Normal = "0";
	/** 转发 */
	public static final String C_SubInfoType_Forward = "1";
	/** 跟帖 */
	public static final String C_SubInfoType_Reply = "2";

	/**
	 * 信息类型<br/>
	 * 1-Feed,2-Blog 3-doc 4-other
	 */
	/** 状态信息 */
	public static final String C_sInfoType_Feed = "1";
	/** Blog信息 */
	public static final String C_sInfoType_Blog = "2";
	/** 文档 */
	public static final String C_sInfoType_Document = "3";
	/** 其他 */
	public static final String C_sInfoType_Other = "4";
	/**
	 * This sits between C_sInfoType_Other "4" and C_sInfoType_Activity "6";
	 * C_sInfoType_NormalFormFeed and C_sInfoType_FormFeed below both hold "11".
	 */
	public static final String C_sInfoType_Blog_Feed = "5";
	/** 活动 */
	public static final String C_sInfoType_Activity = "6";
	/** 图片 */
	public static final String C_sInfoType_Image = "7";
	/** 新浪 */
	public static final String C_sInfoType_Sina = "8";
	/** 腾讯 */
	public static final String C_sInfoType_Tencent = "9";
	/** 任务类型 */
	public static final String C_sInfoType_Task = "10";

	// 表格显示数据信息
	/** 普通表单 */
	public static final String C_sInfoType_NormalFormFeed = "11";
	/** 表单类型 */
	public static final String C_sInfoType_FormFeed = "11";

	/**
	 * 评论的源类(来源于)<br/>
	 */
	public static final Integer C_iCommentSourceType_Feed = 1;
	public static final String TABLE_ID = "54d720ece4b0a7aff0ca9ff9";
	/** 数据库 */
	public static final String TABLE_TIMELINE = "dajia_timeline";

	/**
	 * Each table name below starts with the same prefix as TABLE_TOPIC_PRESET.
	 */
	public static final String TABLE_NOTIFICATION = "dajia_notification";

	public static final String TABLE_COMMUNITY = "dajia_community";

	public static final String TABLE_BACKLOG = "dajia_backlog";

	public static final String TABLE_ADDRESS = "dajia_address";

	public static final String TABLE_RECENT_ADDRESS = "dajia_recent_address";

	public static final String TABLE_UPLOAD = "dajia_upload";

	/**
	 * Attachment actions run from 0 to 7; NEW_ADD_CAPTURE is 0 while NEW_OPEN_CAPTURE is 3, so the
	 * two sets do not map onto each other by value.
	 */
	public static final int NEW_ADD_CAPTURE = 0;

	public static final int NEW_ADD_PICTURE = 1;

	public static final int NEW_ADD_VOICE = 2;

	public static final int NEW_ADD_SCOPE = 3;

	public static final int NEW_ADD_TOPIC = 4;

	public static final int NEW_ADD_AT = 5;

	public static final int NEW_ADD_CORE = 6;

	public static final int NEW_ADD_RECORD = 7;

	/**
	 * Origin codes run from 0 to 5.
	 */
	public static final int NEW_FROM_NO = 0;

	/** 转发 */
	public static final int NEW_FROM_TRANSMIT = 1;

	/** notification个人发送 */
	public static final int NEW_FROM_PERSON = 2;

	public static final int NEW_FROM_GROUP = 3;

	/** 话题 */
	public static final int NEW_FROM_TOPIC = 4;

	/** 宏菜单 */
	public static final int NEW_FROM_PRESET = 5;

	public static final int NEW_OPEN_NO = 0;

	public static final int NEW_OPEN_GALLERY = 1;

	public static final int NEW_OPEN_VOICE = 2;

	public static final int NEW_OPEN_CAPTURE = 3;

	/** 公开scope */
	public static final int NEW_RESULT_PUBLIC = 1;

	/** 个人scope */
	public static final int NEW_RESULT_PERSON = 2;

	public static final int NEW_RESULT_GROUP = 3;

	/** contact在notificaiton里,页面选择哪个 */
	public static final int NOTIFICATION_NORMAL = 0;
	/**
	 * NOTIFICATION_RECENT equals NOTIFICATION_NORMAL, and NOTIFICATION_INVITE below equals
	 * NOTIFICATION_ATME, so neither pair can be told apart by value.
	 */
	public static final int NOTIFICATION_RECENT = 0;
	public static final int NOTIFICATION_ATME = 1;
	public static final int NOTIFICATION_COMMENT = 2;
	public static final int NOTIFICATION_REQUEST = 3;
	/** 站务功能 */
	public static final int NOTIFICATION_SYSTEM = 4;
	public static final int NOTIFICATION_INVITE = 1;

	/**
	 * NOTIFICATION_TYPE_* repeat the values of NOTIFICATION_RECENT through NOTIFICATION_SYSTEM, 0
	 * to 4.
	 */
	public static final int NOTIFICATION_TYPE_RECENT = 0;
	public static final int NOTIFICATION_TYPE_AT = 1;
	public static final int NOTIFICATION_TYPE_COMMENT = 2;
	public static final int NOTIFICATION_TYPE_REQUEST = 3;
	public static final int NOTIFICATION_TYPE_SYSTEM = 4;
	
	
	/** 页面底部刷新状态 */
	/** 加载完成 ，正常状态 */
	public static final int LISTVIEW_DATA_MORE = 1;

	/** 加载中 */
	public static final int LISTVIEW_DATA_LOADING = 2;

	/* 加载全部，无下一页 */
	public static final int LISTVIEW_DATA_FULL = 3;

	/**
	 * Footer states run from 1 to 4, so 0 is none of them.
	 */
	public static final int LISTVIEW_DATA_EMPTY = 4;

	/** 页面操作类型 */
	public static final int LISTVIEW_ACTION_INIT = 1;

	/**
	 * List actions also run from 1 to 4 and share their numbers with the footer states.
	 */
	public static final int LISTVIEW_ACTION_REFRESH = 2;

	public static final int LISTVIEW_ACTION_MORE = 3;
	
	public static final int LISTVIEW_ACTION_CHANGE_CATALOG = 4;

	/**
	 * Group page categories run from 0 to 3.
	 */
	public static final int GROUP_CATEGORY_MEMBERS = 0;

	public static final int GROUP_CATEGORY_SHARES = 1;

	public static final int GROUP_CATEGORY_PUBLISH = 2;

	public static final int GROUP_CATEGORY_INFO = 3;

	public static final int PERSON_CATEGORY_FOLLOWEDS = 0;

	public static final int PERSON_CATEGORY_FOLLOWERS = 1;



	public static final int GROUP_FROM_GROUP = 0;

	public static final int GROUP_FROM_FEED = 1;

	public static final int GROUP_SEARCH_ALL = 0;

	public static final int GROUP_SEARCH_TERM = 1;

	/** 联系人从 */
	public static final int PERSON_FROM_NOTIFICATION = 1;

	public static final String MESSAGE_NEW = "message_new";

	public static final String MESSAGE_READ = "message_read";

	public static final int MESSAGE_TYPE_FEED = 0;

	public static final int MESSAGE_TYPE_COMMENT = 1;

	/** 返回结果刷新list */
	public static final int RESULT_FEED_DELETE = 1;

	public static final int RESULT_FEED_FAV = 2;

	public static final int RESULT_FEED_NO_FAV = 3;

	public static final int RESULT_REFRESH_FEED = 4;

	public static final String MESSAGE_SEND_SUCCESS = "message_send_success";

	public static final String MESSAGE_SEND_FAIL = "message_send_fail";

	/**
	 * Handling results are the strings "3001" and "3002", not numbers.
	 */
	public static final String MESSAGE_DEAL_RESULT_AGREE = "3001";

	public static final String MESSAGE_DEAL_RESULT_REJECT = "3002";

	/** 页面选择 */
	public static final int PERSON_SELECT_RECENT = 1;

	/**
	 * Several page codes share values: PERSON_SELECT_ALL and PERSON_USER_SHARE are 2,
	 * PERSON_SELECT_GROUP and PERSON_FAV_FEED are 3, PERSON_GROUP and PERSON_SELECT_SEARCH are 4,
	 * and PERSON_INFO and PERSON_SELECT_PUBLIC are 5.
	 */
	public static final int PERSON_SELECT_ALL = 2;

	public static final int PERSON_SELECT_GROUP = 3;

	public static final int PERSON_GROUP = 4;

	public static final int PERSON_INFO = 5;

	public static final int PERSON_SELECT_SEARCH = 4;

	public static final int PERSON_SELECT_PUBLIC = 5;

	public static final int PERSON_FAV_FEED = 3;

	public static final int PERSON_USER_SHARE = 2;

	public static final String C_sFavoriteType_Feed = "1";

	public static final String C_sGroupInOutType_Apply = "1";

	public static final String C_sGroupInOutType_Open = "2";

	/**
	 * Join types 25 and 26 continue into quit types 27 and 28 and forward flags 29 and 30; among
	 * the forward flags, YES has the lower value.
	 */
	public static final int USERGROUP_JOINTYPE_FREEDOM = 25;

	public static final int USERGROUP_JOINTYPE_APPLY = 26;

	/** 退群类型 */
	/*
	 * 自由退群
	 */
	public static final Integer USERGROUP_QUITTYPE_FREEDOM = 27;

	/**
	 * These are boxed Integer objects, not compile-time constants; compare them with equals or
	 * after unboxing, since == on two Integer references depends on caching.
	 */
	public static final Integer USERGROUP_QUITTYPE_APPLY = 28;

	/** 是否分享 */
	public static final Integer USERGROUP_ISFORWARD_NOT = 30;

	public static final Integer USERGROUP_ISFORWARD_YES = 29;

	/**
	 * 根据模板发表消息类型(data中所传递的类型)<br/>
	 * 1:图片信息 2:语音信息 3:录音信息
	 */
	public static final Integer UPLOAD_FILE_TYPE_IMAGE = 1;

	public static final Integer UPLOAD_FILE_TYPE_VOICE = 2;

	/** 录音 */
	public static final Integer UPLOAD_FILE_TYPE_RECORD = 3;

	public static final Integer RECORD_FINISH = 1;

	public static final String INVITE_AGREE = "1";

	public static final String INVITE_REFUSE = "0";

	/**
	 * 文件来源<br/>
	 * 0-发表信息的文件 1-其他
	 */
	public static final int C_iFileFrom_Feed = 0;

	public static final int C_iFileFrom_Other = 1;

	/** 页面跳转 */
	public static final int APPLY_JOIN_GROUP = 1008;

	/**
	 * Page jump codes run from 1008 to 1012 without gaps.
	 */
	public static final int HAVEN_JOIN_GROUP = 1009;

	public static final int APPLY_QUIT_GROUP = 1010;

	public static final int INVITE_JOIN_GROUP = 1011;

	public static final int REJECT_JOIN_GROUP = 1012;

	/** 支付 */
	/**
	 * 支付方式：网络
	 */
	public static final String PAYWAY_ONLINE = "4946672B80000001839A24B27F7A08B9";

	/**
	 * 支付方式：线下
	 */
	public static final String PAYWAY_OFFLINE = "494666E3A00000013670A9034070058B";

	/**
	 * Payment channel codes are the strings "1" and "2", separate from the PAYWAY_* identifiers.
	 */
	public static final String PAY_WECHAT = "1";

	public static final String PAY_ALIPAY = "2";

	/** 商品信息分享URL */
	public static final String PRODUCT_DETAIL_SHARE_URL = "product.detail.share.url";
	
	/**
	 * Not final: any code can reassign these at run time, and every later reader sees the new
	 * value.
	 */
	public static int MENU_STATE_CLOSE=0;
	public static int MENU_STATE_OPEN=1;
	
	/**
	 * Also not final; when passed as the during argument of AnimationUtil, Animation.setDuration
	 * reads it as 1000 ms.
	 */
	public static int DURATION_TIME=1000;
	
}
