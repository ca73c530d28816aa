/*
 * Login packet for the socket library. The constructor puts userId and messageId into JSON, and
 * parse() frames it the same way as the other messages: marker "01", the length value (body length
 * plus 5) passed through DataConvert, then the hex of the JSON bytes, converted back to bytes.
 */
package com.dradetra.caruser.bean.msg;

import android.util.Log;

import com.dradetra.caruser.utils.DataConvert;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgLogin implements ISendable {

    /**
     * Stays "" if the JSON build fails, so parse() then sends an empty body with length value 5.
     */
    private String json = "";

    public MsgLogin(String userId, String messageId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("messageId", messageId);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] parse() {
        byte[] msg = json.getBytes(Charset.defaultCharset());
        // The 5 is added to the JSON byte count; a 30-byte body gives 35.
        byte[] size = DataConvert.intToBytes(msg.length + 5);

        // The "01" marker is what tells this frame apart from the content ("02") and logout ("03")
        // frames.
        String total = "01" + DataConvert
                .strReverse(DataConvert.toHexString(size), 0, DataConvert.toHexString(size).length())
                + DataConvert.toHexString(msg);

        Log.e("tag", "-------dataStr-----" + total);

        return DataConvert.toBytes(total);
    }
}
