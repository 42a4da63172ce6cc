/*
 * Stores and reads the signed-in user's profile, saved as Gson JSON of LoginBean, along with a few
 * plain strings: phone, name, head image and a first-use flag. Two stores are used. The default
 * MMKV instance holds the userInfo JSON read by getUser and the NOWACCOUNT slot number, while
 * ACache holds the second account's userInfo2, the slot-based copies and the plain strings. The
 * NOWACCOUNT integer (1 or 2) picks the key used by getNowLoginUser, saveNowUserCache and
 * clearNowLoginUserCache. Most methods catch exceptions and return null, an empty string or false
 * instead of throwing.
 */
package com.dorromex.meeting.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.dorromex.meeting.ui.login.LoginBean;
import com.tencent.mmkv.MMKV;

import static com.dorromex.meeting.util.Constants.NOWACCOUNT;
import static com.dorromex.meeting.util.Constants.USEPhone;
import static com.dorromex.meeting.util.Constants.USERINFO;
import static com.dorromex.meeting.util.Constants.USERINFO2;
import static com.dorromex.meeting.util.Constants.is_first;
import static com.dorromex.meeting.util.Constants.userName;
import static com.dorromex.meeting.util.Constants.userHead;

/**
 *
 * 检查是否已经登录，并返回用户信息的工具类
 */

public class AccountUtils {

    /**
     * 获取用户信息（始终读取 MMKV 中的 userInfo，key 参数未使用）
     */
    @Nullable
    public static LoginBean getUser(Context context, @Nullable String key) {
        try {
            // A missing entry makes decodeString return null, and Gson turns a null string into a
            // null bean without throwing. Malformed JSON throws, and the catch below also maps
            // that to null.
            String userInfo = MMKV.defaultMMKV().decodeString(USERINFO);
            return new Gson().fromJson(userInfo, LoginBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前用户数据
     */
    public static LoginBean getNowLoginUser(Context context) {
        try {
            String userInfo;
            LoginBean user;
            // MMKV returns 0 for a slot that was never written, which falls to the default branch
            // and yields null. Slot 1 reads USERINFO from ACache, which is a different store from
            // the MMKV entry that getUser reads.
            switch (MMKV.defaultMMKV().decodeInt(NOWACCOUNT)) {
                case 1:
                    userInfo = ACache.get(context).getAsString(USERINFO);
                    // Only saveNowUserCache writes USERINFO into ACache, so slot 1 returns the
                    // bean stored there.
                    user = new Gson().fromJson(userInfo, LoginBean.class);
                    break;
                case 2:
                    userInfo = ACache.get(context).getAsString(USERINFO2);
                    user = new Gson().fromJson(userInfo, LoginBean.class);
                    break;
                default:
                    user = null;
                    break;
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 用户登录状态
     */
    public static boolean isLogin(Context context) {
        try {
            // Only a non-null decoded bean is required. Its fields are not checked, so a stored
            // JSON of "{}" still counts as logged in.
            LoginBean user = getUser(context, USERINFO);
            if (user != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * @Detail 登录获取token
     */

    public static String getUserToken(Context context) {
        try {
            // When getUser returns null, this call throws NullPointerException, and the catch
            // turns that into an empty string. The other profile getters below follow the same
            // pattern.
            return getUser(context, USERINFO).getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getUserNickName(Context context) {
        try {
            return getUser(context, USERINFO).getUser_nick_name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserName2(Context context) {
        try {
            // Reads the second account straight from ACache without checking NOWACCOUNT, so it
            // answers the same way whichever slot is current.
            return new Gson().fromJson(ACache.get(context).getAsString(USERINFO2), LoginBean.class).getUser_nick_name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserName3(Context context) {
        try {
            return getUser(context, USERINFO).getUser_name();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserPhoto(Context context) {
        try {
            return getUser(context, USERINFO).getUser_logo_thumb();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserId(Context context) {
        try {
            return getUser(context, USERINFO).getUser_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserPhone(Context context) {
        try {
            return getUser(context, USERINFO).getUser_phone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserName(Context context) {
        try {
            // The catch only covers exceptions. Whatever ACache returns for the key, including a
            // missing value, is passed back unchanged.
            return ACache.get(context).getAsString(userName);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * 存入用户信息
     */
    public static boolean saveUserCache(Context context, LoginBean info) {
        try {
            Gson gson = new Gson();
            String userInfo = gson.toJson(info);

            // The MMKV write feeds getUser and isLogin. True is returned once encode completes
            // without throwing.
            MMKV.defaultMMKV().encode(USERINFO, userInfo);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveUserCache2(Context context, LoginBean info) {
        try {
            Gson gson = new Gson();
            String userInfo = gson.toJson(info);
            // Read back by getUserName2 and by slot 2 of getNowLoginUser.
            ACache.get(context).put(USERINFO2, userInfo);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 存入当前用户信息
     */
    public static boolean saveNowUserCache(Context context, LoginBean info) {
        try {
            Gson gson = new Gson();
            String userInfo;
            // If no slot is set (0) or the slot is any value other than 1 or 2, nothing is written
            // and false is returned. Slot 1 writes to ACache, not to the MMKV entry that
            // saveUserCache fills.
            switch (MMKV.defaultMMKV().decodeInt(NOWACCOUNT)) {
                case 1:
                    userInfo = gson.toJson(info);
                    ACache.get(context).put(USERINFO, userInfo);
                    break;
                case 2:
                    userInfo = gson.toJson(info);
                    ACache.get(context).put(USERINFO2, userInfo);
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存手机号
     */
    public static boolean saveUserPhone(Context context, String info) {
        try {
            ACache.get(context).put(USEPhone, info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getUserHead(Context context) {
        try {
            return ACache.get(context).getAsString(userHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean saveUserName(Context context, String info) {
        try {
            ACache.get(context).put(userName, info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveUserHead(Context context, String info) {
        try {
            ACache.get(context).put(userHead, info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取手机号
     */
    public static String getUserPhone2(Context context) {
        try {
            return ACache.get(context).getAsString(USEPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取是否第一次使用：已存过标记返回 "no"，未存或出错返回 "yes"
     */
    public static String getIsFirst(Context context) {
        try {
            // Only the presence of a value is tested, not its content. After saveIsFirst(context,
            // "yes") this still returns "no".
            if (ACache.get(context).getAsString(is_first) != null) {
                return "no";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "yes";
    }

    /**
     * 保存是否第一次使用
     */
    public static boolean saveIsFirst(Context context, String info) {
        try {
            ACache.get(context).put(is_first, info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean clearUserCache(Context context, String key) {
        try {
            // Both stores are cleared for the same key: ACache gets an empty value and the MMKV
            // entry is removed. Exceptions are swallowed without logging.
            ACache.get(context).put(key, "");
            MMKV.defaultMMKV().removeValueForKey(key);
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean clearNowLoginUserCache(Context context) {
        // This call is not wrapped in a try. The slot is reset to 0 before clearing, so later
        // slot-based reads and writes see no current account.
        switch (MMKV.defaultMMKV().decodeInt(NOWACCOUNT)) {
            case 1:
                // True is returned after clearing whatever clearUserCache returns, so the result
                // only reports whether a slot was set.
                MMKV.defaultMMKV().encode(NOWACCOUNT, 0);
                clearUserCache(context, USERINFO);
                return true;
            case 2:
                MMKV.defaultMMKV().encode(NOWACCOUNT, 0);
                clearUserCache(context, USERINFO2);
                return true;
            default:
                return false;
        }
    }

}
