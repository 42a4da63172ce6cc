// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): picks a date and time with the
// framework's DatePickerDialog and TimePickerDialog and hands the chosen java.util.Date to
// OnTimeSelectListener.onTimeSelect. Own code, written from the app's callers: new Builder(Context, listener)
// .setType(boolean[]).setContentSize.setSubCalSize.setRangDate(Calendar, Calendar).setSubmitColor
// .setCancelColor.build(), then setDate(Calendar) and show().
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Replaces the library's single wheel panel with up to two framework dialogs in turn. show() opens
 * the date dialog when any of the first three type flags is set. Once a date is chosen, it opens
 * the time dialog if hours or minutes are flagged. deliver() then clamps the result to the range
 * and stores it in mDate, so the next show() reopens at the last pick. The library shows only the
 * flagged wheels, but here a year-and-month type still asks for a full date, and hours and minutes
 * always come together.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    /** year, month, day, hours, minutes, seconds: which fields are picked. */
    private final boolean[] mType;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final int mSubmitColor;
    private final int mCancelColor;
    private final Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mType = builder.type;
        mStartDate = builder.startDate;
        mEndDate = builder.endDate;
        mSubmitColor = builder.submitColor;
        mCancelColor = builder.cancelColor;
    }

    /** The time the picker opens at. */
    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
    }

    public void show() {
        final Calendar picked = (Calendar) mDate.clone();
        if (!mType[3] && !mType[4]) {
            picked.set(Calendar.HOUR_OF_DAY, 0);
            picked.set(Calendar.MINUTE, 0);
        }
        // No dialog here picks seconds: with type[5] set, the opening time's seconds pass through
        // unchanged, where the library shows a seconds wheel.
        if (!mType[5]) {
            picked.set(Calendar.SECOND, 0);
        }
        picked.set(Calendar.MILLISECOND, 0);
        if (mType[0] || mType[1] || mType[2]) {
            DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    picked.set(year, month, dayOfMonth);
                    if (mType[3] || mType[4]) {
                        showTime(picked);
                    } else {
                        deliver(picked);
                    }
                }
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            if (mStartDate != null) {
                dialog.getDatePicker().setMinDate(dayStart(mStartDate));
            }
            if (mEndDate != null) {
                dialog.getDatePicker().setMaxDate(mEndDate.getTimeInMillis());
            }
            colorButtons(dialog);
            dialog.show();
        } else {
            showTime(picked);
        }
    }

    private void showTime(final Calendar picked) {
        TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (mType[3]) {
                    picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                }
                if (mType[4]) {
                    picked.set(Calendar.MINUTE, minute);
                }
                deliver(picked);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        colorButtons(dialog);
        dialog.show();
    }

    /** Keeps the result inside the range, as the wheels would, and hands it over. */
    private void deliver(Calendar picked) {
        if (mStartDate != null && picked.before(mStartDate)) {
            picked.setTimeInMillis(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null && picked.after(mEndDate)) {
            picked.setTimeInMillis(mEndDate.getTimeInMillis());
        }
        if (!mType[5]) {
            picked.set(Calendar.SECOND, 0);
        }
        picked.set(Calendar.MILLISECOND, 0);
        mDate.setTimeInMillis(picked.getTimeInMillis());
        if (mListener != null) {
            mListener.onTimeSelect(picked.getTime(), null);
        }
    }

    private void colorButtons(final android.app.AlertDialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
                }
                if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
                }
            }
        });
    }

    private static long dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            if (type == null || type.length != 6) {
                throw new IllegalArgumentException("type must hold six entries");
            }
            this.type = type.clone();
            return this;
        }

        /** Text size of the wheels; the framework dialogs keep their own. */
        public Builder setContentSize(int size) {
            return this;
        }

        /** Text size of the title bar; the framework dialogs keep their own. */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
