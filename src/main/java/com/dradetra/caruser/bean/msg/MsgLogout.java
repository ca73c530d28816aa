/*
 * Logout packet for the socket library. The constructor puts userId and messageId into JSON, and
 * parse() builds the same frame layout as the login and content messages: marker "03", the length
 * value (body length plus 5) passed through DataConvert, then the hex of the JSON bytes, converted
 * back to bytes.
 */
package com.dradetra.caruser.bean.msg;

import android.util.Log;

import com.dradetra.caruser.utils.DataConvert;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgLogout implements ISendable {

    /**
     * Stays "" if the constructor's JSON build throws, in which case parse() frames an empty body.
     */
    private String json = "";

    /**
     * @param userId    用户id
     * @param messageId 消息序列号
     */
    public MsgLogout(String userId, String messageId) {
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
        // The length value counts the body plus 5; for example, a 30-byte JSON body gives 35.
        byte[] size = DataConvert.intToBytes(msg.length + 5);

        // Only the leading "03" marker differs from the login frame, whose JSON fields are
        // identical.
        String total = "03" + DataConvert
                .strReverse(DataConvert.toHexString(size), 0, DataConvert.toHexString(size).length())
                + DataConvert.toHexString(msg);

        Log.e("tag", "-------dataStr-----" + total);

        return DataConvert.toBytes(total);
    }
}
