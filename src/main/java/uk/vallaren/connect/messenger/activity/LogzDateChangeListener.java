package uk.vallaren.connect.messenger.activity;

import android.widget.CalendarView;

/**
 * Passes the picked day to Logz.setDate with a 1-based month. For example, month 2 becomes 3
 * for March.
 */
class LogzDateChangeListener implements CalendarView.OnDateChangeListener {

    final Logz logz;

    LogzDateChangeListener(Logz logz){
        this.logz=logz;
    }


    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        logz.setDate(year, month+1, day); //January index starts at 0, so add 1
    }

}
