/*
 * Immutable cell coordinate: the constructor sets both values once, and only the two getters read
 * them.
 */
package cn.lorrolix.match3.help;

/**
 * 引导中的一个格子位置（列, 行）
 */
public class Pos {
    private int posX;
    private int posY;

    public Pos(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }
}
