/*
 * Pairs a language type id with its display text; both are set once in the constructor and then
 * only read.
 */
package com.cynelin.sport.dm;

/**
 * 语言选项DM类，id对应LanguageUtils中的语言类型
 */
public class LanguageDM {

    private int id;
    private String language;

    public LanguageDM(int id, String language) {
        this.id = id;
        this.language = language;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }
}
