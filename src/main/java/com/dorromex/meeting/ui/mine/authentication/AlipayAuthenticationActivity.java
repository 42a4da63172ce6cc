/*
 * Activity subclass that overrides both BaseActivity hooks with empty bodies, so it sets no layout
 * and runs no logic of its own.
 */
package com.dorromex.meeting.ui.mine.authentication;

import com.dorromex.meeting.base.BaseActivity;

public class AlipayAuthenticationActivity extends BaseActivity{
    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void processLogic() {

    }
}
