/*
 * Runs steps head first: proceed removes and executes the first queued step with the given params.
 * With the queue empty, proceed falls back to dispatch, which runs current when it is set and
 * otherwise does nothing.
 */
package app.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StepChain {
    public List<Step> queue = new ArrayList<Step>(3);
    public Step current;

    public void dispatch(Map<String, Object> params) {
        if(current != null){
            current.execute(params,this);
        }
    }

    public void proceed(Map<String, Object> params) {
        if(queue.size()>0){
            Step step = queue.remove(0);
            step.execute(params,this);
        } else {
            this.dispatch(params);
        }
    }
}
