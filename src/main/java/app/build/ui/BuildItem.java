package app.build.ui;

/**
 * One building step of a room template, as read from buildRooms.xml (see
 * BuildRoomManager.parseTemplates).
 */
public class BuildItem {
    public int id;
    /**
     * Names of the UI templates the step shows; a Remove step names actors of the room layout.
     */
    public String[] resourceIds;
    /**
     * "Remove" takes an actor away from the room; any other type adds one.
     */
    public String type;
    /**
     * The step this one replaces: it leaves the history when this one is built and is not offered
     * again.
     */
    public int upgradeId;
    /**
     * Id of the built actor the new one is drawn before, or after (0: none).
     */
    public int before;
    public int after;
    /**
     * Build time in minutes.
     */
    public int time;
    /**
     * Stars the step costs.
     */
    public int price;
    /**
     * Coins that finish a running build at once.
     */
    public int speedPrice;
    /**
     * Localization key of the step's name.
     */
    public String key;
    public RoomTemplate template;
}
