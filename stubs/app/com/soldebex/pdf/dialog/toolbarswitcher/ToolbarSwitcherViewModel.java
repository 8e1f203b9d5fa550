// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.dialog.toolbarswitcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The annotation toolbar a viewer shows, by tag. */
public class ToolbarSwitcherViewModel extends ViewModel {

    private final MutableLiveData<String> selectedToolbar = new MutableLiveData<>();

    public void selectToolbar(String tag) {
        selectedToolbar.setValue(tag);
    }

    public LiveData<String> getSelectedToolbar() {
        return selectedToolbar;
    }
}
