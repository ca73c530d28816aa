package standin;

/**
 * Backend stand-in routes of one area.
 */
public class HomeApi {

    public static void register(Backend backend) {
    }
}
