package com.drasavel.app.util.apihelpers;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.util.UtilMimeToIcon;
import com.drasavel.restapi.legacy.services.model.FolderObject;

class FolderResource$FolderDataAdapter extends BaseAdapter
{

    private ColorMatrixColorFilter grayscaleFilter;
    private ColorMatrix saturationMatrix;
    final FolderResource folderResource;

    @Override
    public int getCount()
    {
        int i;
        if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
            i = 0;
        else
            i = folderResource.folderModel.getItemsInFolderList().size();
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        FolderObject folderObject;
        if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
            folderObject = null;
        else
            folderObject = folderResource.folderModel.getItemsInFolderList().get(i);
        return folderObject;
    }

    @Override
    public long getItemId(int i)
    {
        long itemId;
        if(folderResource.folderModel == null || folderResource.folderModel.getItemsInFolderList() == null)
            itemId = i;
        else
            itemId = folderResource.folderModel.getItemsInFolderList().get(i).getFolderId().intValue();
        return itemId;
    }

    /** The folder has loaded and holds nothing: the label under the list says so. */
    public boolean shouldShowFooter()
    {
        return folderResource.folderModel != null && getCount() == 0;
    }

    public boolean isAdapterEmpty()
    {
        return super.isEmpty();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        View rowView = view;
        if(rowView == null)
            rowView = LayoutInflater.from(folderResource.fragment.getActivity()).inflate(R.layout.list_item_folder, parent, false);
        ImageView iconView = (ImageView)rowView.findViewById(R.id.folder_item_icon);
        TextView titleView = (TextView)rowView.findViewById(R.id.folder_item_title);
        ImageView completionIcon = (ImageView)rowView.findViewById(R.id.folder_item_completion_icon);
        TextView completionStatusView = (TextView)rowView.findViewById(R.id.folder_item_completion_status);
        TextView descriptionView = (TextView)rowView.findViewById(R.id.folder_item_description);
        completionIcon.setVisibility(8);
        completionStatusView.setVisibility(8);
        descriptionView.setVisibility(8);
        String type = folderResource.folderModel.getItemsInFolderList().get(i).getType();
        String documentType = folderResource.folderModel.getItemsInFolderList().get(i).getDocument_type();
        String title = folderResource.folderModel.getItemsInFolderList().get(i).getTitle();
        String descriptionBody = folderResource.folderModel.getItemsInFolderList().get(i).getDescriptionBody();
        String completionStatus = folderResource.folderModel.getItemsInFolderList().get(i).getCompletionStatus();
        if(type != null)
        {
            if(type.equals("folder"))
            {
                iconView.setImageResource(R.drawable.ic_folder_item_folder);
                if(descriptionBody != null && descriptionBody.length() != 0)
                {
                    descriptionView.setText(descriptionBody);
                    descriptionView.setVisibility(0);
                }
            } else
            if(type.equals("assignment"))
                iconView.setImageResource(R.drawable.ic_folder_item_assignment);
            else
            if(type.equals("assessment"))
                iconView.setImageResource(R.drawable.ic_folder_item_assessment);
            else
            if(type.equals("discussion"))
                iconView.setImageResource(R.drawable.ic_folder_item_discussion);
            else
            if(type.equals("document"))
            {
                if(documentType.equalsIgnoreCase("link"))
                    iconView.setImageResource(R.drawable.ic_folder_item_link);
                else
                if(documentType.equalsIgnoreCase("external_tool"))
                    iconView.setImageResource(R.drawable.ic_folder_item_external_tool);
                else
                    iconView.setImageResource(UtilMimeToIcon.getIconForFileName(title));
            } else
            if(type.equals("page"))
                iconView.setImageResource(R.drawable.ic_folder_item_page);
            else
            if(type.equals("media-album"))
                iconView.setImageResource(R.drawable.ic_folder_item_album);
            else
            if(type.equals("package"))
                iconView.setImageResource(R.drawable.ic_folder_item_package);
            else
            if(type.equals("web_package"))
                iconView.setImageResource(R.drawable.ic_folder_item_web_package);
            if(folderResource.folderModel.getItemsInFolderList().get(i).getAvailable().intValue() == 1)
            {
                titleView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_title));
                if(!isEnabled(i))
                {
                    titleView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_disabled));
                    iconView.setColorFilter(grayscaleFilter);
                } else
                {
                    iconView.setColorFilter(null);
                }
            }
            if(title != null && title.length() != 0)
                titleView.setText(title);
            else
                titleView.setText(folderResource.fragment.getString(R.string.folder_item_untitled));
            if(folderResource.folderModel.getItemsInFolderList().get(i).getHasRules().intValue() == 1)
            {
                completionIcon.setVisibility(0);
                if(folderResource.folderModel.getItemsInFolderList().get(i).getCompleted().intValue() == 1)
                {
                    completionIcon.setImageResource(R.drawable.ic_folder_item_completed);
                    completionStatusView.setTextColor(folderResource.fragment.getResources().getColor(R.color.folder_item_completed));
                } else
                {
                    completionIcon.setImageResource(R.drawable.ic_folder_item_not_completed);
                }
            }
            if(completionStatus.length() != 0)
            {
                completionStatusView.setVisibility(0);
                completionStatusView.setText(Html.fromHtml(completionStatus));
            }
            if(folderResource.folderModel.getItemsInFolderList().get(i).getAvailable().intValue() != 1)
                rowView.setBackgroundColor(0xffffffff);
        }
        return rowView;
    }

    @Override
    public boolean isEnabled(int i)
    {
        String type = null;
        if(folderResource.folderModel != null)
        {
            type = folderResource.folderModel.getItemsInFolderList().get(i).getType();
        }
        boolean enabled;
        if(type != null && !type.equals("folder") && !type.equals("assignment") && !type.equals("assessment") && !type.equals("discussion") && !type.equals("document") && !type.equals("page") && !type.equals("media-album") && !type.equals("web_package") && !type.equals("package"))
            enabled = false;
        else
            enabled = true;
        return enabled;
    }

    @Override
    public void notifyDataSetChanged()
    {
        Log.i("CSO_FOLDER", "FolderDataAdapter notifyDataSetChanged");
        folderResource.buildFooterView();
        super.notifyDataSetChanged();
    }

    public FolderResource$FolderDataAdapter(FolderResource folderresource)
    {
        super();
        folderResource = folderresource;
        saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(0.0F);
        grayscaleFilter = new ColorMatrixColorFilter(saturationMatrix);
    }
}
