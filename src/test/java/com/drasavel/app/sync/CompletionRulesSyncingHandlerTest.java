/*
 * Tests CompletionRulesSyncingHandler on a fresh database. Storing the same material twice records
 * it once, sync sends pending entries and emits the ids the server accepted, and an entry the
 * server refuses stays pending. The handler and the test's direct queries use the same
 * DaoSession's CompletionRuleSyncEntityDao.
 */
package com.drasavel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drasavel.app.SignedInTest;
import com.drasavel.app.dbgen.CompletionRuleSyncEntity;
import com.drasavel.app.dbgen.CompletionRuleSyncEntityDao;
import com.drasavel.app.persistence.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Completion rules: seen materials kept in the app's database until the API is told. */
@RunWith(RobolectricTestRunner.class)
public class CompletionRulesSyncingHandlerTest extends SignedInTest {

    private CompletionRulesSyncingHandler handler;

    @Before
    public void setUp() throws Exception {
        // The database is deleted before each test so rows left by another test do not change the
        // counts.
        DbHelper.getInstance().deleteDatabase();
        handler = new CompletionRulesSyncingHandler(
                DbHelper.getInstance().getDaoSession().getCompletionRuleSyncEntityDao());
    }

    @Test
    public void aSeenMaterialIsStoredOnceThenSyncedAway() {
        handler.store(301, 605, "assignment");
        // The second store has the same realm, material and type, and must not add a row.
        handler.store(301, 605, "assignment");

        CompletionRuleSyncEntityDao dao = DbHelper.getInstance().getDaoSession().getCompletionRuleSyncEntityDao();
        List<CompletionRuleSyncEntity> rows = dao.queryBuilder()
                .where(CompletionRuleSyncEntityDao.Properties.RealmId.eq(301)).list();
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(605), rows.get(0).getMaterialId());
        assertEquals("assignment", rows.get(0).getMaterialType());

        // toBlocking().single() waits for the observable's one emission, the list of synced ids,
        // here [605]; afterwards nothing is left pending.
        assertEquals(Collections.singletonList(605L), handler.sync().toBlocking().single());
        assertTrue(handler.getPending().isEmpty());
    }

    @Test
    public void aMaterialTheServerRefusesStaysPending() {
        handler.store(301, 99999, "page");

        // The server refuses material 99999, so sync emits an empty list and the stored row stays.
        assertTrue(handler.sync().toBlocking().single().isEmpty());
        assertEquals(1, handler.getPending().size());
    }
}
