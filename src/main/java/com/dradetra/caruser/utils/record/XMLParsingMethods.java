/*
 * Parses a menu status reply with a pull parser, turning each Cmd element and the Status element
 * after it into one MenuStatusBean. A Status with no Cmd before it is skipped. Any parse or read
 * error gives null, so callers can tell a broken reply from an empty list.
 */
package com.dradetra.caruser.utils.record;

import android.util.Xml;

import com.dradetra.caruser.bean.record.MenuStatusBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the dash camera's XML replies.
 */
public class XMLParsingMethods {

    /**
     * The Cmd and Status pairs of a menu status reply, in order; null when it does not parse.
     */
    public static List<MenuStatusBean> readXmlByPull(InputStream inputStream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            List<MenuStatusBean> list = new ArrayList<>();
            MenuStatusBean bean = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG)
                    continue;
                // nextText reads the element's text and moves the parser to its end tag.
                if ("Cmd".equals(parser.getName())) {
                    // A new Cmd replaces a bean that is still waiting, so a Cmd with no Status is
                    // dropped.
                    bean = new MenuStatusBean();
                    bean.setCmd(parser.nextText());
                } else if ("Status".equals(parser.getName()) && bean != null) {
                    bean.setStatus(parser.nextText());
                    list.add(bean);
                    // Cleared so that a second Status cannot add the same bean again.
                    bean = null;
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
