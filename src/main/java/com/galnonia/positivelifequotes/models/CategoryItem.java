/*
 * Holds a category name, a type id, a category id and an optional image id in public fields with
 * matching accessors. No value is checked.
 */
package com.galnonia.positivelifequotes.models;

public final class CategoryItem {

    public String categoryName;
    public int typeId, categoryId;
    /**
     * Boxed so that null can mean no image; getImageID returns null until a value is set.
     */
    public Integer imageID = null;

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Integer getImageID() {
        return this.imageID;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setImageID(Integer imageID) {
        this.imageID = imageID;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

}
