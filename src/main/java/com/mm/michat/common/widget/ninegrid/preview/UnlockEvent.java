package com.mm.michat.common.widget.ninegrid.preview;

/**
 * A locked trend (moment) was unlocked: trend lists show it unlocked. DeleteEvent: a trend at a
 * list position was deleted.
 */
public class UnlockEvent {
    private String id;
    private boolean trends;

    public UnlockEvent(String id, boolean trends) {
        this.id = id;
        this.trends = trends;
    }

    public String getId() {
        return id;
    }

    public boolean isTrends() {
        return trends;
    }

    /** A trend was deleted at this adapter position. */
    public static class DeleteEvent {
        private int position;

        public DeleteEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
