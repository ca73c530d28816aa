package standin;

/**
 * Backend stand-in routes of one area.
 */
public class TeamApi {

    public static void register(Backend backend) {
    }
}
