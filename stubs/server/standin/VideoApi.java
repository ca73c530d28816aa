package standin;

/**
 * Backend stand-in routes of one area.
 */
public class VideoApi {

    public static void register(Backend backend) {
    }
}
