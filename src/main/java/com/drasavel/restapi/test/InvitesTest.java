/*
 * Checks the invite endpoints of the users resource against fixed server data, with every call
 * going through the one client set up in initClient. The two get tests fetch invites with a
 * blocking first(), print each one, then assert that the first invite's kind flags and fields
 * match expected values. The four accept and deny tests each send one call and expect status 204.
 * Every test reads the drasavel field, so initClient must run before any of them.
 */
package com.drasavel.restapi.test;

import com.drasavel.restapi.model.response.Invite;
import com.drasavel.restapi.model.response.Invites;
import com.drasavel.restapi.services.DrasavelApi;

import org.d.Asserts;

import retrofit.client.Response;

/**
 * Tests for the group and section invite endpoints of the users resource.
 */
public class InvitesTest extends BaseTest {

    /**
     * Shared by every test and null until initClient assigns it.
     */
    private DrasavelApi drasavel;

    @Override
    public void initClient() {
        // The same id, 154271, is also passed as the user id in every request below.
        drasavel = getClient(154271);
    }

    public void testGetGroupInvites() {
        // toBlocking().first() waits on the calling thread for the first Invites emitted.
        Invites invites = drasavel.request().users().getGroupInvites(154271L).toBlocking().first();
        for (Invite msg : invites.getInviteList()) {
            System.out.println(msg);
        }
        // get(0) runs before the size assertion, so an empty list ends the test with
        // IndexOutOfBoundsException rather than a failed check.
        Invite invite = invites.getInviteList().get(0);
        // Exactly one invite is expected, and the group and section flags must be opposites.
        Asserts.check(1L, invites.getInviteList().size());
        Asserts.check(invite.isGroupInvite());
        Asserts.checkNot(invite.isSectionInvite());
        Asserts.check(1313215944L, invite.getId().longValue());
        Asserts.check(309186888L, invite.getRealmId().longValue());
        Asserts.check(1438116634L, invite.getCreated().longValue());
        Asserts.check("My Test Group", invite.getName());
        Asserts.check("http://cdn2-1.cdn.example/system/files/imagecache/profile_reg/sites/all/themes/default_theme/images/group-default.gif", invite.getPictureUrl());
        Asserts.check("Sample School", invite.getSchoolName());
        Asserts.check(50L, invite.getSchoolId().longValue());
    }

    public void testGetSectionInvites() {
        Invites invites = drasavel.request().users().getSectionInvites(154271L).toBlocking().first();
        for (Invite msg : invites.getInviteList()) {
            System.out.println(msg);
        }
        Invite invite = invites.getInviteList().get(0);
        Asserts.check(1L, invites.getInviteList().size());
        Asserts.check(invite.isSectionInvite());
        Asserts.checkNot(invite.isGroupInvite());
        Asserts.check(1311311358L, invite.getId().longValue());
        Asserts.check(288971064L, invite.getRealmId().longValue());
        Asserts.check(1437675031L, invite.getCreated().longValue());
        Asserts.check("FirstTestCourse: Section 1", invite.getName());
        Asserts.check("http://cdn2-5.cdn.example/system/files/imagecache/profile_reg/sites/all/themes/default_theme/images/course-default.gif", invite.getPictureUrl());
        Asserts.check("Sample School", invite.getSchoolName());
        Asserts.check(50L, invite.getSchoolId().longValue());
    }

    public void testAcceptGroupInvite() {
        // Uses the invite id asserted in testGetGroupInvites; 204 is the only status accepted.
        Response response = drasavel.request().users().acceptGroupInvite(154271L, 1313215944L).toBlocking().first();
        Asserts.check(204L, response.getStatus());
    }

    public void testDenyGroupInvite() {
        // Passes id 123, which is not one of the asserted invite ids, and still expects 204.
        Response response = drasavel.request().users().denyGroupInvite(154271L, 123L).toBlocking().first();
        Asserts.check(204L, response.getStatus());
    }

    public void testAcceptSectionInvite() {
        // Also uses id 123 rather than the section invite id asserted above.
        Response response = drasavel.request().users().acceptSectionInvite(154271L, 123L).toBlocking().first();
        Asserts.check(204L, response.getStatus());
    }

    public void testDenySectionInvite() {
        // Uses the section invite id asserted in testGetSectionInvites.
        Response response = drasavel.request().users().denySectionInvite(154271L, 1311311358L).toBlocking().first();
        Asserts.check(204L, response.getStatus());
    }
}
