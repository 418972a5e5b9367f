// Stand-in for Minecraft: Direction, the six axis-aligned directions.
package net.minecraft.core;

public enum Direction {
    DOWN("down", 1, 0, -1, 0),
    UP("up", 0, 0, 1, 0),
    NORTH("north", 3, 0, 0, -1),
    SOUTH("south", 2, 0, 0, 1),
    WEST("west", 5, -1, 0, 0),
    EAST("east", 4, 1, 0, 0);

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    /**
     * oppositeIndex is ignored here; the game stores it to give each direction's opposite.
     */
    Direction(String name, int oppositeIndex, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** getStepX */
    public int m_122429_() {
        return stepX;
    }

    /** getStepY */
    public int m_122430_() {
        return stepY;
    }

    /** getStepZ */
    public int m_122431_() {
        return stepZ;
    }

    @Override
    public String toString() {
        return name;
    }
}
