package com.drasavel.app.util.apihelpers;

import android.util.Log;
import android.view.View;

import com.drasavel.app.ui.courses.AssessmentsFragment;

class FolderResourceClosure9 implements View.OnClickListener
{

    final FolderResource folderResource;

    @Override
    public void onClick(View view)
    {
        Log.i("CSO_FOLDER", "footerview materials ASSESSMENTS clicked");
        TrackerResource.getInstance().track(TrackerResource.TRACK_ACTION_TYPE.SECTION_MATERIAL_ASSESSMENTS, folderResource.realmId);
        AssessmentsFragment assessmentsFragment = null;
        try
        {
            AssessmentsFragment newFragment = AssessmentsFragment.newInstance(Integer.valueOf(1), "sections", folderResource.realmId, null, Integer.valueOf(folderResource.courseAdmin ? 1: 0));
            newFragment.setRetainInstance(true);
            assessmentsFragment = newFragment;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        folderResource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, assessmentsFragment, "AssessmentListFragment").addToBackStack(null).commit();
    }

    FolderResourceClosure9(FolderResource folderresource)
    {
        super();
        folderResource = folderresource;
    }
}
