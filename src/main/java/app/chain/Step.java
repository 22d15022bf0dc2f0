/*
 * One link of a StepChain, given the shared parameter map and the chain that runs it.
 */
package app.chain;

import java.util.Map;

public interface Step extends Comparable<Step>{
    void execute(Map<String,Object> params, StepChain chain);
}
