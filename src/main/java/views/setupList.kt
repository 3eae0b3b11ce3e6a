package views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays a list out top to bottom unless it already has a layout manager. */
fun RecyclerView.setupList() {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
}
