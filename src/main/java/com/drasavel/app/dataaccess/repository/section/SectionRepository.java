package com.drasavel.app.dataaccess.repository.section;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.Enrollments;
import com.drasavel.restapi.services.mediator.calls.SectionCalls;

import rx.Observable;

/** Sections, read from the API (SectionCalls). */
public class SectionRepository {

    private final Observable<SectionCalls> calls;

    /**
     * Every method flatMaps this one source, which is subscribed anew for each call.
     */
    SectionRepository(Observable<SectionCalls> calls) {
        this.calls = calls;
    }

    /** A repository reading through the signed-in user's API client (its calls fail when no one is signed in). */
    public static SectionRepository createRepository() {
        // fromCallable looks up the client at each subscription, so one repository follows sign-in
        // changes. A throw becomes onError.
        return new SectionRepository(Observable.fromCallable(
                () -> new SectionCalls(RemoteExecutor.getInstance().getApiService().request())));
    }

    public Observable<Section> getSection(long sectionId) {
        return calls.flatMap(calls -> calls.getSection(sectionId));
    }

    /** The sections the user is enrolled in. */
    public Observable<Sections> getSections(long userId) {
        // userId picks whose enrollments are listed.
        return calls.flatMap(calls -> calls.listAllSections(userId));
    }

    public Observable<Enrollments> getEnrollments(long sectionId) {
        return calls.flatMap(calls -> calls.getAllEnrollments(sectionId));
    }
}
