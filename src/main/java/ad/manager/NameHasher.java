package ad.manager;

import ad.feed.view.AdActionType;
import app.singleton.Singleton;

/** Finds the loaded native ad of an ad record by the record's key. */
public class NameHasher extends Singleton {

    public static NameHasher getManager() {
        return (NameHasher) getInstance(NameHasher.class);
    }

    public AdActionType getAdViewByName(String key) {
        for (AdInfo info : AdManager2.getManager().getAdParams().values()) {
            if (key != null && key.equals(info.getKey())) {
                return AdManager2.getManager().getAdView(info);
            }
        }
        return null;
    }
}
