package com.drasavel.app.ui.album.gallery.selector;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drasavel.app.R;
import com.drasavel.app.persistence.PicassoTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over the gallery items that allows at most MAX_ITEMS selections. selectedCount is
 * kept apart from the per-item flags and must always equal the number of items whose flag is set.
 */
final class SelectionAdapter extends BaseAdapter {

    /**
     * The maximum number of items that can be selected
     */
    public static final int MAX_ITEMS = 10;

    /**
     * The listener of the currently selected content
     */
    private SelectionAdapter.OnSelectionListener listener;

    /**
     * The number of content items currently selected
     */
    private int selectedCount = 0;

    @Override
    public Object getItem(int position) {
        return getSelectionItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setItems.
        return position;
    }

    /**
     * Registers a listener for selection state changes
     *
     * @param listener The listener to add
     */
    public void setOnSelectionListener(SelectionAdapter.OnSelectionListener listener) {
        this.listener = listener;
        // Calls back at once with the current count so the listener shows the state without
        // waiting for a toggle. A null listener throws here.
        this.listener.onSelectionChanged(selectedCount, MAX_ITEMS);
    }


    /**
     * Fetches the view associated with the content at the given position
     *
     * @param position    The index of the content in its association list
     * @param convertView The recycled view
     * @param parent      The parent view
     * @return The view associated with the content
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        SelectionAdapter.ViewHolder holder;

        // Recycled views carry their holder in the tag. Both indicators are rebound on every call
        // because a recycled view still shows the previous item's state.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.selector_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectionAdapter.ViewHolder) convertView.getTag();
        }

        bindVideoIndicator(holder, position);
        bindSelectedState(holder, position);

        // Requests are tagged with the context so they can be grouped per screen.
        PicassoTools.with(context)
                .load(items.get(position).getUri())
                .placeholder(R.drawable.empty_selection_image)
                .error(R.drawable.empty_selection_image_unavailable)
                .fit()
                .centerCrop()
                .tag(context)
                .into(holder.thumbnail);

        return convertView;
    }

    /**
     * Gets the Uris of the content currently selected
     *
     * @return The Uri list
     */
    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> result = new ArrayList<>();

        for (SelectionItem item : items) {

            if (item.isSelected()) {

                result.add(item.getUri());
            }
        }

        return result;
    }

    /**
     * Gets the total number of selected content items
     *
     * @return count selected items
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Shows or hides the video icon indicator
     *
     * @param holder       The view holder for the image view to be modified
     * @param position     The index of the content in its association list
     */
    private void bindVideoIndicator(SelectionAdapter.ViewHolder holder, int position) {
        // Anything that is not an image is shown as a video. The loader only returns images and
        // videos.
        if (items.get(position).isImage()) {

            holder.videoIcon.setVisibility(View.GONE);
        } else {

            holder.videoIcon.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows or hides the check icon indicator
     *
     * @param holder       The view holder for the image view to be modified
     * @param position     The index of the content in its association list
     */
    private void bindSelectedState(SelectionAdapter.ViewHolder holder, int position) {
        if (items.get(position).isSelected()) {

            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {

            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * ascertains if the given position is a valid index of the
     * content item association list
     *
     * @param position The index of the content in its association list
     * @return whether or not the given position is a valid index
     */
    private boolean isValidPosition(int position){
        return items != null && position >= 0 && position < items.size();
    }

    /**
     * Toggles the selected state of the content item at the given position
     *
     * @param view The view of the item to toggle the selection of
     * @param position The index of the content in its association list
     * @return Whether or not the selection has changed
     */
    public boolean toggleSelection(View view, int position) {
        // Deselecting is always allowed; selecting only while below MAX_ITEMS. Example: with 10
        // selected, tapping an unselected item returns false and the count stays 10. An invalid
        // position also returns false.
        boolean itemWasToggled = true;

        if (!isValidPosition(position)) {

            itemWasToggled = false;
        } else {

            if (items.get(position).isSelected()) {

                selectedCount--;
            } else if (selectedCount < MAX_ITEMS) {

                selectedCount++;
            } else {

                itemWasToggled = false;
            }

            if (itemWasToggled) {

                // The count has already been adjusted above. The flag flips only when the count
                // did, which keeps the two equal.
                items.get(position).toggleSelected();

                if (listener != null) {
                    listener.onSelectionChanged(selectedCount, MAX_ITEMS);
                }

                // The view must come from getView so its tag is a ViewHolder. Only this cell is
                // rebound, with no notifyDataSetChanged.
                bindSelectedState((SelectionAdapter.ViewHolder) view.getTag(), position);
            }
        }

        return itemWasToggled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Fetches the selection item at the given position
     *
     * @param position The index of the content in its association list
     * @return the associated SelectionItem
     */
    public SelectionItem getSelectionItem(int position) {
        return items.get(position);
    }

    /**
     * Holds a views for quick reference
     */
    static class ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView checkIcon;

        /**
         * Scale type matches the centerCrop of the thumbnail load.
         */
        public ViewHolder (View view) {

            thumbnail = (ImageView) view.findViewById(R.id.selection_view_thumbnail);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoIcon = (ImageView) view.findViewById(R.id.selection_view_video_icon);
            checkIcon = (ImageView) view.findViewById(R.id.selection_view_check);
        }
    }

    /**
     * The content item association list
     */
    private ArrayList<SelectionItem> items = new ArrayList<>();

    /**
     * Sets the list of content items
     *
     * @param data the list to replace the current data
     */
    public void setItems(List<SelectionItem> data) {
        // The list is replaced in place. A null argument throws in addAll, which is caught and
        // leaves the adapter empty. Observers are notified either way.
        try{

            items.clear();
            items.addAll(data);
        } catch(Exception e) {

            e.printStackTrace();
        }

        this.notifyDataSetChanged();
    }


    /**
     * Callback interface for content selection change events
     */
    public interface OnSelectionListener {
        /**
         * Called when a the content item selection changes
         *
         * @param selected The number of items now selected
         * @param max      The maximum number of items allowed to be selected
         */
        void onSelectionChanged(int selected, int max);
    }
}
