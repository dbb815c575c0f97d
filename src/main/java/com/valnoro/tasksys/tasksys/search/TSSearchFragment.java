/*
 * Shows a full-screen search dialog whose results come from a host-supplied
 * TSSearchContentProvider, which gives the full list, a predicate for each query text and the
 * adapter that displays matches. Each change of the query text starts a background thread. Under
 * searchLock, that thread stops if a newer query has been requested; otherwise it filters the
 * provider's list through TSSearch and posts the result to the UI thread. There the provider is
 * asked to update its adapter, and the status label or empty view is refreshed from the match
 * count and the last query text.
 */
package com.valnoro.tasksys.tasksys.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.customwidget.RecyclerViewX;
import com.valnoro.common.model.tasksys.search.TSSearch;
import com.valnoro.common.model.tasksys.search.predicates.ATSPredicate;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TSSearchFragment extends DialogFragment {

    public static final String TAG = "ash_search";

    private Toolbar toolbar;
    private SearchView searchView;
    private RecyclerViewX searchList;
    private TextView searchStatus;
    private View emptyView;

    private long searchBeginTime;
    private String lastSrchTxt;
    /**
     * Latest query text set on the UI thread; volatile so each search thread sees the newest value
     * when it checks whether its own query is still current.
     */
    private volatile String requestedSrchTxt;
    /**
     * Search threads run one at a time under this lock.
     */
    private final Object searchLock = new Object();

    private List content;
    /**
     * Cached result of the last filter run; cleared before each new query so the filter runs
     * again, and reused by applyTextSearch when present.
     */
    private List searchContent;

    /**
     * Must be assigned before onCreateView runs, because initializeListeners calls getAdapter on
     * it.
     */
    public TSSearchContentProvider contentListener;
    private TSSearch search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ts_fragment_global_search, container, false);
        // View lookup and setup run only when there is no saved state.
        if (savedInstanceState == null){
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            searchList = (RecyclerViewX) rootView.findViewById(R.id.search_list);
            searchStatus = (TextView) rootView.findViewById(R.id.search_status_lbl);
            emptyView = rootView.findViewById(R.id.ts_empty_view);

            // Order matters: lastSrchTxt must be non-null before any status is shown, and the
            // SearchView must exist before listeners are attached to it.
            initializeResources();
            setUIComponents();
            initializeListeners();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initializeResources(){
        content = new ArrayList();
        search = new TSSearch();
        searchBeginTime = 0;
        lastSrchTxt = new String();
    }

    private void setUIComponents(){
        toolbar.setTitle(R.string.search);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        toolbar.inflateMenu(R.menu.ts_search_menu);

        // The SearchView is the action view of the toolbar's search menu item; its built-in search
        // and close buttons get the app's own icons.
        searchView = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.menu_search));
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.nav_search);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.nav_close);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo info = searchManager.getSearchableInfo(getActivity().getComponentName());
        searchView.setSearchableInfo(info);
        searchView.setIconified(false);

        searchList.setEmptyView(emptyView);
    }

    private void updateEmptyViewStatus(String status) {
        TextView statusTxv = (TextView) emptyView.findViewById(R.id.empty_text);
        statusTxv.setText(status);
    }

    /**
     * Posted to the label's thread because searches finish on worker threads. The label stays
     * hidden unless there are matches: an empty query shows the global search prompt in the empty
     * view, and a count of zero or less shows the no-items message with the query. A count of 3
     * shows the label with the plural word, and a count of 1 uses the singular.
     */
    public void setSearchStatus(final int count){
        try {
            this.searchStatus.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        searchStatus.setVisibility(View.GONE);
                        if(lastSrchTxt.isEmpty()){
                            updateEmptyViewStatus(getString(R.string.global_search_text));
                        }else if(count <=0) {
                            String message = getString(R.string.no_items_found, lastSrchTxt);
                            updateEmptyViewStatus(message);
                        }else {
                            searchStatus.setVisibility(View.VISIBLE);
                            String itemStr = (count>1)? getString(R.string.items) : getString(R.string.item);
                            String srchStatus = getString(R.string.search_status, count, itemStr);
                            searchStatus.setText(srchStatus);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e(e.getMessage() + " At setSearchStatus of SearchDialogFragment");
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At setSearchStatus of SearchDialogFragment");
        }
    }

    private void initializeListeners(){

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchJobs(newText);
                return false;
            }
        });

        searchList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    searchView.clearFocus();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss dialog, return to the calling activity
                dismiss();
            }
        });

        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchList.setAdapter(contentListener.getAdapter());
        setSearchStatus(contentListener.getAdapter().getItemCount());
    }

    /**
     * Runs the search for srchtxt unless a cached result exists, in which case the cached list is
     * published again; lastSrchTxt is left unchanged.
     */
    private void applyTextSearch(final String srchtxt){
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (searchLock) {
                    Log.d("Apply Toogle Text Search <<<< " + srchtxt + " >>>>>");

                    searchBeginTime = Calendar.getInstance().getTimeInMillis();
                    if(searchContent == null) {
                        mainSearchOperation(srchtxt);
                    }else{
                        content = searchContent;
                    }

                    requestAdapterToUpdateJobs();
                }
            }
        }).start();
    }

    /**
     * The text is recorded as the latest request before the thread starts, so a thread waiting on
     * the lock can tell it has been overtaken. For example, if the user types "a" and then "ab"
     * quickly and the "a" thread gets the lock after requestedSrchTxt became "ab", that thread
     * returns and only the "ab" search runs.
     */
    private void searchJobs(final String searchTxt){
        requestedSrchTxt = searchTxt;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (searchLock) {
                    // A newer query has been requested; its own thread will show its results.
                    if (searchTxt == null ? requestedSrchTxt != null : !searchTxt.equals(requestedSrchTxt)) {
                        return;
                    }
                    Log.d("Searching Txt <<<< " + searchTxt + " >>>>>");

                    lastSrchTxt = searchTxt;
                    searchBeginTime = Calendar.getInstance().getTimeInMillis();
                    clearListReferences();
                    mainSearchOperation(searchTxt);
                    requestAdapterToUpdateJobs();
                }
            }
        }).start();
    }

    private void clearListReferences(){
        searchContent = null;
    }

    private void mainSearchOperation(String searchTxt) {
        content = getSearchTxtJobs(searchTxt);
    }

    private List getSearchTxtJobs(String searchTxt) {
        // Filters the provider's unfiltered list with the predicate built for this text and keeps
        // the result as the cache.
        searchContent = search.searchContent(contentListener.getContentList(), contentListener.getPredicate(searchTxt));
        return searchContent;
    }

    private void requestAdapterToUpdateJobs(){
        final Activity activity = getActivity();
        if(activity != null){
            // Captures the current list so that a later search replacing content cannot change
            // what this post publishes.
            final List result = content;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached between posting and running.
                    if(getActivity() == null){ return; }
                    synchronized (result) {
                        setSearchStatus(result.size());
                        // If the provider reports that it did not take the new content, the
                        // adapter is set on the list again.
                        if(!contentListener.requestUpdateContent(result))
                            searchList.setAdapter(contentListener.getAdapter());
                    }
                }
            });
        }
    }

    /**
     * Contract the host implements: getContentList is the unfiltered data, getPredicate builds the
     * filter for a query, requestUpdateContent receives the matches and returns whether they were
     * applied, and getAdapter supplies what the list shows.
     */
    public interface TSSearchContentProvider<T>{
        boolean requestUpdateContent(List<T> filterContent);
        RecyclerView.Adapter getAdapter();
        String getHint();
        List<T> getContentList();
        ATSPredicate getPredicate(String text);
    }
}
