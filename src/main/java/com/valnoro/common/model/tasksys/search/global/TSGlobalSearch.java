/*
 * Searches tasks across buckets. For each bucket whose type is not 30 and that has a current
 * bundle, it picks the bundle's all, to-do or done points by the requested type. Each task in
 * those points is tried against the search-by criteria in the given order, and the first hit is
 * kept, tagged with its bucket and bundle. A separate static helper highlights the first
 * case-insensitive occurrence of a match string in a TextView.
 */
package com.valnoro.common.model.tasksys.search.global;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnoro.common.R;
import com.valnoro.common.generics.TryGetObject;
import com.valnoro.common.model.tasksys.context.ABucket;
import com.valnoro.common.model.tasksys.context.ABundle;
import com.valnoro.common.model.tasksys.context.APoint;
import com.valnoro.common.model.tasksys.context.ATSTask;
import com.valnoro.common.model.tasksys.tasks.ATSSearchedTask;

import java.util.ArrayList;

public class TSGlobalSearch {
    public enum TSGlobalSearchType{
        ALL,
        TODO,
        DONE
    }
    public synchronized ArrayList<ATSSearchedTask> searchContent(String text, TSGlobalSearchType type, ArrayList<ABucket> buckets, TSGlobalSearchBy... searchBy)
    {
        ArrayList<ATSSearchedTask> result = new ArrayList<>();
        // Null or blank text returns an empty list before any bucket is touched.
        if ((text == null) || (text.trim().isEmpty())) return result;

        // Search the tasks of the current bundle of every bucket except those of type 30
        for(int i=0; i < buckets.size(); i++){
            ABucket bucket = buckets.get(i);
            if (bucket.bucketType != 30){
                TryGetObject<ABundle> query = bucket.tryGetCurrentBundle();
                // Buckets without a current bundle are skipped silently.
                if (query.success()) {
                    ABundle bundle = query.getObject();
                    ArrayList<APoint> points= new ArrayList<>();

                    switch (type){
                        case ALL:
                            points = bundle.points;
                            break;
                        case TODO:
                            points = bundle.todoPoints;
                            break;
                        case DONE:
                            points = bundle.donePoints;
                            break;
                    }
                    for(APoint p : points){
                        for(ATSTask t: p.getTasks()){
                            // Each task yields at most one result, so a task that matches several
                            // criteria still appears once.
                            ATSSearchedTask temp = matchAll(text, bucket, bundle, t, searchBy);
                            if(temp != null){
                                result.add(temp);
                            }
                        }
                    }

                }
            }
        }
        return result;
    }

    private ATSSearchedTask matchAll(String text, ABucket bucket, ABundle bundle, ATSTask task, TSGlobalSearchBy... searchBy){
        ATSSearchedTask result = null;
        // The order of searchBy decides which criterion is reported for a task; with no criteria
        // passed, no task ever matches.
        for(TSGlobalSearchBy searchit : searchBy){
            result = searchit.match(text, task);
            if(result != null) break;
        }
        if(result != null){
            result.setBucket(bucket);
            result.setBundle(bundle);
        }
        return result;
    }

    public static void spanText(Context c, TextView textView, String match) {
        String textString = textView.getText().toString();
        Spannable textSpan = new SpannableString(textString);
        // Example: text "Main St" and match "st" give a start of 5 in "main st" and an end of 7.
        int start = textString.toLowerCase().indexOf(match.toLowerCase());
        int end = start + match.length();
        // With no match the TextView is left untouched; only the first occurrence is highlighted.
        if (start != -1){
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(ContextCompat.getColor(c, R.color.theme_yellow));
            textSpan.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(textSpan, TextView.BufferType.SPANNABLE);
        }
    }
}
