package paging;

/**
 * A list screen's paging: the page shown, counted from 1, and the total number of levels.
 */
public final class PagingState {
    public int page;
    public int total;
}
