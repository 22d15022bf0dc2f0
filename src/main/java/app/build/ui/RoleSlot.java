/*
 * A role id and its x and y position, from a template's Roles entries.
 */
package app.build.ui;

public class RoleSlot {
    public String roleId;
    public float posX;
    public float posY;
}
