// Stand-in for the app's own backend (start and home): part of the server stand-in, see Backend.
package standin;

public class AppApi {

    public static void register(Backend b) {
        b.on("gettime/*", r -> Backend.ok(System.currentTimeMillis()));
    }
}
