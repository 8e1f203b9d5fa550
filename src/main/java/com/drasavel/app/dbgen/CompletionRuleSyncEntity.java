/*
 * Plain holder for a boxed id key plus a material id, a realm id, a material type and a
 * last-modified date. It has only constructors, getters and setters, and every field is a boxed
 * type that may be null.
 */
package com.drasavel.app.dbgen;

import java.util.Date;

/**
 * Entity mapped to table "COMPLETION_RULE_SYNC_ENTITY": a material whose completion is waiting to be synced.
 */
public class CompletionRuleSyncEntity {

    private Long id;
    private Long materialId;
    private Long realmId;
    private String materialType;
    /**
     * Only the Date reference is kept: the getter and setter share the same object, so changing
     * that Date afterwards also changes this field.
     */
    private Date lastModified;

    public CompletionRuleSyncEntity() {
    }

    public CompletionRuleSyncEntity(Long id) {
        this.id = id;
    }

    /**
     * Takes all five values positionally in field order; swapping materialId and realmId still
     * compiles, because both are Long.
     */
    public CompletionRuleSyncEntity(Long id, Long materialId, Long realmId, String materialType, Date lastModified) {
        this.id = id;
        this.materialId = materialId;
        this.realmId = realmId;
        this.materialType = materialType;
        this.lastModified = lastModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Long getRealmId() {
        return realmId;
    }

    public void setRealmId(Long realmId) {
        this.realmId = realmId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

}
