package com.drasavel.restapi.legacy.services.model;

import com.google.api.client.util.l_2;

import lombok.Getter;

public class AllDatesObject extends k5.b_2 {

    /**
     * Class that represents the model fields for a
     * date with its attendance statuses.
     */

    /**
     * PRE: none
     * POST: Indicates the date
     *
     * @return
     */
    @Getter
    @l_2("date")
    private String date = null;


    /**
     * PRE: none
     * POST: Indicates the attendance statuses
     *
     * @return
     */
    @Getter
    @l_2("statuses")
    private AttendanceStatusM status = null;
}
