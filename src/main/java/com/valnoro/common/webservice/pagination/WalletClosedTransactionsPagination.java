/*
 * Fetches closed wallet transactions twenty at a time, starting from page 1. Pagination calls
 * loadPage with its own listener, this class asks WalletServices for the current page, and each
 * service callback is relayed to that listener so Pagination can append results and clear its
 * loading flag.
 */
package com.valnoro.common.webservice.pagination;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.webservice.api.tasksys.WalletServices;

import java.util.List;

import org.json.JSONException;

public class WalletClosedTransactionsPagination extends Pagination<ATransaction> {

    public WalletClosedTransactionsPagination(IPaginationListener<ATransaction> listener) {
        // Page numbers start at 1; Pagination moves to the next page after each full page.
        super(1, listener);
    }

    @Override
    void loadPage(ApplicationContext appContext, final IPaginationListener<ATransaction> listener) {
        try {
            WalletServices walletServices = new WalletServices();
            // Sends the current page and size, e.g. page 2 and 20; a reply with fewer than 20
            // items makes Pagination mark the list complete.
            walletServices.getWalletClosedTransactions(appContext, getCurrPageNumber(), getPageSize(), new WalletServices.WalletServicesListener<List<ATransaction>>() {
                @Override
                public void onSuccess(List<ATransaction> data) {
                    listener.onFinished(data);
                }

                @Override
                public void onFailure(Exception ex) {
                    listener.onFailed(ex);
                }

                @Override
                public void onForceLogout(Exception ex) {
                    listener.onForceLogout(ex);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reported through onFailed so that Pagination's loading flag is cleared and later
            // loads are not blocked.
            listener.onFailed(e);
        }
    }

    @Override
    public int getPageSize() {
        return 20;
    }
}
