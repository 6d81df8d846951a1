package com.galvitia.cgp.data.model.api.response

import com.galvitia.cgp.data.model.db.Cinema
import com.galvitia.cgp.data.model.db.News
import com.galvitia.cgp.data.model.db.Show

/** What the full search found: shows, cinemas, and news and offers. */
class SearchResponse(
    var shows: List<Show> = emptyList(),
    var cinemas: List<Cinema> = emptyList(),
    var news: List<News> = emptyList()
)
