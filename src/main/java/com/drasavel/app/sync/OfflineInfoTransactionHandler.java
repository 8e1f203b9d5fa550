/*
 * Reads and writes rows of OFFLINE_INFO_ENTITY, one per realm type and id, fetching DbHelper's
 * session anew on each call. The writing methods are synchronized on the handler, so a lookup and
 * its insert or update are not split by another write through the same instance.
 */
package com.drasavel.app.sync;

import com.drasavel.app.dbgen.OfflineInfoEntity;
import com.drasavel.app.dbgen.OfflineInfoEntityDao;
import com.drasavel.app.persistence.DbHelper;

import java.util.Date;

/** Which realms the user keeps offline, and when each was last synced (OFFLINE_INFO_ENTITY in the app's database). */
public class OfflineInfoTransactionHandler {

    private OfflineInfoEntityDao dao() {
        // Fetched each time rather than kept, so after DbHelper.deleteDatabase the next call opens
        // a fresh session.
        return DbHelper.getInstance().getDaoSession().getOfflineInfoEntityDao();
    }

    private OfflineInfoEntity find(String realmType, long realmId) {
        // unique() expects at most one matching row; greenDAO throws if the query finds more.
        return dao().queryBuilder()
                .where(OfflineInfoEntityDao.Properties.RealmType.eq(realmType),
                        OfflineInfoEntityDao.Properties.RealmId.eq(realmId))
                .unique();
    }

    public synchronized void setOfflineEnabled(String realmType, long realmId, boolean enabled) {
        OfflineInfoEntity info = find(realmType, realmId);
        if (info == null) {
            // A row is created on the first toggle, so a realm turned off before it was ever on
            // still gets a row with enabled false.
            dao().insert(new OfflineInfoEntity(null, realmId, realmType, enabled, null));
        } else {
            info.setOfflineEnabled(enabled);
            dao().update(info);
        }
    }

    public boolean isOfflineEnabled(String realmType, long realmId) {
        OfflineInfoEntity info = find(realmType, realmId);
        // A missing row and a null flag both read as not enabled.
        return info != null && Boolean.TRUE.equals(info.getOfflineEnabled());
    }

    /** Records that the realm's offline copy was just synced. */
    public synchronized void markSynced(String realmType, long realmId) {
        OfflineInfoEntity info = find(realmType, realmId);
        // A realm with no row is skipped: setOfflineEnabled must have run for it first.
        if (info != null) {
            info.setLastSynced(new Date());
            dao().update(info);
        }
    }
}
