/*
 * Runnable that clears the arrow on a lock tile's view, but only once that lock's level has
 * reached 0.
 */
package app.match.board;

import java.util.Map;

public class LockReleaser implements Runnable {
    public final LockTile tile;
    public final Map data;
    public LockReleaser(LockTile tile, Map data) {
        this.tile=tile;
        this.data=data;
    }
    @Override
    public void run(){
        if(tile.level==0){
            tile.view.setArrow(null);
        }
    }
}
