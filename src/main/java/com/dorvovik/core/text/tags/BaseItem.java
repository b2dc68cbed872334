package com.dorvovik.core.text.tags;

/**
 * Base class for a named item; its text is the tag.
 */
public abstract class BaseItem {

    private final String tag;

    protected BaseItem(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
