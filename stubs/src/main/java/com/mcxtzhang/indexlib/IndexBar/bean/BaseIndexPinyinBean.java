package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stands in for BaseIndexPinyinBean of mcxtzhang's IndexBar library (not served by a public
 * registry): an entry of an index-bar list, named by {@link #getTarget()}. Its index tag (the
 * uppercase first letter of the target's pinyin, or "#") is set by the IndexBar when the list is
 * handed to it.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    /** The text the entry is indexed and sorted by. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
