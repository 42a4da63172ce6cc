/*
 * Holds the shared constants for the app: storage keys used by AccountUtils with MMKV and ACache,
 * server base URLs, request codes, small state enums and path segments for media. Everything is
 * static and is read directly through static imports. The DOWN_ and INTENT_ strings are not final,
 * so any code can reassign them at run time.
 */
package com.dorromex.meeting.util;

import android.os.Environment;

public class Constants {
    public static final int COUNT_SIZE = 10;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信支付Id
    public static final String APP_ID = "YOUR_WX_AUTH_APP_ID";//微信授权Id
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";//qqId
    public static final int CODE_TIME = 60;

    public static final String Base_URL = "https://api.meeting.example/";//正式
    public static final String Base_IMG_URL = "https://api.meeting.example/";//加载正式图片

    /**
     * Read once, when the class initialises, from the JVM system property "meeting.oss". The
     * literal is used when that property is absent.
     */
    public static final String OSS_URL = System.getProperty("meeting.oss", "https://media.meeting.example/");

    /**
     * The two codes are distinct, so a result handler can tell the two requests apart.
     */
    public static final int delete_shensu_img = 0x01;//删除申诉图片的返回码
    public static final int jumpneed = 0x02;
    public enum SHARE_STATE {//分享状态
        COMPLETE, ERROR
    }

    public enum AD_STATE {//广告状态
        REFRESH
    }

    /**
     * Computed once, when the class loads, from the external storage root. Later storage changes
     * are not reflected.
     */
    public static final String IMAGE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()+ "/GengBaoBao/images";

    /**
     * NOWACCOUNT stores an int slot (1 or 2) that selects whether AccountUtils uses USERINFO or
     * USERINFO2.
     */
    public static final String NOWACCOUNT = "nowAccount";
    public static final String USERINFO = "userInfo";
    public static final String USERINFO2 = "userInfo2";
    public static final String USEPhone = "userPhone";

    public static final String REQUIREBEEN = "REQUIREBEEN";//用于需求界面跳转

    /**
     * These are not final, unlike the neighbouring keys, so any assignment elsewhere changes the
     * value for every reader.
     */
    public static String DOWN_FILENAME = "down_filepath";
    public static String DOWN_PROGRESS = "down_progress";
    public static String DOWN_URL = "downing_url";

    public static  String INTENT_COUNT = "intent_count";
    public static  String INTENT_MSG = "intenttestmsg";

    public static final String NEW_FRIENDS_USERNAME = "NEW_FRIENDS_USERNAME";
    public static final String GROUP_USERNAME = "GROUP_USERNAME";
    public static final String CHAT_ROOM = "CHAT_ROOM";
    public static final String CHAT_ROBOT = "CHAT_ROBOT";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "MESSAGE_ATTR_IS_VOICE_CALL";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "MESSAGE_ATTR_IS_VIDEO_CALL";

    /**
     * Each ends in a slash, so a file name can be appended directly.
     */
    public static final String PHOTO_URL = "photo/";
    public static final String IDCARD_URL = "idCard/";
    public static final String VIDEO_URL = "video/";
    public static final String VOICE_URL = "voice/";
    public static final int VOICE_TIME = 15;

    public static final String CIRCLEINFO = "circleInfo";
    public static final String CIRCLEINFO1 = "circleInfo1";

    public static final String userName = "userName";
    public static final String userHead = "userHead";
    public static final String is_first = "is_first";

    public static final String orderId = "orderId";
    public static final String ivitedUserId = "ivitedUserId";
    public static final String ivitedUserPostion = "ivitedUserPostion";
}
