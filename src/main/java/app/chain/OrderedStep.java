/*
 * Sorts steps by ascending priority; compareTo casts its argument, so the other step must also be
 * an OrderedStep.
 */
package app.chain;

public abstract class OrderedStep implements Step {
    public int priority; // priority is sort key
    @Override
    public int compareTo(Step o) {
        return this.priority - ((OrderedStep)o).priority;
    }
}
