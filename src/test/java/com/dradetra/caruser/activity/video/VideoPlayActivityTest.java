/*
 * Tests the short-video player: loading the next page, liking and unliking, and posting comments
 * and replies. open builds the player from the intent that HomeFragment3Test.tapCard returns for a
 * card of the feed, so the player gets the same videoList, position and page extras that the app
 * passes. page fetches the view holder at a position of rv_page2. video maps a position back to
 * its VideoApi.Video record through the videoId in the intent's list, so assertions can compare
 * the screen with the stored likes and comments. Because those records are shared, each test logs
 * in its own user.
 */
package com.dradetra.caruser.activity.video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetra.caruser.AppTestCase;
import com.dradetra.caruser.R;
import com.dradetra.caruser.activity.login.UserLoginActivity;
import com.dradetra.caruser.bean.video.MicroVideoListBean;
import com.dradetra.caruser.fragment.HomeFragment3Test;
import com.dradetra.caruser.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import standin.Accounts;
import standin.VideoApi;

import static com.dradetra.caruser.fragment.HomeFragment3Test.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayActivityTest extends AppTestCase {

    /** The player, opened from a card of the videos tab. */
    private static VideoPlayActivity open(int position) {
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                HomeFragment3Test.tapCard(HomeFragment3Test.feed(), position)).setup().get();
        // The player lays out its pages on the main looper; without this the view holders do not
        // exist yet.
        layout();
        return player;
    }

    /**
     * Gives null when the page at that position is not laid out, which is why callers run layout
     * first.
     */
    private static VideoPlayActivity.VideoViewHolder page(VideoPlayActivity player, int position) {
        return (VideoPlayActivity.VideoViewHolder) ((RecyclerView) player.findViewById(R.id.rv_page2))
                .findViewHolderForAdapterPosition(position);
    }

    private static VideoApi.Video video(VideoPlayActivity player, int position) {
        // Reads the list from the player's own intent, so the index matches the order the player
        // shows its pages.
        int videoId = ((List<MicroVideoListBean.VideoListBean>) player.getIntent().getSerializableExtra("videoList")).get(position).getVideoId();
        for (VideoApi.Video video : VideoApi.VIDEOS)
            if (video.videoId == videoId)
                return video;
        // Null when the intent's list names a video that is not in VideoApi.VIDEOS.
        return null;
    }

    @Test
    public void reachingTheLastVideoLoadsTheNextPage() throws Exception {
        // Position 19 is the last card of the first page of 20 (videosTab waits for 20), so
        // reaching it should make the player fetch the rest.
        VideoPlayActivity player = open(19);
        RecyclerView pages = player.findViewById(R.id.rv_page2);
        // The adapter grows to the full VideoApi.VIDEOS count once the next page is appended.
        waitFor(() -> pages.getAdapter().getItemCount() == VideoApi.VIDEOS.size());
        layout();
        // played through the video cache
        assertTrue(page(player, 19).mp_video.jzDataSource.getCurrentUrl().toString().contains(URLEncoder.encode(backend.baseUrl, "UTF-8")));
    }

    @Test
    public void theHeartAndADoubleTapLikeAndTheHeartUnlikes() {
        Accounts.User user = loggedIn("13900001201");
        VideoPlayActivity player = open(2);
        VideoPlayActivity.VideoViewHolder page = page(player, 2);
        VideoApi.Video video = video(player, 2);
        // The starting count is read from the screen, so the checks below hold whatever the
        // video's initial likes are.
        int likes = Integer.parseInt(page.tv_like.getText().toString());

        // The first tap likes and the second unlikes; each wait checks that the stored likers and
        // the shown count change together.
        page.iv_heart.performClick();
        waitFor(() -> video.likers.contains(user.userId) && page.tv_like.getText().toString().equals(likes + 1 + ""));
        page.iv_heart.performClick();
        waitFor(() -> !video.likers.contains(user.userId) && page.tv_like.getText().toString().equals(likes + ""));
        // Two ACTION_UP events with the same time and point on the touch helper make a double tap,
        // which is expected to like again, taking the count from likes back to likes + 1.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++)
            page.mp_video.rl_touch_help.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> video.likers.contains(user.userId) && page.tv_like.getText().toString().equals(likes + 1 + ""));

        // Clearing the saved user id makes the heart act as logged out, so the tap starts the
        // login screen instead.
        SpUtil.spSave(context(), "qtyc_car_life", "spSaveUserId", "");
        page.iv_heart.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentsAndRepliesToACommentAndToAReply() {
        Accounts.User user = loggedIn("13900001202");
        VideoPlayActivity player = open(3);
        VideoApi.Video video = video(player, 3);
        // Taken before posting, so the new comment's index in the stored list is comments.
        int comments = video.comments.size();
        page(player, 3).ll_commit.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.commit).getVisibility());
        RecyclerView list = player.findViewById(R.id.recyclerViewCommit);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == comments);

        View send = player.findViewById(R.id.tv_send);
        TextView input = player.findViewById(R.id.et_context);
        // Empty input is refused with a prompt toast, asserted at once.
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.setText("好车");
        send.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == comments + 1 && "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored list appends the comment at the end, while the screen shows it in row 0,
        // which the reply steps below tap.
        assertEquals("好车", video.comments.get(comments).content);

        layout();
        // Tapping a comment row aims the next send at that comment as a reply.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_all).performClick();
        input.setText("同感");
        send.performClick();
        List<Map<String, Object>> replies = video.comments.get(comments).replies;
        // The row's reply counter must read 1 reply once the stored reply exists.
        waitFor(() -> replies.size() == 1 && "1条回复>".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_huifu)).getText().toString()));

        // A second tap on the same row shows the reply panel, as the next assertion checks.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_all).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.reply).getVisibility());
        RecyclerView replyList = player.findViewById(R.id.recyclerViewReply);
        waitFor(() -> replyList.getAdapter() != null && replyList.getAdapter().getItemCount() == 1);
        layout();
        // Tapping a reply aims the next send at that reply, so the stored replies and the reply
        // list both grow to 2.
        replyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_all).performClick();
        input.setText("+1");
        send.performClick();
        waitFor(() -> replies.size() == 2 && replyList.getAdapter().getItemCount() == 2);
        // The reply records carry the text "同感" and the user's nick name under these keys.
        assertEquals("同感", replies.get(0).get("replyUserContent"));
        assertEquals(user.nickName, replies.get(0).get("replyUserNickName"));
    }
}
