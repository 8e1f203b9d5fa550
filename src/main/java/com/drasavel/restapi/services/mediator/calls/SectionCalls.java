package com.drasavel.restapi.services.mediator.calls;

import com.drasavel.restapi.model.requestParams.AccessCodeParams;
import com.drasavel.restapi.model.requestParams.FolderHierarchyParams;
import com.drasavel.restapi.model.requestParams.MultiGetParams;
import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.requestParams.annotations.AnnotationsDeleteParams;
import com.drasavel.restapi.model.requestParams.annotations.AnnotationsParams;
import com.drasavel.restapi.model.requestParams.annotations.XFDFAnnotationsParams;
import com.drasavel.restapi.model.response.Assignment;
import com.drasavel.restapi.model.response.Assignments;
import com.drasavel.restapi.model.response.Enrollment;
import com.drasavel.restapi.model.response.Enrollments;
import com.drasavel.restapi.model.response.Events;
import com.drasavel.restapi.model.response.FlexpaperAnnotations;
import com.drasavel.restapi.model.response.FolderItemHierarchy;
import com.drasavel.restapi.model.response.FolderItems;
import com.drasavel.restapi.model.response.GradesHolder;
import com.drasavel.restapi.model.response.GradingScale;
import com.drasavel.restapi.model.response.GradingScales;
import com.drasavel.restapi.model.response.MultiGet;
import com.drasavel.restapi.model.response.Permission;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Revision;
import com.drasavel.restapi.model.response.Revisions;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.XFDFAnnotations;
import com.drasavel.restapi.model.response.albums.Album;
import com.drasavel.restapi.model.response.albums.Albums;
import com.drasavel.restapi.model.response.File;
import com.drasavel.restapi.model.response.discussions.Discussion;
import com.drasavel.restapi.model.response.discussions.Discussions;
import com.drasavel.restapi.model.response.documents.Document;
import com.drasavel.restapi.model.response.documents.Documents;
import com.drasavel.restapi.model.response.folders.Folders;
import com.drasavel.restapi.model.response.metadata.Metadata;
import com.drasavel.restapi.model.response.pages.Page;
import com.drasavel.restapi.model.response.pages.Pages;
import com.drasavel.restapi.services.DrasavelApiInterface;
import com.drasavel.restapi.services.mediator.BaseCalls;
import com.drasavel.restapi.services.mediator.DrasavelRequestMediator;
import com.drasavel.restapi.services.mediator.urlHelpers.RealmStringGenerator;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * API calls for Sections.
 */
public final class SectionCalls extends BaseCalls {

  /**
   * Each list call below sends a start of 0 and one of these limits in a single request. This
   * class makes no further request for items beyond the limit.
   */
  private static final int LIST_MAX_DOCUMENTS = 2000;
  private static final int LIST_MAX_DISCUSSIONS = 2000;
  private static final int LIST_MAX_FOLDERS = 2000;
  private static final int LIST_MAX_PAGES = 2000;
  private static final int LIST_MAX_ASSIGNMENTS = 2000;
  /**
   * UserCalls also uses this as the realm name for section invites, so renaming it changes those
   * URLs too.
   */
  public static final String REALM_SECTIONS = "sections";

  public SectionCalls(DrasavelRequestMediator mediator) {
    super(mediator);
  }

  /**
   * Ceiling division gives the number of pages of size callLimit that cover totalNumber. For 450
   * and 200, 450 / 200 is 2 with remainder 50, so the result is 3. A total of 0 gives 0. A
   * callLimit of 0 throws ArithmeticException, so callers must pass a positive limit.
   */
  private static int calculateNumberOfCalls(int totalNumber, int callLimit) {
    int result = totalNumber / callLimit;

    if (totalNumber % callLimit > 0) {
      result++;
    }

    return result;
  }

  /**
   * Handles the process of marking items as viewed using multiget by taking in a list of paths,
   * fetching each path using multiget, and then flattening the result and using the locations to
   * map to booleans of whether or not the module was successfully viewed by the API.
   *
   * @param requestPaths A list of paths of the IDs of the items seen.
   * @return A singular Map of Longs to booleans as to whether or not the items were viewed.
   * @see MultiGet
   * @see MultiGet.Response
   */
  private Observable<Map<Long, Boolean>> createMarkViewedMultiGetObservable(List<String> requestPaths){
    // All paths go out in one multiget, and a single map is emitted once every response has been
    // read. The key is the last path segment of each response location, so a location such as
    // "sections/12/assignments/345" yields 345. A non-numeric last segment makes Long.valueOf
    // throw, and the Observable errors. If two responses share an ID, toMap keeps the later one.
    return getMediator().multiget().multiGet(new MultiGetParams().withRequestList(requestPaths))
            .flatMapIterable(new Func1<MultiGet, List<MultiGet.Response>>() {
              @Override
              public List<MultiGet.Response> call(MultiGet multiGet) {
                return multiGet.getList();
              }
            })
            .toMap(
                    new Func1<MultiGet.Response, Long>() {
                      @Override
                      public Long call(MultiGet.Response response) {
                        // String.split drops trailing empty strings, so a location ending in "/"
                        // still yields its final ID segment.
                        String[] locationSegments = response.getLocation().split("/");
                        return Long.valueOf(locationSegments[locationSegments.length - 1]);
                      }
                    },
                    new Func1<MultiGet.Response, Boolean>() {
                      @Override
                      public Boolean call(MultiGet.Response response) {
                        // A non-2xx status maps to false instead of failing the stream, so one
                        // rejected item does not hide the results of the others.
                        return response.isResponse2xx();
                      }
                    });
  }

  /**
   * Extraction function for pulling Annotations out of the Attachment model.
   */
  @Deprecated
  private Func1<File, FlexpaperAnnotations> annotExtractFunc =
          new Func1<File, FlexpaperAnnotations>() {
            @Override
            public FlexpaperAnnotations call(File file) {
              // Every deprecated annotation call shares this function, so they all emit only the
              // annotations part of the returned file.
              return file.getAnnotations();
            }
          };

  /**
   * Create Annotations to the file specified.
   *
   * @param sourceFileID The file on which the annotations will be created.
   * @param annotations  The annotation data to create.
   * @return A FlexpaperAnnotations response body.
   * @see Observable
   * @see FlexpaperAnnotations
   */
  @Deprecated
  public Observable<FlexpaperAnnotations> createAnnotations(long sourceFileID, FlexpaperAnnotations
          annotations) {
    AnnotationsParams params = new AnnotationsParams(annotations);
    return getApiInterface().postAnnotations(sourceFileID, params)
            .map(annotExtractFunc);
  }

  @Deprecated
  public Observable<FlexpaperAnnotations> deleteAnnotations(long sourceFileID,
                                                            FlexpaperAnnotations annotations) {
    // Only the annotation list is copied into the delete request; other fields of the passed
    // object are not sent.
    AnnotationsDeleteParams params = new AnnotationsDeleteParams()
            .withAnnotationList(annotations.getAnnotationList());

    return getApiInterface().deleteAnnotations(sourceFileID, params)
            .map(annotExtractFunc);
  }

  /**
   * Gets all events for a section between 2 dates and maps the result to an Observable of Events.
   *
   * @param sectionID       The section ID whose events are listed.
   * @param start           The date at which the events will be searched.
   * @param end             The date at which the events will stop being looked up.
   * @param includeTotal    Whether or not the API response will include the total number of
   *                        Events in the response body.
   * @see Events
   * @see Observable
   */
  public Observable<Events> getAllEventsBetween(
          final long sectionID,
          Date start,
          Date end,
          boolean includeTotal){

    return getMediator().events().getAllEventsBetween(REALM_SECTIONS, sectionID, start, end,
            includeTotal);
  }

  /**
   * Gets a single Assignment object specified by the section and assignment IDs.
   *
   * @param sectionID    The section whose assignments are being fetched.
   * @param assignmentID The ID of the Assignment being requested.
   * @see Observable
   * @see Assignment
   */
  public Observable<Assignment> getAssignment(long sectionID, long assignmentID){
    return getApiInterface().getAssignment(sectionID, assignmentID, true, true);
  }

  /**
   * Returns an observable list of Assignment response objects.
   *
   * @param sectionID The section whose assignments are listed.
   * @return An Observable list of Assignment response bodies.
   * @see Assignment
   * @see Assignments
   */
  public Observable<Assignments> getAssignmentList(long sectionID) {
    return getApiInterface().listAssignments(sectionID, true, null, null, null,
            0, LIST_MAX_ASSIGNMENTS, true);
  }

  /**
   * Retrieves the Assignment permissions for a given section ID.
   *
   * @param sectionID The ID of the section whose assignment permissions are being checked.
   * @return The Permission object that this OPTIONS request will return.
   * @see Permission
   */
  public Observable<Permission> getAssignmentPermission(long sectionID){
    ArrayList<String> urlList = new ArrayList<>();
    // The permission is checked against the assignments collection URL, not against a single
    // assignment.
    String assignmentURI = getMediator().getUrlGenerator().makeUrl("sections/{section_id}/assignments",
            "section_id", String.valueOf(sectionID));
    urlList.add(assignmentURI);

    return getApiInterface().multiOptions(new PermissionParams()
            .withRequestList(urlList))
            .map(new Func1<Permissions, Permission>() {
              @Override
              public Permission call(Permissions permissions) {
                // Only one URL is requested, so the first entry is taken. An empty permission list
                // makes get(0) throw, and the Observable emits that error.
                return permissions.getPermissionList().get(0);
              }
            });
  }

  /**
   * Gets the attendance permission for the given section ID and returns the first one found within
   * an Observable wrapper.
   *
   * @param sectionID The ID of the section whose attendance permission is being checked.
   * @return An Observable wrapping a Permission object of the attendance permission for the
   * section.
   * @see Permission
   */
  public Observable<Permission> getAttendancePermission(long sectionID){
    String uri = getMediator().getUrlGenerator()
            .makeUrl("sections/{section_id}/attendance", "section_id",
                    String.valueOf(sectionID));

    PermissionParams params = new PermissionParams()
            .withRequestList(Collections.singletonList(uri));

    // first() emits only the first permission and then completes. If the list is empty it emits a
    // NoSuchElementException instead of completing without an item.
    return getMediator().permissions()
            .listPermissions(params)
            .flatMapIterable(new Func1<Permissions, Iterable<? extends Permission>>() {
              @Override
              public Iterable<? extends Permission> call(Permissions permissions) {
                return permissions.getPermissionList();
              }
            })
            .first();
  }

  /**
   * Returns a single Discussion object specified by the section ID and requested discussion ID.
   *
   * @param sectionID    The ID of the section whose discussion is being fetched.
   * @param discussionID The ID of the discussion fetched.
   * @return The requested Discussion object.
   * @see Discussion
   * @see Observable
   */
  public Observable<Discussion> getDiscussion(long sectionID, long discussionID){
    DrasavelApiInterface drasavelApiInterface = getApiInterface();
    String realm = RealmStringGenerator.getRealmString(REALM_SECTIONS, sectionID);
    return drasavelApiInterface.getDiscussion(realm, discussionID, true, true);
  }

  /**
   * Gets a list of the discussions posted in the requested section ID using the section ID to
   * generate the realm string.
   *
   * @param sectionID The ID of the section whose discussions are being requested.
   * @return An Observable wrapping the Discussions result.
   * @see Discussions
   * @see Observable
   */
  public Observable<Discussions> getDiscussionList(long sectionID) {
    DrasavelApiInterface drasavelApiInterface = getApiInterface();
    String realm = RealmStringGenerator.getRealmString(REALM_SECTIONS, sectionID);
    return drasavelApiInterface.listDiscussions(realm, true, 0,
            LIST_MAX_DISCUSSIONS, true);
  }

  /**
   * Retrieves the Discussion permission for the given section ID.
   *
   * @param sectionID The ID of the section that's being checked for Discussion viewing.
   * @return The Permission object that this OPTIONS request will return.
   * @see Permission
   */
  public Observable<Permission> getDiscussionPermission(long sectionID){
    ArrayList<String> urlList = new ArrayList<>();
    // The literal "sections" matches REALM_SECTIONS; both must change together if the realm name
    // changes.
    String discussionURI = getMediator().getUrlGenerator().makeUrl("{realm}/discussions",
            "realm", RealmStringGenerator.getRealmString("sections", sectionID));
    urlList.add(discussionURI);

    return getApiInterface().multiOptions(new PermissionParams()
            .withRequestList(urlList))
            .map(new Func1<Permissions, Permission>() {
              @Override
              public Permission call(Permissions permissions) {
                // The single-URL rule from the assignment permission applies here too: an empty
                // list errors.
                return permissions.getPermissionList().get(0);
              }
            });
  }

  /**
   * Gets a specific document based off of its section ID and document id.
   *
   * @param sectionID  The ID of the section to which the requested Document belongs.
   * @param documentID The ID of the Document being requested.
   * @return An Observable wrapping the requested document.
   * @see Document
   * @see Observable
   */
  public Observable<Document> getDocument(long sectionID, long documentID) {
    return getApiInterface().getDocument(RealmStringGenerator.getRealmString(REALM_SECTIONS,
            sectionID), documentID);
  }

  /**
   * Gets the list of documents from the section.
   *
   * @param sectionID The section ID from which the document list is fetched.
   * @return An Observable object wrapping the list of documents.
   * @see Documents
   * @see Observable
   */
  public Observable<Documents> getDocumentList(long sectionID) {
    return getApiInterface().getAllDocuments(RealmStringGenerator.getRealmString(REALM_SECTIONS,
            sectionID), 0, LIST_MAX_DOCUMENTS);
  }

  /**
   * Gets the editing grades permission for the given section.  Returns an Observable wrapping
   * the permission.
   *
   * @param sectionID The section whose editing grades permissions are checked.
   * @return An Observable wrapping the permission.
   * @see Permissions
   * @see Permission
   * @see Observable
   */
  public Observable<Permission> getGradePermissions(long sectionID) {
    ArrayList<String> requestURIs = new ArrayList<>();
    // This holds the full grades URL for the section, which is the resource whose permission is
    // read as the edit-grades permission.
    String realm = getMediator().getUrlGenerator().makeUrl("sections/{section_id}/grades", "section_id",
            String.valueOf(sectionID));
    requestURIs.add(realm);

    return getApiInterface().multiOptions(new PermissionParams().withRequestList(requestURIs))
            .map(new Func1<Permissions, Permission>() {
              @Override
              public Permission call(Permissions permissions) {
                return permissions.getPermissionList().get(0);
              }
            });
  }

  /**
   * Returns the permission for joining a section by access code.
   *
   * @return An Observable wrapping the Permission that is returned by the API.
   * @see Permission
   * @see Observable
   */
  public Observable<Permission> getJoinSectionPermission() {
    // The join permission is checked against the access-code endpoint and does not depend on any
    // section ID.
    String uri = getMediator().getUrlGenerator().makeUrl("sections/accesscode");
    PermissionParams params = new PermissionParams().withRequestList(
            Collections.singletonList(uri));
    return getMediator().permissions()
            .listPermissions(params)
            .flatMap(new Func1<Permissions, Observable<Permission>>() {
              @Override
              public Observable<Permission> call(Permissions permissions) {
                // Combined with first() below, only the first permission is emitted, and an empty
                // list ends in an error.
                return Observable.from(permissions.getPermissionList());
              }
            }).first();
  }

  /**
   * Gets a page via the page's ID and the section ID.
   *
   * @param sectionID The section ID.
   * @param pageID    The page ID.
   * @return An Observable wrapping the page response body.
   * @see Page
   * @see Observable
   */
  public Observable<Page> getPage(long sectionID, long pageID) {
    return getApiInterface().getPage(RealmStringGenerator.getRealmString(REALM_SECTIONS,
            sectionID), pageID, true, true);
  }

  /**
   * Gets a list of pages from the given section ID.
   *
   * @return An Observable wrapping the page list.
   * @see Pages
   * @see Observable
   */
  public Observable<Pages> getPageList(long sectionID) {
    return getApiInterface().listPages(RealmStringGenerator.getRealmString(REALM_SECTIONS,
            sectionID), 0, LIST_MAX_PAGES, true, true);
  }

  /**
   * Gets a list of events after the current date.  Events are wrapped in
   * a list within an Observable.
   *
   * @param sectionID    The section ID whose events are being fetched.
   * @param includeTotal Whether or not to include the total field in the response.
   * @return An Observable wrappping the Events.
   * @see Events
   * @see Observable
   */
  public Observable<Events> getRecentEvents(long sectionID, boolean includeTotal) {
    // The cutoff is taken when this method is called, not when the Observable is subscribed. A
    // delayed subscription still uses the earlier time. The literal "sections" matches
    // REALM_SECTIONS.
    return getMediator().events()
            .getEventsAfterDate("sections", sectionID, new Date(), includeTotal);
  }

  /**
   * Retrieves the first revision object returned for the given IDs, or null if there is none.
   *
   * @param sectionID  The ID of the section whose module revision is being requested.
   * @param parentID   The ID of the revision's module type.
   * @param revisionID The revision_id field within a Revision object.
   * @param moduleID   The module_id parameter field.
   * @param isEvent    Whether or not the module type is an event.
   * @param isDocument Whether or not the module type is a document.
   * @see Revision
   * @see Observable
   */
  public Observable<Revision> getRevision(long sectionID, long parentID, long revisionID,
                                          long moduleID, boolean isEvent, boolean isDocument) {
    return getApiInterface().getRevision(sectionID, parentID, revisionID,
            moduleID, isEvent, isDocument)
            .map(new Func1<Revisions, Revision>() {
              @Override
              public Revision call(Revisions revisions) {
                // RxJava 1 allows a null item, so an empty revision list reaches subscribers as
                // null, not as an error or an empty stream. Callers must check for null.
                return revisions.getRevisionList().isEmpty()
                        ? null : revisions.getRevisionList().get(0);
              }
            });
  }

  /**
   * Handles the process of marking assignments as viewed by the API.  This automatically
   * constructs the request path and passes it into the multiget, whose result is then mapped
   * to a singular Map of the module IDs and their success values.
   *
   * @param sectionID     The ID of the section whose assignments are being marked as seen.
   * @param assignmentIDs The list of assignment IDs being marked as viewed.
   * @return A Map of Assignment ID Longs to booleans as to whether or not their API
   * marking went off correctly.
   */
  public Observable<Map<Long, Boolean>> markAssignmentsViewed(long sectionID,
                                                              List<Long> assignmentIDs) {
    // Each URL ends with the assignment ID because createMarkViewedMultiGetObservable reads the
    // map key back from the last segment of each response location.
    List<String> uriList = new ArrayList<>();
    // An empty ID list still reaches the multiget call, with no paths.
    for (Long assignmentID : assignmentIDs) {
      String uri = getMediator().getUrlGenerator().makeUrl("sections/{section_id}/assignments/"
                      + "{assign_id}",
              new String[]{"section_id", "assign_id"},
              new String[]{String.valueOf(sectionID), assignmentID.toString()});
      uriList.add(uri);
    }

    return createMarkViewedMultiGetObservable(uriList);
  }

  /**
   * Handles the process of marking discussions as viewed by the API.  This automatically
   * constructs the request path and passes it into the multiget, whose result is then mapped
   * to a singular Map of the module IDs and their success values.
   *
   * @param sectionID     The ID of the section whose discussions are being marked as seen.
   * @param discussionIDs The list of discussion IDs being marked as viewed.
   * @return A Map of Discussion ID Longs to booleans as to whether or not their API
   * marking went off correctly.
   */
  public Observable<Map<Long, Boolean>> markDiscussionsViewed(long sectionID,
                                                              List<Long> discussionIDs) {
    List<String> uriList = new ArrayList<>();
    for (Long discussionID : discussionIDs) {
      // The discussion ID must stay the last path segment, because the result map keys are parsed
      // from it.
      String uri = getMediator().getUrlGenerator()
              .makeUrl("{realm}/discussions/{discussion_id}",
                      new String[]{"realm", "discussion_id"},
                      new String[]{RealmStringGenerator.getRealmString(
                              REALM_SECTIONS, sectionID), discussionID.toString()});
      uriList.add(uri);
    }

    return createMarkViewedMultiGetObservable(uriList);
  }

  /**
   * Handles the process of marking documents as viewed by the API.  This automatically
   * constructs the request path and passes it into the multiget, whose result is then mapped
   * to a singular Map of the module IDs and their success values.
   *
   * @param sectionID The ID of the section whose document are being marked as seen.
   * @param docIDs    The list of document IDs being marked as viewed.
   * @return A Map of document ID Longs to booleans as to whether or not their API
   * marking went off correctly.
   */
  public Observable<Map<Long, Boolean>> markDocumentViewed(long sectionID,
                                                           List<Long> docIDs) {
    List<String> uriList = new ArrayList<>();
    for (Long docID : docIDs) {
      // The ID must stay last here too, so the result map can key on it.
      String uri = getMediator().getUrlGenerator()
              .makeUrl("{realm}/documents/{doc_id}",
                      new String[]{"realm", "doc_id"},
                      new String[]{
                              RealmStringGenerator.getRealmString(
                                      REALM_SECTIONS, sectionID), docID.toString()});
      uriList.add(uri);
    }

    return createMarkViewedMultiGetObservable(uriList);
  }

  /**
   * Handles the process of marking pages as viewed by the API.  This automatically
   * constructs the request path and passes it into the multiget, whose result is then mapped
   * to a singular Map of the module IDs and their success values.
   *
   * @param sectionID The ID of the section whose pages are being marked as seen.
   * @param pageIDs   The list of page IDs being marked as viewed.
   * @return A Map of Page ID Longs to booleans as to whether or not their API
   * marking went off correctly.
   */
  public Observable<Map<Long, Boolean>> markPagesViewed(long sectionID,
                                                        List<Long> pageIDs) {
    List<String> uriList = new ArrayList<>();
    for (Long pageID : pageIDs) {
      // The ID must stay last here too, so the result map can key on it.
      String uri = getMediator().getUrlGenerator()
              .makeUrl("{realm}/pages/{page_id}",
                      new String[]{"realm", "page_id"},
                      new String[]{
                              RealmStringGenerator.getRealmString(
                                      REALM_SECTIONS, sectionID), pageID.toString()});
      uriList.add(uri);
    }

    return createMarkViewedMultiGetObservable(uriList);
  }

  /**
   * Updates the annotations of the file specified.
   *
   * @param attachmentID The file whose annotations are being updated.
   * @param annotations  The annotation data to update.
   * @return An Observable wrapping the resultant annotations.
   */
  @Deprecated
  public Observable<FlexpaperAnnotations> updateAnnotations(long attachmentID, FlexpaperAnnotations
          annotations) {
    AnnotationsParams params = new AnnotationsParams(annotations);
    return getApiInterface().putAnnotations(attachmentID, params)
            .map(annotExtractFunc);
  }

  /**
   * Updates the XFDF annotations of the attachment specified.
   *
   * @param attachmentID    ID of the attachment whose annotations are being updated.
   * @param annotationsXFDF String of annotation data in XFDF format.
   * @return An Observable emitting null once the annotations have been posted.
   */
  public Observable<Void> updateXFDFAnnotations(long attachmentID, String annotationsXFDF) {
    XFDFAnnotationsParams annotationOperations = new XFDFAnnotationsParams(annotationsXFDF);
    // The response is discarded and mapped to null. Subscribers learn only that the call emitted,
    // and this method does not check the status or body.
    return getApiInterface().postXFDFAnnotations(attachmentID, annotationOperations)
            .map(new Func1<Response, Void>() {
              @Override
              public Void call(Response apiResponse) {
                return null;
              }
            });
  }

  /**
   * Gets a list of permission objects that describes whether the current use can edit grades in
   * the given sections.
   *
   * @param sectionIDs A list of section IDs to check grading permissions on.
   * @return An Observable wrapping the permissions response body.
   * @see Observable
   * @see Permissions
   */
  public Observable<Permissions> getGradePermissions(List<Long> sectionIDs) {
    // After toList, all section IDs become one multiOptions request. An empty ID list still
    // produces one request with an empty URL list. The returned Permissions is not matched back to
    // section IDs here.
    return Observable.from(sectionIDs)
            .map(new Func1<Long, String>() {
              @Override
              public String call(Long sectionID) {
                return getMediator().getUrlGenerator().makeUrl("sections/{section_id}/grades",
                        "section_id", String.valueOf(sectionID));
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

  private Observable<Enrollments> getEnrollments(long sectionID, int start, int count){
    return getApiInterface().getSectionEnrollments(sectionID, start, count);
  }

  /**
   * Gets an album of the given section.
   *
   * @param sectionID The ID of the section the album belongs to.
   * @param albumID   The ID of the requested album.
   * @return Observable wrapped instance of the requested Album.
   * @see Observable
   */
  public Observable<Album> getAlbum(long sectionID, long albumID) {
    return getMediator().albums().getAlbum(REALM_SECTIONS, sectionID, albumID, true);
  }

  /**
   * Gets the albums of the given section.
   *
   * @param sectionID The ID of the section whose albums are listed.
   * @return Observable wrapped list of albums returned by the API.
   * @see Observable
   */
  public Observable<Albums> getAlbumsList(long sectionID) {
    return getMediator().albums().getAlbumList(REALM_SECTIONS, sectionID);
  }

  /**
   * Gets all of the enrollments for a section by fetching the first enrollment page and invoking
   * subsequent enrollment request calls to build a list of Enrollment objects.
   *
   * @param sectionID  The sectionID whose enrollments are being requested.
   * @return Collated observable Enrollments list.
   * @see Enrollment
   * @see Enrollments
   */
  public Observable<Enrollments> getAllEnrollments(final long sectionID) {
    // The first page of 200 is fetched alone because its total decides how many more pages to
    // request. The page size 200 is written in several places below, and all of them must stay
    // equal.
    return getEnrollments(sectionID, 0, 200).flatMap(new Func1<Enrollments, Observable<Enrollments>>() {
      @Override
      public Observable<Enrollments> call(Enrollments enrollments) {
        // The total arrives as a string. A missing or non-numeric value makes parseInt throw, and
        // the Observable errors.
        int totalEnrollments = Integer.parseInt(enrollments.getTotal());
        Observable<Enrollments> firstFetchObservable = Observable.just(enrollments);

        if(totalEnrollments > 200) {
          // A total of 450 gives 3 pages. The loop then requests offsets 200 and 400, since page 0
          // is already in hand.
          int numberOfCalls = calculateNumberOfCalls(totalEnrollments, 200);

          for(int call = 1; call < numberOfCalls; call++) {
            // Each step combines the running result with the next page, so pages are appended in
            // offset order. combineLatest fires on every emission of either side. This relies on
            // each page request emitting exactly one item; a second emission would append that
            // page again.
            firstFetchObservable = Observable.combineLatest(firstFetchObservable,
                    getEnrollments(sectionID, call * 200, 200),
                    new Func2<Enrollments, Enrollments, Enrollments>() {
              @Override
              public Enrollments call(Enrollments enrollments1,
                                      Enrollments enrollments2) {
                // This mutates the first page's list in place and returns the same object. The
                // Enrollments from the first request becomes the final result, so its list must be
                // mutable.
                enrollments1.getEnrollmentList().addAll(enrollments2.getEnrollmentList());
                return enrollments1;
              }
            });
          }
        }

        // When the total is 200 or less, only the first page is emitted.
        return firstFetchObservable;
      }
    });
  }

  /**
   * Gets all of the grade information for the requested section.
   *
   * @param sectionID  The section whose grades are being obtained.
   * @return Observable list of GradesHolder objects.
   * @see GradesHolder
   */
  public Observable<GradesHolder> getAllGradeInfo(long sectionID) {
    return getApiInterface().getGrades(sectionID, null);
  }

  /**
   * Gets all of the grading scales for a section.
   *
   * @param sectionID  The sectionID whose scales are being requested.
   * @return Observable list of GradingScale objects.
   * @see GradingScales
   * @see GradingScale
   */
  public Observable<GradingScales> getAllGradingScales(long sectionID) {
    return getApiInterface().getGradingScales(sectionID);
  }

  /**
   * Gets the annotations of the specified file.
   *
   * @param sourceFileID The ID of the file whose annotations are being fetched.
   * @return An Observable wrapping the file annotations.
   * @see FlexpaperAnnotations
   * @see Observable
   */
  @Deprecated
  public Observable<FlexpaperAnnotations> getAnnotations(long sourceFileID) {
    return getApiInterface().getAnnotations(sourceFileID)
            .map(annotExtractFunc);
  }

  /**
   * Gets the event permissions of each section the user belongs to.
   * @param userID The user ID whose permissions are being determined.
   * @return An observable list of the permissions of each section that the userID belongs to.
   */
  public Observable<Permissions> getEventPermissions(long userID){
    // listAllSections returns a new cached Observable on each call, so this issues its own
    // sections request.
    return listAllSections(userID)
            .flatMap(new Func1<Sections, Observable<Permissions>>() {
              @Override
              public Observable<Permissions> call(Sections sections) {
                ArrayList<String> stringList = new ArrayList<>();
                for(Section section : sections.getSectionList()){
                  // One events URL is built per enrolled section, and all of them are checked in a
                  // single permissions request. With no sections the request list is empty.
                  String uri = RealmStringGenerator.getRealmString(REALM_SECTIONS,
                          Long.valueOf(section.getId()));
                  stringList.add(getMediator().getUrlGenerator().makeUrl("{realm}/events",
                          "realm", uri));
                }

                return getMediator().permissions().listPermissions(new PermissionParams()
                        .withRequestList(stringList));
              }
            });
  }

  public Observable<FolderItemHierarchy> getFolderHierarchy(
          long sectionID,
          FolderHierarchyParams params){
    return getApiInterface().getMaterialsHierarchy(sectionID, params.buildMap());
  }

  /**
   * Gets the items of the requested folder within the given section.
   *
   * @param sectionID  The sectionID whose folder is requested.
   * @param folderID   The folder ID belonging to the requested sectionID's folder being fetched.
   * @return The items of the folder wrapped in an Observable.
   * @see Folders
   * @see FolderItems
   */
  public Observable<FolderItems> getFolderItems(long sectionID, long folderID) {
    return getApiInterface().getFolder(sectionID, folderID);
  }

  /**
   * Returns an observable list of folder response objects.
   *
   * @param sectionID The section whose folders are being listed.
   * @return An Observable list of Folders response bodies.
   * @see Folders
   * @see Observable
   */
  public Observable<Folders> getFolderList(long sectionID) {
    return getApiInterface().listFolders(sectionID, 0,
            LIST_MAX_FOLDERS);
  }

  /**
   * Gets a list of the grading scales and picks the scale with the specified ID, or null if none
   * matches.
   * @param sectionID The ID of the section to get the grading scale from.
   * @param gradingScaleID The ID of the grading scale that will be fetched.
   * @return An Observable wrapping a GradingScale.
   */
  public Observable<GradingScale> getGradingScale(final long sectionID, final int gradingScaleID){
    return getAllGradingScales(sectionID)
            .flatMap(new Func1<GradingScales, Observable<GradingScale>>() {
              @Override
              public Observable<GradingScale> call(GradingScales gradingScales) {
                GradingScale gradingScaleToReturn = null;
                for (GradingScale gradingScale : gradingScales.getGradingScaleList()){
                  // Each match overwrites the previous one, so with duplicate IDs the last match
                  // wins. With no match, the Observable emits null.
                  if(gradingScaleID == gradingScale.getId()){
                    gradingScaleToReturn = gradingScale;
                  }
                }

                return Observable.just(gradingScaleToReturn);
              }
            });
  }

  /**
   * Gets the section object directly via API call.
   *
   * @param sectionID section ID of the section in question
   * @return Observable emitting the requested object.
   * @see Observable
   * @see Section
   */
  public Observable<Section> getSection(long sectionID) {
    return getApiInterface().getSection(sectionID);
  }

  /**
   * Gets the metadata of the requested section ID.
   *
   * @param sectionID The section ID whose metadata is being fetched.
   * @return An Observable of the metadata.
   * @see Metadata
   * @see Observable
   */
  public Observable<Metadata> getSectionMetadata(long sectionID) {
    return getApiInterface().getSectionMetadata(sectionID);
  }

  /**
   * Retrieves the XFDF annotation data for a given FlexPaper object.
   *
   * @param flexId A FlexPaper ID currently in use.
   * @return An Observable wrapping the returned XFDF Annotation object.
   * @see XFDFAnnotations
   * @see Observable
   */
  public Observable<XFDFAnnotations> getXFDFAnnotations(long flexId) {
    return getApiInterface().getXFDFAnnotations(flexId);
  }

  /**
   * Joins the section if the access code is valid, and returns an Observable wrapped enrollment
   * reflecting that result.
   *
   * @param accessCode The access code for the section.
   * @see Enrollment
   * @see Observable
   */
  public Observable<Enrollment> joinSection(String accessCode) {
    return getApiInterface().postAccessCode(new AccessCodeParams()
            .withCode(accessCode));
  }

  /**
   * Lists the sections which a user is enrolled in.  The result is cached so that later
   * subscribers don't repeat the API call.
   *
   * @see Observable
   * @see Sections
   * @see Section
   */
  public Observable<Sections> listAllSections(long userID) {
    // cache() applies only to the Observable returned here; each call to this method starts a
    // separate request. Callers must keep and reuse the returned instance to share the result. An
    // error is cached and replayed too, not retried.
    return getApiInterface().listSections(userID).cache();
  }

  /**
   * Sets the grades for the given section.
   *
   * @param sectionID The ID of the section whose grade is being set.
   * @param gradesHolder The object holding the changes being made to the grade.
   */
  public Observable<GradesHolder> sendGrades(long sectionID, GradesHolder gradesHolder){
    return getApiInterface().putGrades(sectionID, gradesHolder);
  }

}
