/*
 * Lists the reward kinds, each with a short code, a display image path, a second path used as its
 * fly image, and a progress total. The plain entries all pass a total of 1. The entries whose
 * codes start with P pass 30, and they otherwise reuse the image paths of the matching plain
 * reward kinds. The fields are public and not final, so any code can reassign them, and the change
 * is seen by every user of that constant.
 */
package cn.lorrolix.reward;

public enum RewardType {

    coin("coin", "interface/rewardCoin", "common/coin", 1),// 金币
    boosterA("A", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne", 1),// 单个消除道具
    boosterB("B", "interface/rewardBoosterHorizontal", "interface/boosterHorizontal", 1),// 水平消除道具
    boosterC("C", "interface/rewardBoosterVertical", "interface/rewardBoosterVertical", 1),// 垂直消除道具
    boosterD("D", "interface/rewardBoosterBomb", "interface/rewardBoosterBomb", 1),// 炸弹道具
    unlimitedLife30Min("L30", "interface/rewardUnlimitedLife30Min", "interface/life", 1),// 30分钟无限体力
    unlimitedLife60Min("L60", "interface/rewardUnlimitedLife60Min", "interface/life", 1),// 60分钟无限体力

    progressBoosterA("PA", "interface/rewardBoosterRemoveOne", "interface/boosterRemoveOne", 30),// 单个消除道具
    progressBoosterB("PB", "interface/rewardBoosterHorizontal", "interface/rewardBoosterHorizontal", 30),// 水平消除道具
    progressBoosterC("PC", "interface/rewardBoosterVertical", "interface/rewardBoosterVertical", 30),// 垂直消除道具
    progressBoosterD("PD", "interface/rewardBoosterBomb", "interface/boosterBomb", 30),// 炸弹道具
    progressUnlimitedLife30Min("PL30", "interface/rewardUnlimitedLife30Min", "interface/life", 30),// 30分钟无限体力
    progressUnlimitedLife60Min("PL60", "interface/rewardUnlimitedLife60Min", "interface/life", 30),// 60分钟无限体力
    ;

    /**
     * Every constant passes this value explicitly: 1 for the plain rewards and 30 for the progress
     * rewards. The three-argument constructor defaults it to 1.
     */
    public int progressTotal;
    /**
     * Short identifier for each constant. The codes as listed are all distinct, from coin, A to D
     * and L30/L60 through PA to PD and PL30/PL60.
     */
    public String code;
    public String image;
    public String flyImage;

    RewardType(String code, String image, String flyImage) {
        this(code, image, flyImage, 1);
    }

    RewardType(String code, String image, String flyImage, int progressTotal) {
        this.code = code;
        this.image = image;
        this.flyImage = flyImage;
        this.progressTotal = progressTotal;
    }

}
