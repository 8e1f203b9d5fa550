/*
 * Declares the REST resources as Retrofit 2 methods, which Retrofit turns into requests on the
 * base URL that DrasavelApi sets up. Most calls return RxJava Observables that send nothing until
 * subscribed. The two upload calls return Call objects, which the caller must execute or enqueue.
 * Ids go into the path through @Path, and optional filters pass as boxed @Query values; Retrofit
 * leaves a null value out of the URL.
 */
package com.drasavel.restapi.services;

import com.drasavel.restapi.model.requestParams.AccessCodeParams;
import com.drasavel.restapi.model.requestParams.PermissionParams;
import com.drasavel.restapi.model.requestParams.UploadFileParams;
import com.drasavel.restapi.model.requestParams.annotations.AnnotationsDeleteParams;
import com.drasavel.restapi.model.requestParams.annotations.AnnotationsParams;
import com.drasavel.restapi.model.requestParams.annotations.XFDFAnnotationsParams;
import com.drasavel.restapi.model.response.Assignment;
import com.drasavel.restapi.model.response.Assignments;
import com.drasavel.restapi.model.response.Enrollment;
import com.drasavel.restapi.model.response.Enrollments;
import com.drasavel.restapi.model.response.File;
import com.drasavel.restapi.model.response.FolderItemHierarchy;
import com.drasavel.restapi.model.response.FolderItems;
import com.drasavel.restapi.model.response.GradesHolder;
import com.drasavel.restapi.model.response.GradingScales;
import com.drasavel.restapi.model.response.Permissions;
import com.drasavel.restapi.model.response.Revisions;
import com.drasavel.restapi.model.response.Section;
import com.drasavel.restapi.model.response.Sections;
import com.drasavel.restapi.model.response.UploadInfo;
import com.drasavel.restapi.model.response.User;
import com.drasavel.restapi.model.response.XFDFAnnotations;
import com.drasavel.restapi.model.response.discussions.Discussion;
import com.drasavel.restapi.model.response.discussions.Discussions;
import com.drasavel.restapi.model.response.documents.Document;
import com.drasavel.restapi.model.response.documents.Documents;
import com.drasavel.restapi.model.response.folders.Folders;
import com.drasavel.restapi.model.response.metadata.Metadata;
import com.drasavel.restapi.model.response.pages.Page;
import com.drasavel.restapi.model.response.pages.Pages;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The REST API's resources (paths relative to /v1/). A {realm} path is a realm's own path ("sections/12"), so it is
 * passed encoded.
 */
public interface DrasavelApiInterface {

    @GET("users/me")
    Observable<User> getCurrentUser();

    /**
     * extended is always sent as true or false, because a primitive boolean cannot be null.
     */
    @GET("users/{user_id}")
    Observable<User> getUser(@Path("user_id") long userId, @Query("extended") boolean extended);

    @GET("users/{user_id}/sections")
    Observable<Sections> listSections(@Path("user_id") long userId);

    @GET("sections/{section_id}")
    Observable<Section> getSection(@Path("section_id") long sectionId);

    @GET("sections/{section_id}/metadata")
    Observable<Metadata> getSectionMetadata(@Path("section_id") long sectionId);

    /**
     * start and limit are primitives, so both are always sent, for example start=40&limit=20.
     */
    @GET("sections/{section_id}/enrollments")
    Observable<Enrollments> getSectionEnrollments(@Path("section_id") long sectionId, @Query("start") int start,
                                                  @Query("limit") int limit);

    /**
     * Posts an access code as the JSON body and answers with an Enrollment.
     */
    @POST("sections/accesscode")
    Observable<Enrollment> postAccessCode(@Body AccessCodeParams params);

    /**
     * with_attachments and richtext are always sent, each as true or false.
     */
    @GET("sections/{section_id}/assignments/{assignment_id}")
    Observable<Assignment> getAssignment(@Path("section_id") long sectionId, @Path("assignment_id") long assignmentId,
                                         @Query("with_attachments") boolean withAttachments,
                                         @Query("richtext") boolean richText);

    /**
     * The three Long filters are boxed, so passing null drops that query key. with_attachments,
     * start, limit and richtext are primitives and are always sent.
     */
    @GET("sections/{section_id}/assignments")
    Observable<Assignments> listAssignments(@Path("section_id") long sectionId,
                                            @Query("with_attachments") boolean withAttachments,
                                            @Query("grading_period") Long gradingPeriod,
                                            @Query("grading_category") Long gradingCategory,
                                            @Query("folder_id") Long folderId,
                                            @Query("start") int start, @Query("limit") int limit,
                                            @Query("richtext") boolean richText);

    /**
     * With encoded = true, getDiscussion("sections/12", 7, ...) asks for
     * sections/12/discussions/7. Without it, Retrofit would send the slash as %2F, giving a
     * different path.
     */
    @GET("{realm}/discussions/{discussion_id}")
    Observable<Discussion> getDiscussion(@Path(value = "realm", encoded = true) String realm,
                                         @Path("discussion_id") long discussionId,
                                         @Query("with_attachments") boolean withAttachments,
                                         @Query("richtext") boolean richText);

    @GET("{realm}/discussions")
    Observable<Discussions> listDiscussions(@Path(value = "realm", encoded = true) String realm,
                                            @Query("with_attachments") boolean withAttachments,
                                            @Query("start") int start, @Query("limit") int limit,
                                            @Query("richtext") boolean richText);

    @GET("{realm}/documents/{document_id}")
    Observable<Document> getDocument(@Path(value = "realm", encoded = true) String realm,
                                     @Path("document_id") long documentId);

    /**
     * Unlike the other realm lists, this takes no with_attachments or richtext flag.
     */
    @GET("{realm}/documents")
    Observable<Documents> getAllDocuments(@Path(value = "realm", encoded = true) String realm,
                                          @Query("start") int start, @Query("limit") int limit);

    @GET("{realm}/pages/{page_id}")
    Observable<Page> getPage(@Path(value = "realm", encoded = true) String realm, @Path("page_id") long pageId,
                             @Query("with_attachments") boolean withAttachments, @Query("richtext") boolean richText);

    @GET("{realm}/pages")
    Observable<Pages> listPages(@Path(value = "realm", encoded = true) String realm, @Query("start") int start,
                                @Query("limit") int limit, @Query("with_attachments") boolean withAttachments,
                                @Query("richtext") boolean richText);

    /**
     * Takes a section id under the courses/ prefix, with folder singular here but plural in
     * listFolders.
     */
    @GET("courses/{section_id}/folder/{folder_id}")
    Observable<FolderItems> getFolder(@Path("section_id") long sectionId, @Path("folder_id") long folderId);

    @GET("courses/{section_id}/folders")
    Observable<Folders> listFolders(@Path("section_id") long sectionId, @Query("start") int start,
                                    @Query("limit") int limit);

    @GET("courses/{section_id}/folder/hierarchy")
    Observable<FolderItemHierarchy> getMaterialsHierarchy(@Path("section_id") long sectionId,
                                                          @QueryMap Map<String, String> params);

    /**
     * assignmentId is boxed, so null leaves assignment_id out and the section's grades are asked
     * for unfiltered.
     */
    @GET("sections/{section_id}/grades")
    Observable<GradesHolder> getGrades(@Path("section_id") long sectionId, @Query("assignment_id") Long assignmentId);

    /**
     * Gson writes the holder as JSON. A Grade built by withGrade without maxPoints goes out
     * without max_points, since Gson skips null fields by default.
     */
    @PUT("sections/{section_id}/grades")
    Observable<GradesHolder> putGrades(@Path("section_id") long sectionId, @Body GradesHolder grades);

    @GET("sections/{section_id}/grading_scales")
    Observable<GradingScales> getGradingScales(@Path("section_id") long sectionId);

    /** A submission's revisions to an assignment, event or document (the parent), filtered by the given ids. */
    @GET("sections/{section_id}/submissions/{parent_id}/revisions")
    Observable<Revisions> getRevision(@Path("section_id") long sectionId, @Path("parent_id") long parentId,
                                      @Query("revision_id") long revisionId, @Query("module_id") long moduleId,
                                      @Query("is_event") boolean isEvent, @Query("is_document") boolean isDocument);

    /**
     * Sent as POST with a PermissionParams body. Each Permission in the answer is then read
     * through canGET, canPOST, canPUT or canDELETE.
     */
    @POST("multioptions")
    Observable<Permissions> multiOptions(@Body PermissionParams params);

    /**
     * GET, POST and PUT on this annotations path all answer with a File.
     */
    @GET("attachments/{file_id}/annotations")
    Observable<File> getAnnotations(@Path("file_id") long fileId);

    @POST("attachments/{file_id}/annotations")
    Observable<File> postAnnotations(@Path("file_id") long fileId, @Body AnnotationsParams params);

    @PUT("attachments/{file_id}/annotations")
    Observable<File> putAnnotations(@Path("file_id") long fileId, @Body AnnotationsParams params);

    @HTTP(method = "DELETE", path = "attachments/{file_id}/annotations", hasBody = true)
    Observable<File> deleteAnnotations(@Path("file_id") long fileId, @Body AnnotationsDeleteParams params);

    /**
     * The answer decodes into XFDFAnnotations, whose xfdf field holds the XML as one string.
     */
    @GET("attachments/{file_id}/xfdf")
    Observable<XFDFAnnotations> getXFDFAnnotations(@Path("file_id") long fileId);

    /**
     * Response<Void> keeps only the status and headers and decodes no body, so check isSuccessful
     * on the result.
     */
    @POST("attachments/{file_id}/xfdf")
    Observable<Response<Void>> postXFDFAnnotations(@Path("file_id") long fileId, @Body XFDFAnnotationsParams params);

    /** Tells the API about a file to upload; the answer says where to put its bytes. */
    @POST("upload")
    Call<UploadInfo> prepareUpload(@Body UploadFileParams params);

    /** Puts a file's bytes at the location prepareUpload gave. */
    @PUT
    Call<Void> uploadFile(@Url String uploadLocation, @Body RequestBody file);
}
