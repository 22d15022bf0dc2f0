/*
 * Match helper over a level state that also defines QueueItem, a prioritised entry that groups a
 * swap, its matched groups and the tiles it affects.
 */
package app.match.board;

import app.level.data.SwapPair;

import java.util.List;

public class ElementQueue extends MatchHelper {

    public ElementQueue(LevelState2 data){
    	super(data);
    	
    }

    public class QueueItem implements Comparable {

        public SwapPair source;
        public List<List<BoardTile>> groups;
        public List<BoardTile> items;
        /** 优先级 */
        public int priority = 0;

        @Override
        public int compareTo(Object obj) {
            //队列是优先级高的排在前面
            return ((QueueItem)obj).priority - priority;
        }
    }

}
