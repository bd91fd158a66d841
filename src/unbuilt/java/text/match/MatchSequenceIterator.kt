/*
 * Lazily yields the index ranges of text that lie between matches found by input.matcher, then the
 * tail after the last match. hasNext and next share nextState, so the matcher runs at most once
 * per item. For "a,b" with "," matched at 1, the items are 0..0 then 2..2.
 */
package text.match

class MatchSequenceIterator(val input: RegexInput) : Iterator<IntRange> {
    // -1: next item not computed yet, 0: no more items, 1: next item ready
    private var nextState: Int = -1
    private var nextItem: IntRange? = null
    private var nextSearch: Int = 0.coerceIn(0, input.text.length)
    private var searchStart: Int = nextSearch

    private fun calcNext() {
        if (nextSearch < 0) {
            nextItem = null
            nextState = 0
            return
        }
        // E.g. after a zero-length match at the end of a 3-char text, this yields 3..2, an empty
        // range, and ends.
        if (nextSearch > input.text.length) {
            nextItem = searchStart.rangeTo(input.text.lastIndex)
            nextSearch = -1
            nextState = 1
            return
        }

        val match = input.matcher(input.text, nextSearch)
        if (match == null) {
            nextItem = searchStart.rangeTo(input.text.lastIndex)
            nextSearch = -1
        } else {
            val (index, length) = match
            nextItem = if (index <= Int.MIN_VALUE)
                IntRange.EMPTY
            else
                searchStart..(index - 1)
            searchStart = index + length
            // A zero-length match moves the next search one past it so the scan advances, while
            // the next item still starts at the match.
            nextSearch = searchStart + if (length == 0) 1 else 0
        }

        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem as IntRange
        nextItem = null
        nextState = -1
        return result
    }

}
