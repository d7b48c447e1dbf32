package unnamed;

/**
 * Tuning values shared as static fields, so any class can change them at run time. Only barWidths
 * is final, and its elements can still be written.
 */
public class Layout {
    public static int configValue01 = 13;
    public static int configValue02 = 15;
    public static int configValue03 = 10;
    public static int configValue04 = 1;
    public static int configValue05 = 5;
    public static int configValue06 = 10;
    public static int configValue07 = 30;
    public static int configValue08 = 25;
    public static int configValue09 = 65;
    public static int configValue10 = 50;
    public static int configValue11 = 20;
    public static int configValue12 = 22;
    public static int configValue13 = 3;
    public static int configValue14 = 3;
    public static int configValue15 = 3;
    public static int configValue16 = 3;
    /**
     * Holds three widths. Code that reads it must stay within indexes 0..2.
     */
    public static final int[] barWidths = {25, 35, 15};
    /**
     * scaleCode is a byte, so any value assigned to it must fit in -128..127.
     */
    public static byte scaleCode = 2;
    public static int configValue19 = 18;
    public static int configValue20 = 138;
    public static int configValue21 = 22;
    public static int configValue22 = 66;
    public static int configValue23 = 4;
    public static int configValue24 = 30;
    public static int configValue25 = 110;
    public static int configValue26 = 81;
    public static int configValue27 = 64;
    public static int configValue28 = 67;
    public static int configValue29 = 60;
    public static int configValue30 = 35;
    public static int configValue31 = 40;
    public static int configValue32 = 90;
    public static int configValue33 = 90;
    public static int configValue34 = 4;
    public static int configValue35 = 30;
    public static int configValue36 = 160;
    public static int configValue37 = 95;
    public static int configValue38 = 90;
    public static int configValue39 = 7;
    public static int configValue40 = 9;
    public static int configValue41 = 10;
    public static int configValue42 = 8;
    public static int configValue43 = 4;
    public static int configValue44 = 140;
    public static int configValue45 = 120;
    public static int configValue46 = 150;
    public static int configValue47 = 34;
    public static int configValue48 = 20;
    public static int configValue49 = 120;
    public static int configValue50 = 62;
    public static int configValue51 = 25;
    public static int configValue52 = 55;
    public static int configValue53 = 15;
    public static int configValue54 = 27;
    public static int configValue55 = 62;
    public static int configValue56 = 3;
    public static int configValue57 = 21;
    public static int configValue58 = 78;
    public static int configValue59 = 78;
    public static int configValue60 = 18;
    public static int configValue61 = 30;
    public static int configValue62 = 36;
    public static int configValue63 = 20;
    public static int configValue64 = 110;
    public static int configValue65 = 20;
    public static int configValue66 = 68;
    public static int configValue67 = 32;
    public static int configValue68 = 123;
    public static int configValue69 = 84;
    public static int configValue70 = 40;
    public static int configValue71 = 22;
    public static int configValue72 = 20;
    public static int configValue73 = 47;
    public static int configValue74 = 50;
    public static int configValue75 = 30;
    public static int configValue76 = 240;
    public static int configValue77 = 20;
    public static int configValue78 = 2;
    public static int configValue79 = 458;
    public static int configValue80 = 20;

    public Layout() {
    }
}
