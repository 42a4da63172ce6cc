/*
 * A plain dialog using the dialogActivity theme by default and no title bar. requestWindowFeature
 * is called in the constructor because it must precede any content being set.
 */
package com.dorromex.meeting.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.dorromex.meeting.R;

public class TipDialog extends Dialog {
    public TipDialog(Context context) {
        this(context, R.style.dialogActivity);
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
