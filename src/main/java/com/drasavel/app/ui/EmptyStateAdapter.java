/*
 * Passes every list call through to the wrapped adapter, except while showsEmpty holds; it then
 * reports a single row inflated from emptyLayout. A data-set observer on the wrapped adapter sets
 * hasResults on the first change. It also forwards changes and invalidations to this adapter's own
 * observers. View types are shifted up by one so that type 0 stays reserved for the empty row.
 */
package com.drasavel.app.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Wraps a filterable list adapter: once the wrapped adapter has had results and has none, it shows one
 * (not clickable) row of the empty layout instead.
 */
public class EmptyStateAdapter<A extends BaseAdapter & Filterable> extends BaseAdapter implements Filterable {

    private static final int TYPE_EMPTY = 0;

    private final LayoutInflater inflater;
    private final A adapter;
    private int emptyLayout;
    private boolean hasResults;

    private EmptyStateAdapter(Context context, A adapter) {
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        // Registered for the adapter's whole life. Because onChanged is what sets hasResults, the
        // empty row never shows before the wrapped adapter has reported at least one change.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                hasResults = true;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public static <A extends BaseAdapter & Filterable> EmptyStateAdapter<A> wrap(Context context, A adapter) {
        return new EmptyStateAdapter<>(context, adapter);
    }

    public void setEmptyLayout(int emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    private boolean showsEmpty() {
        // All three must hold. For example, hasResults true, emptyLayout set and a wrapped count
        // of 0 give one empty row. Before any change notification, or with emptyLayout 0, the list
        // is simply empty.
        return hasResults && emptyLayout != 0 && adapter.getCount() == 0;
    }

    @Override
    public int getCount() {
        return showsEmpty() ? 1 : adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return showsEmpty() ? null : adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return showsEmpty() ? -1 : adapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for the empty row: a wrapped adapter with 2 types reports 3 here, and its
        // types 0 and 1 become 1 and 2 in getItemViewType.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : adapter.getItemViewType(position) + 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because the empty row is disabled, so the list has to ask isEnabled row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !showsEmpty() && adapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showsEmpty()) {
            // A recycled view of type TYPE_EMPTY is reused as is, since the list only hands back
            // convert views of the matching type.
            return convertView != null ? convertView : inflater.inflate(emptyLayout, parent, false);
        }
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return adapter.getFilter();
    }
}
