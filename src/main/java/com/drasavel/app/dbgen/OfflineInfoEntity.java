/*
 * Holds one OFFLINE_INFO_ENTITY row: a realm id, a realm type string, a nullable offlineEnabled
 * flag, a lastSynced time and its own key. OfflineInfoEntityDao stores the flag as 0 or 1 and the
 * date as epoch milliseconds, and converts both back on read.
 */
package com.drasavel.app.dbgen;

import java.util.Date;

/**
 * Entity mapped to table "OFFLINE_INFO_ENTITY": whether a realm is kept offline, and when it was last synced.
 */
public class OfflineInfoEntity {

    private Long id;
    private Long realmId;
    private String realmType;
    /**
     * Boxed so null stays distinct from false: the DAO leaves a null unbound, the column reads
     * back as NULL, and that restores null.
     */
    private Boolean offlineEnabled;
    private Date lastSynced;

    public OfflineInfoEntity() {
    }

    public OfflineInfoEntity(Long id) {
        this.id = id;
    }

    public OfflineInfoEntity(Long id, Long realmId, String realmType, Boolean offlineEnabled, Date lastSynced) {
        this.id = id;
        this.realmId = realmId;
        this.realmType = realmType;
        this.offlineEnabled = offlineEnabled;
        this.lastSynced = lastSynced;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRealmId() {
        return realmId;
    }

    public void setRealmId(Long realmId) {
        this.realmId = realmId;
    }

    public String getRealmType() {
        return realmType;
    }

    public void setRealmType(String realmType) {
        this.realmType = realmType;
    }

    public Boolean getOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(Boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public Date getLastSynced() {
        return lastSynced;
    }

    public void setLastSynced(Date lastSynced) {
        this.lastSynced = lastSynced;
    }

}
