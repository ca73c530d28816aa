package standin;

import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the team chat server (stubs/, README): a TCP server that speaks the app's frames, a
 * type byte, the frame's whole length in 4 bytes (big-endian, header included) and a JSON body.
 * 0x01 login {userId} ties the connection to the user and 0x03 logout unties it; 0x02 chat
 * {sendId, receiveId (the team), messageType, content, second, userIcon, creatTime} goes into the
 * team's chat record (TeamApi) and, unchanged, to the team's other members online.
 */
public class ChatServer {
    /** The connection of each user logged in. */
    public static final Map<String, DataOutputStream> ONLINE = new ConcurrentHashMap<>();

    public static void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "chat-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-server");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        String userId = null;
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int type = in.readUnsignedByte();
                int length = in.readInt();
                if (length < 5 || length > 5 * 1024 * 1024)
                    throw new IOException("bad frame length " + length);
                byte[] body = new byte[length - 5];
                in.readFully(body);
                Map<String, String> json = Backend.GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType());
                System.out.println("chat " + type + " " + json);
                if (type == 1) {
                    userId = json.get("userId");
                    ONLINE.put(userId, out);
                } else if (type == 3) {
                    ONLINE.remove(json.get("userId"), out);
                } else if (type == 2) {
                    relay(json, frame(type, body));
                }
            }
        } catch (Exception e) {
            // the member went away
        } finally {
            if (userId != null)
                ONLINE.remove(userId, out);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void relay(Map<String, String> chat, byte[] frame) {
        TeamApi.Team team;
        try {
            team = TeamApi.TEAMS.get(Integer.parseInt(chat.get("receiveId")));
        } catch (NumberFormatException e) {
            return;
        }
        String sendId = chat.get("sendId");
        if (team == null || !team.members.containsKey(sendId))
            return;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("type", chat.get("messageType"));
        record.put("content", chat.get("content"));
        record.put("second", chat.get("second"));
        record.put("avatar", chat.get("userIcon"));
        record.put("sendUserId", sendId);
        record.put("sendTime", chat.get("creatTime"));
        synchronized (team.chatRecord) {
            team.chatRecord.add(record);
        }
        for (String memberId : team.members.keySet()) {
            DataOutputStream member = ONLINE.get(memberId);
            if (memberId.equals(sendId) || member == null)
                continue;
            try {
                synchronized (member) {
                    member.write(frame);
                    member.flush();
                }
            } catch (IOException e) {
                ONLINE.remove(memberId, member);
            }
        }
    }

    private static byte[] frame(int type, byte[] body) {
        byte[] frame = new byte[body.length + 5];
        frame[0] = (byte) type;
        int length = frame.length;
        for (int i = 0; i < 4; i++)
            frame[1 + i] = (byte) (length >> (24 - 8 * i));
        System.arraycopy(body, 0, frame, 5, body.length);
        return frame;
    }
}
