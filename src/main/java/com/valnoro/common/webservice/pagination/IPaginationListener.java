/*
 * Callbacks through which a paginated load reports start, accumulated results, failure and forced
 * logout.
 */
package com.valnoro.common.webservice.pagination;

import java.util.List;

public interface IPaginationListener<T> {
    void onStarted();
    void onFinished(List<T> list);
    void onFailed(Exception ex);
    void onForceLogout(Exception ex);
}
