// Stand-in for the QQ SDK's QQShare (com.tencent.connect.share): the Bundle keys of a share request.
// Own code; the values are the plain key names MainActivity also uses literally.
package com.tencent.connect.share;

public class QQShare {
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_SITE = "site";
}
