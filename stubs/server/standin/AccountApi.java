package standin;

/**
 * Backend stand-in routes of one area.
 */
public class AccountApi {

    public static void register(Backend backend) {
    }
}
