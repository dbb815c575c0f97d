package com.valnoro.common.webservice.pagination;

import com.valnoro.common.crypto.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class that helps to paginate lists
 * from around the application by doing service calls.
 * <p/>
 * Classes that extends this list must provide a method that returns
 * the size of the page using {@link Pagination#getPageSize()} and
 * implements the service call using {@link Pagination#loadPage(ApplicationContext, IPaginationListener)}.
 *
 * @param <T> The type of all the list
 */
public abstract class Pagination<T> {
    // The list of pagination of this object
    private final List<T> mList = new ArrayList<>();
    // The current page of the pagination
    private int mCurrPageNumber;
    // The listener that gets notified of the events of the pagination
    private IPaginationListener<T> mListener;
    // The boolean value that tells us if the pagination is loading
    private boolean mLoading;
    /**
     * Set once an empty or short page arrives. It is never reset, so later load calls do nothing.
     */
    private boolean mCompleted;

    /**
     * Basic constructor of the {@link Pagination} class
     *
     * @param pageNumber The starting page of the pagination
     * @param listener   The listener of the events of the pagination
     */
    Pagination(int pageNumber, IPaginationListener<T> listener) {
        // pageNumber is the first page requested. The wallet subclasses pass 1.
        mListener = listener;
        mCurrPageNumber = pageNumber;
    }

    /**
     * getter that returns boolean value has the meaning if the pagination is loading
     *
     * @return true if the pagination is loading, false otherwise
     */
    public boolean isLoading() {
        return mLoading;
    }

    /**
     * getter that returns boolean value has the meaning if the pagination is completed
     *
     * @return true if the pagination is completed, false otherwise
     */
    public boolean isCompleted() {
        return mCompleted;
    }

    /**
     * getter for the current page.
     *
     * @return The current page of the pagination
     */
    int getCurrPageNumber() {
        return mCurrPageNumber;
    }

    /**
     * Method used as a trigger to the completion of each page. It manages the
     * growing of list and check if there are more pages to download
     *
     * @param pageList The valued recovered of the last finished page
     */
    private void pageLoadCompleted(List<T> pageList) {
        // Items are appended first, then the end is decided. With a page size of 20, a page of 20
        // items advances to the next page number. A page of 7 marks the list completed and leaves
        // the number on the last loaded page.
        mList.addAll(pageList);
        // The list is completed when it is empty or the size of the page is smaller than the
        // maximum page size.
        if (pageList.isEmpty() || pageList.size() < getPageSize()) {
            mCompleted = true;
        } else {
            mCurrPageNumber++;
        }
    }

    /**
     * This method loads just one page of the pagination.
     * It should be used when the classes are using other pagination listener
     */
    public synchronized void loadPage(final ApplicationContext appContext) {
        // Calls made while a load is running, or after completion, are ignored and fire no
        // callbacks.
        if (!mLoading && !mCompleted) {
            mLoading = true;

            // Here onStarted is forwarded from the subclass on each page. loadPages instead fires
            // it itself, once.
            loadPage(appContext, new IPaginationListener<T>() {
                @Override
                public void onStarted() {
                    mListener.onStarted();
                }

                @Override
                public void onFinished(List<T> list) {
                    // The list grows before the listener sees it. mLoading is cleared only after
                    // the listener returns, so a loadPage call made from inside onFinished is
                    // ignored.
                    pageLoadCompleted(list);
                    mListener.onFinished(mList);
                    mLoading = false;
                }

                @Override
                public void onFailed(Exception e) {
                    // A failure keeps the page number, so the next call asks for the same page
                    // again. Items already loaded stay in the list.
                    mListener.onFailed(e);
                    mLoading = false;
                }

                @Override
                public void onForceLogout(Exception e) {
                    mListener.onForceLogout(e);
                    mLoading = false;
                }
            });
        }
    }

    /**
     * This method loads the pagination completely
     * It should be used when the classes want to download this
     * pagination completely
     */
    public synchronized void loadPages(final ApplicationContext appContext) {
        if (!mLoading && !mCompleted) {
            mLoading = true;
            // onStarted fires once for the whole sequence, not once per page.
            mListener.onStarted();

            loadPagesRecursive(appContext);
        }
    }

    /**
     * Requests the next page each time one finishes, until a short or empty page arrives. mLoading
     * stays true throughout, so other load calls made in between are ignored.
     */
    private void loadPagesRecursive(final ApplicationContext appContext) {
        loadPage(appContext, new IPaginationListener<T>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFinished(List<T> list) {
                pageLoadCompleted(list);

                if (mCompleted) {
                    mListener.onFinished(mList);
                    mLoading = false;
                } else {
                    loadPagesRecursive(appContext);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failure stops the sequence. Loaded pages are kept, and a later loadPages
                // resumes from the failed page.
                mListener.onFailed(e);
                mLoading = false;
            }

            @Override
            public void onForceLogout(Exception e) {
                mListener.onForceLogout(e);
                mLoading = false;
            }
        });
    }

    /**
     * The default constant for the page size of this pagination
     *
     * @return The maximum size of one page of this pagination
     */
    public abstract int getPageSize();

    /**
     * This method loads a single page of this pagination. The last elements of this page
     * will be inserted in the list.
     *
     * @param appContext The application context interface of this application
     * @param listener   The listener for the events of this pagination
     */
    abstract void loadPage(ApplicationContext appContext, IPaginationListener<T> listener);
}
