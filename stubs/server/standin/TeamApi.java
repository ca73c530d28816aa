package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in routes of team driving: teams with their route, members (with their car's plate,
 * CarApi), the members' last positions and whether they have the team's map open, and the team's
 * chat record, which the chat server (ChatServer) adds to. All kept in memory.
 */
public class TeamApi {

    public static class Member {
        public String userId;
        public String latitude, longitude;
        public int isOnline;
    }

    public static class Team {
        public int teamId;
        public String createUserId;
        public String startLocation, startLatitude, startLongitude, endLocation, endLatitude, endLongitude;
        public final Map<String, Member> members = new ConcurrentHashMap<>();
        public final List<Map<String, Object>> chatRecord = new ArrayList<>();
    }

    public static final Map<Integer, Team> TEAMS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    interface TeamRoute {
        Object handle(Accounts.User user, Team team, Backend.Request r);
    }

    /** A route of the request's team (teamId), for its members. */
    static void teamRoute(Backend backend, String path, TeamRoute route) {
        backend.userRoute(path, (r, user) -> {
            Team team = TEAMS.get(r.getInt("teamId", -1));
            if (team == null || !team.members.containsKey(user.userId))
                return Replies.fail("队伍不存在");
            return route.handle(user, team, r);
        });
    }

    /** Keeps the request's position as the member's, if it has one. */
    static void place(Member member, Backend.Request r) {
        try {
            Double.parseDouble(r.get("latitude"));
            Double.parseDouble(r.get("longitude"));
        } catch (NumberFormatException e) {
            return;
        }
        member.latitude = r.get("latitude");
        member.longitude = r.get("longitude");
    }

    static Member join(Team team, Accounts.User user, Backend.Request r) {
        Member member = team.members.computeIfAbsent(user.userId, id -> new Member());
        member.userId = user.userId;
        place(member, r);
        return member;
    }

    public static void register(Backend backend) {
        backend.userRoute("CreateTeam", (r, user) -> {
            if (r.get("startLocation").isEmpty() || r.get("endLocation").isEmpty())
                return Replies.fail("地址信息有误");
            Team team = new Team();
            team.teamId = NEXT_ID.getAndIncrement();
            team.createUserId = user.userId;
            team.startLocation = r.get("startLocation");
            team.startLatitude = r.get("startLatitude");
            team.startLongitude = r.get("startLongitude");
            team.endLocation = r.get("endLocation");
            team.endLatitude = r.get("endLatitude");
            team.endLongitude = r.get("endLongitude");
            join(team, user, r);
            TEAMS.put(team.teamId, team);
            return Replies.ok("teamId", team.teamId);
        });
        backend.userRoute("JoinTeam", (r, user) -> {
            Team team = TEAMS.get(r.getInt("teamId", -1));
            if (team == null)
                return Replies.fail("队伍不存在");
            join(team, user, r);
            return Replies.ok();
        });
        backend.userRoute("MyTeamList", (r, user) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Team team : TEAMS.values())
                if (team.members.containsKey(user.userId)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("teamId", team.teamId);
                    row.put("startLocation", team.startLocation);
                    row.put("startLatitude", team.startLatitude);
                    row.put("startLongitude", team.startLongitude);
                    row.put("endLocation", team.endLocation);
                    row.put("endLatitude", team.endLatitude);
                    row.put("endLongitude", team.endLongitude);
                    list.add(row);
                }
            return Replies.ok("teamList", list);
        });
        teamRoute(backend, "UserListFromTeam", (user, team, r) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : team.members.values())
                list.add(person(member));
            return Replies.ok("createTeamUserId", Integer.parseInt(team.createUserId), "userList", list);
        });
        teamRoute(backend, "UserLocationUpdate", (user, team, r) -> {
            Member member = team.members.get(user.userId);
            place(member, r);
            if (member.latitude == null)
                return Replies.fail("没有定位信息");
            member.isOnline = 1;
            return Replies.ok();
        });
        teamRoute(backend, "UserLocationRead", (user, team, r) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : team.members.values())
                if (member.latitude != null) {
                    Map<String, Object> row = person(member);
                    row.put("latitude", member.latitude);
                    row.put("longitude", member.longitude);
                    row.put("isOnline", member.isOnline);
                    list.add(row);
                }
            return Replies.ok("data", list);
        });
        teamRoute(backend, "UserLocationNotOnline", (user, team, r) -> {
            team.members.get(user.userId).isOnline = 0;
            return Replies.ok();
        });
        teamRoute(backend, "TeamChatRecord", (user, team, r) -> {
            synchronized (team.chatRecord) {
                return Replies.ok("chatRecordList", new ArrayList<>(team.chatRecord));
            }
        });
        teamRoute(backend, "DeleteTeam", (user, team, r) -> {
            if (!team.createUserId.equals(user.userId))
                return Replies.fail("只有队长可以解散队伍");
            TEAMS.remove(team.teamId);
            return Replies.ok();
        });
        teamRoute(backend, "LogOutTeam", (user, team, r) -> {
            team.members.remove(user.userId);
            return Replies.ok();
        });
    }

    /** A member as the team's lists show it. */
    private static Map<String, Object> person(Member member) {
        Accounts.User user = Accounts.USERS.get(member.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", member.userId);
        row.put("nickName", user.nickName);
        row.put("avatar", user.avatar);
        row.put("carNo", carNo(member.userId));
        return row;
    }

    /** The plate of the member's car that has an OBD box, else of the member's first car. */
    private static String carNo(String userId) {
        String carNo = "";
        for (CarApi.Car car : CarApi.CARS)
            if (car.userId.equals(userId) && (carNo.isEmpty() || car.isHaveObd == 1))
                carNo = car.carNo;
        return carNo;
    }
}
