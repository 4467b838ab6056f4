// Stand-in for Android-PickerView's view.TimePickerView (not served by any registry): a date picker
// dialog (the platform's DatePickerDialog) limited to the range; confirming calls onTimeSelect with
// the picked day and the view given to show(View).
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog dialog;
    private View clickView;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String title, Calendar date, Calendar start, Calendar end) {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                listener.onTimeSelect(picked.getTime(), clickView);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
    }

    public void show() { dialog.show(); }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
