// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by Maven Central: date (and,
// when the type asks for it, time) wheels that report the chosen date on confirm.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final Calendar date = Calendar.getInstance();
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        this.listener = listener;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        bind();
    }

    @Override
    protected View createContent() {
        LinearLayout box = new LinearLayout(options.context);
        box.setOrientation(LinearLayout.VERTICAL);
        boolean[] t = options.type;
        // Any one of the year, month or day flags brings up a whole Android DatePicker, which
        // always spins all three. Android-PickerView shows only the wheels whose flags are set, so
        // {false, true, true, …} still shows a year wheel in this stub.
        if (t[0] || t[1] || t[2]) {
            datePicker = new DatePicker(options.context);
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            box.addView(datePicker);
        }
        // The seconds flag, t[5], is never read here, so no seconds wheel appears and a confirmed
        // date keeps the seconds of the date it started from. Android-PickerView adds a seconds
        // wheel when that flag is set.
        if (t[3] || t[4]) {
            timePicker = new TimePicker(options.context);
            timePicker.setIs24HourView(true);
            box.addView(timePicker);
        }
        bind();
        return box;
    }

    private void bind() {
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
        }
    }

    @Override
    protected void onConfirm(View confirm) {
        Calendar chosen = (Calendar) date.clone();
        if (datePicker != null) {
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            chosen.set(Calendar.MINUTE, timePicker.getMinute());
        }
        date.setTimeInMillis(chosen.getTimeInMillis());
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), confirm);
        }
    }
}
