/*
 * Supplies FlyEffect with a view, type, start and target positions, arc input, and completion
 * callback.
 */
package app.match.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface TileSource
{
  Actor createView();
  int getType();
  Vector2 getBoardPosition();
  
  Runnable createCallback();
  Vector2 getStagePosition();
  float getFlyDuration();
}
