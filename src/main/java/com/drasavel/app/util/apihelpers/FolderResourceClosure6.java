/*
 * Handles taps on a folder's item list: it checks that the tapped item is available, reads its
 * type and id from the list adapter, and opens the screen for that type. Folders push a nested
 * FoldersFragment onto the parent fragment's child back stack, documents go through
 * FolderResource.access$3600 with a background job as fallback, and the other known types start
 * their own activities with realm and item extras. All shared state comes from the FolderResource
 * passed in: its folder model, realm id, course admin flag, host fragment and job manager.
 */
package com.drasavel.app.util.apihelpers;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.drasavel.app.ui.courses.FoldersFragment;
import com.drasavel.restapi.legacy.services.model.FolderObject;

class FolderResourceClosure6 implements AdapterView.OnItemClickListener
{
final FolderResource folderResource;

FolderResourceClosure6(FolderResource folderresource)
{
    super();
    folderResource = folderresource;
}

@Override
public void onItemClick(AdapterView parent, View view, int i, long id)
{
    int adminValue = 1;
        // Position i indexes both the model's item list and the adapter; only an available value
        // of exactly 1 lets the tap through, and any other value ignores it.
        if (folderResource.folderModel.getItemsInFolderList().get(i).getAvailable().intValue() != 1)
            return;
    String type = ((FolderObject)((Adapter)parent.getAdapter()).getItem(i)).getType();
    // The folder id read here is the item id for every type except media albums, which use the row
    // id argument instead.
    int itemId = ((FolderObject)((Adapter)parent.getAdapter()).getItem(i)).getFolderId().intValue();
    Intent intent = new Intent();
    // A null type, or one matching none of the branches below, does nothing.
    if(type != null)
    {
        if(type.equals("folder"))
        {
            // Tracking runs before the fragment is built, so the open is logged even if building
            // fails below.
            TrackerResource.getInstance().trackItemAction(TrackerResource$TRACK_ACTION_TYPE.SECTION_MATERIAL_FOLDER, folderResource.realmId, Integer.valueOf(itemId));
            FoldersFragment foldersFragment = null;
            try
            {
                // The new fragment gets the current folder's title, not the tapped item's title.
                String folderTitle = folderResource.folderModel.getSelfFolder().getTitle();
                // The admin flag becomes 1 when courseAdmin is true and 0 otherwise.
                FoldersFragment newFragment = FoldersFragment.newInstance(Integer.valueOf(2), folderResource.realmId, Integer.valueOf(itemId), Integer.valueOf(folderResource.courseAdmin ? adminValue : 0), folderTitle);
                newFragment.setRetainInstance(true);
                foldersFragment = newFragment;
            }
            catch(Exception e)
            {
                // Any failure while building the fragment drops the tap without navigating.
                e.printStackTrace();
                return;
            }
            // The fragment is added rather than replaced and put on the back stack, so Back
            // returns to the current list.
            folderResource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(2131427589, foldersFragment, "FolderListFragment").addToBackStack(null).commit();
        } else
        if(type.equals("assignment"))
        {
            intent.setClass(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.GradedItemPagerActivity.class);
            // This also changes realmName on the shared FolderResource, not just the intent extra.
            folderResource.realmName = "sections";
            intent.putExtra("RealmName", "sections");
            intent.putExtra("RealmID", folderResource.realmId);
            intent.putExtra("CommentOn", "assignments");
            // The same item id is sent as both the comment target and the graded item.
            intent.putExtra("CommentOnID", itemId);
            intent.putExtra("GradeItemID", itemId);
            intent.putExtra("CourseAdminID", ((folderResource.courseAdmin) ? 1 : 0));
            folderResource.fragment.startActivity(intent);
        } else
        if(type.equals("assessment"))
        {
            // Only the assessment id is passed; no realm extras are set.
            Intent assessmentIntent = new Intent(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.AssessmentWebView.class);
            assessmentIntent.putExtra("AssessmentID", itemId);
            folderResource.fragment.startActivity(assessmentIntent);
        } else
        if(type.equals("discussion"))
        {
            intent.setClass(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.GradedItemPagerActivity.class);
            folderResource.realmName = "sections";
            intent.putExtra("RealmName", "sections");
            intent.putExtra("RealmID", folderResource.realmId);
            intent.putExtra("CommentOn", "discussions");
            intent.putExtra("CommentOnID", itemId);
            intent.putExtra("GradeItemID", itemId);
            intent.putExtra("CourseAdminID", ((folderResource.courseAdmin) ? 1 : 0));
            folderResource.fragment.startActivity(intent);
        } else
        if(type.equals("document"))
        {
            String documentType = ((FolderObject)((Adapter)parent.getAdapter()).getItem(i)).getDocument_type();
            // When access$3600 returns false for this document type and realm, a job is queued
            // under the key "CSO_FOLDER" and run on the shared thread pool, so it can run
            // alongside other AsyncTasks.
            if(!FolderResource.access$3600(folderResource, documentType, "sections", folderResource.realmId, itemId))
                folderResource.jobManager.addJob("CSO_FOLDER", new FolderResourceClosure6x1(this, itemId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else
        if(type.equals("page"))
        {
            Intent pageIntent = new Intent(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.MaterialsPagesWebView.class);
            pageIntent.putExtra("RealmName", "sections");
            pageIntent.putExtra("RealmID", folderResource.realmId);
            pageIntent.putExtra("PageID", itemId);
            folderResource.fragment.getActivity().startActivity(pageIntent);
        } else
        if(type.equals("package"))
        {
            intent.setClass(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.SCORMWebView.class);
            intent.putExtra("RealmName", "sections");
            intent.putExtra("RealmID", folderResource.realmId);
            intent.putExtra("PackageID", itemId);
            folderResource.fragment.getActivity().startActivity(intent);
        } else
        if(type.equals("web_package"))
        {
            intent.setClass(folderResource.fragment.getActivity(), com.drasavel.app.ui.courses.WebPackagesWebView.class);
            intent.putExtra("RealmName", "sections");
            intent.putExtra("RealmID", folderResource.realmId);
            intent.putExtra("PackageID", itemId);
            folderResource.fragment.getActivity().startActivity(intent);
        } else
        if(type.equals("media-album"))
        {
            intent.setClass(folderResource.fragment.getActivity(), com.drasavel.app.ui.album.gallery.GalleryActivity.class);
            // The long row id is cast to int, so values beyond int range lose their high bits.
            intent.putExtra("AlbumID", (int)id);
            intent.putExtra("RealmName", "sections");
            intent.putExtra("RealmID", folderResource.realmId);
            // The album name is the tapped item's own title.
            intent.putExtra("AlbumName", ((FolderObject)((Adapter)parent.getAdapter()).getItem(i)).getTitle());
            intent.putExtra("CourseAdminID", ((folderResource.courseAdmin) ? 1 : 0));
            folderResource.fragment.startActivity(intent);
        }
    }
}
}
