/*
 * A bottom menu with complaint, black and cancel entries, inflated into the container that
 * DialogAlarm supplies. onViewCreated wires all three entries and forwards taps to the
 * MoreLisenter set by setMoreListener. The first entry is hidden when no label is given; otherwise
 * its text is replaced by that label. While no listener is set, taps do nothing, not even dismiss.
 */
package com.dorromex.meeting.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.meeting.R;
import com.dorromex.meeting.util.FastClickUtil;

public class MoreDialog extends DialogAlarm {

    private String firstItemName;

    TextView tv_complaint;
    TextView tv_black;
    TextView cancel;

    public MoreDialog(Context context) {
        super(context, R.style.UIKit_Dialog_Fixed);
    }


    public MoreDialog(Context context, String firstName) {
        super(context, R.style.UIKit_Dialog_Fixed);
        this.firstItemName = firstName;
    }

    @Override
    public View getView(ViewGroup viewGroup) {
        // Because attachToRoot is true, inflate returns viewGroup itself with the layout added to
        // it, not the layout's own root.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_more, viewGroup, true);
    }

    @Override
    public void onViewCreated(View view) {
        tv_complaint = view.findViewById(R.id.tv_complaint);
        tv_black = view.findViewById(R.id.tv_black);
        cancel = view.findViewById(R.id.dialog_cancel);

        // A null or empty name hides the complaint entry; the matching check below sets its text
        // only in the other case.
        if (TextUtils.isEmpty(firstItemName)){
            tv_complaint.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always dismisses once a listener exists, with no fast-click filter.
                if (lisenter!=null){
                    lisenter.cancel();
                    dismiss();
                }
            }
        });
        tv_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter!=null){
                    // When FastClickUtil reports a rapid repeat click, the callback is skipped but
                    // the dialog still dismisses.
                    if (!FastClickUtil.isFastDoubleClick()){
                        lisenter.toComplaint();
                    }
                    dismiss();
                }
            }
        });
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter!=null){
                    if (!FastClickUtil.isFastDoubleClick()){
                        lisenter.toBlack();
                    }
                    dismiss();
                }
            }
        });
        if (!TextUtils.isEmpty(firstItemName)){
            tv_complaint.setText(firstItemName);
        }
    }

    /**
     * Package-private and null until setMoreListener is called.
     */
    MoreLisenter lisenter;

    public  void setMoreListener(MoreLisenter listener){
        lisenter = listener;
    }
    public interface MoreLisenter{
        void toComplaint();
        void toBlack();
        void cancel();
    }
}
