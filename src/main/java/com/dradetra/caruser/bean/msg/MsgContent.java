/*
 * Chat message that the socket library sends through ISendable. The constructor puts nine string
 * fields into a JSON object. parse() frames that JSON as the marker "02", then the length value
 * passed through DataConvert, then the hex of the JSON bytes, and converts the hex string back to
 * bytes. If building the JSON throws, json stays empty and parse() sends a frame with no body.
 */
package com.dradetra.caruser.bean.msg;

import android.util.Log;

import com.dradetra.caruser.utils.DataConvert;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgContent implements ISendable {

    /**
     * Starts as "" so that parse() still produces a frame if the constructor's JSON build fails.
     */
    private String json = "";

    public MsgContent(String messageId, String userIcon, String nickName, String messageType, String sendId, String receiveId, String content, String creatTime, String second) {
        JSONObject object = new JSONObject();
        try {
            object.put("messageId", messageId);
            object.put("userIcon", userIcon);
            object.put("nickName", nickName);
            object.put("messageType", messageType);
            object.put("sendId", sendId);
            object.put("receiveId", receiveId);
            object.put("content", content);
            object.put("second", second);
            object.put("creatTime", creatTime);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] parse() {
        // The default charset decides both the bytes and the count, so non-ASCII content can
        // differ between devices.
        byte[] msg = json.getBytes(Charset.defaultCharset());
        // The value is the body length plus 5; for example, a 40-byte JSON body gives 45.
        byte[] size = DataConvert.intToBytes(msg.length + 5);

        // Converting size to hex twice gives the same string, and strReverse runs over that
        // string's full length, from 0 to its length.
        String total = "02" + DataConvert
                .strReverse(DataConvert.toHexString(size), 0, DataConvert.toHexString(size).length())
                + DataConvert.toHexString(msg);

        // The full frame, including message content, is logged at error level on every send.
        Log.e("tag", "-------dataStr-----" + total);

        return DataConvert.toBytes(total);
    }
}
