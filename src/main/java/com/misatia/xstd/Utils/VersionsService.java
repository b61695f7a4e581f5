/*
 * Parses an XML stream into a list with one map per element named tag, in document order. Each map
 * is filled from the child elements inside that element.
 */
package com.misatia.xstd.Utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VersionsService {
    // 每个名为tag的元素按顺序成为一个Map：子元素名 -> 文本
    public static List<HashMap<String, String>> readXML(InputStream inStream, String tag) throws Exception {
        List<HashMap<String, String>> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        HashMap<String, String> map = null;
        // For example, <v><info><versionCode>22</versionCode></info></v> with tag info gives
        // [{versionCode=22}]; the outer v is skipped because map is still null.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // A child must hold only text, because nextText throws on nested elements. A
                // repeated child name keeps the last value.
                if (tag.equals(parser.getName())) list.add(map = new HashMap<>());
                else if (map != null) map.put(parser.getName(), parser.nextText());
            } else if (event == XmlPullParser.END_TAG && tag.equals(parser.getName())) {
                // Clearing map keeps elements after the closing tag out of the finished entry.
                map = null;
            }
        }
        return list;
    }
}
