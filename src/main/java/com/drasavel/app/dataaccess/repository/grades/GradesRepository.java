package com.drasavel.app.dataaccess.repository.grades;

import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.model.response.GradesHolder;
import com.drasavel.restapi.services.mediator.calls.SectionCalls;

import rx.Observable;

/** A section's grades, read and changed through the API (SectionCalls). */
public class GradesRepository {

    /** The calls of the signed-in user's API client (an error when no one is signed in). */
    private Observable<SectionCalls> calls() {
        // fromCallable runs the lookup at each subscription, so each call uses whoever is signed
        // in then. A throw there becomes onError.
        return Observable.fromCallable(() -> new SectionCalls(RemoteExecutor.getInstance().getApiService().request()));
    }

    public Observable<GradesHolder> getGrades(long sectionId) {
        return calls().flatMap(calls -> calls.getAllGradeInfo(sectionId));
    }

    /** Sends changed grades; emits the section's grades as they now stand. */
    public Observable<GradesHolder> sendGrades(long sectionId, GradesHolder grades) {
        return calls().flatMap(calls -> calls.sendGrades(sectionId, grades));
    }
}
