/*
 * Tracks the current and previous page of a snapping RecyclerView and reports page changes. It
 * casts the layout manager to LinearLayoutManager. The first page comes from a one-time global
 * layout check. Later pages come from the snap lookups findSnapView and findTargetSnapPosition.
 * All of these go through notifyNewPageIfNeeded, which ignores repeated positions.
 */
package com.valnoro.common.customwidget

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class PagerSnapHelperX(private val recyclerView: RecyclerView): PagerSnapHelper(), ViewTreeObserver.OnGlobalLayoutListener {

    interface PageChangeListener {
        fun onPageSelected(page: Int)
    }

    /**
     * Both start as NO_POSITION. lastPage holds the page that was current before the latest
     * change.
     */
    private var currPage = RecyclerView.NO_POSITION
    private var lastPage = RecyclerView.NO_POSITION

    private var listener: PageChangeListener? = null

    init {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun setPageChangeListener(listener: PageChangeListener) {
        this.listener = listener
    }

    fun getCurrentPagePosition(): Int {
        return currPage
    }

    fun getLastPagePosition(): Int {
        return lastPage
    }

    /**
     * Stays registered until a layout gives a fully visible item. It then reports that item as the
     * first page and unregisters, so it acts only once.
     */
    override fun onGlobalLayout() {
        val firstCompletelyVisibleItemPosition: Int = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
            notifyNewPageIfNeeded(firstCompletelyVisibleItemPosition)
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val snapView = super.findSnapView(layoutManager)
        if (snapView != null) {
            val snapPosition = recyclerView.getChildAdapterPosition(snapView)
            notifyNewPageIfNeeded(snapPosition)
        }
        return snapView
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        val adapter = recyclerView.adapter
        if (adapter != null) {
            // Only real positions inside the adapter are reported. With 5 items, a target of 5 is
            // dropped.
            if (targetSnapPosition != RecyclerView.NO_POSITION && targetSnapPosition < adapter.itemCount) {
                notifyNewPageIfNeeded(targetSnapPosition)
            }
        }
        return targetSnapPosition
    }

    private fun notifyNewPageIfNeeded(pagePosition: Int) {
        // With currPage 2 and pagePosition 3, lastPage becomes 2, currPage becomes 3 and the
        // listener gets 3. A second 3 does nothing.
        if (pagePosition != currPage) {
            lastPage = currPage
            currPage = pagePosition
            listener?.onPageSelected(pagePosition)
        }
    }

}
