// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth): the outcome of a QQ call. Own code, written
// from the app's anonymous listeners (MainActivity, InviteActivity).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
