/*
 * Callback that receives the DateBean of the calendar day the user selects.
 */
package com.dradetra.caruser.utils;

import com.dradetra.caruser.bean.jingqu.DateBean;

public interface CalendarListener {

    void onDaySelect(DateBean dateBean);

}
