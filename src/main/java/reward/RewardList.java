/*
 * Wraps a list of Reward entries in a public field.
 */
package reward;

import java.util.List;

public class RewardList {
    public List<Reward> rewards;
    public RewardList(int length) {
    }
}
