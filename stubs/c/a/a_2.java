/*
 * Stand-in for an unnamed outside service library that App.onCreate initialises. The library
 * cannot be had here, so this plain stand-in only records that it was started; it reports nothing
 * anywhere.
 */
package c.a;

public class a_2 {

    private static b_2 started;

    public static void a(b_2 kit) {
        started = kit;
    }

    /** The kit App hands to a(). */
    public static class b_2 {
    }
}
