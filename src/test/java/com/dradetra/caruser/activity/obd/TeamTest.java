/*
 * Drives the team screens against the backend's TeamApi.TEAMS and a chat server reached over a
 * local socket. team writes a team straight into that static map, and openTeam enters
 * TeamMsgActivity the way the teams list does. The tests cover listing and opening teams, creating
 * one from the location fix and a picked destination, joining by number, and the members' map with
 * online flags. They also cover the chat, with text and voice frames read off the socket, and
 * leaving or dissolving through the confirm dialog. Users are switched by loggedIn, so the last
 * user logged in is the one each screen runs as.
 */
package com.dradetra.caruser.activity.obd;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.msg.MsgContent;
import com.dradetra.caruser.bean.msg.MsgLogin;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Accounts;
import standin.Backend;
import standin.ChatServer;
import standin.StandIns;
import standin.TeamApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Team driving: the user's teams, creating and joining one, the members' map, the team chat and
 * leaving or dissolving, against the backend and chat server stand-ins.
 */
public class TeamTest extends AppTestCase {

    /** A team of the backend stand-in; its creator and members are in it. */
    private static TeamApi.Team team(int teamId, Accounts.User boss, String start, String end, Accounts.User... members) {
        // Latitude and longitude below are the same for start and end unless a test changes them.
        TeamApi.Team team = new TeamApi.Team();
        team.teamId = teamId;
        team.createUserId = boss.userId;
        team.startLocation = start;
        team.endLocation = end;
        team.startLatitude = team.endLatitude = "35.3";
        team.startLongitude = team.endLongitude = "113.9";
        // computeIfAbsent keeps one Member per user, so a user passed twice, or the creator also
        // listed as a member, is not added again. The creator is always added.
        for (Accounts.User user : members)
            team.members.computeIfAbsent(user.userId, id -> new TeamApi.Member()).userId = user.userId;
        team.members.computeIfAbsent(boss.userId, id -> new TeamApi.Member()).userId = boss.userId;
        // Replaces any team already stored under the same id in the shared map.
        TeamApi.TEAMS.put(teamId, team);
        return team;
    }

    /** The user's one team, opened from the teams list (YueJiaActivity) as a tap there does. */
    private static ActivityController<TeamMsgActivity> openTeam(int teamId) {
        // The team screen locates the user, so location permissions are granted before it opens.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        YueJiaActivity teams = Robolectric.buildActivity(YueJiaActivity.class, new Intent().putExtra("seriesNo", "OBD1")).setup().get();
        // Only row 0 is tapped, so the user must have this team first in the list. The assert on
        // teamId checks that it does.
        row(teams.findViewById(R.id.rv), 0).findViewById(R.id.ll_all).performClick();
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(teamId, next.getIntExtra("teamId", -1));
        // The controller is returned so the caller can destroy the screen, which the map test uses
        // to turn the user offline.
        return Robolectric.buildActivity(TeamMsgActivity.class, next).setup();
    }

    @Test
    public void myTeamsOpenTheTeam() {
        Accounts.User other = loggedIn("13900001002");
        // me logs in last, so the list is me's. The teams are added only after the empty state is
        // shown.
        Accounts.User me = loggedIn("13900001001");
        ActivityController<YueJiaActivity> controller = Robolectric.buildActivity(YueJiaActivity.class, new Intent().putExtra("seriesNo", "OBD1")).setup();
        YueJiaActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        team(1001, me, "新乡站", "万仙山景区");
        team(1002, other, "新乡东站", "八里沟景区", me);
        // Pausing and resuming reloads the list, which then holds the team me created and the one
        // me joined.
        controller.pause().resume();
        RecyclerView rv = activity.findViewById(R.id.rv);
        View second = row(rv, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("新乡东站-八里沟景区", ((TextView) second.findViewById(R.id.teamName)).getText().toString());
        // The shown number is 10000 plus teamId, so 1002 shows as 11002. The join test relies on
        // the same rule with 11004.
        assertEquals("队伍号：11002", ((TextView) second.findViewById(R.id.teamId)).getText().toString());
        second.findViewById(R.id.ll_all).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("teamId", -1));
    }

    @Test
    public void createsATeamFromTheFixToAPickedPlace() {
        Accounts.User me = loggedIn("13900001003");
        CreateTeamActivity activity = Robolectric.buildActivity(CreateTeamActivity.class, new Intent().putExtra("seriesNo", "OBD3")).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // Creating needs the location fix, so the test waits for the map's location data.
        waitFor(() -> map.getLocationData() != null);
        activity.findViewById(R.id.layout_title_function4).performClick();
        assertEquals("地址信息有误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.end_edit)).setText("景区");
        // Typing 景区 fills the list with place suggestions, and row 1's address is checked.
        RecyclerView rv = activity.findViewById(R.id.rv);
        View second = row(rv, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("河南省新乡市辉县市上八里镇", ((TextView) second.findViewById(R.id.address)).getText().toString());
        second.findViewById(R.id.ll_all).performClick();
        // a destination typed over the picked place is not that place any more
        ((EditText) activity.findViewById(R.id.end_edit)).setText("景区");
        // Reset so that the next assertion can only see a toast raised by this tap.
        ShadowToast.reset();
        activity.findViewById(R.id.layout_title_function4).performClick();
        assertEquals("地址信息有误", ShadowToast.getTextOfLatestToast());
        // Picking the suggestion again after the retype makes the create go through.
        row(rv, 1).findViewById(R.id.ll_all).performClick();
        activity.findViewById(R.id.layout_title_function4).performClick();
        waitFor(activity::isFinishing);
        assertEquals("创建队伍成功", ShadowToast.getTextOfLatestToast());
        // get throws if no team was created by me.
        TeamApi.Team team = TeamApi.TEAMS.values().stream().filter(t -> t.createUserId.equals(me.userId)).findFirst().get();
        // The start comes from the location fix's address, and the end name and latitude from the
        // picked suggestion.
        assertEquals("中国河南省新乡市红旗区平原路在新乡宝龙城市广场附近", team.startLocation);
        assertEquals("八里沟景区", team.endLocation);
        assertEquals("35.5883", team.endLatitude);

        // The team map reads the user's position from these preference keys.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.927");
        ActivityController<TeamMsgActivity> members = openTeam(team.teamId);
        List<Overlay> overlays = ((MapView) members.get().findViewById(R.id.bmapView)).getMap().getOverlays();
        // Three overlays: the start and stop markers and the user's own. The test then waits for
        // the own marker to be replaced, which shows the screen refreshes it.
        waitFor(() -> overlays.size() == 3);
        Overlay mine = overlays.get(2);
        waitFor(() -> overlays.size() == 3 && overlays.get(2) != mine);
        Marker start = (Marker) overlays.get(0), stop = (Marker) overlays.get(1);
        assertEquals(R.mipmap.icon_start_yuejia, start.getIcon().getResourceId());
        // Compares through string concatenation, so the stored text must match Double.toString of
        // the marker position. For example, "35.5883" matches 35.5883, but "35.30" would not match
        // 35.3.
        assertEquals(team.startLatitude + "," + team.startLongitude, start.getPosition().latitude + "," + start.getPosition().longitude);
        assertEquals(R.mipmap.icon_stop_yuejia, stop.getIcon().getResourceId());
        assertEquals(team.endLatitude + "," + team.endLongitude, stop.getPosition().latitude + "," + stop.getPosition().longitude);
        members.destroy();
    }

    @Test
    public void joinsATeamByItsNumber() {
        team(1004, loggedIn("13900001004"), "新乡站", "郑州东站");
        Accounts.User me = loggedIn("13900001005");
        JoinTeamActivity activity = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        EditText number = activity.findViewById(R.id.join_edit);
        activity.findViewById(R.id.join).performClick();
        assertEquals("请输入队伍号", ShadowToast.getTextOfLatestToast());
        number.setText("19999");
        activity.findViewById(R.id.join).performClick();
        waitFor(() -> "队伍不存在".equals(ShadowToast.getTextOfLatestToast()));
        number.setText("11004");
        activity.findViewById(R.id.join).performClick();
        waitFor(activity::isFinishing);
        assertEquals("加入队伍成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TeamApi.TEAMS.get(1004).members.containsKey(me.userId));
    }

    @Test
    public void mapsTheMembersOnlineAndOffline() {
        Accounts.User unplaced = loggedIn("13900001012");
        Accounts.User mate = loggedIn("13900001006");
        Accounts.User me = loggedIn("13900001007");
        TeamApi.Member far = team(1006, mate, "新乡站", "北京南站", me, unplaced).members.get(mate.userId);
        far.latitude = "35.30";
        far.longitude = "113.87";
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLat", "35.3068");
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveLon", "113.927");
        ActivityController<TeamMsgActivity> controller = openTeam(1006);
        BaiduMap map = ((MapView) controller.get().findViewById(R.id.bmapView)).getMap();
        // Four overlays appear, while the team has three members and one of them has no position.
        waitFor(() -> map.getOverlays().size() == 4);
        TeamApi.Member mine = TeamApi.TEAMS.get(1006).members.get(me.userId);
        // Opening the team marks me online on the backend, while the mate stays offline.
        assertEquals(1, mine.isOnline);
        assertEquals(0, far.isOnline);
        // The map is centred on the latitude saved in preferences.
        assertEquals(35.3068, map.getMapStatus().target.latitude, 1e-9);
        controller.destroy();
        // Destroying the screen must set me offline again, which happens asynchronously.
        waitFor(() -> mine.isOnline == 0);
    }

    /** Reads one chat frame off the socket: its JSON body. */
    private static Map<String, String> frame(DataInputStream in) throws Exception {
        // A frame starts with type byte 2 and a big-endian int holding the whole frame length.
        // That length counts the 5 header bytes, so a length of 45 gives a 40-byte JSON body.
        assertEquals(2, in.readUnsignedByte());
        byte[] body = new byte[in.readInt() - 5];
        in.readFully(body);
        return Backend.GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
    }

    @Test
    public void chatsWithTheTeam() throws Exception {
        Accounts.User mate = loggedIn("13900001008");
        Accounts.User me = loggedIn("13900001009");
        TeamApi.Team team = team(1008, mate, "新乡站", "万仙山景区", me);
        // One stored record, so the chat list opens with one item.
        team.chatRecord.add(Map.of("type", "1", "content", "出发了吗", "second", "0", "sendUserId", mate.userId, "sendTime", "2024-05-01 08:00:00"));
        // This socket logs in as the mate, so it receives what me sends to the team.
        Socket socket = new Socket("127.0.0.1", StandIns.CHAT_PORT);
        // The 15 s read timeout stops frame from blocking the test forever if no frame arrives.
        socket.setSoTimeout(15000);
        OutputStream toServer = socket.getOutputStream();
        DataInputStream fromServer = new DataInputStream(socket.getInputStream());
        toServer.write(new MsgLogin(mate.userId, "1").parse());

        ActivityController<TeamMsgActivity> controller = openTeam(1008);
        TeamMsgActivity activity = controller.get();
        RecyclerView chat = activity.findViewById(R.id.chat_list);
        RecyclerView members = activity.findViewById(R.id.rv);
        // Sending only works once me is online on the chat server, so that is part of the wait.
        waitFor(() -> chat.getAdapter().getItemCount() == 1 && members.getAdapter() != null && ChatServer.ONLINE.containsKey(me.userId));
        activity.findViewById(R.id.layout_title_function4).performClick();
        activity.findViewById(R.id.emotion_send).performClick();
        // Sending with an empty text field adds nothing to the list.
        assertEquals(1, chat.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("到服务区集合");
        activity.findViewById(R.id.emotion_send).performClick();
        Map<String, String> sent = frame(fromServer);
        assertEquals("到服务区集合", sent.get("content"));
        // receiveId is the team id, so the frame goes to the team and not to a single user.
        assertEquals("1008", sent.get("receiveId"));

        // A message from the mate arrives through the server as the list's third item.
        toServer.write(new MsgContent("2", "", "队友", "1", mate.userId, "1008", "收到", "2024-05-01 08:05:00", "0").parse());
        waitFor(() -> chat.getAdapter().getItemCount() == 3);
        assertEquals("收到", ((TextView) row(chat, 2).findViewById(R.id.chat_item_content_text)).getText().toString());

        TextView tellBtn = activity.findViewById(R.id.tellBtn);
        long down = SystemClock.uptimeMillis();
        // The record button is held for 1100 ms between the down and up events. The voice is then
        // uploaded, stored as the fourth record and sent with second 1.
        tellBtn.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        tellBtn.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> team.chatRecord.size() == 4);
        Map<String, String> voice = frame(fromServer);
        assertEquals("2", voice.get("messageType"));
        assertEquals("1", voice.get("second"));
        // The voice content is a URL under the backend's files path.
        assertTrue(voice.get("content").startsWith(backend.baseUrl + "files/"));

        ImageView played = row(chat, 3).findViewById(R.id.chat_item_voice);
        // The player is given the voice file from the cache directory as a 1000 ms clip, so
        // playback can end. listFiles()[0] takes the one file there.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(activity.getCacheDir(), "voice").listFiles()[0].getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((View) played.getParent()).performClick();
        assertTrue(((AnimationDrawable) played.getDrawable()).isRunning());
        // After 2 s the clip has ended, and the animation is replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(played.getDrawable() instanceof AnimationDrawable);
        controller.destroy();
        socket.close();
    }

    /**
     * Opens the team and taps the title button once, after which its label must read button. A
     * cancelled confirm must leave the screen open, and a confirmed one must close it.
     */
    private static void leave(int teamId, String button) {
        ActivityController<TeamMsgActivity> controller = openTeam(teamId);
        TeamMsgActivity activity = controller.get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        activity.findViewById(R.id.layout_title_function4).performClick();
        assertEquals(button, ((TextView) activity.findViewById(R.id.layout_title_function4_text)).getText().toString());
        activity.findViewById(R.id.layout_title_function4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.layout_title_function4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        controller.destroy();
    }

    @Test
    public void leavesOrDissolvesTheTeam() {
        Accounts.User boss = loggedIn("13900001010");
        Accounts.User member = loggedIn("13900001011");
        team(1010, boss, "新乡站", "宝泉旅游度假区", member);
        // The member sees the leave label. The boss, logged in again, sees the dissolve label, and
        // dissolving removes the whole team.
        leave(1010, "退出队伍");
        assertEquals("退出队伍成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TeamApi.TEAMS.get(1010).members.containsKey(member.userId));
        loggedIn(boss.phone);
        leave(1010, "解散队伍");
        assertEquals("解散队伍成功", ShadowToast.getTextOfLatestToast());
        assertFalse(TeamApi.TEAMS.containsKey(1010));
    }
}
