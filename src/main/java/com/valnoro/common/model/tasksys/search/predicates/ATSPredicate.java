/*
 * Base for the search predicates: it holds the search text and offers a case-insensitive substring
 * test over one or several strings, which subclasses call from evaluate.
 */
package com.valnoro.common.model.tasksys.search.predicates;

import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.StringUtils;

public abstract class ATSPredicate<T> implements Predicate<T> {

    protected String searchText;

    public String getSearchText() {
        return searchText;
    }

    protected ATSPredicate(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Returns true at the first target that contains the text; an empty argument list gives false.
     */
    protected boolean search(String... targets) {
        boolean result = false;
        for (String target : targets) {
            result = search(target);
            if (result) {
                break;
            }
        }
        return result;
    }

    protected boolean search(String target) {
        return StringUtils.containsIgnoreCase(target, this.searchText);
    }
}
