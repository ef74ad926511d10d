package com.solteza.SangeetBook;

/**
 * A song as the database client maps it from Songs/<key>. status is the text "true" for a locked
 * song and "false" for a free one.
 */
public class Model {
    private String songId, title, moviename, status;

    public Model() {
        // Required by the database client
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoviename() {
        return moviename;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
