package com.drasavel.app.navigation;

class OldSlidingMenuFragment$SGYNavItems
    {
        OldSlidingMenuFragment$NAV_ITEM navItem;
        String title;
        final OldSlidingMenuFragment fragment;

        public OldSlidingMenuFragment$SGYNavItems(OldSlidingMenuFragment fragment, OldSlidingMenuFragment$NAV_ITEM toggleObj, String title)
        {
            super();
            this.fragment = fragment;
            navItem = toggleObj;
            this.title = title;
        }
    }
