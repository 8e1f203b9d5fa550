package com.drasavel.app.util.apihelpers;

import android.widget.ImageView;
import android.widget.TextView;

/** The rows of the people lists (people_list_item_layout): a user's picture and names. */
public class UserResource {

    /** The views of one person's row. */
    public static class UsersViewHolder {
        public ImageView image;
        public TextView name;
        public TextView namePreferred;
    }
}
