/*
 * Holds the metadata of one audio item as plain string fields plus a host list, set and read only
 * through matching getters and setters with no validation or conversion. It implements
 * Serializable, so a whole track can go through Java serialization. The duration, in milliseconds,
 * and the number stay strings, and readers parse or format them, as onTrackChanged does.
 */
package com.tordalia.v360.kaolafm.api;

import java.io.Serializable;
import java.util.List;

import com.tordalia.v360.kaolafm.bean.Host;

public class Track implements Serializable {

    /**
     * The id is fixed, so serialized tracks stay readable after a field change only if that change
     * is serialization-compatible.
     */
    private static final long serialVersionUID = 1L;

    // 音频ID
    private String              aid;

    // 专辑描述
    private String              albumDescription;

    // 专辑ID
    private String              albumId;

    // 专辑名称
    private String              albumName;

    // 分类ID
    private String              categoryId;

    /**
     * Like every field here, it is a string with no default, so its getter returns null until the
     * setter runs.
     */
    private String              clockId;

    // 音频封面地址
    private String              cover;

    // 音频描述
    private String              description;

    // 时长(ms)
    private String              duration;

    // 主持人列表
    private List<Host>          hostList;

    private String              intercutTime;

    // 音频序号
    private String              number;

    // 流地址
    private String              playurl;

    // 音频标题
    private String              title;

    public String getAid() {
        return aid;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCategoryId() {
        return categoryId;
    }


    public String getClockId() {
        return clockId;
    }

    /**
     * May be null, in which case onTrackChanged keeps the cover already shown.
     */
    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the raw string, which may be null; PlayerUiCallback checks for null and divides the
     * parsed value by 1000, so "245000" becomes 245 seconds.
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes show in this track.
     * Serializing a track with a non-null list needs the list and every Host in it to be
     * serializable.
     */
    public List<Host> getHostList() {
        return hostList;
    }

    public String getIntercutTime() {
        return intercutTime;
    }

    public String getNumber() {
        return number;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getTitle() {
        return title;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores any string, including null or non-numeric text, so bad values fail only in readers
     * that parse them.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHostList(List<Host> hostList) {
        this.hostList = hostList;
    }

    public void setIntercutTime(String intercutTime) {
        this.intercutTime = intercutTime;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
