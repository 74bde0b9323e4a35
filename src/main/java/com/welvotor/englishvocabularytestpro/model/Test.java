/*
 * Plain holder for one test row, read and written through TestDao. TestActivity writes status and
 * result after each answer, and TestItemView reads them to show progress.
 */
package com.welvotor.englishvocabularytestpro.model;

/**
 * Entity mapped to table "TESTS". status is 1 while some question is unanswered and 2 once all
 * are; result counts the correct answers.
 */
public class Test {

    private Long id;
    private String title;
    /**
     * Row id of the Cat this test belongs to, also used by Model to find the newest test per
     * category.
     */
    private Long catId;
    private String description;
    /**
     * May be null for a test never opened; TestItemView treats that as 0 and shows it as new.
     */
    private Integer status;
    private Integer result;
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

    public Long getCatId() {
        return catId;
    }

    public void setCatId(Long catId) {
        this.catId = catId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}
