package standin;

/**
 * Backend stand-in routes of one area.
 */
public class ObdApi {

    public static void register(Backend backend) {
    }
}
