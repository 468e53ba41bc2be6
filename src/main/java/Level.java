public final class Level {

    public static final int tileSize = 24;

    // The stages in the order they are walked through, with each one's size in tiles
    // and the tile row the player stands on when entering it.
    public static final int[] stageIds = {0, 2, 3, 99, 101, 102, 106};
    public static final int[] stageWidths = {48, 20, 30, 50, 20, 20, 48};
    public static final int[] stageHeights = {20, 25, 8, 12, 15, 15, 10};
    public static final int[] entryRows = {17, 23, 5, 10, 11, 13, 7};

    public static int indexOf(int stage) {
        for (int i = 0; i < stageIds.length; ++i) {
            if (stageIds[i] == stage) {
                return i;
            }
        }
        return 0;
    }

    public static int width(int stage) {
        return stageWidths[indexOf(stage)] * tileSize;
    }

    public static int height(int stage) {
        return stageHeights[indexOf(stage)] * tileSize;
    }

    public static int entryY(int stage) {
        return entryRows[indexOf(stage)] * tileSize;
    }
}
