/*
 * Abstracts reading and saving the school info of the last login.
 */
package com.drasavel.app.account;

import com.drasavel.app.ui.login.SchoolInfoParcel;

public interface LastLoginSchoolInfoStorage {
    SchoolInfoParcel getSchoolInfo();

    void setSchoolInfo(SchoolInfoParcel infoToSave);
}
