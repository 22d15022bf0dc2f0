/*
 * When run, clears the bound element's trouble only if the binder's type is 0; any other type
 * leaves the element untouched.
 */
package app.match.board;

import java.util.Map;

public class DismissTask implements Runnable {

    public DismissTask(ElementBinder fx, Map params) {
        owner = fx;
        this.params = params;
    }

    @Override
    public void run() {
        if (owner.type == 0) {
        	owner.element.setTrouble(null);
        }
    }

    public final ElementBinder owner;
    public final Map params;

}
