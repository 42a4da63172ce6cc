/*
 * A non-cancelable tip dialog built from tip_dialog with two buttons. tv_pay opens
 * RechargeActivity through the constructor's context and then dismisses; tv_know only dismisses.
 * The button fields are assigned in onCreate, so they stay null until the dialog is first shown.
 */
package com.dorromex.meeting.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.ui.push.RechargeActivity;

public class TipsDialog extends AlertDialog implements View.OnClickListener {
    Context mContext;

    public TipsDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets focusable views in this window interact with the
        // input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);

        tv_know = findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);
        tv_pay = findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
    }
    TextView tv_know;
    TextView tv_pay;

    @Override
    public void onClick(View view) {
        // A click from any other id falls through the switch and leaves the dialog open.
        switch (view.getId()){
            case R.id.tv_pay:
                Intent intent = new Intent(mContext, RechargeActivity.class);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_know:
                dismiss();
                break;
        }
    }
}
