/*
 * Shows a full-screen dialog that searches tasks as the user types and hands the chosen task to a
 * registered listener. onCreateView builds the toolbar search field, the results list and a
 * scanner preview. Each text change goes to searchTasks, which filters on a background thread
 * using an optional query prefix tag and posts sorted results back to the adapter and status
 * label. The last query is kept in static fields, so a new instance runs it again: onViewCreated
 * posts it into the search field, which fires the text-change listener. The host activity must
 * implement CamScannerHelper.
 */
package com.valnoro.tasksys.tasksys.search.global;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.model.tasksys.context.TaskSysContext;
import com.valnoro.common.model.tasksys.profile.ANetworkProfile;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearch;
import com.valnoro.common.model.tasksys.search.global.TSGlobalSearchBy;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;
import com.valnoro.common.utility.Log;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.TsFragmentGlobalSearchBinding;
import com.valnoro.tasksys.tasksys.home.CamScannerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TSGlobalSearchFragment extends DialogFragment {
    /**
     * Argument key read in onCreate; a non-blank value replaces the remembered query before the
     * view is built.
     */
    public static final String INITIAL_SEARCH_TEXT = "initial_search_text";
    /**
     * Static, so it outlives this instance; holds the query with any tag prefix stripped, as last
     * shown to the user.
     */
    private static String lastSearchedText = "";
    public static final String TAG = "ash_global_search";
    private boolean mAddRequested;
    private TsFragmentGlobalSearchBinding mBinding;
    private CamScannerHelper mScanditHelper;
    private TSGlobalSearch globalSearch;

    /**
     * Static full query text, prefix included; onViewCreated puts it back into the search field so
     * a reopened dialog repeats the last search.
     */
    private static String lastCompleteSearchText = "";

    private SearchView searchView;
    private TSGlobalSearchAdapter adapter;

    private TSGlobalSearch.TSGlobalSearchType searchType = TSGlobalSearch.TSGlobalSearchType.ALL;

    private TSGlobalSearchFragmentListener listener;

    /**
     * Incremented on each keystroke; a background search whose id no longer matches this value
     * discards itself.
     */
    private volatile int latestSearchId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A frameless style lets the dialog fill the screen, with the app's current theme.
        setStyle(STYLE_NO_FRAME, ValnoroAppManager.getInstacne().getAppliedTheme());

        final Bundle inputData = getArguments();
        final String searchText = inputData.getString(INITIAL_SEARCH_TEXT);
        if (searchText != null && !searchText.trim().isEmpty()) {
            lastCompleteSearchText = searchText;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The scanner preview is requested from and released through the host activity, so any
        // other host is rejected before inflation.
        if (!(getActivity() instanceof CamScannerHelper)) {
            throw new UnsupportedOperationException("Search parent must be an instance of IScanditHelper");
        }

        mScanditHelper = (CamScannerHelper) getActivity();

        mBinding = DataBindingUtil.inflate(inflater, R.layout.ts_fragment_global_search, container, false);

        globalSearch = new TSGlobalSearch();

        // The toolbar, search field, listeners and adapter are only built on a fresh start.
        if (savedInstanceState == null) {
            mBinding.toolbar.setTitle(R.string.search);
            mBinding.toolbar.setNavigationIcon(R.drawable.nav_back);
            mBinding.toolbar.inflateMenu(R.menu.ts_search_menu);

            final MenuItem item = mBinding.toolbar.getMenu().findItem(R.id.menu_search);
            searchView = (SearchView) MenuItemCompat.getActionView(item);

            final ImageView searchButtonIcon = searchView.findViewById(R.id.search_button);
            searchButtonIcon.setImageResource(R.drawable.nav_search);

            final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.nav_close);

            final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            final SearchableInfo searchableInfo = searchManager.getSearchableInfo(getActivity().getComponentName());

            searchView.setSearchableInfo(searchableInfo);
            searchView.setIconified(false);

            // Shows the empty-state view while the list has no rows; its text is set by
            // setSearchStatus.
            mBinding.searchList.setEmptyView(mBinding.emptyViewContent.emptyContent);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(final String query) {
                    searchView.clearFocus();
                    // Returning false leaves the submit to SearchView's default handling, after
                    // the field has dropped focus.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    // Fires for every edit, including setQuery calls from searchQuery, so each
                    // change starts a new background search.
                    searchTasks(newText);
                    return false;
                }
            });

            mBinding.searchList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Dropping focus as soon as the user drags the list takes the cursor out of
                    // the search field.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        searchView.clearFocus();
                    }
                }
            });

            mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dismiss();
                }
            });

            adapter = new TSGlobalSearchAdapter(getContext(), new String(), new ArrayList<ATSSearchedTask>()) {
                @Override
                void onItemSelected(final ATSSearchedTask item) {
                    // The delay lets click feedback play first. If the state has been saved by
                    // then, the selection is logged and dropped, since dismissing a fragment after
                    // its state is saved is not allowed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isStateSaved()) {
                                Log.e("onItemSelected(...) of TSGlobalSearchFragment has been called after savedInstanceState");
                            } else {
                                // The listener is told before the dialog goes away.
                                if (listener != null) {
                                    listener.onItemSelected(item);
                                }
                                TSGlobalSearchFragment.this.dismiss();
                            }
                        }
                    }, getResources().getInteger(R.integer.click_feedback_delay));

                    if (searchView.hasFocus()) {
                        searchView.clearFocus();
                    }
                }
            };

            mBinding.searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mBinding.searchList.setAdapter(adapter);

            // Shows the status for the remembered filtered text against the newly built adapter's
            // count, until the repeated search returns.
            setSearchStatus(lastSearchedText, adapter.getItemCount());

            // The preview is placed into scannerContent here and removed from it in onDestroyView.
            mScanditHelper.requestCamScannerPreview(mBinding.scannerContent);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A show request counts as pending only until the view exists.
        mAddRequested = false;

        // Posting the remembered text into the field triggers onQueryTextChange, which runs the
        // search again.
        searchQuery(lastCompleteSearchText);
    }

    @Override
    public void onDestroyView() {
        mScanditHelper.removeCamScannerPreview(mBinding.scannerContent);

        super.onDestroyView();
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
        // Set after super.show, which only schedules the transaction, so isAddRequested reports
        // true until onViewCreated runs.
        mAddRequested = true;
    }

    @Override
    public int show(final FragmentTransaction transaction, final String tag) {
        final int result = super.show(transaction, tag);
        mAddRequested = true;
        return result;
    }

    @Override
    public void dismiss() {
        // Clears search focus before the dialog is removed.
        searchView.clearFocus();
        mAddRequested = false;
        super.dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // Lets the owner react to any dismissal, not only one that follows a selection.
            listener.onDismissed();
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public void setListener(final TSGlobalSearchFragmentListener listener) {
        this.listener = listener;
    }

    private void updateEmptyViewStatus(final String statusText) {
        mBinding.emptyViewContent.emptyText.setText(statusText);
    }

    /**
     * Applies to searches started after this call; it is passed to searchContent with each query.
     */
    public void setSearchType(final TSGlobalSearch.TSGlobalSearchType searchType) {
        this.searchType = searchType;
    }

    public boolean isAddRequested() {
        return mAddRequested;
    }

    /**
     * Three outcomes: empty text shows the search prompt, zero results shows a not-found message
     * naming the text, otherwise the label shows the count. For example, 1 result uses the
     * singular word and 3 uses the plural.
     */
    public void setSearchStatus(final String searchText, final int resultCount) {
        mBinding.searchStatusLbl.setVisibility(View.GONE);

        if (searchText.isEmpty()) {
            updateEmptyViewStatus(getString(R.string.global_search_text));
        } else if (resultCount <= 0) {
            updateEmptyViewStatus(getString(R.string.no_items_found, searchText));
        } else {
            mBinding.searchStatusLbl.setVisibility(View.VISIBLE);

            final String plural = resultCount > 1 ? getString(R.string.items) : getString(R.string.item);
            mBinding.searchStatusLbl.setText(getString(R.string.search_status, resultCount, plural));
        }
    }

    public void searchQuery(final String query) {
        // Posted to the field's queue so the query is set once the view is ready. A non-blank
        // query also drops focus, so the restored results stay in view.
        if (searchView != null) {
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(query, false);
                    if (!query.trim().isEmpty()) {
                        searchView.clearFocus();
                    }
                }
            });
        }
    }

    /**
     * Each call starts its own thread. The lock on the fragment makes overlapping keystroke
     * searches run one at a time, and a search overtaken by a newer keystroke is skipped. Results
     * go to the UI thread only while the fragment is still attached.
     */
    private void searchTasks(final String query) {
        // Called from the query listener on the UI thread; the new id is taken before the thread
        // starts. For example, typing "a", "ab" and "abc" quickly gives ids 1, 2 and 3. When
        // search 2 gets the lock, latestSearchId is already 3, so it does nothing.
        final int searchId = ++latestSearchId;
        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (TSGlobalSearchFragment.this) {

                    final Activity activity = getActivity();
                    if (searchId == latestSearchId && activity != null) {

                        final TSGlobalSearchBy[] tags = getFilteredSearchTags(activity, query);

                        String filteredSearchTxt;

                        // A single tag means a prefix matched, so everything up to the first colon
                        // is dropped. For example, "tag: 42" gives indexOf ":" + 1 = 4, so the
                        // text is " 42", trimmed to "42".
                        if (tags.length == 1) {
                            final String searchTxt = query;
                            final int startIndex = searchTxt.indexOf(":") + 1;
                            filteredSearchTxt = searchTxt.substring(startIndex).trim();
                        } else {
                            filteredSearchTxt = query;
                        }

                        final ArrayList<ATSSearchedTask> searchedTasks = globalSearch.searchContent(filteredSearchTxt,
                                searchType,
                                TaskSysContext.getInstance().getBuckets(),
                                tags);

                        // Collections.sort is stable, so after the second sort the secondary
                        // comparator decides the order and the primary one only breaks ties.
                        Collections.sort(searchedTasks, ATSSearchedTask.getPrimarySortComparator());
                        Collections.sort(searchedTasks, ATSSearchedTask.getSecondarySortComparator());

                        // Both static fields are written here, on the background thread, before
                        // the results reach the UI.
                        lastCompleteSearchText = query;
                        lastSearchedText = filteredSearchTxt;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, because the fragment may have
                                // detached after the background check.
                                if (getActivity() != null) {
                                    adapter.updateItems(filteredSearchTxt, searchedTasks);
                                    setSearchStatus(filteredSearchTxt, adapter.getItemCount());
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Returns one tag when the query starts with "tag:" in any case; otherwise it returns every
     * tag. CONTACT_ID is included only if the network profile allows showing contact external IDs.
     */
    private TSGlobalSearchBy[] getFilteredSearchTags(final Context context, final String query) {

        final ANetworkProfile profile = StaticContext.getNetworkProfile(context);

        final List<TSGlobalSearchBy> tags = new ArrayList<>();

        for (final TSGlobalSearchBy tag : TSGlobalSearchBy.values()) {
            if (query.toLowerCase().startsWith(tag.getTag().toLowerCase() + ":")) {
                // A CONTACT_ID prefix that the profile disallows does not stop the loop. If
                // nothing else matches, the fallback below applies and the query is searched with
                // its prefix intact.
                if (tag != TSGlobalSearchBy.CONTACT_ID || profile.isMobileShowContactExternalId()) {
                    tags.add(tag);
                    // Only the first matching tag is kept, so a prefix match always yields one
                    // tag.
                    break;
                }
            }
        }

        if (tags.isEmpty()) {
            if (profile.isMobileShowContactExternalId()) {
                tags.addAll(Arrays.asList(TSGlobalSearchBy.values()));
            } else {
                for (final TSGlobalSearchBy tag : TSGlobalSearchBy.values()) {
                    if (tag != TSGlobalSearchBy.CONTACT_ID) {
                        tags.add(tag);
                    }
                }
            }
        }

        return tags.toArray(new TSGlobalSearchBy[0]);
    }


    /**
     * Status notification interface
     */
    public interface TSGlobalSearchFragmentListener {

        void onItemSelected(ATSSearchedTask item);

        void onDismissed();

        void onCancelled();
    }
}
