/*
 * Lets DiffUtil match recents rows between two lists. Two DialerCall rows are the same row when
 * their ids are equal, and other items when they are equal. A matched row is reported changed
 * whenever equals is false for it.
 */
package app.calllog.recents

import androidx.recyclerview.widget.DiffUtil
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall

/** Compares two lists of recents rows: the same number is the same row. */
class ListDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return if (old is DialerCall && new is DialerCall) old.id == new.id else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
