package com.galvitia.cgp.utils.listeners

/**
 * Callbacks from the search results: "more" of a section (its SearchResultAdapter key) and a tapped
 * item (a Show, a Cinema, a News, or the error String of a failed search).
 */
interface SearchListener {

    fun openMore(section: Int)

    fun selectSearchItemExplorer(searchItem: Any)
}
