package com.galnonia.positivelifequotes.models;

/**
 * One article document of the articles collection, mapped from its fields by name, so it keeps a
 * public no-argument constructor and a getter per field. Two articles are equal when
 * their ids are, which lets the list drop a document it already holds.
 */
public final class Article {

    public int id;
    public String title, header, body, author, src;

    public Article() {
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getHeader() {
        return this.header;
    }

    public String getBody() {
        return this.body;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getSrc() {
        return this.src;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Article && ((Article) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
