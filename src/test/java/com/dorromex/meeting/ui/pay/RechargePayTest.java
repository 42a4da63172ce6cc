/*
 * Covers the recharge screen opened from the publish menu and the pay screen it hands off to. The
 * recharge screen shows one amount per store "recharge" entry and opens the rules page. The chosen
 * amount travels to PayActivity as a serialized PayBean. For both Alipay and WeChat the tests
 * check that paying creates a pay_orders row that stays unpaid (pay_status "0") and that the pay
 * screen stays open.
 */
package com.dorromex.meeting.ui.pay;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorromex.meeting.Backend;
import com.dorromex.meeting.R;
import com.dorromex.meeting.server.Row;
import com.dorromex.meeting.ui.WebViewActivity;
import com.dorromex.meeting.ui.push.PublishMenu;
import com.dorromex.meeting.ui.push.RechargeActivity;
import com.dorromex.meeting.ui.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 (recharge: the amounts, the rules page, the chosen amount to the pay screen) and J5 (Alipay, WeChat: billing stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class RechargePayTest {

    @Test
    public void rechargeListsTheAmountsAndHandsTheChosenOneToPay() {
        RechargeActivity recharge = PublishMenu.open(R.id.layout_chongzhi, RechargeActivity.class).screen();
        ViewGroup amounts = recharge.findViewById(R.id.id_flowlayout);
        // Each entry in the store's "recharge" data must become exactly one child of the flow
        // layout.
        assertEquals(((List<?>) Backend.store().data("recharge")).size(), amounts.getChildCount());
        assertEquals("50元", text(amounts.getChildAt(0)));

        recharge.findViewById(R.id.tv_agreement).performClick();
        Intent rules = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page opens in WebViewActivity, with its address passed under "url2".
        assertTrue(rules.getStringExtra("url2").endsWith("/Home/Index/charging_protocol"));
        assertTrue(PublishMenu.page(rules.getStringExtra("url2")).contains("计费标准"));

        // The amount at index 2 reads "200" on the pay screen and carries good_id "3" and type
        // "2".
        PayActivity pay = toPay(recharge, 2);
        assertEquals("200", ((TextView) pay.findViewById(R.id.tv_num)).getText().toString());
        PayBean bean = (PayBean) pay.getIntent().getSerializableExtra("bean");
        assertEquals("3", bean.getGood_id());
        assertEquals("2", bean.getType());

        // Opened with a "position" extra, that amount is the one paid for.
        RechargeActivity third = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(recharge, RechargeActivity.class).putExtra("position", 2)).setup().get();
        Backend.settle();
        third.findViewById(R.id.tv_sure).performClick();
        Intent toPay = shadowOf(third).getNextStartedActivityForResult().intent;
        assertEquals("3", ((PayBean) toPay.getSerializableExtra("bean")).getGood_id());
    }

    @Test
    public void alipayCreatesAnUnpaidOrderAndSaysPaymentFailed() {
        PublishMenu menu = PublishMenu.open(R.id.layout_chongzhi, RechargeActivity.class);
        // The amount at index 1 yields an order_amount of 100.00.
        PayActivity pay = toPay(menu.<RechargeActivity>screen(), 1);
        ((RadioButton) pay.findViewById(R.id.rb1)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        // The test waits until the failure toast appears. It then expects the Alipay order to be
        // unpaid and the user's balance to be unchanged at 0.
        Backend.await("the Alipay answer", () -> "支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        Row order = Backend.store().where("pay_orders", "user_id", menu.user.str("id")).get(0);
        assertEquals("alipay", order.str("channel"));
        assertEquals("100.00", order.str("order_amount"));
        assertEquals("0", order.str("pay_status"));
        assertFalse(pay.isFinishing());
        assertEquals(0.0, Backend.store().user(menu.user.str("id")).money("balance"), 0.001);
    }

    @Test
    public void wechatSendsThePayRequestAndTheResultComesBackAsABroadcast() {
        PublishMenu menu = PublishMenu.open(R.id.layout_chongzhi, RechargeActivity.class);
        PayActivity pay = toPay(menu.<RechargeActivity>screen(), 1);
        ((RadioButton) pay.findViewById(R.id.rb2)).setChecked(true);
        pay.findViewById(R.id.tv_pay).performClick();
        Backend.settle();
        // Choosing WeChat creates the order under channel "wxpay" before any answer arrives.
        Row order = Backend.store().where("pay_orders", "user_id", menu.user.str("id")).get(0);
        assertEquals("wxpay", order.str("channel"));
        assertEquals("0", order.str("pay_status"));

        // WeChat's answer, sent the way its channel sends it: the user cancelled.
        PayResp resp = new PayResp();
        // In the WeChat SDK, -2 is the error code for a payment the user cancelled.
        resp.errCode = -2;
        // The prepay id is built from the order's out_trade_no.
        resp.prepayId = "prepay" + order.str("out_trade_no");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        // The answer is addressed to the app's wxapi.WXPayEntryActivity, the class that is built
        // from it below.
        args.targetClassName = pay.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // Sending through MMessageActV2 starts an activity. Robolectric records that intent, and
        // the test then adds wx_token_key to it and builds WXPayEntryActivity from it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The intent has to carry the pay command type for the entry activity to read it as a pay
        // result.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, answer.getIntExtra("_wxapi_command_type", 0));
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Backend.settle();
        // A cancelled payment shows 支付取消, keeps the pay screen open and leaves the order unpaid.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("0", order.str("pay_status"));
    }

    /**
     * Selects the amount at index tag and confirms. It checks that PayActivity was started for a
     * result, then builds that activity from the intent and settles the backend.
     */
    private static PayActivity toPay(RechargeActivity recharge, int tag) {
        ((ViewGroup) recharge.findViewById(R.id.id_flowlayout)).getChildAt(tag).performClick();
        recharge.findViewById(R.id.tv_sure).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        Backend.settle();
        return pay;
    }

    /**
     * Goes down through first children until it reaches a TextView, since an amount may be wrapped
     * in a layout.
     */
    private static String text(android.view.View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : text(((ViewGroup) v).getChildAt(0));
    }
}
