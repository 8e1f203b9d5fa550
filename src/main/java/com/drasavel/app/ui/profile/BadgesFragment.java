/*
 * Hosts a web session inside the hybrid_view layout and connects it to a presenter. The presenter
 * gets the session's message, signal, web view event and back mode streams, plus try-again button
 * clicks and pull-to-refresh gestures. It sends back view models, and each one goes to the web
 * session's handler and then to the view renderer. Dependencies are injected in onViewCreated. All
 * subscriptions are created in onResume and dropped in onPause, so they exist only while the
 * fragment is resumed. The user id travels in the arguments under "user_id".
 */
package com.drasavel.app.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drasavel.app.R;
import com.drasavel.app.dagger.FragmentScope;
import com.drasavel.app.hybrid.HybridPresenter;
import com.drasavel.app.hybrid.HybridViewModel;
import com.drasavel.app.hybrid.SwipeRefreshLayoutExtKt;
import com.drasavel.app.hybrid.renderer.HybridViewRenderer;
import com.drasavel.app.hybrid.websession.WebSession;
import com.drasavel.app.logging.Log;
import com.drasavel.app.ui.widget.WebViewAwareSwipeRefreshLayout;
import com.drasavel.app.util.CompositeSubscriptionExtKt;
import com.drasavel.app.util.ViewExtKt;

import java.util.HashMap;

import dagger.android.support.AndroidSupportInjection;
import kotlinx.android.extensions.LayoutContainer;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class BadgesFragment extends Fragment implements LayoutContainer {

    /**
     * Holds the factory that builds a fragment with its arguments; the static newInstance below
     * forwards to it.
     */
    public static final Companion companion = new Companion();

    /**
     * These four fields are assigned by BadgesFragment_MembersInjector when onViewCreated calls
     * AndroidSupportInjection.inject, and they are null before that.
     */
    public WebSession webSession;
    public LayoutContainer layoutContainer;
    @FragmentScope
    public HybridPresenter presenter;
    @FragmentScope
    public HybridViewRenderer viewRenderer;

    /**
     * Collects every subscription made in onResume. clear() in onPause unsubscribes them but keeps
     * the composite usable, so the next onResume can add fresh ones without stacking duplicates.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    // Cache of views looked up in the container view
    private HashMap cachedViews;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Writes the id under "user_id", the same key getUserId reads back.
         */
        public final BadgesFragment newInstance(long userId) {
            BadgesFragment badgesFragment = new BadgesFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            badgesFragment.setArguments(bundle);
            return badgesFragment;
        }
    }

    /**
     * Requires the fragment to be attached, since a null context throws IllegalArgumentException.
     * Views are looked up through the injected layoutContainer, so it must already expose the
     * inflated hybrid_view layout.
     */
    private final void setupWebSession() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        this.webSession.initialize(context);
        this.webSession.attachTo((FrameLayout) this.layoutContainer.getContainerView().findViewById(R.id.webviewContainer));
        // Each web session stream feeds the matching presenter observer; adding the handles to
        // subscriptions lets onPause cut them all at once.
        CompositeSubscriptionExtKt.add(this.subscriptions, this.webSession.messages().subscribe(this.presenter.messageObserver()));
        CompositeSubscriptionExtKt.add(this.subscriptions, this.webSession.signals().subscribe(this.presenter.signalObserver()));
        CompositeSubscriptionExtKt.add(this.subscriptions, this.webSession.webViewEvents().subscribe(this.presenter.webViewEventObserver()));
        CompositeSubscriptionExtKt.add(this.subscriptions, this.webSession.backModes().subscribe(this.presenter.backModeObserver()));
        // User gestures become streams too: try-again clicks and swipe refreshes are pushed into
        // the presenter like the web session's events.
        Button tryAgainButton = (Button) this.layoutContainer.getContainerView().findViewById(R.id.tryAgainButton);
        Observable clicks = ViewExtKt.clicks(tryAgainButton);
        CompositeSubscriptionExtKt.add(this.subscriptions, clicks.subscribe(this.presenter.tryAgainObserver()));
        WebViewAwareSwipeRefreshLayout webViewAwareSwipeRefreshLayout = (WebViewAwareSwipeRefreshLayout) this.layoutContainer.getContainerView().findViewById(R.id.refreshLayout);
        Observable refreshes = SwipeRefreshLayoutExtKt.refreshes(webViewAwareSwipeRefreshLayout);
        CompositeSubscriptionExtKt.add(this.subscriptions, refreshes.subscribe(this.presenter.refreshObserver()));
    }

    /**
     * Render models are moved to the main thread because renderModel touches views. Under RxJava
     * rules, an error is logged and ends this stream until the next onResume subscribes again.
     */
    private final void setupPresenter() {
        CompositeSubscription compositeSubscription = this.subscriptions;
        Observable observeOn = this.presenter.renderDriver().observeOn(AndroidSchedulers.mainThread());
        CompositeSubscriptionExtKt.add(compositeSubscription, observeOn.subscribe(new Action1<HybridViewModel>() {
            @Override
            public void call(HybridViewModel hybridViewModel) {
                renderModel(hybridViewModel);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable th) {
                Log.error(BadgesFragment.this.getClass().getName(), "Presenter renderDriver Error", th);
            }
        }));
    }

    public static final BadgesFragment newInstance(long userId) {
        return companion.newInstance(userId);
    }

    /**
     * Returns the fragment's root view, which is null before onCreateView and after the view is
     * destroyed.
     */
    @Override
    public View getContainerView() {
        return getView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rendering and event delivery while the fragment is not in the foreground.
        this.subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's render subscription is set up before the web session streams start
        // feeding the presenter.
        setupPresenter();
        setupWebSession();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final Long getUserId() {
        Bundle bundle = getArguments();
        return bundle != null ? Long.valueOf(bundle.getLong("user_id")) : null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.hybrid_view, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Injection happens here rather than in onAttach, so injected fields are unusable in
        // onCreateView. setRetainInstance keeps this instance across configuration changes.
        AndroidSupportInjection.inject(this);
        setRetainInstance(true);
        // Decoding the GIF from the raw resource can throw IOException. If it does, the error is
        // logged and the animation view is left without a drawable.
        try {
        ((GifImageView) this.layoutContainer.getContainerView().findViewById(R.id.loadingAnimationView)).setImageDrawable(new GifDrawable(getResources(), R.raw.sgy_loading));
        } catch (java.io.IOException e) {
            Log.error(getClass().getName(), "Loading animation not found", e);
        }
    }

    /**
     * Each model goes first to the web session's handler and then to the view renderer.
     */
    private final void renderModel(HybridViewModel hybridViewModel) {
        this.webSession.viewModelHandler().handle(hybridViewModel);
        this.viewRenderer.render(hybridViewModel);
    }
}
