package com.drasavel.restapi.services.mediator;

import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Invites;
import com.drasavel.restapi.model.response.Notifications;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.model.response.messages.Messages;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/** The API's calls, grouped by resource (paths relative to /v1/). */
public class DrasavelRequestMediator {

    public interface UsersApi {
        /** The signed-in user, with what they may do (permissions). */
        @GET("users/me")
        Observable<User> getCurrentUser();
    }

    public interface SectionsApi {
        /** The sections the signed-in user belongs to. */
        @GET("users/me/sections")
        Observable<Sections> listCurrentUserSections();
    }

    public interface PermissionsApi {
        /** What the user may do at each of the given locations (multioptions). */
        @POST("multioptions")
        Observable<Permissions> listPermissions(@Body PermissionParams params);
    }

    public interface MessagesApi {
        /** The messages received by the signed-in user, with how many are unread. */
        @GET("messages/inbox")
        Observable<Messages> getInboxMessages();
    }

    public interface InvitesApi {
        /** The user's pending invitations to join groups or sections (realm "groups" or "sections"). */
        @GET("users/{user_id}/invites/{realm}")
        Observable<Invites> listInvites(@Path("user_id") long userId, @Path("realm") String realm);
    }

    public interface OtherApi {
        /** The signed-in user's notifications, newest first; viewed=true marks them all as seen. */
        @GET("notifications")
        Observable<Notifications> getNotifications(@Query("viewed") Boolean viewed);
    }

    private final UsersApi users;
    private final SectionsApi sections;
    private final PermissionsApi permissions;
    private final MessagesApi messages;
    private final InvitesApi invites;
    private final OtherApi other;

    public DrasavelRequestMediator(Retrofit retrofit) {
        users = retrofit.create(UsersApi.class);
        sections = retrofit.create(SectionsApi.class);
        permissions = retrofit.create(PermissionsApi.class);
        messages = retrofit.create(MessagesApi.class);
        invites = retrofit.create(InvitesApi.class);
        other = retrofit.create(OtherApi.class);
    }

    public UsersApi users() {
        return users;
    }

    public SectionsApi sections() {
        return sections;
    }

    public PermissionsApi permissions() {
        return permissions;
    }

    public MessagesApi messages() {
        return messages;
    }

    public InvitesApi invites() {
        return invites;
    }

    public OtherApi other() {
        return other;
    }
}
