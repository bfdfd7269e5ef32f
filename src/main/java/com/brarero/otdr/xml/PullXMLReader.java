/*
 * Walks the stream with Android's pull parser: the root element creates the list, each entry
 * element a fresh FirmwareInfo, any other start tag inside an entry has its text stored by
 * setField, and the entry is added at its end tag. Parse and read errors are printed and become
 * null, and the finally block closes the stream on every path.
 */
package com.brarero.otdr.xml;

import android.util.Xml;

import com.brarero.otdr.model.upgrade.FirmwareInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's firmware list:
 * &lt;firmwares&gt;&lt;firmware&gt;&lt;type/&gt;&lt;name/&gt;&lt;nameEn/&gt;&lt;log/&gt;&lt;logEn/&gt;&lt;url/&gt;&lt;url1/&gt;&lt;/firmware&gt;...&lt;/firmwares&gt;
 */
public class PullXMLReader {

    /**
     * The entries in file order, or null when the stream is no such list. Closes the stream.
     */
    public static List<FirmwareInfo> readFirmwareXML(InputStream inputStream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding is fixed to UTF-8 whatever the document declares.
            parser.setInput(inputStream, "UTF-8");
            // Stays null unless a firmwares element appears, so text without one returns null.
            List<FirmwareInfo> list = null;
            FirmwareInfo info = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("firmwares")) {
                        list = new ArrayList<>();
                    } else if (tag.equals("firmware")) {
                        info = new FirmwareInfo();
                    } else if (info != null) {
                        setField(info, tag, parser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("firmware") && list != null) {
                    list.add(info);
                    // Reset so child tags between entries aren't written into the entry just
                    // added.
                    info = null;
                }
            }
            return list;
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void setField(FirmwareInfo info, String tag, String text) {
        // Unknown tags are ignored, and an empty element sets an empty string.
        switch (tag) {
            case "type":
                info.setType(text);
                break;
            case "name":
                info.setName(text);
                break;
            case "nameEn":
                info.setNameEn(text);
                break;
            case "log":
                info.setLog(text);
                break;
            case "logEn":
                info.setLogEn(text);
                break;
            case "url":
                info.setUrl(text);
                break;
            case "url1":
                info.setUrl1(text);
                break;
        }
    }
}
