/*
 * A BrowserController bound to a view, adding no behaviour of its own.
 */
package net.daum.adam.publisher.impl.mraid;

final class InAppBrowserController extends BrowserController {

    InAppBrowserController(MraidView mraidview) {
        super(mraidview);
    }
}
