/*
 * Runs the Retrofit data layer's UserCalls and SectionCalls against a StubServer that setup starts
 * and points ServerConfig at. signIn stores an account and user id, resets RemoteExecutor and
 * returns its request mediator, from which the call classes are built. Each call returns an
 * observable that the test reads with toBlocking().first(), so the request has finished before the
 * next line runs. Some calls report failure as a Response code and others throw HttpException.
 * Several tests change the server's data, such as invites and grades, and then read it back.
 */
package com.drasavel.restapi.services.mediator.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drasavel.app.account.UserManager;
import com.drasavel.app.api.SGYEnvironment;
import com.drasavel.app.api.ServerConfig;
import com.drasavel.app.util.RemoteExecutor;
import com.drasavel.restapi.model.response.Enrollment;
import com.drasavel.restapi.model.response.Event;
import com.drasavel.restapi.model.response.GradesHolder;
import com.drasavel.restapi.model.response.Invite;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.model.response.albums.Album;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;
import com.drasavel.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

/** The Retrofit data layer's calls (UserCalls, SectionCalls through the mediator) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ServerConfig.getInstance().setEnvironment(new SGYEnvironment.CUSTOM(server.host(), server.host(), false));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static DrasavelRequestMediator signIn(String secret, String token, long userId) throws Exception {
        // The secret is passed before the token here, the reverse of the order Credential takes
        // them in the legacy test.
        UserManager.getInstance().storeAccount("Drasavel", secret, token);
        UserManager.getInstance().setUserId(userId);
        // The reset comes after the account and user id are stored, so the executor obtained on
        // the next line is built for this sign-in and not a previous one.
        RemoteExecutor.reset();
        return RemoteExecutor.getInstance().getApiService().request();
    }

    @Test
    public void invitationsAndFriendRequestsAreAnswered() throws Exception {
        DrasavelRequestMediator mediator = signIn("sec-lisa", "tok-lisa", 101);
        UserCalls calls = new UserCalls(mediator);

        // These calls return the HTTP response rather than throwing, so a refusal shows up as a
        // code, as with the 404 and 403 below.
        assertEquals(204, calls.acceptGroupInvite(402, 1001).toBlocking().first().code());
        assertEquals(204, calls.denyFriendRequest(1101, 101).toBlocking().first().code());

        // Accepting invite 1001 above left no group invitation for user 101, so the list is empty.
        List<Invite> left = mediator.invites().listInvites(101, "groups").toBlocking().first().getInviteList();
        assertTrue(left.isEmpty());
        // Friend request 1101 was already denied above, so answering it again finds nothing and
        // gives 404.
        assertEquals(404, calls.acceptFriendRequest(1101, 101).toBlocking().first().code());
        // Milhouse's invitation is not hers to answer.
        assertEquals(403, calls.denyGroupInvite(401, 1002).toBlocking().first().code());
    }

    @Test
    public void aSectionsEnrollmentsAreItsMembers() throws Exception {
        SectionCalls calls = new SectionCalls(signIn("sec-lisa", "tok-lisa", 101));

        List<String> names = new ArrayList<>();
        for (Enrollment enrollment : calls.getAllEnrollments(301).toBlocking().first().getEnrollmentList()) {
            names.add(enrollment.getNameFirst() + " " + enrollment.getNameLast());
        }

        // Names are compared in the order the server lists the enrollments.
        assertEquals(Arrays.asList("Lisa Simpson", "Milhouse Van Houten"), names);
    }

    @Test
    public void aTeacherChangesGradesAndReadsThemBack() throws Exception {
        SectionCalls calls = new SectionCalls(signIn("sec-skinner", "tok-skinner", 202));
        // The first argument of withGrade is the enrollment id that is read back as 203 below,
        // with 8.0 as the new grade.
        GradesHolder changed = new GradesHolder().withGradeList(Collections.singletonList(
                new GradesHolder.Grade().withGrade(203, 651, 8.0, "Better.")));

        // Blocking on first() makes the write finish before the grades are read back.
        calls.sendGrades(305, changed).toBlocking().first();
        GradesHolder.Grade read = calls.getAllGradeInfo(305).toBlocking().first().getGrades().getGradeList().get(0);

        assertEquals(Long.valueOf(203), read.getEnrollmentId());
        assertEquals(8.0, read.getGrade(), 0);
        assertEquals("Better.", read.getComment());
    }

    @Test
    public void aStudentMayNotChangeGrades() throws Exception {
        SectionCalls calls = new SectionCalls(signIn("sec-lisa", "tok-lisa", 101));
        GradesHolder changed = new GradesHolder().withGradeList(Collections.singletonList(
                new GradesHolder.Grade().withGrade(101, 605, 10.0, null)));
        // Unlike the invite calls, sendGrades throws HttpException when refused, so the 403 is
        // caught rather than read from a response.
        try {
            calls.sendGrades(301, changed).toBlocking().first();
            fail("a student changed grades");
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }
        // The refused write left Lisa's grade at 9.0 rather than the 10.0 she tried to set.
        assertEquals(9.0, calls.getAllGradeInfo(301).toBlocking().first().getGrades().getGradeList().get(0).getGrade(), 0);
    }

    @Test
    public void aStudentReadsHerOwnRevision() throws Exception {
        SectionCalls calls = new SectionCalls(signIn("sec-lisa", "tok-lisa", 101));

        // Only the third argument differs between the two calls, and revision 2 comes back as the
        // second take and revision 1 as the first.
        assertEquals("Scales, second take", calls.getRevision(301, 605, 2, 605, false, false).toBlocking().first().getTitle());
        assertEquals("Scales, first take", calls.getRevision(301, 605, 1, 605, false, false).toBlocking().first().getTitle());
    }

    @Test
    public void aSectionsAlbumsAndOneWithItsContent() throws Exception {
        SectionCalls calls = new SectionCalls(signIn("sec-lisa", "tok-lisa", 101));

        assertEquals("Spring concert", calls.getAlbumsList(301).toBlocking().first().getAlbumList().get(0).getTitle());
        Album album = calls.getAlbum(301, 902).toBlocking().first();
        assertEquals(1, album.getContentList().size());
    }

    @Test
    public void eventsBetweenTwoDays() throws Exception {
        UserCalls calls = new UserCalls(signIn("sec-lisa", "tok-lisa", 101));
        // The days are parsed in the JVM's default time zone, from 1 January to 1 March.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

        List<String> titles = new ArrayList<>();
        for (Event event : calls.getAllEventsBetween(101, day.parse("2099-01-01"), day.parse("2099-03-01"), true)
                .toBlocking().first().getEventList()) {
            titles.add(event.getTitle());
        }

        // Only these two events fall in the range, and they are listed in this order.
        assertEquals(Arrays.asList("Dentist", "Jam session"), titles);
    }

    @Test
    public void usersAreReadAtOnceAndTheUnknownLeftOut() throws Exception {
        UserCalls calls = new UserCalls(signIn("sec-lisa", "tok-lisa", 101));

        // Id 999 is unknown to the server, so two users come back, in the order their ids were
        // asked for: 101, then 102.
        List<User> users = calls.getUsers(Arrays.asList(101, 999, 102)).toBlocking().first();

        assertEquals(2, users.size());
        assertEquals("Lisa", users.get(0).getNameFirst());
        assertEquals("Milhouse", users.get(1).getNameFirst());
    }
}
