/*
 * Shows a web page in a full-screen dialog, taking its URL and optional title from the arguments
 * set by `Factory.newInstance`. `onCreate` and `onCreateView` read those arguments without a null
 * check, so the fragment must be created through the factory. `onCreate` picks a dialog style from
 * the title. `onCreateView` builds a WebView with JavaScript and file access enabled and a cache
 * mode chosen by current connectivity, then starts loading the URL. `onStart` makes the dialog
 * window fill the screen with an opaque background and no dimming. `onDestroyView` destroys the
 * WebView built in `onCreateView`.
 */
package de.renvivex.duravit.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.renvivex.duravit.R;

import java.util.HashMap;

public final class WebViewFragment extends androidx.fragment.app.DialogFragment {

    public static final Factory factory = new Factory();
    private HashMap viewCache;
    private WebView webView;

    /**
     * Returns false when the fragment has no activity, when no connectivity service is found, or
     * when there is no active connected network.
     */
    private boolean isNetworkAvailable() {
        Activity activity = getActivity();
        ConnectivityManager cm = null;
        if (activity != null) {
            cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebView webView = this.webView;
        // Relies on `onCreateView` having assigned the WebView. Destroying it frees the page and
        // its resources when the view goes away.
        webView.destroy();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The three window steps each re-read the dialog and skip quietly when either the
                // dialog or its window is null.
                window.setBackgroundDrawableResource(R.color.onboarding_tint_opaque);
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                // Clearing the dim flag keeps the content behind the dialog from being darkened.
                window2.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                // Stretches the dialog window to the full width and height of the screen.
                window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString("TITLE");
        getDialog().setTitle(title);
        // The WebView is built in code with the activity context rather than inflated from a
        // layout.
        this.webView = new WebView(getActivity());
        WebView webView2 = this.webView;
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView2.setWebViewClient(new WebViewClient());
        Activity activity = getActivity();
        // Without an activity, all settings stay at their defaults, so JavaScript remains off. The
        // URL is still loaded.
        if (activity != null) {
            // Pages are kept in the WebView's own HTTP cache; the cache mode below picks when it
            // is used.
            WebView webView4 = this.webView;
            WebSettings settings2 = webView4.getSettings();
            settings2.setAllowFileAccess(true);
            WebView webView6 = this.webView;
            WebSettings settings3 = webView6.getSettings();
            settings3.setJavaScriptEnabled(true);
            // Use the cache only as a fallback while offline
            if (isNetworkAvailable()) {
                WebView webView7 = this.webView;
                WebSettings settings4 = webView7.getSettings();
                // LOAD_DEFAULT fetches from the network and uses cached copies only as the HTTP
                // cache headers allow.
                settings4.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                WebView webView8 = this.webView;
                WebSettings settings5 = webView8.getSettings();
                // Cached pages are served when offline.
                settings5.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // The URL is read under the same key that `Factory.newInstance` stores it with. A null URL
        // is passed straight to `loadUrl`.
        String url = getArguments().getString("URL");
        webView2.loadUrl(url);
        // The WebView itself becomes the dialog's content view.
        return webView2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String title = args.getString("TITLE");
        // An empty or missing title gives a dialog without a title bar.
        setStyle(TextUtils.isEmpty(title) ? STYLE_NO_TITLE : STYLE_NORMAL, 0);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The private constructor leaves the static `factory` field as the only way to obtain a
     * Factory.
     */
    public static final class Factory {
        
        private Factory() {
        }

        /**
         * url and title are stored as given, including null, and onCreateView() reads them back
         * under the same keys.
         */
        public final WebViewFragment newInstance(String url, String title) {
            WebViewFragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putString("TITLE", title);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
