/*
 * Tests that StepChain.proceed runs the queued steps in queue order, each step moving the chain on
 * by calling proceed itself, and falls back to current once the queue is empty.
 */
package app.chain;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StepChainTest {

    private static OrderedStep step(final String name, final List<String> log) {
        return new OrderedStep() {
            @Override
            public void execute(Map<String, Object> params, StepChain chain) {
                log.add(name);
                // The call back into proceed hands control to the next step. The current step
                // below makes no such call, so "done" ends the log.
                chain.proceed(params);
            }
        };
    }

    @Test
    public void proceedRunsQueuedStepsInOrderThenFallsBackToCurrent() {
        List<String> log = new ArrayList<String>();
        StepChain chain = new StepChain();
        chain.queue.add(step("a", log));
        chain.queue.add(step("b", log));
        chain.current = new OrderedStep() {
            @Override
            public void execute(Map<String, Object> params, StepChain c) {
                log.add("done");
            }
        };
        chain.proceed(new HashMap<String, Object>());
        assertEquals(List.of("a", "b", "done"), log);
        // Each step run has left the queue.
        assertEquals(0, chain.queue.size());
    }
}
