package com.drasavel.app.logging;

import androidx.fragment.app.Fragment;

/**
 * Base of the fragments whose screens are tracked (pager tabs, pickers).
 */
public abstract class AbstractAnalyticsFragment extends Fragment {
}
