package com.tiktokdemo.lky.tiktokdemo.record.bean;

import java.io.Serializable;

/**
 * Stand-in of the short-video recorder module's music (stubs/, README): the music played while
 * recording.
 */
public class MusicBean implements Serializable {
    private int musicId;
    private String url;
    private String localPath;
    private String name;

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }
}
