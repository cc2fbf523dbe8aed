package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed that shows native ads among its items. The ads loaded so far are kept in loadedAds;
 * they are placed in feedItems unless premium is active, and not kept while no host is attached.
 */
public class NativeAdFeed {
    public Object host;
    public Premium premium;
    public final List<NativeAd> loadedAds = new ArrayList<>();
    public final List<Object> feedItems = new ArrayList<>();

    /**
     * Whether the user has premium, which keeps ads out of the feed.
     */
    public interface Premium {
        boolean isActive();
    }
}
