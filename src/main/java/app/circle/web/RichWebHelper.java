/*
 * Keeps no state, because the constructor takes a WebViewActivity and stores nothing from it.
 */
package app.circle.web;

import com.zaldevel.ard.circle.web.WebViewActivity;

public class RichWebHelper {

    public RichWebHelper(WebViewActivity activity) {
    }
}
