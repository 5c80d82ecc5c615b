package com.intrusoft.sectionedrecyclerview;

import java.util.List;

/**
 * Stand-in for the sectioned RecyclerView library, which no registry here serves: a section
 * holds its child items under one header row.
 */
public interface Section<C> {

    List<C> getChildItems();
}
