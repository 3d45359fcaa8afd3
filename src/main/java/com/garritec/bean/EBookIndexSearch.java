package com.garritec.bean;

import java.io.Serializable;

/**
 * This class serves as a model to cache the positions of a search item. It caches the
 * index start and end position for highlighting the searched text in html content.
 */
public class EBookIndexSearch implements Serializable {
    /**
     * Remembers where a search hit sits: which adapter row, plus the character range to highlight
     * in that row's HTML.
     */
    private int indexSearchAdapterPosition;
    private int indexSearchStartPosition;
    private int indexSearchEndPosition;

    /**
     * -1 marks "no hit" for all three, since 0 is a valid adapter row and a valid character
     * offset. Callers must check for -1 before using a position.
     */
    public EBookIndexSearch() {
        indexSearchStartPosition = -1;
        indexSearchEndPosition = -1;
        indexSearchAdapterPosition = -1;
    }

    public int getIndexSearchAdapterPosition() {
        return indexSearchAdapterPosition;
    }

    public int getIndexSearchEndPosition() {
        return indexSearchEndPosition;
    }

    public int getIndexSearchStartPosition() {
        return indexSearchStartPosition;
    }

    public void setIndexSearchAdapterPosition(int indexSearchAdapterPosition) {
        this.indexSearchAdapterPosition = indexSearchAdapterPosition;
    }

    public void setIndexSearchEndPosition(int indexSearchEndPosition) {
        this.indexSearchEndPosition = indexSearchEndPosition;
    }

    public void setIndexSearchStartPosition(int indexSearchStartPosition) {
        this.indexSearchStartPosition = indexSearchStartPosition;
    }
}
