/*
 * Holds one multiple-choice question. The server supplies the text, options, correct letter and
 * updated text, while userAnswer and answerDate hold the user's own progress. Field order matches
 * the QUESTIONS columns read by QuestionDao.
 */
package com.welvotor.englishvocabularytestpro.model;

/**
 * Entity mapped to table "QUESTIONS". correct and userAnswer hold an option's letter, "A" to "D".
 */
public class Question {

    private Long id;
    /**
     * Row id of the Test this question belongs to, used to select a test's questions.
     */
    private Long test_id;
    private String question;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String correct;
    /**
     * Null or "" means unanswered; otherwise one of the four letters.
     */
    private String userAnswer;
    /**
     * Set from helper.getCurrentDate when an answer is chosen.
     */
    private String answerDate;
    /**
     * Server text compared by MAX in Model, so all values share one sortable format.
     */
    private String updated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTest_id() {
        return test_id;
    }

    public void setTest_id(Long test_id) {
        this.test_id = test_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

}
