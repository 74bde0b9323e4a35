/*
 * Plain holder that CatDao fills from and writes to CATS; id is the row key, and updated is the
 * text Model compares to find the newest category.
 */
package com.welvotor.englishvocabularytestpro.model;

/**
 * Entity mapped to table "CATS".
 */
public class Cat {

    private Long id;
    private String title;
    private String updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}
