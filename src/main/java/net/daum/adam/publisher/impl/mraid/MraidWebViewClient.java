/*
 * Tracks page loads in an MraidView and routes its links. Each page start cancels any earlier
 * watcher, sets loaded, starts a ContentLoadingChecker and, if the controller is disabled, shows a
 * cancelable progress dialog. A finish or error clears loaded, cancels the watcher and hides that
 * dialog when the controller is disabled. The watcher and these callbacks share loaded, handler
 * and progressDialog, so a load that neither finishes nor fails in time ends as message 1 on the
 * handler, the same code an error posts.
 */
package net.daum.adam.publisher.impl.mraid;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import net.daum.adam.publisher.impl.AdLogger;
import net.daum.adam.publisher.impl.AdMessageFactory;
import net.daum.adam.publisher.impl.ThreadConfig;

final class MraidWebViewClient extends WebViewClient
{
    final MraidView adView;
    /**
     * Starts as true, is set true again on each page start and false when a page finishes or fails.
     * The watcher reports a timeout only while it is still true.
     */
    AtomicBoolean loaded = null;

    /**
     * Receives message 1 from the watcher on a timeout and from onReceivedError.
     */
    Handler handler = null;
    /**
     * Latest ContentLoadingChecker; cancelDelayCheck sets this to null only if that thread is
     * still alive.
     */
    Thread watcher = null;
    ProgressDialog progressDialog = null;
    /**
     * Monitor the watcher holds while it reads loaded and reports a timeout.
     */
    final Object lock;
   
    public MraidWebViewClient(MraidView view, Handler timeout) {
        adView = view;
        handler = timeout;
        loaded = new AtomicBoolean(true);
        lock = new Object();
    }
    
    /**
     * A watcher that has already ended is left in place. Interrupting one that is still sleeping
     * makes it skip its timeout report.
     */
    private void cancelDelayCheck() {
        if (watcher != null && watcher.isAlive()) {
            watcher.interrupt();
            watcher = null;
        }
    }
    
    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    static boolean isControllerDisabled(MraidView view) {
        // False when the view or its controller is null, so callers may pass the null they get for
        // a WebView that is not an MraidView.
        return view != null && view.getController() != null && view.getController().getAvailability().equals(Availability.DISABLED);
    }

    @Override
    public final void onLoadResource(WebView webview, String s) {
        AdLogger.log("MraidView", "Loaded resource: " + s);
        super.onLoadResource(webview, s);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) { 
        // Cleared first so that the load no longer counts as pending for a watcher that wakes now.
        loaded.set(false);

        MraidView view = null;
        if (webview instanceof MraidView) {
            view = (MraidView) webview;
        }
        
        cancelDelayCheck();
        try {
            if (isControllerDisabled(view)) {
                hideProgress();
            }
        }
        catch (Exception error) {
            AdLogger.log("MraidView", error.toString(), error);
        }

        if (view != null) {
            // Setup runs only for a view that is ready but not yet loaded. The order is: prepare,
            // default state, placement event, viewable event, finishLoad, setViewable, then the
            // loaded listener.
            if (!view.isLoaded() && view.isReady()) {
                view.prepare();
                view.getController().setDefaultState();
                PlacementType placementtype = view.getPlacementType();
                view.fireEvent(new PlacementProperties(placementtype));
                view.fireEvent(ViewableState.create(true));
                view.finishLoad();
                view.setViewable(true);
                
                if (view.getLoadedListener() != null) {
                    view.getLoadedListener().onLoaded();
                }
            }

            // Sent on every page finish of an MraidView, not only the first.
            if (view.getPendingMessage() != null) {
                view.getPendingMessage().sendToTarget();
            }

            if ((view.getReadyListener() != null) && (webview instanceof MraidView)) {
                view.getReadyListener().onReady();
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webview, String url, final Bitmap favicon) {
        MraidView view = null;
        try {
            if (webview instanceof MraidView) {
                view = (MraidView) webview;
            }
            // Any earlier live watcher is interrupted before a new one starts, so its stale
            // timeout is never reported.
            cancelDelayCheck();

            // Returning here also skips super.onPageStarted.
            if (view == null) {
                return;
            }

            loaded.set(true);
            watcher = new ContentLoadingChecker(this, "CheckIfContentDelayLoading", view);
            // The ThreadConfig priority is tried first. If setting it throws, for example when it
            // is out of range, the thread keeps the priority it had before.
            int priority = watcher.getPriority();
            try {
                watcher.setPriority(ThreadConfig.priority.get());
            }
            catch (Exception e) {
                watcher.setPriority(priority);
            }
            watcher.start();
            
            if (isControllerDisabled(view)) {
                // A cancel of this dialog stops the load and closes the ad. A dialog from an earlier
                // start is closed first, so only one stays on screen.
                hideProgress();
                progressDialog = ProgressDialog.show(view.getContext(), "", "페이지를 불러오고 있습니다.\n잠시만 기다려주세요.", false);
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new ExpandCancelListener(this, view));
            }
        }
        catch (Exception error) {
            AdLogger.log("MraidView", error.toString(), error);
        }
        
        super.onPageStarted(webview, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        loaded.set(false);

        MraidView view = null;
        if (webview instanceof MraidView) {
            view = (MraidView) webview;
        }

        cancelDelayCheck();
        try {
            if (isControllerDisabled(view)) {
                hideProgress();
            }
        }
        catch (Exception error) {
            AdLogger.log("MraidView", error.toString(), error);
        }

        AdLogger.log("MraidView", "Error: " + description);
        // Posted with a 1 ms delay instead of being handled inline. The description is handed to
        // AdMessageFactory together with code 1.
        handler.sendMessageDelayed(AdMessageFactory.createMessage(1, description), 1);
    } 

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        String scheme = Uri.parse(url).getScheme();

        MraidView view = null;
        if (webview instanceof MraidView) {
            view = (MraidView) webview;
        }

        // Returning true tells the WebView not to load the URL itself. An mraid: URL on a ready
        // view runs as a command and returns true. Every other URL, and any URL before the view is
        // ready, gets the answer of handleUrl on the view this client was built with.
        boolean flag = true;
        if (view != null && view.isReady()) {
            if (scheme.equals("mraid")) {
                MraidView.handleMraidUri(view, URI.create(url));
            }
            else {
                flag = adView.handleUrl(url);
            }
        }
        else {
            flag = adView.handleUrl(url);
        }

        return flag;
    }
}
