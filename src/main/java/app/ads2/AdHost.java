/*
 * Declares the operations an ad source offers: prepare it, mute it, attach a LorroLixCallback,
 * check readiness, show and dismiss it, and expose two AdId descriptors.
 */
package app.ads2;

import com.lorrolix.common.LorroLixCallback;

public interface AdHost {
    void prepare();

    void setMuted(boolean muted);

    void setCallback(LorroLixCallback lorroLixADCallback);

    boolean isReady();

    void show();

    AdId getRewardHandler();

    AdId getResultHandler();

    void dismiss();

    /**
     * Shows or hides the banner. No ad source here holds a banner unit, so by default it does
     * nothing.
     */
    default void showBanner(boolean show) {
    }

    /**
     * Plain holder of a unit id with a level and a priority; the no-argument constructor leaves
     * unitId null and both numbers zero.
     */
    public static class AdId {
        public String unitId;
        public int level;
        public int priority;

        public AdId(){

        }

        public AdId(String unitId, int level, int priority) {
            this.unitId = unitId;
            this.level = level;
            this.priority = priority;
        }

        @Override
        public String toString() {
            return "AdID{" +
                    "id='" + unitId + '\'' +
                    ", level=" + level +
                    ", priority=" + priority +
                    '}';
        }
    }
}
