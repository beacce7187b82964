/*
 * Serializable holder for one app version notice: its text, publish time, download link and
 * version number, plus flags for whether an update exists and whether it is forced. Both booleans
 * are primitives, so an object whose flags were never set reads as no update and not forced.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;

public class VersionMsgObj implements Serializable {
    protected String content;
    protected String publish_time;
    protected String download_url;
    protected String version_no;
    protected boolean is_force;
    protected boolean has_update;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    /**
     * The forced-update getter is named is_force() rather than following the isHas_update pattern,
     * so code that finds properties by getter name sees the two flags differently.
     */
    public boolean is_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public boolean isHas_update() {
        return has_update;
    }

    public void setHas_update(boolean has_update) {
        this.has_update = has_update;
    }
}
