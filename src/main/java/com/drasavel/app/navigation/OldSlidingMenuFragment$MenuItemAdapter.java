package com.drasavel.app.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavel.app.persistence.PicassoTools;

/**
 * This is the nav items adapter on the left panel. Each row shows an icon, a title and a badge; the profile row
 * shows the user's picture and name.
 */
class OldSlidingMenuFragment$MenuItemAdapter extends BaseAdapter
{
    final OldSlidingMenuFragment fragment;

    @Override
    public Object getItem(int position)
    {
        return getNavItem(position);
    }

    @Override
    public int getCount()
    {
        return fragment.menuItems.size();
    }

    public OldSlidingMenuFragment$SGYNavItems getNavItem(int position)
    {
        return (OldSlidingMenuFragment$SGYNavItems) fragment.menuItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long) ((OldSlidingMenuFragment$SGYNavItems) fragment.menuItems.get(position)).navItem.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View nView = LayoutInflater.from(fragment.getActivity()).inflate(0x7f030077, null);
        ImageView iconView = (ImageView) nView.findViewById(0x7f0f021d);
        TextView textView = (TextView) nView.findViewById(0x7f0f021e);
        ImageView badge = (ImageView) nView.findViewById(0x7f0f021f);
        badge.setVisibility(View.GONE);
        textView.setText(((OldSlidingMenuFragment$SGYNavItems) fragment.menuItems.get(position)).title);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (((OldSlidingMenuFragment$SGYNavItems) fragment.menuItems.get(position)).navItem)
        {
        default:
            break;
        case PROFILE:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020169));
            if (fragment.userObject != null)
            {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PicassoTools.getPicasso(fragment.getActivity()).load(fragment.userObject.getPictureUrl()).placeholder(0x7f020169).into(iconView);
                textView.setText(fragment.userObject.getNameDisplay());
            }
            break;
        case RECENT:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f02016a));
            break;
        case CHILDREN:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020167));
            break;
        case COURSES:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020163));
            badge.setVisibility(View.VISIBLE);
            break;
        case GROUPS:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020165));
            badge.setVisibility(View.VISIBLE);
            break;
        case RESOURCES:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f02016b));
            break;
        case GRADES:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020164));
            badge.setVisibility(View.VISIBLE);
            break;
        case CALENDAR:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f02016d));
            break;
        case PEOPLE:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f020168));
            break;
        case SETTINGS:
            iconView.setImageDrawable(fragment.getResources().getDrawable(0x7f02016c));
            break;
        case LOGOUT:
            iconView.setVisibility(View.INVISIBLE);
            break;
        }
        return nView;
    }

    OldSlidingMenuFragment$MenuItemAdapter(OldSlidingMenuFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
