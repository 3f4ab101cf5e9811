package app.calllog.recents

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Computes the diff on the calling dispatcher, then applies it to the adapter on the main thread.
suspend fun RecentsAdapter.setDiffData(oldList: List<Any>, newList: List<Any>) {
    // Slow for large lists, so call this from a background dispatcher.
    val diffResult = DiffUtil.calculateDiff(ListDiffCallback(oldList, newList))
    // Adapter notifications must come from the main thread.
    withContext(Dispatchers.Main) { diffResult.dispatchUpdatesTo(this@setDiffData) }
}
