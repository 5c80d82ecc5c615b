/*
 * Pairs a title with a list of Child items; getChildItems returns the constructor's list itself,
 * so later changes to that list show in the section.
 */
package com.lanmenia.english.Utils;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.List;

/**
 * A titled section of lessons for AdapterSectionRecycler.
 */
public class SectionHeader implements Section<Child> {

    List<Child> childList;
    String sectionText;

    public SectionHeader(List<Child> childList, String sectionText) {
        this.childList = childList;
        this.sectionText = sectionText;
    }

    @Override
    public List<Child> getChildItems() {
        return childList;
    }
}
