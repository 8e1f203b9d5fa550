/*
 * Fetches the current user, then sends one multiget request that bundles many section assignment
 * paths plus that user's groups path, and prints one line per sub-response. Nothing runs until
 * subscribe: getCurrentUser emits a User, flatMap uses its id to build the request list and
 * returns the multiget observable, and the Observer prints each response's position, location and,
 * when present, its total. test returns as soon as subscribe does, and no scheduler is set here,
 * so when output appears relative to that return depends on the observables themselves. An error
 * anywhere in the chain reaches onError, which prints only FAIL.
 */
package com.drasavel.restapi.test;

import com.google.gson.JsonElement;
import com.drasavel.restapi.model.requestParams.MultiGetParams;
import com.drasavel.restapi.model.response.MultiGet;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.services.DrasavelApi;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * Sends a batch of requests through the multiget endpoint and prints each response location.
 */
public class MultigetTest {

    /**
     * Static and not a BaseTest subclass, so the caller must pass a ready DrasavelApi; api is
     * final because the anonymous Func1 captures it.
     */
    public static void test(final DrasavelApi api){
        api.request()
                .users()
                .getCurrentUser()
                .flatMap(new Func1<User, Observable<MultiGet>>() {
                    // Runs once per User emitted, and the MultiGet values of the observable it
                    // returns become the chain's output.
                    @Override
                    public Observable<MultiGet> call(User user) {
                        MultiGetParams params = new MultiGetParams();
                        // The same three section paths repeat in a fixed cycle for 93 entries, and
                        // the user's groups path is appended as the 94th and last; Arrays.asList
                        // gives a fixed-size list backed by the array.
                        List<String> requests = Arrays.asList(
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/sections/18562153/assignments",
                                "/v1/sections/8985971/assignments",
                                "/v1/sections/14710949/assignments",
                                "/v1/users/" + user.getId() + "/groups");

                        params.setRequestList(requests);
                        // params.size() is read after setRequestList, so it reports on the list
                        // just set.
                        System.out.println("Sending " + params.size() + " requests");
                        // Returning this observable lets flatMap subscribe to it and forward each
                        // MultiGet to onNext.
                        return api.request().multiget().multiGet(params);
                    }
                })
                .subscribe(new Observer<MultiGet>() {
                    // Completion prints nothing, so a finished run shows only the numbered lines
                    // or FAIL.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is discarded, so the output does not show which of the two
                        // requests failed or why.
                        System.out.println("FAIL");
                    }

                    @Override
                    public void onNext(MultiGet multiGet) {
                        // Starts at 1 so printed numbers are 1-based positions; if responses come
                        // back in request order, the groups path prints as 94.
                        int i = 1;
                        for (MultiGet.Response res : multiGet.getList()) {
                            // print rather than println keeps the optional total on the same line.
                            System.out.print(i++ + " " + res.getLocation());
                            // Each body must be a JSON object; Gson's getAsJsonObject throws
                            // IllegalStateException for any other element.
                            JsonElement total = res.getBody().getAsJsonObject().get("total");
                            // get returns null when the body has no total member, and such
                            // responses print only their location.
                            if(total != null) {
                                System.out.print(" with " + total.getAsInt() + " assignments");
                            }
                            // Ends the line for this response whether or not a total was printed.
                            System.out.println("");
                        }
                    }
                })
        ;

    }}
