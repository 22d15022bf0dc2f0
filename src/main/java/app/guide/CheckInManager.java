/*
 * Builds a fixed table of seven daily check-in reward stages and decides whether a new check-in is
 * allowed from a comma-separated list of day stamps kept in the shared settings preferences. The
 * constructor adds the stages in order, so list index 0 holds stage 1, and getRewardStage maps a
 * zero-based day index onto that list. canCheckIn reads the stored days through getCheckInDates
 * and looks only at the last entry. Callers reach the single instance through getInstance.
 */
package app.guide;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;

import app.media.StringUtils;
import app.util.AnimationUtil;
import reward.Reward;
import reward.RewardList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckInManager {

    public static CheckInManager instance;

    /**
     * Day stamps carry no time part, so parsing one yields local midnight of that day.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public List<RewardList> rewardStages = new ArrayList<RewardList>();

    /**
     * Taken from GameStorage when this object is built, so check-in data sits in the same
     * preferences file as coins, lives and boosters.
     */
    public Preferences prefs = GameStorage.getInstance().settingsPrefs;

    /**
     * Coin amounts rise across the week (100, 200, 200, 200, 300, 400, 500), and stage 7 bundles
     * all three boosters plus a 30-minute unlimited-life grant.
     */
    public CheckInManager() {
        RewardList rewardStage1 = new RewardList(1);
        RewardList rewardStage2 = new RewardList(2);
        RewardList rewardStage3 = new RewardList(3);
        RewardList rewardStage4 = new RewardList(4);
        RewardList rewardStage5 = new RewardList(5);
        RewardList rewardStage6 = new RewardList(6);
        RewardList rewardStage7 = new RewardList(7);

        List<Reward> rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 100));
        rewards.add(new Reward(RewardType.boosterA, 1));
        rewardStage1.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 200));
        rewards.add(new Reward(RewardType.boosterB, 1));
        rewardStage2.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 200));
        rewards.add(new Reward(RewardType.boosterC, 1));
        rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
        rewardStage3.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 200));
        rewards.add(new Reward(RewardType.boosterA, 1));
        rewards.add(new Reward(RewardType.boosterB, 1));
        rewardStage4.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 300));
        rewards.add(new Reward(RewardType.boosterA, 1));
        rewards.add(new Reward(RewardType.boosterC, 1));
        rewardStage5.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 400));
        rewards.add(new Reward(RewardType.boosterA, 1));
        rewards.add(new Reward(RewardType.boosterB, 1));
        rewards.add(new Reward(RewardType.boosterC, 1));
        rewardStage6.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 500));
        rewards.add(new Reward(RewardType.boosterA, 1));
        rewards.add(new Reward(RewardType.boosterB, 1));
        rewards.add(new Reward(RewardType.boosterC, 1));
        rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
        rewardStage7.rewards = rewards;

        rewardStages.add(rewardStage1);
        rewardStages.add(rewardStage2);
        rewardStages.add(rewardStage3);
        rewardStages.add(rewardStage4);
        rewardStages.add(rewardStage5);
        rewardStages.add(rewardStage6);
        rewardStages.add(rewardStage7);
    }

    public static synchronized CheckInManager getInstance() {
        if (instance == null) {
            instance = new CheckInManager();
        }
        return instance;
    }

    public boolean canCheckIn() {
        boolean canCheckIn = true;
        try {
            List<String> checkInTimes = getCheckInDates();
            if (!checkInTimes.isEmpty()) {
                String last = checkInTimes.get(checkInTimes.size() - 1);
                long lastCheckInTime = dateFormat.parse(last).getTime();
                long now = new Date().getTime();
                // The difference is in milliseconds. The last stamp parses to its own midnight, so
                // staying under 86,400,000 ms means it is still that calendar day, and check-in
                // reopens at the next local midnight.
                long intervalHours = (now - lastCheckInTime);
                if (intervalHours < 24 * 60 * 60 * 1000) {
                    canCheckIn = false;
                }
            }
        } catch (Exception e) {
            // canCheckIn starts true and is only cleared after a successful comparison, so a stamp
            // that fails to parse leaves check-in allowed.
            e.printStackTrace();
        }
        return canCheckIn;
    }

    public List<String> getCheckInDates() {
        List<String>checkInDates = new ArrayList<String>();
        // A missing or blank value gives an empty list, which canCheckIn treats as never having
        // checked in.
        String dateStr = AnimationUtil.getString(prefs, "dailyCheckIn", null);
        if (StringUtils.isNotBlank(dateStr)) {
            if(dateStr.contains(",")){
                String[] dateStrs=dateStr.split(",");
                for (String str:dateStrs) {
                    checkInDates.add(str);
                }
            }else{
                checkInDates.add(dateStr);
            }
        }
        return checkInDates;
    }

    public RewardList getRewardStage(int i) {
        // Any index outside 0..6 falls back to stage 1; for example, i = 7 and i = -1 both return
        // rewardStages.get(0).
        RewardList rewardStage = rewardStages.get(0);
        if (i >= 0 && i < 7) {
            rewardStage = rewardStages.get(i);
        }
        return rewardStage;
    }
}
