/*
 * Mutable record of an int id, three strings a, au and p, and a favourite string, exposed as
 * public fields and accessors. Equality and hashing depend only on the id.
 */
package com.galnonia.positivelifequotes.models;

public final class QuoteImage {

    public String a, au, p;
    public int id;
    public String favourite;

    public String getA() {
        return this.a;
    }

    public String getAu() {
        return this.au;
    }

    public String getFavourite() {
        return this.favourite;
    }

    public int getId() {
        return this.id;
    }

    public String getP() {
        return this.p;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public String toString() {
        return "QuoteImage [id=" + id + ", p=" + p + ", a=" +
                a + ", favourite=" + favourite + ", au="+au+"]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || QuoteImage.class != obj.getClass()) return false;
        QuoteImage quoteImage = (QuoteImage) obj;
        return id == quoteImage.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

}
