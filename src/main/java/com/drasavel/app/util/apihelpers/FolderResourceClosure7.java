package com.drasavel.app.util.apihelpers;

import android.widget.TextView;

class FolderResourceClosure7 implements Runnable
{
    FolderResource folderResource;
    private TextView titleView;

    FolderResourceClosure7()
    {
        super();
    }

    @Override
    public void run()
    {
        switch(folderResource.callType)
        {
        default:
            break;

        case 1:
            titleView.setText(folderResource.fragment.getString(2131493172));
            break;

        case 2:
            if(folderResource.folderModel != null && folderResource.folderModel.getSelfFolder() != null)
            {
                titleView.setText(folderResource.folderModel.getSelfFolder().getTitle());
            } else
            {
                titleView.setText(folderResource.fragment.getString(2131493172));
            }
            break;
        }
    }
}
