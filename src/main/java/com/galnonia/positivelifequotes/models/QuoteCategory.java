package com.galnonia.positivelifequotes.models;

/**
 * One dashboard category tile: its name, its type (5555 text quotes, 6666 picture quotes) and the
 * picture shown on it.
 */
public final class QuoteCategory {

    public String categoryName, imagePath;
    public int typeId;

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
