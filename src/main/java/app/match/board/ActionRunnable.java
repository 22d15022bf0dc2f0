/*
 * Pairs a MagicHandler with a raw parameter map behind Runnable; run only dereferences owner, so a
 * null owner throws NullPointerException.
 */
package app.match.board;

import java.util.Map;

public class ActionRunnable implements Runnable {

    public ActionRunnable(MagicHandler behavior, Map params) {
        owner = behavior;
        this.params = params;
    }

    @Override
    public void run() {
        owner.getClass();
    }

    public final MagicHandler owner;
    public final Map params;

}
