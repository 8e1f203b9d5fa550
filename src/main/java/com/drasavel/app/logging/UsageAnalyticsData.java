/*
 * Carries the ids of a material and its section plus its kind, all fixed at construction, and
 * writes them to a Parcel so they can travel in an Intent or Bundle.
 */
package com.drasavel.app.logging;

import android.os.Parcel;
import android.os.Parcelable;

/** What a usage event names: the material opened, its section, and its kind (passed to a screen as "usageAnalyticsData"). */
public class UsageAnalyticsData implements Parcelable {
    private final String materialId;
    private final String realmId;
    private final MaterialKind materialKind;

    public UsageAnalyticsData(String materialId, String realmId, MaterialKind materialKind) {
        this.materialId = materialId;
        this.realmId = realmId;
        this.materialKind = materialKind;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them (material, realm, kind name).
     * Changing one order without the other mixes up the fields, or makes valueOf throw
     * IllegalArgumentException.
     */
    protected UsageAnalyticsData(Parcel in) {
        this(in.readString(), in.readString(), MaterialKind.valueOf(in.readString()));
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getRealmId() {
        return realmId;
    }

    public MaterialKind getMaterialKind() {
        return materialKind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeString(realmId);
        // The kind goes by its enum name, for example ASSIGNMENT, which MaterialKind.valueOf turns
        // back.
        dest.writeString(materialKind.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // For log lines, for example "ASSIGNMENT 42 of section 7".
        return materialKind + " " + materialId + " of section " + realmId;
    }

    public static final Creator<UsageAnalyticsData> CREATOR = new Creator<UsageAnalyticsData>() {
        @Override
        public UsageAnalyticsData createFromParcel(Parcel in) {
            return new UsageAnalyticsData(in);
        }

        @Override
        public UsageAnalyticsData[] newArray(int size) {
            return new UsageAnalyticsData[size];
        }
    };
}
