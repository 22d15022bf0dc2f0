/*
 * Holds one reward as a type and a count, with equality defined on both fields.
 */
package reward;

import cn.lorrolix.reward.RewardType;

/**
 * 奖励数据结构
 */
public class Reward {
    public RewardType type;
    public int count = 0;

    public Reward() {
    }

    @Override
    public String toString() {
        return "Reward{" +
                "type=" + type +
                ", count=" + count +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same class, so an instance of a subclass never equals a plain Reward,
        // even with matching fields.
        if (obj == null || Reward.class != obj.getClass()) return false;
        Reward right=(Reward)obj;
        return this.count==right.count&&this.type==right.type;
    }

    public Reward(RewardType type, int count) {
        this.type = type;
        this.count = count;
    }
}
