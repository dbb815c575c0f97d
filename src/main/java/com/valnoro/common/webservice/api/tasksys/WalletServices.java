/*
 * Wraps the wallet endpoints: balance, cash registers, paged open and closed transactions, and
 * posting a deposit receipt. Each call builds an RUServiceBase subclass that sends the access
 * token header, starts it through ApiServiceUtils.callService and reports through
 * WalletServicesListener. The list endpoints read the response as a stream, while the others read
 * it as JSON. getDepositReceiptRequest builds the body that postDepositReceipt is meant to send.
 */
package com.valnoro.common.webservice.api.tasksys;

import android.graphics.Bitmap;

import com.valnoro.common.R;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.JQueryIResults;
import com.valnoro.common.model.JResponseError;
import com.valnoro.common.model.tasksys.actions.ATaskActionCommonRequest;
import com.valnoro.common.model.tasksys.actions.wizard.TaskActionStep;
import com.valnoro.common.model.tasksys.wallet.ABalance;
import com.valnoro.common.model.tasksys.wallet.ARegister;
import com.valnoro.common.model.tasksys.wallet.ATransaction;
import com.valnoro.common.model.tasksys.wallet.AWallet;
import com.valnoro.common.model.tasksys.wallet.wizard.VirtualRegisterInputStep;
import com.valnoro.common.utility.Log;
import com.valnoro.common.webservice.ApiServiceBase;
import com.valnoro.common.webservice.api.RUServiceBase;
import com.valnoro.common.webservice.url.TaskSystemUrl;
import com.valnoro.common.webservice.utils.ApiServiceUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletServices {

    /**
     * None of the wallet callbacks check the listener for null, so every wallet call needs a
     * non-null listener.
     */
    public void getWalletBalance(ApplicationContext appContext, final WalletServicesListener<AWallet> listener) {
        RUServiceBase service = new RUServiceBase(appContext, TaskSystemUrl.getInstance(), R.string.get_wallet_balance_api, null, null, RUServiceBase.getAccessTokenHeader(appContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                listener.onSuccess(new AWallet(json));
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(appContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {
            }
        });
    }

    public void getWalletRegisters(ApplicationContext appContext, final WalletServicesListener<List<ARegister>> listener) throws JSONException {
        RUServiceBase service = new RUServiceBase(appContext, TaskSystemUrl.getInstance(), R.string.get_wallet_cash_registers_api, null, null, RUServiceBase.getAccessTokenHeader(appContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            // Registers are parsed straight from the response stream, and each array element goes
            // through ARegister.createRegister; optJSONObject yields null for an element that is
            // not an object, and that null is passed on.
            @Override
            protected boolean onStreamReceived(InputStream responseStream) throws JResponseError {
                JSONArray jsonArray = JQueryIResults.syncStreamObjectCollection(responseStream);
                List<ARegister> registers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++)
                    registers.add(ARegister.createRegister(jsonArray.optJSONObject(i)));
                // onSuccess is called once with the full list, which is empty when the array is
                // empty.
                listener.onSuccess(registers);
                return true;
            }

            // Success is reported only from the stream path; this override just delegates to the
            // base class.
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                return super.onResponseReceived(response, json);
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(appContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {
            }
        });
    }

    /**
     * pageNumber and recordsPerPage are boxed ints, never null, so putOpt always adds both as
     * query parameters; for example page 2 with 20 per page sends pageNumber=2 and
     * recordsPerPage=20.
     */
    public void getWalletOpenTransactions(ApplicationContext appContext, int pageNumber, int recordsPerPage, final WalletServicesListener<List<ATransaction>> listener) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.putOpt("pageNumber", pageNumber);
        parameters.putOpt("recordsPerPage", recordsPerPage);
        RUServiceBase service = new RUServiceBase(appContext, TaskSystemUrl.getInstance(), R.string.get_wallet_open_transactions_api, parameters, null, RUServiceBase.getAccessTokenHeader(appContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onStreamReceived(InputStream responseStream) throws JResponseError {
                // The typed overload maps each element of the streamed collection straight into an
                // ATransaction.
                List<ATransaction> trxs = JQueryIResults.syncStreamObjectCollection(responseStream, ATransaction.class);
                listener.onSuccess(trxs);
                return true;
            }

            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                return super.onResponseReceived(response, json);
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(appContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {
            }
        });
    }

    /**
     * The same as the open transactions call except for the endpoint resource, so the two must
     * stay in step when the paging contract changes.
     */
    public void getWalletClosedTransactions(ApplicationContext appContext, int pageNumber, int recordsPerPage, final WalletServicesListener<List<ATransaction>> listener) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.putOpt("pageNumber", pageNumber);
        parameters.putOpt("recordsPerPage", recordsPerPage);
        RUServiceBase service = new RUServiceBase(appContext, TaskSystemUrl.getInstance(), R.string.get_wallet_closed_transactions_api, parameters, null, RUServiceBase.getAccessTokenHeader(appContext.getContext()), ApiServiceBase.ServerReuqestMethod.GET) {
            @Override
            protected boolean onStreamReceived(InputStream responseStream) throws JResponseError {
                List<ATransaction> trxs = JQueryIResults.syncStreamObjectCollection(responseStream, ATransaction.class);
                listener.onSuccess(trxs);
                return true;
            }

            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                return super.onResponseReceived(response, json);
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(appContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {
            }
        });
    }

    /**
     * Builds the deposit receipt body from a virtual register input step, including the computed
     * balance, the receipt photo, the transaction ids, the location and the time.
     */
    public JSONObject getDepositReceiptRequest(VirtualRegisterInputStep inputStep) {
        JSONObject json = new JSONObject();
        try {
            TryGetObject<ABalance> tryBalance = inputStep.tryGetTransactionsBalance();
            // If the balance cannot be computed, its exception is thrown before any field is
            // written.
            if (!tryBalance.success())
                throw tryBalance.getException();
            json.putOpt("registerId", inputStep.getRegister().getId());
            json.putOpt("receiptNumber", inputStep.getReceiptNumber());
            // The receipt photo is JPEG-encoded to Base64; if encoding gives null, putOpt leaves
            // the photo key out.
            json.putOpt("photo", TaskActionStep.getEncoded64ImageString(Bitmap.CompressFormat.JPEG, inputStep.getReceiptFile()));
            json.putOpt("amount", tryBalance.getObject().toJson());
            json.putOpt("transactionIds", inputStep.getTransactionIDs());
            json.putOpt("coordinates", ATaskActionCommonRequest.getGeoCoordinate().toJson());
            json.putOpt("executionDateTime", ATaskActionCommonRequest.getCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At getDepositReceiptRequest(...) of WalletServices");
        }
        return json;
    }

    /**
     * Posts a body built by getDepositReceiptRequest and hands the raw reply JSON to the listener.
     */
    public void postDepositReceipt(ApplicationContext appContext, JSONObject request, final WalletServicesListener<JSONObject> listener) {
        RUServiceBase service = new RUServiceBase(appContext, TaskSystemUrl.getInstance(), R.string.post_deposit_receipt_api, null, request, RUServiceBase.getAccessTokenHeader(appContext.getContext()), ApiServiceBase.ServerReuqestMethod.POST) {
            @Override
            protected boolean onResponseReceived(String response, JSONObject json) throws JResponseError {
                // The base handler runs first so that it can throw a JResponseError for an error
                // reply, but its return value is ignored and true is always returned.
                super.onResponseReceived(response, json);
                listener.onSuccess(json);
                return true;
            }

            @Override
            protected void onError(Exception e) {
                super.onError(e);
                listener.onFailure(e);
            }

            @Override
            protected void onForceLogout(Exception e) {
                super.onForceLogout(e);
                listener.onForceLogout(e);
            }
        };
        ApiServiceUtils.callService(appContext.getContext(), service, new ApiServiceUtils.ApiServiceUtilsListener() {
            @Override
            public void failure(JResponseError jResponseError) {
                listener.onFailure(jResponseError);
            }

            @Override
            public void processingRequest() {
            }
        });
    }

    /**
     * Each wallet call ends in onSuccess, onFailure or onForceLogout, and onFailure may carry a
     * JResponseError from callService's failure path.
     */
    public interface WalletServicesListener<T> {
        void onForceLogout(Exception exp);

        void onSuccess(T result);

        void onFailure(Exception error);
    }
}
