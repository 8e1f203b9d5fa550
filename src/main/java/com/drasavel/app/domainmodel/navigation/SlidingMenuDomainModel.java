package com.drasavel.app.domainmodel.navigation;

import com.drasavel.app.navigation.SectionNavViewModel;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.legacy.services.ApiClientService;
import com.drasavel.restapi.legacy.services.DRASAVEL_CONSTANTS;
import com.drasavel.restapi.legacy.services.data.ROEnrollment;
import com.drasavel.restapi.legacy.services.data.RUser;
import com.drasavel.restapi.legacy.services.model.EnrollmentsObject;
import com.drasavel.restapi.legacy.services.model.SectionM;
import com.drasavel.restapi.legacy.services.model.SectionObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The data of the sliding menu's course list for one user: the sections the user is enrolled in (kept after the
 * first load until a refresh or a join), whether the user may join a section by access code, and the join.
 */
public class SlidingMenuDomainModel {

    private final long userId;
    /**
     * Null before the first load and after a join; otherwise an unmodifiable list, which may be
     * empty.
     */
    private List<SectionNavViewModel> sections;

    public SlidingMenuDomainModel(long userId) {
        this.userId = userId;
    }

    /** The user's sections: those already loaded when useCache is set, else from the server. */
    public Observable<List<SectionNavViewModel>> getSections(final boolean useCache) {
        // Nothing runs until subscribed, and then on the subscriber's thread; the server call
        // blocks that thread.
        return Observable.fromCallable(new Callable<List<SectionNavViewModel>>() {
            @Override
            public List<SectionNavViewModel> call() throws Exception {
                // The load holds the model's lock for the whole fetch, so a join's reset waits for
                // it and is never undone by it.
                synchronized (SlidingMenuDomainModel.this) {
                    if (!useCache || sections == null) {
                        SectionM found = new RUser(client()).listSections(userId);
                        List<SectionNavViewModel> loaded = new ArrayList<>();
                        // A null list from the server counts as none: the cache holds an empty
                        // list, not null, so useCache will not fetch again.
                        if (found.getSections() != null) {
                            for (SectionObject section : found.getSections()) {
                                loaded.add(new SectionNavViewModel(section));
                            }
                        }
                        sections = Collections.unmodifiableList(loaded);
                    }
                    return sections;
                }
            }
        });
    }

    /** Whether the server lets the user join sections by access code (POST allowed on sections/accesscode). */
    public Observable<Boolean> isJoinAllowed() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Asked again on each subscription; the answer is not cached.
                return new ROEnrollment(client()).getPermissions("sections").get(DRASAVEL_CONSTANTS.PERMISSION_TO.POST);
            }
        });
    }

    /**
     * Joins the section that the access code opens; emits the new enrollment's status code (1 active,
     * 2 expired, 3 invite pending, 4 pending approval, 0 unknown). A refused code ends in an error.
     */
    public Observable<Integer> joinWithAccessCode(final String accessCode) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The server call runs outside the lock. The cache is cleared only after the join
                // succeeds, so a refused code keeps the list.
                EnrollmentsObject enrollment = new ROEnrollment(client()).joinByAccessCode("sections", accessCode);
                synchronized (SlidingMenuDomainModel.this) {
                    sections = null; // the next load shows the new section
                }
                Object status = enrollment.get("status");
                // A missing status gives 0; a non-numeric one throws NumberFormatException and
                // ends in an error. For example, "4" gives 4.
                return status == null ? 0 : Integer.parseInt(status.toString());
            }
        });
    }

    /**
     * Looked up on each call rather than kept in the model.
     */
    private static ApiClientService client() throws Exception {
        return RemoteExecutor.getInstance().getApiClient();
    }
}
