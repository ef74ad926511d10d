package com.solteza.SangeetBook;

/**
 * A favourite song, kept by DatabaseHandler under its song id.
 */
public class Favourite {
    private final String id;

    public Favourite(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
