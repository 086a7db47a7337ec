/*
 * Defines the banner ad type, passing its display name, the banner get and show endpoints, flag
 * true and value 16 to AdType.
 */
package ads2;

import endpoint.AdEndpoint;

public final class BannerFormat extends AdType {
    public static final BannerFormat BANNER = new BannerFormat("Banner", AdEndpoint.BANNER_GET, AdEndpoint.BANNER_SHOW, true, 16);

    public BannerFormat(String str, AdEndpoint getEndpoint, AdEndpoint showEndpoint, boolean z, int i) {
        super(str, getEndpoint, showEndpoint, z, i);
    }
}
