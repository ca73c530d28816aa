package standin;

/**
 * Backend stand-in routes of one area.
 */
public class ScenicApi {

    public static void register(Backend backend) {
    }
}
