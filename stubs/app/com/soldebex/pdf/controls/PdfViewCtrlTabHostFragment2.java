// Stand-in for the PDF SDK (com.soldebex, a commercial renderer that no registry serves): a plain working
// version of the members the app calls.
package com.soldebex.pdf.controls;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soldebex.pdf.config.ViewerConfig;
import com.soldebex.pdf.dialog.toolbarswitcher.ToolbarSwitcherViewModel;
import com.soldebex.pdf.model.FileInfo;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer: the annotation toolbar the {@link ToolbarSwitcherViewModel} selects, above the tab that shows the
 * document. Its listeners hear when the document has loaded.
 */
public class PdfViewCtrlTabHostFragment2 extends Fragment {

    /** What the host tells the screen that holds it. */
    public interface TabHostListener {
        void onTabHostShown();

        void onTabHostHidden();

        void onLastTabClosed();

        void onTabChanged(String tag);

        boolean onOpenDocError();

        void onNavButtonPressed();

        void onShowFileInFolder(String fileName, String filepath, int itemSource);

        boolean canShowFileInFolder();

        boolean canShowFileCloseSnackbar();

        boolean onToolbarCreateOptionsMenu(Menu menu, MenuInflater inflater);

        boolean onToolbarPrepareOptionsMenu(Menu menu);

        boolean onToolbarOptionsItemSelected(MenuItem item);

        void onStartSearchMode();

        void onExitSearchMode();

        boolean canRecreateActivity();

        void onTabPaused(FileInfo fileInfo, boolean isDocModifiedAfterOpening);

        void onJumpToSdCardFolder();

        void onTabDocumentLoaded(String tag);
    }

    private final List<TabHostListener> listeners = new ArrayList<>();
    private Uri uri;
    private ViewerConfig config = new ViewerConfig.Builder().build();
    private int theme;
    private PdfViewCtrlTabFragment2 currentFragment;
    private LinearLayout toolbar;

    public static PdfViewCtrlTabHostFragment2 newInstance(Uri uri, ViewerConfig config, int theme) {
        PdfViewCtrlTabHostFragment2 fragment = new PdfViewCtrlTabHostFragment2();
        fragment.uri = uri;
        fragment.config = config;
        fragment.theme = theme;
        return fragment;
    }

    public void addHostListener(TabHostListener listener) {
        listeners.add(listener);
    }

    public void removeHostListener(TabHostListener listener) {
        listeners.remove(listener);
    }

    public PdfViewCtrlTabFragment2 getCurrentPdfViewCtrlFragment() {
        return currentFragment;
    }

    public ViewerConfig getConfig() {
        return config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        toolbar = new LinearLayout(inflater.getContext());
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout tab = new FrameLayout(inflater.getContext());
        tab.setId(View.generateViewId());
        layout.addView(toolbar);
        layout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentFragment = PdfViewCtrlTabFragment2.newInstance(uri);
        getChildFragmentManager().beginTransaction()
                .replace(((ViewGroup) view).getChildAt(1).getId(), currentFragment, uri.toString())
                .commitNow();
        if (currentFragment.getOpenError() != null) {
            for (TabHostListener listener : new ArrayList<>(listeners)) {
                listener.onOpenDocError();
            }
            return;
        }
        currentFragment.getToolManager().setReadOnly(!config.isDocumentEditingEnabled());
        new ViewModelProvider(this).get(ToolbarSwitcherViewModel.class).getSelectedToolbar()
                .observe(getViewLifecycleOwner(), this::showToolbar);
        for (TabHostListener listener : new ArrayList<>(listeners)) {
            listener.onTabDocumentLoaded(uri.toString());
        }
    }

    /** Shows the buttons of the toolbar with the tag: a tool button selects its tool, UNDO and REDO step. */
    private void showToolbar(String tag) {
        toolbar.removeAllViews();
        for (AnnotationToolbarBuilder builder : config.getToolbarBuilders()) {
            if (!builder.getToolbarTag().equals(tag)) {
                continue;
            }
            for (AnnotationToolbarBuilder.Button item : builder.getButtons()) {
                Button button = new Button(toolbar.getContext());
                button.setId(item.id);
                button.setText(item.type.name());
                button.setOnClickListener(v -> onToolbarButton(item.type));
                toolbar.addView(button);
            }
        }
    }

    private void onToolbarButton(ToolbarButtonType type) {
        ToolManager tools = currentFragment.getToolManager();
        try {
            if (type == ToolbarButtonType.UNDO) {
                tools.getUndoRedoManger().undo();
            } else if (type == ToolbarButtonType.REDO) {
                tools.getUndoRedoManger().redo();
            } else {
                tools.setTool(type.toolMode);
            }
        } catch (Exception e) {
            android.util.Log.e("PdfViewCtrlTabHost", "toolbar action failed", e);
        }
        currentFragment.getPdfViewCtrl().update(true);
    }
}
