/*
 * A named room's build steps and role positions, parsed from XML.
 */
package app.build.ui;

import java.util.List;

public class RoomTemplate{
    public String name;
    public List<BuildItem> steps;
    public List<RoleSlot> roles;
}
