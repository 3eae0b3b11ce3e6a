package x8

/**
 * A page's presenter: it fills the page's views for one persona while attached.
 */
interface Presenter {
    val currentPersona: String
    fun attach()
    fun detach()
}

/** Told when a presenter asks its page to close. */
interface DismissRequestListener {
    fun onDismissRequest()
}

/**
 * A page that shows its content through a [Presenter] it builds itself.
 */
interface PresenterHost<P : Presenter> : DismissRequestListener {
    var presenter: P?
    fun createPresenter(): P
}

/** Drops the page's presenter and builds a new one; the caller attaches it. */
fun <P : Presenter> PresenterHost<P>.refreshFragment() {
    presenter?.detach()
    presenter = createPresenter()
}
