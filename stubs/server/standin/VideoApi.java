package standin;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in routes of the short videos: the feed, likes, comments and their replies, my
 * videos and my likes, and publishing (the UserVideo upload, then AddUserVideo). The feed starts
 * from stubs/data/videos.json, whose videos play stubs/data/video-sample.mp4 under the cover
 * video-cover.png; everything else is kept in memory.
 */
public class VideoApi {

    public static class Video {
        public int videoId;
        public String userId = "";
        public String nickName;
        public String nickIcon = "";
        public String videoUrl;
        public String imageUrl = "";
        public String title = "";
        public String content = "";
        public String addressName = "";
        public String latitude = "";
        public String longitude = "";
        public String createTime;
        public int baseLikes;
        public final Set<String> likers = ConcurrentHashMap.newKeySet();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int videoCommentId;
        public Accounts.User user;
        public String content;
        public String createTime;
        public final List<Map<String, Object>> replies = new ArrayList<>();
    }

    /** All videos, newest first. */
    public static final List<Video> VIDEOS = new ArrayList<>();
    private static int lastId;

    public static void register(Backend backend) throws Exception {
        String sample = backend.store(file("video-sample.mp4"), ".mp4");
        String cover = backend.store(file("video-cover.png"), ".png");
        for (Map<String, Object> record : Replies.data("videos")) {
            Video video = new Video();
            video.videoId = ++lastId;
            video.nickName = (String) record.get("nickName");
            video.videoUrl = sample;
            video.imageUrl = cover;
            video.title = (String) record.get("title");
            video.content = (String) record.get("content");
            video.addressName = (String) record.get("addressName");
            video.latitude = (String) record.get("latitude");
            video.longitude = (String) record.get("longitude");
            video.createTime = (String) record.get("createTime");
            video.baseLikes = ((Number) record.get("likeCount")).intValue();
            VIDEOS.add(0, video);
        }
        backend.route("QryVideoList", r -> page(r, snapshot()));
        backend.userRoute("MyVideoList", (r, user) -> {
            List<Video> mine = new ArrayList<>();
            for (Video video : snapshot())
                if (video.userId.equals(user.userId))
                    mine.add(video);
            return page(r, mine);
        });
        backend.userRoute("MyLikeVideo", (r, user) -> {
            List<Video> liked = new ArrayList<>();
            for (Video video : snapshot())
                if (video.likers.contains(user.userId))
                    liked.add(video);
            return page(r, liked);
        });
        backend.userRoute("AddLike", (r, user) -> {
            Video video = video(r.getInt("videoId", 0));
            if (video == null)
                return Replies.fail("视频不存在");
            if ("1".equals(r.get("likeState")))
                video.likers.add(user.userId);
            else
                video.likers.remove(user.userId);
            return Replies.ok("likeCount", video.baseLikes + video.likers.size());
        });
        backend.route("QryCommentList", r -> {
            Video video = video(r.getInt("videoId", 0));
            if (video == null)
                return Replies.fail("视频不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (video.comments) {
                for (Comment comment : video.comments) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("videoCommentId", comment.videoCommentId);
                    item.put("avatar", comment.user.avatar);
                    item.put("nickName", comment.user.nickName);
                    item.put("createTime", comment.createTime);
                    item.put("content", comment.content);
                    item.put("replyCount", comment.replies.size());
                    list.add(0, item);
                }
            }
            return Replies.ok("videoCommentList", list);
        });
        backend.userRoute("AddVideoComment", (r, user) -> {
            Video video = video(r.getInt("videoId", 0));
            if (video == null)
                return Replies.fail("视频不存在");
            if (r.get("content").trim().isEmpty())
                return Replies.fail("请输入评论内容");
            Comment comment = new Comment();
            comment.videoCommentId = nextId();
            comment.user = user;
            comment.content = r.get("content");
            comment.createTime = now();
            synchronized (video.comments) {
                video.comments.add(comment);
            }
            return Replies.ok("videoCommentId", comment.videoCommentId);
        });
        backend.route("QryCommentReply", r -> {
            Comment comment = comment(r.getInt("videoCommentId", 0));
            if (comment == null)
                return Replies.fail("评论不存在");
            synchronized (comment.replies) {
                return Replies.ok("commentReplyList", new ArrayList<>(comment.replies));
            }
        });
        backend.userRoute("AddCommentReply", (r, user) -> {
            Comment comment = comment(r.getInt("videoCommentId", 0));
            if (comment == null)
                return Replies.fail("评论不存在");
            if (r.get("content").trim().isEmpty())
                return Replies.fail("请输入回复内容");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("replyCommentId", nextId());
            reply.put("userReplyId", Integer.parseInt(user.userId));
            reply.put("userReplyAvatar", user.avatar);
            reply.put("userReplyNickName", user.nickName);
            reply.put("userReplyContent", r.get("content"));
            reply.put("replyUserId", 0);
            reply.put("createTime", now());
            synchronized (comment.replies) {
                // an answer to a reply quotes it: its writer and its text
                for (Map<String, Object> quoted : comment.replies) {
                    if (quoted.get("replyCommentId").equals(r.getInt("replyCommentId", 0))) {
                        reply.put("replyUserId", quoted.get("userReplyId"));
                        reply.put("replyUserNickName", quoted.get("userReplyNickName"));
                        reply.put("replyUserContent", quoted.get("userReplyContent"));
                    }
                }
                comment.replies.add(0, reply);
            }
            return Replies.ok("replyCommentId", reply.get("replyCommentId"));
        });
        backend.userRoute("deleteMyVideo", (r, user) -> {
            Video video = video(r.getInt("videoId", 0));
            if (video == null || !video.userId.equals(user.userId))
                return Replies.fail("只能删除自己的视频");
            synchronized (VIDEOS) {
                VIDEOS.remove(video);
            }
            return Replies.ok();
        });
        backend.route("UserVideo", r -> Replies.ok("videoUrl", backend.store(r, ".mp4")));
        backend.userRoute("AddUserVideo", (r, user) -> {
            if (backend.file(r.get("videoUrl")) == null)
                return Replies.fail("请先上传视频");
            Video video = new Video();
            video.videoId = nextId();
            video.userId = user.userId;
            video.nickName = user.nickName;
            video.nickIcon = user.avatar;
            video.videoUrl = r.get("videoUrl");
            video.title = r.get("title");
            video.content = r.get("content");
            video.addressName = r.get("addressName");
            video.latitude = r.get("latitude");
            video.longitude = r.get("longitude");
            video.createTime = now();
            synchronized (VIDEOS) {
                VIDEOS.add(0, video);
            }
            return Replies.ok("videoId", video.videoId);
        });
    }

    /** One page of the videos, each as the user of the request sees it. */
    private static Map<String, Object> page(Backend.Request r, List<Video> videos) {
        Accounts.User user = Accounts.user(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video video : Replies.page(videos, r.getInt("currentPage", 1), r.getInt("pageSize", 20))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("videoId", video.videoId);
            item.put("videoUrl", video.videoUrl);
            item.put("imageUrl", video.imageUrl);
            item.put("nickIcon", video.nickIcon);
            item.put("nickName", video.nickName);
            item.put("title", video.title);
            item.put("content", video.content);
            item.put("addressName", video.addressName);
            item.put("latitude", video.latitude);
            item.put("longitude", video.longitude);
            item.put("likeCount", video.baseLikes + video.likers.size());
            item.put("likeState", user != null && video.likers.contains(user.userId) ? "1" : "0");
            item.put("videoCount", video.comments.size());
            list.add(item);
        }
        return Replies.ok("videoList", list);
    }

    private static List<Video> snapshot() {
        synchronized (VIDEOS) {
            return new ArrayList<>(VIDEOS);
        }
    }

    private static Video video(int videoId) {
        for (Video video : snapshot())
            if (video.videoId == videoId)
                return video;
        return null;
    }

    private static Comment comment(int videoCommentId) {
        for (Video video : snapshot())
            synchronized (video.comments) {
                for (Comment comment : video.comments)
                    if (comment.videoCommentId == videoCommentId)
                        return comment;
            }
        return null;
    }

    private static synchronized int nextId() {
        return ++lastId;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Backend.Request file(String name) throws Exception {
        Backend.Request request = new Backend.Request();
        try (InputStream in = VideoApi.class.getResourceAsStream("/stubs/" + name)) {
            request.files.put("file", Backend.readAll(in));
        }
        return request;
    }
}
