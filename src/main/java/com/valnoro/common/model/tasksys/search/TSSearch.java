/*
 * Filters a raw list with a predicate through Commons Collections select and returns a new list. A
 * blank search text yields an empty list without evaluating the predicate at all.
 */
package com.valnoro.common.model.tasksys.search;

import com.valnoro.common.model.tasksys.search.predicates.ATSPredicate;
import com.valnoro.common.utility.Log;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TSSearch {

  public synchronized List searchContent(List toSearch, ATSPredicate searchPredicate)
  {
      List searchResult = new ArrayList();

      try
      {
          if (!searchPredicate.getSearchText().trim().isEmpty())
          {
              searchResult = CollectionUtils.select(toSearch, searchPredicate, searchResult);
          }
      }
      catch(ConcurrentModificationException e)
      {
          e.printStackTrace();
          Log.e(e.getMessage() + " At searchContent(...) of TSSearch");
      }

      return searchResult;
  }

}
