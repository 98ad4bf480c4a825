package net.rennelia.brac.bmfpodcs.utils;

/** Implemented by the screen holding the loan-proposal tabs; a tab calls it to move. */
public interface TabLayoutSelection {
    void currentTabPosition(int position);
}
