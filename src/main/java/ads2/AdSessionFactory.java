/*
 * Static helpers that set up measurement pieces for an ad session based on its MediaType.
 * createMediaEvents attaches a single MediaEvents object to a session that is natively owned, not
 * started and not finished. buildVideoConfig maps the media type to a display type and an
 * impression owner. buildContext creates an AdWebSession: for HTML from the partner and the view,
 * otherwise from the partner, the script content and the list that buildVerificationResources
 * produces. An IllegalArgumentException raised in the builders is logged and turned into a null
 * result instead of being thrown.
 */
package ads2;

import errors.UnmatchedBranchException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdSessionFactory {
    /**
     * HTML media returns null and leaves the session untouched. Otherwise the checks run in order:
     * the impression owner must be NATIVE, the session must not be started, and it must not be
     * finished. A second call for the same session throws, because mediaEvents is already set.
     */
    public static MediaEvents createMediaEvents(MediaType mediaType, AdSessionHolder adSessionHolder) {
        MediaEvents create;
        if (mediaType == MediaType.HTML) {
            return null;
        }
        if (ImpressionOwner.NATIVE != adSessionHolder.adSessionConfig.impressionOwner) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
        if (adSessionHolder.started) {
            throw new IllegalStateException("AdSession is started");
        }
        Preconditions2.checkSessionNotFinished(adSessionHolder);
        AdSessionBase mAdSessionBase = adSessionHolder.adSessionBase;
        if (mAdSessionBase.mediaEvents == null) {
            create = new MediaEvents(adSessionHolder, 0);
            // Stored on the shared AdSessionBase, so later calls see it and refuse to create
            // another.
            mAdSessionBase.mediaEvents = create;
        } else {
            throw new IllegalStateException("MediaEvents already exists for AdSession");
        }
        return create;
    }

    /**
     * Both switches read the same ModeSwitchMap entry. Labels 1 and 5 keep NATIVE_DISPLAY with
     * owner NATIVE. Label 2 gives HTML_DISPLAY with owner NONE. Label 3 gives VIDEO and label 4
     * gives AUDIO, both with owner NATIVE. An entry of 0 or any other value throws
     * UnmatchedBranchException. An IllegalArgumentException raised in the try block is logged and
     * turns into null.
     */
    public static VideoConfig buildVideoConfig(MediaType mediaType) {
        try {
            int[] switchMap = ModeSwitchMap.mediaTypeMap;
            int i = switchMap[mediaType.ordinal()];
            VideoDisplayType displayType = VideoDisplayType.NATIVE_DISPLAY;
            switch (i) {
                case 1:
                case 5:
                    break;
                case 2:
                    displayType = VideoDisplayType.HTML_DISPLAY;
                    break;
                case 3:
                    displayType = VideoDisplayType.VIDEO;
                    break;
                case 4:
                    displayType = VideoDisplayType.AUDIO;
                    break;
                default:
                    throw new UnmatchedBranchException(0);
            }
            ImpressionOwner owner = ImpressionOwner.NATIVE;
            switch (switchMap[mediaType.ordinal()]) {
                case 1:
                case 3:
                case 4:
                case 5:
                    break;
                case 2:
                    owner = ImpressionOwner.NONE;
                    break;
                default:
                    throw new UnmatchedBranchException(0);
            }
            return VideoConfig.create(displayType, owner);
        } catch (IllegalArgumentException e) {
            DebugLogger.logDebug("buildAdSessionVideoConfig error", e);
            return null;
        }
    }

    /**
     * The HTML path passes the view and no script or resources, and it never reads str, list,
     * list2 or z. The other path requires the script content and attaches the verification
     * resources.
     */
    public static AdWebSession buildContext(MediaType mediaType, com.facebook.e_2 partner, HtmlAdView htmlAdView, String str, List<WebResource> list, List<VerificationResource> list2, boolean z) {
        AdWebSession context;
        if (mediaType == MediaType.HTML) {
            try {
                Preconditions2.requireNotNull(partner, "Partner is null");
                context = new AdWebSession(partner, htmlAdView, null, null, ContextType.HTML);
            } catch (IllegalArgumentException e) {
                DebugLogger.logDebug("buildHtmlContext error", e);
                return null;
            }
        } else {
            try {
                // Built before the null checks, so resource problems are logged even when the
                // partner or script check then fails.
                ArrayList buildVerificationResources = buildVerificationResources(list, list2, z);
                Preconditions2.requireNotNull(partner, "Partner is null");
                Preconditions2.requireNotNull(str, "OM SDK JS script content is null");
                context = new AdWebSession(partner, null, str, buildVerificationResources, ContextType.NATIVE);
            } catch (IllegalArgumentException e2) {
                DebugLogger.logDebug("buildNativeContext error", e2);
                return null;
            }
        }
        return context;
    }

    /**
     * When z is true, each VerificationResource becomes a WebResource from its vendor key, parsed
     * URL and parameters. If any entry fails, the whole converted batch is replaced by an empty
     * list, not just that entry. The entries of list are then appended, so with z false the result
     * holds only list's items. For example, three resources where the second has an empty vendor
     * key yield none of the three, only list's items.
     */
    public static ArrayList<WebResource> buildVerificationResources(List<WebResource> list, List<VerificationResource> list2, boolean z) {
        Collection collection;
        ArrayList<WebResource> arrayList = new ArrayList<>();
        if (z) {
            try {
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (VerificationResource verificationResource : list2) {
                    String str = verificationResource.resourceUrl;
                    URL url = null;
                    try {
                        // A malformed URL is logged and left null, so the requireNotNull check
                        // below rejects it and aborts the batch.
                        url = new URL(str);
                    } catch (Exception e) {
                        DebugLogger.logDebug("buildVerificationResources invalid url", e);
                    }
                    String str2 = verificationResource.vendorKey;
                    String str3 = verificationResource.verificationParameters;
                    Preconditions2.requireNotEmpty(str2, "VendorKey is null or empty");
                    Preconditions2.requireNotNull(url, "ResourceURL is null");
                    Preconditions2.requireNotEmpty(str3, "VerificationParameters is null or empty");
                    arrayList2.add(new WebResource(str2, url, str3));
                }
                collection = arrayList2;
            } catch (Exception e2) {
                DebugLogger.logDebug("buildVerificationResources error", e2);
                collection = EmptyList.INSTANCE;
            }
            arrayList.addAll(collection);
        }
        arrayList.addAll(list);
        return arrayList;
    }
}
