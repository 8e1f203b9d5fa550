/*
 * Supplies the recipient field's suggestion rows from a server search. Android's Filter runs
 * performFiltering off the UI thread, where the abstract search is awaited synchronously.
 * publishResults then swaps in the new list on the UI thread, tells the load listener the search
 * ended and refreshes the rows. getView, getItem and getItemId all read that one list, so the rows
 * reflect the last published search.
 */
package com.drasavel.app.ui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.R;
import com.drasavel.app.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The suggestions of the recipients field: each text typed is searched on the server ({@link #search}) and the
 * users found are listed with their picture.
 */
public abstract class RecipientsTokenAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private final ImageLoader imageLoader;
    /**
     * Replaced, not mutated, by each published result. It starts empty, so the adapter has no rows
     * before the first search.
     */
    private List<RecipientViewModel> recipients = new ArrayList<>();
    private OnRecipientsLoadListener loadListener;

    public RecipientsTokenAutoCompleteAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** The recipients whose names match the text. */
    public abstract Observable<List<RecipientViewModel>> search(String s);

    public void setLoadListener(OnRecipientsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        return recipients.size();
    }

    @Override
    public RecipientViewModel getItem(int position) {
        return recipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A recipient without an id falls back to its row position, so a null id is never unboxed
        // into a NullPointerException.
        Long id = recipients.get(position).getId();
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one. Otherwise it inflates the row
        // unattached, because the list attaches it itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recipient, parent, false);
        RecipientViewModel recipient = getItem(position);
        ((TextView) row.findViewById(R.id.recipientName)).setText(recipient.getName());
        imageLoader.load(recipient.getPictureUrl(), (ImageView) row.findViewById(R.id.recipientPicture),
                R.drawable.profile_default_website);
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Blank or whitespace-only text skips the server and yields an empty list.
                // publishResults still runs, so the old rows clear and the listener still hears
                // onLoadFinished.
                if (constraint == null || constraint.toString().trim().isEmpty()) {
                    results.values = new ArrayList<RecipientViewModel>();
                    results.count = 0;
                    return results;
                }
                // runs on the filter's own thread: the search may block
                List<RecipientViewModel> found = search(constraint.toString().trim()).toBlocking().firstOrDefault(new ArrayList<>());
                // found holds only the first list the search emitted. A search that completes
                // without emitting gives the empty default, so count is 0.
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null values become an empty list rather than leaving the previous rows in place.
                recipients = results.values == null ? new ArrayList<>() : (List<RecipientViewModel>) results.values;
                if (loadListener != null) {
                    loadListener.onLoadFinished();
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text inserted for a picked suggestion. For a RecipientViewModel this is its
                // name.
                return resultValue.toString();
            }
        };
    }
}
