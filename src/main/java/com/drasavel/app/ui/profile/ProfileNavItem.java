/*
 * Navigation entry holding a section type and a visibility flag, plus static lookups from type to
 * title string and icon resource. Visibility is fixed when the item is built: ATTENDANCE items
 * start invisible and every other type starts visible, with no setter to change it. Other classes
 * read isVisible to decide whether an item may become the selection.
 */
package com.drasavel.app.ui.profile;

import android.content.Context;

import com.drasavel.app.R;

public class ProfileNavItem {
    private NavType navType;
    /**
     * Only the constructor changes this flag.
     */
    private boolean visible = true;

    public enum NavType {
        INFO,
        UPDATES,
        MATERIALS,
        UPCOMING,
        GRADES,
        GRADEBOOK,
        DISCUSSION,
        ATTENDANCE,
        RESOURCES,
        ALBUM
    }

    public ProfileNavItem(NavType navType) {
        this.navType = navType;
        // Attendance items can never be selected
        if (navType == NavType.ATTENDANCE) {
            this.visible = false;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public NavType getNavType() {
        return this.navType;
    }

    /**
     * Each type maps to its own string resource. A null navType makes the enum switch throw
     * NullPointerException.
     */
    public static String getNavTitle(Context context, ProfileNavItem navItem) {
        switch (navItem.getNavType()) {
            case INFO:
                return context.getString(R.string.str_nav_info);
            case UPDATES:
                return context.getString(R.string.str_nav_updates);
            case MATERIALS:
                return context.getString(R.string.str_nav_materials);
            case UPCOMING:
                return context.getString(R.string.str_nav_upcoming);
            case GRADES:
                return context.getString(R.string.str_nav_grades);
            case GRADEBOOK:
                return context.getString(R.string.str_nav_gradebook);
            case DISCUSSION:
                return context.getString(R.string.str_nav_discussions);
            case ATTENDANCE:
                return context.getString(R.string.str_nav_attendance);
            case RESOURCES:
                return context.getString(R.string.str_nav_resources);
            case ALBUM:
                return context.getString(R.string.str_nav_albums);
            default:
                return "";
        }
    }

    /**
     * GRADES and GRADEBOOK share the same icon. The default branch returns 0, which is never a
     * valid resource id.
     */
    public static int getNavIconRes(ProfileNavItem navItem) {
        switch (navItem.getNavType()) {
            case INFO:
                return R.drawable.ic_info;
            case UPDATES:
                return R.drawable.ic_updates;
            case MATERIALS:
                return R.drawable.ic_materials;
            case UPCOMING:
                return R.drawable.ic_calendar;
            case GRADES:
                return R.drawable.ic_grades;
            case GRADEBOOK:
                return R.drawable.ic_grades;
            case DISCUSSION:
                return R.drawable.ic_discussion;
            case ATTENDANCE:
                return R.drawable.ic_attendance;
            case RESOURCES:
                return R.drawable.home_dash_resources;
            case ALBUM:
                return R.drawable.ic_albums;
            default:
                return 0;
        }
    }
}
