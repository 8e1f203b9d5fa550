package com.drasavel.app.util.apihelpers;

import android.util.Log;
import android.view.View;

import com.drasavel.app.ui.courses.AssignmentsFragment;

class FolderResourceClosure8 implements View.OnClickListener
{

    final FolderResource folderResource;

    @Override
    public void onClick(View view)
    {
        Log.i("CSO_FOLDER", "footerview materials ASSIGNMENT clicked");
        AssignmentsFragment assignmentsFragment = null;
        try
        {
            AssignmentsFragment newFragment = AssignmentsFragment.newInstance(Integer.valueOf(1), "sections", folderResource.realmId, null, Integer.valueOf(folderResource.courseAdmin ? 1: 0));
            newFragment.setRetainInstance(true);
            assignmentsFragment = newFragment;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        folderResource.fragment.getParentFragment().getChildFragmentManager().beginTransaction().add(com.drasavel.app.R.id.section_nested_container, assignmentsFragment, AssignmentsFragment.class.getSimpleName()).addToBackStack(null).commit();
    }

    FolderResourceClosure8(FolderResource folderresource)
    {
        super();
        folderResource = folderresource;
    }
}
