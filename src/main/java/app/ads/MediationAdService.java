/*
 * Presents two ad providers as one AdHost and forwards every call to them. The constructor builds
 * an AdMob and a Facebook service and stores them in adServices, with the first one as
 * primaryService. Lifecycle calls, prepare and show go to each provider. isReady asks whether any
 * provider is ready, and setMuted reaches only the primary. setCallback and dismiss each pick a
 * single provider by ranking the AdIds the providers report. When every candidate is at level 3 or
 * below, they alternate away from the provider picked last time, using rewardedHistory and
 * interstitialHistory respectively.
 */
package app.ads;

import android.app.Activity;

import com.lorrolix.common.LorroLixCallback;

import app.ads2.AdHost;
import app.ads2.Lifecycle;
import app.media.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements AdHost itself, so callers can hold one host without knowing how many providers sit
 * behind it.
 */
public class MediationAdService implements AdHost, Lifecycle {

    /**
     * Only setMuted reads this field; it is the first entry of adServices, so list order decides
     * which provider it is.
     */
    public AdHost primaryService;
    /**
     * List order sets the order of every fanned-out call and breaks ties in the priority sort,
     * because Collections.sort is stable.
     */
    public List<AdHost> adServices;

    public MediationAdService(Activity activity) {
        // Each AdId holds a string and two ints. This class reads only the priority and level
        // fields of the AdId a provider returns, so the ranking comes from those providers.
        AdmobAdService admobAdService = new AdmobAdService(
                activity,
                new AdHost.AdId[]{
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_1", 1, 2),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_1", 2, 4),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_1", 3, 6),
                },
                new AdHost.AdId[]{
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_2", 1, 2),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_3", 2, 4),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_4", 3, 6),
                },
                new AdHost.AdId[]{
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_5", 1, 2),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_6", 2, 4),
                        new AdHost.AdId("YOUR_ADMOB_AD_UNIT_ID_7", 3, 6),
                });

        FacebookAdService facebookAdService = new FacebookAdService(
                activity,
                new AdId[]{
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_1", 1, 1),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_1", 2, 3),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_1", 3, 5)
                },
                new AdId[]{
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_2", 1, 1),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_3", 2, 3),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_4", 3, 5)
                },
                new AdId[]{
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_5", 1, 1),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_6", 2, 3),
                        new AdId("YOUR_FACEBOOK_PLACEMENT_ID_7", 3, 5)
                });

        // The histories and the scratch list must exist before setCallback or dismiss runs, since
        // both read their sizes.
        interstitialHistory = new ArrayList<>();
        rewardedHistory = new ArrayList<>();
        comparableAds = new ArrayList<>();

        adServices = new ArrayList<>();
        adServices.add(admobAdService);
        adServices.add(facebookAdService);

        primaryService = adServices.get(0);
    }

    @Override
    public AdId getRewardHandler() {
        // This host reports no AdId of its own; the id used for ranking always comes from one of
        // the providers.
        return null;
    }

    @Override
    public AdId getResultHandler() {
        return null;
    }

    @Override
    public void create() {
        // Only providers that also implement Lifecycle get create, whereas prepare in the next
        // method goes to each provider unconditionally.
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).create();
            }
        }
    }

    @Override
    public void prepare() {
        for (AdHost adService : adServices) {
            adService.prepare();
        }
    }

    /**
     * Pairs a provider with the AdId it reported so the list can be sorted by that id's priority.
     * It uses the raw Comparable, so compareTo throws ClassCastException for any other type.
     */
    public class ComparableAdService implements Comparable {
        public AdHost.AdId adConfig;
        public AdHost adService;

        public ComparableAdService(AdHost.AdId adConfig, AdHost adService) {
            this.adConfig = adConfig;
            this.adService = adService;
        }

        @Override
        public int compareTo(Object o) {
            ComparableAdService def2 = (ComparableAdService) o;

            // Takes the difference of the two priorities: priorities 1 and 3 give -2, so the
            // priority-1 entry comes first.
            return adConfig.priority - def2.adConfig.priority; // 升序, 这个优先级值越小优先级越高
        }

        @Override
        public String toString() {
            return "ComparableAdService{" +
                    "adID=" + adConfig +
                    ", adService=" + adService +
                    '}';
        }
    }

    /**
     * Scratch list shared by setCallback and dismiss. Each call clears it first, so it holds only
     * the candidates of the most recent selection.
     */
    public List<ComparableAdService> comparableAds;

    @Override
    public void setCallback(LorroLixCallback callback) {
        comparableAds.clear();

        for (AdHost adService : adServices) {
            // A provider with no reward AdId is left out. If no provider has one, nothing is
            // selected and the callback is dropped.
            if (adService.getRewardHandler() != null) {
                comparableAds.add(new ComparableAdService(adService.getRewardHandler(), adService));
            }
        }

        ComparableAdService comparableAdService = null;
        // A lone candidate is taken directly, without consulting the history.
        if (comparableAds.size() == 1) {
            comparableAdService = comparableAds.get(0);
        } else if (comparableAds.size() > 1) {
            Collections.sort(comparableAds);

            // Alternation applies only when no candidate is above level 3. Otherwise the
            // top-priority candidate always wins.
            boolean isAllLowest = isAllLowest(comparableAds);

            boolean shouldChooseNextOne = false;

            if (isAllLowest && rewardedHistory.size() > 0) {
                LogUtil.debug("MediationAdService.showRewardedAd() - isAllLowest=" + isAllLowest);
                AdId id0 = comparableAds.get(0).adConfig;
                AdId lastId = rewardedHistory.get(rewardedHistory.size() - 1);
                // Example: AdMob ranks first and its level-3 id was the last one recorded; the ids
                // compare equal under AdId.equals, so the second candidate is used this time.
                shouldChooseNextOne = id0.equals(lastId);
            }

            if (shouldChooseNextOne) {
                // Index 1 exists because this branch runs only when there are at least two
                // candidates.
                comparableAdService = comparableAds.get(1);
            } else {
                comparableAdService = comparableAds.get(0);
            }
        }

        if (comparableAdService != null) {
            LogUtil.debug("MediationAdService.showRewardedAd() - comparableAdService=" + comparableAdService);
            // Only level-3 picks are recorded, so the last history entry is always a level-3 id
            // and the alternation check compares against that.
            if (comparableAdService.adConfig.level == 3) {
                rewardedHistory.add(comparableAdService.adConfig);
            }
            // Only the chosen provider receives the callback; the others keep whatever callback
            // they had before.
            comparableAdService.adService.setCallback(callback);
        }
    }

    @Override
    public boolean isReady() {
        // Returns at the first ready provider, so an empty provider list yields false.
        for (AdHost adService : adServices) {
            if (adService.isReady()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void show() {
        for (AdHost adService : adServices) {
            adService.show();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        primaryService.setMuted(muted);
    }

    /**
     * Entries are only appended here and never removed; setCallback and dismiss read just the last
     * one.
     */
    public List<AdId> interstitialHistory;
    public List<AdId> rewardedHistory;


    @Override
    public void dismiss() {
        // Same selection as setCallback, but it ranks getResultHandler ids and records into
        // interstitialHistory. Only the chosen provider's dismiss is called.
        comparableAds.clear();
        for (AdHost adService : adServices) {
            if (adService.getResultHandler() != null) {
                comparableAds.add(new ComparableAdService(adService.getResultHandler(), adService));
            }
        }

        ComparableAdService comparableAdService = null;
        if (comparableAds.size() == 1) {
            comparableAdService = comparableAds.get(0);
        } else if (comparableAds.size() > 1) {
            Collections.sort(comparableAds);

            boolean isAllLowest = isAllLowest(comparableAds);

            boolean shouldChooseNextOne = false;

            if (isAllLowest && interstitialHistory.size() > 0) {
                LogUtil.debug("MediationAdService.showInterstitialAd() - isAllLowest=" + isAllLowest);
                AdId id0 = comparableAds.get(0).adConfig;
                AdId lastId = interstitialHistory.get(interstitialHistory.size() - 1);
                shouldChooseNextOne = id0.equals(lastId);
            }

            if (shouldChooseNextOne) {
                comparableAdService = comparableAds.get(1);
            } else {
                comparableAdService = comparableAds.get(0);
            }
        }

        if (comparableAdService != null) {
            LogUtil.debug("MediationAdService.showInterstitialAd() - comparableAdService=" + comparableAdService);
            if (comparableAdService.adConfig.level == 3) {
                interstitialHistory.add(comparableAdService.adConfig);
            }
            comparableAdService.adService.dismiss();
        }
    }

    // true when no candidate has a level above 3
    public final boolean isAllLowest(List<ComparableAdService> list) {
        // An empty list yields true, but the callers only reach this with two or more candidates.
        boolean isAllLowest = true;
        for (ComparableAdService comparableAdService1 : list) {
            if (comparableAdService1.adConfig.level > 3) {
                isAllLowest = false;
                break;
            }
        }
        return isAllLowest;
    }

    @Override
    public void onDestroy() {
        // Lifecycle events go out in adServices order, to providers that implement Lifecycle only.
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).onDestroy();
            }
        }
    }

    @Override
    public void onPause() {
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).onResume();
            }
        }
    }

    @Override
    public void onStart() {
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).onStart();
            }
        }
    }

    @Override
    public void onStop() {
        for (AdHost adService : adServices) {
            if (adService instanceof Lifecycle) {
                ((Lifecycle) adService).onStop();
            }
        }
    }

}
