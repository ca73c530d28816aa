package standin;

/**
 * Backend stand-in routes of one area.
 */
public class ShopApi {

    public static void register(Backend backend) {
    }
}
