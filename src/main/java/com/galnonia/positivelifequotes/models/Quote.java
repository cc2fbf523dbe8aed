package com.galnonia.positivelifequotes.models;

/**
 * One text quote, a row of QUOTE_DETAILS in the local database. The fields are public, so the
 * setters are not the only way they change. read and favourite hold "0" or "1".
 */
public final class Quote {

    public int id, typeId, backgroundId;
    public String description, author, notes, status, read, favourite;

    public int getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getRead() {
        return this.read;
    }

    public String getFavourite() {
        return this.favourite;
    }

    public int getBackgroundId() {
        return this.backgroundId;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }
}
