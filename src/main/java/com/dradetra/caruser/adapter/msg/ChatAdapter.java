/*
 * Displays MessageInfo items as chat bubbles. The message type chooses a left or right layout, and
 * the file type chooses which one of text, voice and image is shown. Click and long-click handlers
 * are attached once per holder in ChatHolder and pass the holder's current adapter position to the
 * single onItemClickListener. The message list may start as null; addAll either adopts a list or
 * adds to the current one, then rebinds every row.
 */
package com.dradetra.caruser.adapter.msg;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dradetra.caruser.R;
import com.dradetra.caruser.bean.msg.MessageInfo;
import com.dradetra.caruser.utils.msg.Utils;

import java.util.List;

/**
 * The team chat's bubbles: other members' messages (type 1) on the left, the user's own (type 2)
 * on the right with a spinner while sending. A bubble holds a text, a voice with its length or a
 * picture; taps and long taps go to the item click listener.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    public Handler handler = new Handler(Looper.getMainLooper());
    private List<MessageInfo> data;
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onHeaderClick(int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);

        void onFileClick(View view, int position);

        void onLinkClick(View view, int position);

        void onLongClickImage(View view, int position);

        void onLongClickText(View view, int position);

        void onLongClickItem(View view, int position);

        void onLongClickFile(View view, int position);

        void onLongClickLink(View view, int position);
    }

    public ChatAdapter(List<MessageInfo> data) {
        this.data = data;
    }

    /**
     * With no list yet, the given list becomes the adapter's own, so that what is later added to
     * it shows here too; otherwise its messages are added.
     */
    public void addAll(List<MessageInfo> list) {
        if (data == null) {
            data = list;
        } else {
            data.addAll(list);
        }
        // Rebinds every row rather than only the new ones, so existing bubbles also refresh.
        notifyDataSetChanged();
    }

    public void addItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 2, such as 0 or 3, is treated as 1, so every message not marked type
        // 2 uses the left layout.
        return data.get(position).getType() == 2 ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so it is always either 1 or 2.
        int layout = viewType == 2 ? R.layout.item_chat_right : R.layout.item_chat_left;
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        MessageInfo info = data.get(position);
        holder.date.setText(info.getTime());
        // The placeholder shows until the avatar loads. Loading into a recycled ImageView replaces
        // the request started for the message it showed before.
        Glide.with(holder.header).load(info.getHeader()).placeholder(R.drawable.chat_header_default).into(holder.header);
        // sending is null in a layout without chat_item_progress, so it is checked before use. A
        // send state of 3 shows the spinner, and any other state hides it.
        if (holder.sending != null) {
            holder.sending.setVisibility(info.getSendState() == 3 ? View.VISIBLE : View.GONE);
        }
        String fileType = info.getFileType();
        // All three content views are set on every bind so a recycled bubble never shows the
        // previous message's content. An unknown or null file type hides all three.
        holder.text.setVisibility("text".equals(fileType) ? View.VISIBLE : View.GONE);
        holder.voiceLayout.setVisibility("voice".equals(fileType) ? View.VISIBLE : View.GONE);
        holder.image.setVisibility("image".equals(fileType) ? View.VISIBLE : View.GONE);
        if ("text".equals(fileType)) {
            holder.text.setText(info.getContent());
        } else if ("voice".equals(fileType)) {
            // The voice length is formatted by Utils.formatTime.
            holder.voiceTime.setText(Utils.formatTime(info.getVoiceTime()));
        } else if ("image".equals(fileType)) {
            Glide.with(holder.image).load(info.getFilepath()).into(holder.image);
        }
    }

    /**
     * ChatHolder is an inner, non-static class so its handlers read the adapter's listener field
     * at tap time; a listener added after holders exist still receives events.
     */
    class ChatHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final ImageView header;
        final TextView text;
        final View voiceLayout;
        final ImageView voice;
        final TextView voiceTime;
        final ImageView image;
        final View sending;

        ChatHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.chat_item_date);
            header = itemView.findViewById(R.id.chat_item_header);
            text = itemView.findViewById(R.id.chat_item_content_text);
            voiceLayout = itemView.findViewById(R.id.chat_item_layout_voice);
            voice = itemView.findViewById(R.id.chat_item_voice);
            voiceTime = itemView.findViewById(R.id.chat_item_voice_time);
            image = itemView.findViewById(R.id.chat_item_content_image);
            sending = itemView.findViewById(R.id.chat_item_progress);
            // The listeners ask for the holder's position when tapped, so they stay right as
            // messages are added.
            header.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onHeaderClick(getAdapterPosition());
            });
            voiceLayout.setOnClickListener(v -> {
                // Passes the voice ImageView rather than the tapped layout.
                if (onItemClickListener != null) onItemClickListener.onVoiceClick(voice, getAdapterPosition());
            });
            image.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onImageClick(image, getAdapterPosition());
            });
            // Returning true consumes the long press, so no ordinary click follows it. The
            // position can be RecyclerView.NO_POSITION (-1) while an item is being removed, and it
            // is passed to the listener as it is.
            text.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onLongClickText(v, getAdapterPosition());
                return true;
            });
            voiceLayout.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onLongClickItem(v, getAdapterPosition());
                return true;
            });
            image.setOnLongClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onLongClickImage(v, getAdapterPosition());
                return true;
            });
        }
    }
}
