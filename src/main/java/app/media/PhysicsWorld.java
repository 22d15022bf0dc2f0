/*
 * Holds a Box2D World, created with each instance, with a downward gravity of 32, plus a list of
 * entries of the empty nested Body type.
 */
package app.media;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public class PhysicsWorld {
    public static PhysicsWorld instance = null;

    public World world;

    public List<Body> bodies = new ArrayList<Body>();

    public PhysicsWorld() {
        super();

        // The second argument lets resting bodies sleep.
        world = new World(new Vector2(0, -32), true);
    }

    public static class Body {

    }
}
