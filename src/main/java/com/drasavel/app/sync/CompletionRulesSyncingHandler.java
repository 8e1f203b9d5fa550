package com.drasavel.app.sync;

import com.drasavel.app.dbgen.CompletionRuleSyncEntity;
import com.drasavel.app.dbgen.CompletionRuleSyncEntityDao;
import com.drasavel.app.persistence.DbHelper;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.app.logging.Log;
import com.drasavel.restapi.services.mediator.calls.SectionCalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Completion rules: a material with completion rules counts as done once the user has seen it. Seeing one is kept
 * in the app's database (COMPLETION_RULE_SYNC_ENTITY, one row per material and realm) until the API has been told
 * (a multiget of the material marks it viewed); a row the API refuses stays for the next sync.
 */
public class CompletionRulesSyncingHandler {

    private static final String TAG = "CompletionRulesSync";
    private static CompletionRulesSyncingHandler instance;

    private final CompletionRuleSyncEntityDao dao;

    /**
     * Package-private so that another dao can be passed in; the app goes through getInstance.
     */
    CompletionRulesSyncingHandler(CompletionRuleSyncEntityDao dao) {
        this.dao = dao;
    }

    /**
     * The dao is taken once from the database session open at that moment and kept from then on.
     */
    public static synchronized CompletionRulesSyncingHandler getInstance() {
        if (instance == null) {
            instance = new CompletionRulesSyncingHandler(
                    DbHelper.getInstance().getDaoSession().getCompletionRuleSyncEntityDao());
        }
        return instance;
    }

    /** Keeps that the user saw the material (type "assignment", "discussion", "document" or "page"), then syncs. */
    public void requestSync(long realmId, long materialId, String materialType) {
        // Stored before syncing, so the view is kept even if this sync fails or never finishes.
        store(realmId, materialId, materialType);
        // Syncs every waiting row, not just this one. Errors are only logged.
        sync().subscribe(new Action1<List<Long>>() {
            @Override
            public void call(List<Long> synced) {
                Log.d(TAG, "synced " + synced);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.e(TAG, "completion rules sync failed", error);
            }
        });
    }

    /** One row per material and realm: seeing it again only moves its time. */
    synchronized void store(long realmId, long materialId, String materialType) {
        // unique() expects at most one matching row; store is what keeps it at one per material
        // and realm.
        CompletionRuleSyncEntity row = dao.queryBuilder()
                .where(CompletionRuleSyncEntityDao.Properties.MaterialId.eq(materialId),
                        CompletionRuleSyncEntityDao.Properties.RealmId.eq(realmId))
                .unique();
        if (row == null) {
            // A null id lets the database assign one.
            dao.insert(new CompletionRuleSyncEntity(null, materialId, realmId, materialType, new Date()));
        } else {
            row.setMaterialType(materialType);
            row.setLastModified(new Date());
            dao.update(row);
        }
    }

    /** The materials still waiting to be synced. */
    public List<CompletionRuleSyncEntity> getPending() {
        return dao.loadAll();
    }

    /** Tells the API of each waiting material; emits the ids of those it took, whose rows are removed. */
    public Observable<List<Long>> sync() {
        // fromCallable defers building the calls until subscription, so an error there reaches
        // onError instead of the caller.
        return Observable.fromCallable(() -> new SectionCalls(RemoteExecutor.getInstance().getApiService().request()))
                .flatMap(this::sync);
    }

    private Observable<List<Long>> sync(SectionCalls calls) {
        List<Observable<Map<Long, Boolean>>> marks = new ArrayList<>();
        for (CompletionRuleSyncEntity row : getPending()) {
            // One request per row, each carrying a single material id.
            List<Long> ids = Collections.singletonList(row.getMaterialId());
            long realmId = row.getRealmId();
            // A type other than these four sends nothing, so its row stays pending.
            if ("assignment".equals(row.getMaterialType())) {
                marks.add(calls.markAssignmentsViewed(realmId, ids));
            } else if ("discussion".equals(row.getMaterialType())) {
                marks.add(calls.markDiscussionsViewed(realmId, ids));
            } else if ("document".equals(row.getMaterialType())) {
                marks.add(calls.markDocumentViewed(realmId, ids));
            } else if ("page".equals(row.getMaterialType())) {
                marks.add(calls.markPagesViewed(realmId, ids));
            }
        }
        // If any request fails, merge fails as a whole: nothing is removed, and every row waits
        // for the next sync. With no rows pending, an empty list is emitted.
        return Observable.merge(marks)
                .toList()
                .map(results -> {
                    List<Long> synced = new ArrayList<>();
                    for (Map<Long, Boolean> result : results) {
                        for (Map.Entry<Long, Boolean> entry : result.entrySet()) {
                            // Only answers of true count; a false leaves the row for the next
                            // sync.
                            if (entry.getValue()) {
                                synced.add(entry.getKey());
                            }
                        }
                    }
                    // Runs once, after every request has answered.
                    removeSynced(synced);
                    return synced;
                });
    }

    private synchronized void removeSynced(List<Long> materialIds) {
        for (CompletionRuleSyncEntity row : getPending()) {
            // Matched by material id alone, so a synced id removes that material's rows in every
            // realm.
            if (materialIds.contains(row.getMaterialId())) {
                dao.delete(row);
            }
        }
    }
}
