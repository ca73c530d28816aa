package standin;

/**
 * Starts every stand-in server of stubs/ on this machine, at the addresses of the app's settings
 * (src/main/resources/app.properties): the backend, the dash camera and the team chat server.
 * Run by the README's start command and by the tests; once per JVM.
 */
public class StandIns {
    public static final int BACKEND_PORT = 18080;
    public static final int CAMERA_PORT = 18081;
    public static final int CHAT_PORT = 18086;
    private static Backend backend;
    public static Camera camera;

    public static synchronized Backend start() throws Exception {
        if (backend == null) {
            Backend b = new Backend(BACKEND_PORT);
            AccountApi.register(b);
            HomeApi.register(b);
            CarApi.register(b);
            ShopApi.register(b);
            ScenicApi.register(b);
            ObdApi.register(b);
            TeamApi.register(b);
            VideoApi.register(b);
            b.start();
            ChatServer.start(CHAT_PORT);
            backend = b;
            camera = new Camera(CAMERA_PORT);
            camera.start();
        }
        return backend;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-ins listening on 127.0.0.1: backend " + BACKEND_PORT + ", camera " + CAMERA_PORT);
    }
}
