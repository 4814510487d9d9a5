/*
 * Splits the CharSequence in source.b into the ranges between matches found by the function in
 * source.c, which returns a match's start and length, or null when there is none. It works one
 * range ahead, lazily: hasNext and next call calculateNext only when state is -1, and next sets it
 * back to -1 after handing out a range.
 */
package app.text

import d0.i_2

class DelimitedRangesIterator(val source: i_2) : MutableIterator<IntRange> {
    var state = -1 // -1: calculate, 0: done, 1: have next
    var currentStart = 0.coerceIn(0, (source.b as CharSequence).length)
    var nextRange: IntRange? = null
    var searchIndex = 0

    init {
        searchIndex = currentStart
    }

    /**
     * For "a,b" with a finder matching "," at (1, 1), the ranges are 0..0 and then 2..2 once the
     * finder returns null; searchIndex -1 then ends iteration.
     */
    fun calculateNext() {
        val src = source.b as CharSequence
        if (searchIndex < 0) {
            state = 0
            nextRange = null
            return
        }

        // Reached only after a zero-length match at the end, and yields the remaining, possibly
        // empty, range.
        if (searchIndex > src.length) {
            nextRange = currentStart until src.length
            searchIndex = -1
        } else {
            @Suppress("UNCHECKED_CAST")
            val finder = source.c as (CharSequence, Int) -> Pair<Int, Int>?
            val res = finder(src, searchIndex)
            if (res == null) {
                nextRange = currentStart until src.length
                searchIndex = -1
            } else {
                val matchStart = res.first
                val matchLen = res.second
                nextRange = currentStart until matchStart
                currentStart = matchStart + matchLen
                // A zero-length match would be found again at the same index, so the search moves
                // one past it to keep making progress.
                searchIndex = currentStart + if (matchLen == 0) 1 else 0
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) calculateNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) calculateNext()
        if (state == 0) throw NoSuchElementException()
        val res = nextRange!!
        nextRange = null
        state = -1
        return res
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
