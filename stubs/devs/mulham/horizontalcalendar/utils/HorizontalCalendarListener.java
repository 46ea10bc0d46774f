/*
 * Replacement for the Horizontal-Calendar library's listener (the library is not served here).
 * Own code with only the member the app calls.
 */
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);
}
