/*
 * Wraps user-scoped API calls: answering friend requests and group or section invites, reading a
 * user's events, checking event and grade permissions, and loading users. Most methods hand
 * straight off to a helper reached through the mediator, such as requests, invites, events,
 * permissions or multiget, or to the API interface. getUsers is the one that reshapes data: it
 * builds one URI per ID, sends them all in a single multiget, and parses each sub-response back
 * into a User. The permission methods build grades or events URIs and send them as a request list,
 * then unwrap the result.
 */
package com.drasavel.restapi.services.mediator.calls;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.drasavel.restapi.model.requestParams.MultiGetParams;
import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.response.Events;
import com.drasavel.restapi.model.response.MultiGet;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.services.mediator.BaseCalls;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;
import com.drasavel.restapi.services.mediator.urlHelpers.RealmStringGenerator;
import com.drasavel.restapi.util.GenericResponseParser;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Collection of API calls for Users.
 */
public class UserCalls extends BaseCalls {

  private static final String REALM_USERS = "users";

  /**
   * Returns null when the sub-response is not 2xx or its body does not parse as a User. The
   * JsonParseException is printed and swallowed, so a bad body never fails the stream, and
   * getUsers uses the null to drop that entry.
   */
  private User parseUser(MultiGet.Response response){
    User user = null;
    if(response.isResponse2xx()){
      try {
        user = GenericResponseParser.getResponseAs(response.getBody().toString(),
                TypeToken.get(User.class));
      } catch (JsonParseException e) {
        e.printStackTrace();
      }
    }

    return user;
  }

  public Observable<Response<String>> acceptFriendRequest(long requestID, long userID) {
    return getMediator().requests().acceptFriendRequest(requestID, userID);
  }

  public Observable<Response<String>> acceptGroupInvite(long groupID, long inviteID) {
    return getMediator().invites().acceptInvite("groups", groupID, inviteID);
  }

  /**
   * Uses SectionCalls.REALM_SECTIONS rather than its own literal, so section invites are addressed
   * with the same realm name SectionCalls uses.
   */
  public Observable<Response<String>> acceptSectionInvite(long sectionID, long inviteID) {
    return getMediator().invites().acceptInvite(SectionCalls.REALM_SECTIONS, sectionID, inviteID);
  }

  public Observable<Response<String>> denyFriendRequest(long requestID, long userID) {
    return getMediator().requests().denyFriendRequest(requestID, userID);
  }

  public Observable<Response<String>> denyGroupInvite(long groupID, long inviteID) {
    return getMediator().invites().denyInvite("groups", groupID, inviteID);
  }

  public Observable<Response<String>> denySectionInvite(long sectionID, long inviteID) {
    return getMediator().invites().denyInvite(SectionCalls.REALM_SECTIONS, sectionID, inviteID);
  }

  /**
   * Uses the same events helper as sections, scoped to the "users" realm. includeTotal is passed
   * through as given.
   */
  public Observable<Events> getAllEventsBetween(long userID, Date start, Date end, Boolean includeTotal){
    return getMediator().events().getAllEventsBetween(REALM_USERS, userID, start, end,
            includeTotal);
  }

  /**
   * Builds a single "{realm}/events" URI for this user's realm and returns the whole Permissions
   * body without picking out one entry.
   */
  public Observable<Permissions> getEventPermissions(long userID) {
    String realmURI = RealmStringGenerator.getRealmString(REALM_USERS, userID);
    String userEventsURI = getMediator().getUrlGenerator().makeUrl("{realm}/events", "realm",
            realmURI);

    ArrayList<String> stringList = new ArrayList<>();
    stringList.add(userEventsURI);

    return getMediator().permissions().listPermissions(new PermissionParams()
            .withRequestList(stringList));
  }

  public Observable<Permission> getGradePermissions(long userID) {
    ArrayList<String> requestURIs = new ArrayList<>();
    String realm = getMediator().getUrlGenerator().makeUrl("users/{user_id}/grades", "user_id",
            String.valueOf(userID));
    requestURIs.add(realm);

    return getApiInterface().multiOptions(new PermissionParams().withRequestList(requestURIs))
            .map(new Func1<Permissions, Permission>() {
              @Override
              public Permission call(Permissions permissions) {
                // Takes the first permission of a one-URI request. An empty list would throw here,
                // which reaches subscribers as an error.
                return permissions.getPermissionList().get(0);
              }
            });
  }

  /**
   * Retrieves the currently logged-in user.
   * @return An Observable wrapping the request user.
   */
  public Observable<User> getCurrentUser(){
    return getApiInterface().getCurrentUser();
  }

  /**
   * Gets a list of events after the current date.  Events are wrapped in
   * a list within an Observable.
   *
   * @param userID    The ID of the user whose events are being fetched.
   * @param includeTotal Whether or not to include the total field in the response.
   * @return An Observable wrappping the Events.
   * @see Events
   * @see Observable
   */
  public Observable<Events> getRecentEvents(long userID, boolean includeTotal) {
    // The Date is created when this method is called, not when the Observable is subscribed, so a
    // late subscriber still gets events after the call time.
    return getMediator().events().getEventsAfterDate(REALM_USERS, userID, new Date(),
            includeTotal);
  }

  /**
   * Gets a user with the given ID.
   * @param userID The ID of the requested user.
   * @return An Observable wrapping the requested User.
   */
  public Observable<User> getUser(long userID){
    return getApiInterface().getUser(userID, false);
  }

  public Observable<List<User>> getUsers(List<Integer> userIDs){
    List<String> uriList = new ArrayList<>();
    // For IDs [5, 9] this builds the URIs for "users/5" and "users/9". The returned list follows
    // multiget's order and may be shorter than the input when some sub-responses fail.
    for(Integer userID : userIDs){
      uriList.add(getMediator().getUrlGenerator().makeUrl("users/{user_id}", "user_id",
              String.valueOf(userID.intValue())));
    }

    return getMediator().multiget().multiGet(new MultiGetParams().withRequestList(uriList))
            .map(new Func1<MultiGet, List<User>>() {
              @Override
              public List<User> call(MultiGet multiGet) {
                List<User> userList = new ArrayList<User>();
                for(MultiGet.Response response : multiGet.getList()){
                  User user = parseUser(response);
                  if(user != null){
                    userList.add(user);
                  }
                }

                return userList;
              }
            });
  }

  /**
   * Maps each ID to its grades URI, and toList gathers them into one list so that a single
   * multiOptions request covers every user. An empty ID list still makes one request, with an
   * empty list.
   */
  public Observable<Permissions> getGradePermissions(List<Long> userIDs) {
    return Observable.from(userIDs)
            .map(new Func1<Long, String>() {
              @Override
              public String call(Long userID) {
                return getMediator().getUrlGenerator().makeUrl("users/{user_id}/grades", "user_id",
                        String.valueOf(userID));
              }
            })
            .toList()
            .flatMap(new Func1<List<String>, Observable<Permissions>>() {
              @Override
              public Observable<Permissions> call(List<String> uriList) {
                return getApiInterface().multiOptions(
                        new PermissionParams().withRequestList(uriList));
              }
            });
  }

  public UserCalls(DrasavelRequestMediator mediator) {
    // Hands the mediator to BaseCalls, which backs getMediator() and getApiInterface() for every
    // call above.
    super(mediator);
  }
}
