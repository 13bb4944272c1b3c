/*
 * Wrongly answered question entry; getDescription joins number and question with two spaces, e.g.
 * 3 and "Q" give "3  Q".
 */
package com.solsanex.ndt.model;

public class ErrorAnswer {
    private String ansId;
    private int number;
    private String question;

    public String getAnsId() {
        return ansId;
    }

    public int getNumber() {
        return number;
    }

    public String getQuestion() {
        return question;
    }

    public String getDescription() {
        return number + "  " + question;
    }
}
