/*
 * Groups one web session: its host, WebView, ad id, listener and a private copy of the resource
 * list. Each resource is also registered in callbacks under a freshly generated random UUID, so
 * the keys differ on every construction and are not the resource id. renderError and closeReason
 * are always null.
 */
package ads2;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class AdWebSession {
    public final com.facebook.e_2 host;
    public final WebView webView;
    public final String adId;
    public final ArrayList resources;
    public final HashMap callbacks;
    public final ContextType listener;
    public final String renderError;
    public final String closeReason;

    public AdWebSession(com.facebook.e_2 host, WebView webView, String adId, ArrayList resources, ContextType listener) {
        this.host = host;
        this.webView = webView;
        this.adId = adId;
        this.listener = listener;
        this.resources = new ArrayList();
        this.callbacks = new HashMap();
        if (resources != null) {
            ArrayList resourceList = this.resources;
            resourceList.addAll(resources);

            // The unchecked cast means any element that is not a WebResource throws
            // ClassCastException here, after the list copy has already succeeded.
            for (WebResource res : (ArrayList<WebResource>) resources) {
                HashMap handlerMap = this.callbacks;
                String id = UUID.randomUUID().toString();
                handlerMap.put(id, res);
            }
        }
         this.renderError = null;
        this.closeReason = null;
    }


}
