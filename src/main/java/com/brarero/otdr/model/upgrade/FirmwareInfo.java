/*
 * Filled by PullXMLReader through one setter per child element of an entry; a field whose element
 * is missing stays null, and an empty element gives an empty string.
 */
package com.brarero.otdr.model.upgrade;

/**
 * One firmware entry of the server's list: url and url1 are the two files of one upgrade, relative
 * to the server's firmware folder.
 */
public class FirmwareInfo {
    /**
     * In the shipped list the backup entry carries a type ending in -backup.
     */
    private String type;
    private String name;
    private String nameEn;
    /**
     * Keeps a backslash and n as two characters, as read from the file; log holds the Chinese text
     * and logEn the English one.
     */
    private String log;
    private String logEn;
    private String url;
    private String url1;
    private boolean check;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getLogEn() {
        return logEn;
    }

    public void setLogEn(String logEn) {
        this.logEn = logEn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public boolean isCheck() {
        return check;
    }
}
