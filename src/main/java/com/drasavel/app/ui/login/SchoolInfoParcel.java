/*
 * Copies the fields of a SchoolSearchApi.School into an immutable value that moves between screens
 * inside a Parcel. A Parcel is read back by position, so writeToParcel and the Parcel constructor
 * must handle the same six fields in the same order. CREATOR is the hook Android uses to rebuild
 * the object on the receiving side.
 */
package com.drasavel.app.ui.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.drasavel.restapi.services.SchoolSearchApi;

/** A school chosen on the school search, as the login screens take it. */
public class SchoolInfoParcel implements Parcelable {

    private final long id;
    private final String title;
    private final String location;
    private final String loginType;
    private final String url;
    /**
     * Derived once from the login type in the constructor; it is not a field of the search result.
     */
    private final boolean useBrowserLoginFlow;

    public SchoolInfoParcel(SchoolSearchApi.School school) {
        this.id = school.id;
        this.title = school.title;
        this.location = school.location;
        this.loginType = school.loginType;
        // The school's loginUrl is kept under the name url.
        this.url = school.loginUrl;
        // Google sign-in refuses embedded web views, so that login type goes through the browser.
        this.useBrowserLoginFlow = "external_accounts".equals(school.loginType);
    }

    protected SchoolInfoParcel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        location = in.readString();
        loginType = in.readString();
        url = in.readString();
        // The flag travels as one byte written as 1 or 0; any nonzero byte reads back as true.
        useBrowserLoginFlow = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getLoginType() {
        return loginType;
    }

    /** The school's login page (SSO schools), relative to the web host or absolute. */
    public String getUrl() {
        return url;
    }

    public boolean isUseBrowserLoginFlow() {
        return useBrowserLoginFlow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(loginType);
        // writeString accepts null and readString gives null back, so a school without a login url
        // survives the round trip.
        dest.writeString(url);
        dest.writeByte((byte) (useBrowserLoginFlow ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so there are no special contents to report.
        return 0;
    }

    public static final Creator<SchoolInfoParcel> CREATOR = new Creator<SchoolInfoParcel>() {
        @Override
        public SchoolInfoParcel createFromParcel(Parcel in) {
            return new SchoolInfoParcel(in);
        }

        @Override
        public SchoolInfoParcel[] newArray(int size) {
            // Supplies an array of empty slots of the requested size, which Parcel fills when it
            // reads an array of these objects.
            return new SchoolInfoParcel[size];
        }
    };
}
