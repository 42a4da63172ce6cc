/*
 * Builds modal dialogs from layout resources and shows them: a two-button message dialog, a
 * variant showing a pay amount, a year picker, and a confirm/cancel prompt. Each create method
 * inflates a layout, fills in its texts and attaches click listeners. The matching show method
 * wraps the result in a non-cancelable Dialog and keeps it in one static field. Every show method
 * first closes the dialog in that field, so at most one of these is on screen. The built-in cancel
 * and OK handlers close it through dismissAll, while caller-supplied listeners are attached as
 * they are and must call dismissAll themselves to close it.
 */
package com.dorromex.meeting.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorromex.meeting.R;

import java.util.Date;

public class DialogUtils {

    /**
     * The one slot shared by all show methods. It is replaced on each show and not cleared on
     * dismiss, so it keeps pointing at the last dialog.
     */
    private static Dialog dialog;

    /**
     * @param showSecondContent 是否显示第二标题
     * @param leftText          左边的文字
     * @param rightText         右边的文字
     */
    public static void showSendMsgDialog(String content, boolean showSecondContent, String leftText, String rightText,
                                         View.OnClickListener leftListener, View.OnClickListener rightListener, Activity activity) {
        // Closing the current dialog first keeps the new one from stacking over it.
        dismissAll();
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        // With cancelable off, the back key and outside taps do nothing, so only the listeners or
        // dismissAll can close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(createSendMsgDialog(content, showSecondContent, leftText, rightText, leftListener, rightListener, activity));
        // Full screen width, height wrapping the content. This runs after setContentView, on the
        // dialog's window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_send_msg_bac); //这里对应整个Dialog的背景
        dialog.show();
    }

    /**
     * Returns only the view, so the caller owns where it is placed. leftListener and rightListener
     * are attached directly and do not close any dialog.
     */
    public static View createSendMsgDialog(String content, boolean showSecondContent, String leftText, String rightText,
                                           View.OnClickListener leftListener, View.OnClickListener rightListener, Activity activity) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_msg, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);
        TextView tvLeft = view.findViewById(R.id.tv1);
        TextView tvRight = view.findViewById(R.id.tv2);
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        // Only the visibility of the second line is switched. Its text comes from the layout
        // itself.
        if (showSecondContent) {
            tvContent2.setVisibility(View.VISIBLE);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        tvLeft.setOnClickListener(leftListener);
        tvRight.setOnClickListener(rightListener);
        return view;
    }


    public static void showPayMoneyDialog(String content, String pay_money, boolean showSecondContent, String leftText, String rightText,
                                          View.OnClickListener leftListener, View.OnClickListener rightListener, Activity activity) {
        dismissAll();
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setCancelable(false);
        dialog.setContentView(createPayMoneyDialog(content, pay_money, showSecondContent, leftText, rightText, leftListener, rightListener, activity));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_send_msg_bac); //这里对应整个Dialog的背景
        dialog.show();
    }

    private static View createPayMoneyDialog(String content, String pay_money, boolean showSecondContent, String leftText, String rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener, Activity activity) {

        // Uses the same layout as the message dialog and forces tv_pay_money visible.
        // createSendMsgDialog never touches that view, so there it keeps the layout's own
        // visibility.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_msg, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvPayMoney = view.findViewById(R.id.tv_pay_money);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);
        TextView tvLeft = view.findViewById(R.id.tv1);
        TextView tvRight = view.findViewById(R.id.tv2);
        tvContent.setText(content);
        tvPayMoney.setText(pay_money);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvPayMoney.setVisibility(View.VISIBLE);
        if (showSecondContent) {
            tvContent2.setVisibility(View.VISIBLE);
        } else {
            tvContent2.setVisibility(View.GONE);
        }
        tvLeft.setOnClickListener(leftListener);
        tvRight.setOnClickListener(rightListener);
        return view;
    }

    static public void showDateChooseDialog(Activity activity, DateChooseOnclick click) {
        dismissAll();
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setCancelable(false);
        dialog.setContentView(createDateChooseDialog(activity, click));
        // The window background is transparent so that the layout's own shape shows through.
        // Unlike the other dialogs, the window size is not set.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        dialog.show();
    }

    private static View createDateChooseDialog(Activity activity, final DateChooseOnclick click) {

        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_date_choose, null);
        final DatePicker datePicker = view.findViewById(R.id.datePicker);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_chanel);
        // The limit is taken when the view is built, which blocks choosing any future day.
        datePicker.setMaxDate(new Date().getTime());
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the year reaches the callback, and the chosen month and day are discarded.
                // The callback runs before the dialog closes.
                click.show(datePicker.getYear());
                dismissAll();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAll();
            }
        });
        return view;
    }

    static public void showTrueChanelDialog(String title, View.OnClickListener listener, Activity activity) {
        // dismissAll makes the same check itself, so the result matches the unconditional call in
        // the other show methods.
        if (dialog != null && dialog.isShowing()) {
            dismissAll();
        }
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Light_Dialog);
        dialog.setCancelable(false);
        // No window size or background is set, so the theme defaults apply.
        dialog.setContentView(createTrueFalseDialog(title, listener, activity));
        dialog.show();
    }

    private static View createTrueFalseDialog(String title, View.OnClickListener listener, Activity activity) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.dialog_true_false, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvTrue = view.findViewById(R.id.tvTrue);
        TextView tv_Cancel = view.findViewById(R.id.tv_chanel);
        tvTitle.setText(title);
        tvTrue.setText("确定");
        tv_Cancel.setText("取消");
        // The confirm listener does not close the dialog. Only Cancel dismisses it here.
        tvTrue.setOnClickListener(listener);
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissAll();
            }
        });
        return view;
    }


    /**
     * Receives the year picked in showDateChooseDialog.
     */
    public interface DateChooseOnclick {
        void show(int year);
    }

    public static void dismissAll() {
        if (dialog != null && dialog.isShowing()) {
            // cancel also dismisses the dialog. With nothing stored or nothing showing, the call
            // does nothing.
            dialog.cancel();
        }
    }

}
