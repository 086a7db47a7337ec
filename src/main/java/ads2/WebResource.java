/*
 * Immutable holder pairing an id and a content type with a URL; AdWebSession copies these and
 * registers them.
 */
package ads2;

import java.net.URL;

public final class WebResource {

    public final String id;

    public final URL url;

    public final String contentType;

    public WebResource(String str, URL url, String str2) {
        this.id = str;
        this.url = url;
        this.contentType = str2;
    }
}
