/*
 * Sends one permissions request for the updates, assignments, discussions and events paths of
 * several sections, then prints the location and body of each permission returned. test returns
 * once subscribe does, and output comes from the Observer whenever the observable delivers.
 * Nothing is asserted, so only the printed lines or FAIL show the outcome.
 */
package com.drasavel.restapi.test;

import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.services.DrasavelApi;

import java.util.Arrays;

import rx.Observer;

/**
 * Requests permissions for a batch of section resources and prints each result.
 */
public class PermissionTest {

    /**
     * Static, like MultigetTest.test, so the caller supplies the client, and nothing is returned.
     */
    public static void test(DrasavelApi drasavel) {
        PermissionParams params = new PermissionParams();
        // Paths are grouped four per section in the order updates, assignments, discussions,
        // events, except the last section, which has only the first two.
        params.setRequestList(Arrays.asList(
                "/v1/sections/14710949/updates",
                "/v1/sections/14710949/assignments",
                "/v1/sections/14710949/discussions",
                "/v1/sections/14710949/events",
                "/v1/sections/57495331/updates",
                "/v1/sections/57495331/assignments",
                "/v1/sections/57495331/discussions",
                "/v1/sections/57495331/events",
                "/v1/sections/55446829/updates",
                "/v1/sections/55446829/assignments",
                "/v1/sections/55446829/discussions",
                "/v1/sections/55446829/events",
                "/v1/sections/55712945/updates",
                "/v1/sections/55712945/assignments",
                "/v1/sections/55712945/discussions",
                "/v1/sections/55712945/events",
                "/v1/sections/8985971/updates",
                "/v1/sections/8985971/assignments",
                "/v1/sections/8985971/discussions",
                "/v1/sections/8985971/events",
                "/v1/sections/159217482/updates",
                "/v1/sections/159217482/assignments",
                "/v1/sections/159217482/discussions",
                "/v1/sections/159217482/events",
                "/v1/sections/48082499/updates",
                "/v1/sections/48082499/assignments",
                "/v1/sections/48082499/discussions",
                "/v1/sections/48082499/events",
                "/v1/sections/378211/updates",
                "/v1/sections/378211/assignments",
                "/v1/sections/378211/discussions",
                "/v1/sections/378211/events",
                "/v1/sections/18562153/updates",
                "/v1/sections/18562153/assignments",
                "/v1/sections/18562153/discussions",
                "/v1/sections/18562153/events",
                "/v1/sections/8988943/updates",
                "/v1/sections/8988943/assignments"));

        // The request is sent only on subscribe, and this one Observer handles both the result and
        // any error.
        drasavel.request().permissions().listPermissions(params).subscribe(new Observer<Permissions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only the word FAIL is printed; the Throwable itself is dropped.
                System.out.println("FAIL");
            }

            @Override
            public void onNext(Permissions permissions) {
                // Prints location and raw body for each entry, in list order.
                for (Permission p : permissions.getPermissionList()) {
                    System.out.println(p.getLocation() + " " + p.getBody());
                }
            }
        });

    }
}
