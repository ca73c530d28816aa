package standin;

/**
 * Backend stand-in routes of one area.
 */
public class CarApi {

    public static void register(Backend backend) {
    }
}
