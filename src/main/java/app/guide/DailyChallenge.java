/*
 * Gathers the daily-challenge helpers: two fixed coin reward stages, play and finish counters read
 * from the shared settings preferences, a countdown to the end of the current day, and a generator
 * of five spread-out random numbers with a comma joiner. getCountdownText hands its millisecond
 * gap to formatTime, and joinNumbers turns a list such as the one randomNumbers returns into a
 * single string.
 */
package app.guide;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import app.util.AnimationUtil;
import reward.Reward;
import reward.RewardList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyChallenge {

    public static int dailyChallengeTimesLimit = 2;

    public static DailyChallenge instance;

    public DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public DateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public Preferences prefs = GameStorage.getInstance().settingsPrefs;

    public RewardList rewardStage1 = new RewardList(1);
    public RewardList rewardStage2 = new RewardList(2);

    public DailyChallenge() {

        List<Reward> rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 60));
        rewardStage1.rewards = rewards;

        rewards = new ArrayList<Reward>();
        rewards.add(new Reward(RewardType.coin, 680));
        rewardStage2.rewards = rewards;
    }

    public static synchronized DailyChallenge getInstance() {
        if (instance == null) {
            instance = new DailyChallenge();
        }
        return instance;
    }

    // 每日一关已完成的次数
    public int getFinishedCount() {
        return AnimationUtil.getInt(prefs, "dailyChallengeFinishedCount", 0);
    }

    // 每日一关已进行的次数
    public int getTimes() {
        return AnimationUtil.getInt(prefs, "dailyChallengeTimes", 0);
    }

    public String getCountdownText() {
        String text = "";
        try {
            Date now = new Date();
            String today = dateFormat.format(now);
            // Appending 235959 to today's stamp and parsing it with the full format gives 23:59:59
            // today, so at 22:00:00 the countdown reads 01:59:59.
            Date tomorrow = dateTimeFormat.parse(today + "235959");
            text = formatTime(tomorrow.getTime() - now.getTime());
        } catch (Exception e) {
            // Any failure here leaves the countdown as the empty string.
            e.printStackTrace();
        }
        return text;
    }

    // 把区间分成五段，每段随机取一个数
    public final List<Integer> randomNumbers() {
        int startNumber = 20, endNumber = 500;
        List<Integer> numbers = new ArrayList<Integer>();

        List<Integer> oneSegementNumbers = new ArrayList<Integer>();
        // (500 - 20) / 5.0 = 96, so the segments are 20..115, 116..211, 212..307, 308..403 and
        // 404..499. The j <= endNumber bound never cuts a segment short, and 500 itself is never
        // chosen.
        int numberPerSegement = (int) ((endNumber - startNumber) / 5.0);
        for (int i = 0; i < 5; i++) {
            oneSegementNumbers.clear();
            for (int j = startNumber + i * numberPerSegement; (j < (startNumber + (i + 1) * numberPerSegement)) & (j <= endNumber); j++) {
                oneSegementNumbers.add(j);
            }
            // MathUtils.random with int bounds includes both ends, so size() - 1 keeps the index
            // valid. The segments do not overlap, so the five results come out strictly ascending.
            numbers.add(oneSegementNumbers.get(MathUtils.random(0, oneSegementNumbers.size() - 1)));
        }

        return numbers;
    }

    public final String formatTime(long timemills) {
        // Partial seconds are dropped and hours do not wrap at 24; for example, 3,723,500 ms
        // becomes 3723 s and prints 01:02:03.
        int seconds = (int) (timemills / 1000);
        int hour = (seconds / 3600);
        int min = (seconds / 60) % 60;
        int second = seconds % 60;

        StringBuilder sb = new StringBuilder();
        sb.append((hour < 10) ? new StringBuilder().append("0").toString() : new StringBuilder().append("").toString()).append(hour).append(":");
        sb.append((min < 10) ? new StringBuilder().append("0").toString() : new StringBuilder().append("").toString()).append(min).append(":");
        sb.append((second < 10) ? new StringBuilder().append("0").toString() : new StringBuilder().append("").toString()).append(second);

        return sb.toString();
    }

    public final String joinNumbers(List<Integer> numbers) {
        String str = "";
        for (Integer i : numbers)
            str += i + ",";
        // Strips the trailing comma, so [20, 150] becomes "20,150". An empty list makes
        // substring(0, -1) throw StringIndexOutOfBoundsException, so callers must pass at least
        // one number.
        return str.substring(0, str.length() - 1);
    }
}
