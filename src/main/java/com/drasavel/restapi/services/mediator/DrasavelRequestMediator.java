package com.drasavel.restapi.services.mediator;

import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Invites;
import com.drasavel.restapi.model.response.Notifications;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.model.response.messages.Messages;

import com.drasavel.restapi.model.requestParams.MultiGetParams;
import com.drasavel.restapi.model.response.Events;
import com.drasavel.restapi.model.response.MultiGet;
import com.drasavel.restapi.model.response.albums.Album;
import com.drasavel.restapi.model.response.albums.Albums;
import com.drasavel.restapi.services.DrasavelApiInterface;
import com.drasavel.restapi.services.mediator.urlHelpers.UrlGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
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

        /** The users whose names match the search text, that the signed-in user may write to. */
        @GET("messages/recipients")
        Observable<com.drasavel.restapi.model.response.messages.MessageRecipients> getMessageRecipients(@Query("keywords") String keywords);
    }

    public interface InvitesApi {
        /** The user's pending invitations to join groups or sections (realm "groups" or "sections"). */
        @GET("users/{user_id}/invites/{realm}")
        Observable<Invites> listInvites(@Path("user_id") long userId, @Path("realm") String realm);

        /** Joins the group or section (realm "groups" or "sections") the invitation is for: 204 when done. */
        @PUT("{realm}/{realm_id}/invites/{invite_id}")
        Observable<Response<String>> acceptInvite(@Path("realm") String realm, @Path("realm_id") long realmId,
                                                  @Path("invite_id") long inviteId);

        /** Turns the invitation down: 204 when done. */
        @DELETE("{realm}/{realm_id}/invites/{invite_id}")
        Observable<Response<String>> denyInvite(@Path("realm") String realm, @Path("realm_id") long realmId,
                                                @Path("invite_id") long inviteId);
    }

    public interface RequestsApi {
        /** Accepts the friend request sent to the user: 204 when done. */
        @PUT("users/{user_id}/requests/friends/{request_id}")
        Observable<Response<String>> acceptFriendRequest(@Path("request_id") long requestId,
                                                         @Path("user_id") long userId);

        /** Turns the friend request down: 204 when done. */
        @DELETE("users/{user_id}/requests/friends/{request_id}")
        Observable<Response<String>> denyFriendRequest(@Path("request_id") long requestId,
                                                       @Path("user_id") long userId);
    }

    /**
     * Each location in params is built with getUrlGenerator(), with the "/v1/" prefix.
     */
    public interface MultiGetApi {
        /** Reads many locations (/v1/…) at once. */
        @POST("multiget")
        Observable<MultiGet> multiGet(@Body MultiGetParams params);
    }

    public interface AlbumsApi {
        /**
         * withcontent=true asks for the album's items along with the album.
         */
        @GET("{realm}/{realm_id}/albums/{album_id}")
        Observable<Album> getAlbum(@Path("realm") String realm, @Path("realm_id") long realmId,
                                   @Path("album_id") long albumId, @Query("withcontent") boolean withContent);

        @GET("{realm}/{realm_id}/albums")
        Observable<Albums> getAlbumList(@Path("realm") String realm, @Path("realm_id") long realmId);
    }

    /**
     * Package-private; callers go through EventsApi, which turns Dates into the day strings the
     * API takes.
     */
    interface EventsService {
        @GET("{realm}/{realm_id}/events")
        Observable<Events> listEvents(@Path("realm") String realm, @Path("realm_id") long realmId,
                                      @Query("start_date") String startDate, @Query("end_date") String endDate,
                                      @Query("with_total") Boolean withTotal);
    }

    /** A realm's events from a day, or between two days (the API takes days as YYYY-MM-DD). */
    public static final class EventsApi {
        private final EventsService service;

        EventsApi(EventsService service) {
            this.service = service;
        }

        public Observable<Events> getAllEventsBetween(String realm, long realmId, Date start, Date end,
                                                      Boolean includeTotal) {
            // Both days are sent as yyyy-MM-dd, for example start 5 March 2024 and end 9 March
            // 2024 give start_date=2024-03-05 and end_date=2024-03-09.
            return service.listEvents(realm, realmId, day(start), day(end), includeTotal);
        }

        public Observable<Events> getEventsAfterDate(String realm, long realmId, Date start, Boolean includeTotal) {
            // A null end_date is left out by Retrofit, so only start_date is sent.
            return service.listEvents(realm, realmId, day(start), null, includeTotal);
        }

        private static String day(Date date) {
            // A new SimpleDateFormat on each call because one instance can't be shared between
            // threads. Locale.US keeps the digits ASCII. The day is taken in the device's default
            // time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        }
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
    private final RequestsApi requests;
    private final MultiGetApi multiget;
    private final AlbumsApi albums;
    private final EventsApi events;
    private final DrasavelApiInterface apiInterface;
    /**
     * makeUrl("sections/{id}", "id", "12") gives "/v1/sections/12".
     */
    private final UrlGenerator urlGenerator = new UrlGenerator("/v1/");

    /**
     * Every service shares this Retrofit's base URL, client and converters.
     */
    public DrasavelRequestMediator(Retrofit retrofit) {
        users = retrofit.create(UsersApi.class);
        sections = retrofit.create(SectionsApi.class);
        permissions = retrofit.create(PermissionsApi.class);
        messages = retrofit.create(MessagesApi.class);
        invites = retrofit.create(InvitesApi.class);
        other = retrofit.create(OtherApi.class);
        requests = retrofit.create(RequestsApi.class);
        multiget = retrofit.create(MultiGetApi.class);
        albums = retrofit.create(AlbumsApi.class);
        events = new EventsApi(retrofit.create(EventsService.class));
        apiInterface = retrofit.create(DrasavelApiInterface.class);
    }

    public RequestsApi requests() {
        return requests;
    }

    public MultiGetApi multiget() {
        return multiget;
    }

    public AlbumsApi albums() {
        return albums;
    }

    public EventsApi events() {
        return events;
    }

    /** Every resource of the API in one interface (what the grouped calls in mediator.calls use). */
    public DrasavelApiInterface getApiInterface() {
        return apiInterface;
    }

    /** Builds the /v1/… locations that multiget and multioptions ask for. */
    public UrlGenerator getUrlGenerator() {
        return urlGenerator;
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
