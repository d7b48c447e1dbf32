/*
 * Holds numeric settings as public static fields that other classes read and reassign directly,
 * with no accessors. Every field except barWidths is non-final, so a value changed by one caller
 * is seen by every later reader for the rest of the process. Nothing here checks ranges or derives
 * one value from another.
 */
package unnamed;

public class Layout {
    /**
     * Being static, each value is set once when the class is first used and is never restored, so
     * a reassignment lasts until the process ends.
     */
    public static int mediumStyle = 13;
    public static int fastStyle = 15;
    public static int spinStyle = 10;
    public static int riseStep = 1;
    public static int bounceStep = 5;
    public static int perfectWindow = 10;
    public static int bannerY = 30;
    public static int ballCellWidth = 25;
    public static int configValue09 = 65;
    public static int resultColumnStep = 50;
    public static int earlyWindow = 20;
    public static int configValue12 = 22;
    public static int ballWidth = 3;
    public static int ballHeight = 3;
    public static int shadowWidth = 3;
    public static int shadowHeight = 3;
    /**
     * final fixes only the array reference; any class can still rewrite its three elements, and an
     * index past 2 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] barWidths = {25, 35, 15};
    /**
     * Declared as byte, so a value assigned later must fit in -128 to 127 or be cast, and a cast
     * wraps larger numbers.
     */
    public static byte scaleCode = 2;
    public static int carouselGap = 18;
    public static int menuX = 138;
    public static int configValue21 = 22;
    public static int panelTitleY = 66;
    public static int lateWindow = 4;
    public static int fieldStep = 30;
    public static int nameColumn = 110;
    public static int groupBLabelOffset = 81;
    public static int configValue27 = 64;
    public static int configValue28 = 67;
    public static int panelY = 60;
    public static int inningsColumnStep = 35;
    public static int inningsNameX = 40;
    public static int resultColumnX = 90;
    public static int labelBottomMargin = 90;
    public static int hudRowY = 4;
    public static int columnWidth = 30;
    public static int columnOffset = 160;
    public static int tableIconOffsetX = 95;
    public static int resultsTop = 90;
    public static int bowlingList = 7;
    public static int headerY = 9;
    public static int resultFlagX = 10;
    public static int inningsFlagX = 8;
    public static int groupListOffset = 4;
    public static int configValue44 = 140;
    public static int groupTitleY = 120;
    public static int inningsColumnX = 150;
    public static int ballsColumn = 34;
    public static int resultListY = 20;
    public static int configValue49 = 120;
    public static int concededColumn = 62;
    public static int headerRow = 25;
    public static int oversColumn = 55;
    public static int battingList = 15;
    public static int hudRow2Y = 27;
    public static int configValue55 = 62;
    public static int delaySeconds = 3;
    public static int groupALabelOffset = 21;
    public static int groupBLineOffset = 78;
    public static int groupBRow = 78;
    public static int groupALineOffset = 18;
    public static int groupAMargin = 30;
    public static int runsColumn = 36;
    public static int inningsListY = 20;
    public static int bowlerColumn = 110;
    public static int carouselOffsetY = 20;
    public static int configValue66 = 68;
    public static int foursColumn = 32;
    public static int configValue68 = 123;
    public static int configValue69 = 84;
    public static int resultNameX = 40;
    public static int configValue71 = 22;
    public static int tableLeft = 20;
    public static int stumpsZone = 47;
    public static int statusColumn = 50;
    public static int groupBMargin = 30;
    /** Right end of the group lines in the points table. */
    public static int tableRight = 300;
    public static int configValue76 = 240;
    public static int groupARow = 20;
    public static int pitchOffsetY = 2;
    public static int configValue79 = 458;
    public static int configValue80 = 20;

    /**
     * Only static fields exist here, so an instance carries no state, and creating one changes
     * nothing.
     */
    public Layout() {
    }
}
